/*
 * A horizontal tab bar of categories built from the app-wide configuration list. Initialisation
 * inflates the bar into this layout, binds its views and creates one TextView per entry, with
 * "cate" as text and "id" as tag. The first tab starts selected. A tab click is debounced and then
 * acts only on an unselected tab: it restyles the tab, scrolls to the tab's precomputed offset and
 * notifies the listener. The offsets are cumulative tab widths, computed in a post after layout.
 */
package com.brataren.activitys.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.data.ConfigInfos;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.NullISUtil;

import java.util.Date;
import java.util.Map;

public class ScrollerViewKind extends LinearLayout {
    @BindView(R.id.ly_kind_scroll)
    LinearLayout lyKindScroll;
    @BindView(R.id.kind_scroll)
    HorizontalScrollView kindScroll;
    private long lastClickTime;
    private TextView selectedView;
    /**
     * The arrays are indexed by configuration position. They stay null when the configuration is
     * missing, so the position-based methods below need a built bar.
     */
    private TextView[] kindViews;
    private Integer[] kindOffsets;
    private Context context;
    /**
     * kindCount stays 0 when no tabs were built.
     */
    public int kindCount = 0;
    private int selectedColor;
    private int normalColor;


    public ScrollerViewKind(Context context) {
        super(context);
        init(context);
    }

    public ScrollerViewKind(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScrollerViewKind(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ScrollerViewKind(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_kind_scrollview, this);
        this.context = context;
        // Binding has to follow the inflate, or the bound ids are not in the hierarchy yet.
        ButterKnife.bind(this);
        normalColor = context.getResources().getColor(R.color.kind_black);
        selectedColor = context.getResources().getColor(R.color.kind_red);
        buildKindViews();
    }

    private void buildKindViews() {
        // Either early return leaves no tabs, null arrays and a kindCount of 0.
        if (NullISUtil.isNull()) {
            MyLogUtil.showLog("配置为空");
            return;

        }else if(MyApplication.getInstance().configInfos.arrayList==null){
            MyLogUtil.showLog("配置为空2");
            return;

        }
        ConfigInfos configInfos = MyApplication.getInstance().configInfos;
        kindCount = configInfos.arrayList.size();
        kindViews = new TextView[kindCount];
        kindOffsets = new Integer[kindCount];
        for (int i = 0; i < kindCount; i++) {
            View kindView = inflate(context, R.layout.item_kind_home, null);
            TextView tvKind = (TextView) kindView.findViewById(R.id.tv_kind);
            kindViews[i] = tvKind;
            // A null entry leaves its tab blank and untagged, so getKindId for that position has
            // no tag to read.
            if (configInfos.arrayList.get(i) != null) {
                Map<String, String> longLongMap = configInfos.arrayList.get(i);
                MyLogUtil.showLog("种类名称---------" + longLongMap.get("cate") + longLongMap.get("id"));
                tvKind.setText(longLongMap.get("cate"));
                tvKind.setTag(longLongMap.get("id"));
            }
            // The first tab gets the bold and colour styling but not the focus background that
            // selectKindView adds.
            if (i == 0) {
                selectedView = tvKind;
                //******************加粗
                tvKind.getPaint().setFakeBoldText(true);
                tvKind.setTextColor(selectedColor);
            }
            // This copies the index into an effectively final local so the lambda can capture it.
            int position = i;
            tvKind.setOnClickListener(v -> onKindClicked(position, v));
            lyKindScroll.addView(kindView);
        }
        computeKindOffsets();
    }

    private void onKindClicked(int position, View v) {
        long currentTime = new Date().getTime();
        // A click within 2000 ms of the last accepted one is ignored. A click on the
        // already-selected tab still restarts that window, because the time is stored before the
        // colour check.
        if (currentTime - lastClickTime < 2000) {
            return;
        }
        lastClickTime = currentTime;
        TextView kindView = (TextView) v;
        // The text colour is used as the selection flag, so clicking the current tab does nothing
        // further.
        if (kindView.getCurrentTextColor() == normalColor) {
            initTextStatus(position);
            if(clickListener!=null) {
                clickListener.onKindSelected(kindView.getText().toString(), position);
            }
        }
    }

    private void computeKindOffsets() {
        // Posting defers the loop until after layout, when the tab widths are known. With widths
        // 120 and 90, the offsets become 0, 120 and 210.
        lyKindScroll.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < lyKindScroll.getChildCount(); i++) {
                    if (i == 0) {
                        kindOffsets[0] = 0;
                    } else {
                        kindOffsets[i] = kindOffsets[i - 1] + kindViews[i - 1].getWidth();
                    }
                    MyLogUtil.showLog(i + "按钮 距离 " + kindOffsets[i]);
                }
            }
        });
    }

    public String getKindId(int position) {
        return kindViews[position].getTag().toString();
    }

    public String getKindName(int position) {
        return kindViews[position].getText().toString();
    }


    /**
     * Selecting in code does not call the listener. It needs the posted offsets to exist first,
     * because a null offset would fail when unboxed for scrollTo.
     */
    public void initTextStatus(int position) {
        TextView kindView = kindViews[position];
//设置为选中状态
        selectKindView(kindView);
        if (kindScroll != null) {
            kindScroll.scrollTo(kindOffsets[position], 0);
        }
    }

    public interface KindClickEvent {
        void onKindSelected(String kindName, int position);
    }

    /**
     * With no listener set, clicks only update the bar itself.
     */
    private KindClickEvent clickListener;

    public void setKindClickEvent(KindClickEvent clickListener) {
        this.clickListener = clickListener;
    }

    private void selectKindView(TextView view) {
        // The previous tab is reset before the new one is styled, so when the same view is passed
        // it still ends up selected.
        selectedView.setBackgroundResource(R.drawable.shape_null);
        selectedView.getPaint().setFakeBoldText(false);
        selectedView.setTextColor(normalColor);
        view.setTextColor(selectedColor);
        view.setBackgroundResource(R.drawable.shape_focus1);
        view.getPaint().setFakeBoldText(true);
        selectedView = view;
    }

}
