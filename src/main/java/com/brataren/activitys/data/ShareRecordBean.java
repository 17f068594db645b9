/*
 * Holds one share record behind private fields with matching getter and setter pairs. Implementing
 * Serializable lets it go through Java serialization, for example with Bundle.putSerializable, and
 * every field type it uses is serializable too.
 */
package com.brataren.activitys.data;

import java.io.Serializable;

public class ShareRecordBean implements Serializable {

    private String group_name;
    /**
     * Counts such as group_peple_nums and share_nums are strings, so they must be parsed before
     * any arithmetic.
     */
    private String group_peple_nums;
    private String id;
    /**
     * is_can_share is the only int field and reads 0 until set.
     */
    private int is_can_share;
    private String share_nums;
    private String sys_time;
    private String uid;

    public String getGroup_name() {
        return group_name;
    }

    public String getGroup_peple_nums() {
        return group_peple_nums;
    }

    public String getId() {
        return id;
    }

    public int getIs_can_share() {
        return is_can_share;
    }

    public String getShare_nums() {
        return share_nums;
    }

    public String getSys_time() {
        return sys_time;
    }

    public String getUid() {
        return uid;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setGroup_peple_nums(String group_peple_nums) {
        this.group_peple_nums = group_peple_nums;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_can_share(int is_can_share) {
        this.is_can_share = is_can_share;
    }

    public void setShare_nums(String share_nums) {
        this.share_nums = share_nums;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
