/*
 * Recharges one product whose id, title and picture come from the launching Intent. initData
 * fetches the product's charge types and their price options, which fill two three-column grids.
 * Tapping a type or an option moves the check flags and the selection indexes, and each change
 * recomputes the rebate-balance deduction text. pay confirms the entered account in a popup and
 * posts the order. It then either hands the returned order string to Alipay on a worker thread,
 * whose result comes back through payHandler, or shows the server's message for an order the
 * balance covered; both success paths open the order list and close this screen.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brataren.activitys.Myadapter.ChargeMoneyAdapter;
import com.brataren.activitys.Myadapter.ChargeTypeAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.base.BaseActivity;
import com.brataren.activitys.callback.CallBack;
import com.brataren.activitys.callback.CallBackAllStr;
import com.brataren.activitys.data.ChargeBean;
import com.brataren.activitys.data.ChargeTypeBean;
import com.brataren.activitys.data.UserInfor;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.NetUtils;
import com.brataren.activitys.utils.PayResult;
import com.brataren.activitys.utils.UserInforUtil;
import com.brataren.activitys.utils.ZUtil;
import com.brataren.activitys.widget.ChargeConfirmPop;
import com.brataren.activitys.widget.ConfirmPop;
import com.lzy.okgo.model.HttpParams;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ChongzhiActivity extends BaseActivity {
    @BindView(R.id.iv_logo)
    ImageView iv_logo;

    @BindView(R.id.tv_dikou)
    TextView tv_dikou;

    @BindView(R.id.tv_txt)
    TextView tv_txt;

    @BindView(R.id.rv_type)
    RecyclerView rv_type;

    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.et_account)
    EditText et_account;

    @BindView(R.id.tv_txt_box)
    TextView tv_txt_box;

    private ConfirmPop resultDialog;
    private ChargeConfirmPop confirmDialog;
    private UserInfor userInfo;
    /**
     * After showCharges receives a type, this points at that type's own sku list, so check flags
     * set through it change the type's list.
     */
    private List<ChargeBean> chargeList = new LinkedList<>();
    private List<ChargeTypeBean> typeList = new LinkedList<>();
    private ChargeMoneyAdapter moneyAdapter;
    private ChargeTypeAdapter typeAdapter;
    private int page = 1;
    /**
     * Index into chargeList of the checked price option; it is reset to 0 whenever the type
     * changes.
     */
    private int selectedChargeIndex = 0;
    /**
     * Index into typeList of the checked charge type.
     */
    private int selectedTypeIndex = 0;
    // 当前确认框对应的充值账号
    private String confirmAccount;

    /**
     * Shows the price as the deduction when ZUtil.jianfa of the rebate balance money_tixian and
     * the price parses to zero or more; otherwise it shows the whole balance. Both values must
     * parse as doubles or parseDouble throws.
     */
    private void updateDiscount(String sel_money) {
        double res = Double.parseDouble(ZUtil.jianfa(Double.parseDouble(userInfo.money_tixian), Double.parseDouble(sel_money)));
        if (res >= 0) {
            tv_dikou.setText("返利余额抵扣" + sel_money + "元");
        } else {
            tv_dikou.setText("返利余额抵扣" + userInfo.money_tixian + "元");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_chongzhi;
    }


    /**
     * Created as a field on the main thread, so messages posted from the payment thread are
     * handled on the UI thread, where toasts and finish may run.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // 获取支付结果
                    PayResult aliPayResult = new PayResult((Map<String, String>) msg.obj);
                    aliPayResult.getResult();
                    // 获取支付返回状态码
                    String resultStatus = aliPayResult.getResultStatus();
                    // "9000" is the only status treated as success, and it opens the order list
                    // and closes this screen; any other status just shows a failure toast with the
                    // result.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ZUtil.showToast("支付成功" + aliPayResult);
                        order(null);
                        finish();
                    } else {
                        ZUtil.showToast("支付失败" + aliPayResult);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Given a type, switches chargeList to that type's sku list and marks selectedChargeIndex
     * checked; given null, it only redraws the current list after an option click. The adapter is
     * built once and later fed the new list. chargeList must be non-empty with the index in range,
     * because the last step reads the selected price.
     */
    private void showCharges(ChargeTypeBean item) {
        if (item != null) {
            chargeList = item.sku;
            chargeList.get(selectedChargeIndex).check = true;
        }
        if (moneyAdapter == null) {
            moneyAdapter = new ChargeMoneyAdapter(chargeList);
            moneyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Clears the old flag before setting the new one, so only one option is
                    // checked.
                    chargeList.get(selectedChargeIndex).check = false;
                    chargeList.get(position).check = true;

                    selectedChargeIndex = position;

                    // Passing null keeps chargeList as it is and just refreshes the grid and the
                    // deduction text.
                    showCharges(null);
                }
            });
            rv.setAdapter(moneyAdapter);
        } else {
            moneyAdapter.setNewData(chargeList);
            moneyAdapter.notifyDataSetChanged();
        }
        updateDiscount(chargeList.get(selectedChargeIndex).price);
    }

    /**
     * 初始化充值形式列表
     */
    private void showChargeTypes() {
        if (typeAdapter == null) {
            typeAdapter = new ChargeTypeAdapter(typeList);
            typeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Also unchecks the option in the old type's list and resets the selection to
                    // the first option, which showCharges then checks in the new list.
                    typeList.get(selectedTypeIndex).check = false;
                    typeList.get(position).check = true;
                    chargeList.get(selectedChargeIndex).check = false;

                    selectedTypeIndex = position;
                    selectedChargeIndex = 0;

                    // Redraws the types first, then loads the new type's options; the box text
                    // shows that type's use_text.
                    showChargeTypes();
                    showCharges(typeList.get(selectedTypeIndex));
                    tv_txt_box.setText(typeList.get(position).use_text);
                }
            });
            rv_type.setAdapter(typeAdapter);
        } else {
            typeAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 请求支付宝支付接口
     */
    private void startAlipay(final String payOrder) {

        // payV2 blocks until the Alipay flow returns, so it runs on its own thread; its result map
        // goes to payHandler as what 1.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(ChongzhiActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(payOrder, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    public void back(View view) {
        finish();
    }

    @Override
    protected void initData() {
        // The same title is used for the header, with 充值 appended, and for tv_txt.
        String title = getIntent().getStringExtra("title");
        tv_title.setText(title + "充值");

        userInfo = UserInforUtil.getUserInfo();

        tv_dikou.setVisibility(View.VISIBLE);

        tv_txt.setText(title);
        Glide.with(context).load(getIntent().getStringExtra("pic")).into(iv_logo);

        HttpParams httpParams = new HttpParams();
        httpParams.put("id", getIntent().getStringExtra("id"));
        NetUtils.requestGetNet(this, "/Fulunet/detail?", httpParams, new CallBack() {
            @Override
            public void success(String str) {
                MyLogUtil.showLog("获取数据" + str);
                JSONArray jsonArray = JSON.parseArray(str);
                // Each array entry becomes one charge type whose sku list has its first option
                // checked. Entries with no sku are dropped, and only the entry at index 0 is
                // flagged checked, so a dropped first entry leaves no type flagged.
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    ChargeTypeBean item = new ChargeTypeBean();
                    if (i == 0) {
                        item.check = true;
                    }
                    item.charge_type = jsonObject.getString("charge_type");
                    item.use_text = jsonObject.getString("use_text");

                    List<ChargeBean> sku = JSON.parseArray(jsonObject.getString("sku"), ChargeBean.class);
                    item.sku = sku;
                    if (sku != null && !sku.isEmpty()) {
                        sku.get(0).check = true;
                        typeList.add(item);
                    }
                }
                showChargeTypes();
                // At least one entry must have options, or typeList.get(0) throws; the selection
                // starts at type 0, option 0.
                showCharges(typeList.get(0));
            }
        });
    }

    @Override
    protected void initListener() {
        // Both grids use three columns, with price options in rv and charge types in rv_type.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);

        GridLayoutManager layoutManager1 = new GridLayoutManager(this, 3);
        layoutManager1.setOrientation(GridLayoutManager.VERTICAL);
        rv_type.setLayoutManager(layoutManager1);
    }

    public void kefu(View view) {
        // Opens the H5 page with type 10 in its extras.
        Intent intent = new Intent(this, H5SimpleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 10);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * view is not read, so the payment callbacks call this with null.
     */
    public void order(View view) {
        Intent intent = new Intent(this, QuanOrderListActivity.class);
        startActivity(intent);
    }

    public void pay(View view) {
        // There is nothing to pay without loaded options, and an empty account is refused with a
        // toast before the confirm popup opens.
        if (chargeList == null || chargeList.isEmpty()) {
            return;
        }

        final String account = et_account.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ZUtil.showToast("请输入账号");
            return;
        }
        // Kept in a field because the confirm listener below is created only on the first call and
        // must read the account of the latest call.
        confirmAccount = account;

        if (confirmDialog == null) {
            confirmDialog = new ChargeConfirmPop(this);
            confirmDialog.setOnClickListenerById(R.id.tv_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.setOnClickListenerById(R.id.tv_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                    // Reads the option selected at the moment confirm is tapped.
                    ChargeBean item = chargeList.get(selectedChargeIndex);

                    JSONObject paramObj = new JSONObject();
                    // The posted body carries the option id, its price and the account under the
                    // key acccount.
                    paramObj.put("id", item.id);
                    paramObj.put("money", item.price);
                    paramObj.put("acccount", confirmAccount);
                    NetUtils.requestPostNet(ChongzhiActivity.this, "/Fulunet/fulucharge?", paramObj.toJSONString(),
                            new CallBackAllStr() {
                                @Override
                                public void success(String str) {
                                    JSONObject obj = JSON.parseObject(str);
                                    // A missing error key fails the unboxing to int. A non-zero
                                    // error shows the server's info text as a toast.
                                    int error = obj.getInteger("error");
                                    // With error 0, a non-empty orderString starts Alipay payment;
                                    // an empty one means the balance covered the order, and the
                                    // server's info is shown in a result popup.
                                    if (error == 0) {
                                        String orderString = obj.getString("orderString");
                                        if (!TextUtils.isEmpty(orderString)) {//走支付宝支付
                                            startAlipay(orderString);
                                        } else {//余额实付走
                                            // The result popup is built once, and its button opens
                                            // the order list and closes this screen.
                                            if (resultDialog == null) {
                                                resultDialog = new ConfirmPop(ChongzhiActivity.this);
                                                resultDialog.setOnClickListenerById(R.id.tv_btn, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        resultDialog.dismiss();

                                                        order(null);
                                                        finish();
                                                    }
                                                });
                                            }
                                            resultDialog.showPopupWindow();
                                            resultDialog.setViewText(R.id.tv_title, obj.getString("info"));
                                        }
                                    } else {
                                        ZUtil.showToast(obj.getString("info"));
                                    }
                                }
                            });
                }
            });
        }
        // The same popup is reused across calls, and each call shows it with the current account
        // in tv_phone.
        confirmDialog.showPopupWindow();
        confirmDialog.setViewText(R.id.tv_phone, account);
    }
}
