/*
 * Single-method contract producing a PinPaiBean from a String argument.
 */
package com.brataren.activitys.MyInterface;

import com.brataren.activitys.data.PinPaiBean;

public interface PinPaiInf {
    PinPaiBean initData(String data);
}
