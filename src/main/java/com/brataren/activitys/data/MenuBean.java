/*
 * Menu node that can nest; short_desc starts with a fixed default text, and height starts at 0.
 */
package com.brataren.activitys.data;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class MenuBean {
    public String title;
    public String short_desc = "六折起";
    public int height = 0;
    public String pid;
    public String img_url;
    public String child;
    public String open_url;
    public boolean check;
    public List<MenuBean> mListChild;
    public String id;
    public int type;

    /**
     * Stores the raw child JSON and parses it into mListChild; assigning the child field directly
     * skips this parse.
     */
    public void setChild(String child) {
        this.child = child;
        mListChild = JSON.parseArray(child, MenuBean.class);
    }
}
