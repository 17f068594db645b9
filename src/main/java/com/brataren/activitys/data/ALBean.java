/*
 * Wraps a response: int error code, info text, and a nested DataDTO of tokens and user ids.
 */
package com.brataren.activitys.data;

public class ALBean{

    public DataDTO data;
    public String info;
    public int error;

    public static class DataDTO {

        public String access_token;
        public String ali_access_token;
        public String uid;
        public String ue;
        public String open_id;
    }
}
