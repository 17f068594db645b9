/*
 * Single-method contract producing a list of ZhuanQianShareBean from a String argument.
 */
package com.brataren.activitys.MyInterface;

import com.brataren.activitys.data.ZhuanQianShareBean;

import java.util.ArrayList;

public interface ZhuanqianInf {
    ArrayList<ZhuanQianShareBean> getZhuanQianShares(String data);
}
