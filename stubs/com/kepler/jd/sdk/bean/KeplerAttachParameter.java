// Stand-in for JD Kepler (not served): extra attribution parameters for an open request (empty).
package com.kepler.jd.sdk.bean;

public class KeplerAttachParameter {
    public KeplerAttachParameter() {
    }
}
