/*
 * Shows two paged lists on one screen, a money-flow list and a withdrawal-record list, switched
 * with left and right. onCreate binds the views, then asks InfortUitl for page 1 of both lists.
 * The JSON replies reach handler, which appends rows to moneyInfos or tixianInfos. On a list's
 * first non-empty page it builds that list's adapter; on later pages it only refreshes it.
 * Building an adapter also installs a scroll listener that requests the next page whenever that
 * list stops at its last row, and a page counter of -1 marks a list as exhausted.
 */
package com.brataren.activitys.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.brataren.activitys.Myadapter.TiXianInfoAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.test.Test;
import com.brataren.activitys.utils.InfortUitl;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资产明细 Activity
 *
 */
public class MoneyInfoActivity extends Activity {

    private View lineLeft;
    private View lineRight;
    private Context context;
    private ListView lsleft;//资金流水列表
    private ListView lsright;//提现记录列表
    private Test test;
    private ProgressBar progressBar;
    private InfortUitl infortUitl;// 数据接口
    private ArrayList<Map<String, String>> moneyInfos;// 资金流水数据
    private ArrayList<Map<String, String>> tixianInfos;// 提现记录数据
    private SimpleAdapter moneyadapter;//资金流水 适配器
    private TiXianInfoAdapter ShouruInfoAdapter;//提现记录 适配器
    private TextView tv_loadEnd_left;//上拉加载更多
    private TextView tv_loadEnd_right;//上拉加载更多
    /**
     * Next-page counters for each list; they start at 1 to match the first requests in onCreate,
     * and -1 means no more pages will be requested.
     */
    private int tixianpage = 1;
    private int moneypage = 1;
    private int infoNum = 0;
    private String info;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent-status flag is set before setContentView, and the alternative layout
        // money_info2 is used only in that case.
        if (MyApplication.getInstance().iscengqing()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            setContentView(R.layout.money_info2);
        } else {
            setContentView(R.layout.money_info);
        }
        context = this;
        test = new Test("在资产明细页面");
        // Views must be bound before the requests below, because the handler writes to progressBar
        // and the footer TextViews when replies come back.
        inintView();

        // This handler receives the replies for both lists, told apart by msg.what.
        infortUitl = new InfortUitl(context, handler);// 数据接口
        moneyInfos = new ArrayList<Map<String, String>>();
        tixianInfos = new ArrayList<Map<String, String>>();
        infortUitl.getMoneyInfo(1);
        infortUitl.getTixianInfo(1);
    }

    /**
     * Created in a field initializer, so it binds to the looper of the thread that constructs the
     * Activity, the main thread, which lets handleMessage update views directly. msg.what 1
     * carries a money-flow page; any other value is treated as a withdrawal page.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                info = msg.getData().getString("info");
                try {
                    JSONObject jsonObject1 = new JSONObject(info);
                    // The returned value is unused; the call only makes a reply with no info key
                    // throw and fall into the catch.
                    jsonObject1.getString("info");
                    String error = jsonObject1.getString("error");
                    // Any error value other than "0" marks the list exhausted without changing the
                    // footer text.
                    if (error.equals("0")) {
                        JSONArray jsonArray = jsonObject1.getJSONArray("rows");
                        // An empty rows array ends paging: with page 3 empty, moneypage becomes -1
                        // and the footer reads 加载完毕. If page 1 itself is empty, no adapter is
                        // built and the progress bar stays shown.
                        if (jsonArray.length() == 0) {
                            moneypage = -1;
                            tv_loadEnd_left.setText("加载完毕");
                        } else {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Map<String, String> infomap = new HashMap<String, String>();
                                String money = jsonArray.getJSONObject(i).getString("money");
                                String jifenbao = jsonArray.getJSONObject(i).getString("jifenbao");
                                String time = jsonArray.getJSONObject(i).getString("addtime");
                                String jifen = jsonArray.getJSONObject(i).getString("jifen");
                                String event = jsonArray.getJSONObject(i).getString("event");
                                infomap.put("money", money);
                                infomap.put("jifenbao", jifenbao);
                                infomap.put("addtime", time);
                                infomap.put("jifen", jifen);
                                infomap.put("event", event);
                                moneyInfos.add(infomap);
                            }
                            // The first non-empty page builds the adapter over moneyInfos; later
                            // pages append to that same list object, so notifyDataSetChanged is
                            // enough to show them.
                            if (moneyadapter == null) {
                                // Whichever list fills first hides the shared progress bar.
                                progressBar.setVisibility(View.GONE);
                                initialize(false);
                            } else {
                                moneyadapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        moneypage = -1;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    tv_loadEnd_left.setText("加载完毕");
                }
            } else {
                try {
                    String tixianinfo = msg.getData().getString("info");
                    JSONObject jsonObject1 = new JSONObject(tixianinfo);
                    jsonObject1.getString("info");
                    String error = jsonObject1.getString("error");
                    if (error.equals("0")) {
                        JSONArray jsonArray = jsonObject1.getJSONArray("rows");
                        if (jsonArray.length() == 0) {
                            tv_loadEnd_right.setText("加载完毕");
                            tixianpage = -1;
                        } else {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Map<String, String> infomap = new HashMap<String, String>();
                                String money = jsonArray.getJSONObject(i).getString("money");

                                String time = jsonArray.getJSONObject(i).getString("addtime");
                                String status = jsonArray.getJSONObject(i).getString("status");
                                String leixing = jsonArray.getJSONObject(i).getString("type");
                                // Type "1" gets one unit suffix and any other type gets 元; for
                                // example, money "50" with type "2" is stored as "50元".
                                if (leixing.equals("1")) {
                                    money += "集分宝";
                                } else {
                                    money += "元";
                                }
                                infomap.put("money", money);
                                infomap.put("addtime", time);
                                infomap.put("status", status);
                                tixianInfos.add(infomap);
                            }
                            // Same first-page and later-page split as the money-flow branch, with
                            // initialize(true) building the withdrawal adapter.
                            if (ShouruInfoAdapter == null) {
                                progressBar.setVisibility(View.GONE);
                                initialize(true);
                            } else {
                                ShouruInfoAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        tixianpage = -1;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    tv_loadEnd_right.setText("加载完毕");
                }
            }
        }

        ;
    };

    /**
     * 初始化布局
     */
    private void inintView() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        lineLeft = findViewById(R.id.view_line_l);
        lineRight = findViewById(R.id.view_line_r);
        lsleft = (ListView) findViewById(R.id.lv_money_left);
        lsright = (ListView) findViewById(R.id.lv_money_right);
        // Both footers share one LayoutParams instance. They are only created here and are
        // attached to a list on its first load-more, so earlier setText calls change text that is
        // not yet on screen.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, // 宽度填满父布局
                ViewGroup.LayoutParams.WRAP_CONTENT);

        tv_loadEnd_left = new TextView(context);
        tv_loadEnd_left.setLayoutParams(layoutParams);
        tv_loadEnd_left.setGravity(Gravity.CENTER_HORIZONTAL);
        tv_loadEnd_left.setText("上拉加载更多");
        tv_loadEnd_right = new TextView(context);
        tv_loadEnd_right.setLayoutParams(layoutParams);
        tv_loadEnd_right.setText("上拉加载更多");
        tv_loadEnd_right.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Tab switch: the inactive indicator goes INVISIBLE so it keeps its space, while the inactive
     * list goes GONE. Both methods take a View so they can serve as click handlers.
     */
    public void left(View V) {
        lineRight.setVisibility(View.INVISIBLE);
        lsright.setVisibility(View.GONE);
        lineLeft.setVisibility(View.VISIBLE);
        lsleft.setVisibility(View.VISIBLE);
    }

    public void right(View V) {
        lineLeft.setVisibility(View.INVISIBLE);
        lsleft.setVisibility(View.GONE);
        lineRight.setVisibility(View.VISIBLE);
        lsright.setVisibility(View.VISIBLE);
    }


    /**
     * True builds the withdrawal adapter and listener on lsright, false the money-flow ones on
     * lsleft. The handler calls this only while the matching adapter is null, so each branch runs
     * once per list.
     */
    private void initialize(boolean tag) {
        test.showLog("添加适配器");
        if (tag) {
            ShouruInfoAdapter = new TiXianInfoAdapter(context, tixianInfos);
            lsright.setAdapter(ShouruInfoAdapter);
            // 监听listView滚动
            lsright.setOnScrollListener(new OnScrollListener() {


                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Paging starts only when scrolling stops with the last item visible. getCount
                    // includes the footer once it is added: with 10 rows and no footer the count
                    // is 10, and last position 9 triggers page 2; after that the count is 11.
                    if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) { // 滚动停止
                        // 判断滑到最底部
                        if (view.getLastVisiblePosition() == (view
                                .getCount() - 1)) {// 总数据长度
                            if (tixianpage != -1) {
                                // The footer is added once, on the first load-more.
                                if (lsright.getFooterViewsCount() == 0) {
                                    lsright.addFooterView(tv_loadEnd_right);
                                }
                                // The counter is advanced before the request, so it always holds
                                // the most recently requested page.
                                tixianpage++;
                                infortUitl.getTixianInfo(tixianpage);
                            }
                        }
                    }
                }

                public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {
                }
            });


        } else {
            // The key array and the id array pair up by index: event goes to tv_moneyinfo_event,
            // money to tv_moneyinfo_money, and so on through addtime.
            moneyadapter = new SimpleAdapter(context, moneyInfos,//数据源
                    R.layout.item_moneyinfo,//显示布局
                    new String[]{"event", "money", "jifen", "jifenbao", "addtime"},
                    //数据源的值
                    new int[]{R.id.tv_moneyinfo_event, R.id.tv_moneyinfo_money, R.id.tv_moneyinfo_jifen,
                            R.id.tv_moneyinfo_jifenb, R.id.tv_moneyinfo_time});//用来显示数据源中对应值的控件
            lsleft.setAdapter(moneyadapter);
            // 监听listView滚动
            lsleft.setOnScrollListener(new OnScrollListener() {

                // Same bottom-of-list paging rule as the withdrawal list, driven by moneypage and
                // getMoneyInfo.
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) { // 滚动停止
                        // 判断滑到最底部
                        if (view.getLastVisiblePosition() == (view
                                .getCount() - 1)) {// 总数据长度
                            if (moneypage != -1) {
                                if (lsleft.getFooterViewsCount() == 0) {
                                    lsleft.addFooterView(tv_loadEnd_left);
                                }
                                moneypage++;
                                infortUitl.getMoneyInfo(moneypage);
                            }
                        }
                    }
                }

                public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {
                }
            });

        }

    }

    /**
     * The Umeng analytics calls in onResume and onPause are kept paired so each visit to the
     * screen is timed.
     */
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Click handler that closes the screen.
     */
    public void back(View v) {
        finish();
    }
}
