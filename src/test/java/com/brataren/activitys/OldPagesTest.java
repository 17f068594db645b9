/*
 * Robolectric tests for the older fragment pages and for how the manifest routes the push action,
 * run against the local test server. The server starts once for the class and stops after it. Each
 * page is attached to a bare Activity by host. Its views are then driven by clicks, editor actions
 * and direct scroll-listener calls, and waitFor polls until the server's asynchronous replies fill
 * them. Started activities are read from the application's shadow only after the main looper is
 * idled, so any start the click posted has run.
 */
package com.brataren.activitys;

import static com.brataren.activitys.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brataren.activitys.Fragments.ErrorFragment;
import com.brataren.activitys.Fragments.FanliFragment;
import com.brataren.activitys.Fragments.HomeNewFragment;
import com.brataren.activitys.Fragments.MeFragment;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.callback.PushService;
import com.brataren.activitys.data.UserInfor;
import com.brataren.activitys.utils.UserInforUtil;
import com.brataren.activitys.zhemaiActivitys.MainActivity;
import com.brataren.activitys.zhemaiActivitys.MarketDetailActivity;
import com.brataren.activitys.zhemaiActivitys.SearchResultWebViewActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The older me, rebate and error pages, which no tab shows, hosted as a plain activity hosts a fragment; push. */
@RunWith(RobolectricTestRunner.class)
public class OldPagesTest {
    /**
     * Runs once for the whole class, not before each test, so all tests here share the same server
     * and its data.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppTestSupport.stopServer();
    }

    /**
     * Builds and resumes a plain Activity, then commitNow adds the fragment synchronously into the
     * content frame, so its view already exists when getView is called. Each call makes a new
     * activity, so two hosted pages never share views.
     */
    private static View host(Fragment page) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page.getView();
    }

    /**
     * The cast assumes the id names a TextView; a missing id or another view type fails with an
     * exception rather than an assertion message.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Idling first lets a click's posted startActivity run. getNextStartedActivity also removes
     * the intent it returns, so two calls never return the same start.
     */
    private static Intent started() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void oldMePageShowsTheUserTheLoginStored() {
        // Before any sign-in the page shows the placeholder name, and the stored user has uid "0".
        View signedOut = host(new MeFragment());
        assertEquals("name", text(signedOut, R.id.tv_me_username));
        assertEquals("0", MyApplication.getInstance().getUserMainInfor().getUid());

        // A new page is hosted after signing in; the checks below expect the seeded user's name,
        // points and balance on it.
        AppTestSupport.signIn("13800000001");
        View page = host(new MeFragment());
        assertEquals("小明", text(page, R.id.tv_me_username));
        assertEquals("860", text(page, R.id.tv_me_jifennum));
        assertEquals("356.20", text(page, R.id.tv_me_yue));
        // The money-info area starts MoneyInfoActivity, compared by class name string.
        page.findViewById(R.id.ly_me_money_info).performClick();
        assertEquals("com.brataren.activitys.zhemaiActivitys.MoneyInfoActivity", started().getComponent().getClassName());

        // another login, then a log-out: the older pages follow the stored user
        AppTestSupport.signIn("13800000002");
        // Signing in as the second seeded phone replaces the stored user with uid 1002, and saving
        // an empty UserInfor brings back the signed-out uid "0" seen at the start.
        assertEquals("1002", MyApplication.getInstance().getUserMainInfor().getUid());
        UserInforUtil.saveUserInfo(new UserInfor());
        assertEquals("0", MyApplication.getInstance().getUserMainInfor().getUid());
    }

    @Test
    public void oldRebatePageListsMallsByCategoryAndName() throws Exception {
        // Tapping the mall entry loads two categories; the first one's list is expected to hold
        // three malls.
        View page = host(new FanliFragment());
        page.findViewById(R.id.iv_shangchengfali).performClick();
        ViewGroup kinds = page.findViewById(R.id.sc_kind_ll);
        assertTrue(waitFor(() -> kinds.getChildCount() == 2));
        assertEquals("综合商城", ((TextView) kinds.getChildAt(0)).getText().toString());
        ViewGroup lists = page.findViewById(R.id.fanli_sc_lv);
        ListView malls = lists.findViewById(R.id.sc_listView);
        assertTrue(waitFor(() -> malls.getAdapter() != null && malls.getAdapter().getCount() == 3));
        // stopping the scroll asks for the next page
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(malls, "mOnScrollListener");
        scroll.onScrollStateChanged(malls, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(waitFor(() -> malls.getAdapter().getCount() == 4));
        // getView with a null convertView builds a fresh row for position 1, and its click is
        // expected to open the mall with id "2" and the from code 1203.
        malls.getAdapter().getView(1, null, malls).performClick();
        Intent detail = started();
        assertEquals(MarketDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("id"));
        assertEquals(1203, detail.getIntExtra("from", 0));

        // After picking the second category, the list is looked up again under the container's
        // first child, and it should hold one travel entry.
        kinds.getChildAt(1).performClick();
        ListView travel = lists.getChildAt(0).findViewById(R.id.sc_listView);
        assertTrue(waitFor(() -> travel.getAdapter() != null && travel.getAdapter().getCount() == 1));
        assertEquals("携程旅行", ((java.util.Map<?, ?>) travel.getAdapter().getItem(0)).get("title"));

        // a search by name while the server is down: the request fails and the list stays empty
        AppTestSupport.stopServer();
        // The finally block restarts the server even if an assertion fails, so the tests that run
        // later in this class still have one.
        try {
            EditText name = page.findViewById(R.id.et_search);
            name.setText("京东");
            name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            ListView found = lists.getChildAt(0).findViewById(R.id.sc_listView);
            // String.valueOf turns a missing toast into the text "null", so the wait keeps polling
            // instead of throwing; the expected toast reports a network error.
            assertTrue(waitFor(() -> "网络异常".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
            // Idling drains any UI work still queued, so the null-adapter check sees the final
            // state after the failed request.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(found.getAdapter());
        } finally {
            AppTestSupport.startServer();
        }
    }

    @Test
    public void oldRebatePageFindsAMallByItsChineseName() {
        View page = host(new FanliFragment());
        page.findViewById(R.id.iv_shangchengfali).performClick();
        ViewGroup kinds = page.findViewById(R.id.sc_kind_ll);
        assertTrue(waitFor(() -> kinds.getChildCount() == 2));
        ViewGroup lists = page.findViewById(R.id.fanli_sc_lv);
        ListView malls = lists.findViewById(R.id.sc_listView);
        // The first category load must have set an adapter before the search is typed.
        assertTrue(waitFor(() -> malls.getAdapter() != null));
        EditText name = page.findViewById(R.id.et_search);
        name.setText("京东");
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = lists.getChildAt(0).findViewById(R.id.sc_listView);
        assertTrue(waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1));
        assertEquals("京东", ((java.util.Map<?, ?>) found.getAdapter().getItem(0)).get("title"));
    }

    @Test
    public void oldRebatePageSearchesTaobaoRebates() {
        View page = host(new FanliFragment());
        ((EditText) page.findViewById(R.id.et_tb_fl)).setText("连衣裙");
        page.findViewById(R.id.search_tb).performClick();
        Intent search = started();
        assertEquals(SearchResultWebViewActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("连衣裙", search.getStringExtra("url"));
        assertEquals(0, search.getIntExtra("type", -1));
    }

    @Test
    public void errorPageRetryReloadsTheMainScreensHome() {
        // The retry is tested on a real MainActivity; the error page itself lives in a separate
        // host activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_regression).performClick();
        ErrorFragment error = new ErrorFragment();
        // setMain must come before the click, since the retry acts on this main screen.
        error.setMain(main);
        host(error).findViewById(R.id.btn_re_load).performClick();
        // Idling runs the fragment transaction the retry posts, so the home button and fragment
        // checks see its result.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.im_home).isSelected());
        HomeNewFragment home = null;
        // If several HomeNewFragment instances were present, the last one found would be the one
        // checked.
        for (Fragment f : main.getFragmentManager().getFragments()) {
            if (f instanceof HomeNewFragment) {
                home = (HomeNewFragment) f;
            }
        }
        assertNotNull(home);
        assertTrue(home.isVisible());
    }

    @Test
    public void pushServiceTakesJPushsAction() {
        // An implicit intent restricted to the app's package makes resolveService consult only
        // this app's manifest.
        Intent action = new Intent("cn.jiguang.user.service.action").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo service = RuntimeEnvironment.getApplication().getPackageManager().resolveService(action, 0);
        assertEquals(PushService.class.getName(), service.serviceInfo.name);
    }
}
