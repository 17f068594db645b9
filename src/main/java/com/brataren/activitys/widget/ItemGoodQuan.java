/*
 * Fills one product card with its image, title, rebate, sales count, coupon, platform icon and
 * price, taking the data from either a GoodsBean (loadData) or a SearchGoodBean
 * (loadDataSearchGood). Every constructor calls initViews, which inflates the layout once and
 * caches the child views and colors that both bind paths then write into. The public queryType
 * field is shared state. loadDataSearchGood overwrites it from the bean's query_type, while
 * bindGood only reads it to pick the platform icon, so for GoodsBean cards it keeps whatever value
 * was set last. initFirst restyles the card border separately from the data.
 */
package com.brataren.activitys.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.data.GoodNewBean;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.data.SearchGoodBean;
import com.brataren.activitys.utils.LoginUtil;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.ShouTaoManager;
import com.brataren.activitys.utils.ZUtil;

import java.util.ArrayList;

public class ItemGoodQuan extends LinearLayout {

    private Context context;
    private ImageView picView;
    private ImageView platformIcon;
    private TextView titleView;
    private TextView relPriceView;
    private TextView countView;
    private TextView soldOutView;
    private LinearLayout rootLayout;
    private int padding;
    private int highlightColor;
    private int blackColor;
    private int grayColor;

    private Activity activity;
    private ArrayList<GoodsBean> goodsList;

    private RelativeLayout infoLayout;
    private RelativeLayout imageLayout;
    private LinearLayout.LayoutParams firstParams;
    private LinearLayout.LayoutParams normalParams;
    private LinearLayout.LayoutParams imageParams;

    private MyApplication app;
    private int screenWidth;

    private TextView quanTextView;
    private TextView shopNameView;
    private TextView fanView;
    private TextView fanNewView;

    public boolean ispinpai = false;
    public boolean openTag = true;
    /**
     * Platform code held as a string and matched against the codes listed in the icon chains; any
     * code not listed there falls back to the Taobao icon.
     */
    public String queryType = "0";



    public ItemGoodQuan(Context context) {
        super(context);
        initViews(context);
    }

    public ItemGoodQuan(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ItemGoodQuan(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ItemGoodQuan(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(final Context context) {
        inflate(context, R.layout.item_good_quan, this);

        this.context = context;

        // 2dp converted to pixels; used only as the inner padding of the highlighted first card in
        // initFirst.
        padding = ZUtil.dip2px(context, 2);

        highlightColor = context.getResources().getColor(R.color.zhemaired2);
        blackColor = context.getResources().getColor(R.color.black_333);
        grayColor = context.getResources().getColor(R.color.color666);

        app = MyApplication.getInstance();
        screenWidth = app.screenWidth;

        countView = findViewById(R.id.tv_nums);
        shopNameView = findViewById(R.id.tv_shop_name);
        fanView = findViewById(R.id.tv_fan);
        fanNewView = findViewById(R.id.tv_fan_new);
        titleView = findViewById(R.id.tv_name);
        relPriceView = findViewById(R.id.tv_rel_price);
        soldOutView = findViewById(R.id.tv_is_shouqing);
        quanTextView = findViewById(R.id.tv_quan_txt);
        rootLayout = findViewById(R.id.ly_root);
        picView = findViewById(R.id.iv_pic);
        firstParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        firstParams.setMargins(10,10,0,10);
        normalParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        normalParams.setMargins(0,10,10,10);
        platformIcon = findViewById(R.id.iv_taobao);
        infoLayout = findViewById(R.id.ly_1);
        imageLayout = findViewById(R.id.ly_img);

        // The image area is half the screen width minus 10 px tall, so a 1080 px screen gives 530
        // px; the width is the value read from the application object above.
        imageParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,screenWidth/2 - 10);
        imageLayout.setLayoutParams(imageParams);
    }

    private void bindSearchGood(Activity activity, final SearchGoodBean goodsBean){
        this.activity = activity;
        loadDataSearchGood(activity,goodsBean);
    }

    /**
     * Fills the card from a GoodsBean; a null bean leaves every view and any earlier click
     * listener as they were. fanli_money, reback_money, status and show_type are compared with
     * equals directly, so they must be non-null.
     */
    private void bindGood(final GoodsBean goodsBean){

        if(goodsBean != null){
            if (goodsBean.getPict_url() != null) {
                try {
                    // Disk caching is turned off, so the picture is fetched again on each bind;
                    // any exception from starting the load is swallowed so the text fields below
                    // still get bound.
                    Glide.with(context)
                            .load(goodsBean.getPict_url())
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(picView);
                }catch (Exception ignored){

                }
            }

            titleView.setText(goodsBean.getTaobao_title());

            // 返 is shown only when one of fanli_money or reback_money is neither "0" nor "0.00".
            // fanli_money is preferred, and reback_money is used when fanli_money is "0" or "0.00".
            if((!goodsBean.getFanli_money().equals("0") && !goodsBean.getFanli_money().equals("0.00")) || (!goodsBean.reback_money.equals("0") && !goodsBean.reback_money.equals("0.00"))){
                //可返现
                if(!goodsBean.getFanli_money().equals("0") && !goodsBean.getFanli_money().equals("0.00")){
                    //可得金额
                    fanView.setText("返"+goodsBean.getFanli_money());
                    fanView.setVisibility(VISIBLE);
                }else {
                    if(!goodsBean.reback_money.equals("0")){
                        //可得金额
                        fanView.setText("返"+goodsBean.reback_money);
                        fanView.setVisibility(VISIBLE);
                    }else {
                        fanView.setVisibility(GONE);
                    }
                }
            }else {
                fanView.setVisibility(GONE);
            }

            int onSell = 0;
            if(goodsBean.getVolume() == 0){
                onSell = 0;
            }else {
                onSell = goodsBean.getVolume();
            }

            // Counts under 10000 show exactly; from 10000 up they are shown in units of ten
            // thousand by integer division, so 25000 becomes "爆卖 2万+ 件"; zero or negative clears
            // the text.
            if(onSell > 0 && onSell < 10000){
                countView.setText("已抢 " + goodsBean.getVolume() +" 件");
            }else if(onSell >= 10000){
                onSell = onSell/10000;
                countView.setText("爆卖 "+onSell+"万+ 件");
            }else {
                countView.setText("");
            }

            //1是天猫，0是淘宝
            //展示平台ICON
            platformIcon.setVisibility(VISIBLE);
            // The icon depends only on queryType, not on any field of this bean.
            if(queryType.equals("10")){
                //京东
                platformIcon.setImageResource(R.drawable.jingdong);
            }else if(queryType.equals("11")){
                //拼多多
                platformIcon.setImageResource(R.drawable.pinduoduo);
            }else if(queryType.equals("12")){
                //唯品会
                platformIcon.setImageResource(R.drawable.vph);
            }else if(queryType.equals("30")){
                //快手
                platformIcon.setImageResource(R.drawable.ks_icon);
            }else if(queryType.equals("32")){
                //抖音
                platformIcon.setImageResource(R.drawable.dy_mini_logo);
            }else if(queryType.equals("0")){
                //淘宝
                platformIcon.setImageResource(R.drawable.taobao_icon2);
            }else if(queryType.equals("1")){
                //天猫
                platformIcon.setImageResource(R.drawable.tianmao_icon2);
            }else {
                platformIcon.setImageResource(R.drawable.taobao_icon2);
            }

            //售罄
            if (goodsBean.getStatus().equals("2")) {
                // Status "2" marks the item sold out; the click handler below ignores taps for the
                // same value.
                soldOutView.setVisibility(View.VISIBLE);
            }else {
                soldOutView.setVisibility(GONE);
            }

            //优惠券
            if(!TextUtils.isEmpty(goodsBean.getSuper_money()) &&
                    !goodsBean.getSuper_money().equals("0") && !goodsBean.getSuper_money().equals("0.00")){
                // Every ".00" substring is removed, so "12.00" shows as "券￥12" while "12.50" stays
                // "券￥12.50"; an empty, "0" or "0.00" amount hides the label.
                findViewById(R.id.tv_quan_txt).setVisibility(VISIBLE);
                quanTextView.setText("券￥"+goodsBean.getSuper_money().replace(".00","")+"");
            }else {
                findViewById(R.id.tv_quan_txt).setVisibility(GONE);
            }

            // show_type "19" and "20" override the platform icon and count text set earlier, so
            // these checks must stay after them; "12" keeps everything as set above.
            if(goodsBean.getShow_type().equals("12")){
                //不做调整
            }else if(goodsBean.getShow_type().equals("19")){
                //新品上市
                platformIcon.setVisibility(GONE);
                MyLogUtil.showLog("新品上市------->" + goodsBean.getVolume());
                // Counts of 4 or fewer are blanked, so 3 gives empty text and 5 gives "已拼 5 件".
                if(goodsBean.getVolume()>4){
                    countView.setText("已拼 "+goodsBean.getVolume() +" 件");
                }else {
                    countView.setText("");
                }
                countView.setTextColor(grayColor);
            }else if(goodsBean.getShow_type().equals("20")){
                platformIcon.setVisibility(GONE);
                // Only the final branch makes the info block visible again, so "12" and "19" keep
                // whatever visibility an earlier bind left.
                infoLayout.setVisibility(GONE);
                countView.setTextColor(blackColor);
            }else {
                infoLayout.setVisibility(VISIBLE);
            }

            // zm_pay_price is shown as it is, with none of the fallbacks the search binding uses.
            relPriceView.setText(goodsBean.zm_pay_price);

            // The listener is replaced on each bind and captures this bean.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Sold-out items ignore taps. Logged-out users trigger ZUtil.sendMsg with
                    // 10010 and no payload. Otherwise a ShouTaoManager is built from the stored
                    // activity, and with no activity the tap does nothing.
                    if(!goodsBean.getStatus().equals("2")){
                        if(!LoginUtil.isLogin()){
                            ZUtil.sendMsg(10010, null);
                        }else {
                            ShouTaoManager shouTaoManager = null;
                            if(activity != null){
                                shouTaoManager = new ShouTaoManager(activity);
                            }

                            if(shouTaoManager == null){
                                return;
                            }
                            shouTaoManager.openTaobao(goodsBean);
                        }
                    }
                }
            });
        }

    }

    /**
     * The first card gets the shape_first_good background with 2dp padding on each side. Other
     * cards get the rounded white background and zero padding, which also undoes first-card
     * styling left on the same view.
     */
    public void initFirst(boolean isFirst){
        if(isFirst){
            rootLayout.setBackgroundResource(R.drawable.shape_first_good);
            rootLayout.setPadding(padding, padding, padding, padding);
        }else {
            rootLayout.setBackgroundResource(R.drawable.shape_white_raduis7);
            rootLayout.setPadding(0, 0, 0, 0);
        }
    }
    /**
     * Stores the activity before binding, because the click handler set in bindGood needs it to
     * open the item.
     */
    public void loadData(Activity activity, final GoodsBean goodsBean){
        this.activity = activity;
        bindGood(goodsBean);
    }
    public void loadData(Activity activity, final GoodNewBean goodsBean){
        this.activity = activity;
    }

    /**
     * Binds a search result. Unlike bindGood it writes queryType, which also changes the icon a
     * later GoodsBean bind on this view shows. A null bean leaves the card untouched.
     */
    public void loadDataSearchGood(Activity activity, final SearchGoodBean goodsBean){
        this.activity = activity;

        if(goodsBean == null){
            return;
        }

        // Uses Glide's default caching and no try/catch, unlike bindGood.
        Glide.with(context)
                .load(goodsBean.pict_url)
                .into(picView);

        titleView.setText(goodsBean.title);

        MyLogUtil.showLog("reback_money        "+goodsBean.reback_money);
        MyLogUtil.showLog("fanli_money        "+goodsBean.fanli_money);
        // query_type is turned into a string by concatenation so the string checks below can match
        // it.
        queryType = goodsBean.query_type+"";
        // Codes "0" and "1" take the rebate from fanli_money; every other code uses commission,
        // with the same share-money and display rules in both branches.
        if(queryType.equals("0") || queryType.equals("1")){
            //最终计算返现
            String fanli_money = "";
            if(!TextUtils.isEmpty(goodsBean.fanli_money)){
                fanli_money = goodsBean.fanli_money;
            }


            if(!TextUtils.isEmpty(goodsBean.share_money)
                    && !"0".equals(goodsBean.share_money) ){
                try {
                    if (fanli_money.isEmpty()) fanli_money = "0";
                    // share_money is added as a double and formatted to two decimals, so fanli
                    // "1.5" plus share "0.3" gives "1.80". A missing fanli counts as 0, and a
                    // parse failure empties the rebate so its label is hidden.
                    fanli_money = String.format("%.2f", Double.parseDouble(fanli_money) + Double.parseDouble(goodsBean.share_money));

                }catch (NumberFormatException ex){
                    fanli_money = "";
                }
            }



            //显示
            if(goodsBean.is_new_user500!=0)
            {
                // A non-zero is_new_user500 is shown as the first-order reward in yuan, so 5 gives
                // "首单奖5元".
                fanNewView.setText("首单奖"+goodsBean.is_new_user500+"元");
                fanNewView.setVisibility(VISIBLE);
            }
            else
            {
                fanNewView.setVisibility(GONE);
            }
            // With no non-zero share_money the raw fanli_money string is shown, so "1.5" becomes
            // "返1.5元"; an empty value hides the label.
            if(TextUtils.isEmpty(fanli_money)){
                fanView.setVisibility(GONE);
            }else {
                fanView.setVisibility(VISIBLE);
                fanView.setText("返"+fanli_money+"元");
            }

        }else {
            //最终计算返现
            String commission = "";
            if(!TextUtils.isEmpty(goodsBean.commission)){
                commission = goodsBean.commission;
            }


            if(!TextUtils.isEmpty(goodsBean.share_money)
                    && !"0".equals(goodsBean.share_money) ){
                try {
                    if (commission.isEmpty()) commission = "0";
                    // Same arithmetic as the fanli branch, with commission in place of
                    // fanli_money.
                    commission = String.format("%.2f", Double.parseDouble(commission) + Double.parseDouble(goodsBean.share_money));
                }catch (NumberFormatException ex){
                    commission = "";
                }
            }

            //显示
            if(goodsBean.is_new_user500!=0)
            {
                fanNewView.setText("首单奖"+goodsBean.is_new_user500+"元");
                fanNewView.setVisibility(VISIBLE);
            }
            else
            {
                fanNewView.setVisibility(GONE);
            }
            if(TextUtils.isEmpty(commission)){
                fanView.setVisibility(GONE);
            }else {
                fanView.setVisibility(VISIBLE);
                fanView.setText("返"+commission+"元");
            }
        }

        if(!TextUtils.isEmpty(goodsBean.volume)) {
            // Here volume is a string and is parsed as an int; 15000 shows as "销量 1万+" by integer
            // division.
            int onSell = Integer.parseInt(goodsBean.volume);
            if (onSell > 0 && onSell < 10000) {
                countView.setText("销量 " + goodsBean.volume);
            } else if (onSell >= 10000) {
                onSell = onSell / 10000;
                countView.setText("销量 " + onSell + "万+");
            } else {
                countView.setText("");
            }
        }else{
            countView.setText("");
        }

        shopNameView.setText(goodsBean.shop_name);

        MyLogUtil.showLog("搜索类型"+queryType);
        //展示平台ICON
        platformIcon.setVisibility(VISIBLE);
        // Same icon mapping as bindGood, now driven by the query_type just read from this bean.
        if(queryType.equals("10")){
            //京东
            platformIcon.setImageResource(R.drawable.jingdong);
        }else if(queryType.equals("11")){
            //拼多多
            platformIcon.setImageResource(R.drawable.pinduoduo);
        }else if(queryType.equals("12")){
            //唯品会
            platformIcon.setImageResource(R.drawable.vph);
        }else if(queryType.equals("30")) {
            //快手
            platformIcon.setImageResource(R.drawable.ks_icon);
        }else if(queryType.equals("32")){
            //抖音
            platformIcon.setImageResource(R.drawable.dy_mini_logo);
        }else if(queryType.equals("0")){
            //淘宝
            platformIcon.setImageResource(R.drawable.taobao_icon2);
        }else if(queryType.equals("1")){
            //天猫
            platformIcon.setImageResource(R.drawable.tianmao_icon2);
        }else {
            platformIcon.setImageResource(R.drawable.taobao_icon2);
        }

        //优惠券
        if(!TextUtils.isEmpty(goodsBean.quan_money) &&
                !goodsBean.quan_money.equals("0") && !goodsBean.quan_money.equals("0.00")){
            findViewById(R.id.tv_quan_txt).setVisibility(VISIBLE);
            quanTextView.setText("券￥"+goodsBean.quan_money.replace(".00","")+"");
        }else {
            findViewById(R.id.tv_quan_txt).setVisibility(GONE);
        }

        // The price falls back in order: zm_pay_price unless it is empty or "0", then a non-empty
        // coupon_price, then price.
        if(!TextUtils.isEmpty(goodsBean.zm_pay_price) && !goodsBean.zm_pay_price.equals("0")) {
            relPriceView.setText(goodsBean.zm_pay_price);
        }else if(!TextUtils.isEmpty(goodsBean.coupon_price)){
            relPriceView.setText(goodsBean.coupon_price);
        }else {
            relPriceView.setText(goodsBean.price);
        }

    }
}
