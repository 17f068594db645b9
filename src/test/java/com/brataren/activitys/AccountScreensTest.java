/*
 * Robolectric tests that run the account screens reached from MainActivity's me tab against a
 * local test server. Each test starts the server, builds MainActivity through setup(), clicks an
 * entry on the me tab and works on the activity that the click starts. waitFor lets network
 * replies arrive before the assertions. The server is stopped after every test, and where a test
 * needs more rows its data are changed in place. Lists are laid out by hand at a fixed size so
 * that rows exist and can be clicked.
 */
package com.brataren.activitys;

import static com.brataren.activitys.AppTestSupport.findText;
import static com.brataren.activitys.AppTestSupport.waitFor;
import static com.brataren.activitys.MeTabTest.click;
import static com.brataren.activitys.MeTabTest.next;
import static com.brataren.activitys.MeTabTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.brataren.activitys.data.MsgBean;
import com.brataren.activitys.data.QuanOrderBean;
import com.brataren.activitys.widget.PageOder;
import com.brataren.activitys.zhemaiActivitys.MainActivity;
import com.brataren.activitys.zhemaiActivitys.MoneyInfoActivity;
import com.brataren.activitys.zhemaiActivitys.MsgActivity;
import com.brataren.activitys.zhemaiActivitys.QRCodeActivity;
import com.brataren.activitys.zhemaiActivitys.QuanOrderListActivity;
import com.brataren.activitys.zhemaiActivitys.SendInfoActivity;
import com.brataren.activitys.zhemaiActivitys.SetViewActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import server.ServerData;

/** The account screens the me tab opens: feedback, messages, income and withdrawals, orders. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * The me tab of the MainActivity built in start(); fromMe clicks its entries.
     */
    private View me;

    @Before
    public void start() throws Exception {
        AppTestSupport.startServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        me = MeTabTest.meTab(main);
        next();
    }

    @After
    public void stop() {
        AppTestSupport.stopServer();
    }

    /**
     * Clicks the view with the given id on the me tab and opens what next() yields as the given
     * screen class.
     */
    private <T extends Activity> T fromMe(int id, Class<T> screen) {
        me.findViewById(id).performClick();
        return open(screen, next());
    }

    /**
     * Needed before asking a RecyclerView for view holders. Without a measure and layout pass at a
     * size such as 720 by 2000 it has no child rows, and findViewHolderForAdapterPosition returns
     * null.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 2000);
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> data(RecyclerView list) {
        // Only for lists whose adapter is a BaseQuickAdapter; any other adapter makes this cast
        // throw ClassCastException.
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> row(ListView list, int position) {
        // Reads a ListView row as a map of column to string, for adapters whose items are such
        // maps.
        return (Map<String, String>) list.getAdapter().getItem(position);
    }

    @Test
    public void feedbackIsSentAndListedAndAnEmptyOneRefused() {
        SetViewActivity settings = fromMe(R.id.im_me_set, SetViewActivity.class);
        click(settings, "意见反馈");
        SendInfoActivity feedback = open(SendInfoActivity.class, next());
        ListView list = feedback.findViewById(R.id.lv_si_info);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        // The one feedback already on the server carries a reply under "reback".
        assertEquals("一般1到3个工作日到账，请耐心等待。", row(list, 0).get("reback"));

        EditText input = feedback.findViewById(R.id.et_si_getinfo);
        feedback.findViewById(R.id.bt_si_send).performClick();
        // The empty field is refused by the screen itself, so the toast is there at once without
        // waiting.
        assertEquals("请输入消息", ShadowToast.getTextOfLatestToast());
        // blank text passes the screen's check; the server refuses it
        input.setText("   ");
        feedback.findViewById(R.id.bt_si_send).performClick();
        assertTrue(waitFor(() -> ShadowToast.showedToast("请输入反馈内容")));

        input.setText("希望增加更多优惠券");
        feedback.findViewById(R.id.bt_si_send).performClick();
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));
        // The new feedback is listed first and has no reply yet, and the input is emptied after a
        // successful send.
        assertEquals("希望增加更多优惠券", row(list, 0).get("content"));
        assertNull(row(list, 0).get("reback"));
        assertEquals("", input.getText().toString());
    }

    @Test
    public void messagesAreListedByTypeDeletedAndClearedOnceRead() {
        MsgActivity screen = fromMe(R.id.iv_msg, MsgActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv);
        // Three messages on the server for the first tab; the first is still unread (read is 0).
        assertTrue(waitFor(() -> data(list).size() == 3));
        assertEquals(0, ((MsgBean) data(list).get(0)).read);

        screen.findViewById(R.id.tv_index_2).performClick();
        assertTrue(waitFor(() -> data(list).size() == 2));
        layout(list);
        // The delete control sits in the first row's item view, which exists only after
        // layout(list).
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ly_delete).performClick();
        assertTrue(waitFor(() -> data(list).size() == 1));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        // the deleted message is gone from the server; the ones listed before are read now
        screen.findViewById(R.id.tv_index_0).performClick();
        assertTrue(waitFor(() -> data(list).size() == 2));
        for (Object message : data(list)) {
            assertEquals(1, ((MsgBean) message).read);
            // The message deleted above has id "2", so it must not come back on the first tab: 3
            // before, less 1 deleted, leaves 2.
            assertTrue(!"2".equals(((MsgBean) message).id));
        }
        click(screen, "清空已读");
        assertTrue(waitFor(() -> data(list).isEmpty()));
        click(screen, "清空已读");
        // A second clear with nothing left shows the empty-selection toast instead.
        assertTrue(waitFor(() -> ShadowToast.showedToast("请选择删除项目")));
    }

    @Test
    public void incomeAndWithdrawalRecords() {
        MoneyInfoActivity screen = fromMe(R.id.tv_mingxi, MoneyInfoActivity.class);
        ListView income = screen.findViewById(R.id.lv_money_left);
        ListView withdrawals = screen.findViewById(R.id.lv_money_right);
        assertTrue(waitFor(() -> income.getAdapter() != null && withdrawals.getAdapter() != null));
        // Both lists load when the screen opens: 3 income rows and 2 withdrawal rows.
        assertEquals(3, income.getAdapter().getCount());
        assertEquals("订单返利", row(income, 0).get("event"));
        assertEquals("3.20", row(income, 0).get("money"));
        assertEquals(2, withdrawals.getAdapter().getCount());

        click(screen, "提现记录");
        assertEquals(View.VISIBLE, withdrawals.getVisibility());
        assertEquals(View.GONE, income.getVisibility());
        // the withdrawal still under review explains itself
        withdrawals.performItemClick(null, 0, 0);
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "该笔提现正在审核中，请耐心等待"));
    }

    /** 25 income records on the server, three pages of ten. */
    private static void incomePages() {
        // Changes the running server's data, so this must be called again after each server
        // restart. If the list holds 3 rows, 22 copies of the first row are added to reach 25.
        JSONArray rows = ServerData.of(AppTestSupport.server()).getJSONObject("income").getJSONArray("1001");
        while (rows.size() < 25) {
            rows.add(rows.get(0));
        }
    }

    @Test
    public void aFailedIncomePageIsAskedForAgain() throws Exception {
        incomePages();
        MoneyInfoActivity screen = fromMe(R.id.tv_mingxi, MoneyInfoActivity.class);
        ListView income = screen.findViewById(R.id.lv_money_left);
        assertTrue(waitFor(() -> income.getAdapter() != null && income.getAdapter().getCount() == 10));
        layout(income);
        // Reads AbsListView's private listener field so the screen's own scroll callback can be
        // fired directly instead of scrolling.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(income, "mOnScrollListener");
        AppTestSupport.stopServer();
        // With the server down, the request for page 2 fails. waitFor with a condition that is
        // never true only lets the 1000 pass so that the failure can come back.
        scroll.onScrollStateChanged(income, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> false, 1000);

        AppTestSupport.startServer();
        // A fresh server needs the sign-in and the padding again before the retry.
        AppTestSupport.signIn("13800000001");
        incomePages();
        layout(income);
        // Had the failure moved the page counter on, this retry would add page 3's 5 rows and the
        // count would be 15 instead of 20.
        scroll.onScrollStateChanged(income, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // page 2 again (rows 11 to 20), not page 3 (rows 21 to 25)
        assertTrue(waitFor(() -> income.getAdapter().getCount() == 20));
    }

    @Test
    public void ordersByStatusAndTheirCodes() {
        QuanOrderListActivity screen = fromMe(R.id.rl_order, QuanOrderListActivity.class);
        ViewPager pager = screen.findViewById(R.id.view_pager);
        PageOder all = (PageOder) pager.getChildAt(0);
        RecyclerView allList = all.findViewById(R.id.rv);
        // The first pager page is the list of all orders, 3 on the server.
        assertTrue(waitFor(() -> allList.getAdapter() != null && data(allList).size() == 3));

        RecyclerView menu = screen.findViewById(R.id.rv_menu);
        layout(menu);
        menu.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, pager.getCurrentItem());
        // Runs the tasks the page switch posted to the main looper before waiting on the second
        // page's list.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView unused = ((PageOder) pager.getChildAt(1)).findViewById(R.id.rv);
        // Only one order on the server has status 1, the one checked below.
        assertTrue(waitFor(() -> unused.getAdapter() != null && data(unused).size() == 1));
        QuanOrderBean order = (QuanOrderBean) data(unused).get(0);
        assertEquals("星巴克中杯拿铁兑换券", order.title);
        assertEquals(1, order.status);

        layout(unused);
        // The button in that order's row opens the QR code screen for the order.
        unused.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_btn_look).performClick();
        QRCodeActivity codes = open(QRCodeActivity.class, next());
        RecyclerView codeList = codes.findViewById(R.id.rv);
        assertTrue(waitFor(() -> codeList.getAdapter() != null && data(codeList).size() == 2));
        // The code list holds plain strings; the first is drawn as a QR image and also shown as
        // text in its row.
        assertEquals("SB20240620A1", data(codeList).get(0));
        layout(codeList);
        View first = codeList.findViewHolderForAdapterPosition(0).itemView;
        assertNotNull(((ImageView) first.findViewById(R.id.iv_qr_code)).getDrawable());
        assertEquals("SB20240620A1", MeTabTest.text(first, R.id.tv_value));
    }
}
