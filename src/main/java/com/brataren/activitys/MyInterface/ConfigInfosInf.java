/*
 * Single-method contract producing a ConfigInfos object from a String argument.
 */
package com.brataren.activitys.MyInterface;

import com.brataren.activitys.data.ConfigInfos;

public interface ConfigInfosInf {
    ConfigInfos getConfigInfos(String data);
}
