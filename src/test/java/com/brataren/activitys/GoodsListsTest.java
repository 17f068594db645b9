/*
 * Starts each extra goods-list screen with Robolectric's full setup and checks what it shows once
 * the local server from AppTestSupport has answered. Each test restarts that server first, so
 * changes one test makes to ServerData, such as removed goods or a moved add_time, are gone for
 * the next test, and the class hook stops the server at the end. Lists fill asynchronously, so
 * every check polls through waitFor until the expected rows arrive. Rows are counted either by the
 * adapter's item count through count() or through BrandsTest.rows.
 */
package com.brataren.activitys;

import static com.brataren.activitys.AppTestSupport.waitFor;
import static com.brataren.activitys.BrandsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.zhemaiActivitys.BaoyouActivity;
import com.brataren.activitys.zhemaiActivitys.GoodContentActivity;
import com.brataren.activitys.zhemaiActivitys.GuangjieActivity;
import com.brataren.activitys.zhemaiActivitys.H5SimpleActivity;
import com.brataren.activitys.zhemaiActivitys.HongbaoGoodsListActivity;
import com.brataren.activitys.zhemaiActivitys.Jiaocheng2Activity;
import com.brataren.activitys.zhemaiActivitys.JinkouActivity;
import com.brataren.activitys.zhemaiActivitys.MustBuyActivity;
import com.brataren.activitys.zhemaiActivitys.ShangXinActivity;
import com.brataren.activitys.zhemaiActivitys.TourActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import server.ServerData;

/** The extra goods lists (cheap, new, imported, must-buy, red-packet goods), started as Android starts them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListsTest {
    @Before
    public void server() throws Exception {
        // Stopping before starting replaces any server still running, whether from another test
        // class or an earlier test here, with a fresh one holding unmodified data.
        AppTestSupport.stopServer();
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppTestSupport.stopServer();
    }

    /**
     * setup() runs create, start and resume and makes the screen visible, so the screen's first
     * requests have been sent by the time it is returned.
     */
    private static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * Returns -1 rather than failing while the screen has not yet set an adapter, so a waitFor
     * condition built on it simply stays false until data arrives.
     */
    private static int count(Activity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void theExtraListsShowTheirGoods() {
        // cheap goods, cheapest first
        BaoyouActivity cheap = start(BaoyouActivity.class);
        RecyclerView cheapList = cheap.findViewById(R.id.recyclerview);
        // The adapter check comes before rows() so the poll stays false until the list has been
        // given an adapter, then holds until all 8 goods are in it.
        assertTrue(waitFor(() -> cheapList.getAdapter() != null && rows(cheapList).size() == 8));
        List<Object> goods = rows(cheapList);
        assertEquals("6004", ((GoodsBean) goods.get(0)).num_iid);
        for (Object good : goods) {
            // coupon_price is a string parsed as a double, so a non-numeric price fails the test
            // with an exception rather than with an assertion message.
            assertTrue(Double.parseDouble(((GoodsBean) good).coupon_price) <= 50);
        }

        // new arrivals: a tab per category, a page of goods and the end row
        ShangXinActivity fresh = start(ShangXinActivity.class);
        // 11 adapter items: the first page of 10 goods plus the end row.
        assertTrue(waitFor(() -> count(fresh, R.id.recyclerview) == 11));
        assertEquals(7, ((ViewGroup) fresh.findViewById(R.id.ly_menu)).getChildCount());

        // imported goods: a page of the 10, and their number
        JinkouActivity imported = start(JinkouActivity.class);
        // This screen's list has its own id, recyclerview_jujia, so count() is pointed at that id
        // instead.
        assertTrue(waitFor(() -> count(imported, R.id.recyclerview_jujia) == 10));
        assertEquals("10", ((TextView) imported.findViewById(R.id.tv_allNums)).getText().toString());

        // must-buys: a page by discount, the header and 3 best sellers, the end row
        MustBuyActivity mustBuy = start(MustBuyActivity.class);
        // The sum, 15 items, keeps each part of the expected layout visible.
        assertTrue(waitFor(() -> count(mustBuy, R.id.recyclerview) == 10 + 1 + 3 + 1));
    }

    @Test
    public void newArrivalsKeepTheFirstPageWhenTheNextCountsNewGoods() {
        ShangXinActivity fresh = start(ShangXinActivity.class);
        RecyclerView list = fresh.findViewById(R.id.recyclerview);
        // The first page must be complete before the server data changes, so that only the
        // following request sees the changed add_time.
        assertTrue(waitFor(() -> count(fresh, R.id.recyclerview) == 11));
        // the newest good was added again since the first page came, so the next page counts 1 new
        ServerData.of(AppTestSupport.server()).getJSONArray("goods").stream()
                .map(g -> (com.alibaba.fastjson.JSONObject) g)
                .max(java.util.Comparator.comparing(g -> g.getString("add_time")))
                .get().put("add_time", "2099-01-01 00:00:00");
        // The list is scrolled to position 10, the end row, and then measured and laid out by hand
        // at 720 by 1280, so its child positions reflect that scroll before the listener runs.
        list.scrollToPosition(10);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        // mScrollListener is the single listener RecyclerView keeps for setOnScrollListener;
        // listeners added with addOnScrollListener live in a separate list. Calling onScrolled on
        // it directly with dy 10 triggers the screen's load-more check without a real fling.
        RecyclerView.OnScrollListener more = ReflectionHelpers.getField(list, "mScrollListener");
        more.onScrolled(list, 0, 10);
        // 21 = the first 10 goods, the next 10 and the end row: the first page is kept whole even
        // though the next request counts one more new good.
        assertTrue(waitFor(() -> count(fresh, R.id.recyclerview) == 21));
    }

    @Test
    public void redPacketGoodsShowTheUsersPacketAndFollowTheCategory() {
        AppTestSupport.signIn("13800000001");
        HongbaoGoodsListActivity screen = start(HongbaoGoodsListActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv);
        assertTrue(waitFor(() -> rows(list).size() == 10));
        TextView money = screen.findViewById(R.id.tv_hongbao_money);
        // The packet amount is polled separately, because the row count reaching 10 says nothing
        // about whether the money text has been set.
        assertTrue(waitFor(() -> "3.50".contentEquals(money.getText())));
        ViewGroup cates = screen.findViewById(R.id.ly_cates1);
        assertEquals(7, cates.getChildCount());
        // The fifth tab (index 4) is clicked through its tv_cate child. The list must then hold
        // exactly 3 goods, each of cate_id 4, so the rows are replaced rather than appended.
        cates.getChildAt(4).findViewById(R.id.tv_cate).performClick();
        assertTrue(waitFor(() -> rows(list).size() == 3));
        for (Object good : rows(list)) {
            assertEquals("4", ((GoodsBean) good).cate_id);
        }
    }

    @Test
    public void aListByMethodShowsTheCategorysHotWordsAndSaysWhenEmpty() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodContentActivity.class)
                .putExtra("title", "女装").putExtra("cate_id", "1").putExtra("method", "cate");
        GoodContentActivity screen = Robolectric.buildActivity(GoodContentActivity.class, intent).setup().get();
        // the category's 5 goods and the end row, its 2 hot words
        assertTrue(waitFor(() -> count(screen, R.id.recyclerview) == 6));
        assertEquals(2, ((ViewGroup) screen.findViewById(R.id.ly_hotkey)).getChildCount());

        // Deletes every cate_id 1 good from the server's data in place. The screen started before
        // keeps its rows, while a new screen built from the same intent gets no goods and must
        // show ly_no_data.
        ServerData.of(AppTestSupport.server()).getJSONArray("goods").removeIf(
                g -> "1".equals(((com.alibaba.fastjson.JSONObject) g).getString("cate_id")));
        GoodContentActivity empty = Robolectric.buildActivity(GoodContentActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> empty.findViewById(R.id.ly_no_data).getVisibility() == View.VISIBLE));
    }

    @Test
    public void tutorialsOpenTheirPagesAndTheTourScreenIsTitled() {
        Jiaocheng2Activity tutorials = start(Jiaocheng2Activity.class);
        assertEquals("教程", ((TextView) tutorials.findViewById(R.id.tv_title)).getText().toString());
        // The pdd entry is found by its view tag under the content root, not by an id. Under
        // Robolectric the click only records the intent, which getNextStartedActivity then takes.
        tutorials.findViewById(android.R.id.content).findViewWithTag("pdd").performClick();
        Intent page = shadowOf(tutorials).getNextStartedActivity();
        assertEquals(H5SimpleActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("拼多多返利教程", page.getStringExtra("title"));

        assertEquals("旅游返利", ((TextView) start(TourActivity.class).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void goShoppingHasATabPerCategoryAndTheFirstOnesHotGoods() {
        GuangjieActivity screen = start(GuangjieActivity.class);
        ViewGroup tabs = screen.findViewById(R.id.sc_kind_ll);
        // Polled because the tabs are added only after the category data arrives.
        assertTrue(waitFor(() -> tabs.getChildCount() == 7));
        ListView list = screen.findViewById(R.id.contetn_layou).findViewById(R.id.listView);
        // laid out, so that the header's grid gets its width (a thread waits for it)
        assertTrue(waitFor(() -> {
            BrandsTest.layOut(screen.getWindow().getDecorView());
            // Once a header view is added, ListView.getAdapter returns a wrapping adapter whose
            // count includes the header, hence 1 + 10. Layout is redone on every poll, because
            // views added after data arrives need their own layout pass.
            return list.getAdapter() != null && list.getAdapter().getCount() == 1 + 10;
        }));
    }
}
