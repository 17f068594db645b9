/*
 * Robolectric tests that drive phone top-ups, Fulu top-ups and coupon purchases through the app's
 * screens and then check the server's JSON state. One server runs for the whole class. The class
 * depends on its seeded orders and balances, so the one test that adds an order restarts the
 * server when it finishes. tapEarnEntry gives each flow its entry intent, and laidOut has to run
 * before a RecyclerView row is reached by adapter position. user and data read the server's state
 * back so a test can compare it with what the screen shows.
 */
package com.brataren.activitys;

import static com.brataren.activitys.AppTestSupport.findText;
import static com.brataren.activitys.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brataren.activitys.Fragments.ShenQianFragment;
import com.brataren.activitys.utils.ConfigManager;
import com.brataren.activitys.widget.PopBaseView;
import com.brataren.activitys.zhemaiActivitys.ChongzhiActivity;
import com.brataren.activitys.zhemaiActivitys.Huafei2Activity;
import com.brataren.activitys.zhemaiActivitys.HuafeiActivity;
import com.brataren.activitys.zhemaiActivitys.MeishiTehuiQuanActivity;
import com.brataren.activitys.zhemaiActivitys.QuanOrderListActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.ServerData;

/** Phone top-up, Fulu top-ups and food/cinema coupons, from the earn page, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TopUpAndCouponsTest {
    @BeforeClass
    public static void server() throws Exception {
        // The server is started once for the class, so a change one test makes to balances or
        // orders is seen by the tests after it unless that test restarts the server.
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppTestSupport.stopServer();
    }


    /** Lays the screen out tall enough for every list row to be bound. */
    static View laidOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Both specs are EXACTLY, so the decor view becomes 720×6000 whatever its content. That
        // height lets RecyclerViews bind every row, so findViewHolderForAdapterPosition finds a
        // holder for each position. The tests call it again after a list changes so new rows are
        // bound before being read.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 6000);
        return root;
    }

    static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // screen has no such view.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static JSONObject data() {
        // Returns the live JSON the server answers from, so a change made here shows up in later
        // responses and a read sees the app's writes at once.
        return ServerData.of(AppTestSupport.server());
    }

    static JSONObject user(String mobile) {
        // Linear scan of the users array that returns the first user whose mobile matches, or null
        // when none does.
        for (Object o : data().getJSONArray("users")) {
            if (((JSONObject) o).getString("mobile").equals(mobile)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The earn page hosted in a plain activity, as Android hosts a fragment; returns the intent a tap on the entry sends. */
    private static Intent tapEarnEntry(String entry) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // getFragmentManager and commitNow attach the fragment synchronously, so its view exists
        // when the wait below begins polling.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, new ShenQianFragment()).commitNow();
        // The entry labels arrive from the server, so this polls until a view with the label is in
        // the laid-out tree.
        assertTrue(waitFor(() -> findText(laidOut(host), entry) != null));
        ((View) findText(laidOut(host), entry).getParent()).findViewById(R.id.iv_pic).performClick();
        // This is the next intent the host started, or null if the tap started none.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void foodCouponsAreBoughtFromTheRebateBalance() {
        AppTestSupport.signIn("13800000001");
        double balance = user("13800000001").getDoubleValue("money_tixian");
        Intent intent = tapEarnEntry("肯德基");
        assertEquals(MeishiTehuiQuanActivity.class.getName(), intent.getComponent().getClassName());

        MeishiTehuiQuanActivity screen = Robolectric.buildActivity(MeishiTehuiQuanActivity.class, intent).setup().get();
        RecyclerView menu = screen.findViewById(R.id.rv_menu), coupons = screen.findViewById(R.id.rv);
        // the menu holds the coupon entries (type 1) only, not the web entry
        assertEquals(3, menu.getAdapter().getItemCount());
        assertTrue(waitFor(() -> coupons.getAdapter() != null && coupons.getAdapter().getItemCount() == 2));
        assertEquals("返利余额抵扣 19.9元", text(screen, R.id.tv_dikou));
        // tv_pay reads 0 because the rebate balance covers the price, as tv_dikou shows 19.9
        // deducted.
        assertEquals("0", text(screen, R.id.tv_pay));

        // the quantity stays between 1 and the coupon's limit of 3
        View root = laidOut(screen);
        // A tap on minus at quantity 1 leaves it at 1. The four plus taps would reach 5 but stop
        // at 3, and the final minus leaves 2. That is why the order holds num 2 and the balance
        // falls by 2 × 19.9 = 39.8.
        findText(root, "-").performClick();
        assertEquals("1", text(screen, R.id.tv_num));
        for (int i = 0; i < 4; i++) {
            findText(root, "+").performClick();
        }
        assertEquals("3", text(screen, R.id.tv_num));
        findText(root, "-").performClick();

        findText(root, "立即购买").performClick();
        assertTrue(waitFor(() -> PopBaseView.getInstance() != null && PopBaseView.getInstance().isShowing()));
        // The balance is deducted on the server before the success popup is checked, so the
        // comparison uses the value read before the purchase.
        assertEquals(balance - 39.8, user("13800000001").getDoubleValue("money_tixian"), 0.001);
        JSONObject order = data().getJSONObject("fulu_orders").getJSONArray("1001").getJSONObject(0);
        assertEquals("1101", order.getString("id"));
        assertEquals(2, order.getIntValue("num"));
        // The popup's button opens the coupon order list and finishes the purchase screen. Both
        // are checked below.
        PopBaseView.getInstance().getContentView().findViewById(R.id.tv_btn).performClick();
        assertEquals(QuanOrderListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void topUpBeyondTheBalanceGoesToAlipayAndStaysUnpaid() {
        AppTestSupport.signIn("13800000002");
        Intent intent = tapEarnEntry("腾讯视频");
        assertEquals(ChongzhiActivity.class.getName(), intent.getComponent().getClassName());
        ChongzhiActivity screen = Robolectric.buildActivity(ChongzhiActivity.class, intent).setup().get();
        assertEquals("腾讯视频充值", text(screen, R.id.tv_title));
        RecyclerView types = screen.findViewById(R.id.rv_type), amounts = screen.findViewById(R.id.rv);
        // The type list arrives from the server. The amount adapter is already filled for the
        // first type by the time the types show.
        assertTrue(waitFor(() -> types.getAdapter() != null && types.getAdapter().getItemCount() == 2));
        assertEquals(2, amounts.getAdapter().getItemCount());

        // the second type has one amount
        laidOut(screen);
        // laidOut has to run before this call, or position 1 may have no holder. Choosing the
        // second type replaces the amount list with that type's single amount.
        types.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_type).performClick();
        assertEquals(1, amounts.getAdapter().getItemCount());
        assertEquals("充值到手机号", text(screen, R.id.tv_txt_box));

        // no account: refused before any order
        View pay = findText(laidOut(screen), "立即充值");
        pay.performClick();
        assertEquals("请输入账号", waitToast());

        ((EditText) screen.findViewById(R.id.et_account)).setText("13800000002");
        // Once an account is entered, the tap opens a confirmation popup instead of placing the
        // order. The order is only placed when tv_confirm is tapped.
        pay.performClick();
        PopBaseView confirm = PopBaseView.getInstance();
        assertTrue(confirm.isShowing());
        assertEquals("13800000002", ((TextView) confirm.getContentView().findViewById(R.id.tv_phone)).getText().toString());
        // The clock has to move past the SDK's repeat window before the confirm tap, or the SDK
        // would answer the repeat code instead of failing the payment.
        pastAlipayRepeatGuard();
        confirm.getContentView().findViewById(R.id.tv_confirm).performClick();

        // no balance: the order waits for Alipay; without its app or its server the SDK answers 4000
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("支付失败"), 30_000));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("resultStatus={4000}"));
        assertFalse(screen.isFinishing());
        JSONObject order = data().getJSONObject("fulu_orders").getJSONArray("1002").getJSONObject(0);
        assertEquals("2103", order.getString("id"));
        // The order is on the server but paid stays 0, and the balance is unchanged, so nothing
        // was taken from the account.
        assertEquals(0, order.getIntValue("paid"));
        assertEquals("0.00", user("13800000002").getString("money_tixian"));
    }

    /** The Alipay SDK answers 5000 "重复请求" within 3 s (SystemClock) of its last payment: move the clock past it. */
    private static void pastAlipayRepeatGuard() {
        long now = SystemClock.elapsedRealtime();
        // Advances the main looper's clock to 60 s past the later of now and the last payment. For
        // example, with now at 100 and lastPayment at 5000 it idles 64,900 ms. With lastPayment at
        // or before now it idles exactly 60 s. Either way the clock ends well past the 3 s window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(now, lastPayment) + 60_000 - now));
        // Records the moved clock so the next call measures from this payment.
        lastPayment = SystemClock.elapsedRealtime();
    }

    /**
     * Static, so it carries over between tests in this class. The max above covers a clock that
     * reads lower than this value in a later test.
     */
    private static long lastPayment;

    private static String waitToast() {
        // The wait's result is ignored, so this returns the latest toast, which is null if none
        // appeared in time.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void phoneTopUpEntryOpensTheServersPage() {
        AppTestSupport.signIn("13800000001");
        Intent intent = tapEarnEntry("手机话费");
        assertEquals(Huafei2Activity.class.getName(), intent.getComponent().getClassName());
        Huafei2Activity screen = Robolectric.buildActivity(Huafei2Activity.class, intent).setup().get();
        // Only the URL the WebView was last asked to load is compared, built from the configured
        // server URL and the signed-in user's id.
        assertEquals(ConfigManager.getServerUrl() + "/Fulunet/urljump?type=14&uid=1001",
                shadowOf((android.webkit.WebView) screen.findViewById(R.id.myWeb)).getLastLoadedUrl());
    }

    @Test
    public void phoneTopUpRefusesABadNumberAndPaysFromTheBalance() {
        AppTestSupport.signIn("13800000001");
        double balance = user("13800000001").getDoubleValue("money_tixian");
        HuafeiActivity screen = Robolectric.buildActivity(HuafeiActivity.class).setup().get();
        RecyclerView amounts = screen.findViewById(R.id.rv);
        assertTrue(waitFor(() -> amounts.getAdapter() != null && amounts.getAdapter().getItemCount() == 6));
        // The operator label depends on a lookup of the signed-in number, so it is polled
        // separately from the amounts.
        assertTrue(waitFor(() -> text(screen, R.id.tv_adress).equals("(北京 移动)")));

        screen.findViewById(R.id.tv_pay).performClick();
        // With no amount chosen, the tap is refused before the number is checked.
        assertEquals("请选择充值金额", waitToast());
        laidOut(screen);
        amounts.findViewHolderForAdapterPosition(1).itemView.performClick();
        EditText phone = screen.findViewById(R.id.ed_phone);
        phone.setText("1390000000");
        screen.findViewById(R.id.tv_pay).performClick();
        assertEquals("手机号码错误", waitToast());
        JSONArray orders = data().getJSONObject("mobile_orders").getJSONArray("1001");
        // The ten-digit number was refused without a new order, so the seeded list still holds
        // only one.
        assertEquals(1, orders.size());

        phone.setText("13900000000");
        screen.findViewById(R.id.tv_pay).performClick();
        // the balance pays it: the order list is shown, newest first
        RecyclerView history = screen.findViewById(R.id.rv_history);
        // The history showing two rows means the new paid order joined the seeded one and the
        // screen switched to its order list.
        assertTrue(waitFor(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 2));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_history).getVisibility());
        assertEquals(balance - 49.5, user("13800000001").getDoubleValue("money_tixian"), 0.001);
        laidOut(screen);
        View first = history.findViewHolderForAdapterPosition(0).itemView;
        // Row 0 is the newest order, so it carries the in-progress status.
        assertEquals("充值中", ((TextView) first.findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void phoneTopUpAfterLookingAtTheHistoryListsTheNewOrder() throws Exception {
        AppTestSupport.signIn("13800000001");
        HuafeiActivity screen = Robolectric.buildActivity(HuafeiActivity.class).setup().get();
        RecyclerView amounts = screen.findViewById(R.id.rv);
        assertTrue(waitFor(() -> amounts.getAdapter() != null && amounts.getAdapter().getItemCount() == 6));
        // Opens the history first, so the top-up that follows has to refresh a list that is
        // already showing.
        screen.findViewById(R.id.tv_title_yingyuan).performClick();
        RecyclerView history = screen.findViewById(R.id.rv_history);
        assertTrue(waitFor(() -> history.getAdapter() != null));
        int before = history.getAdapter().getItemCount();
        try {
            // Calls the activity's charge handler directly with a null view to get back from the
            // history to the charge panel.
            screen.charge(null);
            laidOut(screen);
            amounts.findViewHolderForAdapterPosition(1).itemView.performClick();
            screen.findViewById(R.id.tv_pay).performClick();
            assertTrue(waitFor(() -> history.getAdapter().getItemCount() == before + 1));
        } finally {
            // the other cases start from the seeded orders
            AppTestSupport.stopServer();
            AppTestSupport.startServer();
        }
    }

    @Test
    public void phoneTopUpWithoutBalanceIsLeftWaitingForPayment() {
        AppTestSupport.signIn("13800000002");
        HuafeiActivity screen = Robolectric.buildActivity(HuafeiActivity.class).setup().get();
        RecyclerView amounts = screen.findViewById(R.id.rv);
        assertTrue(waitFor(() -> amounts.getAdapter() != null && amounts.getAdapter().getItemCount() == 6));
        laidOut(screen);
        amounts.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first amount's price and the button label come from the server's amount list.
        assertEquals("¥29.7立即充值", text(screen, R.id.tv_pay));
        pastAlipayRepeatGuard();
        // The count is taken before the tap so the wait below notices a new dialog even when older
        // ones are still recorded.
        int dialogs = ShadowDialog.getShownDialogs().size();
        screen.findViewById(R.id.tv_pay).performClick();
        // the SDK shows its loading dialog while it tries, then answers unpaid: the screen stays on the charge panel
        assertTrue(waitFor(() -> ShadowDialog.getShownDialogs().size() > dialogs));
        // Waits up to 30 s for the SDK's dialog to close, which is when it has answered.
        assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 30_000));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_chongzhi).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_history).getVisibility());
        // The server still holds the order and records its status as 3.
        assertEquals(3, data().getJSONObject("mobile_orders").getJSONArray("1002").getJSONObject(0).getIntValue("status"));

        screen.findViewById(R.id.tv_title_yingyuan).performClick();
        RecyclerView history = screen.findViewById(R.id.rv_history);
        assertTrue(waitFor(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 1));
        laidOut(screen);
        TextView status = history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_status);
        assertEquals("待付款", status.getText().toString());
        // Tapping the pending row's status takes the screen back to the charge panel.
        status.performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_chongzhi).getVisibility());
    }
}
