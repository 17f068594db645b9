/*
 * These Robolectric tests drive the browse history grouped by day and the older collection,
 * seen-goods and saved-browse screens, then check the effect in the server's data,
 * SharedPreferences or the local goods database. Server-backed tests sign in as 13800000001, whose
 * records are filed under key 1001. They poll with waitFor because replies arrive off the main
 * thread. The swipe-delete, row-tap and layout helpers come from CollectionTest, and each lays a
 * list out first so its view holders exist.
 */
package com.brataren.activitys;

import static com.brataren.activitys.AppTestSupport.findText;
import static com.brataren.activitys.AppTestSupport.waitFor;
import static com.brataren.activitys.CollectionTest.swipeDelete;
import static com.brataren.activitys.CollectionTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.brataren.activitys.aa_ui.activity.NewBrowseActivity;
import com.brataren.activitys.aa_ui.activity.NewGoodsDetailsActivity;
import com.brataren.activitys.aa_ui.adapter.NewBrowseParentAdapter;
import com.brataren.activitys.dadabase.DBManager;
import com.brataren.activitys.dadabase.GoodDBManager;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.data.PinpaiNewBean;
import com.brataren.activitys.utils.SaveGoodToDB;
import com.brataren.activitys.utils.SharePrefrenceUtil;
import com.brataren.activitys.zhemaiActivitys.BrowseActivity;
import com.brataren.activitys.zhemaiActivitys.CollectActivity;
import com.brataren.activitys.zhemaiActivitys.HistoryActivity;
import com.brataren.activitys.zhemaiActivitys.MainActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.ServerData;

/** Browse history (the server's, by day) and the older screens on the local goods database. */
@RunWith(RobolectricTestRunner.class)
public class BrowseHistoryTest {
    /** Each test starts from the seeded data. */
    @Before
    public void server() throws Exception {
        // Stopping before starting means every test's start follows a stop, whichever test ran
        // before it. Deletions made by one test therefore cannot reach the next.
        AppTestSupport.stopServer();
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        // Runs once after the last test, so no server from this class is left running for later
        // classes.
        AppTestSupport.stopServer();
    }

    /**
     * Walks from ServerData down to user 1001's browse records again on every call, so each poll
     * inside waitFor sees the server at that moment.
     */
    private static JSONArray browse() {
        return ServerData.of(AppTestSupport.server()).getJSONObject("browse").getJSONArray("1001");
    }

    /**
     * Each day row holds its own swipe list of goods. The parent list is laid out first because
     * findViewHolderForAdapterPosition yields null for rows that have not been laid out.
     */
    private static SwipeRecyclerView day(RecyclerView days, int position) {
        CollectionTest.layOut(days);
        return days.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.swipe_rv);
    }

    @Test
    public void historyByDayFromTheHomeRecordButtonDeletesAndOpensAGood() {
        AppTestSupport.signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_record).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The browse screen is built from the intent the record button started, so it gets
        // whatever extras MainActivity put in.
        NewBrowseActivity screen = Robolectric.buildActivity(NewBrowseActivity.class, intent).setup().get();
        RecyclerView days = screen.findViewById(R.id.parent_rv);
        NewBrowseParentAdapter adapter = (NewBrowseParentAdapter) days.getAdapter();
        // The seed holds three records, two on the first day and one on the second. That total is
        // shown below: deleting the second day's only good leaves 2 on the server.
        assertTrue(waitFor(() -> adapter.getData().size() == 2));
        assertEquals("2024-06-21", adapter.getData().get(0).date);
        assertEquals(2, adapter.getData().get(0).datas.size());

        // Row 1 of the first day is the good with num_iid 2002, so the started intent must carry
        // that id to the goods detail screen.
        tapRow(day(days, 0), 1);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewGoodsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2002", detail.getStringExtra("num_iid"));

        // the last good of a day takes its day with it; an emptied history shows the empty view
        swipeDelete(day(days, 1), 0);
        // The second day held one good, so deleting it removes the whole day: 2 days become 1, and
        // the server drops from 3 records to 2.
        assertTrue(waitFor(() -> adapter.getData().size() == 1));
        assertEquals(2, browse().size());
        swipeDelete(day(days, 0), 0);
        assertTrue(waitFor(() -> browse().size() == 1));
        // Idles the main looper so the posted refresh of the inner list runs before its count is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // day() is called again inside the poll because relayout can rebind the holder to a new
        // inner list.
        assertTrue(waitFor(() -> day(days, 0).getOriginAdapter().getItemCount() == 1));
        swipeDelete(day(days, 0), 0);
        // The failure message prints the records still left, so a stuck delete shows what
        // remained.
        assertTrue("left " + browse(), waitFor(() -> browse().isEmpty()));
        // Once the last record is gone, the screen hides the parent list and shows ll_no_data
        // instead.
        assertTrue(waitFor(() -> screen.findViewById(R.id.parent_rv).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals(0, browse().size());
    }


    @Test
    public void olderCollectionScreenDeletesAfterConfirmingAndShowsBrands() {
        AppTestSupport.signIn("13800000001");
        CollectActivity screen = Robolectric.buildActivity(CollectActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.listView);
        // two goods and the load-more row
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3));
        // getView(0, null, list) inflates a fresh row for item 0 rather than finding the one on
        // screen. Its delete button still acts on the adapter's first good.
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_delete).performClick();
        // The delete waits for the dialog; tapping the button labelled 是 confirms it.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是").performClick();
        // The adapter count falls from 3 to 2: one good plus the load-more row.
        assertEquals(2, list.getAdapter().getCount());
        // the list was told of the removal, so it shows one good fewer
        assertEquals(2, list.getCount());
        JSONArray collections = ServerData.of(AppTestSupport.server()).getJSONObject("collections").getJSONArray("1001");
        assertTrue(waitFor(() -> collections.size() == 1));
        // The good left on the server is 2001, so the first row was the other collection.
        assertEquals("2001", collections.getJSONObject(0).getString("goods_id"));

        screen.findViewById(R.id.tv_pinpai).performClick();
        // The brand tab swaps the list's content for PinpaiNewBean items, which arrive
        // asynchronously.
        assertTrue(waitFor(() -> list.getAdapter().getItem(0) instanceof PinpaiNewBean));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("1", ((PinpaiNewBean) list.getAdapter().getItem(0)).id);
    }

    @Test
    public void olderCollectionScreenKeepsBrandsOutOfTheGoodsWhenTheTabIsChosenBackWhileTheyLoad() {
        AppTestSupport.signIn("13800000001");
        CollectActivity screen = Robolectric.buildActivity(CollectActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.listView);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3));
        // brands asked for, then back to the goods before they come
        screen.findViewById(R.id.tv_pinpai).performClick();
        screen.findViewById(R.id.tv_good).performClick();
        // This condition never holds, so the call simply waits 1500 ms and gives the late brand
        // reply time to arrive.
        waitFor(() -> false, 1500);
        // Still 3 rows (two goods plus load-more), so the late brands did not land in the goods
        // list.
        assertEquals(3, list.getAdapter().getCount());
        screen.findViewById(R.id.tv_pinpai).performClick();
        // Choosing brands again fills the list at once with the two brands, first id "1".
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("1", ((PinpaiNewBean) list.getAdapter().getItem(0)).id);
    }

    /** A good as the coupon-goods screen has it when it stores it as seen. */
    private static GoodsBean seen(String id) {
        GoodsBean good = new GoodsBean();
        good.setGoods_id(id);
        // num_iid is set equal to goods_id because the later checks read num_iid back from the
        // stored goods.
        good.num_iid = id;
        good.taobao_title = "good " + id;
        good.pict_url = "/img/goods/" + id + ".png";
        good.shop_type = "0";
        good.goods_type = "5";
        good.show_type = "1";
        good.moneyLimit = "";
        good.super_money = "5";
        good.price = "99.00";
        good.taobao_price = "104.00";
        return good;
    }

    @Test
    public void seenGoodsAreStoredOnceListedWithoutOffShelfOnesAndDeleted() {
        Context app = RuntimeEnvironment.getApplication();
        // Saving 1001 twice leaves one stored row; with 9999 added the database holds 2 goods.
        SaveGoodToDB.save(app, seen("1001"));
        SaveGoodToDB.save(app, seen("1001"));
        SaveGoodToDB.save(app, seen("9999"));
        assertEquals(2, SaveGoodToDB.getAllGoods(app).size());

        HistoryActivity screen = Robolectric.buildActivity(HistoryActivity.class, new Intent(app, HistoryActivity.class)).setup().get();
        ListView list = screen.findViewById(R.id.listView);
        // 9999 is no longer sold: the status check drops it
        assertTrue(waitFor(() -> list.getAdapter() != null));
        // Only 1001 is listed, and it is also the first good left in the database.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("1001", SaveGoodToDB.getAllGoods(app).get(0).num_iid);

        // Deleting here needs no dialog: the row vanishes from the adapter and the database at
        // once.
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_delete).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(SaveGoodToDB.getAllGoods(app).isEmpty());
    }

    @Test
    public void savedBrowseListDeletesAndKeepsTheRest() {
        Context app = RuntimeEnvironment.getApplication();
        // The screen reads the history key as a JSON array at setup. That is why the count below
        // needs no waitFor.
        SharePrefrenceUtil.save(app, "history", "[{\"num_iid\":\"1001\",\"title\":\"a\",\"shop_type\":\"1\"},"
                + "{\"num_iid\":\"1002\",\"title\":\"b\",\"shop_type\":\"0\"}]");
        BrowseActivity screen = Robolectric.buildActivity(BrowseActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv);
        assertEquals(2, list.getAdapter().getItemCount());
        // The list is laid out so that row 0 has a view holder whose delete button can be clicked.
        CollectionTest.layOut(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        // The stored string is rewritten on delete: 1002 stays and 1001 is gone.
        assertTrue(SharePrefrenceUtil.get(app, "history").contains("1002"));
        assertTrue(!SharePrefrenceUtil.get(app, "history").contains("1001"));
    }

    @Test
    public void theLocalDatabaseMadeByOneHelperServesTheOther() {
        Context app = RuntimeEnvironment.getApplication();
        SaveGoodToDB.save(app, seen("1001"));
        DBManager users = new DBManager(app);
        users.initDb();
        assertEquals("用户名", users.query().getUsername());
        users.closeDB();
        GoodDBManager goods = new GoodDBManager(app);
        assertEquals("1001", goods.query().get(0).num_iid);
        goods.closeDB();
    }
}
