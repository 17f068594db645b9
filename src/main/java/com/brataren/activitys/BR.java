package com.brataren.activitys;

/** The data-binding compiler's BR class: the layouts declare no variables, so only _all. */
public class BR {
    public static final int _all = 0;
}
