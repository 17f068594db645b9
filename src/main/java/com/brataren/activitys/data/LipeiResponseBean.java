/*
 * Extends ResponseBean with one extra is_reload string, read and written through a plain getter
 * and setter.
 */
package com.brataren.activitys.data;

public class LipeiResponseBean extends ResponseBean {
    private String is_reload;

    public String getIs_reload() {
        return is_reload;
    }

    public void setIs_reload(String is_reload) {
        this.is_reload = is_reload;
    }
}
