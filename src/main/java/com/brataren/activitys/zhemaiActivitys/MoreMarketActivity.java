/*
 * Shows a mall rebate page in which a header sits on top of a one-column product list inside a
 * pull-to-refresh layout; the header holds a back button, a search box and a four-column grid of
 * mall icons. loadMallList fetches the mall list when the page opens and on each refresh. It keeps
 * the full list in allBeans for searching and appends the shown subset to displayedBeans, which
 * the grid adapter holds by reference. A search swaps the grid data for searchResults, and
 * emptying the text or tapping the clear icon puts displayedBeans back. A mall tap requires login
 * and routes by title keyword to a cashback screen or a web page, while a scroll listener shows a
 * back-to-top button once the header has scrolled off.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.aa_ui.activity.CashbackActivity;
import com.brataren.activitys.aa_ui.activity.CourseActivity;
import com.brataren.activitys.adapter.BrandAdapter;
import com.brataren.activitys.adapter.RebateAdapter;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.base.BaseActivity;
import com.brataren.activitys.bean.IconBean;
import com.brataren.activitys.bean.NetBean;
import com.brataren.activitys.bean.WelfareBean;
import com.brataren.activitys.utils.LoginUtil;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.NetUtils;
import com.brataren.activitys.utils.UserInforUtil;
import com.brataren.activitys.utils.ZUtil;
import com.brataren.activitys.widget.DefaultLayout;
import com.brataren.activitys.widget.LoadMoreFooterView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

/**
 * Serves as the mall grid's item click listener and as the product list's load-more listener.
 */
public class MoreMarketActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_item)
    RecyclerView mRvItem;
    @BindView(R.id.stv_tip)
    View mView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.iv_top)
    ImageView mIvBtn;
    @BindView(R.id.dl_layout)
    DefaultLayout mDlLayout;
    @BindView(R.id.rl_content)
    RelativeLayout mRlContent;


    /**
     * Page counter for the product list; onLoadMoreRequested advances it and onRefresh sets it
     * back to 1.
     */
    private int page = 1;
    private RebateAdapter rebateAdapter;
    private BrandAdapter brandAdapter;
    private View headerView;
    /**
     * Negated running sum of the product list's vertical scroll, so scrolling down 400 px leaves
     * -400. It is compared with the header height to tell whether the header is still on screen,
     * and scrollToTop resets it to 0.
     */
    private int totalDy = 0;
    private EditText searchInput;
    private ImageView clearButton;

    /**
     * 显示数据
     */
    private List<IconBean> displayedBeans;

    /**
     * 所有数据
     */
    private List<IconBean> allBeans = new ArrayList<>();

    /**
     * 搜索后的数据
     */
    private List<IconBean> searchResults = new LinkedList<>();

    /**
     * Backing list of brandAdapter, the product list shown below the header.
     */
    private List<WelfareBean> welfareBeans;

    Unbinder unbinder;

    @Override
    protected void initData() {
        // 返利初始数据
        displayedBeans = new ArrayList<>();
        // The adapter keeps this same list object, so additions made to it in loadMallList and
        // later setNewData(displayedBeans) calls show through it.
        rebateAdapter = new RebateAdapter(displayedBeans);

        // 热卖单品初始数据
        welfareBeans = new ArrayList<>();
        brandAdapter = new BrandAdapter(welfareBeans);
        // 加载更多的视图
        brandAdapter.setLoadMoreView(new LoadMoreFooterView());

        // header
        headerView = View.inflate(ZUtil.getContext(), R.layout.head_view, null);
        headerView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPage();
            }
        });


        searchInput = headerView.findViewById(R.id.ed_input);
        clearButton = headerView.findViewById(R.id.iv_delete);

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Searches only for action ids 0 and 3 that come with a non-null key event; other
                // editor actions do nothing here. Matching is a case-sensitive substring test on
                // each title in allBeans, so an empty query matches every mall. Returning false
                // lets the editor's default handling continue.
                if ((actionId == 0 || actionId == 3)
                        && event != null) {
                    // 点击搜索要做的事情
                    searchResults.clear();
                    //搜索功能
                    for (int i = 0; i < allBeans.size(); i++) {
                        IconBean iconBean = allBeans.get(i);
                        if (iconBean.title.contains(searchInput.getText().toString())) {
                            searchResults.add(allBeans.get(i));
                        }
                    }
                    // searchResults is cleared and refilled on each search, and the grid keeps
                    // showing it until displayedBeans is set back.
                    rebateAdapter.setNewData(searchResults);
                }
                return false;
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                MyLogUtil.showLog("before  " + searchInput.getText().toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MyLogUtil.showLog("Changed  " + searchInput.getText().toString());

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while there is text. When the text becomes empty,
                // the grid goes back to displayedBeans, which undoes any search.
                if (s.toString().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    rebateAdapter.setNewData(displayedBeans);
                }
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the unfiltered grid and hides the icon.
                clearButton.setVisibility(View.GONE);
                rebateAdapter.setNewData(displayedBeans);
            }
        });

        RecyclerView rv = headerView.findViewById(R.id.rv);
        // Mall icons are laid out four per row.
        rv.setLayoutManager(new GridLayoutManager(ZUtil.getContext(), 4));
        rv.setAdapter(rebateAdapter);

        rebateAdapter.setOnItemClickListener(this);
        brandAdapter.setOnItemClickListener((adapter, view, position) -> onBrandItemClick(adapter, view, position));
        // Load-more is tied to mRvItem, the outer product list, not to the header grid.
        brandAdapter.setOnLoadMoreListener(this, mRvItem);

        headerView.findViewById(R.id.tv_rebate).setOnClickListener(view -> onRebateClick(view));
        headerView.findViewById(R.id.tv_txt).setOnClickListener(view -> openCourse(view));
        // The header becomes the first item of the product list and scrolls away with it; the
        // scroll listener's header-height check depends on this.
        brandAdapter.setHeaderView(headerView);

        mRvItem.setLayoutManager(new GridLayoutManager(ZUtil.getContext(), 1));
        mRvItem.setAdapter(brandAdapter);

        // Sends the first mall list request; the grid stays empty until it succeeds.
        loadMallList();
    }

    @Override
    protected void initListener() {
        mIvBtn.setOnClickListener(view -> scrollToTop(view));
        mRvItem.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example with a 600 px header: after scrolling down 400 px, totalDy is -400 and
                // 600 + -400 = 200 > 0, so the header is partly visible and the button and tip are
                // hidden. After 700 px the sum is -100, and both are shown.
                totalDy -= dy;
                if (headerView.getHeight() + totalDy > 0) {
                    mIvBtn.setVisibility(View.GONE);
                    mView.setVisibility(View.GONE);
                } else {
                    mIvBtn.setVisibility(View.VISIBLE);
                    mView.setVisibility(View.VISIBLE);
                }

            }
        });
        mRefreshLayout.setOnRefreshListener(layout -> onRefresh(layout));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rebate_fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Position 100 does nothing; every other position opens the tapped mall.
        switch (position) {
            case 100:
                break;

            default:
                // A user who is not logged in is sent to the login screen and nothing else
                // happens.
                if (!LoginUtil.isLogin()) {
                    startActivity(new Intent(ZUtil.getContext(), NewLoginActivity.class));
                    return;
                }
                Intent intent = new Intent(ZUtil.getContext(), H5viewActivity.class);
                // The title comes from the adapter's current data, so during a search the position
                // refers to searchResults, not displayedBeans.
                String mallName = rebateAdapter.getData().get(position).title;
                // Keywords are tested in this order and the first match wins. The six cashback
                // branches differ only in the type extra passed to CashbackActivity, from 0 to 5.
                if ((mallName.contains("淘宝") || mallName.contains("天猫"))) {
                    Intent intent4 = new Intent(context, CashbackActivity.class);
                    intent4.putExtra("type", 0);
                    context.startActivity(intent4);
                } else if (mallName.contains("京东")) {
                    Intent intent4 = new Intent(context, CashbackActivity.class);
                    intent4.putExtra("type", 1);
                    context.startActivity(intent4);
                } else if (mallName.contains("拼多多")) {
                    Intent intent4 = new Intent(context, CashbackActivity.class);
                    intent4.putExtra("type", 2);
                    context.startActivity(intent4);
                } else if (mallName.contains("唯品会")) {
                    Intent intent4 = new Intent(context, CashbackActivity.class);
                    intent4.putExtra("type", 3);
                    context.startActivity(intent4);
                } else if (mallName.contains("抖音")) {
                    Intent intent4 = new Intent(context, CashbackActivity.class);
                    intent4.putExtra("type", 4);
                    context.startActivity(intent4);
                } else if (mallName.contains("快手")) {
                    Intent intent4 = new Intent(context, CashbackActivity.class);
                    intent4.putExtra("type", 5);
                    context.startActivity(intent4);
                } else if (mallName.contains("当当")) {
                    // These two keywords open H5Activity with the item's own url and full title.
                    Intent intent3 = new Intent(context, H5Activity.class);
                    intent3.putExtra("url", rebateAdapter.getData().get(position).url);
                    intent3.putExtra("title", rebateAdapter.getData().get(position).title);
                    context.startActivity(intent3);
                } else if (mallName.contains("苏宁")) {
                    Intent intent3 = new Intent(context, H5Activity.class);
                    intent3.putExtra("url", rebateAdapter.getData().get(position).url);
                    intent3.putExtra("title", rebateAdapter.getData().get(position).title);
                    context.startActivity(intent3);
                } else {

                    // All other malls open H5viewActivity with the logged-in user's id added to
                    // the url as unid, joined with '&' rather than '?'. The page title comes from
                    // title_short, not title.
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "tuijian");
                    bundle.putString("url", rebateAdapter.getData().get(position).url + "&unid=" + UserInforUtil.getUserInfo().id);
                    bundle.putString("title", rebateAdapter.getData().get(position).title_short);
                    bundle.putString("sign", "sign");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
        }

    }

    /**
     * Called by brandAdapter when the product list reaches its end.
     */
    @Override
    public void onLoadMoreRequested() {
        page++;
    }

    private void exitPage() {
        finish();
    }

    private void loadMallList() {
        // Sends a GET with a fixed version parameter and no page parameter. The tag lets OkGo
        // cancel the request by this activity, and the token header is read from the application
        // at call time.
        OkGo.<String>get(NetUtils.URL_ROOT + NetUtils.getMallListForApp)
                .tag(this)
                .params("v", "10.5.0")
                .headers("Authorization", "zhemai_token:" + MyApplication.getInstance().accessToken)
                .execute(new StringCallback() {

                    @Override
                    public void onError(Response<String> response) {
                        // On network failure, message 10006 is sent through ZUtil and a toast is
                        // shown; the visibility of the default layout and the content is left as
                        // it was.
                        ZUtil.sendMsg(10006, null);
                        ZUtil.showToast("啊哦~网络好像走丢了/(ㄒoㄒ)/");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            // Any exception while parsing, including a null result, is caught
                            // below and only logged.
                            NetBean result = JSON.parseObject(body, NetBean.class);


                            // Only error 0 counts as success; any other code leaves the page
                            // unchanged.
                            if (result.error == 0) {
                                mDlLayout.setVisibility(View.GONE);
                                mRlContent.setVisibility(View.VISIBLE);
                                // rows is written back to a JSON string and parsed again so that
                                // its elements become IconBean objects. allBeans is replaced as a
                                // whole and keeps every mall for searching.
                                allBeans = JSON.parseArray(JSON.toJSONString(result.rows), IconBean.class);

                                // Each kept mall is appended to displayedBeans. The list is not
                                // cleared here, so a reload must clear it first, as onRefresh
                                // does.
                                for (int i = 0; i < allBeans.size(); i++) {
                                    Calendar cal = Calendar.getInstance();
                                    int month = cal.get(Calendar.MONTH) + 1;
                                    int day = cal.get(Calendar.DAY_OF_MONTH);
                                    int year = cal.get(Calendar.YEAR);

                                    // On a fixed set of calendar days, malls whose titles equal
                                    // one of the listed names are left out of displayedBeans. They
                                    // stay in allBeans, so a search can still find them.
                                    if (year == 2021 && month == 10 && (day == 13 || day == 14 || day == 15)) {
                                        String mallName = allBeans.get(i).title;
                                        if (mallName.equals("小米有品") ||
                                                mallName.equals("唯品会") ||
                                                mallName.equals("当当") ||
                                                mallName.equals("唯品会") ||
                                                mallName.equals("考拉海购")) {
                                            MyLogUtil.showLog("过滤华为 审核");
                                            continue;
                                        }
                                    }
                                    displayedBeans.add(allBeans.get(i));
                                }
                                // Hands the same list back to the adapter so the grid redraws.
                                rebateAdapter.setNewData(displayedBeans);
                            }

                        } catch (Exception e) {
                            Log.e("ERROR", e.toString());
                        }

                    }

                });
    }

    /**
     * Same login gate as the mall grid; a logged-in tap opens the product's click_url with a fixed
     * page title.
     */
    private void onBrandItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!LoginUtil.isLogin()) {
            startActivity(new Intent(ZUtil.getContext(), NewLoginActivity.class));
            return;
        }
        Intent intent = new Intent(ZUtil.getContext(), H5viewActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("type", "tuijian");
        bundle.putString("url", brandAdapter.getData().get(position).click_url);
        bundle.putString("title", "商品详情");
        bundle.putString("sign", "sign");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 返利攻略
     *
     * @param view
     */
    private void onRebateClick(View view) {
        // Opens the rebate tutorial web page from the header link.
        openTutorial();
    }

    private void openCourse(View view) {
        Intent intent = new Intent(this, CourseActivity.class);
        intent.putExtra("index", 4);
        startActivity(intent);
    }

    private void scrollToTop(View view) {
        try {
            // The list returns to its top, so the scroll total starts again at zero and the button
            // and tip are hidden at once.
            totalDy = 0;
            mView.setVisibility(View.GONE);
            mIvBtn.setVisibility(View.GONE);
            mRvItem.scrollToPosition(0);
        } catch (Exception e) {

        }
    }

    private void onRefresh(RefreshLayout layout) {
        // Ends the pull-to-refresh animation after 100 ms without waiting for the request.
        mRefreshLayout.finishRefresh(100);
        // Cleared before the reload because loadMallList appends to this list.
        displayedBeans.clear();
        loadMallList();
        page = 1;
    }

    private void openTutorial() {
        // Opens the tutorial in H5SimpleActivity, with the type, typeStr and title passed as
        // extras.
        Intent intent = new Intent(this, H5SimpleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        bundle.putString("typeStr", "mall");
        bundle.putString("title", "商城返利教程");
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
