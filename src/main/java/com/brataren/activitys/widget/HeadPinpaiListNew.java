/*
 * Shows a set of goods cards inside ly_goods, one card per GoodsBean passed to initPager. Each
 * card has a picture, a title and a price, plus an old price that appears only when super_money is
 * positive. initPager updates the card already at each index and inflates a new one only where
 * none exists, so calling it again refreshes the cards in place. Tapping a newly made card, or the
 * header itself, opens DaPaiActivity through openDaPai.
 */
package com.brataren.activitys.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.zhemaiActivitys.DaPaiActivity;

import java.util.ArrayList;

public class HeadPinpaiListNew extends LinearLayout {
    private Context context;
    private View rootView;
    private ImageLoader imageLoader;
    private LinearLayout goodsLayout;
    private ArrayList<ItemPinpaiListHeadGood> items;

    public HeadPinpaiListNew(Context context) {
        super(context);
        init(context);
    }

    private void openDaPai() {
        // Uses the context stored by init, which is the one given to the constructor.
        Intent intent = new Intent(context, DaPaiActivity.class);
        context.startActivity(intent);
    }

    private void init(Context c) {
        this.context = c;
        rootView = inflate(c, R.layout.head_pinpai_view_list, this);
        goodsLayout = (LinearLayout) rootView.findViewById(R.id.ly_goods);
        // The image loader comes from the application instance, and every card's NetworkImageView
        // uses it.
        imageLoader = MyApplication.getInstance().imageLoader;
    }

    public void initPager(String bg_url, ArrayList<GoodsBean> sections) {
        items = new ArrayList<>();
        for (int i = 0; i < sections.size(); i++) {
            GoodsBean bean = sections.get(i);
            String super_money = bean.getSuper_money();
            // Cards are matched by index. With three cards present and five beans, cards 0 to 2
            // are updated in place and cards 3 and 4 are created.
            if (goodsLayout.getChildAt(i) == null) {
                // Inflated with no parent, so the card is attached only by the addView call below.
                View childView = inflate(context, R.layout.item_pinpai_list_good_item_head, null);
                NetworkImageView iv_pic = (NetworkImageView) childView.findViewById(R.id.iv_pic);
                TextView tv_title = childView.findViewById(R.id.tv_title);
                TextView tv_price = childView.findViewById(R.id.tv_price);
                TextView tv_old_price = childView.findViewById(R.id.tv_old_price);
                tv_title.setText(bean.getTitle());
                tv_price.setText(bean.getEndMoney());
                iv_pic.setImageUrl(bean.getPict_url(), imageLoader);
                goodsLayout.addView(childView);
                // The null and empty-string tests short-circuit before parseDouble, which would
                // throw on them. The old price shows only for a positive value; for example, "0"
                // hides it and "3.5" shows it.
                if (super_money == null || super_money.equals("") || Double.parseDouble(super_money) <= 0) {
                    tv_old_price.setVisibility(GONE);
                } else {
                    tv_old_price.setText("￥" + bean.getTaobao_price());
                    tv_old_price.setVisibility(VISIBLE);
                }


                // Only newly created cards get this listener; a reused card keeps the one it was
                // given when it was created.
                childView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDaPai();
                    }
                });
            } else {
                // Binds the existing card the same way as the branch above and sets no new
                // listener. The old price shown is taobao_price, while super_money only decides
                // whether it is visible.
                View childView = goodsLayout.getChildAt(i);
                NetworkImageView iv_pic = (NetworkImageView) childView.findViewById(R.id.iv_pic);
                TextView tv_title = childView.findViewById(R.id.tv_title);
                TextView tv_price = childView.findViewById(R.id.tv_price);
                TextView tv_old_price = childView.findViewById(R.id.tv_old_price);
                tv_title.setText(bean.getTitle());
                tv_price.setText(bean.getEndMoney());
                iv_pic.setImageUrl(bean.getPict_url(), imageLoader);
                if (super_money == null || super_money.equals("") || Double.parseDouble(super_money) <= 0) {
                    tv_old_price.setVisibility(GONE);
                } else {
                    tv_old_price.setText("￥" + bean.getTaobao_price());
                    tv_old_price.setVisibility(VISIBLE);
                }
            }
        }


        // Set again on every call, replacing the header's previous listener, so a tap anywhere on
        // the header also opens DaPaiActivity.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openDaPai();
            }
        });
    }

    public HeadPinpaiListNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeadPinpaiListNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
