/*
 * Phone top-up screen. initData fills the number field with the user's own mobile, looks up that
 * number's area, loads the top-up packages with the balance and rule text, and shows any rebate
 * balance. Tapping a package stores mSelectPosition and refreshes the pay and deduction labels
 * from money_left. chongzhi posts the chosen package and number, then either hands the returned
 * orderString to Alipay or goes straight to the order history. history and charge switch between
 * the two panels, and the order list is fetched once and cached in mChargeOrderBeans until a
 * completed charge sets it back to null.
 */
package com.brataren.activitys.zhemaiActivitys;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.adapter.HuafeiAdapter;
import com.brataren.activitys.adapter.HuafeiOrderAdapter;
import com.brataren.activitys.base.BaseActivity;
import com.brataren.activitys.callback.CallBack;
import com.brataren.activitys.callback.CallBackAllStr;
import com.brataren.activitys.data.ChargeOrderBean;
import com.brataren.activitys.data.HuafeiBean;
import com.brataren.activitys.data.UserInfor;
import com.brataren.activitys.utils.AliPayUtil;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.NetUtils;
import com.brataren.activitys.utils.UiUtil;
import com.brataren.activitys.utils.UserInforUtil;
import com.lzy.okgo.model.HttpParams;

import java.util.List;

public class HuafeiActivity extends BaseActivity {
    RecyclerView mRv;
    private List<HuafeiBean> mHuafeiBeans;
    private HuafeiAdapter mHuafeiAdapter;
    private double payAlipay = 0;//支付宝支付金额

    /**
     * Index into mHuafeiBeans of the tapped package; null means nothing is chosen yet, and
     * chongzhi refuses to submit in that case.
     */
    private Integer mSelectPosition;
    private List<ChargeOrderBean> mChargeOrderBeans;
    RecyclerView rv_history;
    private String payZhemai="0";
    private int mSecode = 60;
    TextView tv_dikou;
    LinearLayout ll_no_data, ll_chongzhi, ll_history;
    View view_charge, view_history;
    TextView tv_title_yingyuan;
    private HuafeiOrderAdapter mHuafeiOrderAdapter;
    TextView tv_my_mobile, tv_pay, tv_adress;
    ImageView iv_delete;
    EditText ed_phone;
    TextView tv_rule;
    LinearLayout ll_rule;
    private String mMyPhone;
    /**
     * Text color of tv_rule, captured before any rule lines are built so the generated TextViews
     * match it.
     */
    private int color;
    private String money_left;
    /**
     * Area of the user's own number, taken from the first lookup that returns non-empty data and
     * then kept, so typing the own number again shows it without a new request.
     */
    private String myAdress;
    /**
     * Area from the most recent lookup of any number, sent as mobile_area when the entered number
     * is not the user's own.
     */
    private String mPhoneArea;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_huafei;
    }

    @Override
    protected void initData() {
        // Packages are laid out three per row; the order history uses one column.
        mRv.setLayoutManager(new GridLayoutManager(this, 3));
        rv_history.setLayoutManager(new GridLayoutManager(this, 1));
        mMyPhone = UserInforUtil.getUserInfo().mobile;
        ed_phone.setText(mMyPhone);
        obtainPhoneAdress(mMyPhone);
        color = tv_rule.getCurrentTextColor();
        // 话费充值列表的接口数据
        getHuafeiList();
        // 获取个人信息
        UserInforUtil.getUserInforByService(this, new UserInforUtil.GetUserInfoCallBack() {
            @Override
            public void success(UserInfor infor) {
                String money_tixian = infor.money_tixian;
                // The rebate line stays in its layout default state unless the server reports a
                // non-empty amount other than "0".
                if (!TextUtils.isEmpty(money_tixian) && !money_tixian.equals("0")) {
                    tv_dikou.setVisibility(View.VISIBLE);
                    tv_dikou.setText("返利余额抵扣" + money_tixian + "元");
                }
            }
        });
    }

    private void getHuafeiList() {
        NetUtils.requestGetNet(this, "/User/mobilelist", null, new CallBackAllStr() {
            @Override
            public void success(String result) {
                MyLogUtil.showLog("接口数据" + result);
                JSONObject jsonObject = JSON.parseObject(result);
                // On any non-zero error code only the server's info message is shown, so
                // money_left stays as it was and computeAliPay keeps using the earlier value.
                if (jsonObject.getInteger("error") == 0) {
                    // 余额
                    money_left = jsonObject.getString("money_left");
                    // 规则
                    String rule_text = jsonObject.getString("rule_text");
                    // Splits at line breaks, written as a literal backslash-n or a real newline.
                    String[] split = rule_text.split("\\\\n|\\n");
                    // The same LayoutParams instance from tv_rule is given to every generated
                    // line, so each rule line is sized like tv_rule.
                    ViewGroup.LayoutParams layoutParams = tv_rule.getLayoutParams();
                    // Clearing first keeps a repeated load from appending a second copy of the
                    // rules.
                    ll_rule.removeAllViews();
                    String rule = "";
                    for (int i = 0; i < split.length; i++) {
                        TextView textView = new TextView(context);
                        // Leftover backslashes are stripped and whitespace trimmed, so for "Rule
                        // A\nRule B" (with a literal backslash-n) the two lines show as "Rule A"
                        // and "Rule B".
                        textView.setText(split[i].replace("\\", "").trim());
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        textView.setTextColor(color);
                        textView.setLayoutParams(layoutParams);
                        ll_rule.addView(textView);
                        // Each piece is prefixed with a two-character backslash-n, so the same
                        // example builds tv_rule's text as backslash-n "Rule A" backslash-n "Rule
                        // B", starting with the separator.
                        rule = rule + "\\n" + split[i];
                    }
                    tv_rule.setText(rule);
                    // 数据列表
                    mHuafeiBeans = JSON.parseArray(jsonObject.getString("data"), HuafeiBean.class);
                    MyLogUtil.showLog("话费数量" + mHuafeiBeans.size());
                    // The adapter and its click listener are created only on the first successful
                    // load; later loads just ask the existing adapter to redraw.
                    if (mHuafeiAdapter == null) {
                        mHuafeiAdapter = new HuafeiAdapter(mHuafeiBeans);
                        mHuafeiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                MyLogUtil.showLog("点击位置" + position);
                                // Only one package is marked at a time: the previous selection's
                                // flag is cleared before the new one is set.
                                if (mSelectPosition != null) {
                                    mHuafeiBeans.get(mSelectPosition).selelct = false;
                                }
                                mSelectPosition = position;
                                mHuafeiBeans.get(position).selelct = true;
                                // 自动计算需要支付宝支付的金额
                                computeAliPay(mHuafeiBeans.get(mSelectPosition).money_pay);
                                mHuafeiAdapter.notifyDataSetChanged();
                            }
                        });
                        mRv.setAdapter(mHuafeiAdapter);
                    } else {
                        mHuafeiAdapter.notifyDataSetChanged();
                    }

                } else {
                    UiUtil.showToast(jsonObject.getString("info"));
                }
            }
        });
    }

    @Override
    protected void initListener() {
        ed_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_my_mobile.setVisibility(View.GONE);
                iv_delete.setVisibility(View.VISIBLE);
                int length = s.length();
                // Only an 11-character entry shows an area; the user's own number reuses myAdress,
                // any other number triggers a fresh lookup, and any other length hides the area
                // label.
                if (length == 11) {
                    tv_adress.setVisibility(View.VISIBLE);
                    if (s.toString().equals(mMyPhone)) {
                        tv_adress.setText("(" + myAdress + ")");
                        tv_my_mobile.setVisibility(View.VISIBLE);
                    } else {
                        obtainPhoneAdress(s.toString());
                    }
                } else {
                    tv_adress.setVisibility(View.GONE);
                }
            }
        });
    }

    public void choice(View view) {
    }

    public void chongzhi(View view) {
        // 提交信息充值，标记下要充值到哪个号码
        if (mSelectPosition == null) {
            UiUtil.showToast("请选择充值金额");
            return;
        }
        // The number is checked for length only, matching the 11-character rule used by the text
        // watcher.
        String phone = ed_phone.getText().toString();
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            UiUtil.showToast("手机号码错误");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("money_pay", mHuafeiBeans.get(mSelectPosition).money_pay);
        jsonObject.put("money_num", mHuafeiBeans.get(mSelectPosition).money_num);
        jsonObject.put("mobile", phone);
        jsonObject.put("v", "8.2.0");
        // The user's own number uses the cached myAdress; any other number uses the area from the
        // latest lookup.
        jsonObject.put("mobile_area", phone.equals(mMyPhone) ? myAdress : mPhoneArea);

        // The body carries the chosen package's money_pay and money_num, so mSelectPosition must
        // still point into the current mHuafeiBeans.
        NetUtils.requestPostNet(this, "/User/mobilecharge?", jsonObject.toJSONString(), new CallBackAllStr() {
            @Override
            public void success(String result) {
                // Both money_left and the package's money_pay are parsed as doubles here just for
                // the log line.
                MyLogUtil.showLog("剩余 金额" + UiUtil.jianfa(Double.parseDouble(money_left),Double.parseDouble(mHuafeiBeans.get(mSelectPosition).money_pay)));
                JSONObject jsonObject = JSONObject.parseObject(result);
                if (jsonObject.getInteger("error") == 0) {
                    // 支付宝支付需要单独的参数，都支持支付宝支付直接支付宝
                    String orderString = jsonObject.getString("orderString");
                    // A non-empty orderString means part of the price is due through Alipay; an
                    // empty one means the balance covered it. Both paths clear the cached order
                    // list so history reloads it.
                    if (!TextUtils.isEmpty(orderString)) {
                        AliPayUtil.payAli(orderString, HuafeiActivity.this, new AliPayUtil.PayResultCallBack() {
                            @Override
                            public void onSuccess() {
                                // 支付成功，刷新订单列表
                                mChargeOrderBeans = null;
                                history(tv_title_yingyuan);
                            }

                            @Override
                            public void onFail(String message) {

                            }
                        });
                    } else {
                        // 都用余额支付 ---刷新订单列表
                        mChargeOrderBeans = null;
                        history(tv_title_yingyuan);
                    }
                } else {
                    UiUtil.showToast(jsonObject.getString("info"));
                }
            }
        });
    }

    public void back(View view) {
        finish();
    }

    // 根据手机号 获取地址
    private void obtainPhoneAdress(String str) {
        HttpParams params = new HttpParams();
        params.put("mobile", str);
        NetUtils.requestGetNet(this, "/Trace/mobilearea?", params, new CallBackAllStr() {
            @Override
            public void success(String result) {
                JSONObject jsonObject = JSONObject.parseObject(result);
                // A failed lookup hides the label and leaves mPhoneArea and myAdress unchanged.
                if (jsonObject.getInteger("error") != 0) {
                    tv_adress.setText("未获取到地址");
                    tv_adress.setVisibility(View.GONE);
                    return;
                }
                String data = jsonObject.getString("data");
                mPhoneArea = data;
                if (TextUtils.isEmpty(myAdress)) {
                    myAdress = data;
                }
                // Empty data hides the label, but the text is still set below, to "()".
                if (TextUtils.isEmpty(data)) {
                    tv_adress.setVisibility(View.GONE);
                }
                tv_adress.setText("(" + data + ")");
            }
        });
    }

    public void delete(View view) {
        ed_phone.setText("");
        view.setVisibility(View.GONE);
    }


    /**
     * Chooses the button and deduction texts from the sign of jianfaDoubel's result for the
     * package price and money_left. Below zero, the button reads plain "立即充值" and the deduction
     * shows the full price. Above zero, the button shows that amount and the deduction shows
     * money_left. At zero, the button reads plain, the deduction shows money_left and payAlipay is
     * set to 0.
     */
    private void computeAliPay(String money_pay) {
        double aDouble = Double.parseDouble(money_pay);
        double jian = UiUtil.jianfaDoubel(aDouble, Double.parseDouble(money_left));
        if (jian < 0) {
            tv_pay.setText("立即充值");
            tv_dikou.setText("返利余额抵扣" + aDouble + "元");
        } else {
            if (jian > 0) {
                tv_pay.setText("¥" + jian + "立即充值");
                tv_dikou.setText("返利余额抵扣" + money_left + "元");
            } else {
                tv_pay.setText("立即充值");
                tv_dikou.setText("返利余额抵扣" + money_left + "元");
                payAlipay = 0;
            }
        }
    }

    public void history(View view) {
        // Returns early when the history panel is already showing, so repeated taps neither reset
        // the tabs nor refetch.
        if (ll_history.getVisibility() == View.VISIBLE) {
            return;
        }
        ll_chongzhi.setVisibility(View.GONE);
        ll_history.setVisibility(View.VISIBLE);
        view_history.setVisibility(View.VISIBLE);
        view_charge.setVisibility(View.INVISIBLE);
        // 获取充值记录
        if (mChargeOrderBeans == null) {
            NetUtils.requestGetNet(this, "/User/mobileorder?", null, new CallBack() {
                @Override
                public void success(String result) {
                    mChargeOrderBeans = JSON.parseArray(result, ChargeOrderBean.class);
                    initHistrory();
                }
            });
        }
    }

    private void initHistrory() {
        // A null or empty result shows the no-data view instead of the list.
        if (mChargeOrderBeans == null || mChargeOrderBeans.isEmpty()) {
            ll_no_data.setVisibility(View.VISIBLE);
        } else {
            // 订单列表  刷新
            ll_no_data.setVisibility(View.GONE);
            if (mHuafeiOrderAdapter == null) {
                mHuafeiOrderAdapter = new HuafeiOrderAdapter(mChargeOrderBeans);
                mHuafeiOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // Tapping a child view of an order with status 3 switches back to the
                        // top-up panel.
                        if(mChargeOrderBeans.get(position).status==3){
                            charge(null);
                        }
                    }
                });
                rv_history.setAdapter(mHuafeiOrderAdapter);
            } else {
                mHuafeiOrderAdapter.setNewData(mChargeOrderBeans);
            }
        }
    }

    /**
     * Mirror of history: shows the top-up panel and moves the tab indicator, and does nothing if
     * that panel is already visible. The view argument is not read, so charge(null) is valid.
     */
    public void charge(View view) {
        if (ll_chongzhi.getVisibility() == View.VISIBLE) {
            return;
        }
        ll_chongzhi.setVisibility(View.VISIBLE);
        ll_history.setVisibility(View.GONE);
        view_history.setVisibility(View.INVISIBLE);
        view_charge.setVisibility(View.VISIBLE);
    }
}
