/*
 * Single-method contract producing a PinpaiNewBean from a String argument.
 */
package com.brataren.activitys.MyInterface;

import com.brataren.activitys.data.PinpaiNewBean;

public interface PinPainNewInf {
    PinpaiNewBean getPinpaiNew(String data);
}
