/*
 * Shows a grid of product items filtered by a category that the user picks, with a two-page pager
 * of category icons in the grid header and a custom pull-to-refresh header. initView builds the
 * views and sends the first request through SuperFanUtils. Responses come back as messages to
 * handler: message 699 passes the JSON text to firstLoad, which parses it with getgoodcontent into
 * goodinfos and then creates or refreshes the adapter. Three sets of category controls (top strip,
 * drop-down panel, header icons) all call changeIvKind for highlighting and getInfo for fetching.
 * The shared fields nowid, page and reload decide whether a response replaces the list or is
 * appended to it.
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
import androidx.recyclerview.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brataren.activitys.Myadapter.HomeContetnNewAdapter;
import com.brataren.activitys.Myadapter.KindPagerApater;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.superfanActivity.SuperFanMainActivity;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.SuperFanUtils;
import com.brataren.activitys.widget.DecoratorViewPager;
import com.brataren.activitys.widget.GridViewWithHeaderAndFooter;
import com.brataren.activitys.widget.SuperSwipeRefreshLayout;
import com.brataren.activitys.widget.TotaobaoDialog;
import com.brataren.activitys.zhemaiActivitys.H5viewActivity;
import com.brataren.activitys.zhemaiActivitys.LoginActivity;
import com.brataren.activitys.zhemaiActivitys.PingPaiContentActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SuperBaokuanFragment extends Fragment {

    /**
     * Root view inflated in onCreateView; every homeView.findViewById lookup in initView and
     * initKindView depends on it being set first.
     */
    private View homeView = null;
    private Context context;
    private GridViewWithHeaderAndFooter mygridView;
    private  DecoratorViewPager viewPager;
    private ImageView img_zxz,btn_more,iv_top;
    private SuperFanUtils mutils;
    private LinearLayout ly_more,ly_bg,linearLayout1,linearLayout2,linearLayout3;
    /**
     * tvkins and tvmkins are indexed by kind index 0..10 (11 entries, 0 being category "0");
     * tvivkinds has only 10 entries, where entry i labels kind i+1, because kind 0 has no header
     * icon.
     */
    private TextView[] tvkins,tvivkinds,tvmkins;
    private SuperSwipeRefreshLayout refreshLayout;

    /**
     * Last page number requested for nowid. It is reset to 1 on a category switch and set to 0 by
     * message 999, which stops the load-more request in the grid scroll listener.
     */
    private int page=1;
    /**
     * Kind index currently highlighted; it starts at 0 to match the initial request for category
     * "0", and changeIvKind uses it to restore the previous tab's look.
     */
    private int lastkindindex=0;
    /**
     * When true, the next parsed response clears goodinfos and firstLoad scrolls the grid back to
     * the top; when false, new items are appended for paging.
     */
    private boolean reload=false;
    /**
     * mydistance, lastdistance and state track the pull gesture across onPullDistance callbacks so
     * the header can tell a pull that is still growing from one that is being released.
     */
    private int mydistance=0;
    private GridLayoutManager manager;
    private int lastdistance=0;
    private int state=0;//0表示正在下滑 1表示正在上拉

    private SuperFanMainActivity activity;
    private RelativeLayout ry_head;
    private TextView tv_upNum,tv_num,tv_gonglue;

    /**
     * Server category id now shown, compared as a string in getInfo; the kind index and this id
     * differ for most kinds, e.g. kind index 2 requests "5".
     */
    private String nowid="0";

    private   KindPagerApater pagerApater;
    private  ArrayList<View> pagers;
    private  View head;
    private String getinfos;
    private  ImageView[] imgKinds;
    /**
     * Width of one top-strip tab, read in changeIvKind to compute the horizontal scroll offset.
     */
    private  int scrollwith;
    private HorizontalScrollView scrollView;
    private  int blackColor,redColor,grayColor;

    private ImageView dot1,dot2;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view itself.
        homeView = inflater.inflate(R.layout.super_baokuan_fragment, container, false);
        context = getActivity();
        // Created before initView because initView sends the first request, and its response is
        // parsed into this list; the same list is later handed to the adapter and read by the item
        // click listener by position.
        goodinfos = new ArrayList<Map<String, String>>();

        initView();
        return homeView;
    }

    /**
     * Looks up views, builds the refresh header, the grid header with its two-page icon pager and
     * all click listeners, then sends the first data request. head is assigned before the request
     * goes out, and firstLoad needs it when it adds the header.
     */
    private void initView() {
        mygridView= (GridViewWithHeaderAndFooter) homeView.findViewById(R.id.gridview);
        // Category colours are read once here: red marks the selected kind, gray marks unselected
        // strip and drop-down tabs, and black marks unselected icon labels.
        blackColor= getResources().getColor(R.color.kind_black);
        grayColor=getResources().getColor(R.color.kind_gray);
        redColor=getResources().getColor(R.color.kind_red);
        ly_bg= (LinearLayout) homeView.findViewById(R.id.ly_bg);
        btn_more= (ImageView) homeView.findViewById(R.id.btn_more);
        iv_top= (ImageView) homeView.findViewById(R.id.iv_top);
        ly_more= (LinearLayout) homeView.findViewById(R.id.ly_more);
        ry_head= (RelativeLayout) homeView.findViewById(R.id.ry_head);
        // Custom pull header with three alternative rows; onPullDistance and onRefresh keep
        // exactly one of linearLayout1, linearLayout2 and linearLayout3 visible at a time.
        View upheadview=LinearLayout.inflate(context, R.layout.refresh_super,null);
        linearLayout2 = (LinearLayout) upheadview.findViewById(R.id.lr_update_ing);
        linearLayout1 = (LinearLayout) upheadview.findViewById(R.id.lr_update_befer);
        linearLayout3= (LinearLayout) upheadview.findViewById(R.id.lr_update_end);
        scrollView= (HorizontalScrollView) homeView.findViewById(R.id.scrollView);
        // Tapping the dimmed background closes the drop-down; it resets the tag and arrow as well
        // as the visibility so that btn_more's toggle stays in step.
        ly_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ly_more.setTag("false");
                ly_more.setVisibility(View.GONE);
                btn_more.setImageResource(R.drawable.more_up_img);
            }
        });
        // The drop-down's open state lives in ly_more's tag as the strings "true" and "false".
        // Every place that hides the panel also writes "false" and resets the arrow image, so this
        // toggle always flips from the current state.
        btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ly_more.getTag().equals("true")){
                    ly_more.setTag("false");
                    ly_more.setVisibility(View.GONE);
                    btn_more.setImageResource(R.drawable.more_up_img);
                }else{
                    ly_more.setTag("true");
                    ly_more.setVisibility(View.VISIBLE);
                    btn_more.setImageResource(R.drawable.more_down_img);
                }
            }
        });

        // The grid header is inflated here but added to the grid only in firstLoad, on the first
        // response that parses.
        head=LinearLayout.inflate(context,R.layout.super_header_baokuan,null);
        viewPager= (DecoratorViewPager) head.findViewById(R.id.pager);
        img_zxz= (ImageView) head.findViewById(R.id.img_zxz);
        // img_zxz and tv_gonglue both open the same H5 page with type "tips".
        img_zxz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,H5viewActivity.class);
                Bundle mybundle=new Bundle();
                mybundle.putString("type","tips");
                intent.putExtras(mybundle);
                context.startActivity(intent);
            }
        });
        tv_upNum= (TextView) head.findViewById(R.id.tv_up_num);
        tv_gonglue= (TextView) head.findViewById(R.id.tv_gonglue);
        tv_gonglue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,H5viewActivity.class);
                Bundle mybundle=new Bundle();
                mybundle.putString("type","tips");
                intent.putExtras(mybundle);
                context.startActivity(intent);
            }
        });
        // Two page indicator dots, swapped in onPageSelected because the pager has exactly two
        // pages.
        dot1= (ImageView) head.findViewById(R.id.dot1);
        dot2= (ImageView) head.findViewById(R.id.dot2);

        // The pull-to-refresh container wrapping the grid; its header is the three-row view built
        // above.
        refreshLayout= (SuperSwipeRefreshLayout) homeView.findViewById(R.id.refresh);

        refreshLayout.setHeaderView(upheadview);

        // The first pager page holds the icons for kinds 1 to 5 (imgKinds[0..4]) and the second
        // page holds kinds 6 to 10 (imgKinds[5..9]). One IVKindListener instance serves all ten
        // icons and tells them apart by view id.
        View view1=LinearLayout.inflate(context,R.layout.super_pager_view,null);
        imgKinds=new ImageView[10];
        tvivkinds=new TextView[10];
        IVKindListener kindListener=new IVKindListener();
        imgKinds[0]= (ImageView) view1.findViewById(R.id.iv_kind1);
        imgKinds[0].setOnClickListener(kindListener);
        tvivkinds[0]= (TextView) view1.findViewById(R.id.tv_iv_kind1);
        imgKinds[1]= (ImageView) view1.findViewById(R.id.iv_kind2);
        imgKinds[1].setOnClickListener(kindListener);
        tvivkinds[1]= (TextView) view1.findViewById(R.id.tv_iv_kind2);
        imgKinds[2]= (ImageView) view1.findViewById(R.id.iv_kind3);
        imgKinds[2].setOnClickListener(kindListener);
        tvivkinds[2]= (TextView) view1.findViewById(R.id.tv_iv_kind3);
        imgKinds[3]= (ImageView) view1.findViewById(R.id.iv_kind4);
        imgKinds[3].setOnClickListener(kindListener);
        tvivkinds[3]= (TextView) view1.findViewById(R.id.tv_iv_kind4);
        imgKinds[4]= (ImageView) view1.findViewById(R.id.iv_kind5);
        imgKinds[4].setOnClickListener(kindListener);
        tvivkinds[4]= (TextView) view1.findViewById(R.id.tv_iv_kind5);

        pagers=new ArrayList<View>();
        pagers.add(view1);
        View view2=LinearLayout.inflate(context,R.layout.super_pager_view2,null);
        imgKinds[5]= (ImageView) view2.findViewById(R.id.iv_kind6);
        imgKinds[5].setOnClickListener(kindListener);
        tvivkinds[5]= (TextView) view2.findViewById(R.id.tv_iv_kind6);
        imgKinds[6]= (ImageView) view2.findViewById(R.id.iv_kind7);
        imgKinds[6].setOnClickListener(kindListener);
        tvivkinds[6]= (TextView) view2.findViewById(R.id.tv_iv_kind7);
        imgKinds[7]= (ImageView) view2.findViewById(R.id.iv_kind8);
        imgKinds[7].setOnClickListener(kindListener);
        tvivkinds[7]= (TextView) view2.findViewById(R.id.tv_iv_kind8);
        imgKinds[8]= (ImageView) view2.findViewById(R.id.iv_kind9);
        imgKinds[8].setOnClickListener(kindListener);
        tvivkinds[8]= (TextView) view2.findViewById(R.id.tv_iv_kind9);
        imgKinds[9]= (ImageView) view2.findViewById(R.id.iv_kind10);
        imgKinds[9].setOnClickListener(kindListener);
        tvivkinds[9]= (TextView) view2.findViewById(R.id.tv_iv_kind10);
        pagers.add(view2);
        // The pager adapter gets the two page views in order, so page 0 holds kinds 1 to 5 and
        // page 1 holds kinds 6 to 10, matching the page choice in changeIvKind.
        pagerApater=new KindPagerApater(pagers);
        viewPager.setAdapter(pagerApater);
        viewPager.setNestedpParent(mygridView);
        //page切换监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.e("position====",""+position);
                Log.e("positionOffset====",""+positionOffset);
                Log.e("positionOffsetPixels==",""+positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 grays dot1 and whitens dot2; any other position, which can only be
                // page 1, does the reverse.
                if (position==0){
                    dot1.setImageResource(R.drawable.dot_gray);
                    dot2.setImageResource(R.drawable.dot_white);
                }else{
                    dot1.setImageResource(R.drawable.dot_white);
                    dot2.setImageResource(R.drawable.dot_gray);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // SuperFanUtils is given the handler, so every result arrives as a message on it. The
        // first request asks for category "0", page 1, with the page passed as a string.
        mutils=new SuperFanUtils(context,handler);
        mutils.getBaokuanInfo("0",Integer.toString(page));

        // Wires the top strip, the drop-down and the back-to-top button; it must run after mutils
        // exists because those listeners call it.
        initKindView();

        //下拉刷新监听
        refreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {

                // A completed pull only posts message 1, whose handler ends the refreshing state;
                // no new data request is sent here. The "end" row is shown until the header hides.
                handler.sendEmptyMessage(1);
                linearLayout3.setVisibility(View.VISIBLE);
                linearLayout1.setVisibility(View.GONE);
                linearLayout2.setVisibility(View.GONE);
            }

            @Override
            public void onPullDistance(int distance) {

                // Below 300 px, the row depends on state. A pull still going down shows the
                // "before" row, and after a reversal (state 1) the "end" row stays until distance
                // reaches 0, which resets all three tracking fields.
                if (distance<300){
                    if (distance==0){
                        lastdistance=0;
                        mydistance=0;
                        state=0;
                    }
                    //下滑
                    if (state==0){
                        linearLayout1.setVisibility(View.VISIBLE);
                        linearLayout3.setVisibility(View.GONE);
                        linearLayout2.setVisibility(View.GONE);
                    }else{//上拉
                        linearLayout3.setVisibility(View.VISIBLE);
                        linearLayout1.setVisibility(View.GONE);
                        linearLayout2.setVisibility(View.GONE);
                    }
                }else{
                    //设置当前位置
                    mydistance=distance;
                    // Past 300 px, a smaller distance than the last callback means the user is
                    // letting go, e.g. 350 then 340. That switches to the "end" row and latches
                    // state to 1 for the rest of the gesture.
                    if (mydistance<lastdistance){
                        //切换状态
                        linearLayout3.setVisibility(View.VISIBLE);
                        linearLayout1.setVisibility(View.GONE);
                        linearLayout2.setVisibility(View.GONE);
                        state=1;
                    }else{
                        // While still pulling further past 300 px and not yet reversed, the middle
                        // row is shown; once state is 1 this branch leaves the "end" row in place.
                        if (state!=1){
                            linearLayout2.setVisibility(View.VISIBLE);
                            linearLayout1.setVisibility(View.GONE);
                            linearLayout3.setVisibility(View.GONE);
                        }
                    }
                    // Stored after the comparison so the next callback compares against this one.
                    lastdistance=mydistance;
                }
            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

    }

    /**
     * Fills the 11-entry top strip and drop-down arrays, index 0 being category "0". Both arrays
     * must be fully filled, because changeIvKind indexes them with both the new and the previous
     * kind index.
     */
    private void initKindView() {
        tvkins=new TextView[11];
        tvmkins=new TextView[11];
        TVKindListener tvKindListener=new TVKindListener();
        tvkins[0]= (TextView) homeView.findViewById(R.id.tv_kind0);
        tvkins[0].setOnClickListener(tvKindListener);

        tvkins[1]= (TextView) homeView.findViewById(R.id.tv_kind1);
        tvkins[1].setOnClickListener(tvKindListener);

        tvkins[2]= (TextView) homeView.findViewById(R.id.tv_kind2);
        tvkins[2].setOnClickListener(tvKindListener);

        tvkins[3]= (TextView) homeView.findViewById(R.id.tv_kind3);
        tvkins[3].setOnClickListener(tvKindListener);

        tvkins[4]= (TextView) homeView.findViewById(R.id.tv_kind4);
        tvkins[4].setOnClickListener(tvKindListener);

        tvkins[5]= (TextView) homeView.findViewById(R.id.tv_kind5);
        tvkins[5].setOnClickListener(tvKindListener);

        tvkins[6]= (TextView) homeView.findViewById(R.id.tv_kind6);
        tvkins[6].setOnClickListener(tvKindListener);

        tvkins[7]= (TextView) homeView.findViewById(R.id.tv_kind7);
        tvkins[7].setOnClickListener(tvKindListener);

        tvkins[8]= (TextView) homeView.findViewById(R.id.tv_kind8);
        tvkins[8].setOnClickListener(tvKindListener);

        tvkins[9]= (TextView) homeView.findViewById(R.id.tv_kind9);
        tvkins[9].setOnClickListener(tvKindListener);

        tvkins[10]= (TextView) homeView.findViewById(R.id.tv_kind10);
        tvkins[10].setOnClickListener(tvKindListener);

        MoreTVKindListener moreTVKindListener=new MoreTVKindListener();
        tvmkins[0]= (TextView) homeView.findViewById(R.id.tv_mkind0);
        tvmkins[0].setOnClickListener(moreTVKindListener);

        tvmkins[1]= (TextView) homeView.findViewById(R.id.tv_mkind1);
        tvmkins[1].setOnClickListener(moreTVKindListener);

        tvmkins[2]= (TextView) homeView.findViewById(R.id.tv_mkind2);
        tvmkins[2].setOnClickListener(moreTVKindListener);

        tvmkins[3]= (TextView) homeView.findViewById(R.id.tv_mkind3);
        tvmkins[3].setOnClickListener(moreTVKindListener);

        tvmkins[4]= (TextView) homeView.findViewById(R.id.tv_mkind4);
        tvmkins[4].setOnClickListener(moreTVKindListener);

        tvmkins[5]= (TextView) homeView.findViewById(R.id.tv_mkind5);
        tvmkins[5].setOnClickListener(moreTVKindListener);

        tvmkins[6]= (TextView) homeView.findViewById(R.id.tv_mkind6);
        tvmkins[6].setOnClickListener(moreTVKindListener);

        tvmkins[7]= (TextView) homeView.findViewById(R.id.tv_mkind7);
        tvmkins[7].setOnClickListener(moreTVKindListener);

        tvmkins[8]= (TextView) homeView.findViewById(R.id.tv_mkind8);
        tvmkins[8].setOnClickListener(moreTVKindListener);

        tvmkins[9]= (TextView) homeView.findViewById(R.id.tv_mkind9);
        tvmkins[9].setOnClickListener(moreTVKindListener);

        tvmkins[10]= (TextView) homeView.findViewById(R.id.tv_mkind10);
        tvmkins[10].setOnClickListener(moreTVKindListener);

        // Hides itself and moves the grid selection to position 1; after that, onScroll keeps
        // ry_head and iv_top hidden while the first visible position is 5 or less.
        iv_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MyLogUtil.showLog("点击了iv_top");
                iv_top.setVisibility(View.GONE);
                mygridView.setSelection(1);
            }
        });


    }

    /**
     * Drop-down entries use the same kind-index-to-id mapping as the top strip, e.g. tv_mkind4
     * selects index 4 and requests "12". Unlike the strip's kind 0, tv_mkind0 goes through
     * getInfo, so it fetches nothing when "0" is already the current id.
     */
    private  class MoreTVKindListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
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
            }
        }
    }

    /**
     * 顶部种类点击
     */
    private  class TVKindListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // Each top tab highlights its kind index and fetches its server id; only kind 0 takes
            // the direct path described below.
            switch (v.getId()){
                // Kind 0 requests page 1 of category "0" directly rather than through getInfo, so
                // it reloads even when category "0" is already shown.
                case R.id.tv_kind0:
                    // The same three fields that getInfo sets on a category change, set without
                    // the equality check.
                    page=1;
                    nowid="0";
                    reload=true;
                    changeIvKind(0);
                    mutils.getBaokuanInfo("0",Integer.toString(page));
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
                    // Calling getInfo before changeIvKind gives the same result as the other
                    // cases: changeIvKind touches only views and lastkindindex, getInfo touches
                    // only nowid, page and reload, and the response is handled later on the
                    // handler.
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
            }
        }
    }

    /**
     * 点击下方IV点击
     */
    private  class IVKindListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // No case for kind 0, because the ten icons stand for kinds 1 to 10; iv_kindN selects
            // kind index N.
            switch (v.getId()){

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
            }
        }
    }

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that constructs
     * the fragment. Message 1 ends the refresh animation, 699 carries the response JSON under the
     * bundle key "allcontet", and 999 sets page to 0, which blocks further load-more requests
     * until a category switch sets it back to 1.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    refreshLayout.setRefreshing(false);
                    break;
                case 699:
                    // Keeps the last raw response text in the field as well as passing it on for
                    // parsing.
                    getinfos=msg.getData().getString("allcontet");
                    Log.e("收到商品数据2",getinfos);
                    firstLoad(getinfos);
                    break;
                case 999 :
                    // page 0 fails the page != 0 check in the grid's scroll listener, so scrolling
                    // to the bottom sends no more requests for this category.
                    page=0;
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * One map per grid item, with keys written by getgoodcontent. Positions in this list are what
     * the item click listener looks up.
     */
    private  ArrayList<Map<String, String>> goodinfos;
    private HomeContetnNewAdapter mAdapter;
    private Map<String, ArrayList<Map<String, String>>> Allinfos;
    /**
     * 第一次加载
     */
    private void firstLoad(String info) {
        // Handles every response, not just the first. It parses into goodinfos, then either builds
        // the grid once (when mAdapter is still null) or only refreshes it.
        MyLogUtil.showLog("第一次加载");
        //商品部分数据加载
        if (getgoodcontent(info)){
            MyLogUtil.showLog("第2次加载");
            // mAdapter stays null until the first response that parses, so the header, the scroll
            // listener, the adapter and the click listener are all set up exactly once. The header
            // is added before the adapter is set.
            if (mAdapter == null) {
                //添加headview
                mygridView.addHeaderView(head);
                MyLogUtil.showLog("第3次加载");
                mAdapter=new HomeContetnNewAdapter(context,goodinfos);
                //滑动监听
                mygridView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {

                        // Load-more fires when scrolling stops and the last visible position is
                        // the last index, e.g. getCount() 20 and last visible position 19. It
                        // requests page+1 and then increments page, so page always names the last
                        // page requested. reload is cleared so that the response is appended.
                        if (scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE&&
                                view.getLastVisiblePosition()==(view.getCount()-1)){
                            //滑到最底部
                            MyLogUtil.showLog("正在加载");
                            reload=false;
                            if (page!=0){
                                mutils.getBaokuanInfo(nowid, Integer.toString(page+1));
                                page++;
                            }
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        // Past first visible position 5, the sticky header and the back-to-top
                        // button appear. At 5 or less they hide, and the drop-down is closed along
                        // with its tag and arrow so that btn_more stays consistent.
                        if (firstVisibleItem > 5) {
                            ry_head.setVisibility(View.VISIBLE);
                            iv_top.setVisibility(View.VISIBLE);

                        } else {
                            ly_more.setTag("false");
                            btn_more.setImageResource(R.drawable.more_up_img);
                            ly_more.setVisibility(View.GONE);
                            ry_head.setVisibility(View.GONE);
                            iv_top.setVisibility(View.GONE);

                        }
                    }
                });
                mygridView.setAdapter(mAdapter);
                mygridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        //跳转到商品url
                        Map<String, String> map = goodinfos.get(position);
                        MyLogUtil.showLog("点击项目" + position);
                        String isbaokuan = map.get("is_baokuan");
                        MyLogUtil.showLog("是否为报" + isbaokuan);
                        MyApplication myApplication = MyApplication.getInstance();
                        String uid = myApplication.getUserMainInfor().getUid();
                        // is_baokuan "1" opens the brand page with the item's brand fields and
                        // needs no login. Other items need a logged-in user, and uid "0" sends the
                        // user to LoginActivity instead.
                        if (isbaokuan.equals("1")) {
                            //是品牌商品 到品牌页面
                            Intent intent = new Intent(context, PingPaiContentActivity.class);
                            Bundle bundle = new Bundle();
                            String pingpaiid = map.get("id");
                            bundle.putString("from", "0");
                            bundle.putString("appbrand", map.get("appbrand"));
                            bundle.putString("uid", uid);
                            bundle.putString("type", "gg");
                            bundle.putString("logo", map.get("logo"));
                            bundle.putString("id", pingpaiid);
                            bundle.putString("shop_name", map.get("shop_name"));
                            bundle.putString("end_day", map.get("end_day"));
                            bundle.putString("fanli", map.get("fanli"));
                            bundle.putString("zhekou", map.get("zhekou"));
                            intent.putExtras(bundle);
                            MyLogUtil.showLog("到品牌商品页面");
                            context.startActivity(intent);
                        } else {
                            //普通商品
                            if (uid.equals("0")) {
                                //未登陆时,登陆界面
                                Intent intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                            } else {
                                //已登陆,跳转
                                Bundle bundle = new Bundle();
                                String click_url2 = map.get("click_url2");
                                String encryptid = map.get("encryptid");
                                // is_temai "0" adds the item's detail fields and marks ischaoji
                                // "1"; fanli_yjbl gets a percent sign appended, e.g. "12" becomes
                                // "12%". Other items are marked ischaoji "0".
                                if (map.get("is_temai").equals("0")) {
                                    bundle.putString("ischaoji", "1");
                                    String title = map.get("title");
                                    String fanli_yjbl = map.get("fanli_yjbl");
                                    String taobao_price = map.get("taobao_price");
                                    String fanli_money = map.get("fanli_money");
                                    bundle.putString("title", title);
                                    bundle.putString("fanli_yjbl", fanli_yjbl + "%");
                                    bundle.putString("taobao_price", taobao_price);
                                    bundle.putString("fanli_money", fanli_money);
                                    bundle.putString("shop_type", map.get("shop_type"));
                                    bundle.putString("sharePic", map.get("sharePic"));
                                    bundle.putString("shareTitle", map.get("shareTitle"));
                                    bundle.putString("shareText", map.get("shareText"));
                                    bundle.putString("num_iid", map.get("num_iid"));
                                    bundle.putString("id",map.get("goods_id"));
                                } else {
                                    bundle.putString("ischaoji", "0");
                                }
                                // The URL is click_url2 + "&unid=" + uid + encryptid, with nothing
                                // between uid and encryptid, e.g. uid "42" and encryptid "ab" give
                                // "...&unid=42ab".
                                bundle.putString("url", click_url2 + "&unid=" + myApplication.getUserMainInfor().getUid() + encryptid);
                                bundle.putString("sharePic", map.get("sharePic"));
                                bundle.putString("shareTitle", map.get("shareTitle"));
                                bundle.putString("shareText", map.get("shareText"));
                                bundle.putString("num_iid", map.get("num_iid"));
                                bundle.putString("shop_type", map.get("shop_type"));
                                // Both item branches above pass the bundle to TotaobaoDialog
                                // instead of starting an activity directly.
                                TotaobaoDialog.showDialog(context, bundle);
                            }
                        }
                    }
                });
                MyLogUtil.showLog("第4次加载");

            } else {
                MyLogUtil.showLog("刷新");
                // Later responses only notify the adapter. After a category switch (reload true)
                // the grid jumps to the top and the sticky header and top button are hidden,
                // because onScroll may not run again to hide them.
                mAdapter.notifyDataSetChanged();
                if (reload) {
                    mygridView.setSelection(0);
                    ry_head.setVisibility(View.GONE);
                    iv_top.setVisibility(View.GONE);
                }


            }
        }else{
            MyLogUtil.showLog("商品数据出错");
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 商品
     *
     * @param contentrows
     * @return
     */
    private boolean getgoodcontent(String contentrows) {
        // Returns false if anything in the parse throws, including a missing key, a wrong type or
        // invalid JSON. Items added before the failure stay in goodinfos.
        boolean isok=true;
        try {
            //解析商品部分
            if (reload){
                goodinfos.clear();
            }

            JSONObject rowsObject = new JSONObject(contentrows);

            // JSONObject.getString throws when the key is missing and never returns null, so a
            // response without "nums" fails the whole parse.
            if (rowsObject.getString("nums")!=null){
                // activity is set only through setActivity; when it is null, only the header's own
                // count is updated.
                if (activity!=null&&activity.tv_num!=null){
                    activity.tv_num.setText(rowsObject.getString("nums"));
                }
                tv_upNum.setText(rowsObject.getString("nums"));
            }

            // getJSONArray throws if "goods" is missing or is not an array, which also makes the
            // whole parse fail.
            JSONArray goodsarray = rowsObject.getJSONArray("goods");


            for (int j = 0; j < goodsarray.length(); j++) {
                Map<String, String> map = new HashMap<String, String>();
                JSONObject goodsjson = goodsarray.getJSONObject(j);
                //普通部分
                map.put("fanli", goodsjson.getString("fanli"));
                map.put("pict_url", goodsjson.getString("pict_url"));
                map.put("id", goodsjson.getString("id"));
                map.put("click_url2", goodsjson.getString("click_url2"));
                map.put("title", goodsjson.getString("title"));
                map.put("logo", goodsjson.getString("logo"));
                map.put("appbrand", goodsjson.getString("appbrand"));
                map.put("end_day", goodsjson.getString("end_day"));
                //普通

                String taobao_price = goodsjson.getString("taobao_price");
                map.put("taobao_price", taobao_price);
                map.put("fanli_yjbl", goodsjson.getString("fanli_yjbl"));
                map.put("shop_name", goodsjson.getString("shop_name"));
                map.put("shop_type", goodsjson.getString("shop_type"));
                String fanli_money = goodsjson.getString("fanli_money");
                map.put("fanli_money", fanli_money);
                map.put("encryptid", goodsjson.getString("encryptid"));
                map.put("zhekou", goodsjson.getString("zhekou"));
                // sharePic and baokuan_url both copy pict_url rather than coming from separate
                // fields.
                map.put("sharePic", goodsjson.getString("pict_url"));
                map.put("shareTitle", goodsjson.getString("shareTitle"));
                map.put("shareText", goodsjson.getString("shareText"));
                map.put("baokuan_url", goodsjson.getString("pict_url"));

                map.put("is_baokuan", goodsjson.getString("is_baokuan"));
                // volume is stored only when it is an integer above 3, or when it is not an
                // integer at all: "3" is left out, "10" is kept, and "1k" is kept because the
                // parse throws.
                String volume = goodsjson.getString("volume");
                try {
                    int volumeint=Integer.parseInt(volume);
                    if (volumeint>3){
                        map.put("volume", volume);
                    }
                } catch (Exception e) {
                    map.put("volume", volume);
                }

                //销售数量
                MyLogUtil.showLog("销售数量" + goodsjson.getString("volume"));
                //是否为特卖商品
                String is_temai = goodsjson.getString("is_temai");
                String price = goodsjson.getString("price");
                map.put("is_temai", is_temai);
                // For is_temai "0", price becomes taobao_price minus fanli_money, formatted with
                // "#.00" and then turned back into a Double string, e.g. 20 - 5 gives "15.00" and
                // then "15.0". Any failure in these conversions falls back to the server's price.
                if (is_temai.equals("0")) {
                    try {
                        Double taobao_pricedouble=Double.parseDouble(taobao_price);
                        Double fanli_moneydouble=Double.parseDouble(fanli_money);
                        Double result=taobao_pricedouble-fanli_moneydouble;
                        String resultstr=Double.toString(Double.valueOf((new DecimalFormat("#.00")).format(result)));
                        map.put("price", resultstr);
                    } catch (Exception e) {
                        map.put("price", price);
                    }
                } else {
                    //是特卖
                    map.put("price", price);
                }

                if (goodsjson.getString("fanli_money") != null) {
                    map.put("fanli_money", goodsjson.getString("fanli_money"));
                }
                // isNull is true when goods_id is absent or JSON null. In that case num_iid is
                // stored, and getString throws if num_iid is missing too; otherwise goods_id is
                // stored and num_iid is not. The item click listener reads both keys.
                if (goodsjson.isNull("goods_id")) {
                    map.put("num_iid", goodsjson.getString("num_iid"));
                } else {
                    map.put("goods_id", goodsjson.getString("goods_id"));
                }

                goodinfos.add(map);
            }
        } catch (Exception e) {
            Log.e("测试", "解析输错");
            isok=false;
        }
        return  isok;
    }

    /**
     * Asking for the id already shown only clears reload and sends no request, e.g. tapping a
     * category that is already showing fetches nothing. A new id switches nowid, restarts at page
     * 1 with reload set, and requests it.
     */
    private void getInfo(String id){
        if (nowid.equals(id)){
            reload=false;
        }else{
            nowid=id;
            reload=true;
            page=1;
            mutils.getBaokuanInfo(id,Integer.toString(page));
        }
    }

    private void changeIvKind(int index){

        // The strip scrolls to tab width times index, e.g. width 120 and index 3 scroll to x 360.
        // getWidth returns 0 before layout.
        scrollwith=tvkins[index].getWidth();
        // Nothing happens when the index is already selected, so tapping the current kind neither
        // re-highlights it, moves the pager nor scrolls the grid.
        if (lastkindindex!=index){
            scrollView.scrollTo(scrollwith*index,0);
            tvmkins[index].setBackgroundResource(R.drawable.shape_super_kind);
            tvmkins[index].setTextColor(redColor);
            tvkins[index].setTextColor(redColor);
            // Kind 0 has no icon label, so labels are shifted by one: kind index 3 colours
            // tvivkinds[2].
            if (index>0){
                tvivkinds[index-1].setTextColor(redColor);
            }
            // The new kind's icon is set to its selected image first, then the previous kind's
            // icon is restored below. Because index differs from lastkindindex, the two switches
            // never touch the same icon, and case 0 falls through both because kind 0 has no icon.
            switch (index){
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

            switch (lastkindindex){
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


            // Restores the previous tab in both the drop-down and the strip, while the strip
            // underline moves to the new index.
            tvmkins[lastkindindex].setBackgroundResource(R.drawable.shape_redbig);
            tvmkins[lastkindindex].setTextColor(grayColor);
            tvkins[lastkindindex].setTextColor(grayColor);
            tvkins[index].setBackgroundResource(R.drawable.shape_super_kind_line);
            tvkins[lastkindindex].setBackgroundResource(R.color.super_white);
            if (lastkindindex>0){
                tvivkinds[lastkindindex-1].setTextColor(blackColor);
            }
            // Updated only after both the new and the old tabs are restyled, because the restore
            // steps above read the old value.
            lastkindindex = index;
            ly_more.setVisibility(View.GONE);
            ly_more.setTag("false");
            btn_more.setImageResource(R.drawable.more_up_img);

            // Kinds 6 to 10 live on pager page 1 and kinds 0 to 5 on page 0, so the header shows
            // the icon of the selected kind.
            if (index>5){
                viewPager.setCurrentItem(1);
            }else{
                viewPager.setCurrentItem(0);
            }

            // Moves the grid selection to position 0 on every kind change, before the new
            // category's response arrives.
            mygridView.setSelection(0);
        }
    }

    /**
     * Gives getgoodcontent an activity whose tv_num mirrors the "nums" value; until this is
     * called, only the fragment's own header count is updated.
     */
    public void setActivity(SuperFanMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
