package com.brataren.activitys.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brataren.activitys.R;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.ZUtil;

/**
 * Sort bar of the home pages: 上新, 销量, 折扣 and 价格 in one row. The views are built in code, so
 * it needs no layout resource.
 * <p>
 * The order values are the server's "order" codes, the same ones LinearSelectView uses: "1" 上新,
 * "4" 销量, "5" 折扣, and "2" / "3" for the two directions of the price option. The selected
 * option's text is highlighted; the price arrow shows which price direction is active.
 */
public class SelectViewHome extends LinearLayout {

    private static final String ORDER_NEW = "1";
    private static final String ORDER_PRICE_UP = "2";
    private static final String ORDER_PRICE_DOWN = "3";
    private static final String ORDER_SALES = "4";
    private static final String ORDER_DISCOUNT = "5";

    private TextView newText;
    private TextView salesText;
    private TextView discountText;
    private TextView priceText;
    private ImageView priceArrow;

    private int selectedColor;
    private int normalColor;

    /**
     * The order now shown as selected. "1" matches the pagers' starting sort.
     */
    private String nowOrder = ORDER_NEW;

    private ClicEvent clicEvent;

    public SelectViewHome(Context context) {
        super(context);
        initView(context);
    }

    public SelectViewHome(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SelectViewHome(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        selectedColor = ZUtil.getColor(R.color.color_F62F55);
        normalColor = ZUtil.getColor(R.color.color_333333);

        newText = createOption(context, "上新");
        salesText = createOption(context, "销量");
        discountText = createOption(context, "折扣");
        addView(newText, optionParams());
        addView(salesText, optionParams());
        addView(discountText, optionParams());

        // The price option is a text with an arrow, so the whole cell takes the tap.
        LinearLayout priceLayout = new LinearLayout(context);
        priceLayout.setOrientation(HORIZONTAL);
        priceLayout.setGravity(Gravity.CENTER);
        priceText = createOption(context, "价格");
        priceText.setClickable(false);
        priceLayout.addView(priceText, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        priceArrow = new ImageView(context);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        arrowParams.leftMargin = ZUtil.dip2px(context, 3);
        priceLayout.addView(priceArrow, arrowParams);
        addView(priceLayout, optionParams());

        newText.setOnClickListener(v -> onOptionClick(ORDER_NEW));
        salesText.setOnClickListener(v -> onOptionClick(ORDER_SALES));
        discountText.setOnClickListener(v -> onOptionClick(ORDER_DISCOUNT));
        priceLayout.setOnClickListener(v -> onOptionClick(nextPriceOrder()));

        showOrder(nowOrder);
    }

    private TextView createOption(Context context, String text) {
        TextView option = new TextView(context);
        option.setText(text);
        option.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        option.setTextColor(normalColor);
        option.setGravity(Gravity.CENTER);
        int padding = ZUtil.dip2px(context, 10);
        option.setPadding(0, padding, 0, padding);
        return option;
    }

    private LinearLayout.LayoutParams optionParams() {
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
    }

    /**
     * A tap on the selected price option flips its direction ("2" to "3" and back); a tap coming
     * from another option starts at "2".
     */
    private String nextPriceOrder() {
        if (ORDER_PRICE_UP.equals(nowOrder)) {
            return ORDER_PRICE_DOWN;
        }
        if (ORDER_PRICE_DOWN.equals(nowOrder)) {
            return ORDER_PRICE_UP;
        }
        return ORDER_PRICE_UP;
    }

    /**
     * The view is updated before the callback, so getNowOrder already returns the tapped order
     * inside it.
     */
    private void onOptionClick(String order) {
        MyLogUtil.showLog("排序 order------------>" + order);
        showOrder(order);
        if (clicEvent != null) {
            clicEvent.onSortClick(order);
        }
    }

    /**
     * Marks the option for order as selected without calling the ClicEvent, so it is safe to call
     * from inside the callback. A null order is ignored.
     */
    public void onSelect(String order) {
        if (order == null) {
            return;
        }
        showOrder(order);
    }

    private void showOrder(String order) {
        nowOrder = order;
        newText.setTextColor(normalColor);
        salesText.setTextColor(normalColor);
        discountText.setTextColor(normalColor);
        priceText.setTextColor(normalColor);
        priceArrow.setImageResource(R.drawable.jiantou_moren);
        // Arrows as in LinearSelectView: "2" shows jiantou_buttom and "3" jiantou_up.
        switch (order) {
            case ORDER_NEW:
                newText.setTextColor(selectedColor);
                break;
            case ORDER_SALES:
                salesText.setTextColor(selectedColor);
                break;
            case ORDER_DISCOUNT:
                discountText.setTextColor(selectedColor);
                break;
            case ORDER_PRICE_UP:
                priceText.setTextColor(selectedColor);
                priceArrow.setImageResource(R.drawable.jiantou_buttom);
                break;
            case ORDER_PRICE_DOWN:
                priceText.setTextColor(selectedColor);
                priceArrow.setImageResource(R.drawable.jiantou_up);
                break;
            default:
                // An unknown order is kept but leaves every option unselected.
                break;
        }
    }

    /**
     * The order now selected, as sent to the server in "order".
     */
    public String getNowOrder() {
        return nowOrder;
    }

    /**
     * Called on every tap, including a tap on the option already selected.
     */
    public void setClicEvent(ClicEvent clicEvent) {
        this.clicEvent = clicEvent;
    }

    /**
     * Receives the tapped option's order, e.g. "2" or "3" for the two price directions.
     */
    public interface ClicEvent {
        void onSortClick(String nowOrder);
    }
}
