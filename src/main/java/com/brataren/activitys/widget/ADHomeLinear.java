/*
 * Builds the home-page header block from the application-wide ConfigInfos: one ad image, two
 * product lists and a three-column grid of ad tiles. initView inflates the layout and sets up the
 * grid's layout manager during construction. initLisetener stores the MainActivity that every ad
 * click passes to AdManager. initViewData then fills all four parts, while update refreshes only
 * the grid. The grid adapter is created by whichever of those two methods first finds highSquare
 * non-null, and it is reused after that, so both methods share adBeans and headSquareAdapter.
 */
package com.brataren.activitys.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brataren.activitys.Myadapter.HeadSquareAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.factory.ActivityFactory;
import com.brataren.activitys.data.AdBean;
import com.brataren.activitys.data.ConfigInfos;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.data.GoodsBeanO;
import com.brataren.activitys.utils.AdManager;
import com.brataren.activitys.utils.ItemClickEvent;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.zhemaiActivitys.MainActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ADHomeLinear extends LinearLayout {
    private ImageView buyImage;
    private LinearMustNew mustBuyLayout;
    private LinearHotBuy hotBuyLayout;

    private HeadSquareAdapter headSquareAdapter;
    private RecyclerView recyclerView;
    /**
     * Holds the list the grid currently shows. Click handlers read it at tap time, so after a
     * refresh a tap at position p opens entry p of the new list.
     */
    private List<AdBean> adBeans = new LinkedList<>();

    /**
     * Snapshot of MyApplication's configInfos, re-read on each initViewData or update call.
     */
    private ConfigInfos configInfos;

    private Context context;

    public ADHomeLinear(Context context) {
        super(context);
        initView(context);
    }

    public ADHomeLinear(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ADHomeLinear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ADHomeLinear(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Every constructor routes here. The inflate must come before the findViewById calls, because
     * the child views only exist after include_view_ad is inflated into this layout.
     */
    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.include_view_ad, this);
        this.context = context;
        buyImage = findViewById(R.id.iv_0_buy);

        recyclerView = (RecyclerView) findViewById(R.id.rv);

        mustBuyLayout = findViewById(R.id.ly_must_buy);

        mustBuyLayout = findViewById(R.id.ly_must_buy);
        hotBuyLayout = findViewById(R.id.ly_hot_buy);



        // Three columns, so six tiles show as two rows of three.
        GridLayoutManager manager = new GridLayoutManager(context, 3);

        recyclerView.setLayoutManager(manager);

        return;


    }

    private MainActivity mainActivity;
    private ItemClickEvent itemClickEvent;
    /**
     * Must be called before the user taps an ad; until then mainActivity is null, and that null is
     * what the click handlers pass to AdManager.toAD. The itemClickEvent stored here is not read
     * by initViewData, whose same-named parameter shadows it.
     */
    public void initLisetener(MainActivity activity, ItemClickEvent itemClickEvent) {
        mainActivity = activity;
        this.itemClickEvent = itemClickEvent;
    }

    /**
     * Returns early, leaving every child as inflated, when the application has no config yet. The
     * activity argument is not read; clicks use the activity set by initLisetener.
     */
    public void initViewData(Activity activity, ItemClickEvent itemClickEvent) {
        configInfos = MyApplication.getInstance().configInfos;
        if (configInfos == null ) {
            return;
        }

        MyLogUtil.showLog("加载头部广告");
        // Only the ad at index 1 is displayed, and index 0 is just logged. With one ad the image
        // is hidden; with two or more it loads adList.get(1)'s image and opens that ad on tap.
        if (configInfos.getAds() == null) {
            buyImage.setVisibility(GONE);
        } else {
            final ArrayList<AdBean> adList = configInfos.getAds();
            if (adList != null) {
                if (adList.size() > 0) {
                    MyLogUtil.showLog("iv_ad_top");
                }
                if (adList.size() > 1) {
                    MyLogUtil.showLog("iv_0_buy");
                    buyImage.setVisibility(VISIBLE);
                    buyImage.setTag(adList.get(1));
                    buyImage.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new AdManager().toAD(context, adList.get(1), mainActivity);
                        }
                    });
                    Glide.with(context).load(adList.get(1).img_url).into(buyImage);
                } else {
                    buyImage.setVisibility(GONE);
                }
            }

        }

        //今日必买
        if (configInfos.getJinribimai() != null) {
            // Each entry of the rows JSON array is a string that goodsBeanO parses into one
            // GoodsBean. For example, rows holding three strings give a three-item list.
            GoodsBeanO goodsBeanO = ActivityFactory.createGoodsBean();
            ArrayList<GoodsBean> goodsBeans;
            // A malformed rows array is only logged. Unlike the null case, the layout is not
            // hidden and keeps whatever it showed before.
            try {
                AdBean adBean = configInfos.getJinribimai();
                JSONArray jsonArray = new JSONArray(adBean.rows);
                goodsBeans = new ArrayList<GoodsBean>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    String jstr = jsonArray.getString(i);
                    // json解析
                    GoodsBean goodsBean = goodsBeanO.initData(jstr);
                    goodsBeans.add(goodsBean);
                }
                // The parsed list goes to the layout together with the ad's link, its title and
                // the click callback passed to this method.
                mustBuyLayout.initData(itemClickEvent, adBean.link, adBean.title, goodsBeans);
            } catch (JSONException e) {
                e.printStackTrace();
                MyLogUtil.showLog("今日必买错误" + e.toString() );
            }
        } else {
            mustBuyLayout.setVisibility(GONE);
        }

        //热销榜
        if (configInfos.getRexiaobang() != null) {
            // Same parsing as the must-buy block, but it reads the rexiaobang config and fills
            // hotBuyLayout.
            GoodsBeanO goodsBeanO = ActivityFactory.createGoodsBean();
            ArrayList<GoodsBean> goodsBeans;
            AdBean adBean = configInfos.getRexiaobang();
            try {
                JSONArray jsonArray = new JSONArray(adBean.rows);
                goodsBeans = new ArrayList<GoodsBean>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    String jstr = jsonArray.getString(i);
                    // json解析
                    GoodsBean goodsBean = goodsBeanO.initData(jstr);
                    goodsBeans.add(goodsBean);
                }
                hotBuyLayout.initData(itemClickEvent, adBean.link, adBean.title, goodsBeans);

            } catch (JSONException e) {
                e.printStackTrace();
                MyLogUtil.showLog("热销榜数组出错" + e.toString() );
            }
        } else {
            hotBuyLayout.setVisibility(GONE);
        }

        // When highSquare is null the grid keeps its old data. The adapter is built once; later
        // calls here hand it the new list through k1 and then notify it.
        if (configInfos.highSquare != null) {
            adBeans = configInfos.highSquare;
            if (headSquareAdapter == null) {
                headSquareAdapter = new HeadSquareAdapter(adBeans);

                headSquareAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // The position indexes adBeans as it is at tap time, which after
                        // setNewData is the replaced list.
                        new AdManager().toAD(context, adBeans.get(position), mainActivity);
                    }
                });
                recyclerView.setAdapter(headSquareAdapter);
            } else {
                headSquareAdapter.setNewData(adBeans);
                headSquareAdapter.notifyDataSetChanged();
            }




        }

    }
    /**
     * Refreshes only the grid from the current config. It dereferences configInfos without
     * checking it, so MyApplication's config must already be set when this runs.
     */
    public void update() {
        configInfos = MyApplication.getInstance().configInfos;
        if (configInfos.highSquare != null) {
            MyLogUtil.showLog("更新 新人0元购");
            adBeans = configInfos.highSquare;
            if (headSquareAdapter == null) {
                headSquareAdapter = new HeadSquareAdapter(adBeans);

                headSquareAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        new AdManager().toAD(context, adBeans.get(position), mainActivity);
                    }
                });
                recyclerView.setAdapter(headSquareAdapter);
            } else {
                // The empty check guards the get(0) that exists only for the log line.
                if (!adBeans.isEmpty()) {
                    MyLogUtil.showLog("图片链接" + adBeans.get(0).img_url);
                }
                headSquareAdapter.setNewData(adBeans);
                headSquareAdapter.notifyDataSetChanged();
            }
        }
    }
}
