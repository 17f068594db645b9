// Stand-in for QiYu customer service (not served): unread message count callback (never fired here).
package com.qiyukf.unicorn.api;

public interface UnreadCountChangeListener {
    void onUnreadCountChange(int count);
}
