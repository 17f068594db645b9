/*
 * Lets the user bind a new mobile number by asking for an SMS or voice verification code and then
 * sending the number together with that code. One click listener routes each button by view id and
 * sends a parameter map through InforAPIUtils.apiRequest, together with the activity's handler and
 * a message code; the handler reacts to that code. A successful code request starts a 60-second
 * countdown that locks the get-code button, then unlocks it and resizes the voice-code row when it
 * ends. The number is read from mobileEdit on each click, so editing it between steps changes what
 * is sent.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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
import com.brataren.activitys.data.ResponseBean;
import com.brataren.activitys.utils.CheckUtil;
import com.brataren.activitys.utils.ConfigManager;
import com.brataren.activitys.utils.InforAPIUtils;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.ResponseUtil;
import com.brataren.activitys.utils.URLAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title: SetMobileActivity
 * @Description: 设置手机号
 */
public class SetMobileActivity extends Activity {
    private EditText mobileEdit, codeEdit;
    private TextView getCodeButton, voiceCodeText;
    private ImageView backImage;
    private Button saveButton;
    private MyLogUtil logUtil;
    /**
     * Set to the activity in onCreate and used as the Toast context by the handler and the
     * listener.
     */
    private Context context;


    /**
     * Finds the form views and attaches one shared SetMobileClickListener to the get-code, save,
     * back and voice-code views. It must run after setContentView in onCreate, or findViewById
     * returns null.
     */
    private void initViews() {
        SetMobileClickListener listener = new SetMobileClickListener();
        mobileEdit = findViewById(R.id.et_bp_alipay);
        codeEdit = findViewById(R.id.et_pay_YZM);

        getCodeButton = findViewById(R.id.tv_bp_getYZM);
        getCodeButton.setOnClickListener(listener);
        saveButton = findViewById(R.id.bt_bp_save);
        saveButton.setOnClickListener(listener);
        backImage = findViewById(R.id.back);
        backImage.setOnClickListener(listener);
        voiceCodeText = findViewById(R.id.tv_yuyin);
        voiceCodeText.setOnClickListener(listener);

    }

    /**
     * Handles the results of the requests started in SetMobileClickListener: 536 for the SMS code,
     * 500 for the voice code and 666 for saving, matching the codes passed to apiRequest. Case 404
     * shows a network-lost toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                case 536:
                    ResponseBean bean = ResponseUtil.getResponseBean(msg.getData());
                    // A null bean ends handling with no toast and no countdown.
                    if (bean == null) {
                        return;
                    }
                    Toast.makeText(context, bean.getInfo(), Toast.LENGTH_SHORT).show();
                    // Only error "0" starts the 60000 ms countdown, which ticks every 1000 ms. For
                    // any other value the button keeps the grey colour set at click time and stays
                    // clickable.
                    if (bean.getError().equals("0")) {
                        new CountdownTimer(60000, 1000).start();
                    }
                    break;
                case 500:
                    try {
                        // Parses the raw "response" string. Malformed JSON or a missing "info" key
                        // throws JSONException, which is only printed, so no toast appears.
                        JSONObject object = new JSONObject(msg.getData().getString("response"));
                        String info = object.getString("info");
                        Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    break;
                case 666:
                    try {
                        // The info text is shown whatever the error field says, and the success
                        // log line is written for every response that parses.
                        JSONObject object = new JSONObject(msg.getData().getString("response"));
                        String info = object.getString("info");
                        logUtil.showLog("设置成功");
                        Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    break;
                case 404:
                    Toast.makeText(context, "啊哦~网络好像走丢了/(ㄒoㄒ)/", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.set_mobile);
        context = this;
        initViews();
    }

    public class SetMobileClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // mobile is read before the switch, so it is evaluated on every click, including back.
            int id = v.getId();
            String mobile = mobileEdit.getText().toString();
            switch (id) {
                case R.id.back:
                    finish();
                    break;
                case R.id.tv_bp_getYZM:
                    // The number must pass CheckUtil.check_mobile before any request is sent. The
                    // text turns grey when the request goes out, before any result arrives.
                    if (CheckUtil.check_mobile(mobile)) {
                        Map<String, String> map = new HashMap<>();
                        map.put("type", "1");
                        map.put("mobile", mobile);
                        map.put("smsTag", "modify_alipay");

                        getCodeButton.setTextColor(Color.GRAY);
                        InforAPIUtils.apiRequest(URLAPI.sendModifyUserMobileTwoUrL, null, map, handler, 536);
                    } else {
                        Toast.makeText(context, "手机格式错误", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.bt_bp_save:
                    // Sends the number and code with no local check, plus the server URL from
                    // ConfigManager under "v" and the same smsTag as the code request.
                    String code = codeEdit.getText().toString();
                    Map<String, String> map = new HashMap<>();
                    map.put("type", "1");
                    map.put("v", ConfigManager.getServerUrl());
                    map.put("mobile", mobile);
                    map.put("valicode", code);
                    map.put("smsTag", "modify_alipay");
                    InforAPIUtils.apiRequest(URLAPI.modifyUserMobileUrl, null, map, handler, 666);
                    break;
                case R.id.tv_yuyin:
                    // Uses the same endpoint as the SMS request with voice=1 added. The result
                    // comes back as 500 instead of 536, so a voice request never starts the
                    // countdown.
                    Map<String, String> mapVoice = new HashMap<>();
                    mapVoice.put("type", "1");
                    mapVoice.put("mobile", mobile);
                    mapVoice.put("smsTag", "modify_alipay");
                    mapVoice.put("voice", "1");
                    InforAPIUtils.apiRequest(URLAPI.sendModifyUserMobileTwoUrL, null, mapVoice, handler, 500);
                    break;
            }
        }
    }

    /**
     * Drives the get-code button's lock-out; it is started only from handler case 536.
     */
    class CountdownTimer extends CountDownTimer {
        public CountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the clickability that onTick removed and relabels the button in red.
            getCodeButton.setClickable(true);
            getCodeButton.setText("重新获取");
            getCodeButton.setTextColor(Color.RED);

            // Gives the voice-code row full width and a fixed height of 100; LayoutParams sizes
            // are in pixels.
            LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100);
            LinearLayout yuyinLayout = findViewById(R.id.ly_yuyisnYZ);
            yuyinLayout.setLayoutParams(param2);
            TextView yuyinButton = findViewById(R.id.tv_yuyin);
            // Attaches a new listener instance to tv_yuyin. It behaves like the one from initViews
            // because the listener keeps no state.
            yuyinButton.setOnClickListener(new SetMobileClickListener());

        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeButton.setClickable(false);
            // Integer division drops the fraction, so 45300 ms left shows as "(45秒) 重新获取".
            getCodeButton.setText("(" + millisUntilFinished / 1000 + "秒) 重新获取");
        }
    }
}
