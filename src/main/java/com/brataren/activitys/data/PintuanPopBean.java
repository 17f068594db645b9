/*
 * Private-field popup holder in which each of its seven string fields has a plain setter and
 * getter that store and return values unchanged.
 */
package com.brataren.activitys.data;

public class PintuanPopBean {
    private String title;
    private String pict_url;
    private String goods_id;
    private String status;
    /**
     * money and taobao_price are both kept as text; nothing here compares them or formats them for
     * display.
     */
    private String money;
    private String taobao_price;
    private String id;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPict_url(String pict_url) {
        this.pict_url = pict_url;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setTaobao_price(String taobao_price) {
        this.taobao_price = taobao_price;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getPict_url() {
        return pict_url;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getStatus() {
        return status;
    }

    public String getMoney() {
        return money;
    }

    public String getTaobao_price() {
        return taobao_price;
    }

    public String getId() {
        return id;
    }
}
