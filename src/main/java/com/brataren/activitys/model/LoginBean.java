/*
 * Five public string fields grouping a uid with token and id values.
 */
package com.brataren.activitys.model;

public class LoginBean {

    public String uid;
    public String access_token;
    public String open_id;
    public String ue;

    public String ali_access_token;
}
