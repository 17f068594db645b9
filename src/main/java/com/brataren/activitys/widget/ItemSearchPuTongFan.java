/*
 * Search-result row for a goods item: loadDate fills the title, address, price, picture, shop
 * name, monthly sales and a rebate line from a GoodsBean. The rebate line depends on the public
 * uid and vip fields. initViews reads vip once from UserInforUtil, and callers may overwrite
 * either field before binding. A tap sends a logged-out user to NewLoginActivity. Otherwise it
 * notifies the optional ToShouTao callback and then fires a goods-detail GET request.
 */
package com.brataren.activitys.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brataren.activitys.R;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.utils.LoginUtil;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.NetRequestUtil;
import com.brataren.activitys.utils.URLAPI;
import com.brataren.activitys.utils.UserInforUtil;
import com.brataren.activitys.zhemaiActivitys.NewLoginActivity;

public class ItemSearchPuTongFan extends LinearLayout {
    private View itemView;
    private Context context;
    private ImageView logoView;
    private ImageView picView;
    private TextView titleView,biliView;
    private TextView addressView;
    private TextView shopNameView;
    private TextView salesView;
    private TextView priceView;
    /**
     * The default "0" makes loadDate show money_str; any other value switches the text to
     * real_show_fanli.
     */
    public String uid = "0";
    public int vip = 0;
    /**
     * Both colors are resolved from resources once in initViews; loadDate only chooses between
     * them.
     */
    private int vipColor;
    private int normalColor;

    /**
     * Optional hook that receives the tapped goods before the detail request is sent, and only for
     * logged-in users.
     */
    public interface ToShouTao {
        void onGoodsClick(GoodsBean bean);
    }

    public ToShouTao toShouTao;

    public ItemSearchPuTongFan(Context context) {
        super(context);
        initViews(context);
    }

    public ItemSearchPuTongFan(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ItemSearchPuTongFan(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ItemSearchPuTongFan(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        itemView = LinearLayout.inflate(context, R.layout.item_search_putong_fan, this);
        titleView = itemView.findViewById(R.id.tv_title);
        logoView = itemView.findViewById(R.id.iv_logo);
        picView = itemView.findViewById(R.id.iv_pic);
        biliView = itemView.findViewById(R.id.tv_bili);
        addressView = itemView.findViewById(R.id.tv_adress);
        shopNameView = itemView.findViewById(R.id.tv_shop_name);
        salesView = itemView.findViewById(R.id.tv_num);
        priceView = itemView.findViewById(R.id.tv_price);
        vipColor = context.getResources().getColor(R.color.vipbg);
        normalColor = context.getResources().getColor(R.color.zhemaired2);
        vip = UserInforUtil.getUserInfo().svip_level;
    }

    public void loadDate(final GoodsBean goodsBean) {
        titleView.setText("      " + goodsBean.getTitle());
        addressView.setText(goodsBean.getProvcity());
        priceView.setText("￥" + goodsBean.getTaobao_price());
        Glide.with(context).load(goodsBean.getPict_url()).into(picView);
        shopNameView.setText(goodsBean.getShop_name());
        salesView.setText("月销" + goodsBean.volume+"件");
        MyLogUtil.showLog("用户ID"+uid);
        // With uid "0", the text is money_str in normalColor. Otherwise the text is always
        // real_show_fanli and only its color changes: an svip_level of 6 or more uses vipColor.
        // For example, vip 7 gives vipColor and vip 5 gives normalColor.
        if (uid.equals("0")) {
            biliView.setTextColor(normalColor);
            biliView.setText(goodsBean.getMoney_str());
        } else {
            MyLogUtil.showLog("max_shou_fanli"+goodsBean.max_shou_fanli);
            if (vip >= 6) {
                biliView.setTextColor(vipColor);
                biliView.setText(goodsBean.real_show_fanli);
            } else {
                biliView.setTextColor(normalColor);
                biliView.setText(goodsBean.real_show_fanli);
            }
        }
        // Shop type "1" shows tianmao_icon2; any other value shows taobao_icon2.
        if (goodsBean.getShop_type().equals("1")) {
            logoView.setImageResource(R.drawable.tianmao_icon2);
        } else {
            logoView.setImageResource(R.drawable.taobao_icon2);
        }
        // The listener captures the goodsBean passed to this call, and each loadDate call replaces
        // it.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!LoginUtil.isLogin()) {
                    Intent intent = new Intent(context, NewLoginActivity.class);
                    context.startActivity(intent);
                    return;
                } else {
                    if (toShouTao!=null){
                        toShouTao.onGoodsClick(goodsBean);
                    }
                    // The request carries zmspm, num_iid and goods id as query parameters. get is
                    // called with two null arguments, nothing here handles a result, and the row
                    // does not navigate on its own.
                    NetRequestUtil requestUtil = new NetRequestUtil(URLAPI.getGoodsDetail)
                            .setGetParam("zmspm", goodsBean.zmspm)
                            .setGetParam("num_iid", goodsBean.getNum_iid())
                            .setGetParam("id", goodsBean.getGoods_id());
                    requestUtil.get(null, null);
                }
            }
        });
    }
}
