/*
 * Starts CouponActivity and YHQActivity directly by Intent, against a server started once for the
 * class. start waits for CouponActivity's three tabs. page selects a tab, idles the main looper
 * and returns that tab's fragment view, and items reads the WelfareBean adapter of its rv_item
 * list. scrollToEnd and tapCategory give a RecyclerView an exact measure and layout so it binds
 * the rows needed for paging or clicks. Tests cover categories, paging, an empty sub-category,
 * login before a coupon opens, pull to refresh, retry after the server stops, and the welfare
 * screen's two lists across tab changes and recreation.
 */
package com.brataren.activitys;

import static com.brataren.activitys.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brataren.activitys.aa_ui.activity.YHQActivity;
import com.brataren.activitys.aa_ui.adapter.ViewPagerAdapter;
import com.brataren.activitys.bean.CouponBean;
import com.brataren.activitys.bean.WelfareBean;
import com.brataren.activitys.zhemaiActivitys.CouponActivity;
import com.brataren.activitys.zhemaiActivitys.H5viewActivity;
import com.brataren.activitys.zhemaiActivitys.NewLoginActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The coupon and welfare screens nothing in the app opens, started as Android starts them. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {
    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppTestSupport.stopServer();
    }

    private static CouponActivity start() {
        CouponActivity screen = Robolectric.buildActivity(CouponActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class)).setup().get();
        // Three tabs mean the category reply has arrived; every test on this screen starts from
        // that state.
        assertTrue(waitFor(() -> ((SlidingTabLayout) screen.findViewById(R.id.tab)).getTabCount() == 3));
        return screen;
    }

    /** The category page of tab i. */
    private static View page(CouponActivity screen, int i) {
        ViewPager pager = screen.findViewById(R.id.vp);
        // Selecting the tab first, then idling the main looper, runs the work posted by the page
        // change before the fragment view is read.
        pager.setCurrentItem(i);
        shadowOf(Looper.getMainLooper()).idle();
        // getItem gives the tab's fragment; its getView is what holds rv and rv_item.
        return ((ViewPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<WelfareBean, ?> items(View page) {
        // The cast assumes the list rows are WelfareBean; the category strip is the separate rv
        // list.
        return (BaseQuickAdapter<WelfareBean, ?>) ((RecyclerView) page.findViewById(R.id.rv_item)).getAdapter();
    }

    /** Lays the list out around its last row, which asks for the next page when it is shown. */
    private static void scrollToEnd(RecyclerView list) {
        // With an empty adapter this scrolls to -1; callers only use it once a page of rows is
        // loaded.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
    }

    private static void tapCategory(View page, int i) {
        RecyclerView cates = page.findViewById(R.id.rv);
        // Scrolling to row i before layout makes that row bound even if it lies beyond the
        // 720-pixel width.
        cates.scrollToPosition(i);
        cates.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        cates.layout(0, 0, 720, 200);
        // The click goes to the inner ll_item_view, which is the view that gets the listener, not
        // the row's itemView.
        cates.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ll_item_view).performClick();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void couponCategoriesAndPagedLists() {
        CouponActivity screen = start();
        SlidingTabLayout tabs = screen.findViewById(R.id.tab);
        assertEquals("美食", tabs.getTitleView(0).getText().toString());
        assertEquals("生活", tabs.getTitleView(2).getText().toString());
        View food = page(screen, 0);
        List<CouponBean> cates = ((BaseQuickAdapter<CouponBean, ?>) ((RecyclerView) food.findViewById(R.id.rv)).getAdapter()).getData();
        // Three sub-categories are listed, and the first is selected with no tap.
        assertEquals(3, cates.size());
        assertTrue(cates.get(0).isSelect);

        // the whole category: 23 entries, 20 a page, newest first
        assertTrue(waitFor(() -> items(food).getData().size() == 20));
        scrollToEnd(food.findViewById(R.id.rv_item));
        // After the last row is shown, the second page adds the 3 remaining entries: 20 + 3 = 23.
        assertTrue(waitFor(() -> items(food).getData().size() == 23));
        List<WelfareBean> all = items(food).getData();
        // Each entry's addtime must compare at or above the next one's, so the order is newest
        // first.
        for (int i = 1; i < all.size(); i++) {
            assertTrue(all.get(i - 1).addtime.compareTo(all.get(i).addtime) >= 0);
        }

        // Tapping the third sub-category replaces the rows with its 12, all with cate_id "12".
        tapCategory(food, 2);
        assertTrue(waitFor(() -> items(food).getData().size() == 12));
        assertTrue(items(food).getData().stream().allMatch(bean -> bean.cate_id.equals("12")));
        // cates is the list read before the tap, so the selection flags are checked as updated in
        // place.
        assertTrue(cates.get(2).isSelect && !cates.get(0).isSelect);
    }

    @Test
    public void emptySubCategoryShowsTheEmptyView() {
        CouponActivity screen = start();
        View life = page(screen, 2);
        // The third tab starts with 2 rows, then its third sub-category has none.
        assertTrue(waitFor(() -> items(life).getData().size() == 2));
        tapCategory(life, 2);
        assertTrue(waitFor(() -> items(life).getData().isEmpty()));
        // With no data the adapter still reports one row, and that row is the empty view.
        assertEquals(1, items(life).getItemCount());
        assertEquals(BaseQuickAdapter.EMPTY_VIEW, items(life).getItemViewType(0));
    }

    @Test
    public void tappingACouponNeedsLoginThenOpensItsPage() {
        CouponActivity screen = start();
        View travel = page(screen, 1);
        assertTrue(waitFor(() -> items(travel).getData().size() == 5));
        RecyclerView list = travel.findViewById(R.id.rv_item);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        // Signed out, the tap starts NewLoginActivity instead of the coupon page.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The application's shadow records starts made from any context, including the adapter's.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());

        AppTestSupport.signIn("13800000001");
        // The same row is tapped again after sign-in, now opening the H5 page.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5viewActivity.class.getName(), detail.getComponent().getClassName());
        // The page URL is the row's own click_url, with a fixed title.
        assertEquals(items(travel).getData().get(0).click_url, detail.getStringExtra("url"));
        assertEquals("优惠券详情", detail.getStringExtra("title"));
    }

    @Test
    public void pullToRefreshRebuildsTheSameTabs() {
        CouponActivity screen = start();
        ViewPager pager = screen.findViewById(R.id.vp);
        // the pull's listener; the pager is laid out again before the reply comes
        screen.onRefresh(screen.findViewById(R.id.refreshLayout));
        // Measuring the pager between the pull and the reply checks that the rebuild still ends
        // with 3 pages and 3 tabs, not a doubled set.
        pager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        assertTrue(waitFor(() -> pager.getAdapter().getCount() == 3));
        assertEquals(3, ((SlidingTabLayout) screen.findViewById(R.id.tab)).getTabCount());
    }

    @Test
    public void unreachableServerOffersRetry() throws Exception {
        // With the server down the first load fails; the finally block restarts it so later tests
        // and @AfterClass still find it running.
        AppTestSupport.stopServer();
        try {
            CouponActivity screen = Robolectric.buildActivity(CouponActivity.class).setup().get();
            View retry = screen.findViewById(R.id.dl_layout);
            assertTrue(waitFor(() -> retry.getVisibility() == View.VISIBLE
                    && screen.findViewById(R.id.tv_reload).getVisibility() == View.VISIBLE));
            // While the retry layout shows, the tab strip is hidden.
            assertEquals(View.GONE, screen.findViewById(R.id.tab).getVisibility());

            AppTestSupport.startServer();
            // The reload tap repeats the load against the restarted server, which brings the tabs
            // back and hides the retry layout.
            screen.findViewById(R.id.tv_reload).performClick();
            assertTrue(waitFor(() -> ((SlidingTabLayout) screen.findViewById(R.id.tab)).getTabCount() == 3));
            assertEquals(View.GONE, retry.getVisibility());
        } finally {
            // This runs even when an assertion fails; on success it is the second start call.
            AppTestSupport.startServer();
        }
    }

    private static RecyclerView rows(ViewPager pager, int i) {
        // Idling first lets the page change that was just made create the fragment view before it
        // is searched.
        shadowOf(Looper.getMainLooper()).idle();
        return ((ViewPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void welfareScreenSwitchesBetweenItsTwoLists() {
        YHQActivity screen = Robolectric.buildActivity(YHQActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YHQActivity.class)).setup().get();
        ViewPager pager = screen.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The first list of the welfare screen holds 5 rows.
        assertEquals(5, rows(pager, 0).getAdapter().getItemCount());
        TextView latest = screen.findViewById(R.id.tv_name1), recommended = screen.findViewById(R.id.name2_text);

        // Tapping the second header moves the pager, bolds its title and swaps the two indicators.
        screen.findViewById(R.id.ll_tab2).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(5, rows(pager, 1).getAdapter().getItemCount());
        assertEquals(Typeface.DEFAULT_BOLD, recommended.getTypeface());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_index2).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.iv_index1).getVisibility());

        // A page change made on the pager directly also restyles the headers, so the styling
        // follows page changes, not only header taps.
        pager.setCurrentItem(0);
        assertEquals(Typeface.DEFAULT_BOLD, latest.getTypeface());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.iv_index2).getVisibility());
        screen.findViewById(R.id.back_icon).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void welfareScreenSurvivesRecreation() {
        ActivityController<YHQActivity> controller = Robolectric.buildActivity(YHQActivity.class).setup();
        // recreate destroys and rebuilds the activity, so rows are looked up on controller.get(),
        // the new instance.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = controller.get().findViewById(R.id.recyclerView);
        assertEquals(5, rows.getAdapter().getItemCount());
    }
}
