/*
 * Two-level category tree in which each top entry keeps its own typed child entries, and both
 * levels carry a selection flag that starts false.
 */
package com.brataren.activitys.bean;

import java.util.List;

public class CouponBean {

    public int id;
    public String cate_name;
    public String img_url;
    public String pid;
    public List<ChildBean> child;
    public boolean isSelect;

    public static class ChildBean {
        public String id;
        public String cate_name;
        public String img_url;
        public String pid;
        /**
         * Levels below the child entries are left untyped.
         */
        public List<?> child;
        public boolean isSelect;
    }
}
