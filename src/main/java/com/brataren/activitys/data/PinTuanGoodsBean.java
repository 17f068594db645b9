/*
 * Private-field group-buy goods holder in which each of its ten string fields has a plain getter
 * and setter. Values are stored and returned as given, with no validation.
 */
package com.brataren.activitys.data;

public class PinTuanGoodsBean {
    private String id;
    private String num_iid;
    private String title;
    private String pict_url;
    private String money;
    private String taobao_price;
    /**
     * Held as one string, unlike GoodsBean.small_images, which GoodsImpl fills with a String[].
     * Any splitting into separate image URLs is left to the reader.
     */
    private String small_images;
    private String tb_detail;
    private String tuan_num;
    /**
     * Kept as text like money and taobao_price; no price in this class is compared or computed.
     */
    private String pinTuan_price;

    public void setId(String id) {
        this.id = id;
    }

    public void setNum_iid(String num_iid) {
        this.num_iid = num_iid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPict_url(String pict_url) {
        this.pict_url = pict_url;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setTaobao_price(String taobao_price) {
        this.taobao_price = taobao_price;
    }

    public void setSmall_images(String small_images) {
        this.small_images = small_images;
    }

    public void setTb_detail(String tb_detail) {
        this.tb_detail = tb_detail;
    }

    public void setTuan_num(String tuan_num) {
        this.tuan_num = tuan_num;
    }

    public String getId() {
        return id;
    }

    public String getNum_iid() {
        return num_iid;
    }

    public String getTitle() {
        return title;
    }

    public String getPict_url() {
        return pict_url;
    }

    public String getMoney() {
        return money;
    }

    public String getTaobao_price() {
        return taobao_price;
    }

    public String getSmall_images() {
        return small_images;
    }

    public String getTb_detail() {
        return tb_detail;
    }

    public String getTuan_num() {
        return tuan_num;
    }

    public String getPinTuan_price() {

        return pinTuan_price;
    }


    public void setPinTuan_price(String pinTuan_price) {
        this.pinTuan_price = pinTuan_price;
    }
}
