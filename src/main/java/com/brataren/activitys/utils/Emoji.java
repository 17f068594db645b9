/*
 * Maps text keys such as "[001]" to drawable resource ids. getEmojiKey scans every constant and
 * returns the one whose key equals the given string exactly, or null for null or unmatched input.
 */
package com.brataren.activitys.utils;

import com.brataren.activitys.R;

public enum Emoji {
    WEIXIAO("[001]", R.drawable.icon_yaoqingma),
    KU("[002]", R.drawable.icon_mytaobao),
    ;

    private final int value;
    private final String key;
    Emoji(String key,int value) {
        this.key = key;
        this.value = value;
    }

    public static Emoji getEmojiKey(String key) {
        if (key == null) {
            return null;
        }
        for (Emoji emoji : values()) {
            if (emoji.getKey().equals(key)) {
                return emoji;
            }
        }
        return null;
    }

    public String getKey() {
        return key;
    }

    public int getValue() {
        return value;
    }
}
