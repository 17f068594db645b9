// Stand-in for afinal (not served): callback of a FinalHttp request, called on the main looper.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {
    /** Called before the request is sent. */
    public void onStart() {
    }

    /** Called with the response body of a 2xx response. */
    public void onSuccess(T t) {
    }

    /**
     * Called when the request fails: errorNo is the HTTP status code, or 0 when no response
     * arrived; strMsg describes the failure.
     */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
