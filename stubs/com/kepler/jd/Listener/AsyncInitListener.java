// Stand-in for JD Kepler (not served): result of SDK initialisation.
package com.kepler.jd.Listener;

public interface AsyncInitListener {
    void onSuccess();

    void onFailure();
}
