/*
 * Sets up the Sophix hot-patch manager before the rest of the app runs. attachBaseContext starts
 * the setup, and the nested stub names MyApplication as the class Sophix launches once patching is
 * ready. Patch load results are only logged.
 */
package com.brataren.activitys.application;

import android.content.Context;

import androidx.annotation.Keep;

import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;
import com.umeng.commonsdk.statistics.common.MLog;

import java.util.Arrays;

public class MemberSophixStubApplication extends SophixApplication {
    private final String tag = "MemberSophixStubApplication";

    @Override
    protected void attachBaseContext(Context base) {
        // super must run first so the base context exists before Sophix reads the package manager
        // and is handed this context.
        super.attachBaseContext(base);
        initSophix();
    }

    private void initSophix(){
        // Stays "0.0.0" if the package lookup throws, so the manager is still set up with a
        // version.
        String appVersion = "0.0.0";
        try {
            appVersion = this.getPackageManager()
                    .getPackageInfo(this.getPackageName(), 0)
                    .versionName;
        } catch (Exception e) {
        }
        // The settings chain on the one manager instance and take effect at initialize(), the last
        // call.
        final SophixManager instance = SophixManager.getInstance();
        instance.setContext(this)
                .setAppVersion(appVersion)
                .setSecretMetaData("YOUR_SOPHIX_ID_SECRET", "YOUR_SOPHIX_APP_SECRET", "YOUR_SOPHIX_RSA_SECRET")
                .setEnableDebug(true)
                .setEnableFullLog()
                .setTags(Arrays.asList("Gray"))
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(final int mode, final int code, final String info, final int handlePatchVersion) {
                        // 1: patch loaded, 12: patch preloaded and applied after restart
                        if (code == 1) {
                            MLog.i("MemberSophixStubApplication", "sophix load patch success!");
                        } else if (code == 12) {
                            MLog.i("MemberSophixStubApplication", "sophix preload patch success. restart app to make effect.");
                        }
                    }
                }).initialize();
    }

    // Names the real application class that Sophix starts after loading patches
    @SophixEntry(MyApplication.class)
    @Keep
    static class RealApplicationStub {}

}
