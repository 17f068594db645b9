/*
 * Fills a goods detail popup from a GoodsBean: image, title, platform icon, ship-from address,
 * coupon badge, rebate amount, shop name, sales count, price and a highlighted extra-rebate
 * notice. The constructor inflates the layout and finds every view in onCreateContentView().
 * Callers then set goods and call bindGoods(), which fills the views and shows the popup. The
 * buttons and title are public fields that this class attaches no listeners to, so callers set
 * them up. Coupon amounts pass through formatMoney, and the coupon's side images are resized after
 * layout to match the coupon text height.
 */
package com.brataren.activitys.ui.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.brataren.activitys.R;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.utils.ZUtil;

import razerdp.basepopup.BasePopupWindow;

public class ShopInfoPopup extends BasePopupWindow {
    public TextView sureButton;
    private TextView couponText;

    public View background;

    public GoodsBean goods;

    public TextView titleView;
    public TextView cancelButton;

    private ImageView goodsImage;

    private ImageView platformIcon;

    private TextView rebateText;

    public View pddButtonLayout;

    public View pddCancelButton;
    public ImageView closeButton;
    private ImageView couponLeft;

    private View couponLayout;

    private ImageView couponRight;

    private TextView addressText;

    private TextView shopInfoText;

    private TextView soldText;

    private TextView shopNameText;
    private TextView priceText;
    private TextView moreRebateText;

    private View heightLayout;

    private View pddLayout;

    private String hintText;

    private String titleText;

    private String subtitleText;


    public ShopInfoPopup(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    /**
     * Turns a decimal string into a short price label. Whole numbers print with no decimals;
     * others are rounded to two places with trailing zeros dropped. Empty or non-numeric input
     * gives an empty string.
     */
    private String formatMoney(String priceInput) {
        if (TextUtils.isEmpty(priceInput)) {
            return "";
        }

        try {
            double price = Double.parseDouble(priceInput);
            long roundedPrice = (long) price;

            // Equality with the truncated long means there is no fraction, so "12" and "12.0" both
            // print as 12.
            if (price == roundedPrice) {
                return String.format("%d", roundedPrice);
            } else {
                String formatted = String.format("%.2f", price);
                // This branch is reached only when rounding lands on a whole number: "9.999"
                // formats as 10.00 and returns 10. By contrast, "12.5" formats as 12.50 and the
                // next branch trims it to 12.5.
                if (formatted.endsWith(".00")) {
                    return formatted.substring(0, formatted.length() - 3);
                } else if (formatted.endsWith("0")) {
                    return formatted.substring(0, formatted.length() - 1);
                }
                return formatted;
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 调整券左右图片高度与券文字一致
     */
    private void alignCouponHeight() {
        // Copies the coupon text's measured height onto both side images. Before layout,
        // getHeight() returns 0, which would collapse both images; that is why bindGoods runs this
        // through post.
        final int height = couponText.getHeight();
        ViewGroup.LayoutParams leftParams = couponLeft.getLayoutParams();
        leftParams.height = height;
        couponLeft.setLayoutParams(leftParams);

        ViewGroup.LayoutParams rightParams = couponRight.getLayoutParams();
        rightParams.height = height;
        couponRight.setLayoutParams(rightParams);
    }

    /**
     * 调整券左右图片高度与券文字一致（超级券分支使用）
     */
    private void alignCouponHeightDelayed() {

        // The body matches alignCouponHeight step for step.
        final int height = couponText.getHeight();
        ViewGroup.LayoutParams leftParams = couponLeft.getLayoutParams();
        leftParams.height = height;
        couponLeft.setLayoutParams(leftParams);

        ViewGroup.LayoutParams rightParams = couponRight.getLayoutParams();
        rightParams.height = height;
        couponRight.setLayoutParams(rightParams);
    }

    public View onCreateContentView() {
        View contentView = createPopupById(R.layout.shop_pop);
        background = contentView.findViewById(R.id.ll_bg);
        cancelButton = contentView.findViewById(R.id.tv_cancel);
        closeButton = contentView.findViewById(R.id.iv_close);
        sureButton = contentView.findViewById(R.id.tv_sure);
        titleView = contentView.findViewById(R.id.tv_title);
        goodsImage = contentView.findViewById(R.id.iv_img);
        shopInfoText = contentView.findViewById(R.id.tv_shop_info);
        platformIcon = contentView.findViewById(R.id.iv_icon);
        couponLayout = contentView.findViewById(R.id.fl_quan);
        couponText = contentView.findViewById(R.id.tv_quan_txt);
        couponLeft = contentView.findViewById(R.id.iv_quan_left);
        couponRight = contentView.findViewById(R.id.iv_quan_right);
        addressText = contentView.findViewById(R.id.tv_address);
        rebateText = contentView.findViewById(R.id.tv_fan);
        moreRebateText = contentView.findViewById(R.id.tv_more_fan);
        shopNameText = contentView.findViewById(R.id.tv_shop_name);
        soldText = contentView.findViewById(R.id.tv_sold);

        priceText = contentView.findViewById(R.id.tv_price);
        heightLayout = contentView.findViewById(R.id.ll_height);
        pddLayout = contentView.findViewById(R.id.ll_pdd);
        pddCancelButton = contentView.findViewById(R.id.tv_pdd_cancel);
        pddButtonLayout = contentView.findViewById(R.id.ll_pdd_btn);

        return contentView;
    }

    /**
     * goods must be assigned, and onCreateContentView() must have built the views, before this is called.
     */
    public void bindGoods() {
        // Outside taps and the back key are disabled, so the popup stays open until code dismisses
        // it.
        setOutSideTouchable(false);
        setOutSideDismiss(false);
        setBackPressEnable(false);
        Glide.with(ZUtil.getContext()).load(goods.pict_url).into(goodsImage);

        // Three leading tabs indent the first line of the title.
        shopInfoText.setText("\t\t\t" + goods.title);
        // query_type is turned into a string so the codes can be compared with equals. Any code
        // not listed falls back to the same icon as "0".
        String type = "" + goods.query_type;
        // These two views are set the same way on every call, and nothing below changes them.
        heightLayout.setVisibility(View.VISIBLE);
        pddLayout.setVisibility(View.GONE);
        if (type.equals("10")) {
            platformIcon.setImageResource(R.drawable.jingdong);
        } else if (type.equals("11")) {
            platformIcon.setImageResource(R.drawable.pinduoduo);
        } else if (type.equals("12")) {
            platformIcon.setImageResource(R.drawable.vph);
        } else if (type.equals("30")) {
            platformIcon.setImageResource(R.drawable.ks_icon);
        } else if (type.equals("32")) {
            platformIcon.setImageResource(R.drawable.dy_mini_logo);
        } else if (type.equals("1")) {
            platformIcon.setImageResource(R.drawable.tianmao_icon2);
        } else if (type.equals("0")) {
            platformIcon.setImageResource(R.drawable.taobao_icon2);
        } else {
            platformIcon.setImageResource(R.drawable.taobao_icon2);
        }

        // 发货地点
        if (!ZUtil.isEmpty(goods.provcity)) {
            addressText.setVisibility(View.VISIBLE);
            addressText.setText(goods.provcity);
        } else {
            addressText.setVisibility(View.GONE);
        }

        // A non-zero super_money supplies the coupon amount, but the badge stays visible only if
        // quan_money is also non-empty and not "0" or "0.00". The text and the height alignment
        // run even when the badge ends up hidden. Otherwise quan_money alone decides: for example,
        // quan_money "5.50" shows 券￥5.5.
        if (!ZUtil.isEmpty(goods.super_money) && !goods.super_money.equals("0")) {
            couponLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(goods.quan_money) || goods.quan_money.equals("0") || goods.quan_money.equals("0.00")) {
                couponLayout.setVisibility(View.GONE);
            }
            couponText.setText("券￥" + formatMoney(goods.super_money));

            // 调整左右图片高度与券文字一致
            couponText.post(() -> {
                // 使用post确保布局完成后再获取高度
                alignCouponHeightDelayed();
            });
        } else {
            if (!TextUtils.isEmpty(goods.quan_money) && !goods.quan_money.equals("0") && !goods.quan_money.equals("0.00")) {
                couponLayout.setVisibility(View.VISIBLE);
                couponText.setText("券￥" + formatMoney(goods.quan_money));

                // 调整左右图片高度与券文字一致
                couponText.post(() -> {
                    // 使用post确保布局完成后再获取高度
                    alignCouponHeight();
                });
            } else {
                couponLayout.setVisibility(View.GONE);
            }
        }

        // Type "0" builds the rebate from fanli_money and every other type from commission;
        // share_money and is_new_user500 are then joined on with "+". For example, fanli_money
        // "1.2", share_money "0.5" and is_new_user500 3 give 约返1.2+0.5+3元. If all three are empty
        // or zero, the rebate text is hidden.
        if (type.equals("0")) {

            String commStr = "";

            if (!TextUtils.isEmpty(goods.fanli_money) && !"0".equals(goods.fanli_money)) {
                commStr = goods.fanli_money;
            }
            if (!TextUtils.isEmpty(goods.share_money) && !"0".equals(goods.share_money)) {
                commStr = TextUtils.isEmpty(commStr) ? goods.share_money : commStr + "+" + goods.share_money;
            }

            if (goods.is_new_user500 != 0) {
                if (TextUtils.isEmpty(commStr)) {
                    commStr = goods.is_new_user500 + "";
                } else {
                    commStr = commStr + "+" + goods.is_new_user500;
                }
            }

            if (TextUtils.isEmpty(commStr)) {
                rebateText.setVisibility(View.GONE);
            } else {
                rebateText.setVisibility(View.VISIBLE);
                rebateText.setText("约返" + commStr + "元");
            }
        } else {

            // Same joining as above, but starting from commission.
            String commStr = "";

            if (!TextUtils.isEmpty(goods.commission) && !"0".equals(goods.commission)) {
                commStr = goods.commission;
            }
            if (!TextUtils.isEmpty(goods.share_money) && !"0".equals(goods.share_money)) {
                commStr = TextUtils.isEmpty(commStr) ? goods.share_money : commStr + "+" + goods.share_money;
            }
            if (goods.is_new_user500 != 0) {
                if (TextUtils.isEmpty(commStr)) {
                    commStr = goods.is_new_user500 + "";
                } else {
                    commStr = commStr + "+" + goods.is_new_user500;
                }
            }

            if (TextUtils.isEmpty(commStr)) {
                rebateText.setVisibility(View.GONE);
            } else {
                rebateText.setVisibility(View.VISIBLE);
                rebateText.setText("约返" + commStr + "元");
            }
        }

        shopNameText.setText(goods.shop_name);

        // A zero count shows volume_str as given; any other count is printed after 已售.
        if (goods.volume == 0) {
            soldText.setText(goods.volume_str);
        } else {
            soldText.setText("已售 " + goods.volume);
        }

        // Price falls back from zm_pay_price to coupon_price to price, taking the first non-empty
        // one. The last one is set even if it is empty.
        if (!ZUtil.isEmpty(goods.zm_pay_price)) {
            priceText.setText(goods.zm_pay_price);
        } else if (!ZUtil.isEmpty(goods.coupon_price)) {
            priceText.setText(goods.coupon_price);
        } else {
            priceText.setText(goods.price);
        }

        // more_fanli_money is inserted as it is, without formatMoney.
        String string = "本单预计多返" + goods.more_fanli_money + "元";

        // SpanUtils applies setForegroundColor to the segment appended just before it, so only the
        // 本单预计多返…元 part takes the zhemaired2 color. The text before it and the closing bracket
        // keep the default color.
        SpanUtils.with(moreRebateText)
                .append("★推荐直接在折买搜关键词下单拿返现，件件都能返，且比复制链接多返50%(")
                .append(string)
                .setForegroundColor(ZUtil.getContext().getResources().getColor(R.color.zhemaired2))
                .append(")")
                .create();
        // The popup is shown last, after every view has been filled.
        showPopupWindow();

    }

}
