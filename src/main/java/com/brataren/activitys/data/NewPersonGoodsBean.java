/*
 * Private-field goods holder in which each of the eighteen string fields has one plain setter and
 * one plain getter. Values are stored and returned exactly as given: nothing is validated, trimmed
 * or derived, and no accessor reads another field. Price-like fields such as taobao_price,
 * super_money and money_str therefore stay text, and any parsing or arithmetic on them happens in
 * the code that reads this object.
 */
package com.brataren.activitys.data;

public class NewPersonGoodsBean {
    private String goods_link;
    private String title;
    /**
     * endMoney is only stored as given; nothing here computes it from taobao_price or super_money.
     */
    private String endMoney;
    private String num_iid;
    private String pict_url;
    private String taobao_price;
    private String super_money;
    private String super_url;
    private String money_str;
    private String click_url2;
    private String shop_type;
    private String is_baokuan;
    /**
     * The only field named with a leading capital letter; its accessors are setH5_clickUrl and
     * getH5_clickUrl.
     */
    private String H5_clickUrl;
    private String goods_id;
    private String goods_type;
    private String shareText;
    private String shareTitle;
    private String show_type;

    public void setGoods_link(String goods_link) {
        this.goods_link = goods_link;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEndMoney(String endMoney) {
        this.endMoney = endMoney;
    }

    public void setNum_iid(String num_iid) {
        this.num_iid = num_iid;
    }

    public void setPict_url(String pict_url) {
        this.pict_url = pict_url;
    }

    public void setTaobao_price(String taobao_price) {
        this.taobao_price = taobao_price;
    }

    public void setSuper_money(String super_money) {
        this.super_money = super_money;
    }

    public void setSuper_url(String super_url) {
        this.super_url = super_url;
    }

    public void setMoney_str(String money_str) {
        this.money_str = money_str;
    }

    public void setClick_url2(String click_url2) {
        this.click_url2 = click_url2;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public void setIs_baokuan(String is_baokuan) {
        this.is_baokuan = is_baokuan;
    }

    /**
     * The parameter's lower-case first letter keeps it distinct from the field, so the assignment
     * works without a this qualifier.
     */
    public void setH5_clickUrl(String h5_clickUrl) {
        H5_clickUrl = h5_clickUrl;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    public String getGoods_link() {
        return goods_link;
    }

    public String getTitle() {
        return title;
    }

    public String getEndMoney() {
        return endMoney;
    }

    public String getNum_iid() {
        return num_iid;
    }

    public String getPict_url() {
        return pict_url;
    }

    public String getTaobao_price() {
        return taobao_price;
    }

    public String getSuper_money() {
        return super_money;
    }

    public String getSuper_url() {
        return super_url;
    }

    public String getMoney_str() {
        return money_str;
    }

    public String getClick_url2() {
        return click_url2;
    }

    public String getShop_type() {
        return shop_type;
    }

    public String getIs_baokuan() {
        return is_baokuan;
    }

    public String getH5_clickUrl() {
        return H5_clickUrl;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public String getShareText() {
        return shareText;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShow_type() {
        return show_type;
    }
}
