// Stand-in for QiYu customer service (not served): notification settings (none used).
package com.qiyukf.unicorn.api;

public class StatusBarNotificationConfig {
    public StatusBarNotificationConfig() {
    }
}
