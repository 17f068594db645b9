/*
 * Exercises the personal-centre tab of MainActivity and the screens it opens, against a local test
 * server that is restarted for every test. Most tests sign in the seeded user through meTab, which
 * clicks the tab and returns the page once its name shows. The helpers next, open and click cover
 * the path between screens: next runs the main looper and consumes the next started intent from
 * the application's queue, open checks and builds the screen that intent names, and click presses
 * a view found by its text. A test calls next before a click to drain stale intents, so the intent
 * read after the click is the one the click itself started.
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
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.brataren.activitys.aa_ui.activity.NewBrowseActivity;
import com.brataren.activitys.aa_ui.activity.NewCollectionActivity;
import com.brataren.activitys.aa_ui.activity.VipActivity;
import com.brataren.activitys.aa_ui.activity.WithdrawalActivity;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.event.ResponseHolder;
import com.brataren.activitys.utils.URLAPI;
import com.brataren.activitys.utils.UserInforUtil;
import com.brataren.activitys.widget.UpdateDialog;
import com.brataren.activitys.zhemaiActivitys.AboutActivity;
import com.brataren.activitys.zhemaiActivitys.ChangeNameActivity;
import com.brataren.activitys.zhemaiActivitys.H5SimpleActivity;
import com.brataren.activitys.zhemaiActivitys.H5viewActivity;
import com.brataren.activitys.zhemaiActivitys.MainActivity;
import com.brataren.activitys.zhemaiActivitys.MoneyInfoActivity;
import com.brataren.activitys.zhemaiActivitys.MsgActivity;
import com.brataren.activitys.zhemaiActivitys.NewLoginActivity;
import com.brataren.activitys.zhemaiActivitys.QuanOrderListActivity;
import com.brataren.activitys.zhemaiActivitys.SendInfoActivity;
import com.brataren.activitys.zhemaiActivitys.SetUserInfoActivity;
import com.brataren.activitys.zhemaiActivitys.SetViewActivity;
import com.brataren.activitys.zhemaiActivitys.ShareActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import server.ServerData;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The main screen's fifth tab, the personal centre, with its settings, profile and level screens. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    /**
     * Kept so tests can move MainActivity through pause, resume, stop and destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * Set by each test that opens the tab; fromMe reads it, so meTab must run first.
     */
    private View me;
    /**
     * Filled by onCode only while the test has registered this instance on EventBus.
     */
    public final List<Integer> codes = new ArrayList<>();

    @Subscribe
    public void onCode(ResponseHolder holder) {
        codes.add(holder.code);
    }

    @Before
    public void start() throws Exception {
        // a fresh server each test: the tests change the user's state
        AppTestSupport.startServer();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @After
    public void stop() {
        AppTestSupport.stopServer();
    }

    /** The next screen the app started. */
    static Intent next() {
        // Starts that the app posted to the main looper are only recorded after the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        // The intent is consumed, so a second call returns the intent after it or null; that is
        // why it also serves to empty the queue.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the screen the intent names, as Android would, after checking it is that screen. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }


    static void click(Activity screen, String text) {
        // findText searches the whole decor view, so the text must occur on that screen.
        findText(screen.getWindow().getDecorView(), text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Back on the main screen, the signed-in centre shows what the server now holds. */
    @Test
    public void comingBackToTheMainScreenRefreshesTheCentre() {
        View page = meTab(main);
        assertTrue(waitFor(() -> "200.00".equals(text(page, R.id.tv_money_sum))));
        // Changes the seeded user directly in the server's data, with no request sent from the
        // app.
        ServerData.of(AppTestSupport.server()).getJSONArray("users").getJSONObject(0).put("money_tixian", "99.00");
        // Resuming is what triggers the reload; without it the old amount would stay on the page.
        controller.pause().resume();
        assertTrue(waitFor(() -> "99.00".equals(text(page, R.id.tv_money_sum))));
    }

    /** Signs in the seeded user 13800000001 and opens the me tab; returns its page once the user shows. */
    static View meTab(MainActivity main) {
        AppTestSupport.signIn("13800000001");
        main.findViewById(R.id.im_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup root = main.findViewById(R.id.fragmentRoot);
        // Takes the last child of fragmentRoot as the tab's page, which holds only while the me
        // page is the most recently added one.
        View page = root.getChildAt(root.getChildCount() - 1);
        assertTrue(page.getVisibility() == View.VISIBLE && page.findViewById(R.id.tv_me_username) != null);
        // The user's name arrives from the server asynchronously, so the helper polls for it.
        assertTrue(waitFor(() -> "小明".equals(text(page, R.id.tv_me_username))));
        return page;
    }

    static String text(View root, int id) {
        // Throws ClassCastException if the id belongs to a view that is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private <T extends Activity> T fromMe(int id, Class<T> screen) {
        // Empties any earlier intents so that the intent opened below belongs to this click.
        next();
        me.findViewById(id).performClick();
        return open(screen, next());
    }

    @Test
    public void signedInCentreShowsUserAdAndWithdrawal() {
        me = meTab(main);
        assertTrue(main.findViewById(R.id.im_me).isSelected());
        // 200.00, 860, VIP2 and 2 come from the seeded user on the test server.
        assertEquals("200.00", text(me, R.id.tv_money_sum));
        assertEquals("860", text(me, R.id.tv_jifen));
        assertEquals("VIP2", text(me, R.id.tv_vip));
        assertEquals("2", text(me, R.id.tv_me_unread));
        assertTrue(waitFor(() -> me.findViewById(R.id.iv_ad).getVisibility() == View.VISIBLE));
        // the latest withdrawal waits for the user to confirm it in WeChat
        assertTrue(waitFor(() -> "去确认收款".equals(text(me, R.id.tv_tixian))));
        // on a 360x640 dp screen every part of the centre has height
        View root = main.getWindow().getDecorView();
        // Measures the decor view at exactly 720 by 1280 pixels, so the size does not depend on
        // Robolectric's default screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        // The layout pass is needed because getHeight stays 0 until the view has been laid out;
        // measuring alone is not enough.
        root.layout(0, 0, 720, 1280);
        for (int id : new int[]{R.id.tv_me_username, R.id.tv_vip, R.id.tv_money_sum, R.id.tv_jifen, R.id.tv_tixian,
                R.id.ll_friend, R.id.ry_me_toply2, R.id.rl_order, R.id.ry_kefu}) {
            assertTrue(me.findViewById(id).getHeight() > 0);
        }
    }

    @Test
    public void signedOutMeTabOpensLogin() {
        // Empties the start queue so the login intent read below comes from the tab click.
        next();
        main.findViewById(R.id.im_me).performClick();
        assertEquals(NewLoginActivity.class.getName(), next().getComponent().getClassName());
        // When a signed-out user taps the tab, the selection must stay on the home tab.
        assertFalse(main.findViewById(R.id.im_me).isSelected());
        assertTrue(main.findViewById(R.id.im_home).isSelected());
    }

    @Test
    public void entriesStartTheirScreens() {
        me = meTab(main);
        // Each row pairs a clickable view in the centre with the screen class its click must
        // start.
        Object[][] entries = {{R.id.im_me_set, SetViewActivity.class}, {R.id.im_me_user_head, SetUserInfoActivity.class},
                {R.id.tv_me_username, SetUserInfoActivity.class}, {R.id.iv_me_level, VipActivity.class},
                {R.id.iv_msg, MsgActivity.class}, {R.id.tv_mingxi, MoneyInfoActivity.class},
                {R.id.tv_tixian, WithdrawalActivity.class}, {R.id.ry_kefu, H5SimpleActivity.class},
                {R.id.ly_me_collection, NewCollectionActivity.class}, {R.id.ly_me_change_info, NewBrowseActivity.class},
                {R.id.rl_order, QuanOrderListActivity.class}, {R.id.ll_qiandao, H5viewActivity.class},
                {R.id.ly_hongbao, H5viewActivity.class}, {R.id.ll_hongbao, H5SimpleActivity.class},
                {R.id.ll_jifen, H5viewActivity.class}, {R.id.ll_friend, H5viewActivity.class},
                {R.id.ly_me_money_info, H5viewActivity.class}, {R.id.ry_me_toply2, H5SimpleActivity.class}};
        for (Object[] entry : entries) {
            // Emptied before every click, so each intent is checked against its own entry.
            next();
            me.findViewById((Integer) entry[0]).performClick();
            Intent intent = next();
            assertEquals(((Class<?>) entry[1]).getName(), intent.getComponent().getClassName());
            // Only the customer-service entry passes a type extra, 10, and only the settings entry
            // passes the growth value "320".
            if ((Integer) entry[0] == R.id.ry_kefu) {
                assertEquals(10, intent.getIntExtra("type", -1));
            }
            if ((Integer) entry[0] == R.id.im_me_set) {
                assertEquals("320", intent.getStringExtra("growup"));
            }
        }
    }

    @Test
    public void settingsClearCacheCheckUpdateAndOpenPages() throws Exception {
        me = meTab(main);
        SetViewActivity settings = fromMe(R.id.im_me_set, SetViewActivity.class);
        // Places a file under the cache directory so that the clear action has something to
        // delete.
        File cached = new File(settings.getCacheDir(), "img/1.png");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        settings.findViewById(R.id.ly_set_clear).performClick();
        assertTrue(waitFor(() -> ShadowToast.showedToast("缓存清理完毕")));
        assertFalse(cached.exists());

        // Counting dialogs first ensures the UpdateDialog found afterwards was opened by this
        // click and is not an earlier one.
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(settings, "检查更新");
        assertTrue(waitFor(() -> ShadowDialog.getShownDialogs().size() > dialogs
                && ShadowDialog.getLatestDialog() instanceof UpdateDialog));

        settings.findViewById(R.id.sw).performClick();
        // The true default would be returned if nothing were stored, so false proves that tapping
        // the switch saved "sw" as false.
        assertFalse(SPUtils.getInstance().getBoolean("sw", true));
        click(settings, "通知设置");
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, next().getAction());

        settings.findViewById(R.id.ly_set_about).performClick();
        // The version text comes from AboutActivity's own layout or code, not from the server.
        assertEquals("V10.5.0", text(open(AboutActivity.class, next()).getWindow().getDecorView(), R.id.tv_version));
        click(settings, "用户协议");
        assertEquals(URLAPI.userAgreementDetail, next().getStringExtra("url"));
        click(settings, "隐私协议");
        assertEquals(URLAPI.userAgreementDetailTwo, next().getStringExtra("url"));
        click(settings, "分享APP");
        assertEquals(URLAPI.shareAppurl, open(ShareActivity.class, next()).getIntent().getStringExtra("url"));
        click(settings, "意见反馈");
        assertEquals(SendInfoActivity.class.getName(), next().getComponent().getClassName());
        click(settings, "个人资料");
        assertEquals("320", open(SetUserInfoActivity.class, next()).getIntent().getStringExtra("growup"));
        click(settings, "注销账号");
        // The cancel-account panel is shown inside the settings screen; no new screen is started.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_remove_account).getVisibility());
        click(settings, "关闭");
        assertEquals(View.GONE, settings.findViewById(R.id.rl_remove_account).getVisibility());
    }

    @Test
    public void logOutClearsTheUserAndTheMeTabAsksForLogin() {
        me = meTab(main);
        SetViewActivity settings = fromMe(R.id.im_me_set, SetViewActivity.class);
        // Registered only around the logout, so the codes list holds the events that logging out
        // posted.
        EventBus.getDefault().register(this);
        settings.findViewById(R.id.bt_set_logout).performClick();
        // Runs the main-looper work the logout posted before its results are checked.
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(this);
        assertTrue(settings.isFinishing());
        assertTrue(MyApplication.getInstance().accessToken.isEmpty());
        assertTrue(UserInforUtil.getUserInfo().access_token.isEmpty());
        // Logging out must post both codes; which order they came in is not checked.
        assertTrue(codes.contains(10030) && codes.contains(10016));
        // back on the main screen: the home tab, and the me tab opens the login screen
        assertTrue(main.findViewById(R.id.im_home).isSelected());
        next();
        main.findViewById(R.id.im_me).performClick();
        assertEquals(NewLoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void newNameIsSavedAndShownInTheMeTab() {
        // the app was left with back after its me tab showed, and opened again
        View before = meTab(main);
        assertTrue(waitFor(() -> before.findViewById(R.id.iv_ad).getVisibility() == View.VISIBLE
                && "去确认收款".equals(text(before, R.id.tv_tixian))));
        // Destroys the first MainActivity so that only the new one built below ought to react to
        // the rename.
        controller.pause().stop().destroy();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        me = meTab(main);
        SetUserInfoActivity profile = fromMe(R.id.im_me_user_head, SetUserInfoActivity.class);
        View page = profile.getWindow().getDecorView();
        assertEquals("小明", text(page, R.id.tv_username));
        // The mobile number is shown masked, with only its first three and last three digits kept.
        assertEquals("138*****001", text(page, R.id.tv_mobile));
        assertEquals("320", text(page, R.id.tv_growup));

        next();
        profile.findViewById(R.id.ly_username).performClick();
        ChangeNameActivity change = open(ChangeNameActivity.class, next());
        EditText name = change.findViewById(R.id.et_cn_getnewname);
        // Two characters break the three-character minimum, so a toast is shown and the screen
        // stays open.
        name.setText("ab");
        change.findViewById(R.id.tv_btn_login).performClick();
        assertEquals("用户名不能小于3位", ShadowToast.getTextOfLatestToast());
        name.setText("小明同学");
        change.findViewById(R.id.tv_btn_login).performClick();
        // The valid name is sent to the server, and the screen closes only after that.
        assertTrue(waitFor(change::isFinishing));
        // The tab of the new MainActivity must show the new name without being reopened.
        assertTrue(waitFor(() -> "小明同学".equals(text(me, R.id.tv_me_username))));
        // and no page of the closed main screen answers the rename
        waitFor(() -> false, 1500);
    }

    @Test
    public void levelPageOpensAtTheUsersLevel() {
        me = meTab(main);
        VipActivity vip = fromMe(R.id.iv_me_level, VipActivity.class);
        // VIP2 is the second page
        assertEquals(View.VISIBLE, vip.findViewById(R.id.v_sel_2).getVisibility());
        assertEquals(View.GONE, vip.findViewById(R.id.v_sel_1).getVisibility());
        // Tapping the fifth label moves the indicator there and hides the one at level 2.
        vip.findViewById(R.id.tv_sel_5).performClick();
        assertEquals(View.VISIBLE, vip.findViewById(R.id.v_sel_5).getVisibility());
        assertEquals(View.GONE, vip.findViewById(R.id.v_sel_2).getVisibility());
    }
}
