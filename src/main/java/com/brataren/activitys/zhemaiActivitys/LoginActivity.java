/*
 * Runs a login screen with two modes: phone number plus SMS or voice verification code, and
 * account name plus password, along with an authorization path through ShouTaoManager. Network
 * results arrive either as Handler messages, keyed by the `what` code passed to InforAPIUtils, or
 * through a NetUtils callback. On success the access token is stored on MyApplication, user info
 * is fetched through UserInforUtil, and the activity finishes, sometimes forwarding an AppMsgBean
 * parsed from an intent extra. The active mode is inferred from whether ly_pwd or ly_yzm is
 * visible, and initloginType switches between them. The agreement checkbox state lives in
 * iv_tongyi's tag ("0" or "1"), and a TimeCount countdown locks the code button after a send
 * succeeds.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.callback.CallBackAllStr;
import com.brataren.activitys.data.AdBean;
import com.brataren.activitys.data.AppMsgBean;
import com.brataren.activitys.data.ResponseBean;
import com.brataren.activitys.data.UserInfor;
import com.brataren.activitys.utils.APIUtil;
import com.brataren.activitys.utils.AppMsgUitl;
import com.brataren.activitys.utils.CheckUtil;
import com.brataren.activitys.utils.ConfigManager;
import com.brataren.activitys.utils.InforAPIUtils;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.NetUtils;
import com.brataren.activitys.utils.ResponseUtil;
import com.brataren.activitys.utils.ShouTaoManager;
import com.brataren.activitys.utils.URLAPI;
import com.brataren.activitys.utils.UiUtil;
import com.brataren.activitys.utils.UserInforUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity {
    private LinearLayout ly_root, ly_pwd, ly_yzm, ly_xieyi, ly_lg_yuyin;
    private ImageView iv_phone, iv_pwd, iv_tongyi;
    private EditText ed_phone, ed_pwd, ed_yzm;
    private TextView tv_btn_phone, tv_btn_account, tv_btn_yzm, tv_btn_login, tv_lg_yuyin;
    private String mobile;
    private int colorRed, colorBlack;
    private RelativeLayout ly_regist_findpwd;
    private Context context;
    private Bundle bundle;
    private TimeCount timeCount;
    private AdBean adBean;
    private MyApplication myApplication;
    /*私有属性*/
    private String access_token, uid, head, unionid, loginType;
    private Tencent mTencent;
    private IUiListener uiListener;
    /**
     * account_phone holds the text last read from ed_phone by a code request or login; message 222
     * persists it to preferences so the next visit can prefill it.
     */
    private String pwd, account_phone;
    private SharedPreferences sharedPreferences_account_phone;
    /**
     * Built on the thread that creates the activity, so every branch runs on the UI thread.
     * Branches match the last argument given to InforAPIUtils calls: 4 for the SMS send, 5 for the
     * voice code, 222 for code login, 666 for the bind check. 26 is posted by the 666 branch
     * itself.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Error "0" saves user info first. If is_reg is "0", the activity finishes at once,
            // skipping the phone save and info fetch below. A missing is_reg yields the default
            // "null" and falls through, as does "1". Any other error shows info and returns, and a
            // missing error or info key throws and shows "数据异常".
            if (msg.what == 222) {
                UiUtil.sendMsg(10009, null);
                // This overwrites the bundle field that onCreate filled from the intent extras;
                // adBean was already built from it, so it is unaffected.
                bundle = msg.getData();
                try {
                    String response = bundle.getString("response");
                    JSONObject jsonObject = new JSONObject(response);
                    String error = jsonObject.getString("error");
                    String info = jsonObject.getString("info");
                    if (error.equals("0")) {
                        getUserMainInforAndSaveDB(jsonObject);
                        if (jsonObject.optString("is_reg", "null").equals("0")) {
                            finish();
                            return;
                        }
                    } else {
                        Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (JSONException e) {
                    MyLogUtil.showLog("验证信息解析失败" + e.toString());
                    e.printStackTrace();
                    Toast.makeText(context, "数据异常", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Reached only when error is "0" and is_reg is not "0".
                tv_btn_login.setText("登   录   中...");
                sharedPreferences_account_phone = context.getSharedPreferences("account_phone", Context.MODE_PRIVATE);
                final SharedPreferences.Editor editor = sharedPreferences_account_phone.edit();
                editor.putString("account_phone", account_phone);
                // commit writes synchronously, so the saved phone is on disk before the info fetch
                // starts.
                editor.commit();
                UserInforUtil.getUserInforByService(LoginActivity.this, new UserInforUtil.GetUserInfoCallBack() {
                    @Override
                    public void success(UserInfor userInfor) {
                        finish();
                        // This path forwards the "msg" extra, while the password and bind-check
                        // paths read "loginMsg" instead.
                        String msgStr = LoginActivity.this.getIntent().getStringExtra("msg");
                        if(!TextUtils.isEmpty(msgStr)){
                            AppMsgBean msgBean= JSON.parseObject(msgStr,AppMsgBean.class);
                            AppMsgUitl.sendMsg(msgBean);
                        }
                    }
                });
            } else if (msg.what == 4) {
                ResponseBean responseBean = ResponseUtil.getResponseBean(msg.getData());
                if (responseBean != null) {
                    String error = responseBean.getError();
                    String info = responseBean.getInfo();
                    Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
                    if (error.equals("0")) {
                        timeCount = new TimeCount(20000, 1000);
                        timeCount.start();
                    } else {
                        ly_lg_yuyin.setVisibility(View.VISIBLE);
                        ly_lg_yuyin.setTag("vis");
                        tv_btn_yzm.setText("重新获取");
                        tv_btn_yzm.setTextColor(Color.WHITE);
                        tv_btn_yzm.setClickable(true);
                    }
                    // Focus moves to the code field whether the send succeeded or failed.
                    ed_yzm.requestFocus();
                }
            } else if (msg.what == 5) {
                ResponseBean respinfor = ResponseUtil.getResponseBean(msg.getData());
                if (respinfor == null) {
                    return;
                }
                if (respinfor.getError().equals("0")) {
                    Toast.makeText(context, "请等待1~5秒 将会有电话通知您", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, respinfor.getInfo(), Toast.LENGTH_SHORT).show();
                }
            } else if (msg.what == 26) {
                Toast.makeText(context, "请绑定手机号", Toast.LENGTH_SHORT).show();
                MyLogUtil.showLog("uid---->" + uid);
                MyLogUtil.showLog("head---->" + head);
                // Logs only "***" when a token is present, so the token itself never reaches the
                // log.
                MyLogUtil.showLog("access_token---->" + (TextUtils.isEmpty(access_token) ? "" : "***"));
                MyLogUtil.showLog("loginType---->" + loginType);
                // This local bundle shadows the field of the same name.
                Bundle bundle = new Bundle();
                bundle.putString("uid", uid);
                bundle.putString("head", head);
                bundle.putString("unionid", unionid);
                bundle.putString("access_token", access_token);
                bundle.putString("loginType", loginType);
                Intent intent = new Intent(context, SSOBandMobileActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
                finish();
            } else if (msg.what == 20) {

            } else if (msg.what == 666) {
                try {
                    String response = msg.getData().getString("response");
                    JSONObject jsonObject = new JSONObject(response);
                    String info = jsonObject.getString("info");
                    String error = jsonObject.getString("error");
                    MyLogUtil.showLog("info" + info);
                    if (error.equals("26")) {
                        handler.sendEmptyMessage(26);
                    } else if (error.equals("0")) {
                        try {
                            String response1 = msg.getData().getString("response");
                            JSONObject jsonObject_info = new JSONObject(response1);
                            String access_token = jsonObject_info.getString("access_token");
                            myApplication.accessToken = access_token;
                            UserInforUtil.getUserInforByService(LoginActivity.this, new UserInforUtil.GetUserInfoCallBack() {
                                @Override
                                public void success(UserInfor userInfor) {
                                    finish();
                                    String msgStr = getIntent().getStringExtra("loginMsg");
                                    MyLogUtil.showLog("登录回调消息  " + msgStr);
                                    if(!TextUtils.isEmpty(msgStr)){
                                        AppMsgUitl.sendMsg(JSON.parseObject(msgStr, AppMsgBean.class));
                                    }
                                    AppMsgUitl.sendMsg(new AppMsgBean(2, 3));
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "数据异常", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "数据异常", Toast.LENGTH_SHORT).show();
                }

            } else if (msg.what == 404) {
                tv_btn_yzm.setClickable(true);
                tv_btn_yzm.setText("获取验证码");
                Toast.makeText(context, "啊哦~网络好像走丢了/(ㄒoㄒ)/", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 777) {
                Toast.makeText(context, "数据异常", Toast.LENGTH_SHORT).show();
                tv_btn_yzm.setClickable(true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login);
        context = this;
        myApplication = MyApplication.getInstance();
        bundle = this.getIntent().getExtras();
        if (bundle != null && bundle.getString("data") != null && bundle.getString("title") != null && bundle.getString("type") != null && bundle.getString("link") != null) {
            adBean = new AdBean();
            adBean.data = bundle.getString("data");
            adBean.title = bundle.getString("title");
            adBean.type = bundle.getString("type");
            adBean.link = bundle.getString("link");
        }
        initView();

    }


    private void initView() {
        // These colors mark the active and inactive mode tabs in initloginType.
        colorRed = getResources().getColor(R.color.zhemaired);
        colorBlack = getResources().getColor(R.color.colorb0b0b0);

        tv_btn_phone = (TextView) findViewById(R.id.tv_btn_phone);
        tv_btn_account = (TextView) findViewById(R.id.tv_btn_account);
        tv_btn_yzm = (TextView) findViewById(R.id.tv_btn_yzm);

        iv_phone = (ImageView) findViewById(R.id.iv_phone);
        iv_pwd = (ImageView) findViewById(R.id.iv_pwd);
        iv_tongyi = (ImageView) findViewById(R.id.iv_tongyi);

        ly_root = (LinearLayout) findViewById(R.id.ly_root);
        if (getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism")) {
            // 这是OPPO手机，并且是刘海设备
            ly_root.setPadding(0, 80, 0, 0);
        }
        tv_btn_login = (TextView) findViewById(R.id.tv_btn_login);
        tv_lg_yuyin = (TextView) findViewById(R.id.tv_lg_yuyin);
        ed_phone = (EditText) findViewById(R.id.ed_phone);
        ed_pwd = (EditText) findViewById(R.id.ed_pwd);
        ed_yzm = (EditText) findViewById(R.id.ed_yzm);
        // Phone input is the default mode; initloginType later switches this between TEXT and
        // NUMBER.
        ed_phone.setInputType(EditorInfo.TYPE_CLASS_PHONE);

        ly_pwd = (LinearLayout) findViewById(R.id.ly_pwd);
        ly_yzm = (LinearLayout) findViewById(R.id.ly_yzm);

        ly_lg_yuyin = (LinearLayout) findViewById(R.id.ly_lg_yuyin);
        ly_xieyi = (LinearLayout) findViewById(R.id.ly_xieyi);

        ly_regist_findpwd = (RelativeLayout) findViewById(R.id.ly_regist_findpwd);

        // "null" is the default for a missing key, so nothing is prefilled on first use; a stored
        // literal "null" would likewise be skipped.
        sharedPreferences_account_phone = context.getSharedPreferences("account_phone", Context.MODE_PRIVATE);
        String savedPhone = sharedPreferences_account_phone.getString("account_phone", "null");
        if (!savedPhone.equals("null")) {
            ed_phone.setText(savedPhone);
        }
        // The agreement tag must already be set, because getTag().toString() is called on it. The
        // button is made unclickable before the request so repeated taps send nothing. It becomes
        // clickable again on a message 4 failure, on 404 or 777, or when the countdown finishes.
        tv_btn_yzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLogUtil.showLog("获取验证码");
                if (iv_tongyi.getTag().toString().equals("0")) {
                    UiUtil.showToast("您还未同意示例注册协议");
                    return;
                }
                account_phone = ed_phone.getText().toString();
                if (CheckUtil.check_mobile(account_phone)) {
                    Map<String, String> lg_yzm = new HashMap<String, String>();
                    lg_yzm.put("mobile", account_phone);
                    lg_yzm.put("type", "1");
                    lg_yzm.put("smsTag", "LoginByValicode");
                    tv_btn_yzm.setClickable(false);
                    InforAPIUtils.apiRequest(URLAPI.sendLoginMesUrl, null, lg_yzm, handler, 4);
                } else {
                    Toast.makeText(LoginActivity.this, "手机号码不正确", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // The keyboard is hidden and the agreement checked before login() reads the fields.
        tv_btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtil.hide(LoginActivity.this);
                if (iv_tongyi.getTag().toString().equals("0")) {
                    UiUtil.showToast("您还未同意示例注册协议");
                    return;
                }
                login();
            }
        });
        // Tapping the tab of the mode already shown returns early, so the phone field is not
        // cleared.
        tv_btn_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ly_yzm.getVisibility() == LinearLayout.VISIBLE) {
                    return;
                }
                initloginType(false);
            }
        });
        tv_btn_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ly_pwd.getVisibility() == LinearLayout.VISIBLE) {
                    return;
                }
                initloginType(true);
            }
        });
        // Same parameters as the SMS request plus voice "1"; the result arrives as message 5.
        tv_lg_yuyin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                account_phone = ed_phone.getText().toString();
                if (CheckUtil.check_mobile(account_phone)) {
                    Map<String, String> lg_yzm = new HashMap<String, String>();
                    lg_yzm.put("mobile", account_phone);
                    lg_yzm.put("type", "1");
                    lg_yzm.put("smsTag", "LoginByValicode");
                    lg_yzm.put("voice", "1");
                    InforAPIUtils.apiRequest(URLAPI.sendLoginMesUrl, null, lg_yzm, handler, 5);
                } else {
                    Toast.makeText(LoginActivity.this, "手机格式错误", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Clears the phone field on every switch. The voice row is touched only when its tag is
     * non-null, i.e. after a failed send or a finished countdown set "vis"; until then its
     * visibility stays as loaded.
     */
    public void initloginType(boolean is_account) {
        ed_phone.setText("");
        if (is_account) {
            ed_phone.setHint("手机号/用户名");
            ed_phone.setInputType(EditorInfo.TYPE_CLASS_TEXT);
            ly_yzm.setVisibility(View.GONE);
            ly_pwd.setVisibility(View.VISIBLE);
            tv_btn_login.setText("立即登录");
            ly_regist_findpwd.setVisibility(View.VISIBLE);
            tv_btn_phone.setTextColor(colorBlack);
            tv_btn_account.setTextColor(colorRed);
            iv_phone.setImageResource(R.drawable.icon_person);
            if (ly_lg_yuyin.getTag() != null) {
                ly_lg_yuyin.setVisibility(View.GONE);
            }
        } else {
            ed_phone.setHint("手机号码");
            ed_phone.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
            ly_yzm.setVisibility(View.VISIBLE);
            ly_pwd.setVisibility(View.GONE);
            tv_btn_login.setText("立即登录/注册");
            ly_regist_findpwd.setVisibility(View.GONE);
            tv_btn_phone.setTextColor(colorRed);
            tv_btn_account.setTextColor(colorBlack);
            iv_phone.setImageResource(R.drawable.icon_phone);
            if (ly_lg_yuyin.getTag() != null) {
                ly_lg_yuyin.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The branch is chosen by ly_pwd visibility, which initloginType keeps opposite to ly_yzm.
     * Password mode posts a JSON body through NetUtils and handles the reply in the callback. Code
     * mode validates the number, then sends the code with message code 222.
     */
    public void login() {
        account_phone = ed_phone.getText().toString();
        InputMethodManager service = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View peekDecorView = getWindow().peekDecorView();
        // peekDecorView returns null if the window has no decor yet, so the keyboard is only
        // hidden when it exists.
        if (null != peekDecorView) {
            service.hideSoftInputFromWindow(peekDecorView.getWindowToken(), 0);
        }
        if (ly_pwd.getVisibility() == View.VISIBLE) {
            String pwd = ed_pwd.getText().toString();
            if (!account_phone.equals("")) {
                if (pwd.equals("")) {
                    Toast.makeText(this, "请填写密码", Toast.LENGTH_SHORT).show();
                } else {
                    com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
                    json.put("user", account_phone);
                    json.put("password", pwd);
                    json.put("type", "1");
                    json.put("check_idfa", APIUtil.idfa);
                    NetUtils.requestPostNet(this, "/User/Login?_ajax_=1", json.toString(), new CallBackAllStr() {
                        @Override
                        public void success(String data) {
                            com.alibaba.fastjson.JSONObject respObj = JSON.parseObject(data);
                            // A non-zero error shows the server's info. Zero stores the token,
                            // fetches user info, then finishes and forwards messages as the 666
                            // branch does.
                            if (respObj.getInteger("error") != 0) {
                                UiUtil.showToast(respObj.getString("info"));
                            } else {
                                final String access_token = respObj.getString("access_token");
                                MyApplication.getInstance().accessToken = access_token;
                                UserInforUtil.getUserInforByService(LoginActivity.this, new UserInforUtil.GetUserInfoCallBack() {
                                    @Override
                                    public void success(UserInfor userInfor) {
                                        finish();
                                        String msgStr = getIntent().getStringExtra("loginMsg");
                                        MyLogUtil.showLog("登录回调消息  " + msgStr);
                                        if(!TextUtils.isEmpty(msgStr)){
                                            AppMsgUitl.sendMsg(JSON.parseObject(msgStr, AppMsgBean.class));
                                        }
                                        AppMsgUitl.sendMsg(new AppMsgBean(2, 3));
                                    }
                                });
                            }
                        }
                    });

                }
            } else {
                Toast.makeText(LoginActivity.this, "请填写用户名", Toast.LENGTH_SHORT).show();
            }
        } else {
            MyLogUtil.showLog("验证码登录");
            String yzm = ed_yzm.getText().toString();
            account_phone = ed_phone.getText().toString();
            if (!CheckUtil.check_mobile(account_phone)) {
                Toast.makeText(this, "手机号填写错误", Toast.LENGTH_SHORT).show();
            } else {
                // An empty code is rejected locally and no request is sent.
                if (!yzm.equals("")) {
                    Map<String, String> lg_yzm = new HashMap<String, String>();
                    lg_yzm.put("smsTag", "LoginByValicode");
                    mobile = account_phone;
                    lg_yzm.put("mobile", mobile);
                    lg_yzm.put("valicode", yzm);
                    lg_yzm.put("type", "1");
                    lg_yzm.put("qudao", ConfigManager.qudao);

                    InforAPIUtils.apiRequest(URLAPI.loginByValicodeURL, null, lg_yzm, handler, 222);
                } else {
                    Toast.makeText(this, "请填写验证码", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * finish() only schedules teardown, so startActivity after it still opens the registration
     * screen.
     */
    public void to_regist(View view) {
        Intent intent = new Intent(this, RegisteMoBileActivity.class);
        finish();
        this.startActivity(intent);
    }

    //淘宝授权
    public void ssotaobao(View view) {
        loginType = "4";
        new ShouTaoManager(this).ssoByBaichuan(new ShouTaoManager.LoginResultEvent() {
            @Override
            public void onSuccess(String userid, String openicode) {
                MyLogUtil.showLog("授权成功");
                uid = openicode;
                access_token = "";
                Map<String, String> maps = new HashMap<String, String>();
                maps.put("type", "1");
                maps.put("openid", openicode);
                maps.put("loginType", loginType);
                InforAPIUtils.apiVolleyRequest(URLAPI.checkUserBindLogin, null, maps, handler, 666);
            }

            @Override
            public void onfailed() {
            }
        });
        loginType = "4";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
        if (resultCode == 11101) {
            mTencent.handleLoginData(data, uiListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void back(View view) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * This is an inner class, so a running timer keeps a reference to the activity; onDestroy
     * cancels it.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            MyLogUtil.showLog("计时器结束");
            tv_btn_yzm.setClickable(true);
            tv_btn_yzm.setText("重新获取");
            tv_btn_yzm.setTextColor(Color.WHITE);

            ly_lg_yuyin.setVisibility(View.VISIBLE);
            ly_lg_yuyin.setTag("vis");
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示

            tv_btn_yzm.setClickable(false);
            tv_btn_yzm.setText("(" + millisUntilFinished / 1000 + "秒) 重新获取");
        }
    }

    public void contact(View v) {
        Intent intent = new Intent(context, H5SimpleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 10);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The token defaults to "0" when absent and is stored before user_info is parsed. Any
     * exception, including a missing user_info or a null parse result, is only logged. In that
     * case the token stays set while no user is saved.
     */
    private void getUserMainInforAndSaveDB(JSONObject dataJson) {
        try {
            String token = dataJson.optString("access_token", "0");
            MyApplication.getInstance().accessToken = token;
            UserInfor userInfor = JSON.parseObject(dataJson.getString("user_info"), UserInfor.class);
            userInfor.access_token = token;
            UserInforUtil.saveUserInfo(userInfor);
        } catch (Exception e) {
            MyLogUtil.showLog("getUserMainInforAndSaveDB解析数据失败" + e.toString());
        }
    }

    /**
     * Like to_regist, this closes the login screen before opening the password recovery screen.
     */
    public void findpwd(View view) {
        Intent intent = new Intent(this, FindPwdActivity.class);
        finish();
        this.startActivity(intent);
    }

    /**
     * Passes type as the String "xieyi", whereas contact passes an int type.
     */
    public void xieyi(View view) {
        Intent intent = new Intent(this, H5viewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", "xieyi");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Flips the tag between "0" and "1" with its matching icon; the code-request and login
     * listeners refuse to proceed while it is "0".
     */
    public void tongyi(View v) {
        if (iv_tongyi.getTag().toString().equals("0")) {
            iv_tongyi.setImageResource(R.drawable.icon_checked2_ok);
            iv_tongyi.setTag("1");
        } else {
            iv_tongyi.setImageResource(R.drawable.icon_checked2);
            iv_tongyi.setTag("0");
        }
    }
}
