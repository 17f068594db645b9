/*
 * Drives the account screens through Robolectric against a local test server: code login from the
 * main screen, password login, registration by SMS or voice code, and password reset. Each test
 * restarts the server in server(), so it begins from the seeded accounts. Tests build activities,
 * click their views, and follow the intent each screen starts into the next screen. Server replies
 * arrive on the main looper, so checks go through waitFor, toastIs or toast(), which run the
 * looper before reading state. code() reads the code the server stored for a number, which lets a
 * test enter either the right code or one sure to differ.
 */
package com.brataren.activitys;

import static com.brataren.activitys.AppTestSupport.findText;
import static com.brataren.activitys.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.brataren.activitys.aa_ui.activity.NewBrowseActivity;
import com.brataren.activitys.aa_ui.activity.VerificationActivity;
import com.brataren.activitys.aa_ui.view.VerificationInputView;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.utils.LoginUtil;
import com.brataren.activitys.utils.UserInforUtil;
import com.brataren.activitys.zhemaiActivitys.FindPwdActivity;
import com.brataren.activitys.zhemaiActivitys.LoginActivity;
import com.brataren.activitys.zhemaiActivitys.MainActivity;
import com.brataren.activitys.zhemaiActivitys.RegisteMoBileActivity;
import com.brataren.activitys.zhemaiActivitys.NewLoginActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.ServerData;

/** Log in, register, passwords and phone binding, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** Each test starts from the seeded accounts. */
    @Before
    public void server() throws Exception {
        // The stop must come first: startServer only starts a server when none is held, so without
        // it the previous test's server, with its new accounts and changed passwords, would be
        // reused.
        AppTestSupport.stopServer();
        AppTestSupport.startServer();
    }

    /**
     * Runs once after the last test so this class's server does not keep its port for the next
     * test class.
     */
    @AfterClass
    public static void stopServer() {
        AppTestSupport.stopServer();
    }

    /** The code the stand-in last "sent" to the phone, once it has. */
    static String code(String mobile) {
        // The server stores the code only once the app's request has reached it, so this polls for
        // the key; assertTrue fails the test if no code is stored within waitFor's 10 s.
        assertTrue(waitFor(() -> ServerData.of(AppTestSupport.server()).getJSONObject("smsCodes").containsKey(mobile)));
        return ServerData.of(AppTestSupport.server()).getJSONObject("smsCodes").getString(mobile);
    }

    static void clearCode(String mobile) {
        // With the stored code gone, a later code() call waits for a newly sent code instead of
        // returning the old one at once.
        ServerData.of(AppTestSupport.server()).getJSONObject("smsCodes").remove(mobile);
    }

    static String toast() {
        // Toasts shown from work posted to the main looper only exist after it runs, so the looper
        // is drained first; use toastIs when the toast waits on a server reply.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    static boolean toastIs(String text) {
        // Only the latest toast is compared, so if it already shows this text from an earlier step
        // this returns true at once.
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and take clicks.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static int[] digits(String code) {
        int[] d = new int[code.length()];
        for (int i = 0; i < d.length; i++) {
            // Subtracting '0' gives each digit's value, e.g. "4821" becomes {4, 8, 2, 1}; the code
            // is expected to hold only the characters 0 to 9.
            d[i] = code.charAt(i) - '0';
        }
        return d;
    }

    @Test
    public void smsCodeLoginFromTheMainScreen() {
        // The app starts signed out, so the tap on iv_record must lead to the login screen rather
        // than the screen it opens once signed in.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // The controller is kept so the test can later pause and resume this screen, as returning
        // to it does.
        ActivityController<NewLoginActivity> loginScreen = Robolectric.buildActivity(NewLoginActivity.class, toLogin).setup();
        NewLoginActivity login = loginScreen.get();
        EditText phone = login.findViewById(R.id.et_phone);

        // the agreement must be ticked, and the number must be a phone number
        phone.setText("13800000002");
        // The agreement is not ticked yet, so the request is refused with the agreement toast
        // before the number is looked at.
        login.findViewById(R.id.tv_get_code).performClick();
        assertEquals("请先阅读并同意用户协议和隐私政策", toast());
        login.findViewById(R.id.iv_sel).performClick();
        // With the agreement ticked by the tap above, the empty string, a ten-digit number and an
        // eleven-digit number starting with 2 must each get the phone number toast.
        for (String wrong : new String[]{"", "1380000000", "23800000002"}) {
            phone.setText(wrong);
            login.findViewById(R.id.tv_get_code).performClick();
            assertEquals("请输入正确的手机号", toast());
        }
        // None of the refused attempts may have opened the code screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        phone.setText("13800000002");
        login.findViewById(R.id.tv_get_code).performClick();
        Intent toCode = shadowOf(login).getNextStartedActivity();
        assertEquals(VerificationActivity.class.getName(), toCode.getComponent().getClassName());

        // the code screen sends the code at once; a wrong code is refused
        VerificationActivity verify = start(VerificationActivity.class, toCode);
        // Nothing is tapped on the code screen: it asks for the code as it starts, so waiting for
        // the stored code proves that request was made.
        String code = code("13800000002");
        assertTrue(toastIs("验证码已发送"));
        VerificationInputView input = verify.findViewById(R.id.input_view);
        // A code sure to be wrong: "0000", or "1111" when the real code happens to be "0000".
        input.setCode(digits(code.equals("0000") ? "1111" : "0000"));
        assertTrue(toastIs("验证码错误"));
        // A wrong code keeps the screen open and leaves nobody signed in.
        assertFalse(verify.isFinishing());
        assertFalse(LoginUtil.isLogin());

        input.setCode(digits(code));
        // The right code signs in and closes the screen. The user info is saved after the reply,
        // so its number and id are waited for too.
        assertTrue(waitFor(verify::isFinishing));
        assertTrue(waitFor(() -> "13800000002".equals(UserInforUtil.getUserInfo().mobile) && UserInforUtil.getUserInfo().id != null));
        // The token held by MyApplication must be the one saved with the user.
        assertEquals(MyApplication.getInstance().accessToken, UserInforUtil.getUserInfo().access_token);
        // back on the login screen, which closes itself, and on the main screen, now signed in
        loginScreen.pause().resume();
        // The pause and resume above replay coming back to the login screen; once signed in, that
        // screen finishes itself.
        assertTrue(login.isFinishing());
        main.findViewById(R.id.iv_record).performClick();
        // Signed in now, the same tap on iv_record opens NewBrowseActivity instead of the login
        // screen.
        assertEquals(NewBrowseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }


    /**
     * Throws ClassCastException if the view with this id is not an EditText.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The password login screen in account mode, the agreement ticked. */
    static LoginActivity passwordLogin() {
        // Each call builds a new screen, so no typed text carries over from an earlier call.
        LoginActivity login = start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        login.findViewById(R.id.iv_tongyi).performClick();
        login.findViewById(R.id.tv_btn_account).performClick();
        return login;
    }

    /** Logs in with the password screen; true when it signed in, else the server's refusal is toasted. */
    static boolean logsIn(String user, String password) {
        // The token is emptied before logging in, so a token left by an earlier sign-in is not
        // what the checks below find.
        MyApplication.getInstance().accessToken = "";
        LoginActivity login = passwordLogin();
        type(login, R.id.ed_phone, user);
        type(login, R.id.ed_pwd, password);
        login.findViewById(R.id.tv_btn_login).performClick();
        // All three must hold: the screen closed within 5 s, someone is signed in, and the saved
        // user has this number. A refused login keeps the screen open, so the wait runs its full 5
        // s and this returns false.
        return waitFor(login::isFinishing, 5000) && LoginUtil.isLogin() && user.equals(UserInforUtil.getUserInfo().mobile);
    }

    @Test
    public void passwordLoginRefusesMissingOrWrongInputAndShopLoginFails() {
        // Built without passwordLogin, so the agreement is unticked and the first tap is refused
        // for that.
        LoginActivity login = start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        login.findViewById(R.id.tv_btn_login).performClick();
        assertEquals("您还未同意示例注册协议", toast());
        // On a new screen with the agreement ticked, the fields are checked in order: username,
        // then password, then the server's answer.
        login = passwordLogin();
        login.findViewById(R.id.tv_btn_login).performClick();
        assertEquals("请填写用户名", toast());
        type(login, R.id.ed_phone, "13800000001");
        login.findViewById(R.id.tv_btn_login).performClick();
        assertEquals("请填写密码", toast());
        type(login, R.id.ed_pwd, "wrong123");
        login.findViewById(R.id.tv_btn_login).performClick();
        // Only this attempt reaches the server, hence the wait; the wrong password must leave the
        // user signed out.
        assertTrue(toastIs("账号或密码错误"));
        assertFalse(LoginUtil.isLogin());
        // the shop (Taobao) sign-in is a stand-in that cannot sign in
        findText(login.getWindow().getDecorView(), "淘宝").performClick();
        assertTrue(toastIs("淘宝授权失败"));
        // The failed shop sign-in leaves the login screen open.
        assertFalse(login.isFinishing());

        // The seeded number with its seeded password signs in as user 1001.
        assertTrue(logsIn("13800000001", "abc12345"));
        assertEquals("1001", UserInforUtil.getUserInfo().id);
    }

    @Test
    public void registerANewAccountThatCanThenLogIn() {
        LoginActivity login = passwordLogin();
        // findText returns null when no view shows this exact text, and the click then throws.
        findText(login.getWindow().getDecorView(), "注册").performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisteMoBileActivity.class.getName(), next.getComponent().getClassName());
        RegisteMoBileActivity register = start(RegisteMoBileActivity.class, next);
        // The register screen has its own agreement tick, unticked even though the login screen's
        // was ticked.
        register.findViewById(R.id.tv_get_yzm).performClick();
        assertEquals("您还未同意示例注册协议", toast());
        register.findViewById(R.id.iv_tongyi).performClick();
        type(register, R.id.ed_phone, "13800000001");
        register.findViewById(R.id.tv_get_yzm).performClick();
        // A seeded number already has an account, so the server refuses to send it a code.
        assertTrue(toastIs("该手机号已注册"));

        type(register, R.id.ed_phone, "13900000009");
        // A number with no account gets a code.
        register.findViewById(R.id.tv_get_yzm).performClick();
        String code = code("13900000009");
        assertTrue(toastIs("验证码已发送"));
        type(register, R.id.et_pwd, "new12345");
        register.findViewById(R.id.bt_findpwd).performClick();
        // A password but no code: the screen refuses without asking the server, so toast() needs
        // no wait.
        assertEquals("验证码不能为空", toast());
        type(register, R.id.et_getYZM, code.equals("0000") ? "1111" : "0000");
        register.findViewById(R.id.bt_findpwd).performClick();
        assertTrue(toastIs("验证码错误"));
        type(register, R.id.et_getYZM, code);
        register.findViewById(R.id.bt_findpwd).performClick();
        // The right code registers the number, signs in and closes the screen.
        assertTrue(waitFor(register::isFinishing));
        assertTrue(LoginUtil.isLogin());

        // The new account logs in with the password set at registration and not with the seeded
        // password abc12345.
        assertTrue(logsIn("13900000009", "new12345"));
        assertFalse(logsIn("13900000009", "abc12345"));
    }

    @Test
    public void registerWithAVoiceCodeForTheCorrectedNumber() {
        // Started on its own, without going through the login screen.
        RegisteMoBileActivity register = start(RegisteMoBileActivity.class, new Intent(RuntimeEnvironment.getApplication(), RegisteMoBileActivity.class));
        register.findViewById(R.id.iv_tongyi).performClick();
        type(register, R.id.ed_phone, "13800000001");
        register.findViewById(R.id.tv_get_yzm).performClick();
        assertTrue(toastIs("该手机号已注册"));
        // the number corrected, the code asked for by phone call
        type(register, R.id.ed_phone, "13900000009");
        // The code is asked for by phone call; the server stores it with the SMS codes, so code()
        // reads it the same way.
        register.findViewById(R.id.tv_lg_yuyin).performClick();
        String code = code("13900000009");
        type(register, R.id.et_pwd, "new12345");
        type(register, R.id.et_getYZM, code);
        register.findViewById(R.id.bt_findpwd).performClick();
        assertTrue(waitFor(register::isFinishing));
        assertTrue(LoginUtil.isLogin());
    }

    @Test
    public void lostPasswordIsResetWithTheCode() {
        LoginActivity login = passwordLogin();
        findText(login.getWindow().getDecorView(), "忘记密码").performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(FindPwdActivity.class.getName(), next.getComponent().getClassName());
        FindPwdActivity find = start(FindPwdActivity.class, next);
        type(find, R.id.et_new_pwd, "reset999");
        type(find, R.id.et_getYZM, "1234");
        find.findViewById(R.id.bt_findpwd).performClick();
        // A code is typed but none was asked for, so the submit is refused before any request.
        assertEquals("请先获取验证码", toast());
        type(find, R.id.ed_phone, "13912345678");
        find.findViewById(R.id.tv_get_yzm).performClick();
        // A number with no account gets no reset code.
        assertTrue(toastIs("该手机号未注册"));

        type(find, R.id.ed_phone, "13800000002");
        find.findViewById(R.id.tv_get_yzm).performClick();
        String code = code("13800000002");
        assertTrue(toastIs("验证码已发送"));
        type(find, R.id.et_getYZM, code.equals("0000") ? "1111" : "0000");
        find.findViewById(R.id.bt_findpwd).performClick();
        assertTrue(toastIs("验证码错误"));
        type(find, R.id.et_getYZM, code);
        find.findViewById(R.id.bt_findpwd).performClick();
        // the screen logs in with the new password and closes
        assertTrue(waitFor(find::isFinishing));
        assertEquals("13800000002", UserInforUtil.getUserInfo().mobile);
        // The seeded password no longer works after the reset.
        assertFalse(logsIn("13800000002", "pass2222"));
        // logsIn returns only true or false, so the toast confirms the server refused the
        // password.
        assertTrue(toastIs("账号或密码错误"));
        assertTrue(logsIn("13800000002", "reset999"));
    }
}
