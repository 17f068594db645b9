/*
 * Declares two ways to build an AdBean from a String argument.
 */
package com.brataren.activitys.MyInterface;

import com.brataren.activitys.data.AdBean;

public interface AdInf {
    AdBean initData(String data);
    AdBean getAd(String data);
}
