/*
 * Opens NewGoodsDetailsActivity by tapping a good's row in MainActivity's home feed. MainActivity
 * is rebuilt before each test, and the server is started once for the class. openFromHome finds
 * the good's index by num_iid, lays out the feed so that row is bound, clicks it and builds the
 * detail from the Intent MainActivity recorded. It returns the controller so a test can also drive
 * the lifecycle. text reads a TextView, findPager searches a popup's view tree, and waitForStarted
 * polls MainActivity for its next start. Tests cover price texts, picture preview, collect and
 * uncollect, the collection and history screens, login on a signed-out collect, an off-shelf good,
 * and buying.
 */
package com.brataren.activitys;

import static com.brataren.activitys.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brataren.activitys.aa_ui.activity.NewBrowseActivity;
import com.brataren.activitys.aa_ui.activity.NewCollectionActivity;
import com.brataren.activitys.aa_ui.activity.NewGoodsDetailsActivity;
import com.brataren.activitys.aa_ui.adapter.NewBrowseParentAdapter;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.widget.HomePager;
import com.brataren.activitys.zhemaiActivitys.H5SimpleActivity;
import com.brataren.activitys.zhemaiActivitys.MainActivity;
import com.brataren.activitys.zhemaiActivitys.NewLoginActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import server.StandInServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.List;

/** The goods detail, opened from a good in the home feed, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {
    /**
     * Rebuilt before each test and shared with the helpers, which read the starts it records.
     */
    private MainActivity main;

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
        // No sign-in here; tests that need one call AppTestSupport.signIn before openFromHome.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the good with this id in the home feed and starts the detail with the intent the tap sends. */
    @SuppressWarnings("unchecked")
    private ActivityController<NewGoodsDetailsActivity> openFromHome(String goodsId) {
        ViewPager pager = main.findViewById(R.id.home_viewpager);
        HomePager home = (HomePager) pager.getAdapter().instantiateItem(pager, 0);
        RecyclerView feed = home.findViewById(R.id.recyclerview);
        assertTrue(waitFor(() -> feed.getAdapter().getItemCount() > 20));
        List<GoodsBean> goods = ((BaseQuickAdapter<GoodsBean, ?>) feed.getAdapter()).getData();
        int index = 0;
        // If the id is not among the loaded goods, this loop runs off the end and get throws
        // IndexOutOfBoundsException.
        while (!goods.get(index).num_iid.equals(goodsId)) {
            index++;
        }
        // An 8000-pixel height makes rows far down the feed bound; a shorter box could leave the
        // wanted row null.
        feed.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 720, 8000);
        // The adapter position is the data index plus 1, for the one row ahead of the goods; the
        // good at index 3 is tapped at position 4.
        feed.findViewHolderForAdapterPosition(1 + index).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(NewGoodsDetailsActivity.class, intent).setup();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsPicturesPriceCouponAndRebate() {
        NewGoodsDetailsActivity detail = openFromHome("1001").get();
        assertTrue(waitFor(() -> !text(detail, R.id.tv_price).isEmpty()));
        assertEquals("149.00", text(detail, R.id.tv_price));
        assertEquals("50元优惠券", text(detail, R.id.tv_price_you_hui));
        assertEquals("约返7.45元", text(detail, R.id.tv_fanli_money));
        assertEquals("加入收藏", text(detail, R.id.tv_collection));
        // The detail's picture list holds 3 pictures.
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    @Test
    public void picturePreviewAndGoingBackToTheMainScreen() {
        ActivityController<NewGoodsDetailsActivity> controller = openFromHome("1001");
        NewGoodsDetailsActivity detail = controller.get();
        assertTrue(waitFor(() -> !text(detail, R.id.tv_price).isEmpty()));
        RecyclerView pictures = detail.findViewById(R.id.rv);
        pictures.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        pictures.layout(0, 0, 720, 4000);
        // Tapping the first picture shows a preview PopupWindow, taken from the application's
        // shadow.
        pictures.findViewHolderForAdapterPosition(0).itemView.performClick();
        PopupWindow preview = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(waitFor(preview::isShowing));
        // The popup's pager is not reachable by id, so findPager searches its content view.
        ViewPager pages = findPager(preview.getContentView());
        assertEquals(3, pages.getAdapter().getCount());
        // The preview holds all 3 pictures and opens on the one tapped, index 0.
        assertEquals(0, pages.getCurrentItem());

        // This button finishes only the detail; main stays open.
        detail.findViewById(R.id.ll_go_to_index).performClick();
        assertTrue(waitFor(detail::isFinishing));
        assertFalse(main.isFinishing());
    }

    /**
     * Searches depth first in child order and returns the first ViewPager found, or null when the
     * tree has none.
     */
    private static ViewPager findPager(View root) {
        if (root instanceof ViewPager) {
            return (ViewPager) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ViewPager found = findPager(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void collectAndUncollectAreKeptOnTheServer() {
        AppTestSupport.signIn("13800000001");
        NewGoodsDetailsActivity detail = openFromHome("1001").get();
        assertTrue(waitFor(() -> "加入收藏".equals(text(detail, R.id.tv_collection))));
        detail.findViewById(R.id.tv_collection).performClick();
        assertTrue(waitFor(() -> "已收藏".equals(text(detail, R.id.tv_collection))));

        // Each reopen is a new activity, so the label it shows comes from freshly loaded state.
        NewGoodsDetailsActivity again = openFromHome("1001").get();
        assertTrue(waitFor(() -> "已收藏".equals(text(again, R.id.tv_collection))));
        again.findViewById(R.id.tv_collection).performClick();
        assertTrue(waitFor(() -> "加入收藏".equals(text(again, R.id.tv_collection))));

        NewGoodsDetailsActivity third = openFromHome("1001").get();
        // The wait is on the price, because the label "加入收藏" is also the text before loading;
        // waiting on it could pass too early.
        assertTrue(waitFor(() -> !text(third, R.id.tv_price).isEmpty()));
        assertEquals("加入收藏", text(third, R.id.tv_collection));
    }

    /** A good collected on the detail is in the me tab's collection list; a viewed good heads today's history. */
    @Test
    public void collectedAndViewedGoodsShowInTheCollectionListAndTheHistory() {
        AppTestSupport.signIn("13800000001");
        NewGoodsDetailsActivity detail = openFromHome("2004").get();
        assertTrue(waitFor(() -> "加入收藏".equals(text(detail, R.id.tv_collection))));
        detail.findViewById(R.id.tv_collection).performClick();
        assertTrue(waitFor(() -> "已收藏".equals(text(detail, R.id.tv_collection))));

        // getOriginAdapter reads the adapter behind SwipeRecyclerView's wrapper; the count of 3
        // includes the good just collected.
        SwipeRecyclerView list = Robolectric.buildActivity(NewCollectionActivity.class).setup().get().findViewById(R.id.swipe_rv);
        assertTrue(waitFor(() -> list.getOriginAdapter().getItemCount() == 3));
        RecyclerView days = Robolectric.buildActivity(NewBrowseActivity.class).setup().get().findViewById(R.id.parent_rv);
        NewBrowseParentAdapter history = (NewBrowseParentAdapter) days.getAdapter();
        assertTrue(waitFor(() -> history.getData().size() == 3));
        // The first day group is today's, as LocalDate.toString prints it in yyyy-MM-dd form.
        assertEquals(LocalDate.now().toString(), history.getData().get(0).date);
    }

    @Test
    public void signedOutCollectAsksForLogin() {
        // This test makes no signIn call, so the collect tap must ask for login.
        NewGoodsDetailsActivity detail = openFromHome("1001").get();
        assertTrue(waitFor(() -> !text(detail, R.id.tv_price).isEmpty()));
        detail.findViewById(R.id.tv_collection).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());
        // The label stays "加入收藏", so a signed-out tap does not collect.
        assertEquals("加入收藏", text(detail, R.id.tv_collection));
    }

    @Test
    public void offShelfGoodClosesTheDetail() {
        // Good 4004 is served as off the shelf: the detail finishes itself and shows the toast.
        NewGoodsDetailsActivity detail = openFromHome("4004").get();
        assertTrue(waitFor(detail::isFinishing));
        assertEquals("该商品已下架", ShadowToast.getTextOfLatestToast());
    }

    /** Buying waits for the tip popup, then the main screen opens the good; no shop app opens, so its page shows. */
    @Test
    public void buyingOpensTheShopPageWhenTheShopAppCannotOpen() {
        AppTestSupport.signIn("13800000001");
        NewGoodsDetailsActivity tmall = openFromHome("1001").get();
        assertTrue(waitFor(() -> !text(tmall, R.id.tv_price).isEmpty()));
        // The buy tap first shows a tip popup; the start comes only after the popup shows, then
        // hides within the 5000 limit.
        tmall.findViewById(R.id.tv_buy).performClick();
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(waitFor(tip::isShowing));
        assertTrue(waitFor(() -> !tip.isShowing(), 5000));
        // The start happens after the popup, so it is polled for instead of read at once.
        Intent page = waitForStarted();
        assertEquals(H5SimpleActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://localhost:" + StandInServer.DEFAULT_PORT + "/quan/1001", page.getStringExtra("url"));
        // The fetched page must show the title, the price after coupon and the coupon value.
        String shown = AppTestSupport.read(page.getStringExtra("url"));
        assertTrue(shown, shown.contains("雪纺碎花连衣裙女夏季新款收腰显瘦中长裙") && shown.contains("券后价 ¥149.00")
                && shown.contains("优惠券 ¥50.00"));

        NewGoodsDetailsActivity jd = openFromHome("5004").get();
        assertTrue(waitFor(() -> !text(jd, R.id.tv_price).isEmpty()));
        // For this good the buy action is ll_btn_right, and the page title extra is "京东".
        jd.findViewById(R.id.ll_btn_right).performClick();
        page = waitForStarted();
        assertEquals(H5SimpleActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("京东", page.getStringExtra("title"));
        assertEquals("http://localhost:" + StandInServer.DEFAULT_PORT + "/quan/5004", page.getStringExtra("url"));

        // a shop with no app stand-in (Douyin): its page at once
        NewGoodsDetailsActivity douyin = openFromHome("1004").get();
        assertTrue(waitFor(() -> !text(douyin, R.id.tv_price).isEmpty()));
        // No popup wait here: the page start is polled for straight after the tap.
        douyin.findViewById(R.id.tv_buy).performClick();
        page = waitForStarted();
        assertEquals(H5SimpleActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://localhost:" + StandInServer.DEFAULT_PORT + "/quan/1004", page.getStringExtra("url"));
    }

    private Intent waitForStarted() {
        Intent[] started = new Intent[1];
        // The 6000 limit is longer than the 5000 allowed for the tip popup to close, so the start
        // that follows it is still caught.
        assertTrue(waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null, 6000));
        return started[0];
    }
}
