// Stand-in for OkGo 3.x (com.lzy.okgo), written for this project.
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Request callback. convertResponse runs on an OkHttp worker thread; onStart, onCacheSuccess,
 * onSuccess, onError and onFinish run on the Android main thread. Order: onStart, then
 * (onCacheSuccess,) onSuccess or onError, then onFinish.
 */
public abstract class AbsCallback<T> {

    /** Turns the raw OkHttp response into the body handed to onSuccess. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public void onStart(Request<?, ?> request) {
    }

    public void onSuccess(Response<T> response) {
    }

    public void onCacheSuccess(Response<T> response) {
    }

    public void onError(Response<T> response) {
        Throwable t = response == null ? null : response.getException();
        Log.w("OkGo", "request failed", t);
    }

    public void onFinish() {
    }
}
