package com.brataren.activitys.data;

/**
 * A category tab. mSel marks the selected tab and is false unless it is set.
 */
public class HomeTitleBean {
    public String id;
    public String cate_name;
    public boolean mSel;

    public HomeTitleBean() {
    }

    public HomeTitleBean(String cate_name, boolean sel) {
        this.cate_name = cate_name;
        this.mSel = sel;
    }
}
