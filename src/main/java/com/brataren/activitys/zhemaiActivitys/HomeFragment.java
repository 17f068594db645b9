/*
 * Builds the home screen: a horizontal strip of category tabs above a ViewPager with one page per
 * category, plus a grid overlay that lists the same categories. initView reads the home-page JSON
 * from MyApplication. getKindInfo turns its "cates" array into kindInfos with a "全部" entry at
 * index 0, and initKind creates one tab and one page for each entry, using HomeConteView for page
 * 0 and OtherHomeConteView for the rest. Tab taps, grid taps and swipes all go through the pager,
 * and onPageSelected loads that page's content and moves the red highlight. Unless the user has
 * opted out, a background thread requests an update check, and the handler shows a dialog when it
 * receives message 7629.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brataren.activitys.Myadapter.HomeAdapter;
import com.brataren.activitys.Myadapter.KindItemAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.test.Test;
import com.brataren.activitys.utils.InfortUitl;
import com.brataren.activitys.widget.UpdateDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 这是首页的Flagment
 */
public class HomeFragment extends Fragment implements ViewPager.OnPageChangeListener,View.OnTouchListener {
    private View view;
    private ViewGroup home_container;
    private LayoutInflater home_inflater;
    private Context context;
    private HomeAdapter homeAdapter;
    private HorizontalScrollView scrollView;
    private TextView tvind;
    private FrameLayout layout;
    private LinearLayout kind_Scroll_ly;
    private ImageView im_home_kindmore;
    private View kindView;
    private LinearLayout lv_search;
    private GridView gridView;
    private KindItemAdapter kindadapter;
    private TextView tv_kindView_bottom;
    /**
     * Content for page 0, always built with id "0".
     */
    public HomeConteView homeConteView;
    private OtherHomeConteView otherHomeConteView;
    /**
     * One map per tab, in page order: id and cate_name, with p set to "1" for server categories.
     * Index 0 is the fixed "全部" entry.
     */
    private ArrayList<Map<String, String>> kindInfos;
    /**
     * Holds pages 1 and up, so the view for page n is at index n-1.
     */
    private ArrayList<OtherHomeConteView> otherHomeConteViews;
    /**
     * Tab currently shown in red. onPageSelected greys it and uses its width to scroll the strip.
     */
    private TextView tv_last;
    private ViewPager viewPager;
    private ImageView ivsign;
    private LinearLayout.LayoutParams lp;
    private Viewlistener viewlistener;
    private Test test;
    private ArrayList<View> views;
    /**
     * Total number of tabs including "全部". It is set in initKind and used to stop preloading past
     * the last page.
     */
    private int kindnum = 0;
    /**
     * True while kindView is attached to the FrameLayout as an overlay.
     */
    private boolean checked = false;
    /**
     * Data from the last 7629 message; updatedialog reads "desc" and "apk" from it.
     */
    private Bundle bundle;
    /**
     * Index of the page most recently selected in the pager.
     */
    public int pageNum = 0;
    private String homeinforows;
    private MyApplication myApplication;

    /**
     * 创建视图的方法
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        test = new Test("在home页面");

        // The container and inflater are kept because initView, called next, inflates the layout
        // with them.
        home_container = container;
        context = getActivity();
        myApplication = MyApplication.getInstance();
        home_inflater = inflater;
        views = new ArrayList<View>();
        kindInfos = new ArrayList<Map<String, String>>();
        otherHomeConteViews = new ArrayList<OtherHomeConteView>();
        return initView();
    }

    /**
     * 给分类条动态增加TextView
     */
    private void initKind() {
        // 20px margins on each side, full strip height, and a width fitted to each name.
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins(20, 0, 20, 0);
        kindnum = kindInfos.size();
        for (int i = 0; i < kindnum;i++){
            final int position = i;
            tvind = new TextView(context);
            tvind.setLayoutParams(lp);
            tvind.setGravity(Gravity.CENTER);
            Map<String, String> map = kindInfos.get(i);
            String name = map.get("cate_name");
            tvind.setText(name);
            tvind.setTextSize(12);
            // The id tag lets onPageSelected find this tab again with findViewWithTag.
            tvind.setTag(map.get("id"));
            if(i==0){
                tvind.setTextColor(Color.RED);
                tvind.setBackgroundResource(R.drawable.test);
                tv_last = tvind;
                // Page 0 always uses id "0" and has showContetn called right away. Other pages
                // only get it from onPageSelected.
                homeConteView = new HomeConteView(context, "0");
                homeConteView.showContetn();
                views.add(homeConteView.showView());
            }else{
                otherHomeConteView = new OtherHomeConteView(context,kindInfos.get(i).get("id"));
                otherHomeConteViews.add(otherHomeConteView);
                views.add(otherHomeConteView.showView());
                tvind.setTextColor(Color.rgb(102,102,102));
            }
            tvind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a tab only moves the pager; the highlight and content loading follow
                    // from onPageSelected.
                    viewPager.setCurrentItem(position);

                }
            });
                kind_Scroll_ly.addView(tvind);
                // The adapter is replaced after each tab, over the views added so far. After the
                // last pass it holds every page in tab order.
                homeAdapter = new HomeAdapter(views);
                viewPager.setAdapter(homeAdapter);
                homeAdapter = null;
                tvind = null;
            }
        viewPager.addOnPageChangeListener(this);

        // The grid lists the same kindInfos as the tabs, so a grid position is also a page index.
        kindadapter = new KindItemAdapter(context, kindInfos, 0);
        gridView.setAdapter(kindadapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                viewPager.setCurrentItem(position);
                kindadapter = new KindItemAdapter(context,kindInfos,position);
                gridView.setAdapter(kindadapter);
                kindadapter = null;
                // Closes the overlay and resets the toggle, so the next tap on the more button
                // opens it again.
                checked = false;
                layout.removeView(kindView);
            }
        });
        lp = null;
    }

    /**
     * 初始化视图的方法
     */
    private View initView() {
        // Read before myApplication is set to null a few lines below. From then on the field is
        // null, so later code must call MyApplication.getInstance() instead.
        homeinforows = myApplication.getHomePageInfo();
        if (myApplication.iscengqing()){
             view = home_inflater.inflate(R.layout.home_fragment2, home_container, false);
        }else {
             view = home_inflater.inflate(R.layout.home_fragment, home_container, false);

        }
        myApplication = null;
        im_home_kindmore = (ImageView) view.findViewById(R.id.im_home_kindmore);
        scrollView = (HorizontalScrollView) view.findViewById(R.id.kind_scroll);
        layout = (FrameLayout) view.findViewById(R.id.home_FrameLayout);
        kind_Scroll_ly = (LinearLayout) view.findViewById(R.id.ly_ho_kind_scroll);


        // Inflated without a parent; getMoreKind attaches it over the pager and detaches it again.
        kindView = RelativeLayout.inflate(context, R.layout.kindview, null);
        lv_search = (LinearLayout) view.findViewById(R.id.ly_home_search);
        gridView = (GridView) kindView.findViewById(R.id.kind_home_gridview);
        tv_kindView_bottom = (TextView) kindView.findViewById(R.id.tv_kingView_bottom);
        tv_kindView_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                test.showLog("点击了底部");
                getMoreKind();

            }
        });
        viewPager = (ViewPager) view.findViewById(R.id.home_viewpager);
        // Keeps one page on each side of the current one alive in the pager.
        viewPager.setOffscreenPageLimit(1);
        ivsign = (ImageView) view.findViewById(R.id.im_home_sign);
        ivsign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,JiaochengActivity.class);
                startActivity(intent);
            }
        });


        viewlistener = new Viewlistener();

        lv_search.setOnClickListener(viewlistener);
        im_home_kindmore.setOnClickListener(viewlistener);
        // Tabs and pages are created only if the home JSON parses; otherwise the strip and pager
        // stay empty.
        if (getKindInfo()) {
            initKind();
        }

        // getUpdate reads preferences and starts the update request off the main thread; any
        // dialog comes back through the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getUpdate();//检测更新
            }
        }).start();

        return view;
    }

    /**
     * 获取分类信息
     */
    private boolean getKindInfo(){
        try {
            JSONObject rowjson = new JSONObject(homeinforows);
            test.showLog("种类数据json"+homeinforows);
            JSONArray catesArray = rowjson.getJSONArray("cates");
            // With three categories in "cates", kindInfos ends up with four entries: "全部" at index
            // 0 and the categories at 1 to 3.
            int length = catesArray.length();
            Map<String, String> map1 = new HashMap<String, String>();
            map1.put("id", "0");
            map1.put("cate_name", "全部");
            kindInfos.add(map1);
            for (int i = 0; i < length; i++) {
                Map<String, String> map = new HashMap<String, String>();
                JSONObject kindJson = (JSONObject) catesArray.getJSONObject(i);
                map.put("id", kindJson.getString("id"));
                map.put("cate_name", kindJson.getString("cate_name"));
                map.put("p", "1");
                kindInfos.add(map);
            }
            return true;
        }catch (Exception e){
            test.showLog("种类数据解析出错");
        }
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

        // For position 2, this shows otherHomeConteViews[1]. If that returns false and there are
        // more than three tabs, otherHomeConteViews[2], which is page 3, is loaded too.
        pageNum = position;
        if (position>0){
            // 当前页刚开始加载时，预加载下一页
            boolean isloaded  =otherHomeConteViews.get(position-1).showContetn();
            if(!isloaded&&position<kindnum-1){
                otherHomeConteViews.get(position).showContetn();
            }

        }

        tv_last.setTextColor(Color.rgb(102,102,102));
        // Width of the tab being deselected, used as the step for scrolling the strip.
        int length = tv_last.getWidth();
        TextView tv;
        if (position==0){
            // Page 0's tab is found by the tag "0", which is the id given to the "全部" entry.
            tv = (TextView)view.findViewWithTag("0");
            tv.setTextColor(Color.RED);
            tv_last.setBackgroundResource(R.drawable.shape_padding);
            tv.setBackgroundResource(R.drawable.test);
            tv_last = tv;

        }else {
            test.showLog("翻页"+position);
            tv = (TextView)view.findViewWithTag(kindInfos.get(position).get("id"));
            tv.setTextColor(Color.RED);
            tv_last.setBackgroundResource(R.drawable.shape_padding);
            tv.setBackgroundResource(R.drawable.test);
            tv_last = tv;
        }
        // Scrolls by position times the old tab's width; a 120px tab and position 3 give an x of
        // 360.
        scrollView.scrollTo(position*length,0);


    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 搜索栏和更多分类按钮的点击监听器
     */
    public class Viewlistener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int ID = v.getId();
            switch (ID) {
                case R.id.ly_home_search:
                    test.showLog("点击了搜索栏");
                    Bundle bundle = new Bundle();
                    // Passes type 0 in the extras; GuangjieFragment sends 2.
                    bundle.putInt("type", 0);
                    Intent intent = new Intent(context,SearchViewActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    break;
                case R.id.im_home_kindmore:
                    getMoreKind();
                    break;
            }
        }
    }


    /**
     * 得到更多种类页面的切换方法
     */
    private void getMoreKind() {
        // The checked flag must match whether kindView is attached, because adding a view that
        // already has a parent throws IllegalStateException.
        if (!checked) {
            test.showLog("获取更多种类页面");
            layout.addView(kindView);
            checked = true;
        } else {
            test.showLog("取消更多种类页面");
            layout.removeView(kindView);
            checked = false;
        }
    }
    /**
     * Returns the pager to the first page, which fires onPageSelected if the page actually
     * changes.
     */
    public void toP1(){
        viewPager.setCurrentItem(0);
    }


    /**
     * 触摸监听方法
     *
     * @param v
     * @param event
     * @return
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns true, so every event passed to this listener counts as consumed.
        return true;
    }

    private void updatedialog(){
        UpdateDialog.Builder builder = new UpdateDialog.Builder(context);
        builder.setTitle("更新消息");
        // bundle must hold the data of a 7629 message; this method only runs from that handler
        // case.
        builder.setMessage(bundle.getString("desc"));
        builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(bundle.getString("apk"));
                        intent.setData(content_url);
                        // Any failure to start a viewer for the URL is ignored, and the dialog has
                        // already been dismissed.
                        try {
                            startActivity(intent);
                        }catch (Exception e){
                        }
                    }
                });
        builder.setNegativeButton("不再提醒", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferences preferences = context.getSharedPreferences("isupdate",Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        // Sets the flag that getUpdate checks, so later launches no longer request
                        // updates.
                        editor.putBoolean("isupdate",true);
                        editor.commit();
                        dialog.dismiss();
                    }
                });
        builder.setNeutralButton("取消",new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        builder.create().show();
    }
    /**
     * Created along with the fragment, so it posts to the Looper of the thread that constructed
     * it. getUpdate passes it to InfortUitl from a background thread, so the dialog is handled
     * here rather than on that worker.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 7629) {
                test.showLog("收到更新消息");
                bundle = msg.getData();
                updatedialog();
            }
        }
    };
    private InfortUitl infortUitl;


    /**
     * Runs on the thread started in initView. Once the user has chosen not to be reminded, it
     * skips the request entirely.
     */
    private void getUpdate(){
        SharedPreferences preferences = context.getSharedPreferences("isupdate",Context.MODE_PRIVATE);
        boolean isupdate = preferences.getBoolean("isupdate",false);
        test.showLog("是否更新"+isupdate);
        test.showLog("isupdate的值"+isupdate);
        if (!isupdate){
            // infortUitl is assigned only here, so it stays null when update checks are turned
            // off.
            infortUitl = new InfortUitl(context,handler);
            infortUitl.update(false);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        test.showLog("执行了onResume");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
