/*
 * Before each test, starts MainActivity with an explicit intent, takes the home tab's HomePager
 * from the view pager and waits for its first 20 goods, so every test begins from a loaded home
 * feed. Tests then drive taps, refreshes and lifecycle steps. They read the results from the
 * adapters' data lists, shown dialogs, popups, toasts and recorded intents. The local server runs
 * for the whole class, so version data or other server data one test changes is still changed in
 * the tests that run after it. Helpers find the visible tab page and the goods behind a page's
 * list.
 */
package com.brataren.activitys;

import static com.brataren.activitys.AppTestSupport.findText;
import static com.brataren.activitys.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brataren.activitys.aa_ui.activity.NewGoodsDetailsActivity;
import com.brataren.activitys.aa_ui.activity.SearchInfoActivity;
import com.brataren.activitys.aa_ui.fragment.YMFragment;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.data.ConfigInfos;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.data.UserInfor;
import com.brataren.activitys.utils.UserInforUtil;
import com.brataren.activitys.data.HomeTitleBean;
import com.brataren.activitys.utils.ZUtil;
import com.brataren.activitys.widget.HomeOtherPager;
import com.brataren.activitys.widget.HomePager;
import com.brataren.activitys.widget.UpdateDialog;
import com.brataren.activitys.zhemaiActivitys.MainActivity;
import com.brataren.activitys.zhemaiActivitys.NewLoginActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import server.ServerData;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The main screen's home tab, started as the launcher starts it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    /**
     * Set anew by startMain before each test. The controller is kept so that tests can pause,
     * resume or destroy the same screen.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private HomePager homePager;

    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppTestSupport.stopServer();
    }

    @Before
    public void startMain() {
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))
                .setup();
        main = controller.get();
        ViewPager pager = main.findViewById(R.id.home_viewpager);
        // Page 0 of the home pager is cast to HomePager, and the wait below holds every test until
        // that page's first 20 goods have loaded.
        homePager = (HomePager) pager.getAdapter().instantiateItem(pager, 0);
        assertTrue(waitFor(() -> goods(homePager).size() == 20));
    }

    @SuppressWarnings("unchecked")
    private static List<GoodsBean> goods(View page) {
        RecyclerView list = page.findViewById(R.id.recyclerview);
        // Reads the adapter's data list rather than its shown items, so header rows are not
        // counted; the cast requires a BaseQuickAdapter.
        return ((BaseQuickAdapter<GoodsBean, ?>) list.getAdapter()).getData();
    }

    private static double price(GoodsBean bean) {
        // Parses zm_pay_price as a double; a missing or non-numeric price throws and fails the
        // test.
        return Double.parseDouble(bean.zm_pay_price);
    }


    @SuppressWarnings("unchecked")
    @Test
    public void homeFeedShowsBannerGoodsAndConfigCategories() {
        RecyclerView feed = homePager.findViewById(R.id.recyclerview);
        // 21 items: the adapter's header row plus the 20 goods.
        assertEquals(1 + 20, feed.getAdapter().getItemCount());
        // The banner widget's first child is its ViewPager, which must reach 3 pages.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.xbanner)).getChildAt(0);
        assertTrue(waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3));

        // the config reply (event 10025) replaces the categories: one page per category
        ZUtil.sendMsg(10025, null);
        ViewPager pager = main.findViewById(R.id.home_viewpager);
        RecyclerView titles = main.findViewById(R.id.rv);
        // Titles and pages must both reach 7, so the title strip and the pager stay in step.
        assertTrue(waitFor(() -> titles.getAdapter().getItemCount() == 7 && pager.getAdapter().getCount() == 7));
        assertEquals("精选", ((BaseQuickAdapter<HomeTitleBean, ?>) titles.getAdapter()).getData().get(0).cate_name);

        // Clicking the title at position 2 must move the pager to page 2, and that page may show
        // only goods of cate_id 2.
        titles.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, pager.getCurrentItem());
        HomeOtherPager men = (HomeOtherPager) pager.getAdapter().instantiateItem(pager, 2);
        assertTrue(waitFor(() -> !goods(men).isEmpty()));
        for (GoodsBean bean : goods(men)) {
            assertEquals("2", bean.cate_id);
        }
        // the header's slide show, on screen with no slides, stays put
        pager.setCurrentItem(0);
        TopUpAndCouponsTest.laidOut(main).dispatchWindowVisibilityChanged(View.VISIBLE);
        // Laying out and making the window visible lets the header's slide show start. Idling 6
        // seconds lets its timer run, and the test passes as long as nothing throws.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
    }

    @Test
    public void pullToRefreshAndLoadingTheNextPage() {
        SmartRefreshLayout refresh = homePager.findViewById(R.id.swipeRefresh);
        // Starts a load of the next page without a swipe gesture.
        refresh.autoLoadMore();
        // 30 goods: the second page holds the last 10, and they are shown
        assertTrue(waitFor(() -> goods(homePager).size() == 30));
        // pull down once the load-more animation has ended
        assertTrue(waitFor(refresh::autoRefresh));
        // A refresh replaces the list with the first page only, so it drops back from 30 to 20.
        assertTrue(waitFor(() -> goods(homePager).size() == 20));
    }

    @Test
    public void sortAndPlatformChoicesReloadTheList() {
        ((View) findText(main.findViewById(R.id.view_select), "价格").getParent()).performClick();
        // Comparing just the first two prices shows that the reordered list has arrived; the loop
        // below then checks that the whole list never decreases.
        assertTrue(waitFor(() -> price(goods(homePager).get(0)) <= price(goods(homePager).get(1))));
        List<GoodsBean> ascending = goods(homePager);
        for (int i = 1; i < ascending.size(); i++) {
            assertTrue(price(ascending.get(i - 1)) <= price(ascending.get(i)));
        }
        // a second tap turns the price order around
        ((View) findText(main.findViewById(R.id.view_select), "价格").getParent()).performClick();
        // Compares the first and the 20th item (index 19), so this check needs at least 20 goods
        // on the page.
        assertTrue(waitFor(() -> price(goods(homePager).get(0)) > price(goods(homePager).get(19))));

        main.findViewById(R.id.iv_right).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View types = popup.getContentView();
        // All five platform entries are tapped before tv_sure applies the choice. The reloaded
        // list must be non-empty, and every good in it must have query_type 10.
        for (int id : new int[]{R.id.tv_taobao, R.id.tv_pdd, R.id.tv_vph, R.id.tv_dy, R.id.tv_ks}) {
            types.findViewById(id).performClick();
        }
        types.findViewById(R.id.tv_sure).performClick();
        assertTrue(waitFor(() -> !goods(homePager).isEmpty()
                && goods(homePager).stream().allMatch(bean -> bean.query_type == 10)));
    }

    @Test
    public void movieTicketTileBeforeTheAdsArriveSaysLoading() {
        AppTestSupport.signIn("13800000001");
        // Clearing adBean leaves the app as it is before the ads arrive, so the tile can only
        // answer with the loading toast.
        MyApplication.getInstance().adBean = null;
        main.findViewById(R.id.fl_dy).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("数据加载中..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newerVersionOffersUpdateAndIgnoreIsStored() {
        // The dialog follows a version check made after the screen starts, so it is polled.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        findText(dialog.getWindow().getDecorView(), "不再提醒").performClick();
        // The ignore choice is stored as the isupdate flag in the preferences file of the same
        // name.
        assertTrue(main.getSharedPreferences("isupdate", Context.MODE_PRIVATE).getBoolean("isupdate", false));
    }

    @Test
    public void anIgnoredUpdateIsNotOfferedOnTheNextStart() {
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog));
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不再提醒").performClick();
        // reset clears the recorded dialogs, so the wait below can only see a dialog from the
        // second screen; the 3000 ms limit sets how long the test waits for one not to appear.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        assertFalse(waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog, 3000));
    }

    @Test
    public void signingInLoadsConfigAndAds() {
        UserInfor user = new UserInfor();
        user.id = "7";
        user.ue = "u7";
        user.access_token = "token-7";
        // Saves a user directly instead of going through the login screen.
        UserInforUtil.saveUserInfo(user);
        // coming back to the main screen after the login screen
        controller.pause().resume();
        assertTrue(waitFor(() -> MyApplication.getInstance().configInfos != null
                && MyApplication.getInstance().configInfos.getAds() != null));
        ConfigInfos config = MyApplication.getInstance().configInfos;
        assertEquals(2, config.getAds().size());
        assertEquals(2, config.eleme_meituan.size());
        assertEquals(1, config.getIndex_guide().size());
        // rexiaobang.rows is a JSON array string, parsed here to count its 3 entries.
        assertEquals(3, com.alibaba.fastjson.JSON.parseArray(config.getRexiaobang().rows).size());
    }

    /** True when an update dialog of the given screen is showing. */
    private static boolean updateOfferedBy(MainActivity screen) {
        // Shown dialogs pile up over a test, so each dialog is tied to its screen through the base
        // context of its ContextWrapper, and only a showing UpdateDialog of that screen counts.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof UpdateDialog && dialog.isShowing()
                    && ((android.content.ContextWrapper) dialog.getContext()).getBaseContext() == screen) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void sameOrOlderServerVersionOffersNoUpdate() {
        // Each of these server versions must start no dialog; after the loop, 11.0.0 must start
        // one.
        for (String version : new String[]{"10.5.0", "10.4.9", "9.9.9"}) {
            ServerData.of(AppTestSupport.server()).getJSONObject("version").put("version", version);
            MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The condition is never true, so this call just waits 1500 ms to give the version
            // check time to finish before the absence is asserted.
            waitFor(() -> false, 1500);
            assertTrue(version, !updateOfferedBy(screen));
        }
        ServerData.of(AppTestSupport.server()).getJSONObject("version").put("version", "11.0.0");
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(waitFor(() -> updateOfferedBy(screen)));
    }

    @Test
    public void tabsShowTheirPagesAndGoShoppingReturnsHome() {
        main.findViewById(R.id.iv_chaojifan).performClick();
        assertTrue(main.findViewById(R.id.iv_chaojifan).isSelected());
        View superRebate = shownPage();
        assertTrue(waitFor(() -> goodsIn(superRebate).size() >= 20));
        TopUpAndCouponsTest.laidOut(main);
        // After layout, the rebate list must have a height and sit directly inside swipeRefresh.
        // The loop below then checks that fanli_money never increases down the list.
        assertTrue(superRebate.findViewById(R.id.rv).getHeight() > 0);
        assertEquals(superRebate.findViewById(R.id.swipeRefresh), superRebate.findViewById(R.id.rv).getParent());
        List<GoodsBean> rebates = goodsIn(superRebate);
        for (int i = 1; i < rebates.size(); i++) {
            assertTrue(Double.parseDouble(rebates.get(i - 1).fanli_money) >= Double.parseDouble(rebates.get(i).fanli_money));
        }

        main.findViewById(R.id.iv_shopping_cart).performClick();
        View collection = shownPage();
        // With nothing saved, the collection tab shows ll_no; tv_look on it switches back to the
        // home tab.
        assertTrue(waitFor(() -> collection.findViewById(R.id.ll_no).getVisibility() == View.VISIBLE));
        collection.findViewById(R.id.tv_look).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.im_home).isSelected());
        assertTrue(shownPage().findViewById(R.id.home_viewpager) != null);

        // the returning user's own orders
        AppTestSupport.signIn("13800000001");
        main.findViewById(R.id.iv_regression).performClick();
        TextView count = shownPage().findViewById(R.id.tv_nums);
        // The orders tab's tv_nums text, polled until it shows 1/5 for the signed-in user.
        assertTrue(waitFor(() -> count.getText().toString().contains("1/5")));
    }

    @Test
    public void superRebateTabNoLongerTakesEventsOnceTheMainScreenIsGone() {
        main.findViewById(R.id.iv_chaojifan).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Fragment rebate = main.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof YMFragment).findFirst().get();
        // The rebate fragment is on the bus while its tab is shown, and destroying the screen must
        // take it off, so the bus no longer holds it.
        assertTrue(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(rebate));
        controller.pause().stop().destroy();
        assertFalse(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(rebate));
    }

    /** The tab page that is visible in the main screen's fragment area. */
    private View shownPage() {
        // Idles first so pending fragment transactions are applied. Then returns the first visible
        // child of fragmentRoot, and fails the test when no child is visible.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ViewGroup root = main.findViewById(R.id.fragmentRoot);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getVisibility() == View.VISIBLE) {
                return root.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    @SuppressWarnings("unchecked")
    private static List<GoodsBean> goodsIn(View page) {
        // Works like goods() but for the lists with id rv that the other tabs use.
        RecyclerView list = page.findViewById(R.id.rv);
        return ((BaseQuickAdapter<GoodsBean, ?>) list.getAdapter()).getData();
    }

    @Test
    public void entriesOpenSearchDetailAndLogin() {
        main.findViewById(R.id.ly_home_search).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchInfoActivity.class.getName(), search.getComponent().getClassName());

        RecyclerView feed = homePager.findViewById(R.id.recyclerview);
        // Laid out at 720 by 4000 so that the row at position 1, the first good after the header,
        // has a view holder to click.
        feed.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 720, 4000);
        feed.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(NewGoodsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // Adapter position 1 is data index 0, because the header takes position 0.
        assertEquals(goods(homePager).get(0).num_iid, detail.getStringExtra("num_iid"));

        // the browse record needs a login: the main screen's event hub opens the login screen
        main.findViewById(R.id.iv_record).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
