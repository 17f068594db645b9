/*
 * Shows a list of menu entries, the coupons the server returns for the selected entry, and a
 * quantity picker, then buys the chosen coupon through the Alipay SDK. initData builds the menu
 * from intent extras and loads the coupons for the "id" extra. Tapping a menu entry reloads the
 * coupons. Tapping a coupon goes through showQuan, which resets the quantity and recomputes the
 * price. The click handlers, the +/- buttons and submitOrder share selectedMenuIndex,
 * selectedQuanIndex and selectedQuan. Payment runs on a worker thread and its result is posted
 * back to payHandler.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brataren.activitys.Myadapter.MenuAdapter;
import com.brataren.activitys.Myadapter.QuanItemAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.base.BaseActivity;
import com.brataren.activitys.callback.CallBack;
import com.brataren.activitys.callback.CallBackAllStr;
import com.brataren.activitys.data.MenuBean;
import com.brataren.activitys.data.TehuiQuanBean;
import com.brataren.activitys.data.UserInfor;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.NetUtils;
import com.brataren.activitys.utils.PayResult;
import com.brataren.activitys.utils.UserInforUtil;
import com.brataren.activitys.utils.ZUtil;
import com.brataren.activitys.widget.ConfirmPop;
import com.lzy.okgo.model.HttpParams;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MeishiTehuiQuanActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.layout_meishi_quan;
    }
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.rv_menu)
    RecyclerView rv_menu;

    /**
     * Set only by showQuan and null until the first coupon list arrives, which is why jia, jian
     * and submitOrder return early on null.
     */
    private TehuiQuanBean selectedQuan;

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.tv_txt)
    TextView tv_txt;
    @BindView(R.id.tv_dikou)
    TextView tv_dikou;

    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.rl_dikou)
    LinearLayout rl_dikou;

    @BindView(R.id.tv_max_num)
    TextView tv_max_num;

    private QuanItemAdapter quanAdapter;
    private MenuAdapter menuAdapter;

    private ConfirmPop messageDialog;

    private List<TehuiQuanBean> quanList = new LinkedList<>();
    /**
     * Position in the filtered menuList (type 1 entries only), so it matches adapter positions
     * rather than indexes in the "data" array.
     */
    private int selectedMenuIndex = 0;
    private int selectedQuanIndex =0;
    private List<MenuBean> menuList = new LinkedList<>();


    @Override
    protected void initData() {
        // Expects the "data" extra to be a JSON array string of menu entries.
        JSONArray jsonArray = JSON.parseArray(getIntent().getStringExtra("data"));
        String id = getIntent().getStringExtra("id");
        for(int i = 0 ; i<jsonArray.size();i++){
            MenuBean tehuiQuanBean = JSON.parseObject(jsonArray.getString(i), MenuBean.class);
            //只添加商品
            if(tehuiQuanBean.type==1){
                menuList.add(tehuiQuanBean);
                // Example: types [2,1,1] where the third entry matches id gives a menuList of two
                // entries and selectedMenuIndex 1; with no match the index stays 0, the first kept
                // entry.
                if (tehuiQuanBean.id.equals(id)){
                    selectedMenuIndex = menuList.size() - 1;
                }
            }
        }

        // money_tixian is held as a string, so a value that is not numeric makes parseDouble throw
        // here.
        balance = Double.parseDouble(UserInforUtil.getUserInfo().money_tixian);
        MyLogUtil.showLog("索引"+"  "+selectedMenuIndex);
        // Assumes at least one type 1 entry was kept; with an empty menuList, get(0) throws.
        menuList.get(selectedMenuIndex).check =true;


        refreshMenuList();
        loadQuanList(id);

        tv_title.setText(getIntent().getStringExtra("title"));


    }

    @Override
    protected void initListener() {

        // GridLayoutManager extends LinearLayoutManager; a span count of 1 with horizontal
        // orientation gives a single row that scrolls sideways.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(this,1);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv.setLayoutManager(linearLayoutManager);


        LinearLayoutManager linearLayoutManager2 = new GridLayoutManager(this,1);
        linearLayoutManager2.setOrientation(RecyclerView.HORIZONTAL);
        rv_menu.setLayoutManager(linearLayoutManager2);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cached balance each time the screen resumes, but the shown price only
        // changes on the next updatePrice call.
        balance = Double.parseDouble(UserInforUtil.getUserInfo().money_tixian);
    }

    public void update(View view){
    }

    public void back(View view){
        finish();
    }


    private void loadQuanList(String id) {
        HttpParams params = new HttpParams();
        params.put("id",id);
        NetUtils.requestGetNet(this, "/Fulunet/detail?", params, new CallBack() {
            @Override
            public void success(String jsonArrayStr) {
                MyLogUtil.showLog("获取数据" + jsonArrayStr);

                // Replaces quanList with a new list object, so refreshQuanList has to hand it to
                // the existing adapter through setNewData.
                quanList = JSON.parseArray(jsonArrayStr, TehuiQuanBean.class);
                // Assumes the response has at least one coupon; an empty array makes get(0) throw.
                quanList.get(0).select = true;
                selectedQuanIndex = 0;

                refreshQuanList();

                //  显示第一张券的余额和价格
                showQuan(quanList.get(0));
            }
        });

    }
    private double balance = 0;
    /**
     * Splits the price between the rebate balance and the amount left to pay. Example: with
     * balance 3.5 and price 10, the deduction shows 3.5 and the pay text comes from
     * ZUtil.jianfa(10, 3.5). With balance 20, or a balance equal to the price, the whole price is
     * deducted and the pay text is "0".
     */
    private void updatePrice(double price) {

        MyLogUtil.showLog("余额 "+ balance);
        MyLogUtil.showLog("价格 "+ price);

        if (balance < price) {
            tv_dikou.setText("返利余额抵扣 " + balance + "元");
            tv_pay.setText(ZUtil.jianfa(price, balance));
        } else {
            tv_dikou.setText("返利余额抵扣 " + price + "元");
            tv_pay.setText("0");
        }

    }

    /**
     * Resets the quantity to 1, so switching coupons drops any count chosen earlier and prices a
     * single unit.
     */
    private void showQuan(TehuiQuanBean tehuiQuanBean) {
        selectedQuan = tehuiQuanBean;
        tv_num.setText("1");
        updatePrice(tehuiQuanBean.price);

        tv_txt.setText(tehuiQuanBean.use_text);
        tv_time.setText(tehuiQuanBean.use_time);
        // 最多可购买数量
        tv_max_num.setText("（最多可购买"+selectedQuan.buy_max+"张）");
    }

    /**
     * The first call creates the adapter and its click listener; later calls only swap in the
     * current quanList.
     */
    private void refreshQuanList(){
        if (quanAdapter==null){
            quanAdapter = new QuanItemAdapter(quanList);
            quanAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Clears the old highlight through selectedQuanIndex, which loadQuanList
                    // resets to 0 so it stays in range for the new list.
                    quanList.get(selectedQuanIndex).select = false;

                    quanList.get(position).select = true;
                    quanAdapter.notifyDataSetChanged();


                    selectedQuanIndex = position;
                    showQuan(quanList.get(position));
                    MyLogUtil.showLog(position + "");
                }
            });
            MyLogUtil.showLog("设置 rv");

            rv.setAdapter(quanAdapter);
        }else{
            quanAdapter.setNewData(quanList);
            quanAdapter.notifyDataSetChanged();

        }
    }

    /**
     * The first call creates the adapter; later calls, including the one from the click handler,
     * only notify it of the changed check flags.
     */
    private void refreshMenuList(){
        if (menuAdapter==null){
            menuAdapter = new MenuAdapter(menuList);
            menuAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // 点击自己 就不处理
                    MyLogUtil.showLog("点击的 "+position);
                    MyLogUtil.showLog("原来的 "+ selectedMenuIndex);
                    // Tapping the entry that is already selected returns early, so its coupons are
                    // not reloaded.
                    if (position==selectedMenuIndex){
                        return;
                    }
                    MyLogUtil.showLog("原来的位置"+selectedMenuIndex);
                    MyLogUtil.showLog("点击的位置"+position);

                    menuList.get(selectedMenuIndex).check = false;
                    menuList.get(position).check = true;
                    selectedMenuIndex = position;
                    // Reset before the async reload so the coupon highlight starts at the first
                    // item of the new list.
                    selectedQuanIndex = 0;

                    refreshMenuList();

                    loadQuanList(menuList.get(position).id);

                    rv_menu.setAdapter(menuAdapter);
                }

            });

            rv_menu.setAdapter(menuAdapter);
        }else{
            menuAdapter.notifyDataSetChanged();
        }
    }



    /**
     * Reads the current count back from tv_num and stops at buy_max. Otherwise it prices count
     * times unit price, e.g. unit 12.5 going from 1 to 2 calls
     * updatePrice(ZUtil.chengfaDoubel(12.5, 2)).
     */
    public void jia(View view) {
        int num = Integer.parseInt(tv_num.getText().toString());
        MyLogUtil.showLog("加  数量" + num);
        if (selectedQuan==null){
            return;
        }
        if (num == selectedQuan.buy_max) {

        } else {
            num++;
            tv_num.setText(num + "");

            // 计算价格
            updatePrice(ZUtil.chengfaDoubel(selectedQuan.price, num));
        }
    }

    /**
     * Mirror of jia with a lower bound of 1.
     */
    public void jian(View view) {
        int num = Integer.parseInt(tv_num.getText().toString());
        MyLogUtil.showLog("减数量" + num);
        if (selectedQuan==null){
            return;
        }


        if (num == 1) {

        } else {
            num--;
            tv_num.setText(num+"");

            // 计算价格
            updatePrice(ZUtil.chengfaDoubel(selectedQuan.price, num));
        }
    }


    public void pay(View view) {
        submitOrder();
    }


    public void kefu(View view){
        Intent intent = new Intent(this, H5SimpleActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("type", 10);
        intent.putExtras(extras);
        startActivity(intent);
    }
    
    

    public void order(View vew){
        // 跳转到订单界面
        Intent intent = new Intent(this,QuanOrderListActivity.class);
        startActivity(intent);
    }

    // 提交订单
    private void submitOrder() {
        if (selectedQuan==null){
            return ;
        }
        JSONObject params = new JSONObject();
        params.put("id",selectedQuan.id);
        params.put("money",ZUtil.chengfaDoubel(Double.parseDouble(tv_num.getText().toString()),selectedQuan.price));
        params.put("num",tv_num.getText().toString());
        NetUtils.requestPostNet(this, "/Fulunet/fulucharge?", params.toJSONString(), new CallBackAllStr() {
            @Override
            public void success(String jsonArrayStr) {

                JSONObject jsonObject = JSON.parseObject(jsonArrayStr);
                int error = jsonObject.getInteger("error");
                // A non-zero error shows the server's info text as a toast.
                if (error==0){
                    String orderString  = jsonObject.getString("orderString");
                    // 请求支付
                    if (!TextUtils.isEmpty(orderString)){
                        startPay(orderString);
                    }else{
                        // The dialog and its button listener are created once and reused; the
                        // button opens the order list and closes this screen.
                        if (messageDialog==null){
                            messageDialog = new ConfirmPop(MeishiTehuiQuanActivity.this);
                            messageDialog.setOnClickListenerById(R.id.tv_btn, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    order(null);
                                    finish();
                                }
                            });
                        }
                        messageDialog.showPopupWindow();
                        messageDialog.setViewText(R.id.tv_title,jsonObject.getString("info"));
                    }
                }else{
                    ZUtil.showToast(jsonObject.getString("info"));
                }

            }
        });

    }

    /**
     * Created as a field, so it is bound to the looper of the thread that builds the activity; the
     * only message handled is what == 1, whose obj is the map returned by payV2.
     */
    private Handler payHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();

                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    ZUtil.showToast("支付成功");
                    order(null);
                    finish();
                } else {

                    ZUtil.showToast("支付失败"+payResult);
                }
            }
        }
    };

    // 开始支付
    private void startPay(final String orderString) {
        // payV2 blocks until the payment UI finishes, so it runs on a new thread and hands its
        // result map to payHandler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(MeishiTehuiQuanActivity.this);
                Map<String, String> result = alipay.payV2(orderString, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);

            }
        };

        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }






    // 从服务器查询余额
    private void loadUserBalance() {
        // Fetches fresh user info, then re-shows the selected coupon, which also resets the
        // quantity to 1; this assumes quanList is non-empty.
        UserInforUtil.getUserInforByService(this, new UserInforUtil.GetUserInfoCallBack() {
            @Override
            public void success(UserInfor userInfor) {
                balance = Double.parseDouble(userInfor.money_tixian);
                showQuan(quanList.get(selectedQuanIndex));
            }
        });
    }



}
