// Stand-in for JD Kepler (not served): status of an attempt to open a page in the JD app.
package com.kepler.jd.Listener;

public interface OpenAppAction {
    /** Status: 0 opened in JD app, 1 starting, 2 protocol error, 3 JD app not available (url passed back), 4 not whitelisted, -1100 network error. */
    void onStatus(int status, String message);
}
