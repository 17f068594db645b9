/*
 * Shows a pull-to-refresh, paged list of brand entries under a header with a banner and a two-page
 * grid of category icons, plus two rows of category text tabs. SuperFanUtils is built with this
 * fragment's handler; a reply handled as message 699 carries JSON that initDate parses into
 * goodContents, and initListView then shows it. Any tab or icon click goes through changeIvKind,
 * which moves the highlight, and through getInfo, which resets paging and requests the chosen
 * category. Scrolling the list to its end while idle requests the next page for the current
 * category. The shared state is nowid, page and reload: requests set them, and the next parse
 * reads them.
 */
package com.brataren.activitys.Fragments;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brataren.activitys.Myadapter.KindPagerApater;
import com.brataren.activitys.Myadapter.TemaiAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.superfanActivity.SuperFanMainActivity;
import com.brataren.activitys.superfanActivity.SuperTemaiPinpaiActivity;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.SuperFanUtils;
import com.brataren.activitys.widget.DecoratorViewPager;
import com.brataren.activitys.widget.MyBanner;
import com.brataren.activitys.widget.SuperSwipeRefreshLayout;
import com.brataren.activitys.zhemaiActivitys.H5viewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list, the banner, the kind tabs and the pager all depend on views created in onCreateView,
 * so every listener here assumes that method has already run.
 */
public class SuperTemaiFragment extends Fragment {

    private View view;
    private Context context;
    private SuperSwipeRefreshLayout refreshLayout;
    private LinearLayout linearLayout1, linearLayout2, linearLayout3, ly_bg, ly_more;
    private ListView listView;
    private ImageView iv_top;
    /**
     * Backing list for TemaiAdapter, which gets this same instance, so items appended by initDate
     * show up after notifyDataSetChanged without giving the adapter a new list.
     */
    private ArrayList<Map<String, String>> goodContents;
    /**
     * Category id sent with every request, including next-page requests; "0" is the category
     * loaded at start and by the first tab.
     */
    private String nowid = "0";
    /**
     * Set when a new category is requested, so that the next parsed reply replaces the list
     * instead of being appended to it; initDate clears it once it has been used.
     */
    private boolean reload = false;
    /**
     * These three fields track the pull gesture in onPullDistance: the current and previous
     * distance beyond 300 px, and state, which becomes 1 once the pull has started to shrink.
     */
    private int mydistance = 0;
    private int lastdistance = 0;
    private int state = 0;
    private ImageView btn_more;

    private MyBanner baner_ry;
    private JSONArray bannerInfoJsonArray;
    /**
     * tvivkinds has 10 entries, the labels under icons 1 to 10, while tvkins and tvmkins have 11
     * because tab 0 has no icon; so kind index n maps to tvivkinds[n - 1] and imgKinds[n - 1].
     */
    private TextView[] tvivkinds, tvkins, tvmkins;
    private TextView tv_num;
    private ImageView[] imgKinds;
    private DecoratorViewPager viewPager;
    private KindPagerApater pagerApater;
    private ArrayList<View> pagers;
    private View head;
    private TemaiAdapter adapter;
    private SuperFanUtils utils;
    private HorizontalScrollView scrollView;
    private int grayColor, redColor, blackColor;
    /**
     * Index of the highlighted kind; it starts at 0, which matches the tab the first request
     * loads.
     */
    private int lastkindindex;
    private int scrollwith;
    private IVKindListener ivkindListener;
    /**
     * Set from outside through initActivity; initDate uses it only to show the "nums" count and
     * skips that step while it is null.
     */
    private SuperFanMainActivity activity;
    private ImageView dot1, dot2;
    private RelativeLayout ry_head;
    //页数
    private int page = 1;

    /**
     * Must be called before a reply is parsed for the count to appear; nothing else in this
     * fragment reads the activity.
     */
    public void initActivity(SuperFanMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on the thread whose looper it was created with, so the parsing and view changes in
     * initDate and initListView happen there; SuperFanUtils gets this handler in onCreateView.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 1 only stops the refresh spinner; onRefresh sends it right away, so a
                // pull does not request new data here.
                case 1:

                    refreshLayout.setRefreshing(false);
                    MyLogUtil.showLog("下拉刷新结束");

                    break;
                case 699:

                    // The reply text is read from the key "allcontet" exactly as spelled; the list
                    // is only built or refreshed when parsing succeeds.
                    String info = msg.getData().getString("allcontet");
                    Log.e("上新数据", info);
                    if (initDate(info)) {
                        initListView();
                    }
                    break;

                // no more pages to load
                case 999:
                    // A page value of 0 makes the scroll listener stop requesting further pages
                    // until getInfo or the first tab sets page back to 1.
                    page = 0;
                    break;

                default:
                    break;
            }
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are looked up in a fixed order: initheadView must run before initKindView, and
        // both before any reply, because initListView and changeIvKind use the fields they fill.
        view = inflater.inflate(R.layout.super_temai_fragment, container, false);
        context = getActivity();
        listView = (ListView) view.findViewById(R.id.lv_temai);
        goodContents = new ArrayList<>();

        initheadView();
        initKindView();


        // getActivity() can be null when the fragment is not attached; in that case utils stays
        // null and no data is requested.
        if (context != null) {
            utils = new SuperFanUtils(context, handler);
            // First load: category "0", page "1", which matches the starting values of nowid and
            // page.
            utils.getTemaiInfo("0", "1");
        }


        return view;
    }


    private void initheadView() {
        grayColor = getResources().getColor(R.color.kind_gray);
        redColor = getResources().getColor(R.color.kind_red);
        blackColor = getResources().getColor(R.color.kind_black);

        refreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.refresh);
        refreshLayout.requestDisallowInterceptTouchEvent(true);

        ly_bg = (LinearLayout) view.findViewById(R.id.ly_bg);
        View upheadview = LinearLayout.inflate(context, R.layout.refresh_super, null);

        linearLayout2 = (LinearLayout) upheadview.findViewById(R.id.lr_update_ing);
        linearLayout1 = (LinearLayout) upheadview.findViewById(R.id.lr_update_befer);
        linearLayout3 = (LinearLayout) upheadview.findViewById(R.id.lr_update_end);
        refreshLayout.setHeaderView(upheadview);
        // Labels 0 to 4 come from the first pager page and 5 to 9 from the second; initKindView
        // later sizes the text-tab arrays at 11.
        tvivkinds = new TextView[10];

        head = LinearLayout.inflate(context, R.layout.super_header_temai, null);
        ly_more = (LinearLayout) view.findViewById(R.id.ly_more);
        btn_more = (ImageView) view.findViewById(R.id.btn_more);
        ry_head = (RelativeLayout) view.findViewById(R.id.ry_head);
        iv_top = (ImageView) view.findViewById(R.id.iv_top);
        // Tapping the background closes the "more" panel; the same three steps (tag "false", icon
        // up, GONE) appear here, in btn_more, in iv_top and in the scroll listener, and they must
        // stay in step.
        ly_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ly_more.setTag("false");
                ly_more.setVisibility(View.GONE);
                btn_more.setImageResource(R.drawable.more_up_img);

            }
        });
        btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag string "true" or "false" is the open or closed flag for the panel; the
                // toggle reads it, so the panel's tag must already be a String before the first
                // tap.
                if (ly_more.getTag().equals("true")) {
                    ly_more.setTag("false");
                    btn_more.setImageResource(R.drawable.more_up_img);
                    ly_more.setVisibility(View.GONE);

                } else {
                    ly_more.setTag("true");
                    btn_more.setImageResource(R.drawable.more_down_img);
                    ly_more.setVisibility(View.VISIBLE);
                }
            }
        });

        scrollView = (HorizontalScrollView) view.findViewById(R.id.scrollView);

        baner_ry = (MyBanner) head.findViewById(R.id.Baner_ry);
        dot1 = (ImageView) head.findViewById(R.id.dot1);
        dot2 = (ImageView) head.findViewById(R.id.dot2);

        viewPager = (DecoratorViewPager) head.findViewById(R.id.pager);
        View view1 = LinearLayout.inflate(context, R.layout.super_pager_view, null);
        // Each of the 10 icons shares one IVKindListener, which tells them apart by view id; icons
        // 1 to 5 sit on the first pager page and 6 to 10 on the second.
        imgKinds = new ImageView[10];
        ivkindListener = new IVKindListener();
        tvivkinds[0] = (TextView) view1.findViewById(R.id.tv_iv_kind1);
        tvivkinds[1] = (TextView) view1.findViewById(R.id.tv_iv_kind2);
        tvivkinds[2] = (TextView) view1.findViewById(R.id.tv_iv_kind3);
        tvivkinds[3] = (TextView) view1.findViewById(R.id.tv_iv_kind4);
        tvivkinds[4] = (TextView) view1.findViewById(R.id.tv_iv_kind5);
        imgKinds[0] = (ImageView) view1.findViewById(R.id.iv_kind1);
        imgKinds[0].setOnClickListener(ivkindListener);
        imgKinds[1] = (ImageView) view1.findViewById(R.id.iv_kind2);
        imgKinds[1].setOnClickListener(ivkindListener);
        imgKinds[2] = (ImageView) view1.findViewById(R.id.iv_kind3);
        imgKinds[2].setOnClickListener(ivkindListener);
        imgKinds[3] = (ImageView) view1.findViewById(R.id.iv_kind4);
        imgKinds[3].setOnClickListener(ivkindListener);
        imgKinds[4] = (ImageView) view1.findViewById(R.id.iv_kind5);
        imgKinds[4].setOnClickListener(ivkindListener);
        // The pager has exactly two pages, view1 and view2; changeIvKind picks between them by
        // whether the kind index is above 5.
        pagers = new ArrayList<>();
        pagers.add(view1);

        View view2 = LinearLayout.inflate(context, R.layout.super_pager_view2, null);
        tvivkinds[5] = (TextView) view2.findViewById(R.id.tv_iv_kind6);
        tvivkinds[6] = (TextView) view2.findViewById(R.id.tv_iv_kind7);
        tvivkinds[7] = (TextView) view2.findViewById(R.id.tv_iv_kind8);
        tvivkinds[8] = (TextView) view2.findViewById(R.id.tv_iv_kind9);
        tvivkinds[9] = (TextView) view2.findViewById(R.id.tv_iv_kind10);
        imgKinds[5] = (ImageView) view2.findViewById(R.id.iv_kind6);
        imgKinds[5].setOnClickListener(ivkindListener);
        imgKinds[6] = (ImageView) view2.findViewById(R.id.iv_kind7);
        imgKinds[6].setOnClickListener(ivkindListener);
        imgKinds[7] = (ImageView) view2.findViewById(R.id.iv_kind8);
        imgKinds[7].setOnClickListener(ivkindListener);
        imgKinds[8] = (ImageView) view2.findViewById(R.id.iv_kind9);
        imgKinds[8].setOnClickListener(ivkindListener);
        imgKinds[9] = (ImageView) view2.findViewById(R.id.iv_kind10);
        imgKinds[9].setOnClickListener(ivkindListener);

        pagers.add(view2);
        pagerApater = new KindPagerApater(pagers);
        viewPager.setAdapter(pagerApater);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Two dots mark the page: the gray dot is the current one, so page 0 grays dot1
                // and any other page grays dot2.
                if (position == 0) {
                    dot1.setImageResource(R.drawable.dot_gray);
                    dot2.setImageResource(R.drawable.dot_white);
                } else {
                    dot1.setImageResource(R.drawable.dot_white);
                    dot2.setImageResource(R.drawable.dot_gray);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initKindView() {
        // Index 0 of both arrays is the extra first tab, which has no icon; indexes 1 to 10 match
        // icons 1 to 10.
        tvkins = new TextView[11];
        tvmkins = new TextView[11];

        TVKindListener tvKindListener = new TVKindListener();
        tvkins[0] = (TextView) view.findViewById(R.id.tv_kind0);
        tvkins[0].setOnClickListener(tvKindListener);
        tvkins[1] = (TextView) view.findViewById(R.id.tv_kind1);
        tvkins[1].setOnClickListener(tvKindListener);
        tvkins[2] = (TextView) view.findViewById(R.id.tv_kind2);
        tvkins[2].setOnClickListener(tvKindListener);
        tvkins[3] = (TextView) view.findViewById(R.id.tv_kind3);
        tvkins[3].setOnClickListener(tvKindListener);
        tvkins[4] = (TextView) view.findViewById(R.id.tv_kind4);
        tvkins[4].setOnClickListener(tvKindListener);
        tvkins[5] = (TextView) view.findViewById(R.id.tv_kind5);
        tvkins[5].setOnClickListener(tvKindListener);
        tvkins[6] = (TextView) view.findViewById(R.id.tv_kind6);
        tvkins[6].setOnClickListener(tvKindListener);
        tvkins[7] = (TextView) view.findViewById(R.id.tv_kind7);
        tvkins[7].setOnClickListener(tvKindListener);
        tvkins[8] = (TextView) view.findViewById(R.id.tv_kind8);
        tvkins[8].setOnClickListener(tvKindListener);
        tvkins[9] = (TextView) view.findViewById(R.id.tv_kind9);
        tvkins[9].setOnClickListener(tvKindListener);
        tvkins[10] = (TextView) view.findViewById(R.id.tv_kind10);
        tvkins[10].setOnClickListener(tvKindListener);


        MoreTVKindListener moreTVKindListener = new MoreTVKindListener();
        tvmkins[0] = (TextView) view.findViewById(R.id.tv_mkind0);
        tvmkins[0].setOnClickListener(moreTVKindListener);
        tvmkins[1] = (TextView) view.findViewById(R.id.tv_mkind1);
        tvmkins[1].setOnClickListener(moreTVKindListener);
        tvmkins[2] = (TextView) view.findViewById(R.id.tv_mkind2);
        tvmkins[2].setOnClickListener(moreTVKindListener);
        tvmkins[3] = (TextView) view.findViewById(R.id.tv_mkind3);
        tvmkins[3].setOnClickListener(moreTVKindListener);
        tvmkins[4] = (TextView) view.findViewById(R.id.tv_mkind4);
        tvmkins[4].setOnClickListener(moreTVKindListener);
        tvmkins[5] = (TextView) view.findViewById(R.id.tv_mkind5);
        tvmkins[5].setOnClickListener(moreTVKindListener);
        tvmkins[6] = (TextView) view.findViewById(R.id.tv_mkind6);
        tvmkins[6].setOnClickListener(moreTVKindListener);
        tvmkins[7] = (TextView) view.findViewById(R.id.tv_mkind7);
        tvmkins[7].setOnClickListener(moreTVKindListener);
        tvmkins[8] = (TextView) view.findViewById(R.id.tv_mkind8);
        tvmkins[8].setOnClickListener(moreTVKindListener);
        tvmkins[9] = (TextView) view.findViewById(R.id.tv_mkind9);
        tvmkins[9].setOnClickListener(moreTVKindListener);
        tvmkins[10] = (TextView) view.findViewById(R.id.tv_mkind10);
        tvmkins[10].setOnClickListener(moreTVKindListener);

    }

    /**
     * Returns true only when the whole reply parsed; a missing "brands" or "banner" array, or a
     * missing field in any brand, throws JSONException and gives false. Brands parsed before the
     * failing one stay in goodContents.
     */
    private boolean initDate(String info) {
        boolean initiateResult = false;
        try {
            //清空原数据
            if (reload) {
                // The clear happens before parsing, so a failed parse after a category change
                // still leaves the list empty; the catch block notifies the adapter so the screen
                // shows that.
                goodContents.clear();
                reload = false;
            }

            JSONObject rows = new JSONObject(info);
            JSONArray brands = rows.getJSONArray("brands");
            // The count has its own try block so a missing or bad "nums" value is only logged and
            // does not stop the brands from loading.
            try {
                if (rows.getString("nums") != null) {
                    if (activity != null) {
                        activity.tv_num.setText(rows.getString("nums"));
                    }
                }

            } catch (Exception ex) {
                MyLogUtil.showLog(ex.toString());
            }
            // Stored on every reply, but the banner is only filled from it once, when initListView
            // first creates the adapter.
            bannerInfoJsonArray = rows.getJSONArray("banner");
            MyLogUtil.showLog(bannerInfoJsonArray.toString());


            // Each brand becomes a map of 15 string fields, all required; the item click handler
            // later copies most of them into the detail screen's extras.
            for (int m = 0; m < brands.length(); m++) {
                Map<String, String> map = new HashMap<>();
                map.put("id", brands.getJSONObject(m).getString("id"));
                map.put("logo", brands.getJSONObject(m).getString("logo"));
                map.put("cate_id", brands.getJSONObject(m).getString("cate_id"));
                map.put("pcbrand", brands.getJSONObject(m).getString("pcbrand"));
                map.put("is_new", brands.getJSONObject(m).getString("is_new"));
                map.put("end_day", brands.getJSONObject(m).getString("end_day"));
                map.put("brandname", brands.getJSONObject(m).getString("brandname"));
                map.put("sharePic", brands.getJSONObject(m).getString("sharePic"));
                map.put("shareTitle", brands.getJSONObject(m).getString("shareTitle"));
                map.put("shareText", brands.getJSONObject(m).getString("shareText"));
                map.put("shop_name", brands.getJSONObject(m).getString("shop_name"));
                map.put("brandFlag", brands.getJSONObject(m).getString("brandFlag"));
                map.put("fanli", brands.getJSONObject(m).getString("fanli"));
                map.put("zhekou", brands.getJSONObject(m).getString("zhekou"));
                map.put("min_flbl", brands.getJSONObject(m).getString("min_flbl"));
                goodContents.add(map);

            }
            // Reached only after every brand has been added, so true means goodContents now holds
            // the whole reply.
            initiateResult = true;
        } catch (JSONException e) {
            e.printStackTrace();
            initiateResult = false;
            // The adapter is null before the first successful parse; that is why the first reply
            // must parse before the list exists at all.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            Log.e("上线", "解析出粗");
        }
        return initiateResult;
    }

    /**
     * The first call (adapter still null) wires the header, adapter, banner and all list and
     * refresh listeners exactly once; each later call only tells the adapter its shared list
     * changed.
     */
    private void initListView() {

        if (adapter == null) {
            adapter = new TemaiAdapter(context, goodContents);
            head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, H5viewActivity.class);
                    Bundle mybundle = new Bundle();
                    mybundle.putString("type", "tips");
                    intent.putExtras(mybundle);
                    context.startActivity(intent);
                }
            });
            // The header is added before setAdapter, and because of it every adapter position is
            // one higher than its index in goodContents.
            listView.addHeaderView(head);
            listView.setAdapter(adapter);
            // Fills the banner from the reply that created the adapter; later replies do not
            // refill it.
            inidBanner();
            iv_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Jumps to the top and hides the floating header, the "more" panel and the
                    // button itself, matching what the scroll listener does near the top.
                    listView.setSelection(0);
                    iv_top.setVisibility(View.GONE);
                    ly_more.setTag("false");
                    btn_more.setImageResource(R.drawable.more_up_img);
                    ly_more.setVisibility(View.GONE);
                    ry_head.setVisibility(View.GONE);

                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position - 1 skips the list header
                    Intent intent = new Intent(context, SuperTemaiPinpaiActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", goodContents.get(position - 1).get("id"));
                    bundle.putString("cate_id", goodContents.get(position - 1).get("cate_id"));
                    bundle.putString("logo", goodContents.get(position - 1).get("logo"));
                    bundle.putString("is_new", goodContents.get(position - 1).get("is_new"));
                    bundle.putBoolean("temai", true);
                    bundle.putString("end_day", goodContents.get(position - 1).get("end_day"));
                    bundle.putString("shop_name", goodContents.get(position - 1).get("shop_name"));
                    bundle.putString("pcbrand", goodContents.get(position - 1).get("pcbrand"));
                    bundle.putString("brandname", goodContents.get(position - 1).get("brandname"));
                    bundle.putString("zhekou", goodContents.get(position - 1).get("zhekou"));
                    bundle.putString("fanli", goodContents.get(position - 1).get("fanli"));
                    bundle.putString("brandFlag", goodContents.get(position - 1).get("brandFlag"));

                    bundle.putString("sharePic", goodContents.get(position - 1).get("sharePic"));
                    bundle.putString("shareTitle", goodContents.get(position - 1).get("shareTitle"));
                    bundle.putString("shareText", goodContents.get(position - 1).get("shareText"));
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }
            });
            refreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

                @Override
                public void onRefresh() {
                    MyLogUtil.showLog("onRefresh====》");
                    // Only the spinner is stopped; the end-state header (linearLayout3) is shown
                    // and the list data is left as it is.
                    handler.sendEmptyMessage(1);

                    linearLayout3.setVisibility(View.VISIBLE);
                    linearLayout1.setVisibility(View.GONE);
                    linearLayout2.setVisibility(View.GONE);
                }

                @Override
                public void onPullDistance(int distance) {
                    MyLogUtil.showLog("onPullDistance====》" + distance);
                    // Pulls under 300 px show the "pull" header while state is 0, or the end
                    // header once state is 1; a distance of 0 resets the tracking for the next
                    // gesture.
                    if (distance < 300) {
                        if (distance == 0) {
                            lastdistance = 0;
                            mydistance = 0;
                            state = 0;

                        }
                        if (state == 0) {
                            MyLogUtil.showLog("下拉刷新" + distance);
                            linearLayout1.setVisibility(View.VISIBLE);
                            linearLayout3.setVisibility(View.GONE);
                            linearLayout2.setVisibility(View.GONE);
                        } else {
                            linearLayout3.setVisibility(View.VISIBLE);
                            linearLayout1.setVisibility(View.GONE);
                            linearLayout2.setVisibility(View.GONE);
                        }
                    } else {
                        // Beyond 300 px the header shows "release" while the pull keeps growing;
                        // once it shrinks, state becomes 1 and stays there until the distance goes
                        // back to 0. Example: 320 then 350 show linearLayout2, then 330 is less
                        // than 350, so linearLayout3 shows and state is 1.
                        mydistance = distance;
                        if (mydistance < lastdistance) {
                            linearLayout3.setVisibility(View.VISIBLE);
                            linearLayout1.setVisibility(View.GONE);
                            linearLayout2.setVisibility(View.GONE);
                            state = 1;
                        } else {
                            if (state != 1) {
                                MyLogUtil.showLog("松开刷新" + distance);
                                linearLayout2.setVisibility(View.VISIBLE);
                                linearLayout1.setVisibility(View.GONE);
                                linearLayout3.setVisibility(View.GONE);

                            }
                        }
                        // Saved only for distances of 300 or more, so the shrink check compares
                        // two readings from beyond that point.
                        lastdistance = mydistance;
                    }


                }

                @Override
                public void onPullEnable(boolean enable) {
                    MyLogUtil.showLog("onPullEnable");

                }
            });


            listView.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // The adapter is told when scrolling stops so it can
                    // refresh its rows, and told when scrolling starts.
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        MyLogUtil.showLog("不滚动状态");
                        adapter.setScrolling(false);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.setScrolling(true);
                    }
                    // getLastVisiblePosition counts the header, so the floating header and
                    // back-to-top button appear once the last visible row is past adapter position
                    // 2; otherwise they are hidden and the "more" panel closes.
                    if (view.getLastVisiblePosition() > 2) {
                        ry_head.setVisibility(View.VISIBLE);
                        iv_top.setVisibility(View.VISIBLE);
                    } else {
                        ly_more.setTag("false");
                        btn_more.setImageResource(R.drawable.more_up_img);
                        ly_more.setVisibility(View.GONE);
                        ry_head.setVisibility(View.GONE);
                        iv_top.setVisibility(View.GONE);
                    }

                    // load the next page once the list is idle at its last item
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                        // While page is 0, which message 999 sets, no more pages are requested.
                        if (page != 0) {
                            page++;
                            utils.getTemaiInfo(nowid, Integer.toString(page));
                        }
                    }


                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
        } else {
            // Later replies reach here after initDate has appended to or replaced the shared list
            // in place.
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Hands the stored banner array to the banner view; it relies on initDate having set
     * bannerInfoJsonArray first.
     */
    private void inidBanner() {
        baner_ry.initImg(bannerInfoJsonArray);
    }

    //分类
    private class IVKindListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Icon n highlights kind n and requests its category id; the id strings are not in
            // index order, and this mapping is repeated in both text-tab listeners, so all three
            // must change together.
            switch (v.getId()) {
                case R.id.iv_kind1:
                    changeIvKind(1);
                    getInfo("1");

                    break;
                case R.id.iv_kind2:
                    changeIvKind(2);
                    getInfo("5");

                    break;
                case R.id.iv_kind3:
                    changeIvKind(3);
                    getInfo("2");

                    break;
                case R.id.iv_kind4:
                    changeIvKind(4);
                    getInfo("12");

                    break;
                case R.id.iv_kind5:
                    changeIvKind(5);
                    getInfo("4");

                    break;
                case R.id.iv_kind6:
                    changeIvKind(6);
                    getInfo("3");

                    break;
                case R.id.iv_kind7:
                    changeIvKind(7);
                    getInfo("9");

                    break;
                case R.id.iv_kind8:
                    changeIvKind(8);
                    getInfo("7");

                    break;
                case R.id.iv_kind9:
                    changeIvKind(9);
                    getInfo("6");

                    break;
                case R.id.iv_kind10:
                    changeIvKind(10);
                    getInfo("10");

                    break;
                default:
                    break;

            }

        }
    }

    //分类
    private class TVKindListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Same index-to-id mapping as the icons, plus tab 0, which does not use getInfo.
            switch (v.getId()) {
                case R.id.tv_kind0:
                    // Tab 0 sets page, nowid and reload itself and always sends a request, so
                    // tapping it again reloads category "0" from page 1, unlike the other tabs,
                    // which ignore a repeat tap.
                    page=1;
                    nowid = "0";
                    reload = true;
                    changeIvKind(0);
                    utils.getTemaiInfo("0", Integer.toString(page));
                    break;
                case R.id.tv_kind1:
                    changeIvKind(1);
                    getInfo("1");

                    break;
                case R.id.tv_kind2:
                    changeIvKind(2);
                    getInfo("5");

                    break;
                case R.id.tv_kind3:
                    changeIvKind(3);
                    getInfo("2");

                    break;
                case R.id.tv_kind4:
                    // Here the request is sent before the highlight changes; neither step reads
                    // state the other writes, so the order has no effect.
                    getInfo("12");
                    changeIvKind(4);
                    break;
                case R.id.tv_kind5:
                    changeIvKind(5);
                    getInfo("4");

                    break;
                case R.id.tv_kind6:
                    changeIvKind(6);
                    getInfo("3");

                    break;
                case R.id.tv_kind7:
                    changeIvKind(7);
                    getInfo("9");

                    break;
                case R.id.tv_kind8:
                    changeIvKind(8);
                    getInfo("7");

                    break;
                case R.id.tv_kind9:
                    changeIvKind(9);
                    getInfo("6");

                    break;
                case R.id.tv_kind10:
                    changeIvKind(10);
                    getInfo("10");

                    break;
                default:
                    break;

            }

        }
    }

    //分类
    private class MoreTVKindListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Tabs in the "more" panel use the same mapping; item 0 goes through getInfo("0"), so
            // it sends nothing when category "0" is already the current one.
            switch (v.getId()) {
                case R.id.tv_mkind0:
                    changeIvKind(0);
                    getInfo("0");

                    break;
                case R.id.tv_mkind1:
                    changeIvKind(1);
                    getInfo("1");

                    break;
                case R.id.tv_mkind2:
                    changeIvKind(2);
                    getInfo("5");

                    break;
                case R.id.tv_mkind3:
                    changeIvKind(3);
                    getInfo("2");

                    break;
                case R.id.tv_mkind4:
                    changeIvKind(4);
                    getInfo("12");

                    break;
                case R.id.tv_mkind5:
                    changeIvKind(5);
                    getInfo("4");

                    break;
                case R.id.tv_mkind6:
                    changeIvKind(6);
                    getInfo("3");

                    break;
                case R.id.tv_mkind7:
                    changeIvKind(7);
                    getInfo("9");

                    break;
                case R.id.tv_mkind8:
                    changeIvKind(8);
                    getInfo("7");

                    break;
                case R.id.tv_mkind9:
                    changeIvKind(9);
                    getInfo("6");

                    break;
                case R.id.tv_mkind10:
                    changeIvKind(10);
                    getInfo("10");

                    break;
                default:
                    break;

            }

        }
    }


    /**
     * Switching category resets page to 1 and sets reload so the reply replaces the list; choosing
     * the current category sends nothing and clears reload. Example: nowid "1" and id "5" requests
     * ("5", "1").
     */
    private void getInfo(String id) {

        // reload is set to false here so that a later next-page reply for the current category
        // appends rather than clears.
        if (nowid.equals(id)) {
            reload = false;

        } else {
            nowid = id;
            reload = true;
            page = 1;
            utils.getTemaiInfo(nowid, Integer.toString(page));
        }
    }

    /**
     * Moves the highlight from lastkindindex to index across the top tabs, the "more" tabs, the
     * icon labels and the icons, then shows the pager page that holds the icon; nothing changes
     * when index is already highlighted.
     */
    private void changeIvKind(int index) {
        // The scroll offset assumes every tab is as wide as the chosen one; width is read at click
        // time, so it is 0 if the tab has not been laid out yet. Example: width 120 and index 3
        // scroll to x = 360.
        scrollwith = tvkins[index].getWidth();
        if (lastkindindex != index) {
            scrollView.scrollTo((scrollwith * index), 0);
            tvmkins[index].setBackgroundResource(R.drawable.shape_super_kind);
            tvmkins[index].setTextColor(redColor);
            tvkins[index].setTextColor(redColor);
            // Index 0 has no icon or icon label, so only indexes 1 to 10 touch tvivkinds and
            // imgKinds, shifted down by one.
            if (index > 0) {
                tvivkinds[index - 1].setTextColor(redColor);
            }

            // Each of the 10 icons swaps to its selected image; index 0 matches no case and leaves
            // the icons alone.
            switch (index) {
                case 1:
                    imgKinds[0].setImageResource(R.drawable.kind_nvzhuang_ed);
                    break;
                case 2:
                    imgKinds[1].setImageResource(R.drawable.kind_jujia_ed);
                    break;
                case 3:
                    imgKinds[2].setImageResource(R.drawable.kind_nanzhuang_ed);
                    break;
                case 4:
                    imgKinds[3].setImageResource(R.drawable.kind_neiyi_ed);
                    break;
                case 5:
                    imgKinds[4].setImageResource(R.drawable.kind_meishi_ed);
                    break;
                case 6:
                    imgKinds[5].setImageResource(R.drawable.kind_xie_ed);
                    break;
                case 7:
                    imgKinds[6].setImageResource(R.drawable.kind_muyin_ed);
                    break;
                case 8:
                    imgKinds[7].setImageResource(R.drawable.kind_meizhuang_ed);
                    break;
                case 9:
                    imgKinds[8].setImageResource(R.drawable.kind_shuma_ed);
                    break;
                case 10:
                    imgKinds[9].setImageResource(R.drawable.kind_yun_ed);
                    break;

            }
            // The previously selected icon goes back to its plain image, using the same
            // index-to-drawable pairs as the switch above.
            switch (lastkindindex) {
                case 1:
                    imgKinds[0].setImageResource(R.drawable.kind_nvzhuang);
                    break;
                case 2:
                    imgKinds[1].setImageResource(R.drawable.kind_jujia);
                    break;
                case 3:
                    imgKinds[2].setImageResource(R.drawable.kind_nanzhuang);
                    break;
                case 4:
                    imgKinds[3].setImageResource(R.drawable.kind_neiyi);
                    break;
                case 5:
                    imgKinds[4].setImageResource(R.drawable.kind_meishi);
                    break;
                case 6:
                    imgKinds[5].setImageResource(R.drawable.kind_xie);
                    break;
                case 7:
                    imgKinds[6].setImageResource(R.drawable.kind_muyin);
                    break;
                case 8:
                    imgKinds[7].setImageResource(R.drawable.kind_meizhuang);
                    break;
                case 9:
                    imgKinds[8].setImageResource(R.drawable.kind_shuma);
                    break;
                case 10:
                    imgKinds[9].setImageResource(R.drawable.kind_yun);
                    break;

            }

            // The old tab loses its red color and underline background; this must run before
            // lastkindindex is overwritten below.
            tvmkins[lastkindindex].setBackgroundResource(R.drawable.shape_redbig);
            tvkins[lastkindindex].setTextColor(grayColor);
            tvmkins[lastkindindex].setTextColor(grayColor);
            tvkins[index].setBackgroundResource(R.drawable.shape_super_kind_line);
            tvkins[lastkindindex].setBackgroundResource(R.color.super_white);
            if (lastkindindex > 0) {
                tvivkinds[lastkindindex - 1].setTextColor(blackColor);
            }

            lastkindindex = index;
            // Icons 6 to 10 are on the second pager page, so index 6 or more shows page 1 and
            // anything else shows page 0.
            if (index > 5) {
                viewPager.setCurrentItem(1);
            } else {

                viewPager.setCurrentItem(0);
            }


        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the banner when the fragment is destroyed; baner_ry is set in initheadView, which
        // onCreateView always runs.
        baner_ry.stop();
    }
}
