/*
 * Adds an update_status string to everything AdBean holds.
 */
package com.brataren.activitys.data;

public class PopBean extends AdBean {
    public String update_status;
}
