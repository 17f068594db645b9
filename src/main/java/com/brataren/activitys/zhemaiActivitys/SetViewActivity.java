/*
 * Runs the settings screen: cache clearing, about, logout, a saved switch, linking or unlinking
 * the AlibcLogin session, agreements, feedback, sharing, account removal and a manual update
 * check. onCreate sets the layout and then calls initViews and setListeners in that order, because
 * setListeners uses four views that initViews finds. The other actions are public methods that
 * take a single View. Results arrive either as Handler messages keyed by what or through callbacks
 * from NetUtils, AlibcLogin and ShouTaoManager. Handler case 7269 and update() both end in
 * showUpdateDialog with a Bundle holding "apk" and "desc".
 */
package com.brataren.activitys.zhemaiActivitys;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.alibclogin.AlibcLogin;
import com.alibaba.alibcprotocol.callback.AlibcLoginCallback;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SPUtils;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.cache.AppStateHelper;
import com.brataren.activitys.callback.CallBackAllStr;
import com.brataren.activitys.data.AppMsgBean;
import com.brataren.activitys.utils.AppMsgUitl;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.NetUtils;
import com.brataren.activitys.utils.OpenNotification;
import com.brataren.activitys.utils.ShouTaoManager;
import com.brataren.activitys.utils.URLAPI;
import com.brataren.activitys.utils.UserInforUtil;
import com.brataren.activitys.utils.ZUtil;
import com.brataren.activitys.widget.UpdateDialog;
import com.brataren.activitys.widget.CustomDialog;
import com.brataren.activitys.widget.LoginChecker;
import com.lzy.okgo.model.HttpParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title: SetViewActivity
 * @Description: 设置
 */
public class SetViewActivity extends Activity {
    private Button logoutButton;
    private TextView ssoText, ssoText2;
    private ImageView backImage;
    private RelativeLayout clearLayout, aboutLayout, removeAccountLayout;
    private Context context;
    /**
     * Found only when the clear action runs; handler case 235 uses it, so that message relies on a
     * clear click having happened first.
     */
    private ProgressBar progressBar;
    private Intent aboutIntent;
    /**
     * Obtained from AppStateHelper.getInstance only when the clear action runs.
     */
    private AppStateHelper cacheManager;
    private TextView versionText;
    private RelativeLayout rootLayout;


    /**
     * Finds the views and makes the status bar white with light-mode icons. It also pushes
     * rootLayout down by the status bar height. The two authorization labels are set from the
     * current AlibcLogin state; after this, only the ly_set_sso callbacks change them.
     */
    private void initViews() {
        clearLayout = findViewById(R.id.ly_set_clear);
        aboutLayout = findViewById(R.id.ly_set_about);
        removeAccountLayout = findViewById(R.id.rl_remove_account);
        ssoText = findViewById(R.id.tv_sso);
        ssoText2 = findViewById(R.id.tv_sso2);
        versionText = findViewById(R.id.tv_app_v);
        rootLayout = findViewById(R.id.root_layout);

        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.addMarginTopEqualStatusBarHeight(rootLayout);
        BarUtils.setStatusBarLightMode(this, true);
        // The version label is a fixed string. Handler case 7269 and update() compare against the
        // same literal 10.5.0.
        versionText.setText("V10.5.0");
        if (AlibcLogin.getInstance().isLogin()) {
            ssoText.setText("淘宝账号已授权");
            ssoText2.setText("取消授权");
        } else {
            ssoText.setText("淘宝账号未授权");
            ssoText2.setText("去授权");
        }
        logoutButton = findViewById(R.id.bt_set_logout);
        backImage = findViewById(R.id.back);

        Switch sw = findViewById(R.id.sw);
        // Stores the switch state in SharedPreferences through SPUtils under "sw", defaulting to
        // on when nothing is saved; each toggle is written at once.
        sw.setChecked(SPUtils.getInstance().getBoolean("sw", true));
        sw.setOnCheckedChangeListener((compoundButton, b) -> {
            SPUtils.getInstance().put("sw", b);
        });

    }

    /**
     * Must run after initViews, because it uses views that initViews assigned.
     */
    private void setListeners() {
        SetViewClickListener listener = new SetViewClickListener();
        clearLayout.setOnClickListener(listener);
        aboutLayout.setOnClickListener(listener);
        logoutButton.setOnClickListener(listener);
        backImage.setOnClickListener(listener);
    }

    /**
     * Reacts to what codes 0 (close), 235 (cache clearing finished), 404 (network-lost toast),
     * 7269 (update check result) and 9999 (login redirect). The clear action posts 235 itself.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    super.handleMessage(msg);
                    SetViewActivity.this.finish();
                    break;
                case 235:
                    // Arrives 2000 ms after the clear click, so the spinner is hidden on a fixed
                    // delay that does not depend on when clearCache's work ends.
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(context, "缓存清理完毕", Toast.LENGTH_SHORT).show();
                    break;
                case 404:
                    Toast.makeText(context, "啊哦~网络好像走丢了/(ㄒoㄒ)/", Toast.LENGTH_SHORT).show();
                    break;
                case 7269:
                    MyLogUtil.showLog("收到更新消息");
                    try {
                        Bundle bundle = msg.getData();
                        JSONObject object = new JSONObject(bundle.getString("response"));
                        // Only error "0" is acted on; other values drop the message. The version
                        // is compared as a string, so any value other than exactly "10.5.0" opens
                        // the dialog.
                        if (object.getString("error").equals("0")) {
                            String version = object.getString("version");
                            String apk = object.getString("apk");

                            if (!version.equals("10.5.0")) {
                                MyLogUtil.showLog("更新");
                                // Puts apk and desc into the message's own Bundle under the keys
                                // that showUpdateDialog reads, the same keys update() uses.
                                bundle.putString("apk", apk);
                                bundle.putString("desc", object.getString("desc"));
                                showUpdateDialog(msg.getData());
                            } else {
                                Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    break;
                case 9999:
                    // Opens NewLoginActivity and closes this screen only when LoginChecker reports
                    // a login; otherwise the message is ignored.
                    if (LoginChecker.isLoggedIn(context)) {
                        Intent i = new Intent(context, NewLoginActivity.class);
                        startActivity(i);
                        finish();
                    }
                    break;
            }
        }
    };

    /**
     * Builds the update dialog with desc as the message; its confirm button opens the apk URL with
     * ACTION_VIEW.
     */
    private void showUpdateDialog(final Bundle bundle) {
        UpdateDialog.Builder builder = new UpdateDialog.Builder(context);
        builder.setTitle("更新消息");
        builder.setMessage(bundle.getString("desc"));

        builder.setConfirmButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(bundle.getString("apk")));
                // startActivity throws ActivityNotFoundException when no app handles the URI; the
                // empty catch swallows it, so the dialog just closes.
                try {
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
        });

        builder.setCancelButton("不再提醒", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_layout);
        context = this;
        initViews();
        setListeners();
    }

    public void fankui(View v) {
        MyLogUtil.showLog("点击了意见反馈");
        Intent i = new Intent(context, SendInfoActivity.class);
        context.startActivity(i);
    }

    /**
     * Starts ShareActivity with type 1, the app share URL and a fixed title and body.
     */
    public void ly_yaoqing(View view) {
        Intent intentShare = new Intent(context, ShareActivity.class);
        intentShare.putExtra("type", 1);
        intentShare.putExtra("url", URLAPI.shareAppurl);
        intentShare.putExtra("title", "折买-一个有品质的折扣店！");
        intentShare.putExtra("text", "我一直在用折买APP，大额优惠券随意领，品牌商品任意购！");
        MyLogUtil.showLog("跳转");
        context.startActivity(intentShare);
    }


    /**
     * Opens the privacy agreement in H5SimpleActivity. userAgreement builds the same extras with a
     * different URL and title.
     */
    public void agreement(View v) {
        Intent intent = new Intent(context, H5SimpleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", URLAPI.userAgreementDetailTwo);
        bundle.putInt("type", 8);
        bundle.putString("title", "隐私协议");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void nothing(View v) {

    }

    public void set_notification(View v) {
        OpenNotification.Open(context);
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
     * Handles clicks for the four views wired in setListeners, by view id.
     */
    private class SetViewClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ly_set_clear:
                    MyLogUtil.showLog("点击了清理");
                    // The progress bar is looked up here rather than in initViews, and shown
                    // before clearCache is called.
                    progressBar = findViewById(R.id.progressBar);
                    progressBar.setVisibility(View.VISIBLE);
                    cacheManager = AppStateHelper.getInstance(context);
                    // 清除缓存方法
                    cacheManager.clearCache();
                    // Hiding the spinner is left to handler case 235 after 2000 ms.
                    handler.sendEmptyMessageDelayed(235, 2000);
                    break;
                case R.id.ly_set_about:
                    aboutIntent = new Intent(context, AboutActivity.class);
                    startActivity(aboutIntent);
                    break;
                case R.id.bt_set_logout:
                    // Logout blanks the in-memory token and the stored user info, then notifies
                    // other components through ZUtil and AppMsgUitl messages.
                    MyApplication.getInstance().accessToken = "";
                    UserInforUtil.saveUserInfo("");
                    ZUtil.sendMsg(10030, null);
                    ZUtil.sendMsg(10016, "0");
                    // finish() only schedules the close, so the message and the AlibcLogin logout
                    // below still run. Their callbacks may fire after this screen is gone, and
                    // they only log or write a preference.
                    finish();
                    AppMsgUitl.sendMsg(new AppMsgBean(1, 2));
                    AlibcLogin.getInstance().logout(new AlibcLoginCallback() {
                        @Override
                        public void onFailure(int i, String s) {
                            MyLogUtil.showLog("logout msg");
                        }

                        @Override
                        public void onSuccess(String s, String s1) {
                            MyLogUtil.showLog("logout success");
                            // On success, sets the preference keyed by the literal "10.5.0" to
                            // false.
                            SPUtils.getInstance().put("10.5.0", false);
                        }
                    });
                    break;
                case R.id.back:
                    SetViewActivity.this.finish();
                    break;
            }
        }
    }

    public void ly_setinfo(View view) {
        Intent intent = new Intent(this, SetUserInfoActivity.class);
        // Passes every extra this screen was started with on to SetUserInfoActivity.
        intent.putExtras(getIntent().getExtras());
        startActivity(intent);
    }

    /**
     * Toggles the AlibcLogin authorization. When logged in, it asks for confirmation before
     * ShouTaoManager.logout; otherwise it calls ShouTaoManager.login right away.
     */
    public void ly_set_sso(View view) {
        ShouTaoManager shouTaoManager = new ShouTaoManager(this);

        if (AlibcLogin.getInstance().isLogin()) {
            CustomDialog.Builder builder = new CustomDialog.Builder(context);
            builder.setTitle("温馨提示");
            builder.setMessage("您是否取消淘宝账号授权？");
            builder.setConfirmButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    final DialogInterface confirmDialog = dialog;
                    // On failure, only a toast appears and the dialog stays open for another try.
                    // On success, the dialog closes and both labels switch to the unauthorized
                    // text.
                    shouTaoManager.logout(new ShouTaoManager.LoginResultEvent() {
                        @Override
                        public void onfailed() {
                            Toast.makeText(SetViewActivity.this, "取消授权失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(String uid, String accessToken, String openId) {
                            Toast.makeText(SetViewActivity.this, "取消授权成功", Toast.LENGTH_SHORT).show();
                            confirmDialog.dismiss();
                            ssoText.setText("淘宝账号未授权");
                            ssoText2.setText("去授权");
                        }
                    });
                }
            });

            builder.setCancelButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            // A failed login changes nothing. Success updates only the action label ssoText2;
            // ssoText keeps the text set in initViews.
            shouTaoManager.login(new ShouTaoManager.LoginResultEvent() {
                @Override
                public void onfailed() {

                }

                @Override
                public void onSuccess(String nickName, String accessToKen, String openId) {
                    MyLogUtil.showLog("openId------------" + openId);
                    ssoText2.setText("取消授权");
                }
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyLogUtil.showLog("销毁了");
    }

    /**
     * Asks the server for the latest version with GET parameters t, vc and va. It then compares
     * the returned major.minor.patch with the built-in 10.5.0 as numbers and shows the dialog only
     * when the server's version is higher.
     */
    public void update(View view) {
        HttpParams params = new HttpParams();
        params.put("t", "a", new boolean[0]);
        params.put("vc",609186, new boolean[0]);
        params.put("va", "10.5.0", new boolean[0]);
        NetUtils.requestGetNet(this, "/System/GetLastestVersion?_ajax_=1", params, new CallBackAllStr() {
            @Override
            public void success(String response) {
                com.alibaba.fastjson.JSONObject json = JSON.parseObject(response);
                // A non-zero error ends handling with no message to the user.
                int error = json.getInteger("error");
                if (error == 0) {
                    try {
                        String desc = json.getString("desc");         //更新描述
                        String version = json.getString("version");
                        // split takes a regex, so the dot must be escaped. An unescaped dot
                        // matches every character and leaves no parts at all.
                        String[] split = version.split("\\.");

                        int oneV = Integer.parseInt(split[0]);
                        int twoV = Integer.parseInt(split[1]);
                        int threeV = Integer.parseInt(split[2]);
                        MyLogUtil.showLog("oneV==" + oneV + "\ttwoV==" + twoV + "\tthreeV==" + threeV);
                        String versionName = "10.5.0";         //当前版本
                        String[] ss = versionName.split("\\.");
                        int oneA = Integer.parseInt(ss[0]);
                        int twoA = Integer.parseInt(ss[1]);
                        int threeA = Integer.parseInt(ss[2]);
                        MyLogUtil.showLog("oneA==" + oneA + "\ttwoA==" + twoA + "\tthreeA==" + threeA);

                        // 逐级比较版本号，高位相同才比较低位
                        if ((oneV - oneA) > 0) {
                            // Reached when the major part is higher, as with 11.0.0. A server
                            // 10.6.1 goes to the next branch instead, since the majors tie and 6 >
                            // 5. A server 9.9.9 fails every branch and ends at the latest-version
                            // toast.
                            String apk = json.getString("apk");
                            Bundle bundle = new Bundle();
                            bundle.putString("apk", apk);
                            bundle.putString("desc", desc);
                            showUpdateDialog(bundle);
                        } else if (oneV == oneA && (twoV - twoA) > 0) {
                            String apk = json.getString("apk");
                            Bundle bundle = new Bundle();
                            bundle.putString("apk", apk);
                            bundle.putString("desc", desc);
                            showUpdateDialog(bundle);
                        } else if (oneV == oneA && twoV == twoA && (threeV - threeA) > 0) {
                            String apk = json.getString("apk");
                            Bundle bundle = new Bundle();
                            bundle.putString("apk", apk);
                            bundle.putString("desc", desc);
                            showUpdateDialog(bundle);
                        } else {
                            // Equal versions such as 10.5.0 also end up here.
                            ZUtil.showToast("当前已是最新版本");
                        }

                    } catch (Exception e) {
                        // A version with fewer than three parts or a non-numeric part throws above
                        // and is only logged, so the user sees nothing.
                        MyLogUtil.showLog("数据异常==" + e.getMessage());
                    }

                }
            }
        });
    }

    public void removeAccount(View v) {
        // Shows the account-removal panel; removeAccountClose can hide it again.
        removeAccountLayout.setVisibility(View.VISIBLE);
    }

    public void removeAccountClose(View v) {
        // With a tag set, the panel stays visible and only the long toast appears. With no tag,
        // the panel is hidden.
        if (v.getTag() != null) {
            //证明当前已经点击过 不可以再次提交了
            Toast.makeText(this, "注销申请已提交，将于5个工作日内审核完毕并注销账号", Toast.LENGTH_LONG).show();

        } else {
            removeAccountLayout.setVisibility(View.GONE);
        }
    }
    public void userAgreement(View v) {
        Intent intent = new Intent(context, H5SimpleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", URLAPI.userAgreementDetail);
        bundle.putInt("type", 8);
        bundle.putString("title", "用户协议");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
