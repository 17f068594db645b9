/*
 * Robolectric tests of withdrawing to Alipay or WeChat, binding an Alipay account by hand with an
 * SMS code, and the new-user offer page. Before each test the server is restarted, because the
 * tests change balances, bindings and records. Screens are opened through the intents the app
 * starts, using next and open from MeTabTest, and codes and toasts are checked through
 * AccountTest's helpers. Each flow checks both what the screen shows and what the server stored,
 * which it reads through ServerData.
 */
package com.brataren.activitys;

import static com.brataren.activitys.AccountTest.code;
import static com.brataren.activitys.AccountTest.toastIs;
import static com.brataren.activitys.AppTestSupport.waitFor;
import static com.brataren.activitys.MeTabTest.meTab;
import static com.brataren.activitys.MeTabTest.next;
import static com.brataren.activitys.MeTabTest.open;
import static com.brataren.activitys.MeTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.brataren.activitys.aa_ui.activity.VerificationActivity;
import com.brataren.activitys.aa_ui.activity.WithdrawalActivity;
import com.brataren.activitys.aa_ui.view.VerificationInputView;
import com.brataren.activitys.utils.ConfigManager;
import com.brataren.activitys.zhemaiActivitys.BandAlipyActivity;
import com.brataren.activitys.zhemaiActivitys.FuliActivity;
import com.brataren.activitys.zhemaiActivitys.H5viewActivity;
import com.brataren.activitys.zhemaiActivitys.MainActivity;
import com.brataren.activitys.zhemaiActivitys.MoneyInfoActivity;
import com.brataren.activitys.zhemaiActivitys.NewLoginActivity;
import com.brataren.activitys.zhemaiActivitys.SetUserInfoActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import server.ServerData;

/** Withdrawal to Alipay or WeChat, the Alipay account bound by hand, and the new-user offer's withdraw steps. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    /** Each test starts from the seeded accounts. */
    @Before
    public void server() throws Exception {
        // Stopping before starting clears whatever the previous test left, whether from this class
        // or from another class sharing the server.
        AppTestSupport.stopServer();
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppTestSupport.stopServer();
    }

    private static JSONObject user() {
        // Always the first entry of the users array, whichever account is signed in.
        return ServerData.of(AppTestSupport.server()).getJSONArray("users").getJSONObject(0);
    }

    private static boolean shown(View screen, int id) {
        // Throws NullPointerException if the view has no child with this id.
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Types the amount and taps withdraw. */
    private static void withdraw(WithdrawalActivity screen, String amount) {
        ((EditText) screen.findViewById(R.id.et_money)).setText(amount);
        // The amount is typed before the tap because the tap reads et_money to validate and send
        // the request.
        screen.findViewById(R.id.tv_btn).performClick();
    }

    /** The withdrawal screen from the me tab, once its bind status has arrived. */
    private static WithdrawalActivity fromMe(View me) {
        // This next() call pairs with the one after the tap, so open gets the intent the withdraw
        // tap started rather than an earlier one.
        next();
        me.findViewById(R.id.tv_tixian).performClick();
        WithdrawalActivity screen = open(WithdrawalActivity.class, next());
        // Returns only after this row is visible, because the screen's buttons behave on the bind
        // status the server sends.
        assertTrue(waitFor(() -> shown(screen.getWindow().getDecorView(), R.id.ll_auto_ti_xian)));
        return screen;
    }

    @Test
    public void signedOutWithdrawFromTheHomeBannerLogsInWithdrawsAndTheMeTabAndRecordsShowIt() {
        JSONObject banner = new JSONObject();
        // The banner is added at index 0, so the page that instantiateItem builds below is this
        // withdraw banner.
        banner.put("id", "9");
        banner.put("img", "/img/banner/1.png");
        banner.put("title", "提现");
        banner.put("open_type", 20);
        ServerData.of(AppTestSupport.server()).getJSONArray("banners").add(0, banner);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.xbanner)).getChildAt(0);
        assertTrue(waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4));
        // Builds the page for position 0 directly, so its view can be tapped without scrolling the
        // pager.
        View page = (View) pager.getAdapter().instantiateItem(pager, 0);
        next();
        page.findViewById(R.id.img_ti_xian).performClick();
        assertEquals(NewLoginActivity.class.getName(), next().getComponent().getClassName());

        // the code login (as NewLoginActivity starts it) goes on to the withdrawal screen
        VerificationActivity verify = open(VerificationActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                VerificationActivity.class).putExtra("phone", "13800000001"));
        // The code is read from what the server sent to this phone, as the user would read it from
        // an SMS.
        String code = code("13800000001");
        int[] digits = new int[code.length()];
        for (int i = 0; i < digits.length; i++) {
            // Turns each digit character into its number, so "4711" becomes {4, 7, 1, 1} for the
            // input view.
            digits[i] = code.charAt(i) - '0';
        }
        ((VerificationInputView) verify.findViewById(R.id.input_view)).setCode(digits);
        // Entering the full code signs in and finishes the verification screen. The withdrawal
        // screen it starts is read from the next intent.
        assertTrue(waitFor(verify::isFinishing));
        WithdrawalActivity screen = open(WithdrawalActivity.class, next());
        assertFalse(SPUtils.getInstance().getBoolean("tixian"));

        // WeChat is bound, Alipay is not: the withdrawal goes to WeChat
        assertTrue(waitFor(() -> shown(screen.getWindow().getDecorView(), R.id.ll_bindwx_show)));
        assertEquals("小明", text(screen.getWindow().getDecorView(), R.id.tv_wechat_name));
        assertTrue(screen.findViewById(R.id.iv_bind_wx).isSelected());
        assertTrue(shown(screen.getWindow().getDecorView(), R.id.tv_nobindal));
        // The balance text is polled because it arrives after the bind status.
        assertTrue(waitFor(() -> "可提现金额200.00元".equals(text(screen.getWindow().getDecorView(), R.id.tv_tip))));

        // nothing entered, or more than the balance, is refused
        withdraw(screen, "");
        assertTrue(toastIs("请输入提现金额"));
        withdraw(screen, "200.01");
        // 200.01 exceeds the 200.00 balance by one cent and is refused on the client, so the
        // server's balance is unchanged.
        assertTrue(toastIs("可提现金额不足"));
        assertEquals("200.00", user().getString("money_tixian"));

        withdraw(screen, "50");
        // 50 is taken from 200.00, leaving 150.00 both on screen and on the server.
        assertTrue(waitFor(() -> "可提现金额150.00元".equals(text(screen.getWindow().getDecorView(), R.id.tv_tip))));
        assertEquals("150.00", user().getString("money_tixian"));
        // WeChat waits for the user to accept the transfer, which needs WeChat's app
        assertTrue(waitFor(() -> "确认收款50.00元".equals(text(screen.getWindow().getDecorView(), R.id.tv_btn_confirm))));
        screen.findViewById(R.id.tv_btn_confirm).performClick();
        // Accepting the transfer needs the WeChat app, which the test device lacks, so the tap
        // only produces this toast.
        assertTrue(toastIs("未安装对应客户端"));

        // the me tab shows the new balance; the records head with the withdrawal
        View me = meTab(main);
        assertTrue(waitFor(() -> "150.00".equals(text(me, R.id.tv_money_sum))));
        assertTrue(waitFor(() -> "去确认收款".equals(text(me, R.id.tv_tixian))));
        next();
        me.findViewById(R.id.tv_mingxi).performClick();
        MoneyInfoActivity records = open(MoneyInfoActivity.class, next());
        ListView list = records.findViewById(R.id.lv_money_right);
        // The records list reaches 3 rows once the new withdrawal joins the server's seeded
        // records. Row 0 is that withdrawal.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3));
        @SuppressWarnings("unchecked")
        Map<String, String> row = (Map<String, String>) list.getAdapter().getItem(0);
        assertEquals("50.00元", row.get("money"));
        // The platform field is compared as the server returns it.
        assertEquals("2", row.get("platform"));
    }

    @Test
    public void alipaySignInFailsTheAccountBoundByHandWithItsCodeIsUsedAndAutoWithdrawTurnsOn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View me = meTab(main);
        WithdrawalActivity screen = fromMe(me);
        // Alipay's sign-in is not to be had; unbound, it is refused
        screen.findViewById(R.id.ll_bind_al).performClick();
        // The Alipay sign-in needs its app, so binding through it fails and the account stays
        // unbound for the checks below.
        assertTrue(toastIs("未安装对应客户端"));
        withdraw(screen, "10");
        assertTrue(toastIs("请先绑定支付宝"));
        // Turning on auto-withdraw is refused the same way while Alipay is unbound.
        screen.findViewById(R.id.iv_switch).performClick();
        assertTrue(toastIs("请先绑定支付宝"));

        // the profile's Alipay row binds it by hand: account, name and the code sent to the user's phone
        next();
        me.findViewById(R.id.im_me_user_head).performClick();
        SetUserInfoActivity profile = open(SetUserInfoActivity.class, next());
        profile.findViewById(R.id.ly_alipay).performClick();
        BandAlipyActivity bind = open(BandAlipyActivity.class, next());
        bind.findViewById(R.id.bt_bp_save).performClick();
        // Saving before any code has been requested is refused.
        assertTrue(toastIs("请先获取验证码"));
        ((EditText) bind.findViewById(R.id.et_bp_alipay)).setText("xiaoming");
        bind.findViewById(R.id.tv_bp_getYZM).performClick();
        // An account that is neither a phone number nor anything else accepted is refused before a
        // code is sent.
        assertTrue(toastIs("新支付宝账号错误"));
        ((EditText) bind.findViewById(R.id.et_bp_alipay)).setText("13912345678");
        ((EditText) bind.findViewById(R.id.et_name)).setText("王小明");
        bind.findViewById(R.id.tv_bp_getYZM).performClick();
        // The code goes to the signed-in user's phone, not to the Alipay account being bound.
        String code = code("13800000001");
        assertTrue(toastIs("验证码已发送"));
        ((EditText) bind.findViewById(R.id.et_pay_YZM)).setText(code.equals("0000") ? "1111" : "0000");
        bind.findViewById(R.id.bt_bp_save).performClick();
        // The condition is never true, so this just lets a second pass, giving a server reply time
        // to arrive before the screen is checked.
        waitFor(() -> false, 1000);
        assertFalse(bind.isFinishing());
        // The wrong code left the binding empty on the server.
        assertEquals("", user().getString("alipay"));
        ((EditText) bind.findViewById(R.id.et_pay_YZM)).setText(code);
        bind.findViewById(R.id.bt_bp_save).performClick();
        assertTrue(waitFor(bind::isFinishing));
        assertTrue(toastIs("支付宝绑定成功"));
        assertEquals("13912345678", user().getString("alipay"));

        // now bound: auto-withdraw to Alipay, and a withdrawal to it
        WithdrawalActivity again = fromMe(me);
        View root = again.getWindow().getDecorView();
        assertTrue(shown(root, R.id.ll_bindal_show));
        assertEquals("王小明", text(root, R.id.tv_name));
        assertTrue(again.findViewById(R.id.iv_bind_al).isSelected());
        again.findViewById(R.id.iv_switch).performClick();
        // The switch's state comes from the server's reply, so it is polled. The server then
        // stores auto_tixian as 1.
        assertTrue(waitFor(() -> again.findViewById(R.id.iv_switch).isSelected()));
        assertEquals("自动提现到支付宝", text(root, R.id.tv_auto_title));
        assertEquals(1, user().getIntValue("auto_tixian"));
        assertEquals("全部", text(root, R.id.tv_btn_all));
        assertEquals("提现", text(root, R.id.tv_btn));
        again.findViewById(R.id.tv_btn_all).performClick();
        // The all button fills in the full balance, which is still 200.00 here.
        assertEquals("200.00", ((EditText) again.findViewById(R.id.et_money)).getText().toString());
        withdraw(again, "20");
        assertTrue(waitFor(() -> "可提现金额180.00元".equals(text(root, R.id.tv_tip))));
        // 20 from 200.00 leaves 180.00. The record below is the newest withdrawal for user 1001.
        assertEquals("180.00", user().getString("money_tixian"));
        JSONObject record = ServerData.of(AppTestSupport.server()).getJSONObject("withdrawals").getJSONArray("1001").getJSONObject(0);
        assertEquals("1", record.getString("to_platform"));
        assertEquals("20.00", record.getString("money"));
    }

    /** Asks for the binding code with this account and name; returns the code sent. */
    private static String askCode(BandAlipyActivity bind, String account) {
        ((EditText) bind.findViewById(R.id.et_bp_alipay)).setText(account);
        ((EditText) bind.findViewById(R.id.et_name)).setText("王小明");
        // The name is filled in too, since requesting a code needs both fields.
        bind.findViewById(R.id.tv_bp_getYZM).performClick();
        // The code is read for the signed-in phone, whatever account was typed.
        String code = code("13800000001");
        assertTrue(toastIs("验证码已发送"));
        return code;
    }

    @Test
    public void aWrongAlipayBindingCodeIsToldWhy() {
        AppTestSupport.signIn("13800000001");
        BandAlipyActivity bind = Robolectric.buildActivity(BandAlipyActivity.class).setup().get();
        String code = askCode(bind, "13912345678");
        ((EditText) bind.findViewById(R.id.et_pay_YZM)).setText(code.equals("0000") ? "1111" : "0000");
        bind.findViewById(R.id.bt_bp_save).performClick();
        // A code that differs from the one sent gets its own toast, unlike in the earlier test
        // where the screen just stayed open.
        assertTrue(toastIs("验证码错误"));
    }

    @Test
    public void theAlipayAccountCorrectedAfterAskingTheCodeIsTheOneBound() {
        AppTestSupport.signIn("13800000001");
        BandAlipyActivity bind = Robolectric.buildActivity(BandAlipyActivity.class).setup().get();
        String code = askCode(bind, "13912345678");
        ((EditText) bind.findViewById(R.id.et_bp_alipay)).setText("13912345679");
        ((EditText) bind.findViewById(R.id.et_pay_YZM)).setText(code);
        bind.findViewById(R.id.bt_bp_save).performClick();
        assertTrue(waitFor(bind::isFinishing));
        assertEquals("13912345679", user().getString("alipay"));
    }

    @Test
    public void newUserOfferShowsItsStepsAndItsAlipayStepAndWithdrawOpenTheirScreens() throws Exception {
        // signed out: nothing earned yet, withdraw is off, a step asks for login (the main screen opens it)
        Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<FuliActivity> controller = Robolectric.buildActivity(FuliActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FuliActivity.class)).setup();
        FuliActivity offer = controller.get();
        LinearLayout steps = offer.findViewById(R.id.ll_step_box);
        assertTrue(waitFor(() -> steps.getChildCount() == 3));
        assertEquals("0", text(offer.getWindow().getDecorView(), R.id.tv_money));
        // With nothing earned, the withdraw image is not clickable.
        assertFalse(offer.findViewById(R.id.iv_tixian).isClickable());
        assertEquals(3, ((LinearLayout) offer.findViewById(R.id.ll_rule)).getChildCount());
        next();
        // A tap on the first step while signed out leads to the login screen.
        steps.getChildAt(0).findViewById(R.id.tv_status).performClick();
        assertEquals(NewLoginActivity.class.getName(), next().getComponent().getClassName());

        // signed in, back on the page: two orders done, Alipay still to bind
        AppTestSupport.signIn("13800000001");
        // Pausing and resuming makes the page reload after the sign-in, which is how the earned
        // values appear.
        controller.pause().resume();
        assertTrue(waitFor(() -> "45.00".equals(text(offer.getWindow().getDecorView(), R.id.tv_money))));
        assertEquals("5.00", text(offer.getWindow().getDecorView(), R.id.tv_hongbao));
        assertEquals("去完成", text(steps.getChildAt(0), R.id.tv_status));
        assertEquals("已完成", text(steps.getChildAt(2), R.id.tv_status));

        offer.findViewById(R.id.iv_tixian).performClick();
        Intent cash = next();
        assertEquals(H5viewActivity.class.getName(), cash.getComponent().getClassName());
        assertEquals(ConfigManager.getServerUrl() + "/User/drawMoneyMall?zmspm=fifty", cash.getStringExtra("url"));
        // The H5 page loads from the server and shows the signed-in user's name and points.
        assertTrue(H5PagesTest.get(H5PagesTest.loaded(open(H5viewActivity.class, cash))).contains("小明：积分 860"));
        steps.getChildAt(0).findViewById(R.id.tv_status).performClick();
        Intent alipay = next();
        assertEquals(BandAlipyActivity.class.getName(), alipay.getComponent().getClassName());
        assertEquals("fifty", alipay.getStringExtra("zmspm"));
        // The step tap opens the binding screen with the offer's zmspm and finishes the offer
        // page.
        assertTrue(offer.isFinishing());
    }

    @Test
    public void newUserOfferRulesWithTheLetterNKeepTheirLines() {
        // The Java literal holds a backslash followed by n, not a newline, and the page has to
        // split the rules there.
        ServerData.of(AppTestSupport.server()).getJSONObject("newuserFifty").put("rule_text", "1.下载Android版\\n2.绑定支付宝奖励5元");
        FuliActivity offer = Robolectric.buildActivity(FuliActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FuliActivity.class)).setup().get();
        LinearLayout rules = offer.findViewById(R.id.ll_rule);
        // the layout's own hidden tv_rule is the first child until the rules arrive
        assertTrue(waitFor(() -> rules.getChildAt(0) != offer.findViewById(R.id.tv_rule)));
        // Two lines and no third child: the split gave two rows, and tv_rule is no longer among
        // the children.
        assertEquals(2, rules.getChildCount());
        assertEquals("1.下载Android版", ((TextView) rules.getChildAt(0)).getText().toString());
    }
}
