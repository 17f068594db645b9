/*
 * Decides what a tap on a goods item does, using the activity given to the constructor. Without a
 * login it shows a toast and opens the login screen. When the user is logged in, goods whose
 * show_type is "40" go to ShouTaoManager.openTaobao, and all others open QuanContentActivity with
 * the goods fields in a bundle. onBottomMenu has an empty body.
 */
package com.brataren.activitys.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.zhemaiActivitys.NewLoginActivity;
import com.brataren.activitys.zhemaiActivitys.QuanContentActivity;

/**
 * RecyclerView     item
 */
public class ItemClickEvent {

    private Activity mActivity;

    public ItemClickEvent(Activity activity) {
        this.mActivity = activity;
    }

    public void onClick(GoodsBean goods) {
        if (!LoginUtil.isLogin()) {
            Intent intent = new Intent(mActivity, NewLoginActivity.class);
            Toast.makeText(mActivity, "请登录", Toast.LENGTH_SHORT).show();
            mActivity.startActivity(intent);
        } else {

            Bundle bundle = new Bundle();
            if (goods.getShow_type().equals("40")) {
                MyLogUtil.showLog("直接打开");
                ShouTaoManager manager = null;
                if (mActivity != null) {
                    manager = new ShouTaoManager(mActivity);
                }
                if (manager != null) {
                    manager.openTaobao(goods);
                } else {
                    MyLogUtil.showLog("直接打开   mActivity 为空");
                }

            } else {
                Intent intent = new Intent(mActivity, QuanContentActivity.class);
                // These extra keys must match the names the receiving activity reads; "endMoney"
                // carries zm_pay_price.
                bundle.putString("num_iid", goods.getNum_iid());
                bundle.putString("goods_id", goods.getGoods_id());
                bundle.putString("zmspm", goods.zmspm);
                bundle.putString("fanli_money", goods.getFanli_money());
                bundle.putString("endMoney", goods.zm_pay_price);//显示优惠卷后价格
                bundle.putString("surplus_time_str", goods.getSurplus_time_str());
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }


        }
    }

    /**
     * bottomMenu
     *
     * @param index
     */
    public void onBottomMenu(int index) {

    }


}
