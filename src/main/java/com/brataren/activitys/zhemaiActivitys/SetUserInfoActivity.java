package com.brataren.activitys.zhemaiActivitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.brataren.activitys.R;
import com.brataren.activitys.data.UserInfor;
import com.brataren.activitys.utils.UserInforUtil;
import com.bumptech.glide.Glide;

/**
 * 设置资料: shows the signed-in user's avatar, username, mobile, Alipay account and the growth
 * value passed as the "growup" extra, and opens the screens that change the username, mobile,
 * password and Alipay account. The user info is shown from the saved copy and reloaded from the
 * server each time the screen comes back to the front, so a change made on those screens shows.
 */
public class SetUserInfoActivity extends Activity {
    private Context context;
    private ImageView headImage;
    private TextView usernameText, mobileText, alipayText, growupText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_userinfo);
        context = this;
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.root_layout));
        BarUtils.setStatusBarLightMode(this, true);
        initViews();
        showUserInfor(UserInforUtil.getUserInfo());
    }

    private void initViews() {
        headImage = findViewById(R.id.im_head);
        usernameText = findViewById(R.id.tv_username);
        mobileText = findViewById(R.id.tv_mobile);
        alipayText = findViewById(R.id.tv_alipay);
        growupText = findViewById(R.id.tv_growup);
        // growup is "0" on the Me screen until its user info has been shown once.
        Bundle extras = getIntent().getExtras();
        String growup = extras == null ? null : extras.getString("growup");
        growupText.setText(TextUtils.isEmpty(growup) ? "0" : growup);

        SetUserInfoClickListener listener = new SetUserInfoClickListener();
        findViewById(R.id.back).setOnClickListener(listener);
        findViewById(R.id.ly_username).setOnClickListener(listener);
        findViewById(R.id.ly_mobile).setOnClickListener(listener);
        findViewById(R.id.ly_pwd).setOnClickListener(listener);
        findViewById(R.id.ly_alipay).setOnClickListener(listener);
    }

    @Override
    public void onResume() {
        super.onResume();
        UserInforUtil.getUserInforByService(this, new UserInforUtil.GetUserInfoCallBack() {
            @Override
            public void success(UserInfor userInfor) {
                showUserInfor(userInfor);
            }
        });
    }

    /**
     * An avatar of "0" counts as no avatar, as on the Me screen. A mobile of 11 digits is shown
     * with its middle five digits hidden, as on the change-mobile screen.
     */
    private void showUserInfor(UserInfor userInfor) {
        if (!TextUtils.isEmpty(userInfor.avatar_url) && !userInfor.avatar_url.equals("0")) {
            Glide.with(context).load(userInfor.avatar_url).into(headImage);
        } else {
            headImage.setImageResource(R.drawable.head);
        }
        usernameText.setText(userInfor.ddusername);
        String mobile = userInfor.mobile;
        if (TextUtils.isEmpty(mobile)) {
            mobileText.setText("未绑定");
        } else if (mobile.length() == 11) {
            mobileText.setText(mobile.substring(0, 3) + "*****" + mobile.substring(8, 11));
        } else {
            mobileText.setText(mobile);
        }
        alipayText.setText(TextUtils.isEmpty(userInfor.alipay) ? "未绑定" : userInfor.alipay);
    }

    private class SetUserInfoClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.ly_username:
                    startActivity(new Intent(context, ChangeNameActivity.class));
                    break;
                // A user without a mobile binds one; a bound mobile is changed in two steps.
                case R.id.ly_mobile:
                    if (TextUtils.isEmpty(UserInforUtil.getUserInfo().mobile)) {
                        startActivity(new Intent(context, SetMobileActivity.class));
                    } else {
                        startActivity(new Intent(context, SetMobile1Activity.class));
                    }
                    break;
                case R.id.ly_pwd:
                    startActivity(new Intent(context, ChangePwdActivity.class));
                    break;
                case R.id.ly_alipay:
                    startActivity(new Intent(context, BandAlipyActivity.class));
                    break;
            }
        }
    }
}
