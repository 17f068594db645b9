/*
 * Fills one offer card from a GoodsBean and switches between a started layout and a not-started
 * layout with a subsidy note, based on the bean's flag and the isQiangGouIng argument. Every
 * constructor inflates the layout through initViews and caches the child views. loadData then sets
 * the text, image, platform icon, limit badge and click listener in one pass. The activity given
 * to loadData is kept in mActivity, because the click handler needs it to open an item directly.
 */
package com.brataren.activitys.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brataren.activitys.R;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.utils.LoginUtil;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.ShouTaoManager;
import com.brataren.activitys.zhemaiActivitys.NewLoginActivity;
import com.brataren.activitys.zhemaiActivitys.QuanContentActivity;

public class ItemGoodTequan extends LinearLayout {

    private Context context;
    private ImageView picView;
    private ImageView platformIcon;
    private TextView titleView;
    private TextView priceView;
    private TextView tmallPriceView;
    private TextView quanView;
    private RelativeLayout startedLayout;
    private RelativeLayout notStartedLayout;

    private TextView subsidyView;
    private TextView zmPriceView;
    private TextView soldOutView;
    private TextView taobaoPriceView;
    private TextView quan1View;
    private LinearLayout subsidyLayout;

    /**
     * Badge image for the purchase limit; it is public, so callers can also change it outside
     * loadData.
     */
    public ImageView iv_nums;
    public Activity  mActivity;


    public ItemGoodTequan(Context context) {
        super(context);
        initViews(context);
    }

    public ItemGoodTequan(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ItemGoodTequan(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ItemGoodTequan(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(final Context context) {
        inflate(context, R.layout.item_good_te_quan, this);

        this.context = context;

        priceView = findViewById(R.id.tv_price);
        quanView = findViewById(R.id.tv_quan);
        tmallPriceView = findViewById(R.id.tv_tianmao_price);
        titleView = findViewById(R.id.tv_title);
        picView = findViewById(R.id.iv_pic);
        platformIcon = findViewById(R.id.iv_taobao);
        iv_nums = (ImageView) findViewById(R.id.iv_nums);
        zmPriceView = findViewById(R.id.tv_price1);
        quan1View = findViewById(R.id.tv_quan1);
        taobaoPriceView = findViewById(R.id.tv_taobao_price);
        subsidyView = findViewById(R.id.tv_butie);
        soldOutView = findViewById(R.id.tv_is_shouqing);
        notStartedLayout = findViewById(R.id.ry_unkaishi);
        startedLayout = findViewById(R.id.ry_kaishi);
        subsidyLayout = findViewById(R.id.ly_butie);

    }

    /**
     * nums picks the limit badge and may be null to hide it, while isQiangGouIng only matters when
     * flag is "zdqg". flag, status, shop_type and show_type are compared with equals directly, so
     * they must be non-null.
     */
    public void loadData(Activity activity, final GoodsBean goodsBean, Integer nums, boolean isQiangGouIng){
        this.mActivity = activity;
        if(goodsBean != null){
            if(goodsBean.flag.equals("zdqg")){
                // When isQiangGouIng is true, the started layout shows the coupon line and
                // zm_pay_price. Otherwise the not-started layout shows the subsidy note with
                // "，未开始" appended, the reference price and the coupon amount.
                if(isQiangGouIng){
                    //抢购界面
                    quanView.setVisibility(VISIBLE);
                    startedLayout.setVisibility(VISIBLE);
                    notStartedLayout.setVisibility(GONE);
                    subsidyLayout.setVisibility(GONE);
                    quanView.setText("领"+goodsBean.quan_money+"元券+"+goodsBean.money_str);
                    priceView.setText(goodsBean.zm_pay_price);
                }else {
                    quanView.setVisibility(GONE);
                    startedLayout.setVisibility(GONE);
                    notStartedLayout.setVisibility(VISIBLE);
                    subsidyLayout.setVisibility(VISIBLE);
                    zmPriceView.setText(goodsBean.zm_pay_price);
                    subsidyView.setText(goodsBean.money_str+"，未开始");
                    taobaoPriceView.setText("¥"+goodsBean.getTaobao_price());
                    quan1View.setText(goodsBean.quan_money+"元券");
                }
            }else {
                // Any flag other than "zdqg" always uses the started layout, and taobaoPriceView
                // is labelled as a Tmall price whatever the shop_type.
                quanView.setText("领"+goodsBean.quan_money+"元券+"+goodsBean.money_str);
                quanView.setVisibility(VISIBLE);
                startedLayout.setVisibility(VISIBLE);
                notStartedLayout.setVisibility(GONE);
                subsidyLayout.setVisibility(GONE);
                taobaoPriceView.setText("天猫价¥"+goodsBean.getTaobao_price());
                priceView.setText(goodsBean.zm_pay_price);
            }

            titleView.setText("         "+goodsBean.getTaobao_title());

            //售罄
            if (goodsBean.status.equals("2")) {
                // Status "2" shows the sold-out mark, but the click handler below does not check
                // status, so the card still responds to taps.
                soldOutView.setVisibility(View.VISIBLE);
            }else {
                soldOutView.setVisibility(GONE);
            }

            Glide.with(context)
                    .load(goodsBean.getPict_url())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(picView);

            //展示平台ICON
            if(goodsBean.getShop_type().equals("1")){
                //天猫
                platformIcon.setImageResource(R.drawable.icon_type_tianmao);

                // shop_type "1" picks both the Tmall icon and the Tmall price label; any other
                // value is treated as Taobao.
                tmallPriceView.setText("天猫价¥"+goodsBean.getTaobao_price());
            }else {
                //淘宝
                platformIcon.setImageResource(R.drawable.taobao_icon2);

                tmallPriceView.setText("淘宝价¥"+goodsBean.getTaobao_price());
            }

            // A null nums hides the badge; 0 shows limit50 and any other value shows limit100.
            if(nums != null){
                if (nums == 0) {
                    iv_nums.setImageResource(R.drawable.limit50);
                }else {
                    iv_nums.setImageResource(R.drawable.limit100);
                }
                iv_nums.setVisibility(VISIBLE);
            }else {
                iv_nums.setVisibility(GONE);
            }

            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logged-out users get a toast and the NewLoginActivity screen. For logged-in
                    // users, show_type "40" opens the item through ShouTaoManager, which needs the
                    // stored activity, and with none the tap does nothing. Other types open
                    // QuanContentActivity, passing the item ids, zmspm, fanli_money, zm_pay_price
                    // as endMoney, and the surplus-time text as extras.
                    if(!LoginUtil.isLogin()){
                        //跳转登录界面
                        Intent intent = new Intent(context, NewLoginActivity.class);
                        Toast.makeText(context,"请登录",Toast.LENGTH_SHORT).show();
                        context.startActivity(intent);
                    }else {
                        if (goodsBean.getShow_type().equals("40")) {
                            MyLogUtil.showLog("直接打开");
                            ShouTaoManager shouTaoManager = null;
                            if (mActivity != null) {
                                shouTaoManager = new ShouTaoManager(mActivity);
                            }

                            if (shouTaoManager == null) {
                                return;
                            }
                            shouTaoManager.openTaobao(goodsBean);
                        } else {
                            MyLogUtil.showLog("打开详情");
                            Intent  intent=new Intent(context, QuanContentActivity.class);
                            Bundle bundle=new Bundle();
                            bundle.putString("num_iid",goodsBean.getNum_iid());
                            bundle.putString("goods_id",goodsBean.getGoods_id() );
                            bundle.putString("zmspm",goodsBean.zmspm);
                            bundle.putString("fanli_money",goodsBean.getFanli_money());
                            bundle.putString("endMoney",goodsBean.zm_pay_price);
                            bundle.putString("surplus_time_str",goodsBean.getSurplus_time_str());
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                }
            });
        }

    }

}
