/*
 * Menu entry with id and title; status defaults to 0 and select to false.
 */
package com.brataren.activitys.data;

public class MenuBase {
    public String id;
    public String title;
    public int status = 0;
    public boolean select = false;
}
