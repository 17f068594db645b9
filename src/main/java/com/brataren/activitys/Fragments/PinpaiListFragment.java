/*
 * Fetches a category list from the server, builds one text tab per category inside a horizontal
 * scroll strip, and pairs each tab with a PinPaiPagerNewView page in a ViewPager. onCreateView
 * runs initViews before loadCategories so the colors, map and page list exist when the response
 * reaches the handler. The handler then calls parseCategories before setupPagers, because
 * setupPagers reads the tabViews array that parsing fills. A tab tap goes through tabIndexMap to
 * move the pager, and each page change recolors the tabs, loads page data on first view and
 * scrolls the strip using offsets measured after layout.
 */
package com.brataren.activitys.Fragments;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brataren.activitys.R;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.NetRequestUtil;
import com.brataren.activitys.widget.PinPaiPagerNewView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：切换品牌tab页面
 */
public class PinpaiListFragment extends Fragment {


    /**
     * Maps each category id, which is also stored as its tab's tag, to the shared tab and page
     * index; filled in setupPagers and read by TabClickListener.
     */
    private Map<String, Integer> tabIndexMap;
    private Context context;
    private View rootView;

    private ViewPager viewPager;
    private ArrayList<PinPaiPagerNewView> pagerViews;


    private int selectedColor;
    private int normalColor;
    private TextView[] tabViews;
    /**
     * Left x position of each tab within the strip, built from the widths of the tabs before it;
     * for example widths 100 and 80 give offsets 0, 100 and 180.
     */
    private int[] tabOffsets;


    /**
     * Index of the highlighted tab; onPageSelected restyles this tab as normal before moving the
     * highlight to the new page.
     */
    private int currentPosition = 0;

    private int maxTabs = 5;


    private HorizontalScrollView kindScrollView;

    /**
     * Only messages with what 0x01 are handled; the raw response text arrives in the bundle under
     * "response".
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0x01) {
                String data = msg.getData().getString("response");
                parseCategories(data);
                // 设置页面数据
                setupPagers();
            }
        }
    };


    private void loadCategories() {
        // The result is posted to the handler with what 0x01, the code handleMessage checks for.
        NetRequestUtil netRequestUtil = new NetRequestUtil("/Index/getCatesForBrandsList?_ajax_=1");
        netRequestUtil.get(handler, 0x01);
    }


    /**
     * 解析所有tab信息
     */
    private void parseCategories(String CategoReries) {
        try {
            JSONObject jsonObject = new JSONObject(CategoReries);
            int error = jsonObject.getInt("error");
            // Tabs are built only when error is 0; otherwise tabViews stays null and setupPagers
            // returns at once.
            if (error == 0) {
                JSONArray cates = jsonObject.optJSONArray("cates");
                LinearLayout kindScrollViewInnter = rootView.findViewById(R.id.ly_ho_kind_scroll);
                tabOffsets = new int[cates.length()];
                tabViews = new TextView[cates.length()];
                for (int i = 0; i < cates.length(); i++) {

                    TextView textView = new TextView(context);

                    // Kept in tabViews so setupPagers can attach a click listener and create the
                    // matching page for each tab.
                    tabViews[i] = textView;
                    JSONObject cate = cates.getJSONObject(i);
                    String id = cate.optString("id");
                    textView.setText(cate.optString("cate_name"));

                    textView.setPadding(20, 0, 20, 10);

                    // The first tab starts highlighted, matching the initial currentPosition of 0.
                    if (i == 0) {
                        textView.setTextColor(selectedColor);
                    } else {
                        textView.setTextColor(normalColor);
                    }
                    // The tag carries the category id, which setupPagers reads back to build the
                    // page and fill tabIndexMap.
                    textView.setTag(id);

                    kindScrollViewInnter.addView(textView);
                }


                // 布局完成后计算每个tab的横向偏移
                kindScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Tab widths are zero until the strip is laid out, which is why this loop
                        // runs from a posted Runnable; each offset is the previous offset plus the
                        // previous tab's width.
                        for (int i = 0; i < tabOffsets.length; i++) {

                            if (i == 0) {
                                tabOffsets[i] = 0;
                            } else {
                                tabOffsets[i] = tabOffsets[i - 1] + tabViews[i - 1].getWidth();
                            }

                        }
                    }
                });


            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure is only logged; no pages are created from this method.
            MyLogUtil.showLog("种类数据解析错误" + e.toString());
        }
    }




    private void setupPagers() {
        // Nothing is built when parsing produced no tabs.
        if (tabViews == null) {
            return;
        }

        ArrayList<View> views = new ArrayList<View>();

        // One listener serves all tabs; it finds the index from the clicked tab's tag.
        TabClickListener tabClickListener = new TabClickListener();

        for (int i = 0; i < tabViews.length; i++) {

            TextView mTabView = tabViews[i];
            String id = mTabView.getTag().toString();
            tabViews[i].setOnClickListener(tabClickListener);
            PinPaiPagerNewView pinPaiPagerView = new PinPaiPagerNewView(getActivity(), id);


            // The first page loads its data at once because onPageSelected does not fire for the
            // page shown initially; every other page loads when first selected.
            if (i == 0) {
                mTabView.getPaint().setFakeBoldText(true);
                pinPaiPagerView.loadHeadData();
            }

            pagerViews.add(pinPaiPagerView);
            views.add(pinPaiPagerView.mView);
            // Position i refers to the same category in tabViews, pagerViews, views and
            // tabIndexMap, so a page position can index any of them.
            tabIndexMap.put(id, i);
        }

        TabPagerAdapter pagerAdapter = new TabPagerAdapter(views);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {

                // mISloadData decides whether a page still needs its first load.
                if (!pagerViews.get(arg0).mISloadData) {
                    pagerViews.get(arg0).loadHeadData();
                }

                tabViews[currentPosition].setTextColor(normalColor);


                // The tab titled "大牌专区" keeps its bold text even after it is deselected.
                if (!tabViews[currentPosition].getText().toString().equals("大牌专区")) {
                    tabViews[currentPosition].getPaint().setFakeBoldText(false);
                }


                tabViews[arg0].setTextColor(selectedColor);
                tabViews[arg0].getPaint().setFakeBoldText(true);

                currentPosition = arg0;
                MyLogUtil.showLog("withs---------->" + currentPosition);
                // Scrolls the strip so the selected tab starts at its left edge, using the offsets
                // computed after layout.
                kindScrollView.scrollTo(tabOffsets[arg0], 0);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }


    private void initViews() {


        selectedColor = context.getResources().getColor(R.color.kind_red);
        normalColor = context.getResources().getColor(R.color.kind_black);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        kindScrollView = (HorizontalScrollView) rootView.findViewById(R.id.sc_kind);
        tabIndexMap = new HashMap<String, Integer>();
        pagerViews = new ArrayList<PinPaiPagerNewView>();
        currentPosition = 0;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_pinpai_list, container, false);

        this.context = getActivity();


        initViews();
        // Started last so the handler can rely on every field set in initViews.
        loadCategories();

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        /** 不保存状态，不调用父类实现 */
    }


    private class TabClickListener implements View.OnClickListener {


        @Override
        public void onClick(View arg0) {
            // 只有tag设置过，这里就能取到
            int age = tabIndexMap.get(arg0.getTag().toString());
            viewPager.setCurrentItem(age);
        }
    }


    /**
     * Holds the prebuilt page views; instantiateItem returns the view itself as the page key,
     * which is why isViewFromObject compares by identity.
     */
    private class TabPagerAdapter extends PagerAdapter {
        ArrayList<View> views;

        public TabPagerAdapter(ArrayList<View> v) {
            views = v;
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
            container.addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }
}
