/*
 * Launch screen that must obtain agreement consent before starting third-party SDKs, then routes
 * the user onward. On first run it shows an agreement web popup that cannot be dismissed.
 * Accepting stores the "h5pop" flag and calls initSdks; refusing ends the process. On later runs
 * initSdks runs at once. The verification SDK's init callback then calls routeAfterSplash, which
 * opens NewHYActivity for new users, or seeds the home category list and opens MainActivity.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.RequiresApi;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.brataren.activitys.R;
import com.brataren.activitys.aa_ui.activity.NewHYActivity;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.data.HomeTitleBean;
import com.brataren.activitys.data.UserInfor;
import com.brataren.activitys.utils.ConfigManager;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.SharePrefrenceUtil;
import com.brataren.activitys.utils.URLAPI;
import com.brataren.activitys.utils.UserInforUtil;
import com.brataren.activitys.utils.ZUtil;
import com.brataren.activitys.widget.H5PopView;
import com.taobao.sophix.SophixManager;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public class WelcomeActivity extends Activity {
    private Context context;

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.welcome);
        context = this;

        // This flag is set to true on every launch, before any consent check.
        SPUtils.getInstance().put("showNewUser", true);
        // Data collection stays unauthorized until consent; initSdks switches it on.
        JCollectionAuth.setAuth(this, false);

        // The flag defaults to false, so a fresh install always shows the popup.
        boolean showPop = SharePrefrenceUtil.getBoolean(context, "h5pop", false);
        if (!showPop) {
            final H5PopView pop = new H5PopView(this);
            // Outside touch, outside dismiss and back press are all disabled, so the popup closes
            // only through a choice.
            pop.setOutSideTouchable(false);
            pop.setOutSideDismiss(false);
            pop.setBackPressEnable(false);

            pop.h5Event = choice -> onPopChoice(pop, choice);
            pop.loadH5Url(URLAPI.userAgreementDetailTwo);
            pop.showPopupWindow();
        } else {
            initSdks();
        }
    }

    private void initSdks() {
        // Collection is authorized first, ahead of every SDK call that follows.
        JCollectionAuth.setAuth(this, true);
        SophixManager.getInstance().queryAndLoadNewPatch();
        Utils.init(getApplication());
        MyLogUtil.showLog("RegistrationID==" +JPushInterface.getRegistrationID(getApplication()));
        UMConfigure.init(MyApplication.getInstance(), "YOUR_UMENG_APP_KEY", ConfigManager.qudao, UMConfigure.DEVICE_TYPE_PHONE, null);
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        UMConfigure.setLogEnabled(false);
        PlatformConfig.setFileProvider("com.brataren.activitys.fileprovider");
        PlatformConfig.setBytedance("YOUR_BYTEDANCE_CLIENT_KEY", "YOUR_BYTEDANCE_CLIENT_KEY", "YOUR_BYTEDANCE_CLIENT_SECRET",
            "com.brataren.activitys.fileprovider");
        JPushInterface.setDebugMode(true);
        JPushInterface.init(getApplication());
        JVerificationInterface.setDebugMode(true);
        // Routing starts only from this callback, and it runs for any result code, so a failed
        // verification init still moves on.
        JVerificationInterface.init(getApplication(), new RequestCallback<String>() {
            @Override
            public void onResult(int code, String s) {
                MyLogUtil.showLog("s==" + s);
                routeAfterSplash();
            }
        });
        ZUtil.sendMsg(10025, null);
    }

    private void goMain() {
        // Finishing here keeps Back from returning to the splash screen.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void onPopChoice(H5PopView pop, String choice) {
        // Only the exact value "yes" counts as agreement; any other choice closes the activity and
        // ends the process.
        if (choice.equals("yes")) {
            MyLogUtil.showLog("点击了 同意");
            // The flag is saved before the SDKs start, so the next launch skips the popup even if
            // this one fails later.
            SharePrefrenceUtil.save(context, "h5pop", true);
            initSdks();
            pop.dismiss();
        } else {
            finish();
            System.exit(0);
        }
    }

    private void routeAfterSplash() {
        // The flag defaults to true, so a user with no stored value counts as new.
        boolean isNew = SPUtils.getInstance().getBoolean("new", true);

        UserInfor userInfor = UserInforUtil.getUserInfo();
        // A stored token together with is_new_user 0 overrides the flag. For example, with "new"
        // unset (true), a token and is_new_user 0, the user goes to MainActivity.
        if (!ZUtil.isEmpty(userInfor.access_token)) {
            if(userInfor.is_new_user==0) {
                MyLogUtil.showLog("老用户");
                isNew = false;
            }
        }

        if (isNew) {
            MyLogUtil.showLog("新用户");
            startActivity(new Intent(this, NewHYActivity.class));
            finish();
        } else {
            // Before MainActivity opens, the application's home tab list is filled from a fixed
            // array of fourteen entries, each with a name and an id.
            MyApplication.getInstance().homeTitles = JSON.parseArray("[\n" +
                    "    {\n" +
                    "        \"cate_name\": \"全部\",\n" +
                    "        \"id\": \"0\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"cate_name\": \"女装\",\n" +
                    "        \"id\": \"1\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"cate_name\": \"美食\",\n" +
                    "        \"id\": \"4\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"cate_name\": \"居家\",\n" +
                    "        \"id\": \"5\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"cate_name\": \"美妆个护\",\n" +
                    "        \"id\": \"7\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"cate_name\": \"男装\",\n" +
                    "        \"id\": \"2\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"cate_name\": \"内衣\",\n" +
                    "        \"id\": \"12\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"cate_name\": \"鞋包配饰\",\n" +
                    "        \"id\": \"3\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"cate_name\": \"母婴童装\",\n" +
                    "        \"id\": \"9\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"cate_name\": \"数码家电\",\n" +
                    "        \"id\": \"6\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"cate_name\": \"运动文体\",\n" +
                    "        \"id\": \"10\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"cate_name\": \"大牌\",\n" +
                    "        \"id\": \"-1\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"cate_name\": \"进口\",\n" +
                    "        \"id\": \"-3\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"cate_name\": \"热销榜\",\n" +
                    "        \"id\": \"-4\"\n" +
                    "    }\n" +
                    "]", HomeTitleBean.class);
            goMain();
        }
    }

    public void back(View view){
        // The "welcome" extra is set to 0 for MainActivity. This activity finishes before the new
        // one starts.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("welcome", 0);
        finish();
        startActivity(intent);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on this screen ends the whole process, checked only on the key-down event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            System.exit(0);
        }
        // Reached for every key other than a back key-down.
        return super.onKeyDown(keyCode, event);
    }

    public void onPause() {
        super.onPause();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onResume() {
        super.onResume();
        MyLogUtil.showLog( "返回");
    }

}
