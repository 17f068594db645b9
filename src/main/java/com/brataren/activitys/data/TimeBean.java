/*
 * Holds status, time_str, time and time_status, all as strings.
 */
package com.brataren.activitys.data;

public class TimeBean {
    public String status;
    public String time_str;
    public String time;
    public String time_status;
}
