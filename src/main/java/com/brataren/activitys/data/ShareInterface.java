/*
 * Declares three parsers, each building a different share bean from the same kind of info string.
 */
package com.brataren.activitys.data;

public interface ShareInterface {
    public ShareBean initShareBean(String info);
    public ShareGoodsBean initShareGoodsBean(String info);
    public SharePinpaiBean initSharePinpaiBean(String info);
}
