// Stand-in for QiYu customer service (not served): visitor identity, stored only.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    /** JSON text with the visitor's fields. */
    public String data;
}
