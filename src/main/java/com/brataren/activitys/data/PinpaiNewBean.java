/*
 * Brand entry with share defaults preset to fixed texts and cate_id "0", and its goods carried as
 * raw JSON in rows.
 */
package com.brataren.activitys.data;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 品牌新接口
 */

public class PinpaiNewBean {
    public String id;
    public String promotion;
    public String brandsType;
    public String logo;
    public String intro;
    public String image;
    public String rows;
    public String collected;
    public String restTime;
    public String quan_str;
    public boolean first = false;
    public List<GoodsBean> goodsBeans;
    public String shareTitle = "title";
    public String cate_id = "0";
    public String sharePic;
    public String shareUrl = "ShareUrl";
    public String shareContent = "shareContent";

    /**
     * Parses rows again on every call with fastjson and never reads or fills the goodsBeans field.
     * Each call therefore builds a fresh list, and edits to a returned list are not kept.
     */
    public List<GoodsBean> getGoodsBeans() {
        return JSON.parseArray(rows,GoodsBean.class);
    }
}
