/*
 * Shows a product card popup filled from a GoodsBean. After construction, the caller assigns mData
 * and then calls show(). show() fills in the image, title, platform icon, location, coupon badge,
 * rebate text, shop name, sales and prices, then displays the popup. Tapping outside or pressing
 * back does not close it; the close icon calls dismiss().
 */
package com.brataren.activitys.aa_ui.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brataren.activitys.R;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.utils.ZUtil;

import razerdp.basepopup.BasePopupWindow;

public class ShopPop extends BasePopupWindow {
    private String mSureStr;
    private View mFlQuan;
    private TextView mTvQuan2;
    private ImageView mIvQuan2;
    private String mCancelStr;
    private String mTitle;
    private ImageView mIvImg;
    private TextView mTvShopInfo;
    private ImageView mIvIcon;
    private TextView mTvQuan1;
    private ImageView mIvQuan1;
    private TextView mTvAddress;
    private TextView mTvFan;
    private TextView mTvShopName;
    private TextView mTvSold;
    private TextView mTvPrice;
    private TextView mTvOldPrice;
    /**
     * Must be set before show(). show() reads its fields with no null check, and calls equals on
     * shop_type, so a null mData or a null shop_type throws.
     */
    public GoodsBean mData;
    private View mMLlHeight;
    private View mLlPdd;
    /**
     * These views are public so code outside this class can reach them. This class attaches no
     * listeners to them and show() does not change them.
     */
    public View mTvPddCancel;
    public View mLlPddBtn;
    public View mLlBg;
    public View mTvTb;
    public TextView mTvCancel;
    public TextView mTvSure;
    public TextView mTvTitle;

    public ShopPop(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    /**
     * Called once from the constructor. It inflates shop_pop, caches every view that show() fills,
     * and makes iv_close dismiss the popup.
     */
    public View onCreateContentView() {
        View v = createPopupById(R.layout.shop_pop);
        mLlBg = v.findViewById(R.id.ll_bg);
        mTvTb = v.findViewById(R.id.tv_tb);
        mTvCancel = v.findViewById(R.id.tv_cancel);
        mTvSure = v.findViewById(R.id.tv_sure);
        mTvTitle = v.findViewById(R.id.tv_title);
        mIvImg = v.findViewById(R.id.iv_img);
        mTvShopInfo = v.findViewById(R.id.tv_shop_info);
        mIvIcon = v.findViewById(R.id.iv_icon);
        mFlQuan = v.findViewById(R.id.fl_quan);
        mTvQuan1 = v.findViewById(R.id.tv_quan1);
        mTvQuan2 = v.findViewById(R.id.tv_quan2);
        mIvQuan1 = v.findViewById(R.id.iv_quan1);
        mIvQuan2 = v.findViewById(R.id.iv_quan2);
        mTvAddress = v.findViewById(R.id.tv_address);
        mTvFan = v.findViewById(R.id.tv_fan);
        mTvShopName = v.findViewById(R.id.tv_shop_name);
        mTvSold = v.findViewById(R.id.tv_sold);
        mTvPrice = v.findViewById(R.id.tv_price);
        mTvOldPrice = v.findViewById(R.id.tv_old_price);
        mMLlHeight = v.findViewById(R.id.ll_height);
        mLlPdd = v.findViewById(R.id.ll_pdd);
        mTvPddCancel = v.findViewById(R.id.tv_pdd_cancel);
        mLlPddBtn = v.findViewById(R.id.ll_pdd_btn);
        v.findViewById(R.id.iv_close).setOnClickListener(v1 -> {
            dismiss();
        });
        return v;
    }

    public void show() {
        // With outside taps and the back key both ignored, the close icon is the way shown here to
        // close the popup.
        setOutSideTouchable(false);
        setOutSideDismiss(false);
        setBackPressEnable(false);
        Glide.with(ZUtil.getContext()).load(mData.pict_url).into(mIvImg);
        // Three leading tab characters indent the start of the title text.
        mTvShopInfo.setText("\t\t\t" + mData.title);
        String queryType = mData.shop_type;
        // These visibilities are reset on every show(), so a reused popup starts from the same
        // state.
        mMLlHeight.setVisibility(View.VISIBLE);
        mLlPdd.setVisibility(View.GONE);
        // shop_type is a code string compared exactly. Any value not listed, including an empty
        // string, falls through to taobao_icon2.
        if (queryType.equals("10")) {//京东
            mIvIcon.setImageResource(R.drawable.jingdong);
        } else if (queryType.equals("11")) {//拼多多
            mIvIcon.setImageResource(R.drawable.pinduoduo);
        } else if (queryType.equals("12")) {//唯品会
            mIvIcon.setImageResource(R.drawable.vph);
        } else if (queryType.equals("30")) {//快手小店
            mIvIcon.setImageResource(R.drawable.ks_icon);
        } else if (queryType.equals("32")) {//抖音
            mIvIcon.setImageResource(R.drawable.dy_mini_logo);
        } else if (queryType.equals("1")) {//天猫
            mIvIcon.setImageResource(R.drawable.tianmao_icon2);
        } else {//淘宝
            mIvIcon.setImageResource(R.drawable.taobao_icon2);
        }
        if (!ZUtil.isEmpty(mData.provcity)) {
            mTvAddress.setText(mData.provcity);
        } else {
            mTvAddress.setVisibility(View.GONE);
        }

        // A non-zero super_money takes priority for the coupon text. The badge is still hidden
        // when quan_money is empty, "0" or "0.00", even though the texts below are set. For
        // example, super_money "5" with quan_money "0" leaves the badge hidden.
        if (!ZUtil.isEmpty(mData.super_money) && !mData.super_money.equals("0")) {
            mFlQuan.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(mData.quan_money) || mData.quan_money.equals("0") || mData.quan_money.equals("0.00")) {
                mFlQuan.setVisibility(View.GONE);
            }
            mTvQuan1.setText("券" + mData.super_money);
            mTvQuan2.setText("券" + mData.super_money);
            // The check uses the length of "券" plus the amount. "券20" has length 3 and uses the
            // short pair (tv_quan1, iv_quan1). "券10.5" has length 5 and uses the long pair
            // (tv_quan2, iv_quan2). Amounts of up to two characters therefore get the short
            // layout.
            mIvQuan1.setVisibility(mTvQuan1.getText().toString().length() > 3 ? View.GONE : View.VISIBLE);
            mIvQuan2.setVisibility(mTvQuan1.getText().toString().length() > 3 ? View.VISIBLE : View.GONE);
            mTvQuan2.setVisibility(mTvQuan1.getText().toString().length() > 3 ? View.VISIBLE : View.GONE);
            mTvQuan1.setVisibility(mTvQuan1.getText().toString().length() > 3 ? View.GONE : View.VISIBLE);
        } else {
            // Without super_money, quan_money is used only when it is not empty, "0" or "0.00".
            // Otherwise the whole badge is hidden.
            if (!TextUtils.isEmpty(mData.quan_money) && !mData.quan_money.equals("0") && !mData.quan_money.equals("0.00")) {
                mFlQuan.setVisibility(View.VISIBLE);
                mTvQuan1.setText("券" + mData.quan_money);
                mTvQuan2.setText("券" + mData.quan_money);
                mIvQuan1.setVisibility(mTvQuan1.getText().toString().length() > 3 ? View.GONE : View.VISIBLE);
                mIvQuan2.setVisibility(mTvQuan1.getText().toString().length() > 3 ? View.VISIBLE : View.GONE);
                mTvQuan2.setVisibility(mTvQuan1.getText().toString().length() > 3 ? View.VISIBLE : View.GONE);
                mTvQuan1.setVisibility(mTvQuan1.getText().toString().length() > 3 ? View.GONE : View.VISIBLE);
            } else {
                mFlQuan.setVisibility(View.GONE);
            }
        }
        // Rebate text is chosen in this order: money_str as given, then commission, then
        // reback_money. In the last case the view is hidden if reback_money is empty, but its text
        // is still set.
        if (!ZUtil.isEmpty(mData.money_str)) {
            mTvFan.setVisibility(View.VISIBLE);
            mTvFan.setText(mData.money_str);
        } else {
            if (ZUtil.isEmpty(mData.commission)) {
                mTvFan.setVisibility(ZUtil.isEmpty(mData.reback_money) ? View.GONE : View.VISIBLE);
                mTvFan.setText("约返" + mData.reback_money);
            } else {
                mTvFan.setVisibility(View.VISIBLE);
                mTvFan.setText("约返" + mData.commission);
            }
        }
        // For shop_type "11" the rebate text is overwritten with fanli_money. Visibility keeps
        // whatever the branch above chose.
        if (queryType.equals("11")) {
            mTvFan.setText("约返" + mData.fanli_money);
        }
        mTvShopName.setText(mData.shop_name);
        // A volume of 0 falls back to the preformatted volume_str. Any other count is shown as "已售
        // " followed by the number.
        if (mData.volume == 0) {
            mTvSold.setText(mData.volume_str);
        } else {
            mTvSold.setText("已售 " + mData.volume);
        }
        // Concatenating with "" turns price into a String whatever its field type.
        mTvPrice.setText("" + mData.price);
        mTvOldPrice.setText(" ¥ " + mData.taobao_price);

        showPopupWindow();
    }
}
