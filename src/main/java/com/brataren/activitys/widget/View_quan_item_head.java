/*
 * Shows a horizontally scrolling row of coupon cards, each with an amount (min) and a "满max可用"
 * condition. `loadData` clears the row and, on the first non-empty load, builds `quanItemBeans`
 * from the JSON objects' min, max and url. Later loads ignore the new array and rebuild the cards
 * from the cached `quanItemBeans`. A tap on a card passes that card's index to `openQuanContent`,
 * and the index matches the card's position in `quanItemBeans`.
 */
package com.brataren.activitys.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brataren.activitys.R;
import com.brataren.activitys.data.QuanItemBean;
import com.brataren.activitys.utils.DensityUtil;
import com.brataren.activitys.utils.MyLogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专门显示品牌优惠券的
 */
public class View_quan_item_head extends LinearLayout {

    private TextView titleView;
    private LinearLayout quanContainer;
    private HorizontalScrollView scrollView;

    private Context context;
    private ViewGroup.LayoutParams layoutParams;
    private int paddingTop = 0;
    private int whiteColor = 0;
    public LinearLayout ly_content;

    private float spacing = 10f;//间隙


    /**
     * 跳转到详情的接口
     */
    public interface OpenQuanContent {
        void onItemClick(int index);
    }

    /**
     * Set by the host; while it is null, card taps do nothing.
     */
    public OpenQuanContent openQuanContent;

    /**
     * Null until the first non-empty load; its null state decides whether cards come from JSON or
     * from this cache.
     */
    public List<QuanItemBean> quanItemBeans;


    public View_quan_item_head(Context context) {
        super(context);
        initView(context);
    }

    /**
     * With a null array, cards are rebuilt from `quanItemBeans`; otherwise the array is parsed and
     * each item is appended to `quanItemBeans`.
     */
    private void addQuanViews(JSONArray array) {
        if (array == null) {
            for (int i = 0; i < quanItemBeans.size(); i++) {
                View view = inflate(context, R.layout.view_quan_pinpai_quan, null);
                TextView quan = (TextView) view.findViewById(R.id.tv_quan);
                TextView manjian = (TextView) view.findViewById(R.id.tv_manjian);

                QuanItemBean bean = quanItemBeans.get(i);

                quan.setText(bean.min);
                // `max` only appears inside the condition text; for example, "100" shows as
                // 满100可用.
                manjian.setText("满" + bean.max + "可用");
                final String url = bean.url;
                // The url is stored as the view's tag; the click handler reports the index
                // instead.
                view.setTag(url);
                // A final copy of the loop index for the listener, so each card reports its own
                // position.
                final int index = i;
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (openQuanContent != null) {
                            //跳转到优惠券内页
                            openQuanContent.onItemClick(index);
                        }

                    }
                });

                quanContainer.addView(view);
            }
        } else {
            for (int i = 0; i < array.length(); i++) {
                View view = inflate(context, R.layout.view_quan_pinpai_quan, null);
                TextView quan = (TextView) view.findViewById(R.id.tv_quan);
                TextView manjian = (TextView) view.findViewById(R.id.tv_manjian);

                JSONObject jsonObject = null;
                try {
                    jsonObject = array.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // `optString` does not throw on a missing key, so an object without min, max or
                // url still produces a card.
                String max = jsonObject.optString("max");
                String min = jsonObject.optString("min");
                String url = jsonObject.optString("url");
                QuanItemBean bean = new QuanItemBean();
                bean.max = max;
                bean.min = min;
                bean.url = url;
                // Appended in array order, so card i and `quanItemBeans` entry i refer to the same
                // coupon.
                quanItemBeans.add(bean);
                quan.setText(min);
                manjian.setText("满" + max + "可用");
                view.setTag(url);
                MyLogUtil.showLog("url值" + url);
                final int index = i;
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (openQuanContent != null) {
                            //跳转到优惠券内页
                            MyLogUtil.showLog("index值" + index);

                            openQuanContent.onItemClick(index);
                        }

                    }
                });

                quanContainer.addView(view);
            }
        }

    }


    private void initView(Context context) {
        inflate(context, R.layout.view_quan_pinpai_ly, this);
        this.context = context;
        titleView = (TextView) findViewById(R.id.tv_quan);
        // Converted from a fixed 30 px by `DensityUtil`.
        spacing = DensityUtil.px2dip(context, 30f);
        quanContainer = (LinearLayout) findViewById(R.id.ly_quan);
        scrollView = (HorizontalScrollView) findViewById(R.id.sc_quan);

        layoutParams = titleView.getLayoutParams();
        paddingTop = titleView.getPaddingTop();
        whiteColor = context.getResources().getColor(R.color.super_white);
    }

    public View_quan_item_head(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public View_quan_item_head(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public View_quan_item_head(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Returns true when cards were built, and false for an empty array or JSON that does not
     * parse.
     */
    public boolean loadData(String promotion) {
        try {
            JSONArray array = new JSONArray(promotion);
            // Runs before the empty check, so all children are removed even when false is
            // returned. Malformed JSON throws before this line and leaves the container untouched.
            quanContainer.removeAllViews();
            if(array.length()==0){
                return false;
            }
            // The first non-empty load creates the cache and fills it from this array.
            if (quanItemBeans == null) {
                quanItemBeans = new ArrayList<>();
                addQuanViews(array);
            } else {
                // Later loads redraw from the cached beans and do not read `array`.
                addQuanViews(null);
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogUtil.showLog("券数据出错" + e.toString());
            return false;
        }
    }




}
