/*
 * Drives QuanContentActivity the way ItemClickEvent opens it from the home feed. The server is
 * started once for the class, and MainActivity is rebuilt after each test's sign-in. Every test
 * goes through open: it finds the good by num_iid in the first home page's feed, calls
 * ItemClickEvent.onClick, and builds the detail from the Intent that MainActivity recorded.
 * started then takes the next Intent the detail itself starts. Tests check shown texts, list rows,
 * the links started by buy, share, shop and collect taps, an off-shelf good closing, and clipboard
 * text arriving as a ResponseHolder with code 10017, gathered in copied.
 */
package com.brataren.activitys;

import static com.brataren.activitys.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.event.ResponseHolder;
import com.brataren.activitys.utils.ItemClickEvent;
import com.brataren.activitys.widget.HomePager;
import com.brataren.activitys.zhemaiActivitys.H5SimpleActivity;
import com.brataren.activitys.zhemaiActivitys.H5viewActivity;
import com.brataren.activitys.zhemaiActivitys.MainActivity;
import com.brataren.activitys.zhemaiActivitys.QuanContentActivity;
import com.brataren.activitys.zhemaiActivitys.QuanTaoboActivity;
import com.brataren.activitys.zhemaiActivitys.StoreDetailsActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/** The older coupon-goods detail, opened as the H5 bridge opens a good (ItemClickEvent), against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CouponGoodsTest {
    /**
     * Expected links are built from this base, for example HOST + "/quan/4003", so they follow
     * StandInServer.DEFAULT_PORT.
     */
    private static final String HOST = "http://localhost:" + StandInServer.DEFAULT_PORT;
    private MainActivity main;
    /**
     * Payloads of code-10017 events received while this instance is registered on EventBus; only
     * the last test reads it.
     */
    private final List<Object> copied = new ArrayList<>();

    /**
     * Gets events only between the register and unregister calls in
     * offShelfGoodClosesAndTheCopiedTextIsPassedOn, and keeps only code 10017, so other
     * ResponseHolder codes leave copied unchanged.
     */
    @Subscribe
    public void onCode(ResponseHolder holder) {
        if (holder.code == 10017) {
            copied.add(holder.data);
        }
    }

    @BeforeClass
    public static void server() throws Exception {
        // Runs once before any @Before, so every test in the class talks to one server instance.
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppTestSupport.stopServer();
    }

    @Before
    public void signIn() {
        // Signs in before MainActivity is built, so the home screen and every screen opened from
        // it start signed in.
        AppTestSupport.signIn("13800000001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the home good with this id through ItemClickEvent, and starts the screen it asks for. */
    @SuppressWarnings("unchecked")
    private QuanContentActivity open(String goodsId) {
        ViewPager pager = main.findViewById(R.id.home_viewpager);
        // Position 0 yields the first home page; the cast holds only while that page is a
        // HomePager.
        HomePager home = (HomePager) pager.getAdapter().instantiateItem(pager, 0);
        RecyclerView feed = home.findViewById(R.id.recyclerview);
        // Over 20 rows must be loaded first; if the id is not among them, nothing is clicked and
        // the Intent used below is null.
        assertTrue(waitFor(() -> feed.getAdapter().getItemCount() > 20));
        for (GoodsBean bean : ((BaseQuickAdapter<GoodsBean, ?>) feed.getAdapter()).getData()) {
            // Every bean with a matching id is clicked, but only the first Intent recorded is used
            // below.
            if (bean.num_iid.equals(goodsId)) {
                new ItemClickEvent(main).onClick(bean);
            }
        }
        // Building from the recorded Intent gives the detail exactly the extras the ItemClickEvent
        // path sends; setup runs create, start and resume.
        return Robolectric.buildActivity(QuanContentActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static Intent started(Activity screen) {
        Intent[] next = new Intent[1];
        // The one-slot array lets the lambda keep the Intent it polls for; getNextStartedActivity
        // consumes each Intent, so repeated calls walk through later starts in order.
        assertTrue(waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null));
        return next[0];
    }

    private static String text(Activity screen, int id) {
        // The cast to TextView means an id of any other view type throws ClassCastException.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void couponGoodShowsDetailAndRecommendationsAndOpensTheShop() {
        QuanContentActivity quan = open("4003");
        // The button label marks the detail as loaded, so price and rebate are then read without
        // waiting.
        assertTrue(waitFor(() -> "领券购买".equals(text(quan, R.id.tv_text))));
        assertEquals("74.88", text(quan, R.id.tv_money));
        assertEquals("约返¥3.12元", text(quan, R.id.tv_fan));
        RecyclerView list = quan.findViewById(R.id.cecycleView);
        // head, 3 detail pictures, the marker and the other 4 goods of the category
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 + 3 + 1 + 4));

        quan.findViewById(R.id.ly_buy).performClick();
        Intent page = started(quan);
        assertEquals(H5SimpleActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(HOST + "/quan/4003", page.getStringExtra("url"));

        quan.findViewById(R.id.iv_share).performClick();
        Intent share = started(quan);
        assertEquals(H5viewActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getStringExtra("url").endsWith("/YaoQingActivity/money_share?goods_id=4003"));

        // Without an exact measure and layout the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition(0) returns null; the tall 720 by 4000 box binds the
        // head row.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ly_to_taobao).performClick();
        // The Taobao tap starts QuanTaoboActivity; building it and reading its own next start
        // checks that it forwards the same /quan/4003 link the buy button opens.
        QuanTaoboActivity taobao = Robolectric.buildActivity(QuanTaoboActivity.class, started(quan)).setup().get();
        assertEquals(HOST + "/quan/4003", started(taobao).getStringExtra("url"));
    }

    @Test
    public void couponGoodShowsItsShortTitleWhole() {
        QuanContentActivity quan = open("4003");
        RecyclerView list = quan.findViewById(R.id.cecycleView);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1));
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        // Position 0 is the head row, the first of the counts checked in the previous test.
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title);
        // after the shop's icon, all of "手撕牛肉干内蒙古风干牛肉500g"
        assertTrue(title.getText().toString(), title.getText().toString().endsWith("牛肉500g"));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void collectIsKeptAndTheShopListsItsGoods() {
        QuanContentActivity quan = open("4003");
        // Either tag means the collect state has loaded; only then does the next line require the
        // not-collected "0".
        assertTrue(waitFor(() -> "1".equals(quan.findViewById(R.id.iv_collect).getTag()) || "0".equals(quan.findViewById(R.id.iv_collect).getTag())));
        assertEquals("0", quan.findViewById(R.id.iv_collect).getTag());
        quan.findViewById(R.id.iv_collect).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // A second detail for the same good reads the collect state anew, so tag "1" there shows
        // the collect outlived the first screen.
        QuanContentActivity again = open("4003");
        assertTrue(waitFor(() -> "1".equals(again.findViewById(R.id.iv_collect).getTag())));

        // The shop tap is made on the first screen, quan, not on again.
        RecyclerView list = quan.findViewById(R.id.cecycleView);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1));
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        // The market row in the head opens StoreDetailsActivity, built from the Intent quan
        // started.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ry_market).performClick();
        StoreDetailsActivity shop = Robolectric.buildActivity(StoreDetailsActivity.class, started(quan)).setup().get();
        RecyclerView goods = shop.findViewById(R.id.recyclerView);
        // The list reference is taken once, so the wait below sees new rows only if they are added
        // to this same list.
        List<GoodsBean> shopGoods = ((BaseQuickAdapter<GoodsBean, ?>) goods.getAdapter()).getData();
        // The shop must list exactly one good, 4003, the one whose detail opened it.
        assertTrue(waitFor(() -> shopGoods.size() == 1 && "4003".equals(shopGoods.get(0).num_iid)));
    }

    @Test
    public void offShelfGoodClosesAndTheCopiedTextIsPassedOn() {
        // Good 4004 is served as off the shelf: the detail finishes itself and shows the toast
        // checked below.
        QuanContentActivity gone = open("4004");
        assertTrue(waitFor(gone::isFinishing));
        assertEquals("该商品已下架", ShadowToast.getTextOfLatestToast());

        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard is filled before the open, so the detail finds the text when it starts.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "【淘宝】手撕牛肉干 领券立减"));
        // Registered only around this open, so events from earlier steps are not gathered; the
        // finally block unregisters even when the wait fails, so later tests don't deliver into
        // this instance.
        EventBus.getDefault().register(this);
        try {
            open("4003");
            assertTrue(waitFor(() -> copied.contains("【淘宝】手撕牛肉干 领券立减")));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
