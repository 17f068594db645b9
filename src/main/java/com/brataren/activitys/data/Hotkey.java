/*
 * Holds a string array behind a getter and setter; getHotkey returns null until setHotkey has been
 * given an array.
 */
package com.brataren.activitys.data;

/**
 * 热门搜索关键字
 */

public class Hotkey {
    private String[] hotkey;

    public String[] getHotkey() {
        if (hotkey == null) {
            return null;
        }
        return hotkey;

    }

    public void setHotkey(String[] hotkey) {
        this.hotkey = hotkey;
    }
}
