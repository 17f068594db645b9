/*
 * These tests cover the coins page and its exchange and record list, the appeal form with a
 * gallery screenshot, the mall list, search and detail, and the takeaway entries. One server runs
 * for the whole class and is not restarted between tests. So a test sets the fields it depends on,
 * such as a user's coins, and puts back anything it removes. The text, data, user and laidOut
 * helpers come from TopUpAndCouponsTest. The local helpers host the coins fragment, build the main
 * screen with its home page, tap a view and capture the started intent, and find a row by its
 * text.
 */
package com.brataren.activitys;

import static com.brataren.activitys.AppTestSupport.findText;
import static com.brataren.activitys.AppTestSupport.waitFor;
import static com.brataren.activitys.TopUpAndCouponsTest.data;
import static com.brataren.activitys.TopUpAndCouponsTest.laidOut;
import static com.brataren.activitys.TopUpAndCouponsTest.text;
import static com.brataren.activitys.TopUpAndCouponsTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.brataren.activitys.Fragments.ZhuanQianFragment;
import com.brataren.activitys.aa_ui.activity.CashbackActivity;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.utils.SharePrefrenceUtil;
import com.brataren.activitys.widget.ViewHomeTop;
import com.brataren.activitys.zhemaiActivitys.EleAndMeituanActivity;
import com.brataren.activitys.zhemaiActivitys.H5viewActivity;
import com.brataren.activitys.zhemaiActivitys.JinBiListActivity;
import com.brataren.activitys.zhemaiActivitys.MainActivity;
import com.brataren.activitys.zhemaiActivitys.MarketDetailActivity;
import com.brataren.activitys.zhemaiActivitys.MoreMarketActivity;
import com.brataren.activitys.zhemaiActivitys.NewLoginActivity;
import com.brataren.activitys.zhemaiActivitys.ShenSuActivity;
import com.brataren.activitys.zhemaiActivitys.WelcomeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

/** Coins and their exchange, the appeal, mall rebate and the takeaway pages, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CoinsMallTakeawayTest {
    @BeforeClass
    public static void server() throws Exception {
        // Started once for the whole class; changes made by one test stay visible to later ones.
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppTestSupport.stopServer();
    }

    /** The coins page hosted in a plain activity, as Android hosts a fragment, once its reply is shown. */
    private static Activity coinsPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // commitNow attaches the fragment to the host's content view synchronously, before the
        // wait below. getFragmentManager is the platform manager, so ZhuanQianFragment is an
        // android.app.Fragment.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, new ZhuanQianFragment()).commitNow();
        // An empty exchange button means the page's reply has not been shown yet.
        assertTrue(waitFor(() -> !text(host, R.id.tv_tixian).isEmpty()));
        return host;
    }

    @Test
    public void coinsAreExchangedIntoTheBalanceAndListed() {
        AppTestSupport.signIn("13800000001");
        // Coins are forced to 1200 because other tests in this class may have spent them.
        user("13800000001").put("zhebi", "1200");
        double balance = user("13800000001").getDoubleValue("money_tixian");
        Activity page = coinsPage();
        assertEquals("1200", text(page, R.id.tv_bi));
        // 1200 coins show as 12.00 yuan, so the page converts at 100 coins per yuan.
        assertEquals("12.00 元", text(page, R.id.tv_money));
        // the last of the 7 steps is shown apart
        assertEquals(6, ((RecyclerView) page.findViewById(R.id.rv_step)).getAdapter().getItemCount());
        assertEquals("看第7个", text(page, R.id.tv_step_end));

        page.findViewById(R.id.tv_tixian).performClick();
        assertTrue(waitFor(() -> user("13800000001").getString("zhebi").equals("0")));
        // Exchanging all 1200 coins adds exactly 12 to the withdrawable balance. The 0.001 delta
        // allows for double rounding.
        assertEquals(balance + 12, user("13800000001").getDoubleValue("money_tixian"), 0.001);

        page.findViewById(R.id.tv_des).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(JinBiListActivity.class.getName(), intent.getComponent().getClassName());
        JinBiListActivity list = Robolectric.buildActivity(JinBiListActivity.class, intent).setup().get();
        RecyclerView records = list.findViewById(R.id.rv);
        // Three records are listed, and the newest comes first: the row just created reads as the
        // 12.00 yuan exchange.
        assertTrue(waitFor(() -> records.getAdapter() != null && records.getAdapter().getItemCount() == 3));
        laidOut(list);
        assertEquals("兑换12.00元", ((TextView) records.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, list.findViewById(R.id.ll_no_data).getVisibility());
    }

    @Test
    public void anExchangeBeyondTheCoinsHeldIsRefused() {
        // under 1 yuan of coins: the page refuses without asking
        AppTestSupport.signIn("13800000002");
        Activity page = coinsPage();
        assertEquals("满1元可兑", text(page, R.id.tv_tixian));
        page.findViewById(R.id.tv_tixian).performClick();
        assertTrue(waitFor(() -> "满1元才可兑".equals(ShadowToast.getTextOfLatestToast())));
        // The record list is built without an intent. It shows the empty view for this user, so no
        // exchange was recorded.
        JinBiListActivity list = Robolectric.buildActivity(JinBiListActivity.class).setup().get();
        assertTrue(waitFor(() -> list.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE));

        // coins spent since the page was shown: the server refuses and nothing changes
        AppTestSupport.signIn("13800000001");
        user("13800000001").put("zhebi", "1200");
        page = coinsPage();
        assertEquals("立即兑换", text(page, R.id.tv_tixian));
        // The page still shows 1200, but the server now holds 50 coins, which is 0.50 yuan and
        // below the minimum.
        user("13800000001").put("zhebi", "50");
        String balance = user("13800000001").getString("money_tixian");
        page.findViewById(R.id.tv_tixian).performClick();
        // Nothing on screen changes to poll for, so the test waits a fixed second before checking
        // that the server left both values alone.
        waitFor(() -> false, 1000);
        assertEquals("50", user("13800000001").getString("zhebi"));
        assertEquals(balance, user("13800000001").getString("money_tixian"));
    }

    @Test
    public void anAppealNeedsAScreenshotAndIsSent() throws Exception {
        AppTestSupport.signIn("13800000001");
        ShenSuActivity screen = Robolectric.buildActivity(ShenSuActivity.class).setup().get();
        View root = laidOut(screen);
        // Submitting before any image is chosen is refused with a toast.
        findText(root, "提交").performClick();
        assertTrue(waitFor(() -> "请先获取图片".equals(ShadowToast.getTextOfLatestToast())));

        // a screenshot from the gallery fills the first slot
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        findText(root, "上传截图").performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_getPic).getVisibility());
        findText(root, "相册").performClick();
        // The picker's intent is captured so the result below can be delivered back to the same
        // request.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "order.png");
        // A real file is created so the path returned by the cursor exists on disk.
        assertTrue(shot.createNewFile());
        // the picked image, as the gallery app's provider describes it
        Uri uri = Uri.parse("content://gallery.test/images/7");
        RoboCursor cursor = new RoboCursor();
        // The screen resolves the picked URI through the content resolver. It gets a single row
        // with the file path and a size of 4.
        cursor.setColumnNames(java.util.Arrays.asList(MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE));
        cursor.setResults(new Object[][]{{shot.getPath(), 4}});
        shadowOf(screen.getContentResolver()).setCursor(uri, cursor);
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_pic0).getVisibility());

        // With an image but no order number, the form stops at the next check.
        findText(root, "提交").performClick();
        assertTrue(waitFor(() -> "请填写订单号".equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) screen.findViewById(R.id.ed_id)).setText("2024061812345");
        ((EditText) screen.findViewById(R.id.ed_url)).setText("https://item.taobao.com/item.htm?id=1001");
        findText(root, "提交").performClick();
        assertTrue(waitFor(() -> screen.findViewById(R.id.rl_dialog).getVisibility() == View.VISIBLE));
        // On success the server stores the appeal under user 1001, with the trade id and the
        // uploaded file's name.
        JSONObject appeal = data().getJSONObject("butie_orders").getJSONArray("1001").getJSONObject(0);
        assertEquals("2024061812345", appeal.getString("trade_id"));
        assertEquals(Collections.singletonList("order.png"), appeal.getJSONArray("files"));
    }

    /** The main screen with its home page, as the launcher starts it. */
    private static ActivityController<MainActivity> mainScreen() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        ViewPager pager = controller.get().findViewById(R.id.home_viewpager);
        // Forces the pager to create its first page, so the home views that the tests tap (fl_all,
        // fl_elm and so on) exist.
        pager.getAdapter().instantiateItem(pager, 0);
        return controller;
    }

    private static Intent tap(Activity screen, int id) {
        // The screen is laid out before the click. The returned intent is null if the click
        // started nothing.
        laidOut(screen).findViewById(id).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    private static View row(Activity screen, String name) {
        // The click listener sits on the row, not on the text view, so the text's parent is
        // returned.
        return (View) findText(laidOut(screen), name).getParent();
    }

    @Test
    public void mallsAreListedAndOpened() {
        MainActivity main = mainScreen().get();
        Intent intent = tap(main, R.id.fl_all);
        assertEquals(MoreMarketActivity.class.getName(), intent.getComponent().getClassName());
        MoreMarketActivity malls = Robolectric.buildActivity(MoreMarketActivity.class, intent).setup().get();
        // The mall list loads asynchronously; the test waits until one known name has been drawn.
        assertTrue(waitFor(() -> findText(laidOut(malls), "携程旅行") != null));

        // signed out, a mall asks for the login first
        row(malls, "携程旅行").performClick();
        assertEquals(NewLoginActivity.class.getName(), shadowOf(malls).getNextStartedActivity().getComponent().getClassName());
        // After sign-in the same row opens the H5 page, and its URL now carries the user's id
        // 1001.
        AppTestSupport.signIn("13800000001");
        row(malls, "携程旅行").performClick();
        Intent h5 = shadowOf(malls).getNextStartedActivity();
        assertEquals(H5viewActivity.class.getName(), h5.getComponent().getClassName());
        assertEquals("http://localhost:8765/mall/go?m=4&unid=1001", h5.getStringExtra("url"));
        // This mall does not open an H5 page. It opens CashbackActivity with type 1.
        row(malls, "京东").performClick();
        Intent jd = shadowOf(malls).getNextStartedActivity();
        assertEquals(CashbackActivity.class.getName(), jd.getComponent().getClassName());
        assertEquals(1, jd.getIntExtra("type", -1));

        // the search keeps the malls whose name holds the words
        EditText search = malls.findViewById(R.id.ed_input);
        search.setText("严选");
        // The listener is called directly with IME_ACTION_SEARCH, as the keyboard's search key
        // would call it.
        shadowOf(search).getOnEditorActionListener().onEditorAction(search, EditorInfo.IME_ACTION_SEARCH,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView grid = malls.findViewById(R.id.rv);
        assertEquals(1, grid.getAdapter().getItemCount());

        // the older mall page, opened as its list row opens it
        Bundle extras = new Bundle();
        extras.putString("click_url", "http://localhost:8765/mall/go?m=2");
        extras.putInt("from", 1203);
        extras.putString("id", "2");
        extras.putString("title", "京东");
        MarketDetailActivity detail = Robolectric.buildActivity(MarketDetailActivity.class,
                new Intent(main, MarketDetailActivity.class).putExtras(extras)).setup().get();
        assertTrue(waitFor(() -> "返 15%".equals(text(detail, R.id.tv_fanli_bi))));
        assertEquals("京东", text(detail, R.id.title));
    }

    @Test
    public void aMallFoundBySearchOpensThatMall() {
        AppTestSupport.signIn("13800000001");
        MoreMarketActivity malls = Robolectric.buildActivity(MoreMarketActivity.class, tap(mainScreen().get(), R.id.fl_all)).setup().get();
        assertTrue(waitFor(() -> findText(laidOut(malls), "携程旅行") != null));
        EditText search = malls.findViewById(R.id.ed_input);
        search.setText("严选");
        shadowOf(search).getOnEditorActionListener().onEditorAction(search, EditorInfo.IME_ACTION_SEARCH,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // After filtering, the only row is 网易严选, and its tap must start the URL for m=5.
        row(malls, "网易严选").performClick();
        assertEquals("http://localhost:8765/mall/go?m=5&unid=1001", shadowOf(malls).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void takeawayEntriesOpenTheirPlatformsPage() {
        // the links come with the ads, which the start loads after the config, signed in or not
        SharePrefrenceUtil.save(RuntimeEnvironment.getApplication(), "h5pop", true);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertTrue(waitFor(() -> MyApplication.getInstance().adBean != null));
        MainActivity main = mainScreen().get();

        // Each entry lists the expected title, the type extra and the H5 path, in the same order
        // as ids.
        String[][] entries = {{"饿了么红包", "2", "/h5/eleme"}, {"美团外卖红包", "1", "/h5/meituan"}, {"京东外卖红包", "3", "/h5/jdwaimai"}};
        int[] ids = {R.id.fl_elm, R.id.fl_mt, R.id.fl_jdwm};
        for (int i = 0; i < ids.length; i++) {
            Intent intent = tap(main, ids[i]);
            assertEquals(EleAndMeituanActivity.class.getName(), intent.getComponent().getClassName());
            // The type extra tells EleAndMeituanActivity which platform to show, and the page
            // title must match it.
            assertEquals(Integer.parseInt(entries[i][1]), intent.getIntExtra("type", 0));
            EleAndMeituanActivity page = Robolectric.buildActivity(EleAndMeituanActivity.class, intent).setup().get();
            assertEquals(entries[i][0], text(page, R.id.tv_title));
            page.findViewById(R.id.tv_btn_1).performClick();
            Intent h5 = shadowOf(page).getNextStartedActivity();
            assertEquals(H5viewActivity.class.getName(), h5.getComponent().getClassName());
            // The button opens the H5 page at the server's host plus the entry's path.
            assertEquals("http://localhost:8765" + entries[i][2], h5.getStringExtra("url"));
        }

        // the other version's home top opens the same page from the config's entries, once signed in
        AppTestSupport.signIn("13800000001");
        // ViewHomeTop is built with the main activity as its context, so the activity it starts is
        // recorded on main.
        ViewHomeTop top = new ViewHomeTop(main);
        top.findViewById(R.id.iv_eleme).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("type", 0));
        assertEquals("http://localhost:8765/h5/eleme", intent.getStringExtra("url"));
    }

    @Test
    public void adsWithoutAPopUpFormStillLoad() {
        // popForm is removed from the shared server data, which lasts for the whole class. The
        // finally block puts it back so later tests see the seed.
        Object popForm = data().getJSONObject("ads").remove("popForm");
        try {
            // the start loads the config and then the ads
            SharePrefrenceUtil.save(RuntimeEnvironment.getApplication(), "h5pop", true);
            Robolectric.buildActivity(WelcomeActivity.class).setup();
            assertTrue(waitFor(() -> MyApplication.getInstance().adBean != null));
            // Runs the work posted after the ads load. The test passes as long as nothing throws
            // without popForm.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        } finally {
            data().getJSONObject("ads").put("popForm", popForm);
        }
    }
}
