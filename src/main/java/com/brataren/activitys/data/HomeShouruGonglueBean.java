/*
 * Pairs a username with a money string; HomeShouruGonelue holds three of these.
 */
package com.brataren.activitys.data;

public class HomeShouruGonglueBean {
    public String username;
    public String money;
}
