/*
 * Swallows toast requests: showToast receives text and does nothing with it.
 */
package com.brataren.activitys.utils;

public class MyTestToat {
    //不显示任何提示
    public static void showToast(String text){
    }
}
