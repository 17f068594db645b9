/*
 * Shows a panel of up to three goods with an optional "more" row, filled from a list of GoodsBean.
 * Every constructor calls initViews, which inflates the layout and gathers the per-slot views into
 * arrays indexed 0 to 2. initData or initDataAndMore then copies the first three list items into
 * those slots and attaches one shared listener to the rows. Each fill method runs at most once per
 * instance, guarded by its own flag. A tap first requires login; after that it passes the matching
 * GoodsBean to mItemClickEvent, or the "more" row opens a web page built from the stored url and
 * title.
 */
package com.brataren.activitys.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.utils.ItemClickEvent;
import com.brataren.activitys.utils.LoginUtil;
import com.brataren.activitys.zhemaiActivitys.H5viewActivity;
import com.brataren.activitys.zhemaiActivitys.NewLoginActivity;

import java.util.ArrayList;

public class ViewLinearPagerHotBuy extends LinearLayout{

    private Context context;

    private ImageLoader imageLoader;
    /**
     * Slot arrays: index i holds the view for the i-th list item, so initData can write slot i
     * with one index; the image and title ids run 1 to 3 while the free, price and label ids run 0
     * to 2.
     */
    private ImageView[] goodsPics;
    private TextView[] titleViews;
    private TextView[] freeViews;
    private TextView[] priceViews;
    private TextView[] priceLabelViews;
    private LinearLayout linearLayout1;
    private LinearLayout linearLayout2;
    private LinearLayout linearLayout3;
    private LinearLayout linearLayout4;

    /**
     * Receives the GoodsBean of a tapped row once the user is logged in; while it is null, taps on
     * goods rows do nothing.
     */
    public ItemClickEvent mItemClickEvent;

    //标记是否已经初始化了数据
    private boolean initDataDone = false;
    /**
     * Kept apart from initDataDone, so initData and initDataAndMore can each run once; whichever
     * runs second replaces goodsList.
     */
    private boolean initDataAndMoreDone = false;
    /**
     * The click listener reads this list by index at tap time, not when the rows are filled; it is
     * set before any listener is attached, so it is never null when a row is tapped.
     */
    private ArrayList<GoodsBean> goodsList;
    /**
     * url and title are set only by initDataAndMore and are read when the "more" row is tapped.
     */
    private String url;
    private String title;
    private ImageView topImage1;
    private ImageView topImage2;
    private ImageView topImage3;

    public ViewLinearPagerHotBuy(Context context) {
        super(context);
        initViews(context);
    }



    public ViewLinearPagerHotBuy(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ViewLinearPagerHotBuy(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ViewLinearPagerHotBuy(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * Called by every constructor after super; passing this as the root attaches the inflated
     * views as children, so the findViewById calls below search them.
     */
    private void initViews(Context context) {
        this.context = context;
        imageLoader = MyApplication.getInstance().imageLoader;

        LinearLayout.inflate(context, R.layout.pager_view_hot_buy, this);

        goodsPics = new ImageView[]{
                (ImageView) findViewById(R.id.iv_good1),
                (ImageView) findViewById(R.id.iv_good2),
                (ImageView) findViewById(R.id.iv_good3)
        };

        titleViews = new TextView[]{
                (TextView) findViewById(R.id.tv_title1),
                (TextView) findViewById(R.id.tv_title2),
                (TextView) findViewById(R.id.tv_title3)
        };

        freeViews = new TextView[]{
                (TextView) findViewById(R.id.tv_is_free0),
                (TextView) findViewById(R.id.tv_is_free1),
                (TextView) findViewById(R.id.tv_is_free2)
        };
        TextView price_1 = (TextView) findViewById(R.id.tv_price0);
        TextView price_2 = (TextView) findViewById(R.id.tv_price1);
        TextView price_3 = (TextView) findViewById(R.id.tv_price2);
        priceLabelViews = new TextView[]{
                (TextView) findViewById(R.id.tv_txt0),
                (TextView) findViewById(R.id.tv_txt1),
                (TextView) findViewById(R.id.tv_txt2)
        };
        priceViews = new TextView[]{
                price_1,
                price_2,
                price_3
        };

        topImage1 = findViewById(R.id.iv_top1);
        topImage2 = findViewById(R.id.iv_top2);
        topImage3= findViewById(R.id.iv_top3);

        linearLayout1 = (LinearLayout) findViewById(R.id.ly_good1);
        linearLayout2 = (LinearLayout) findViewById(R.id.ly_good2);
        linearLayout3 = (LinearLayout) findViewById(R.id.ly_good3);
        linearLayout4 = (LinearLayout) findViewById(R.id.ly_more);
    }

    /**
     * 填充数据
     * @param goods_list
     */
    public void initData(ArrayList<GoodsBean> goods_list){
        // Once-only guard: a second call returns without touching the views, even when it passes a
        // different list.
        if(initDataDone){
            //如果已经加载过了则不再去加载
            return;
        }
        HotBuyClickListener listener = new HotBuyClickListener();
        goodsList = goods_list;
        // goods_list must be non-null. With an empty list the loop is skipped, but the rows still
        // get listeners and the flag is still set.
        int length = goods_list.size();
        linearLayout1.setOnClickListener(listener);
        linearLayout2.setOnClickListener(listener);
        linearLayout3.setOnClickListener(listener);
        // Fills min(size, 3) slots; for example, five items fill slots 0 to 2, while two items
        // fill slots 0 and 1 and leave slot 2 as the layout defines it.
        for(int i = 0; i < length && i < 3; i++){
            GoodsBean goodsBean = goods_list.get(i);
            // DiskCacheStrategy.NONE keeps Glide from writing this image to its disk cache.
            RequestBuilder builder = Glide.with(context)
                    .load(goodsBean.getPict_url())
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            builder.into(goodsPics[i]);
            titleViews[i].setText(goodsBean.getTitle());
            // is_free must be non-null; only "1" shows the free tag, and any other value hides it.
            if(goodsBean.is_free.equals("1")){
                freeViews[i].setVisibility(View.VISIBLE);
            }else{
                freeViews[i].setVisibility(View.GONE);
            }
            // Goods types "5" and "6" show getEndMoney with the 到手价¥ label; every other type shows
            // getTaobao_price with a plain ¥ label.
            if(goodsBean.getGoods_type().equals("5")||goodsBean.getGoods_type().equals("6")){
                priceLabelViews[i].setText("到手价¥");
                priceViews[i].setText(goodsBean.getEndMoney());
            }else{
                priceLabelViews[i].setText("¥");
                priceViews[i].setText(String.valueOf(goodsBean.getTaobao_price()));
            }

            if(goodsBean.is_free.equals("1")){
                freeViews[i].setVisibility(View.VISIBLE);
            }else{
                freeViews[i].setVisibility(View.GONE);
            }

            // Only filled slots are made visible here; slots past the end of the list keep their
            // layout visibility.
            priceLabelViews[i].setVisibility(View.VISIBLE);
            priceViews[i].setVisibility(View.VISIBLE);

        }

        initDataDone = true;
    }

    /**
     * 展示数据带上更多
     * @param goods_list
     * @param url
     */
    public void initDataAndMore(ArrayList<GoodsBean> goods_list,String url,String title){
        if(initDataAndMoreDone){
            //如果已经加载过了则不再去加载
            return;
        }
        // Stored first so the "more" row's click handler can build its intent from them.
        this.url=url;
        this.title=title;
        HotBuyClickListener listener = new HotBuyClickListener();
        goodsList = goods_list;
        int length = goods_list.size();
        linearLayout1.setOnClickListener(listener);
        linearLayout2.setOnClickListener(listener);
        linearLayout3.setOnClickListener(listener);
        // The "more" row shares the listener, which tells the rows apart by view id.
        linearLayout4.setOnClickListener(listener);
        for(int i = 0; i < length && i < 3; i++){
            GoodsBean goodsBean = goods_list.get(i);
            String goods_type = goodsBean.getGoods_type();
            //先加载图片
            RequestBuilder builder = Glide.with(context)
                    .load(goodsBean.getPict_url());
            builder.into(goodsPics[i]);
            titleViews[i].setText(goodsBean.getTitle());
            if(goods_type.equals("5")||goods_type.equals("6")){
                priceViews[i].setText(goodsBean.getEndMoney());
                priceLabelViews[i].setText("到手价¥");
            }else{
                // For types other than "5"/"6" this method shows getPrice with the 特卖¥ label,
                // where initData shows getTaobao_price with ¥.
                priceViews[i].setText(goodsBean.getPrice());
                priceLabelViews[i].setText("特卖¥");
            }
            if(goodsBean.is_free.equals("1")){
                freeViews[i].setVisibility(View.VISIBLE);
            }else{
                freeViews[i].setVisibility(View.GONE);
            }
            priceLabelViews[i].setVisibility(View.VISIBLE);
            priceViews[i].setVisibility(View.VISIBLE);

        }

        // The "more" row takes the third slot's place: slot 2 is filled by the loop but then
        // hidden, so at most two goods show next to "more".
        linearLayout4.setVisibility(VISIBLE);
        linearLayout3.setVisibility(GONE);
        initDataAndMoreDone = true;
    }

    private class HotBuyClickListener implements OnClickListener{
        @Override
        public void onClick(View view) {
            // Login is checked before anything else, so a logged-out tap on any row, including
            // "more", only opens the login screen.
            if(!LoginUtil.isLogin()){
                Intent intent = new Intent(context, NewLoginActivity.class);
                context.startActivity(intent);
                return;
            }

            switch (view.getId()){
                case R.id.ly_good1:
                    // This row has no size check, so the list must hold at least one item whenever
                    // it is tapped.
                    GoodsBean item_1 = goodsList.get(0);
                    if(mItemClickEvent != null){
                        mItemClickEvent.onClick(item_1);
                    }
                    break;
                case R.id.ly_good2:
                    // Guards the index; for example, with a one-item list a tap on the second row
                    // does nothing.
                    if(goodsList.size() < 2){
                        break;
                    }
                    GoodsBean item_2 = goodsList.get(1);
                    if(mItemClickEvent != null){
                        mItemClickEvent.onClick(item_2);
                    }
                    break;
                case R.id.ly_good3:
                    if(goodsList.size() < 3){
                        break;
                    }
                    GoodsBean item_3 = goodsList.get(2);
                    if(mItemClickEvent != null){
                        mItemClickEvent.onClick(item_3);
                    }
                    break;
                case R.id.ly_more:
                    //点击了更多打开跳转
                    if(title != null && url != null && url.contains("http")){
                        Intent intent = new Intent(context, H5viewActivity.class);
                        Bundle bundle = new Bundle();
                        // The web activity receives three string extras, with type fixed to the
                        // value shown.
                        bundle.putString("type", "tuijian");
                        bundle.putString("url", url);
                        bundle.putString("title", title);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                    break;
            }
        }
    }



    /**
     * Shows or hides all three top images together; GONE also frees their layout space.
     */
    public void isopenTop(boolean flag){
        if(flag){
            topImage1.setVisibility(View.VISIBLE);
            topImage2.setVisibility(View.VISIBLE);
            topImage3.setVisibility(View.VISIBLE);
        }else {
            topImage1.setVisibility(View.GONE);
            topImage2.setVisibility(View.GONE);
            topImage3.setVisibility(View.GONE);
        }
    }
}
