// Stand-in for QiYu customer service (not served): where a service session was opened from, stored only.
package com.qiyukf.unicorn.api;

public class ConsultSource {
    private final String sourceUri;
    private final String sourceTitle;
    private final String custom;

    public ConsultSource(String sourceUri, String sourceTitle, String custom) {
        this.sourceUri = sourceUri;
        this.sourceTitle = sourceTitle;
        this.custom = custom;
    }

    @Override
    public String toString() {
        return sourceTitle + " (" + sourceUri + ")";
    }
}
