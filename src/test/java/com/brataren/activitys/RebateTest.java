/*
 * Robolectric tests for CashbackActivity's per-platform rebate lists and for CourseActivity's
 * tutorial tabs, against the local test server started once for the class. The "type" extra picks
 * the platform. goods reads the loaded list from the adapter behind R.id.rv, and next idles the
 * main looper before taking the activity the screen started. Two tests change shared state, the
 * server's goods array and the "ad" preference, and undo it in finally blocks so later tests see
 * the seeded values.
 */
package com.brataren.activitys;

import static com.brataren.activitys.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.brataren.activitys.aa_ui.activity.CashbackActivity;
import com.brataren.activitys.aa_ui.activity.CourseActivity;
import com.brataren.activitys.aa_ui.activity.NewGoodsDetailsActivity;
import com.brataren.activitys.aa_ui.adapter.ViewPagerAdapter;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.model.ZBean;
import com.brataren.activitys.zhemaiActivitys.MainActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.util.List;

import server.ServerData;

/** Super rebate (CashbackActivity), the course pages, and the popups and adapters nothing shows yet. */
@RunWith(RobolectricTestRunner.class)
public class RebateTest {
    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppTestSupport.stopServer();
    }

    /**
     * Unlike a null-checked lookup, this cast assumes the recycler already has its adapter when
     * called.
     */
    @SuppressWarnings("unchecked")
    private static List<GoodsBean> goods(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.rv);
        return ((BaseQuickAdapter<GoodsBean, ?>) list.getAdapter()).getData();
    }

    /**
     * Builds and resumes the screen with only the platform type in its intent.
     */
    private static CashbackActivity cashback(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CashbackActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(CashbackActivity.class, intent).setup().get();
    }

    /**
     * Returns null when the screen started nothing, which the Douyin test relies on.
     */
    private static Intent next(Activity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void homeOpensPlatformGoodsTipsVideoCourseAndAGood() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The intent the home button sends is reused to build the screen, so its extras are tested
        // as a caller passes them.
        main.findViewById(R.id.fl_pdd).performClick();
        Intent intent = next(main);
        assertEquals(CashbackActivity.class.getName(), intent.getComponent().getClassName());
        CashbackActivity screen = Robolectric.buildActivity(CashbackActivity.class, intent).setup().get();
        // The PDD list is expected to hold six goods, all with query_type 11, and the ad area
        // shows when no "ad" flag is stored.
        assertTrue(waitFor(() -> goods(screen).size() == 6));
        assertTrue(goods(screen).stream().allMatch(bean -> bean.query_type == 11));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fl_show_ad).getVisibility());

        // Closing the top bar should open a popup instead of simply hiding the bar.
        screen.findViewById(R.id.iv_top_close).performClick();
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing()));
        screen.findViewById(R.id.iv_dh).performClick();
        VideoView video = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.video);
        // The popup's video plays the bundled raw clip, matched by the resource id at the end of
        // its URI.
        assertTrue(((ShadowVideoView) shadowOf(video)).getVideoURIString().endsWith("/" + R.raw.fuli));

        screen.findViewById(R.id.iv_tip_bg).performClick();
        Intent course = next(screen);
        assertEquals(CourseActivity.class.getName(), course.getComponent().getClassName());
        // The tip opens the course screen on tab 2, the PDD tutorial according to the course test
        // below.
        assertEquals(2, course.getIntExtra("index", -1));

        RecyclerView list = screen.findViewById(R.id.rv);
        // Measuring and laying out the recycler creates its view holders; before that,
        // findViewHolderForAdapterPosition returns null and the click could not be made.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = next(screen);
        assertEquals(NewGoodsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(goods(screen).get(1).num_iid, detail.getStringExtra("num_iid"));
        // The detail screen gets the second good's num_iid, and its query type as the string "11".
        assertEquals("11", detail.getStringExtra("query_type"));
        assertFalse(Robolectric.buildActivity(NewGoodsDetailsActivity.class, detail).setup().get().isFinishing());
    }

    @Test
    public void taobaoListPagesUntilAShortPageAndRefreshStartsOver() {
        // Adds 15 copies of the second seeded good with ids "9010" to "9024", enough for a full
        // first page of 20 and a short second page of 5.
        JSONArray seeded = ServerData.of(AppTestSupport.server()).getJSONArray("goods");
        List<Object> added = new java.util.ArrayList<>();
        for (int i = 0; i < 15; i++) {
            JSONObject copy = (JSONObject) seeded.getJSONObject(1).clone();
            copy.put("goods_id", "90" + (10 + i));
            added.add(copy);
        }
        seeded.addAll(added);
        try {
            CashbackActivity screen = cashback(0);
            SmartRefreshLayout refresh = screen.findViewById(R.id.swipeRefresh);
            // The Taobao type is expected to show goods of query types 0 and 1 only.
            assertTrue(waitFor(() -> goods(screen).size() == 20));
            assertTrue(goods(screen).stream().allMatch(bean -> bean.query_type == 0 || bean.query_type == 1));
            refresh.autoLoadMore();
            assertTrue(waitFor(() -> goods(screen).size() == 25));
            // After a short page, load-more must not succeed for a whole second, showing that
            // paging has stopped.
            assertFalse(waitFor(refresh::autoLoadMore, 1000));
            // A refresh starts over from the first page, so the list drops back to 20.
            assertTrue(waitFor(refresh::autoRefresh));
            assertTrue(waitFor(() -> goods(screen).size() == 20));
        } finally {
            // Removing the copies restores the shared server data, since the server is not
            // restarted between tests in this class.
            seeded.removeAll(added);
        }
    }

    @Test
    public void douyinHasNoCourseAndTheAdFlagHidesTheAdArea() {
        // A stored false "ad" flag must hide the ad area; the finally block removes the key so
        // later tests get the default.
        SPUtils.getInstance().put("ad", false);
        try {
            // Type 4 is expected to list four goods, all with query_type 32.
            CashbackActivity screen = cashback(4);
            assertTrue(waitFor(() -> goods(screen).size() == 4));
            assertTrue(goods(screen).stream().allMatch(bean -> bean.query_type == 32));
            assertEquals(View.GONE, screen.findViewById(R.id.fl_show_ad).getVisibility());
            screen.findViewById(R.id.iv_tip_bg).performClick();
            // For this platform the tip opens no course, so nothing is started.
            assertNull(next(screen));
        } finally {
            SPUtils.getInstance().remove("ad");
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void courseTabsFollowTapsAndSwipes() {
        // The screen opens on the tab given by the "index" extra.
        CourseActivity screen = Robolectric.buildActivity(CourseActivity.class, new Intent().putExtra("index", 2)).setup().get();
        TextView title = screen.findViewById(R.id.tv_title);
        ViewPager pager = screen.findViewById(R.id.view_pager);
        RecyclerView tabs = screen.findViewById(R.id.rv);
        List<ZBean> tabData = ((BaseQuickAdapter<ZBean, ?>) tabs.getAdapter()).getData();
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        assertEquals("拼多多返利教程", title.getText().toString());
        // Each tutorial page shows only its own platform's block: page 2 shows the PDD block and
        // hides the Taobao one.
        View pdd = ((ViewPagerAdapter) pager.getAdapter()).getItem(2).getView();
        assertEquals(View.VISIBLE, pdd.findViewById(R.id.ll_pdd).getVisibility());
        assertEquals(View.GONE, pdd.findViewById(R.id.ll_tb).getVisibility());

        // The tab recycler is laid out so its first view holder exists to be clicked.
        tabs.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        tabs.layout(0, 0, 720, 400);
        // Tapping a tab moves the pager, changes the title and moves the mSel flag from the old
        // tab to the new one.
        tabs.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("淘宝返利教程", title.getText().toString());
        assertTrue(tabData.get(0).mSel);
        assertFalse(tabData.get(2).mSel);

        // A pager change made without a tap updates the title and selection in the same way.
        pager.setCurrentItem(5);
        assertEquals("其他返利教程", title.getText().toString());
        assertTrue(tabData.get(5).mSel);
        assertFalse(tabData.get(0).mSel);
        screen.findViewById(R.id.iv_back).performClick();
        assertTrue(screen.isFinishing());

        // the system recreates the pages (rotation, process death): each keeps its platform
        org.robolectric.android.controller.ActivityController<CourseActivity> again =
                Robolectric.buildActivity(CourseActivity.class, new Intent().putExtra("index", 2)).setup().recreate();
        // The ViewPager fragment adapter tags pages "android:switcher:<pager id>:<position>", so
        // this finds the restored page 2, which must still show the PDD block.
        View restored = again.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":2").getView();
        assertEquals(View.VISIBLE, restored.findViewById(R.id.ll_pdd).getVisibility());
        assertEquals(View.GONE, restored.findViewById(R.id.ll_tb).getVisibility());
    }
}
