package com.brataren.activitys.data;

/**
 * Share of one goods item: the common share fields plus num_iid, goods_id and goods_type that
 * identify the goods.
 */
public class ShareGoodsBean extends ShareBean {
    private String num_iid;
    private String goods_id;
    private String goods_type;

    public String getNum_iid() {
        return num_iid;
    }

    public void setNum_iid(String num_iid) {
        this.num_iid = num_iid;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }
}
