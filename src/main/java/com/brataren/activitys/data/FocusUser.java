/*
 * Holds one followed-user entry; type is an int, and every other field is a string.
 */
package com.brataren.activitys.data;

public class FocusUser {

    public String follow_user_id;
    public String uid;
    public String id;
    public String time;
    public int type;
    public String sum;
    public String ddusername;
    public String signature;
    public String avatar_url;
}
