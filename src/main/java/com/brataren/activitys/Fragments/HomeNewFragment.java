/*
 * Runs a home screen where a horizontal strip of category titles is kept in step with a ViewPager:
 * page 0 is a HomePager, and each later page is a HomeOtherPager for one category. Title taps,
 * page swipes and EventBus events all update the shared selectedTitle index and the mSel flags in
 * titleBeans, so the strip and the pager agree. One sort selector, head layout and floating
 * buttons are handed to the pagers, which show or hide them as they scroll. On creation it
 * compares the server's newest version with a fixed local string and may offer an update. On
 * resume it refetches config when the signed-in user id has changed.
 */
package com.brataren.activitys.Fragments;

import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brataren.activitys.MyInterface.ConfigInfosInf;
import com.brataren.activitys.Myadapter.HomeAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.aa_ui.activity.NewBrowseActivity;
import com.brataren.activitys.aa_ui.activity.SearchInfoActivity;
import com.brataren.activitys.aa_ui.adapter.HomeTitleAdapter;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.callback.CallBackAllStr;
import com.brataren.activitys.callback.PageChangeListener;
import com.brataren.activitys.factory.ActivityFactory;
import com.brataren.activitys.data.HomeTitleBean;
import com.brataren.activitys.data.UserInfor;
import com.brataren.activitys.event.ResponseHolder;
import com.brataren.activitys.utils.ItemClickEvent;
import com.brataren.activitys.utils.LoginUtil;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.NetUtils;
import com.brataren.activitys.utils.UserInforUtil;
import com.brataren.activitys.utils.ZUtil;
import com.brataren.activitys.widget.HomeOtherPager;
import com.brataren.activitys.widget.HomePager;
import com.brataren.activitys.widget.SelectViewHome;
import com.brataren.activitys.widget.UpdateDialog;
import com.brataren.activitys.zhemaiActivitys.MainActivity;
import com.lzy.okgo.model.HttpParams;
import com.stx.xhb.androidx.XBanner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeNewFragment extends Fragment {

    /**
     * Taken from the container in onCreateView, then used for the update preference, the update
     * dialog and the search launch.
     */
    private Context context;
    /**
     * Set from outside; receives bottom-menu clicks forwarded from homePager, and those clicks are
     * dropped while it is null.
     */
    public ItemClickEvent itemClickEvent;
    public MainActivity mainActivity;
    private UserInfor userInfor;//用户信息
    private ImageView rightButton;
    private LinearLayout searchLayout;
    public int sortIndex = 0;
    /**
     * Built before addCategoryPages runs, because every HomeOtherPager is constructed with this
     * listener, and it is also installed on sortSelectView.
     */
    private SelectViewHome.ClicEvent sortClickEvent;
    private ViewPager viewPager;
    private LinearLayout headLayout;
    private HomePager.OnScrollEnent scrollListener;

    private RecyclerView titleRecycler;
    private HomeTitleAdapter titleAdapter;
    /**
     * Index i of this list matches page i of viewPager; mSel marks the title drawn as highlighted.
     */
    private List<HomeTitleBean> titleBeans;
    private SelectViewHome sortSelectView;//下面的标签
    /**
     * Supplied by event 10012; while page 0 is shown, sort changes are mirrored onto it.
     */
    private SelectViewHome eventSelectView;//活动界面标签
    private XBanner xBanner;

    private ImageView topButton;//返回顶部的按钮
    private ImageView recordButton;//浏览记录

    private HomePager homePager;
    /**
     * Index 0 holds homePager and later indexes hold HomeOtherPager instances; the adapter reads
     * this list, so every change must be followed by notifyDataSetChanged.
     */
    private ArrayList<View> pagerViews = new ArrayList<>();
    private HomeAdapter pagerAdapter;

    private View rootView;
    /**
     * -1 means no title has been chosen since the list was built, in which case title 0 is taken
     * as the one currently highlighted.
     */
    private int selectedTitle = -1;

    /**
     * EventBus delivers each ResponseHolder here and the switch acts on its code; codes not listed
     * are ignored.
     */
    @Subscribe
    public void getCode(ResponseHolder event) {
        switch (event.code) {
            case 10024:
                // Config not loaded yet, so the current titles are kept.
                if (MyApplication.getInstance().configInfos == null) {
                    return;
                }
                List<Map<String, String>> arrayList = MyApplication.getInstance().configInfos.arrayList;
                if (arrayList != null && arrayList.size() > 0) {
                    // The titles and pages are rebuilt only when the count differs, so a new list
                    // of the same length leaves the old titles in place.
                    if (arrayList.size() != titleBeans.size()) {
                        // The list of maps is written to JSON and read back so that map keys fill
                        // the HomeTitleBean fields by name.
                        List<HomeTitleBean> homeTitleBeans = JSON.parseArray(JSON.toJSONString(MyApplication.getInstance().configInfos.arrayList), HomeTitleBean.class);
                        // The first title is highlighted and selectedTitle is reset, so the next
                        // selection clears title 0 instead of a stale index.
                        homeTitleBeans.get(0).mSel = true;
                        titleBeans = homeTitleBeans;
                        selectedTitle = -1;
                        this.titleAdapter.setNewData(homeTitleBeans);
                        addCategoryPages();
                    }
                }
                break;
            case 10030:
                // The head view refreshes at once and the main content reloads 1000 ms later.
                homePager.mHeadHome.onRefresh();
                ZUtil.postDelay(() -> refreshContent(), 1000);
                break;
            case 10011:
                // event.data must be an Integer page index; setCurrentItem fires onPageSelected,
                // which moves the title highlight as well.
                int data = (Integer) event.data;
                viewPager.setCurrentItem(data);
                break;
            case 10012://获得搜索标签
                // The selector sent in the event is kept, and its current order is copied onto the
                // shared sort view and the home pager.
                eventSelectView = (SelectViewHome) event.data;
                sortSelectView.onSelect(eventSelectView.getNowOrder());
                homePager.setSort(eventSelectView.getNowOrder());

                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceStated) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // EventBus throws if the same subscriber registers twice, so a recreated view skips
        // registration while still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        BarUtils.setStatusBarColor(getActivity(), ColorUtils.getColor(R.color.color_F62F55));
        BarUtils.addMarginTopEqualStatusBarHeight(rootView.findViewById(R.id.ll_view));
        context = container.getContext();
        mainActivity = (MainActivity) getActivity();
        sortSelectView = rootView.findViewById(R.id.view_select);
        headLayout = rootView.findViewById(R.id.ly_head);
        topButton = rootView.findViewById(R.id.iv_top);
        recordButton = rootView.findViewById(R.id.iv_record);
        viewPager = rootView.findViewById(R.id.home_viewpager);
        searchLayout = rootView.findViewById(R.id.ly_home_search);
        rightButton = rootView.findViewById(R.id.iv_right);
        searchLayout.setOnClickListener(v -> openSearch(v));
        // Only onBottomMenu is forwarded, and itemClickEvent is read at click time, so a listener
        // assigned later still receives the calls.
        homePager = new HomePager(mainActivity, new ItemClickEvent(getActivity()) {
            @Override
            public void onBottomMenu(int menu) {
                if (itemClickEvent != null)
                    itemClickEvent.onBottomMenu(menu);
            }
        });
        // The floating buttons, head layout and sort view are shared, so the pager can toggle them
        // from its own scroll handling.
        homePager.iv_top = topButton;
        homePager.iv_record = recordButton;
        homePager.ly_head = headLayout;
        homePager.mSortSelectView = sortSelectView;
        homePager.setOnScrollEnent(scrollListener = (top1, botom) -> onHeadScroll(top1, botom));
        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 0 is the home pager; any other page is cast to HomeOtherPager, which holds
                // because addCategoryPages fills indexes 1 and up with that type.
                if (viewPager.getCurrentItem() == 0) {
                    homePager.scorllTo(0);
                } else {
                    ((HomeOtherPager) pagerViews.get(viewPager.getCurrentItem())).scorllTo(0);
                }
                // After the jump to the top, the stored scroll height is reset and the head and
                // floating buttons are hidden until scrolling shows them again.
                homePager.topHeight = 0;
                headLayout.setVisibility(View.GONE);
                topButton.setVisibility(View.GONE);
                recordButton.setVisibility(View.GONE);
            }
        });
        recordButton.setOnClickListener(v -> openBrowse(v));
        // Cleared so a recreated view does not keep old pagers; homePager always goes in at index
        // 0.
        pagerViews.clear();
        pagerViews.add(homePager);
        pagerAdapter = new HomeAdapter(pagerViews);
        viewPager.setAdapter(pagerAdapter);

        sortClickEvent = (order) -> onSortSelected(order);
        sortSelectView.setClicEvent(sortClickEvent);
        // The request carries the same version string used as the local version below.
        HttpParams version = new HttpParams();
        version.put("va", "10.5.0");
        version.put("t", "a");
        NetUtils.requestGetNet(mainActivity, "/System/GetLastestVersion?_ajax_=1", version, new CallBackAllStr() {
            @Override
            public void success(String responseStr) {
                JSONObject object = JSON.parseObject(responseStr);
                // Only an error value of 0 leads on to the version check.
                if (object.getInteger("error") == 0) {
                    // A version with fewer than three dot-separated parts, or a part that is not a
                    // number, throws here; it is caught and logged, and no dialog is shown.
                    try {
                        String desc = object.getString("desc");
                        String versionStr = object.getString("version");
                        String[] versionStrs = versionStr.split("\\.");
                        int oneV = Integer.parseInt(versionStrs[0]);
                        int twoV = Integer.parseInt(versionStrs[1]);
                        int threeV = Integer.parseInt(versionStrs[2]);
                        MyLogUtil.showLog("oneV==" + oneV + "\ttwoV==" + twoV + "\tthreeV==" + threeV);
                        String versionNativ = "10.5.0";
                        String[] versionStrNativs = versionNativ.split("\\.");
                        int oneA = Integer.parseInt(versionStrNativs[0]);
                        int twoA = Integer.parseInt(versionStrNativs[1]);
                        int threeA = Integer.parseInt(versionStrNativs[2]);
                        MyLogUtil.showLog("oneA==" + oneA + "\ttwoA==" + twoA + "\tthreeA==" + threeA);
                        // The parts are compared in the order major, minor, patch; a later part
                        // counts only while the earlier ones are equal. For example, server 10.6.0
                        // against 10.5.0 is newer, 10.4.9 is not.
                        if ((oneV - oneA) > 0) {
                            // Each newer-version branch packs the download link and description
                            // into a bundle for showUpdateDialog.
                            String urlApk = object.getString("apk");
                            Bundle bundle = new Bundle();
                            bundle.putString("apk", urlApk);
                            bundle.putString("desc", desc);
                            showUpdateDialog(bundle);
                        } else if (oneV == oneA && (twoV - twoA) > 0) {
                            String urlApk = object.getString("apk");
                            Bundle bundle = new Bundle();
                            bundle.putString("apk", urlApk);
                            bundle.putString("desc", desc);
                            showUpdateDialog(bundle);
                        } else if (oneV == oneA && twoV == twoA && (threeV - threeA) > 0) {
                            String urlApk = object.getString("apk");
                            Bundle bundle = new Bundle();
                            bundle.putString("apk", urlApk);
                            bundle.putString("desc", desc);
                            showUpdateDialog(bundle);
                        } else {
                            MyLogUtil.showLog("当前已是最新版");
                        }
                    } catch (Exception e) {
                        MyLogUtil.showLog("数据异常==" + e.getMessage());
                    }
                }

            }

        });
        userInfor = UserInforUtil.getUserInfo();
        titleRecycler = (RecyclerView) rootView.findViewById(R.id.rv);
        titleRecycler.setLayoutManager(new LinearLayoutManager(ZUtil.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Titles come from the application cache; the built-in list below is used when that cache
        // is null or empty.
        titleBeans = MyApplication.getInstance().homeTitles;
        if (MyApplication.getInstance().homeTitles == null || MyApplication.getInstance().homeTitles.size() == 0) {
            String datasStr = "[\n" +
                    "    {\n" +
                    "        \"cate_name\": \"全部\",\n" +
                    "        \"id\": \"0\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"cate_name\": \"女装\",\n" +
                    "        \"id\": \"1\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"cate_name\": \"美食\",\n" +
                    "        \"id\": \"4\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"cate_name\": \"居家\",\n" +
                    "        \"id\": \"5\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"cate_name\": \"美妆个护\",\n" +
                    "        \"id\": \"7\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"cate_name\": \"男装\",\n" +
                    "        \"id\": \"2\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"cate_name\": \"内衣\",\n" +
                    "        \"id\": \"12\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"cate_name\": \"鞋包配饰\",\n" +
                    "        \"id\": \"3\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"cate_name\": \"母婴童装\",\n" +
                    "        \"id\": \"9\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"cate_name\": \"数码家电\",\n" +
                    "        \"id\": \"6\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"cate_name\": \"运动文体\",\n" +
                    "        \"id\": \"10\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"cate_name\": \"大牌\",\n" +
                    "        \"id\": \"-1\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"cate_name\": \"进口\",\n" +
                    "        \"id\": \"-3\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"cate_name\": \"热销榜\",\n" +
                    "        \"id\": \"-4\"\n" +
                    "    }\n" +
                    "]";
            // The built-in JSON array is parsed into beans carrying cate_name and id.
            titleBeans = JSON.parseArray(datasStr, HomeTitleBean.class);
        }
        // Title 0 starts out highlighted; titleBeans must hold at least one entry here.
        titleBeans.get(0).mSel = true;

        // Runs after pagerAdapter, the shared views and sortClickEvent exist, since
        // addCategoryPages uses all of them.
        addCategoryPages();
        titleAdapter = new HomeTitleAdapter(titleBeans);
        titleRecycler.setAdapter(titleAdapter);

        titleAdapter.setOnItemClickListener((adapter, view, pos) -> onTitleClick(adapter, view, pos));

        setupPageListener();
        // Kept so onResume and onPause can start and stop the banner's auto play.
        xBanner = homePager.mHeadHome.getXBanner();
        popupView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_goods_type, null);
        // The fourth argument makes the popup focusable; together with the background drawable and
        // outside touchability, a tap outside it closes it.
        typePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        typePopup.setBackgroundDrawable(new ColorDrawable(0));
        typePopup.setOutsideTouchable(true);
        // Needs popupView, so it must follow the inflation above.
        setupPopupClicks();
        return rootView;
    }

    /** Page 0 is the home pager; every other category gets its own page. */
    private void addCategoryPages() {
        // Trims the list back to just homePager, so repeated calls do not stack duplicate pages.
        while (pagerViews.size() > 1) {
            pagerViews.remove(pagerViews.size() - 1);
        }
        // Starts at 1 because title 0 maps to the home pager; each later title gets a page built
        // from its id and name.
        for (int i = 1; i < titleBeans.size(); i++) {
            HomeTitleBean bean = titleBeans.get(i);
            HomeOtherPager otherPager = new HomeOtherPager(getActivity(), sortClickEvent, bean.id, bean.cate_name);
            otherPager.iv_top = topButton;
            otherPager.ly_head = headLayout;
            otherPager.mSortSelectView = sortSelectView;
            pagerViews.add(otherPager);
        }
        pagerAdapter.notifyDataSetChanged();
    }

    private View popupView;
    private PopupWindow typePopup;
    private String sortType = "0";

    private void refreshContent() {
        homePager.updateContent();
    }

    private void showUpdateDialog(final Bundle bundle) {
        // A true flag, stored by onIgnoreUpdate, suppresses the dialog on every later check.
        if (context.getSharedPreferences("isupdate", Context.MODE_PRIVATE).getBoolean("isupdate", false)) {
            return;
        }
        UpdateDialog.Builder updateBuilder = new UpdateDialog.Builder(context);
        MyLogUtil.showLog("更新----->" + bundle.getString("desc"));
        updateBuilder.setTitle("更新消息");
        updateBuilder.setMessage(bundle.getString("desc"));
        updateBuilder.setConfirmButton("更新", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // The download link is opened with a VIEW intent; an exception from startActivity,
                // such as no app able to handle the link, is swallowed.
                Uri content_url = Uri.parse(bundle.getString("apk"));
                intent.setData(content_url);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                }

            }
        });
        // The cancel button stores the never-remind flag, while the neutral button only closes the
        // dialog, so the offer comes back on the next check.
        updateBuilder.setCancelButton("不再提醒", (dialog, which) -> onIgnoreUpdate(dialog, which));
        updateBuilder.setNeutralButton("取消", (dialog, which) -> dialog.dismiss());
        updateBuilder.create().show();

    }

    private void onIgnoreUpdate(DialogInterface dialog, int which) {
        SharedPreferences pf = context.getSharedPreferences("isupdate", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pf.edit();
        editor.putBoolean("isupdate", true);
        // commit writes synchronously, so the flag is saved before the dialog closes.
        editor.commit();
        dialog.dismiss();
    }

    private void setupPageListener() {
        viewPager.addOnPageChangeListener(new PageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                MyLogUtil.showLog("翻页 " + pos);
                // The head layout's tag records the index of the page now shown.
                headLayout.setTag(pos);
                if (pos == 0) {
                    // Returning to page 0 restores the home pager's own sort on the shared
                    // selector.
                    sortSelectView.onSelect(homePager.getSort());
                    // The head is hidden when the home pager reports no head; otherwise its
                    // visibility is left as it was.
                    if (homePager.isShowHead()) {
                        MyLogUtil.showLog("111111111111111111111111");
                    } else {
                        MyLogUtil.showLog("2222222222222222222222222222");
                        headLayout.setVisibility(View.GONE);
                    }
                    // On page 0, the floating buttons show once the first visible position is past
                    // 0.
                    if (homePager.mNowFirstPostion > 0) {
                        topButton.setVisibility(View.VISIBLE);
                        recordButton.setVisibility(View.VISIBLE);
                    } else {
                        topButton.setVisibility(View.GONE);
                        recordButton.setVisibility(View.GONE);
                    }
                } else {
                    // Guards against a page index outside pagerViews.
                    if (pagerViews.size() <= pos) {
                        return;
                    }
                    HomeOtherPager otherPager = (HomeOtherPager) pagerViews.get(pos);
                    // A category page loads its goods the first time it is shown with an empty
                    // list.
                    if (otherPager.mGoodsBeans.isEmpty()) {
                        MyLogUtil.showLog("无数据 请求数据");
                        otherPager.getContent();
                    }
                    sortSelectView.onSelect(otherPager.getSort());
                    // On category pages the buttons follow the home pager's first visible
                    // position, shown only above 6.
                    if(homePager.mNowFirstPostion>6){
                        topButton.setVisibility(View.VISIBLE);
                        recordButton.setVisibility(View.VISIBLE);
                    }else {
                        topButton.setVisibility(View.GONE);
                        recordButton.setVisibility(View.GONE);
                    }
                }
                // Moves the highlight the same way as onTitleClick; for example, from -1 a swipe
                // to 2 clears title 0 and marks title 2, then a swipe to 3 marks 3 and clears 2.
                HomeTitleBean homeTitleBean = titleBeans.get(pos);
                if (selectedTitle != -1) {
                    HomeTitleBean homeTitleBeanN = titleBeans.get(selectedTitle);
                    if (selectedTitle != pos) {
                        homeTitleBean.mSel = true;
                        homeTitleBeanN.mSel = false;
                    }
                } else {
                    titleBeans.get(0).mSel = false;
                    homeTitleBean.mSel = true;
                }
                selectedTitle = pos;
                titleAdapter.notifyDataSetChanged();
                titleRecycler.scrollToPosition(pos);
            }
        });
    }

    private void handleConfigResponse(String resultStr) {
        // The error field is compared as the string "0"; on success the app-wide config is
        // replaced and ads are requested again.
        if (JSON.parseObject(resultStr).getString("error").equals("0")) {
            ConfigInfosInf configInfosInf = ActivityFactory.createConfigInfos();
            MyApplication.getInstance().configInfos = configInfosInf.getConfigInfos(resultStr);
            MyApplication.getInstance().requestAds();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto play stopped in onPause starts again here.
        xBanner.startAutoPlay();
        UserInfor information = UserInforUtil.getUserInfo();
        // A changed user id with an empty new id is only logged; a non-empty new id fetches the
        // config for that user and hands it to handleConfigResponse.
        if (!userInfor.id.equals(information.id)) {
            if (TextUtils.isEmpty(information.id)) {
                MyLogUtil.showLog("退出登录成功");
            } else {
                MyLogUtil.showLog("登录成功");
                HttpParams params = new HttpParams();
                params.put("ue", information.ue);
                params.put("unid", information.id);
                NetUtils.requestGetNet(getActivity(), "/Index/getWebSetAndCates?_ajax_=1", params, new CallBackAllStr() {
                    @Override
                    public void success(String responseStr) {
                        handleConfigResponse(responseStr);
                    }
                });
            }
        }
        // Stored so the fetch runs once for each change of user, not on every resume.
        userInfor = information;

    }

    public void setupPopupClicks() {
        rightButton.setOnClickListener(v -> showTypePopup(v));
        // Selection state of the six platform views lives only in their text colour: #F62F55 means
        // selected and #333333 means not.
        int viewIds[];
        viewIds = new int[]{
                R.id.tv_taobao
                , R.id.tv_jd
                , R.id.tv_pdd
                , R.id.tv_vph
                , R.id.tv_dy
                , R.id.tv_ks};
        for (int id : viewIds) {
            View view = popupView.findViewById(id);
            // Every platform view shares one toggle handler; the confirm view applies the current
            // selection.
            view.setOnClickListener(v -> toggleTypeSelected(viewIds, v));
        }
        popupView.findViewById(R.id.tv_sure).setOnClickListener(v -> applySortType(viewIds, v));


    }

    private void toggleTypeSelected(int[] viewIds, View v) {
        TextView tv = (TextView) v;
        // keep at least one platform selected
        if (tv.getCurrentTextColor() == Color.parseColor("#F62F55")) {
            // For example, with two views selected, tapping one turns it grey, and tapping the
            // remaining one then does nothing.
            if (countSelected(viewIds) <= 1) {
                return;
            }

        }
        if (tv.getCurrentTextColor() == Color.parseColor("#F62F55")) {
            tv.setTextColor(Color.parseColor("#333333"));
            return;
        }
        tv.setTextColor(Color.parseColor("#F62F55"));

    }

    /**
     * Counts the platform views whose text colour marks them as selected.
     */
    private int countSelected(int[] viewIds) {
        int count = 0;
        for (int id : viewIds) {
            TextView textView = popupView.findViewById(id);
            if (textView.getCurrentTextColor() == Color.parseColor("#F62F55")) {
                count++;
            }
        }
        return count;
    }

    private void showTypePopup(View view) {
        if (typePopup != null) {
            // The popup drops down under the head layout.
            typePopup.showAsDropDown(headLayout, 0, 0);
        }
    }

    private void applySortType(int[] viewIdsLocal, View v) {
        StringBuilder types = new StringBuilder();
        for (int id : viewIdsLocal) {
            TextView tv = popupView.findViewById(id);
            if (tv.getCurrentTextColor() == Color.parseColor("#F62F55")) {
                // Each selected view adds its own code followed by a comma, in the order of
                // viewIds.
                switch (id) {
                    case R.id.tv_taobao:
                        types.append("0,");
                        break;
                    case R.id.tv_jd:
                        types.append("10,");
                        break;
                    case R.id.tv_pdd:
                        types.append("11,");
                        break;
                    case R.id.tv_vph:
                        types.append("12,");
                        break;
                    case R.id.tv_dy:
                        types.append("32,");
                        break;
                    case R.id.tv_ks:
                        types.append("30,");
                        break;
                }
            }
        }
        // The trailing comma is dropped; for example, the first two views selected give "0,10".
        // Only the home pager receives the type string and reloads; with nothing selected no
        // change is made, but the popup still closes.
        if (types.length() > 0) {
            types.deleteCharAt(types.length() - 1);
            sortType = types.toString();
            homePager.mCurrentType = sortType;
            homePager.updateContent();
        }
        typePopup.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        xBanner.stopAutoPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The head view's countdown timer is cancelled so it stops ticking after the fragment is
        // destroyed.
        CountDownTimer countDownTimer = homePager.mHeadHome.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Matches the registration made in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    private void onTitleClick(BaseQuickAdapter adapter, View view, int pos) {
        HomeTitleBean homeTitleBean = titleBeans.get(pos);
        // The home pager is told which title index was tapped.
        homePager.mPos = pos;
        // If the tapped title is already selected, the flags are left as they are; from -1, title
        // 0 is cleared first.
        if (selectedTitle != -1) {
            HomeTitleBean homeTitleBeanN = titleBeans.get(selectedTitle);
            if (selectedTitle != pos) {
                homeTitleBean.mSel = true;
                homeTitleBeanN.mSel = false;
            }
        } else {
            titleBeans.get(0).mSel = false;
            homeTitleBean.mSel = true;
        }
        selectedTitle = pos;
        titleRecycler.scrollToPosition(pos);
        titleAdapter.notifyDataSetChanged();

        // The page visible at the moment of the tap reloads, before the pager moves to the tapped
        // index.
        if (viewPager.getCurrentItem() == 0) {
            homePager.updateContent();
        } else {
            HomeOtherPager otherPager = (HomeOtherPager) pagerViews.get(viewPager.getCurrentItem());
            otherPager.updateContent();
        }

        // setCurrentItem fires onPageSelected, which runs the same highlight update again with
        // selectedTitle already equal to pos, so nothing changes twice; exceptions are ignored.
        if (viewPager != null && pagerViews.size() > pos) {
            try {
                viewPager.setCurrentItem(pos);
            } catch (Exception e) {
            }
        }
    }

    private void onSortSelected(String order) {
        // The shared selector is updated first, then the order goes to whichever page is shown; on
        // page 0 it is also mirrored onto eventSelectView once one has arrived.
        sortSelectView.onSelect(order);
        if (viewPager.getCurrentItem() == 0) {
            homePager.setSort(order);
            if (eventSelectView != null) {
                eventSelectView.onSelect(order);
            }
        } else {
            HomeOtherPager pager = (HomeOtherPager) pagerViews.get(viewPager.getCurrentItem());
            pager.setSort(order);

        }
    }

    private void onHeadScroll(int topHeight, int botom) {
        // The head is hidden only on page 0 and only when the reported top height is zero or
        // below.
        if (topHeight <= 0 && viewPager.getCurrentItem() == 0) {
            headLayout.setVisibility(View.GONE);
        }
    }

    private void openBrowse(View view) {
        // Without a login, message 10010 is sent through ZUtil and no screen opens.
        if (!LoginUtil.isLogin()) {
            ZUtil.sendMsg(10010, null);
            return;
        }
        Intent intent = new Intent(getActivity(), NewBrowseActivity.class);
        getActivity().startActivity(intent);
    }

    private void openSearch(View view) {
        MyLogUtil.showLog("点击了搜索栏");
        Intent intent = new Intent(context, SearchInfoActivity.class);
        // The search screen is started with a string extra named "home".
        intent.putExtra("home", "home");
        context.startActivity(intent);

    }
}
