/*
 * Registers a new account by mobile number. The user ticks the agreement icon, requests an SMS or
 * voice code, and then submits the number, code, password and an optional invite code. The three
 * click listeners send form parameters through InforAPIUtils, tagging each request with a message
 * code (4 for the SMS code, 5 for the voice code, 9 for registration), and the single handler
 * routes the replies by that code. The agreement state is kept in the icon's tag as "0" or "1";
 * tongyi toggles it, and it is checked before the SMS request and before registration. A
 * successful registration stores the returned access token and closes the screen.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.data.ResponseBean;
import com.brataren.activitys.data.UserInfor;
import com.brataren.activitys.utils.CheckUtil;
import com.brataren.activitys.utils.ConfigManager;
import com.brataren.activitys.utils.InforAPIUtils;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.ResponseUtil;
import com.brataren.activitys.utils.URLAPI;
import com.brataren.activitys.utils.UserInforUtil;
import com.brataren.activitys.utils.ZUtil;

import java.util.HashMap;
import java.util.Map;

//注册
public class RegisteMoBileActivity extends Activity {
    private Button findPwdButton;
    private EditText phoneEdit, passwordEdit, inviteEdit, codeEdit;
    private TextView getCodeText, voiceText;
    private String phone;
    private String tmpPhone;
    private Context context;
    private ImageView agreeIcon;
    private LinearLayout voiceLayout;
    private LinearLayout rootLayout;

    private void bindViews() {
        phoneEdit = (EditText) findViewById(R.id.ed_phone);
        rootLayout = (LinearLayout) findViewById(R.id.ly_root);
        // When the device reports this system feature, the root layout gets 80 pixels of top
        // padding.
        if (getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism")) {
            rootLayout.setPadding(0, 80, 0, 0);
        }
        codeEdit = (EditText) findViewById(R.id.et_getYZM);
        agreeIcon = (ImageView) findViewById(R.id.iv_tongyi);
        passwordEdit = (EditText) findViewById(R.id.et_pwd);
        inviteEdit = (EditText) findViewById(R.id.et_hongbao);
        findPwdButton = (Button) findViewById(R.id.bt_findpwd);
        getCodeText = (TextView) findViewById(R.id.tv_get_yzm);
        voiceText = (TextView) findViewById(R.id.tv_lg_yuyin);
        voiceLayout = (LinearLayout) findViewById(R.id.ly_lg_yuyin);
        getCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLogUtil.showLog("获取验证码");
                // getTag is dereferenced here, so the icon needs a tag before any click; "0" means
                // the agreement is not ticked.
                if (agreeIcon.getTag().toString().equals("0")) {
                    ZUtil.showToast("您还未同意示例注册协议");
                    return;
                }
                // The number is kept in a field. Registration reads the current text instead.
                phone = phoneEdit.getText().toString();
                if (CheckUtil.check_mobile(phone)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("mobile", phone);
                    params.put("type", "1");
                    params.put("smsTag", "register_new");
                    // The button stays locked until the handler unlocks it: after a failed reply,
                    // after a network error (404), or when the countdown ends.
                    getCodeText.setClickable(false);
                    InforAPIUtils.apiRequest(URLAPI.sendRegisterMessUrl, null, params, handler, 4);
                } else {
                    Toast.makeText(RegisteMoBileActivity.this, "手机号码不正确", Toast.LENGTH_SHORT).show();
                }
            }
        });
        voiceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Although it is named code, this variable holds the phone number. The request
                // repeats the SMS request's parameters plus voice=1, and its reply comes back as
                // message 5.
                String code = phoneEdit.getText().toString();
                if (CheckUtil.check_mobile(code)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("mobile", code);
                    params.put("type", "1");
                    params.put("smsTag", "register_new");
                    params.put("voice", "1");
                    InforAPIUtils.apiRequest(URLAPI.sendRegisterMessUrl, null, params, handler, 5);
                } else {
                    Toast.makeText(RegisteMoBileActivity.this, "手机格式错误", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findPwdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreeIcon.getTag().toString().equals("0")) {
                    ZUtil.showToast("您还未同意示例注册协议");
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("mobile", phoneEdit.getText().toString());
                params.put("type", "1");
                String pwd = passwordEdit.getText().toString();
                String hongbao = inviteEdit.getText().toString();
                String tmpCode = codeEdit.getText().toString();
                // The code and then the password are checked only for being empty; the first empty
                // one shows a toast and stops the submit.
                if (tmpCode.equals("")) {
                    Toast.makeText(context, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (pwd.equals("")) {
                    Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                params.put("smsTag", "register_new");
                // The channel value is read from a static field of ConfigManager and sent with
                // every registration.
                params.put("qudao", ConfigManager.qudao);
                // An empty invite field leaves invitedCode out of the request.
                if (!hongbao.equals("")) {
                    MyLogUtil.showLog("invitedCode-----" + hongbao);
                    params.put("invitedCode", hongbao);
                }
                params.put("valicode", tmpCode);
                params.put("password", pwd);
                InforAPIUtils.apiRequest(URLAPI.registerNewUrl, null, params, handler, 9);

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.register_mobile);
        context = this;
        bindViews();
    }

    public void back(View v) {
        finish();
    }

    public void contact(View v) {
        Intent intent = new Intent(context, H5SimpleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 10);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Drives the resend countdown on getCodeText. Each tick keeps the button locked and shows the
     * whole seconds left. onFinish restores the label, unlocks the button and reveals the
     * voice-code option.
     */
    class SmsCountDownTimer extends CountDownTimer {
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            MyLogUtil.showLog("计时器结束");
            getCodeText.setClickable(true);
            getCodeText.setText("重新获取");
            voiceLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeText.setClickable(false);
            // Integer division truncates, so 19,400 ms left shows as 19 seconds.
            getCodeText.setText("(" + millisUntilFinished / 1000 + "秒) 重新获取");
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int message = msg.what;
            switch (message) {
                // The handler treats 404 as a network failure and unlocks the code button so the
                // user can try again.
                case 404:
                    Toast.makeText(context, "啊哦~网络好像走丢了/(ㄒoㄒ)/", Toast.LENGTH_SHORT).show();
                    getCodeText.setClickable(true);
                    break;
                case 4:
                    ResponseBean responseBean = ResponseUtil.getResponseBean(msg.getData());
                    // When ResponseUtil returns null, nothing is shown and the button keeps its
                    // current state.
                    if (responseBean != null) {
                        String error = responseBean.getError();
                        String info = responseBean.getInfo();
                        Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
                        // Success starts a 20-second countdown that ticks every second (1000 ms ×
                        // 20). Failure shows the resend label and the voice option at once.
                        if (error.equals("0")) {
                            // 总时长,计时的时间间隔
                            new SmsCountDownTimer(1000l * 20, 1000l).start();
                        } else {
                            getCodeText.setText("重新获取");
                            voiceLayout.setVisibility(View.VISIBLE);
                            getCodeText.setClickable(true);
                        }
                    }
                    break;
                case 5:
                    ResponseBean bean = ResponseUtil.getResponseBean(msg.getData());
                    // A reply that cannot be parsed is dropped without any message to the user.
                    if (bean == null) {
                        break;
                    }
                    String error = bean.getError();
                    if (error.equals("0")) {
                        Toast.makeText(context, "请等待1~5秒 将会有电话通知您", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, bean.getInfo(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 9:

                    // The token key is passed to ResponseUtil, and on success getOtherInfo
                    // supplies the value stored as the access token.
                    String token = "access_token";
                    ResponseBean resBean = ResponseUtil.getResponseBean(msg.getData(), token);
                    if (resBean == null) {
                        break;
                    }
                    // The server's info text is shown whenever present, on success and on failure.
                    if (resBean.getInfo() != null) {
                        String info = resBean.getInfo();
                        Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
                    }
                    if (resBean.getError().equals("0")) {
                        String accessToken = resBean.getOtherInfo();
                        // The token is written both to the application instance and to the user
                        // info saved through UserInforUtil.
                        MyApplication.getInstance().accessToken = accessToken;
                        UserInfor info = UserInforUtil.getUserInfo();
                        info.access_token = accessToken;
                        UserInforUtil.saveUserInfo(info);
                        // Only success closes the screen; on failure the form stays filled for
                        // another attempt.
                        RegisteMoBileActivity.this.finish();
                    }
                    break;
            }
        }
    };

    /**
     * Flips the agreement flag between "0" and "1" and swaps the check image to match. The tag is
     * the only record of agreement that the click listeners read.
     */
    public void tongyi(View v) {
        if (agreeIcon.getTag().toString().equals("0")) {
            agreeIcon.setImageResource(R.drawable.icon_checked2_ok);
            agreeIcon.setTag("1");
        } else {
            agreeIcon.setImageResource(R.drawable.icon_checked2);
            agreeIcon.setTag("0");
        }
    }

    /**
     * Opens H5viewActivity with a string type extra, whereas contact passes an int type to
     * H5SimpleActivity.
     */
    public void xieyi(View v) {
        Intent intent = new Intent(this, H5viewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", "xieyi");
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
