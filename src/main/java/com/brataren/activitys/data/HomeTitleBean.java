/*
 * Category entry with a selection flag. The empty constructor lets fastjson build it from JSON,
 * and the two-argument one makes an entry with id left null.
 */
package com.brataren.activitys.data;

import com.alibaba.fastjson.annotation.JSONField;

public class HomeTitleBean {
    public String id;
    /** The config's category maps name it "cate". */
    @JSONField(alternateNames = "cate")
    public String cate_name;
    public boolean mSel;

    public HomeTitleBean() {
    }

    public HomeTitleBean(String cate_name, boolean sel) {
        this.cate_name = cate_name;
        this.mSel = sel;
    }
}
