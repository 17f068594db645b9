/*
 * Holds one strategy goods item as seven private strings. Each field has one getter and one setter
 * that store and return the value unchanged, with no price parsing and no null check.
 */
package com.brataren.activitys.data;

public class GoneLueGoodBean {
    private String pict_url;
    private String title;
    private String taobao_price;
    /**
     * endMoney and max_superMoney are kept as text, so callers must parse them before doing
     * arithmetic.
     */
    private String endMoney;
    private String show_type;
    private String max_superMoney;
    private String id;

   /**
    * Unlike GoodsBean.getEndMoney, this reads its own endMoney field.
    */
   public String getEndMoney() {
        return endMoney;
    }

    public String getId() {
        return id;
    }

    public String getMax_superMoney() {
        return max_superMoney;
    }

    public String getPict_url() {
        return pict_url;
    }

    public String getShow_type() {
        return show_type;
    }

    public String getTaobao_price() {
        return taobao_price;
    }

    public String getTitle() {
        return title;
    }

    public void setEndMoney(String endMoney) {
        this.endMoney = endMoney;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMax_superMoney(String max_superMoney) {
        this.max_superMoney = max_superMoney;
    }

    public void setPict_url(String pict_url) {
        this.pict_url = pict_url;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    public void setTaobao_price(String taobao_price) {
        this.taobao_price = taobao_price;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
