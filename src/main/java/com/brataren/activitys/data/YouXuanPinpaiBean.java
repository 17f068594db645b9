/*
 * Pairs one AdBean with a list of GoodsBean entries and an openTop flag that starts false; both
 * getters return null until their setters run.
 */
package com.brataren.activitys.data;

import java.util.ArrayList;

public class YouXuanPinpaiBean {
    private AdBean adBean;
    private ArrayList<GoodsBean> goodsBeans;
    public boolean openTop=false;
    public AdBean getAdBean() {
        return adBean;
    }

    public void setAdBean(AdBean adBean) {
        this.adBean = adBean;
    }

    public ArrayList<GoodsBean> getGoodsBeans() {
        return goodsBeans;
    }

    public void setGoodsBeans(ArrayList<GoodsBean> goodsBeans) {
        this.goodsBeans = goodsBeans;
    }
}
