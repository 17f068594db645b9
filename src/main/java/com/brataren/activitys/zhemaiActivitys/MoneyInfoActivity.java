/*
 * Shows two paged lists of money records, income entries and withdrawal requests, behind two tabs
 * that the left and right click handlers switch between. onCreate asks the server for page 1 of
 * both lists, and every reply comes back through one Handler keyed by message code. The Handler
 * turns the JSON rows into string maps, appends them to that list's record store and builds the
 * list's adapter on its first non-empty page. Each list then asks for its next page when scrolling
 * stops on its last row. A page counter per list stops further requests once it is set to -1,
 * which happens on an empty page or a nonzero error.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.brataren.activitys.Myadapter.WithdrawAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.utils.InforAPIUtils;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.URLAPI;
import com.brataren.activitys.widget.GifView;
import com.brataren.activitys.widget.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoneyInfoActivity extends Activity {
    private View lineLeft;
    private View lineRight;
    private ListView lvIncome;
    private ListView lvWithdraw;
    /**
     * Both record lists are created in onCreate before any request goes out, and the adapters are
     * given these same lists, so replies only ever append to them.
     */
    private ArrayList<Map<String, String>> incomeRecords;
    private ArrayList<Map<String, String>> withdrawRecords;
    /**
     * Holds the body of the latest income reply; only the income branch of the handler writes it.
     */
    private String response;
    private WithdrawAdapter withdrawAdapter;
    private TextView incomeFooter;
    private TextView withdrawFooter;
    private SimpleAdapter incomeAdapter;
    private GifView loadingGif;
    private Context context;

    /**
     * Each counter holds the number of the last page asked for; -1 means that list will request no
     * more pages.
     */
    private int withdrawPage=1;//提现页码
    private int incomePage=1;

    private int unusedCounter=0;

    /**
     * 初始化控件
     */
    private void initViews() {
        // The loading animation stays visible until a reply for a list hides it.
        loadingGif = (GifView) findViewById(R.id.gif);
        loadingGif.setMovieResource(R.drawable.gif2);

        lineLeft = findViewById(R.id.view_line_l);
        lineRight = findViewById(R.id.view_line_r);

        // Light mode gives the status bar dark icons so they stay visible on the white bar, and
        // the top margin keeps the root layout below the bar.
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.root_layout));
        BarUtils.setStatusBarLightMode(this,true);
        lvIncome = (ListView) findViewById(R.id.lv_money_left);
        lvWithdraw = (ListView) findViewById(R.id.lv_money_right);
        
        // The income footer is attached only when a page comes back empty, so it gets its text at
        // that point; the withdrawal footer is attached on the first scroll-triggered request and
        // starts with a load prompt.
        incomeFooter = new TextView(context);
        incomeFooter.setGravity(Gravity.CENTER_HORIZONTAL);
                
        withdrawFooter = new TextView(context);
        withdrawFooter.setText("上拉加载更多");
        withdrawFooter.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Handles every API reply. 1 is the income page and 2 is the withdrawal page. 404, a failed
     * request, shows a toast and steps back the page counter of the list on show.
     */
    private Handler responseHandler = new Handler() {
        // A no-argument Handler binds to the looper of the thread that constructs it, which for an
        // activity field is the main thread, so views can be changed here.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            int msgId = msg.what;
            if (msgId==1) {//收支明细列表
                Bundle data = msg.getData();
                response = data.getString("response");
                JSONObject responseObj;
                try {
                    responseObj = new JSONObject(response);
                    String error = responseObj.getString("error");
                    String msgInfo = responseObj.getString("info");
                    // error is read as a string and only "0" counts as success; getString and
                    // getJSONArray throw JSONException when error, info or rows is missing, which
                    // lands in the catch below.
                    if(error.equals("0")){
                        JSONArray rows = responseObj.getJSONArray("rows");
                        // An empty rows array marks the end of the income list: the counter goes
                        // to -1 so the scroll listener stops asking, and the footer is attached at
                        // that point.
                        if(rows.length()==0){//加载完毕
                            incomePage=-1;//不再加载新数据
                            if(lvIncome!=null){
                                lvIncome.addFooterView(incomeFooter);
                                incomeFooter.setText("加载完毕");
                            }
                            loadingGif.setVisibility(View.GONE);
                        }else{
                            // Each row becomes one map whose keys match the from-array of the
                            // SimpleAdapter built in setupListAdapter; renaming a key on only one
                            // side leaves that column blank.
                            for(int i=0;i<rows.length();i++){
                                Map<String, String> eachRecord = new HashMap<String, String>();
                                String money = rows.getJSONObject(i).getString("money");
                                String jifenbao = rows.getJSONObject(i).getString("jifenbao");
                                String addtime = rows.getJSONObject(i).getString("addtime");
                                String jifen = rows.getJSONObject(i).getString("jifen");
                                String event = rows.getJSONObject(i).getString("event");
                                eachRecord.put("money", money);
                                eachRecord.put("jifenbao", jifenbao);
                                eachRecord.put("addtime", addtime);
                                eachRecord.put("jifen", jifen);
                                eachRecord.put("event", event);
                                incomeRecords.add(eachRecord);
                            }
                            // The adapter is built on the first non-empty page, which also
                            // installs the scroll listener; later pages only need a refresh
                            // because the adapter reads the same incomeRecords list.
                            if(incomeAdapter==null){
                                loadingGif.setVisibility(View.GONE);
                                setupListAdapter(false);
                            }else{
                                incomeAdapter.notifyDataSetChanged();
                            }
                        }
                    }else{
                        MyLogUtil.showLog("error不为0" + msgInfo);
                        incomePage=-1;//不再发送请求
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    incomeFooter.setText("加载完毕");
                }
            } else if (msgId==2) {//提现记录列表
                try {
                    String respStr = msg.getData().getString("response");
                    JSONObject jsonObject = new JSONObject(respStr);
                    String info = jsonObject.getString("info");
                    String error = jsonObject.getString("error");
                    if (error.equals("0")){
                        JSONArray jsonArray = jsonObject.getJSONArray("rows");
                        // For pages after the first, the scroll listener has already attached the
                        // footer, so an empty page only changes its text.
                        if (jsonArray.length()==0){//加载完毕
                            withdrawFooter.setText("加载完毕");
                            withdrawPage=-1;//不再发送请求
                            return;
                        }else{
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Map<String, String> eachRecord = new HashMap<String,String>();
                                // The shown amount comes from money_label, while status and type
                                // are kept for the item click handler.
                                String money = jsonArray.getJSONObject(i).getString("money_label");
                                String addTime = jsonArray.getJSONObject(i).getString("addtime");
                                String status = jsonArray.getJSONObject(i).getString("status");
                                String type = jsonArray.getJSONObject(i).getString("type");
                                String platform = jsonArray.getJSONObject(i).getString("to_platform");
                                String status_label = jsonArray.getJSONObject(i).getString("status_label");
                                eachRecord.put("money", money);
                                eachRecord.put("addtime", addTime);
                                eachRecord.put("status", status);
                                eachRecord.put("type", type);
                                eachRecord.put("platform", platform);
                                eachRecord.put("status_label", status_label);
                                withdrawRecords.add(eachRecord);
                            }
                            // As with income, the first non-empty page builds the adapter and its
                            // listeners; later pages append to withdrawRecords and refresh.
                            if (withdrawAdapter == null) {
                                loadingGif.setVisibility(View.GONE);
                                setupListAdapter(true);
                            }else{
                                withdrawAdapter.notifyDataSetChanged();
                            }
                        }
                    }else{
                        MyLogUtil.showLog("error不为0" + info);
                        withdrawPage=-1;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    withdrawFooter.setText("加载完毕");
                }
                // Hides the animation after a non-empty page, an error reply or a parse failure,
                // even when no adapter was built.
                loadingGif.setVisibility(View.GONE);
            } else if (msgId==404) {
                // Only the list on show asks for more pages, so the failed page is its own; it is
                // asked for again on the next scroll. Page 1 comes from onCreate and -1 ends paging.
                if (lvIncome.getVisibility() == View.VISIBLE) {
                    // For example, with incomePage at 3 after a scroll, a failed request sets it
                    // back to 2, and the next scroll to the bottom asks for page 3 again.
                    if (incomePage > 1) incomePage--;
                } else if (withdrawPage > 1) {
                    withdrawPage--;
                }
                Toast.makeText(context, "啊哦~网络好像走丢了/(ㄒoㄒ)/", Toast.LENGTH_SHORT).show();
            }
        };
    };

    /**
     * 添加列表适配器
     * @param flag true 为提现记录列表，false 为收支明细列表
     */
    private void setupListAdapter(boolean flag){
        MyLogUtil.showLog("添加适配器");
        if(flag){
            withdrawAdapter = new WithdrawAdapter(context, withdrawRecords);
            lvWithdraw.setAdapter(withdrawAdapter);
            lvWithdraw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id) {
                    // Footer rows come after the records, so with 10 records the footer sits at
                    // position 10 and a tap on it is ignored here.
                    if(position>=withdrawRecords.size()){
                        return;
                    }
                    String withdrawStatus = withdrawRecords.get(position).get("status");
                    // Only status "0" opens a dialog; a tap on any other status does nothing, and
                    // the type check picks the dialog message.
                    if(withdrawStatus.equals("0")){//未审核的提现申请
                        CustomDialog.Builder builder = new CustomDialog.Builder(context);
                        builder.setTitle("温馨提示");
                        String withdrawType = withdrawRecords.get(position).get("type");
                        if(withdrawType.equals("1")){
                            builder.setMessage("该笔提现正在审核中，请耐心等待");
                        } else {
                            builder.setMessage("该笔提现正在审核中，请耐心等待");
                        }
                        builder.setConfirmButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                    }
                }
            });

            lvWithdraw.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // The check runs only when scrolling stops; getCount includes footer views, so
                    // with 10 records and the footer attached, resting on position 10 triggers the
                    // next page.
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                            if(withdrawPage!=-1){
                                // Adding the footer only when none is present keeps a single
                                // footer however many pages are fetched.
                                if (lvWithdraw.getFooterViewsCount() == 0) {
                                    lvWithdraw.addFooterView(withdrawFooter);
                                }
                                // The counter is raised before the request, so it names the page
                                // in flight, which a 404 reply steps back.
                                withdrawPage++;
                                Map<String, String> requestParams = new HashMap<String, String>();
                                requestParams.put("p", Integer.toString(withdrawPage));
                                InforAPIUtils.apiRequest(URLAPI.getTixianRecord, requestParams, null,
                                        responseHandler, 2);
                            }
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                        int visibleItemCount, int totalItemCount) {}

            });
        }else{
            incomeAdapter = new SimpleAdapter(context, incomeRecords, R.layout.item_moneyinfo,
                    new String []{"event", "money", "jifen","jifenbao","addtime"},
                    new int[]{R.id.tv_moneyinfo_event, R.id.tv_moneyinfo_money, R.id.tv_moneyinfo_jifen,
                        R.id.tv_moneyinfo_jifenb, R.id.tv_moneyinfo_time});
            lvIncome.setAdapter(incomeAdapter);
            lvIncome.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        // Same end-of-list test as the withdrawal list, but no footer is added
                        // here; the income footer appears only once the list ends.
                        if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                            if(incomePage!=-1){
                                // Raised before the request so the page in flight is the one a 404
                                // reply rolls back.
                                incomePage++;
                                Map<String,String> requestParams = new HashMap<String,String>();
                                requestParams.put("p",Integer.toString(incomePage));
                                InforAPIUtils.apiRequest(URLAPI.getIncomeJournalBookURL, requestParams, null, responseHandler, 1);
                            }
                        }
                    }
                }
    
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                        int visibleItemCount, int totalItemCount) {}
    
            });
        }
    }

    /**
     * 返回
     * @param view
     */
    public void back(View view) {
        finish();
    }

    /**
     * Shows the income list and its indicator line and hides the withdrawal ones; the 404 branch
     * reads this visibility to choose which counter to step back.
     */
    public void left(View view) {
        lineRight.setVisibility(View.INVISIBLE);
        lvWithdraw.setVisibility(View.GONE);
        lineLeft.setVisibility(View.VISIBLE);
        lvIncome.setVisibility(View.VISIBLE);//收支明细列表
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.money_info);
        // context must be set before initViews, which builds the footer TextViews from it.
        context=MoneyInfoActivity.this;
        initViews();
        
        // The lists must exist before the requests go out, since replies append to them.
        incomeRecords = new ArrayList<Map<String,String>>();
        withdrawRecords = new ArrayList<Map<String, String>>();
        Map<String, String> requestParams = new HashMap<String, String>();
        //收支明细列表
        requestParams.put("p", "1");
        // Both first-page requests share this map holding p=1; codes 1 and 2 route each reply to
        // its branch of responseHandler, and neither list has an adapter until its reply arrives.
        InforAPIUtils.apiRequest(URLAPI.getIncomeJournalBookURL, requestParams, null, responseHandler,1);
        //提现记录列表
        InforAPIUtils.apiRequest(URLAPI.getTixianRecord, requestParams, null, responseHandler, 2);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Counterpart of left: shows the withdrawal list, so a 404 while it is shown steps back
     * withdrawPage.
     */
    public void right(View view) {
        lineLeft.setVisibility(View.INVISIBLE);
        lvIncome.setVisibility(View.GONE);
        lineRight.setVisibility(View.VISIBLE);
        lvWithdraw.setVisibility(View.VISIBLE);
    }

}
