/*
 * Shows a panel of up to three goods plus a "more" row that opens the full must-buy list.
 * initViews inflates the layout, binds each slot's views to its own field and wires the "more" row
 * straight away. initData fills the slots from the first three list items, giving each row a
 * listener that holds its own GoodsBean, and it forwards taps to mItemClickEvent. Whether data has
 * already loaded is judged by whether the first title text is still empty, not by a flag.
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
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brataren.activitys.R;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.utils.ItemClickEvent;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.zhemaiActivitys.MustBuyActivity;

import java.util.ArrayList;

/**
 * 必买清单
 *
 */

public class ViewLinearPagerMust extends LinearLayout{

    private Context context;

    private ImageView goodsPic1;
    private ImageView goodsPic2;
    private ImageView goodsPic3;
    private TextView title1;
    private TextView title2;
    private TextView title3;
    private TextView price1;
    private TextView price2;
    private TextView price3;
    /**
     * The rows are public, so callers can reach them directly; initData sets each row's tag to its
     * GoodsBean.
     */
    public LinearLayout ly_item0;
    public LinearLayout ly_item1;
    public LinearLayout ly_item2;
    public LinearLayout ly_more;
    private TextView freeTag1;
    private TextView freeTag2;
    private TextView freeTag3;
    private TextView priceLabel1;
    private TextView priceLabel2;
    private TextView priceLabel3;

    /**
     * Receives the GoodsBean of a tapped row; while it is null, taps are ignored.
     */
    public ItemClickEvent mItemClickEvent;

    public ViewLinearPagerMust(Context context) {
        super(context);

        initViews(context);
    }


    public ViewLinearPagerMust(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public ViewLinearPagerMust(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ViewLinearPagerMust(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initViews(context);
    }


    /**
     * The parameter is final because the anonymous "more" listener captures it.
     */
    private void initViews(final Context context) {
        this.context = context;

        LinearLayout.inflate(context, R.layout.page_view_must, this);

        goodsPic1 = (ImageView) findViewById(R.id.iv_good_pic0);
        goodsPic2 = (ImageView) findViewById(R.id.iv_good_pic1);
        goodsPic3 = (ImageView) findViewById(R.id.iv_good_pic2);
        freeTag3 =  findViewById(R.id.tv_is_free2);
        freeTag2 =  findViewById(R.id.tv_is_free1);
        freeTag1 =  findViewById(R.id.tv_is_free0);
        price1 =  findViewById(R.id.tv_price0);
        //更多跳转到相应地址
        ly_more = findViewById(R.id.ly_more);
        // Wired at construction, so "more" works before any data is loaded and needs no login or
        // list.
        ly_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MustBuyActivity.class);
                context.startActivity(intent);

            }
        });
        price2 =  findViewById(R.id.tv_price1);
        priceLabel1 =  findViewById(R.id.tv_txt0);
        priceLabel3 =  findViewById(R.id.tv_txt2);
        priceLabel2 =  findViewById(R.id.tv_txt1);
        price3 =  findViewById(R.id.tv_price2);
        title1 = (TextView) findViewById(R.id.tv_title0);
        title2 = (TextView) findViewById(R.id.tv_title1);
        title3 = (TextView) findViewById(R.id.tv_title2);

        ly_item0 = (LinearLayout) findViewById(R.id.ly_item0);
        ly_item1 = (LinearLayout) findViewById(R.id.ly_item1);
        ly_item2 = (LinearLayout) findViewById(R.id.ly_item2);

    }

    /**
     * The guard relies on title1's text: once a first item with a non-empty title is shown, later
     * calls return. With an empty list, or an empty first title, title1 stays empty and the next
     * call loads again.
     */
    public void initData(ArrayList<GoodsBean> goodsBeanArrayList) {
        //先判断是否加载过了
        if(!title1.getText().toString().equals("")){
            //已经加载过了
            MyLogUtil.showLog("已经加载过了");
            return;
        }
        // The list must be non-null; each block below runs only when the list is long enough, so a
        // two-item list fills slots one and two.
        int length = goodsBeanArrayList.size();
        //第一条数据
        if(length > 0){
            GoodsBean good1 = goodsBeanArrayList.get(0);

            // Each row gets its own listener that holds its item, so a tap does not look the item
            // up in the list later.
            MustItemClickListener listener = new MustItemClickListener(good1);

            RequestBuilder builder= Glide.with(context)
                    .load(good1.getPict_url())
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            builder.into(goodsPic1);

            title1.setText(good1.getTitle());
            // Only "0" hides the free tag; any other value, "1" included, shows it, and a null
            // is_free throws.
            if(good1.is_free. equals("0")){
                freeTag1.setVisibility(View.GONE);
            }else{
                freeTag1.setVisibility(View.VISIBLE);
            }
            // The tag keeps the GoodsBean on the row for other readers; MustItemClickListener does
            // not read it.
            ly_item0.setTag(good1);
            ly_item0.setOnClickListener(listener);
            // Types "5" and "6" show the end money with 到手价¥; other types show the taobao price
            // with ¥.
            if(good1.getGoods_type().equals("5")||good1.getGoods_type().equals("6")){
                priceLabel1.setText("到手价¥");
                price1.setText(good1.getEndMoney());
            }else{
                priceLabel1.setText("¥");
                price1.setText(good1.getTaobao_price());
            }
            priceLabel1.setVisibility(VISIBLE);
        }
        //第二条数据
        if(length > 1){
            GoodsBean good2 = goodsBeanArrayList.get(1);

            MustItemClickListener listener = new MustItemClickListener(good2);

            RequestBuilder builder= Glide.with(context)
                    .load(good2.getPict_url())
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            builder.into(goodsPic2);
            title2.setText(good2.getTitle());
            if(good2.is_free. equals("0")){
                freeTag2.setVisibility(View.GONE);
            }else{
                freeTag2.setVisibility(View.VISIBLE);
            }
            ly_item1.setTag(good2);
            ly_item1.setOnClickListener(listener);
            String goods_type_2 = good2.getGoods_type();
            priceLabel2.setVisibility(VISIBLE);
            price2.setVisibility(VISIBLE);
            if(goods_type_2.equals("5")||goods_type_2.equals("6")){
                priceLabel2.setText("到手价¥");
                price2.setText(good2.getEndMoney());
            }else{
                priceLabel2.setText("¥");
                price2.setText(good2.getTaobao_price());
            }
            price1.setVisibility(VISIBLE);
        }
        //第三条数据
        if(length > 2){
            GoodsBean good3 = goodsBeanArrayList.get(2);
            MustItemClickListener listener = new MustItemClickListener(good3);
            RequestBuilder builder= Glide.with(context)
                    .load(good3.getPict_url())
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            builder.into(goodsPic3);
            title3.setText(good3.getTitle());
            if(good3.is_free. equals("0")){
                freeTag3.setVisibility(View.GONE);
            }else{
                freeTag3.setVisibility(View.VISIBLE);
            }
            // These values are set first and then overwritten by the type check below, so slot
            // three ends up following the same price rule as the other slots.
            price3.setText(good3.getEndMoney());
            ly_item2.setTag(good3);
            ly_item2.setOnClickListener(listener);
            priceLabel3.setText("到手价¥");
            priceLabel3.setVisibility(VISIBLE);
            price3.setVisibility(VISIBLE);
            String goods_type = good3.getGoods_type();
            if(goods_type.equals("5")||goods_type.equals("6")){
                priceLabel3.setText("到手价¥");
                price3.setText(good3.getEndMoney());
            }else{
                priceLabel3.setText("¥");
                price3.setText(good3.getTaobao_price());
            }
        }
    }

    /**
     * Binds a single GoodsBean when it is created and passes that same bean on every tap.
     */
    private class MustItemClickListener implements OnClickListener{

        private GoodsBean goods;

        public MustItemClickListener(GoodsBean good){
            this.goods = good;
        }

        @Override
        public void onClick(View view) {
            if(mItemClickEvent != null){
                mItemClickEvent.onClick(goods);
            }
        }
    }



}
