/*
 * Holds one public mutable string field and has no behaviour.
 */
package com.brataren.activitys.utils;

public class EmojiManager {
    public String weixiao = "[]";

}
