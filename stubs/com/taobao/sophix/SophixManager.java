// Stand-in for Sophix (not served): keeps the settings, loads no patch and reports that the patch service is unavailable.
package com.taobao.sophix;

import android.app.Application;
import android.util.Log;

import com.taobao.sophix.listener.PatchLoadStatusListener;

import java.util.ArrayList;
import java.util.List;

public final class SophixManager {
    private static final String TAG = "SophixStandIn";
    /** Mode reported with every load result: no patch was handled. */
    private static final int MODE_NONE = 0;
    /** Failure code reported to the listener: the patch service cannot be reached. */
    public static final int CODE_SERVICE_UNAVAILABLE = -1;

    private static final SophixManager INSTANCE = new SophixManager();

    private final Initializer initializer = new Initializer();

    private SophixManager() {
    }

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public Initializer setContext(Application application) {
        initializer.application = application;
        return initializer;
    }

    /** Asks the (unreachable) patch server for a new patch: the listener hears a failure. */
    public void queryAndLoadNewPatch() {
        Log.i(TAG, "queryAndLoadNewPatch: patch service not available");
        initializer.report("queryAndLoadNewPatch: patch service not available");
    }

    /** Chain object returned by setContext; initialize() ends the chain. */
    public static final class Initializer {
        private Application application;
        private String appVersion;
        private String idSecret;
        private String appSecret;
        private String rsaSecret;
        private boolean enableDebug;
        private boolean enableFullLog;
        private final List<String> tags = new ArrayList<String>();
        private PatchLoadStatusListener listener;
        private boolean initialized;

        private Initializer() {
        }

        public Initializer setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Initializer setSecretMetaData(String idSecret, String appSecret, String rsaSecret) {
            this.idSecret = idSecret;
            this.appSecret = appSecret;
            this.rsaSecret = rsaSecret;
            return this;
        }

        public Initializer setEnableDebug(boolean enableDebug) {
            this.enableDebug = enableDebug;
            return this;
        }

        public Initializer setEnableFullLog() {
            this.enableFullLog = true;
            return this;
        }

        public Initializer setTags(List<String> tags) {
            this.tags.clear();
            if (tags != null) {
                this.tags.addAll(tags);
            }
            return this;
        }

        public Initializer setPatchLoadStatusStub(PatchLoadStatusListener listener) {
            this.listener = listener;
            return this;
        }

        /** Loads no local patch; the listener is told that no patch service is available. */
        public void initialize() {
            initialized = true;
            Log.i(TAG, "initialize: app version " + appVersion + ", tags " + tags
                    + "; no patch loaded (patch service not available)");
            report("initialize: patch service not available");
        }

        private void report(String info) {
            PatchLoadStatusListener l = listener;
            if (initialized && l != null) {
                l.onLoad(MODE_NONE, CODE_SERVICE_UNAVAILABLE, info, 0);
            }
        }
    }
}
