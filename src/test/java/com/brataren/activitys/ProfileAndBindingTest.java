/*
 * End-to-end Robolectric tests for the account screens against the local test server: password,
 * phone and name changes, third-party sign-in with phone binding, and log-out. Helpers from
 * AccountTest start screens, type into fields, fetch the verification code the server issued for a
 * phone, and read toasts. ServerData opens the server's store, so tests can inspect user records
 * and the binds map directly. The server is restarted before each test, so what one test changes
 * in the seeded accounts is not seen by the next.
 */
package com.brataren.activitys;

import static com.brataren.activitys.AccountTest.code;
import static com.brataren.activitys.AccountTest.logsIn;
import static com.brataren.activitys.AccountTest.start;
import static com.brataren.activitys.AccountTest.toast;
import static com.brataren.activitys.AccountTest.toastIs;
import static com.brataren.activitys.AccountTest.type;
import static com.brataren.activitys.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brataren.activitys.aa_ui.activity.Bind2Activity;
import com.brataren.activitys.aa_ui.activity.BindActivity;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.utils.LoginUtil;
import com.brataren.activitys.utils.UserInforUtil;
import com.brataren.activitys.zhemaiActivitys.ChangeNameActivity;
import com.brataren.activitys.zhemaiActivitys.ChangePwdActivity;
import com.brataren.activitys.zhemaiActivitys.MainActivity;
import com.brataren.activitys.zhemaiActivitys.NewLoginActivity;
import com.brataren.activitys.zhemaiActivitys.SSOBandMobileActivity;
import com.brataren.activitys.zhemaiActivitys.SetMobile1Activity;
import com.brataren.activitys.zhemaiActivitys.SetMobileActivity;
import com.brataren.activitys.zhemaiActivitys.SetMobile2Activity;
import com.brataren.activitys.zhemaiActivitys.SetViewActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ServerData;

/** A signed-in user's password, phone and name; third-party sign-in and phone binding; log out. */
@RunWith(RobolectricTestRunner.class)
public class ProfileAndBindingTest {

    /** Each test starts from the seeded accounts. */
    @Before
    public void server() throws Exception {
        // Stopping first replaces any server still running from an earlier test or class, so
        // startServer brings the store back to the seeded accounts.
        AppTestSupport.stopServer();
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppTestSupport.stopServer();
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * Gives a code that can never match the real one: "0000", or "1111" when the real code is
     * itself "0000".
     */
    private static String wrong(String code) {
        return code.equals("0000") ? "1111" : "0000";
    }

    /**
     * The binds object maps keys such as "2:wx-1" (login type, colon, third-party id) or
     * "unionid:un-1" to the bound user's id.
     */
    private static JSONObject binds() {
        return ServerData.of(AppTestSupport.server()).getJSONObject("binds");
    }

    @Test
    public void changePasswordWithTheCodeSentToTheUsersPhone() {
        AppTestSupport.signIn("13800000001");
        ChangePwdActivity change = start(ChangePwdActivity.class, intent(ChangePwdActivity.class));
        // The screen shows the signed-in phone masked, keeping the first three and last three
        // digits.
        assertEquals("138*****001", ((TextView) change.findViewById(R.id.tv_cp_getmobile)).getText().toString());
        change.findViewById(R.id.tv_cp_getYZM).performClick();
        // The code is read only after the click that asked the server to send it.
        String code = code("13800000001");
        assertTrue(toastIs("验证码已发送"));
        type(change, R.id.et_cp_getnewpwd, "changed88");
        // A wrong code is tried first and must be rejected before the right code is accepted.
        type(change, R.id.et_cp_getYZM, wrong(code));
        change.findViewById(R.id.bt_cp_change).performClick();
        assertTrue(toastIs("验证码错误"));
        type(change, R.id.et_cp_getYZM, code);
        change.findViewById(R.id.bt_cp_change).performClick();
        assertTrue(waitFor(change::isFinishing));

        // Success is checked by logging in: the seeded password must now fail and the new one
        // succeed.
        assertFalse(logsIn("13800000001", "abc12345"));
        assertTrue(logsIn("13800000001", "changed88"));
    }

    @Test
    public void changeTheBoundPhoneInTwoSteps() {
        AppTestSupport.signIn("13800000001");
        SetMobile1Activity step1 = start(SetMobile1Activity.class, intent(SetMobile1Activity.class));
        step1.findViewById(R.id.tv_sm_getYZM).performClick();
        String code = code("13800000001");
        assertTrue(toastIs("验证码已发送"));
        type(step1, R.id.et_sm1_getYZM, wrong(code));
        step1.findViewById(R.id.bt_sm1_next).performClick();
        assertTrue(toastIs("验证码错误"));
        type(step1, R.id.et_sm1_getYZM, code);
        step1.findViewById(R.id.bt_sm1_next).performClick();
        // The next step starts only after the server's reply; peek leaves the intent in place for
        // the getNextStartedActivity call below.
        assertTrue(waitFor(() -> shadowOf(step1).peekNextStartedActivity() != null));
        Intent next = shadowOf(step1).getNextStartedActivity();
        assertEquals(SetMobile2Activity.class.getName(), next.getComponent().getClassName());

        SetMobile2Activity step2 = start(SetMobile2Activity.class, next);
        // This number belongs to seeded user 1002, so the server refuses to send a code to it.
        type(step2, R.id.et_sm2_newmobile, "13800000002");
        step2.findViewById(R.id.tv_sm2_getYZM).performClick();
        assertTrue(toastIs("该手机号已被其他账号绑定"));
        type(step2, R.id.et_sm2_newmobile, "13712345678");
        step2.findViewById(R.id.tv_sm2_getYZM).performClick();
        String newCode = code("13712345678");
        assertTrue(toastIs("验证码已发送"));
        type(step2, R.id.et_sm2_YZM, newCode);
        step2.findViewById(R.id.bt_sm2_next).performClick();
        assertTrue(toastIs("修改成功"));
        // After the change, the server finds user 1001 by the new phone number.
        assertEquals("1001", ServerData.userInfo(AppTestSupport.server(), "13712345678").getString("id"));
    }

    @Test
    public void aUserWithoutAPhoneBindsOne() {
        AppTestSupport.signIn("13800000002");
        // The signed-in user 1002 has its phone blanked in the server's store, so the bind-a-phone
        // path applies to it.
        for (Object user : ServerData.of(AppTestSupport.server()).getJSONArray("users")) {
            if ("1002".equals(((JSONObject) user).getString("id"))) {
                ((JSONObject) user).put("mobile", "");
            }
        }
        SetMobileActivity bind = start(SetMobileActivity.class, intent(SetMobileActivity.class));
        TextView getCode = bind.findViewById(R.id.tv_bp_getYZM);
        // The button's idle label is kept to show that a refused request starts no countdown.
        String label = getCode.getText().toString();
        // a refused request is shown and does not lock the button
        type(bind, R.id.et_bp_alipay, "13800000001");
        getCode.performClick();
        assertTrue(toastIs("该手机号已被其他账号绑定"));
        // Idling runs any timer the click might have posted before the label is compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(label, getCode.getText().toString());
        type(bind, R.id.et_bp_alipay, "13712345678");
        getCode.performClick();
        String code = code("13712345678");
        // An accepted request turns the button into a countdown whose text ends with the
        // seconds-left retry suffix.
        assertTrue(waitFor(() -> getCode.getText().toString().endsWith("秒) 重新获取")));
        type(bind, R.id.et_pay_YZM, code);
        bind.findViewById(R.id.bt_bp_save).performClick();
        assertTrue(toastIs("修改成功"));
        assertEquals("1002", ServerData.userInfo(AppTestSupport.server(), "13712345678").getString("id"));
    }

    @Test
    public void changeTheUserName() {
        AppTestSupport.signIn("13800000002");
        ChangeNameActivity change = start(ChangeNameActivity.class, intent(ChangeNameActivity.class));
        // The name rules are checked in order: fewer than three characters is refused, then an
        // all-digit name, and a Chinese name is accepted.
        type(change, R.id.et_cn_getnewname, "ab");
        change.findViewById(R.id.tv_btn_login).performClick();
        assertEquals("用户名不能小于3位", toast());
        type(change, R.id.et_cn_getnewname, "12345");
        change.findViewById(R.id.tv_btn_login).performClick();
        assertEquals("不能包含特殊字符或者全为数字", toast());
        type(change, R.id.et_cn_getnewname, "小明同学");
        change.findViewById(R.id.tv_btn_login).performClick();
        assertTrue(waitFor(change::isFinishing));
        // The new name is stored on the server under ddusername.
        assertEquals("小明同学", ServerData.userInfo(AppTestSupport.server(), "13800000002").getString("ddusername"));
    }

    @Test
    public void thirdPartySignInsFailAndBindingAPhoneSignsIn() {
        // Clearing the token starts the screen signed out.
        MyApplication.getInstance().accessToken = "";
        NewLoginActivity login = start(NewLoginActivity.class, intent(NewLoginActivity.class));
        // Before the agreement box is ticked, a third-party icon only asks the user to accept the
        // terms.
        login.findViewById(R.id.iv_tb).performClick();
        assertEquals("请先阅读并同意用户协议和隐私政策", toast());
        login.findViewById(R.id.iv_sel).performClick();
        // Each of the three icons must have an image, and with no client installed each must
        // report that.
        for (int icon : new int[]{R.id.iv_wx, R.id.iv_al, R.id.iv_dy}) {
            assertNotNull(((android.widget.ImageView) login.findViewById(icon)).getDrawable());
            login.findViewById(icon).performClick();
            assertEquals("未安装对应客户端", toast());
        }
        login.findViewById(R.id.iv_tb).performClick();
        assertEquals("淘宝授权失败", toast());
        // A failed Taobao authorization leaves the user signed out.
        assertFalse(LoginUtil.isLogin());

        // binding a phone to a third-party account, as the bind screen is opened with its ids
        Intent toBind = intent(BindActivity.class).putExtra("uid", "wx-1").putExtra("head", "").putExtra("loginType", 2);
        BindActivity bind = start(BindActivity.class, toBind);
        bind.findViewById(R.id.tv_get_code).performClick();
        // The empty phone field and then the too-short number are refused locally, before any code
        // is requested.
        assertEquals("清输入手机号", toast());
        type(bind, R.id.et_phone, "1380000");
        bind.findViewById(R.id.tv_get_code).performClick();
        assertEquals("手机格式错误", toast());
        type(bind, R.id.et_phone, "13800000002");
        bind.findViewById(R.id.tv_get_code).performClick();
        String code = code("13800000002");
        assertTrue(toastIs("验证码已发送"));
        type(bind, R.id.et_code, wrong(code));
        // The submit button is enabled with any code typed, so the wrong code does reach the
        // server.
        assertTrue(bind.findViewById(R.id.tv_btn).isEnabled());
        bind.findViewById(R.id.tv_btn).performClick();
        assertTrue(toastIs("验证码错误"));
        type(bind, R.id.et_code, code);
        bind.findViewById(R.id.tv_btn).performClick();
        assertTrue(waitFor(bind::isFinishing));
        assertTrue(LoginUtil.isLogin());
        // Binding signs the user in, and the app's token matches the one saved with the stored
        // user.
        assertEquals(MyApplication.getInstance().accessToken, UserInforUtil.getUserInfo().access_token);
        assertEquals("1002", binds().getString("2:wx-1"));

        // the second step, with the phone already chosen
        Intent toBind2 = intent(Bind2Activity.class).putExtra("mobile", "13800000002").putExtra("uid", "dy-1").putExtra("loginType", 5);
        Bind2Activity bind2 = start(Bind2Activity.class, toBind2);
        bind2.findViewById(R.id.tv_get_code).performClick();
        String code2 = code("13800000002");
        type(bind2, R.id.et_code, code2);
        bind2.findViewById(R.id.tv_btn).performClick();
        assertTrue(waitFor(bind2::isFinishing));
        assertEquals("1002", binds().getString("5:dy-1"));
    }

    @Test
    public void ssoBindingFromThePasswordLoginScreensRoute() {
        MyApplication.getInstance().accessToken = "";
        // the extras LoginActivity hands on when the shop account has no phone yet (error 26)
        Intent toBind = intent(SSOBandMobileActivity.class).putExtra("uid", "tb-1").putExtra("unionid", "un-1")
                .putExtra("access_token", "").putExtra("loginType", "4");
        SSOBandMobileActivity bind = start(SSOBandMobileActivity.class, toBind);
        type(bind, R.id.ed_phone, "13800000002");
        bind.findViewById(R.id.tv_btn_login).performClick();
        // Submitting with no code typed is refused before any request.
        assertEquals("请输入验证码", toast());
        bind.findViewById(R.id.tv_btn_yzm).performClick();
        String code = code("13800000002");
        assertTrue(toastIs("验证码已发送"));
        type(bind, R.id.ed_yzm, wrong(code));
        bind.findViewById(R.id.tv_btn_login).performClick();
        assertTrue(toastIs("验证码错误"));
        type(bind, R.id.ed_yzm, code);
        bind.findViewById(R.id.tv_btn_login).performClick();
        assertTrue(waitFor(bind::isFinishing));
        assertTrue(LoginUtil.isLogin());
        // This route records the bind twice, under the login type with uid and under the unionid;
        // the login type goes in as the string "4".
        assertEquals("1002", binds().getString("4:tb-1"));
        assertEquals("1002", binds().getString("unionid:un-1"));
    }

    @Test
    public void logOutReturnsToTheSignedOutStateAndLoginIsAskedAgain() {
        AppTestSupport.signIn("13800000001");
        // While signed in, the record button opens the browsing history directly.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_record).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith("NewBrowseActivity"));

        SetViewActivity settings = start(SetViewActivity.class, intent(SetViewActivity.class));
        // Log-out finishes the settings screen and clears both the login state and the stored
        // token.
        settings.findViewById(R.id.bt_set_logout).performClick();
        assertTrue(settings.isFinishing());
        assertFalse(LoginUtil.isLogin());
        assertEquals("", UserInforUtil.getUserInfo().access_token);

        // The same main screen, now signed out, sends the record button to the login screen;
        // idling lets that start run first.
        main.findViewById(R.id.iv_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NewLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
