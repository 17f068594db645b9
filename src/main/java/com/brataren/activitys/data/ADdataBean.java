/*
 * Holds a background picture URL and goods, an array whose slots each hold a list of
 * string-to-string maps; getGoods returns the stored array itself.
 */
package com.brataren.activitys.data;

import java.util.ArrayList;
import java.util.Map;

public class ADdataBean {
    private String pic_bg_url;
    private ArrayList<Map<String, String>>[] goods;

    public ArrayList<Map<String, String>>[] getGoods() {
        return goods;
    }

    public String getPic_bg_url() {
        return pic_bg_url;
    }

    public void setGoods(ArrayList<Map<String, String>>[] goods) {
        this.goods = goods;
    }

    public void setPic_bg_url(String pic_bg_url) {
        this.pic_bg_url = pic_bg_url;
    }
}
