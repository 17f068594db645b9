/*
 * Popup of search filters: a minimum and maximum price plus four on/off options, where the rows
 * shown depend on a query type that must be set before show(). Each option keeps its state in its
 * view's tag as "0" or "1". Its toggle method changes the background, text color and icon
 * together, and reset() clears them all. Leading zeros are stripped from the price fields as the
 * user types, and the two prices are put in order whenever a layout pass finds the keyboard
 * hidden. The confirm button hands the prices and tags to the OnClickSure listener and then
 * dismisses the popup.
 */
package com.brataren.activitys.ui.pop;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.brataren.activitys.R;

import razerdp.basepopup.BasePopupWindow;

public class SearchOptionsPop extends BasePopupWindow {

    /**
     * Cast from the constructor's context, and used to check whether the soft keyboard is visible.
     */
    public Activity activity;
    private LinearLayout priceLayout;
    private LinearLayout ptLayout;
    private LinearLayout couponLayout;
    private LinearLayout selfLayout;
    private LinearLayout noFreightLayout;
    private TextView ptView;
    private TextView couponView;
    private TextView selfView;
    private TextView noFreightView;
    private ImageView ptIcon;
    private ImageView couponIcon;
    private ImageView selfIcon;
    private ImageView noFreightIcon;
    private EditText minPriceInput;
    private EditText maxPriceInput;
    public TextView sureView;
    /**
     * Read only by show(). A null value or a code not listed in applyQueryType shows only the
     * price row.
     */
    private String queryType;
    public TextView resetView;
    public InputMethodManager inputMethodManager;
    /**
     * If no listener is set, confirming only dismisses the popup.
     */
    public OnClickSure onClickSure;

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    public SearchOptionsPop(Context context) {
        super(context);
        setContentView(onCreateContentView());
        activity = (Activity) context;
    }

    public View onCreateContentView() {
        View root = createPopupById(R.layout.search_options_pop);
        ptLayout = root.findViewById(R.id.ll_pt);
        priceLayout = root.findViewById(R.id.ll_jg);
        couponLayout = root.findViewById(R.id.ll_yhj);
        selfLayout = root.findViewById(R.id.ll_zy);
        noFreightLayout = root.findViewById(R.id.ll_bybt);

        ptView = root.findViewById(R.id.tv_pt);
        couponView = root.findViewById(R.id.tv_yhj);
        selfView = root.findViewById(R.id.tv_zy);
        noFreightView = root.findViewById(R.id.tv_bybt);

        ptIcon = root.findViewById(R.id.iv_pt);
        couponIcon = root.findViewById(R.id.iv_yhj);
        selfIcon = root.findViewById(R.id.iv_zy);
        noFreightIcon = root.findViewById(R.id.iv_bybt);

        minPriceInput = root.findViewById(R.id.minPrice);
        maxPriceInput = root.findViewById(R.id.maxPrice);
        resetView = root.findViewById(R.id.tv_reset);
        sureView = root.findViewById(R.id.tv_sure);

        // Only its null check is used, as a gate in onGlobalLayout.
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Runs on every layout pass, including keyboard show and hide. While the keyboard is
        // reported hidden, the min/max order is normalized.
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> onGlobalLayout());

        bindListeners();
        return root;
    }

    // 根据类型设置显示项
    private void applyQueryType(String type) {
        ptLayout.setVisibility(View.GONE);
        priceLayout.setVisibility(View.GONE);
        couponLayout.setVisibility(View.GONE);
        selfLayout.setVisibility(View.GONE);
        noFreightLayout.setVisibility(View.GONE);

        if ("0".equals(type)) {
            ptLayout.setVisibility(View.VISIBLE);
            priceLayout.setVisibility(View.VISIBLE);
            couponLayout.setVisibility(View.VISIBLE);
        } else if ("10".equals(type)) {
            selfLayout.setVisibility(View.VISIBLE);
            couponLayout.setVisibility(View.VISIBLE);
            priceLayout.setVisibility(View.VISIBLE);
            noFreightLayout.setVisibility(View.VISIBLE);
        } else if ("11".equals(type)) {
            couponLayout.setVisibility(View.VISIBLE);
            noFreightLayout.setVisibility(View.VISIBLE);
        } else if ("12".equals(type)) {
            priceLayout.setVisibility(View.VISIBLE);
        } else if ("32".equals(type)) {
            priceLayout.setVisibility(View.VISIBLE);
        } else if ("30".equals(type)) {
            priceLayout.setVisibility(View.VISIBLE);
        } else {
            priceLayout.setVisibility(View.VISIBLE);
        }
    }


    private void bindListeners() {
        // 去掉输入开头多余的0
        EditText minPrice = minPriceInput;
        // Each field gets its own watcher instance bound to that field.
        minPrice.addTextChangedListener(new ZeroTrimWatcher(minPrice));
        EditText maxPrice = maxPriceInput;
        maxPrice.addTextChangedListener(new ZeroTrimWatcher(maxPrice));

        ptView.setOnClickListener(v -> onPtClick(v));
        couponView.setOnClickListener(v -> onCouponClick(v));
        selfView.setOnClickListener(v -> onSelfClick(v));
        noFreightView.setOnClickListener(v -> onNoFreightClick(v));
        resetView.setOnClickListener(v -> onResetClick(v));
        sureView.setOnClickListener(v -> onSureClick(v));
    }

    private void onGlobalLayout() {
        // The keyboard check is made against the activity's window.
        boolean isKeyboardVisible = KeyboardUtils.isSoftInputVisible(activity);
        if (inputMethodManager != null && !isKeyboardVisible) {
            normalizePriceRange();
        }
    }

    /**
     * Removes one leading zero per edit. Editing inside afterTextChanged runs the watcher again,
     * so "007" becomes "07" and then "7". A lone "0" is kept, and "0.5" becomes ".5".
     */
    private class ZeroTrimWatcher implements TextWatcher {
        private EditText editText;

        public ZeroTrimWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String value = s.toString();
            if (value.length() > 1 && value.startsWith("0")) {
                s.replace(0, 1, "");
            }
        }
    }

    private void onPtClick(View v) {
        togglePt();
    }

    private void onCouponClick(View v) {
        toggleCoupon();
    }

    private void onSelfClick(View v) {
        toggleSelf();
    }

    private void onNoFreightClick(View v) {
        toggleNoFreight();
    }

    private void onResetClick(View v) {
        reset();
    }

    /**
     * When both fields are numbers, they are passed in order: min "50" and max "20" are sent as
     * ("20", "50"), and equal values "30" and "30" are sent as ("", "30"). If either field is
     * empty, both are passed as typed. If both are filled but one is not a number, the exception
     * is caught, the listener is not called, and the popup still closes.
     */
    private void onSureClick(View v) {
        if (onClickSure != null) {
            String minText = textOf(minPriceInput);
            String maxText = textOf(maxPriceInput);
            if (!minText.isEmpty() && !maxText.isEmpty()) {
                try {
                    double minVal = Double.parseDouble(minText);
                    double maxVal = Double.parseDouble(maxText);
                    if (minVal > maxVal) {
                        onClickSure.onSure(textOf(maxPriceInput),
                                textOf(minPriceInput),
                                tagOf(ptView),
                                tagOf(selfView),
                                tagOf(couponView),
                                tagOf(noFreightView));
                    } else if (minVal == maxVal) {
                        onClickSure.onSure("", textOf(maxPriceInput),
                                tagOf(ptView),
                                tagOf(selfView),
                                tagOf(couponView),
                                tagOf(noFreightView));
                    } else {
                        onClickSure.onSure(textOf(minPriceInput),
                                textOf(maxPriceInput),
                                tagOf(ptView),
                                tagOf(selfView),
                                tagOf(couponView),
                                tagOf(noFreightView));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                onClickSure.onSure(
                        textOf(minPriceInput),
                        textOf(maxPriceInput),
                        tagOf(ptView),
                        tagOf(selfView),
                        tagOf(couponView),
                        tagOf(noFreightView)
                );
            }
        }
        dismiss();
    }

    /**
     * Swaps the two fields when min is greater than max, so "50" and "20" become "20" and "50".
     * Each setText runs that field's zero-trimming watcher. Whether or not a swap happens, the
     * cursor of the focused field is moved to its end.
     */
    private void normalizePriceRange() {
        String minText = minPriceInput.getText().toString();
        String maxText = maxPriceInput.getText().toString();
        if (!minText.isEmpty() && !maxText.isEmpty()) {
            try {
                double minVal = Double.parseDouble(minText);
                double maxVal = Double.parseDouble(maxText);
                if (minVal > maxVal) {
                    minPriceInput.setText(maxText);
                    maxPriceInput.setText(minText);
                }
                if (minPriceInput.hasFocus()) {
                    minPriceInput.setSelection(minPriceInput.getText().length());
                }
                if (maxPriceInput.hasFocus()) {
                    maxPriceInput.setSelection(maxPriceInput.getText().length());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A tag of "0" switches the option on. Any other tag, null included, switches it off. The
     * other three toggles follow the same rule.
     */
    private void toggleNoFreight() {
        if ("0".equals(tagOf(noFreightView))) {
            noFreightView.setBackgroundResource(R.drawable.corner10_radius_ffedf0);
            noFreightView.setTextColor(ColorUtils.getColor(R.color.color_F62F55));
            noFreightIcon.setVisibility(View.VISIBLE);
            noFreightView.setTag("1");
        } else {
            noFreightView.setBackgroundResource(R.drawable.corner10_radius_f0f0f0);
            noFreightView.setTextColor(ColorUtils.getColor(R.color.color_333333));
            noFreightIcon.setVisibility(View.GONE);
            noFreightView.setTag("0");
        }
    }

    /**
     * Same on/off rule as toggleNoFreight, applied to the pt option.
     */
    private void togglePt() {
        if ("0".equals(tagOf(ptView))) {
            ptView.setBackgroundResource(R.drawable.corner10_radius_ffedf0);
            ptView.setTextColor(ColorUtils.getColor(R.color.color_F62F55));
            ptIcon.setVisibility(View.VISIBLE);
            ptView.setTag("1");
        } else {
            ptView.setBackgroundResource(R.drawable.corner10_radius_f0f0f0);
            ptView.setTextColor(ColorUtils.getColor(R.color.color_333333));
            ptIcon.setVisibility(View.GONE);
            ptView.setTag("0");
        }
    }

    /**
     * Same on/off rule, applied to the coupon option.
     */
    private void toggleCoupon() {
        if ("0".equals(tagOf(couponView))) {
            couponView.setBackgroundResource(R.drawable.corner10_radius_ffedf0);
            couponView.setTextColor(ColorUtils.getColor(R.color.color_F62F55));
            couponIcon.setVisibility(View.VISIBLE);
            couponView.setTag("1");
        } else {
            couponView.setBackgroundResource(R.drawable.corner10_radius_f0f0f0);
            couponView.setTextColor(ColorUtils.getColor(R.color.color_333333));
            couponIcon.setVisibility(View.GONE);
            couponView.setTag("0");
        }
    }

    /**
     * Same on/off rule, applied to the self option.
     */
    private void toggleSelf() {
        if ("0".equals(tagOf(selfView))) {
            selfView.setBackgroundResource(R.drawable.corner10_radius_ffedf0);
            selfView.setTextColor(ColorUtils.getColor(R.color.color_F62F55));
            selfIcon.setVisibility(View.VISIBLE);
            selfView.setTag("1");
        } else {
            selfView.setBackgroundResource(R.drawable.corner10_radius_f0f0f0);
            selfView.setTextColor(ColorUtils.getColor(R.color.color_333333));
            selfIcon.setVisibility(View.GONE);
            selfView.setTag("0");
        }
    }

    private String textOf(EditText et) {
        return et.getText().toString();
    }

    /**
     * Returns null for a view with no tag, and throws ClassCastException if the tag is not a
     * String.
     */
    private String tagOf(TextView tv) {
        return (String) tv.getTag();
    }

    /**
     * The rows are chosen again on every show, so setQueryType must be called before show for a
     * new type to take effect.
     */
    public void show() {
        applyQueryType(queryType);
        showPopupWindow();
    }

    /**
     * Clears every option to "0" and empties both prices. The listener is not called and the popup
     * stays open.
     */
    public void reset() {
        ptView.setBackgroundResource(R.drawable.corner10_radius_f0f0f0);
        ptView.setTextColor(ColorUtils.getColor(R.color.color_333333));
        ptIcon.setVisibility(View.GONE);
        ptView.setTag("0");

        couponView.setBackgroundResource(R.drawable.corner10_radius_f0f0f0);
        couponView.setTextColor(ColorUtils.getColor(R.color.color_333333));
        couponIcon.setVisibility(View.GONE);
        couponView.setTag("0");

        selfView.setBackgroundResource(R.drawable.corner10_radius_f0f0f0);
        selfView.setTextColor(ColorUtils.getColor(R.color.color_333333));
        selfIcon.setVisibility(View.GONE);
        selfView.setTag("0");

        noFreightView.setBackgroundResource(R.drawable.corner10_radius_f0f0f0);
        noFreightView.setTextColor(ColorUtils.getColor(R.color.color_333333));
        noFreightIcon.setVisibility(View.GONE);
        noFreightView.setTag("0");

        minPriceInput.setText("");
        maxPriceInput.setText("");
    }

    public void setOnClickSure(OnClickSure onClickSure) {
        this.onClickSure = onClickSure;
    }

    public interface OnClickSure {
        /**
         * Callers pass the tags in the order ptView, selfView, couponView, noFreightView.
         */
        void onSure(String minPrice, String maxPrice, String pt, String zy, String coupon, String noFreight);
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public OnClickSure getOnClickSure() {
        return onClickSure;
    }

    public String getQueryType() {
        return queryType;
    }
}
