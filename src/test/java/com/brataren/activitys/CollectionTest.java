/*
 * These tests drive the collection tab and its price-tracking detail, and the collection list
 * reached from the me tab, against the server's seeded collections for user 1001. The server is
 * restarted before every test, so each one starts from the same two collections. The static
 * helpers layOut, swipeDelete and tapRow are also used by BrowseHistoryTest. Each lays a list out
 * at a fixed size so that view holders for its rows exist before they are tapped or swiped.
 */
package com.brataren.activitys;

import static com.brataren.activitys.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brataren.activitys.aa_ui.activity.CollectionDetailsActivity;
import com.brataren.activitys.aa_ui.activity.NewCollectionActivity;
import com.brataren.activitys.aa_ui.activity.NewGoodsDetailsActivity;
import com.brataren.activitys.aa_ui.adapter.CollectionAdapter;
import com.brataren.activitys.aa_ui.adapter.NewCollectionAdapter;
import com.brataren.activitys.utils.ZUtil;
import com.brataren.activitys.zhemaiActivitys.MainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ServerData;

/** The collection tab with its price-tracking detail, and the me tab's collection list, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {
    /** Each test starts from the seeded collections. */
    @Before
    public void server() throws Exception {
        AppTestSupport.stopServer();
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppTestSupport.stopServer();
    }

    /** The seeded user 13800000001's collections on the server. */
    private static JSONArray collections() {
        // Walks from ServerData down to user 1001's collections again on every call.
        return ServerData.of(AppTestSupport.server()).getJSONObject("collections").getJSONArray("1001");
    }

    static void layOut(View view) {
        // An exact 720 by 4000 size makes the RecyclerView lay out and create holders for every
        // row that fits. The tall height keeps all the seeded rows inside it.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 4000);
    }

    /** Opens row position's right swipe menu and taps its first item ("删除"). */
    static void swipeDelete(SwipeRecyclerView list, int position) {
        layOut(list);
        // A duration of 0 opens the menu without animation. The idle after it runs any posted
        // layout before the menu is read.
        list.smoothOpenRightMenu(position, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup row = (ViewGroup) list.findViewHolderForAdapterPosition(position).itemView;
        ViewGroup menu = row.findViewById(R.id.swipe_right);
        // Child 0 of the right menu is the delete item.
        menu.getChildAt(0).performClick();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the row's own view, inside the swipe layout that the list wraps it in. */
    static void tapRow(RecyclerView list, int position) {
        layOut(list);
        // The swipe layout wraps the row, so the click listener sits on swipe_content's first
        // child, not on itemView.
        ViewGroup content = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.swipe_content);
        content.getChildAt(0).performClick();
    }

    @Test
    public void collectionTabListsDeletesAndOpensTheDetail() {
        AppTestSupport.signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_shopping_cart).performClick();
        // Idles the looper so the fragment shown by the cart tap is attached before its list is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup pages = main.findViewById(R.id.fragmentRoot);
        // The newest page added to fragmentRoot is its last child.
        SwipeRecyclerView list = pages.getChildAt(pages.getChildCount() - 1).findViewById(R.id.rv);
        // The list is cast to SwipeMenuRecyclerView to reach getOriginAdapter, which returns the
        // app's own adapter.
        CollectionAdapter adapter = (CollectionAdapter) ((com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView) list).getOriginAdapter();
        assertTrue(waitFor(() -> adapter.getItemCount() == 2));
        assertEquals("1003", adapter.getDatas().get(0).goods_sign);

        // Deleting row 1 of 2 leaves one row on screen and one collection on the server.
        swipeDelete(list, 1);
        assertTrue(waitFor(() -> adapter.getItemCount() == 1));
        assertEquals(1, collections().size());

        tapRow(list, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CollectionDetailsActivity.class.getName(), intent.getComponent().getClassName());
        CollectionDetailsActivity detail = Robolectric.buildActivity(CollectionDetailsActivity.class, intent).setup().get();
        // The detail loads its good asynchronously; the shop info names it once the reply is
        // shown.
        assertTrue(waitFor(() -> text(detail, R.id.tv_shop_info).contains("纯棉短袖T恤")));
        assertEquals("已收藏", text(detail, R.id.tv_sc));
    }

    @Test
    public void detailUncollectsCollectsAgainAndResetsTheWait() {
        AppTestSupport.signIn("13800000001");
        // The id extra 1 selects the collection the detail screen loads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectionDetailsActivity.class).putExtra("id", "1");
        CollectionDetailsActivity detail = Robolectric.buildActivity(CollectionDetailsActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> "已收藏".equals(text(detail, R.id.tv_sc))));

        // Uncollecting removes this collection, and only 2001, the other one, is left on the
        // server.
        detail.findViewById(R.id.ll_sc).performClick();
        assertTrue(waitFor(() -> "收藏并提醒我购买".equals(text(detail, R.id.tv_sc))));
        assertEquals("2001", collections().getJSONObject(0).getString("goods_id"));
        assertEquals(1, collections().size());

        detail.findViewById(R.id.ll_sc).performClick();
        // Collecting again puts 1003 first on the server, and the label counts 59 minutes down to
        // the reminder.
        assertTrue(waitFor(() -> "已收藏,59分钟后提醒你".equals(text(detail, R.id.tv_sc))));
        assertEquals("1003", collections().getJSONObject(0).getString("goods_id"));

        // buying within the hour: the refreshed collection says how long is left and offers a reset
        String halfAnHourAgo = java.time.LocalDateTime.now().minusMinutes(30)
                .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        // add_time is moved 30 minutes into the past, so the buy tap finds the hour not yet over.
        collections().getJSONObject(0).put("add_time", halfAnHourAgo);
        detail.findViewById(R.id.ll_buy).performClick();
        View tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(waitFor(() -> ((android.widget.TextView) tip.findViewById(R.id.tv_sure)).getText().toString().contains("重置")));
        tip.findViewById(R.id.tv_sure).performClick();
        // Resetting writes a new add_time to the server, so the value no longer equals the one set
        // above.
        assertTrue(waitFor(() -> !halfAnHourAgo.equals(collections().getJSONObject(0).getString("add_time"))));
    }

    @Test
    public void meTabListDeletesByTheSwipeMenuAndOpensTheGood() {
        AppTestSupport.signIn("13800000001");
        NewCollectionActivity screen = Robolectric.buildActivity(NewCollectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewCollectionActivity.class)).setup().get();
        SwipeRecyclerView list = screen.findViewById(R.id.swipe_rv);
        NewCollectionAdapter adapter = (NewCollectionAdapter) list.getOriginAdapter();
        assertTrue(waitFor(() -> adapter.getItemCount() == 2));

        // Deleting row 0 of 2 leaves 2001 as the only collection, both on screen and on the
        // server.
        swipeDelete(list, 0);
        assertTrue(waitFor(() -> adapter.getItemCount() == 1));
        assertEquals("2001", collections().getJSONObject(0).getString("goods_id"));
        assertEquals(1, collections().size());

        tapRow(list, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewGoodsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2001", detail.getStringExtra("num_iid"));
    }

    @Test
    public void meTabListLoadsMoreOnceAnEmptyListIsReloadedFull() {
        AppTestSupport.signIn("13800000001");
        // The collections are cleared before the screen opens, so its first load shows the empty
        // view.
        collections().clear();
        NewCollectionActivity screen = Robolectric.buildActivity(NewCollectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewCollectionActivity.class)).setup().get();
        NewCollectionAdapter adapter = (NewCollectionAdapter) ((SwipeRecyclerView) screen.findViewById(R.id.swipe_rv)).getOriginAdapter();
        assertTrue(waitFor(() -> screen.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE));

        // 21 collections: the reload notice shows a full first page, and loading more the 21st
        JSONArray goods = ServerData.of(AppTestSupport.server()).getJSONArray("goods");
        for (int i = 0; i < 21; i++) {
            // The entries borrow the first 21 goods' ids, so the seeded goods list must hold at
            // least 21.
            collections().add(new JSONObject().fluentPut("id", "c" + i).fluentPut("goods_id", goods.getJSONObject(i).getString("goods_id"))
                    .fluentPut("search_id", "").fluentPut("add_time", "2024-06-20 09:30:00"));
        }
        // Sent with no payload, this message makes the open screen reload. The first page then
        // fills with 20 rows.
        ZUtil.sendMsg(10040, null);
        assertTrue(waitFor(() -> adapter.getItemCount() == 20));
        SmartRefreshLayout refresh = screen.findViewById(R.id.swipeRefresh);
        // Polls until autoLoadMore returns true, meaning the layout accepted the load-more
        // trigger. That load brings the 21st row.
        assertTrue(waitFor(refresh::autoLoadMore));
        assertTrue(waitFor(() -> adapter.getItemCount() == 21));
    }

    @Test
    public void signedOutTheListIsEmptyAndAsksForLogin() {
        // No one signs in here, so the screen shows a login toast, hides the list and shows the
        // empty view.
        NewCollectionActivity screen = Robolectric.buildActivity(NewCollectionActivity.class).setup().get();
        assertTrue(waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.GONE, screen.findViewById(R.id.swipe_rv).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_no_data).getVisibility());
    }
}
