/*
 * Fetches brand categories from the server and turns them into a horizontal strip of text tabs
 * above a ViewPager, with one PinPaiPagerNewView page per category. initListener runs initViews
 * and then requestCategories. The async callback calls parseCategories, which creates the tab
 * TextViews tagged with category ids, and then buildTabs, which creates the pages, fills the
 * id-to-index map and installs the adapter and page listener. tabViews, pages and tabOffsets share
 * the same index, and currentPosition tracks the highlighted tab. Only the first page loads at
 * once; every other page loads the first time it is selected.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brataren.activitys.R;
import com.brataren.activitys.base.BaseActivity;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.NetUtils;
import com.brataren.activitys.widget.PinPaiPagerNewView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PinpaiListAcitivity extends BaseActivity {

    private Context context;
    private ViewPager viewPager;
    private TextView[] tabViews;
    private HorizontalScrollView kindScroll;
    /**
     * Left-edge x position of each tab inside the scroll strip, so that selecting a page can
     * scroll its tab into view; filled in only after layout.
     */
    private int[] tabOffsets;
    /**
     * Maps the category id stored as a tab's tag to its page index, for tab clicks; if two
     * categories share an id, the last index wins.
     */
    private Map<String, Integer> tabIndexMap;
    /**
     * Parallel to tabViews; each page's mISloadData flag decides whether it still needs its first
     * load.
     */
    private ArrayList<PinPaiPagerNewView> pages;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_pinpai_list;
  }

  @Override
  protected void initData() {
  }



    @Override
    protected void initListener() {
        // Must be set before initViews, which reads colors through context.
        context = this;
        initViews();
        // Called after initViews because the response callback uses the colors, map and page list
        // created there.
        requestCategories();
    }

    /**
     * 向后台请求所有分类
     */
    private void requestCategories() {
        // onSuccess must parse before building tabs, since buildTabs reads the tabViews array that
        // parseCategories creates.
        NetUtils.requestGetNet(this, "/Index/getCatesForBrandsList?_ajax_=1", null, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String s = response.body();
                parseCategories(s);
                buildTabs();
            }
        });
    }

    /**
     * Starts at 0 to match the first tab, which parseCategories colors as selected.
     */
    private int currentPosition = 0;

    /**
     * 根据已经获取到的分类，创建其对应的page及其indicator
     */
    private void buildTabs() {
        // tabViews stays null when the error code is non-zero or parsing throws before the array
        // is made; then no pages are built.
        if (tabViews == null)
            return;
        ArrayList<View> views = new ArrayList<>();//page列表
        TabClickListener tabClickListener = new TabClickListener();
        for (int i = 0; i < tabViews.length; i++) {
            TextView tabView = tabViews[i];
            String cateId = tabView.getTag().toString();
            tabViews[i].setOnClickListener(tabClickListener);
            PinPaiPagerNewView pinPaiPagerNewView = new PinPaiPagerNewView(this,cateId);


            // Only the first page loads eagerly; the rest wait for onPageSelected.
            if (i == 0) {
                tabView.getPaint().setFakeBoldText(true);
                pinPaiPagerNewView.loadHeadData();
            }
            pages.add(pinPaiPagerNewView);
            views.add(pinPaiPagerNewView.mView);

            tabIndexMap.put(cateId, i);
        }

        ViewListPagerAdapter adapter = new ViewListPagerAdapter(views);
        viewPager.setAdapter(adapter);


        /*滑动listener*/
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Lazy first load: a page fetches data only when it is first shown.
                if (!pages.get(position).mISloadData) {
                    pages.get(position).loadHeadData();
                }
                tabViews[currentPosition].setTextColor(normalColor);
                // A tab whose text equals this literal keeps its bold look even when deselected.
                if (!tabViews[currentPosition].getText().toString().equals("大牌专区")) {
                    tabViews[currentPosition].getPaint().setFakeBoldText(false);
                }

                tabViews[position].setTextColor(selectedColor);
                tabViews[position].getPaint().setFakeBoldText(true);
                currentPosition = position;
                MyLogUtil.showLog("withs---------->" + currentPosition);

                // Scrolls the strip so the chosen tab's left edge is at the start; e.g. with tab
                // widths 100 and 80, offsets are 0, 100 and 180, so page 2 scrolls to 180.
                kindScroll.scrollTo(tabOffsets[position], 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    /**
     * Takes a View so it can serve as a layout onClick handler; it simply closes the screen.
     */
    public void back(View View){

      finish();
    }

    /**
     * 将获取到的分类名称展示在tab中
     */
    private void parseCategories(String info) {
        try {
            JSONObject jsonObject = new JSONObject(info);
            // getInt throws if "error" is missing, which lands in the catch and leaves no tabs.
            int error = jsonObject.getInt("error");
            if (error == 0) {
                JSONArray cates = jsonObject.optJSONArray("cates");
                LinearLayout cateLayout = (LinearLayout) findViewById(R.id.ly_ho_kind_scroll);
                tabOffsets = new int[cates.length()];
                tabViews = new TextView[cates.length()];
                for (int i = 0; i < cates.length(); i++) {
                    TextView kindView = new TextView(context);
                    tabViews[i] = kindView;
                    JSONObject cate = cates.getJSONObject(i);
                    String id = cate.optString("id");
                    String cateName = cate.optString("cate_name");
                    kindView.setText(cateName);
                    kindView.setPadding(20, 0, 20, 10);
                    if (i == 0)
                        kindView.setTextColor(selectedColor);
                    else
                        kindView.setTextColor(normalColor);
                    // The category id tag is what later links a tab to its page index through
                    // tabIndexMap.
                    kindView.setTag(id);
                    cateLayout.addView(kindView);
                }
                // 布局完成后计算每个tab的横向偏移
                kindScroll.post(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < tabOffsets.length; i++) {
                            if (i == 0)
                                tabOffsets[i] = 0;
                            else
                                tabOffsets[i] = tabOffsets[i - 1] + tabViews[i - 1].getWidth();
                        }
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogUtil.showLog("种类数据解析错误" + e.toString());
        }
    }

    private class TabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String tag = v.getTag().toString();
            // The tag was registered in tabIndexMap by buildTabs, so the lookup maps a tab back to
            // its page.
            int index = tabIndexMap.get(tag);
            viewPager.setCurrentItem(index);
        }
    }

    private int selectedColor;
    private int normalColor;

    private void initViews() {
        selectedColor = context.getResources().getColor(R.color.kind_red);
        normalColor = context.getResources().getColor(R.color.kind_black);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        kindScroll = (HorizontalScrollView) findViewById(R.id.sc_kind);
        tabIndexMap = new HashMap<>();
        pages = new ArrayList<>();
    }

    /**
     * 用View列表给ViewPager填充数据的适配器
     */
    private class ViewListPagerAdapter extends PagerAdapter {

        ArrayList<View> views;

        public ViewListPagerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view itself is returned as the page key, which is why isViewFromObject compares
            // by identity.
            container.addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
