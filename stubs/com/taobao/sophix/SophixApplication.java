// Stand-in for Sophix (not served): starts the real Application named by the subclass's @SophixEntry nested class, without any patching.
package com.taobao.sophix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The framework knows only this (stub) application object. It creates the real application
 * named by {@code @SophixEntry(X.class)} on a nested class of the subclass, attaches the same base
 * context to it, and runs its {@code onCreate()} from this object's {@code onCreate()}.
 *
 * <p>Activities report their lifecycle to this stub, not to the real application. Callbacks that
 * the real application registers on itself are therefore forwarded from here: the stub registers
 * one forwarder on itself and, per event, hands it to the callbacks currently held by the real
 * application (read from {@code Application.mActivityLifecycleCallbacks}). If that field cannot
 * be read, a warning is logged once and the real application's callbacks are not called.
 */
public class SophixApplication extends Application {
    private static final String TAG = "SophixStandIn";

    private Application realApplication;
    private boolean forwardingWarned;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        realApplication = createRealApplication(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (realApplication != null) {
            registerActivityLifecycleCallbacks(new LifecycleForwarder());
            realApplication.onCreate();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (realApplication != null) {
            realApplication.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (realApplication != null) {
            realApplication.onLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (realApplication != null) {
            realApplication.onTrimMemory(level);
        }
    }

    private Application createRealApplication(Context base) {
        Class<?> realClass = findEntryClass();
        if (realClass == null) {
            Log.w(TAG, "no nested class annotated with @SophixEntry in " + getClass().getName()
                    + "; only the stub application runs");
            return null;
        }
        if (!Application.class.isAssignableFrom(realClass)) {
            throw new IllegalStateException("@SophixEntry names " + realClass.getName()
                    + ", which is not an android.app.Application");
        }
        try {
            Application app = (Application) realClass.getDeclaredConstructor().newInstance();
            Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
            attach.setAccessible(true);
            attach.invoke(app, base);
            return app;
        } catch (Exception e) {
            throw new IllegalStateException("cannot start real application " + realClass.getName(), e);
        }
    }

    /** Looks through the nested classes of this class and its superclasses up to this one. */
    private Class<?> findEntryClass() {
        for (Class<?> c = getClass(); c != null && c != SophixApplication.class; c = c.getSuperclass()) {
            for (Class<?> nested : c.getDeclaredClasses()) {
                SophixEntry entry = nested.getAnnotation(SophixEntry.class);
                if (entry != null) {
                    return entry.value();
                }
            }
        }
        return null;
    }

    /** Snapshot of the lifecycle callbacks the real application registered on itself. */
    private List<ActivityLifecycleCallbacks> realCallbacks() {
        List<ActivityLifecycleCallbacks> copy = new ArrayList<ActivityLifecycleCallbacks>();
        try {
            Field field = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
            field.setAccessible(true);
            Object value = field.get(realApplication);
            if (value instanceof List) {
                List<?> list = (List<?>) value;
                synchronized (list) {
                    for (Object o : list) {
                        copy.add((ActivityLifecycleCallbacks) o);
                    }
                }
            }
        } catch (Exception e) {
            if (!forwardingWarned) {
                forwardingWarned = true;
                Log.w(TAG, "cannot read the real application's lifecycle callbacks; not forwarding", e);
            }
        }
        return copy;
    }

    private final class LifecycleForwarder implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            for (ActivityLifecycleCallbacks c : realCallbacks()) {
                c.onActivityCreated(activity, savedInstanceState);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            for (ActivityLifecycleCallbacks c : realCallbacks()) {
                c.onActivityStarted(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            for (ActivityLifecycleCallbacks c : realCallbacks()) {
                c.onActivityResumed(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            for (ActivityLifecycleCallbacks c : realCallbacks()) {
                c.onActivityPaused(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            for (ActivityLifecycleCallbacks c : realCallbacks()) {
                c.onActivityStopped(activity);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            for (ActivityLifecycleCallbacks c : realCallbacks()) {
                c.onActivitySaveInstanceState(activity, outState);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            for (ActivityLifecycleCallbacks c : realCallbacks()) {
                c.onActivityDestroyed(activity);
            }
        }
    }
}
