/*
 * Drives the search flow under Robolectric against the test server that AppTestSupport starts once
 * per class: the home search box opens SearchInfoActivity, a keyboard search there starts
 * SearchResultActivity, and tapping a result starts NewGoodsDetailsActivity. Each step builds the
 * next activity from the intent the previous one recorded, which
 * shadowOf(...).getNextStartedActivity() pops, so a helper such as search must run before the next
 * screen is built. The helpers read state straight from views, adapters and private fields through
 * ReflectionHelpers, and waitFor polls until the asynchronous loads settle. History and the chosen
 * platform outlive a screen, so a freshly built SearchInfoActivity shows what an earlier one
 * stored.
 */
package com.brataren.activitys;

import static com.brataren.activitys.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.brataren.activitys.aa_ui.activity.NewGoodsDetailsActivity;
import com.brataren.activitys.aa_ui.activity.SearchInfoActivity;
import com.brataren.activitys.aa_ui.activity.SearchResultActivity;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.data.SearchGoodBean;
import com.brataren.activitys.ui.pop.CommonTipPopup;
import com.brataren.activitys.ui.pop.Pdd2Popup;
import com.brataren.activitys.ui.pop.SearchOptionsPop;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.ServerData;

/** Search from the home search box: the input screen (history, platform) and the result list. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Starts the server once for all tests in the class, before any screen issues a request.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    /**
     * Stops the class's server after the last test.
     */
    @AfterClass
    public static void stopServer() {
        AppTestSupport.stopServer();
    }

    /** The search input screen as the home search box opens it. */
    private static SearchInfoActivity openFromHome() {
        // setup() runs create, start and resume, so views exist and click listeners are attached
        // before the click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Under Robolectric the click only records the start intent, and no activity is launched.
        main.findViewById(R.id.ly_home_search).performClick();
        // Building from that recorded intent gives the input screen exactly the extras the home
        // box set.
        return Robolectric.buildActivity(SearchInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Types the key and presses the keyboard's search key; returns the intent the screen sent. */
    private static Intent search(android.app.Activity screen, String key) {
        EditText edit = screen.findViewById(R.id.et_search);
        edit.setText(key);
        // Calls the editor-action path the keyboard's search key uses; when the screen starts
        // nothing, as with a blank key on the result screen, the returned intent is null and
        // callers ignore it.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Opens the result screen directly with the "key" and "queryType" extras, skipping the input
     * screen, for tests that only check results.
     */
    private static SearchResultActivity results(String key, String queryType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("queryType", queryType);
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static List<SearchGoodBean> goods(SearchResultActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // getData is the adapter's backing list, so its size counts every page loaded so far
        // rather than the rows laid out on screen.
        return ((BaseQuickAdapter<SearchGoodBean, ?>) list.getAdapter()).getData();
    }

    private static List<String> chips(SearchInfoActivity screen) {
        // Each child of ly_history_content holds a tv_key label, so the returned list follows
        // on-screen chip order, which the tests expect to be newest first.
        ViewGroup content = screen.findViewById(R.id.ly_history_content);
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            keys.add(((TextView) content.getChildAt(i).findViewById(R.id.tv_key)).getText().toString());
        }
        return keys;
    }

    private static boolean noMoreData(SmartRefreshLayout refresh) {
        // No public getter is used here: the private flag is read directly and turns true once the
        // footer has been marked as having no more data.
        return ReflectionHelpers.<Boolean>getField(refresh, "mFooterNoMoreData");
    }

    private static double price(SearchGoodBean bean) {
        return Double.parseDouble(bean.zm_pay_price);
    }

    @Test
    public void searchFromHomeBoxShowsMatchesAndOpensDetail() {
        SearchInfoActivity info = openFromHome();
        Intent sent = search(info, "女");
        assertEquals(SearchResultActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals("女", sent.getStringExtra("key"));
        // "0" is what the input screen sends when no platform has been picked.
        assertEquals("0", sent.getStringExtra("queryType"));

        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, sent).setup().get();
        SmartRefreshLayout refresh = result.findViewById(R.id.swipeRefresh);
        // 3 Taobao/Tmall goods match: the short first page asks for page 2, which marks the end
        assertTrue(waitFor(() -> goods(result).size() == 3 && noMoreData(refresh)));
        for (SearchGoodBean bean : goods(result)) {
            assertTrue(bean.title.contains("女"));
            assertTrue(bean.query_type == 0 || bean.query_type == 1);
        }

        RecyclerView list = result.findViewById(R.id.recyclerview);
        // Without a measure and layout pass the RecyclerView binds no rows, so
        // findViewHolderForAdapterPosition(0) would return null; 720x4000 px is tall enough for
        // the three goods.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(result).getNextStartedActivity();
        assertEquals(NewGoodsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen is told which good to show only through the num_iid extra.
        assertEquals(goods(result).get(0).num_iid, detail.getStringExtra("num_iid"));
        // the detail shows that good's price after the coupon
        NewGoodsDetailsActivity shown = Robolectric.buildActivity(NewGoodsDetailsActivity.class, detail).setup().get();
        String price = goods(result).get(0).coupon_price;
        // The price loads asynchronously, and the text must equal the coupon_price string exactly,
        // formatting included.
        assertTrue(waitFor(() -> price.equals(((TextView) shown.findViewById(R.id.tv_price)).getText().toString())));
    }

    @Test
    public void clearIconStaysWhileTextIsLeftAfterDeletingTheFirstCharacter() {
        SearchInfoActivity info = openFromHome();
        EditText edit = info.findViewById(R.id.et_search);
        edit.setText("abc");
        // Trace: "abc" becomes "bc", so text remains and the clear icon must stay visible; the
        // click then empties the field.
        edit.getText().delete(0, 1);
        assertEquals(View.VISIBLE, info.findViewById(R.id.iv_delete_icon).getVisibility());
        info.findViewById(R.id.iv_delete_icon).performClick();
        assertEquals("", edit.getText().toString());
    }

    @Test
    public void historyIsNewestFirstWithoutRepeatsAtMostTenAndCanBeCleared() {
        SearchInfoActivity info = openFromHome();
        // Trace: a, b and c give c,b,a; the second "a" is already stored, so it is neither added
        // again nor moved to the front.
        for (String key : new String[]{"a", "b", "c", "a"}) {
            search(info, key);
        }
        // a repeat is neither doubled nor moved
        assertEquals(Arrays.asList("c", "b", "a"), chips(info));
        // A new instance built with no intent still shows the chips, so history is read back from
        // storage rather than held by the first screen.
        SearchInfoActivity again = Robolectric.buildActivity(SearchInfoActivity.class).setup().get();
        assertEquals(Arrays.asList("c", "b", "a"), chips(again));

        List<String> newest = new ArrayList<>();
        // Nine more keys make twelve distinct keys, and at most ten are kept: k9..k1 stay newest
        // first, then c, while b and a are dropped.
        for (int i = 1; i <= 9; i++) {
            search(again, "k" + i);
            newest.add(0, "k" + i);
        }
        newest.add("c");
        assertEquals(newest, chips(again));
        SearchInfoActivity third = Robolectric.buildActivity(SearchInfoActivity.class).setup().get();
        assertEquals(newest, chips(third));

        // The trash icon only opens the confirm popup; history is cleared only when tvSure is
        // pressed.
        third.findViewById(R.id.iv_delete).performClick();
        CommonTipPopup confirm = ReflectionHelpers.getField(third, "confirmDialog");
        assertTrue(waitFor(confirm::isShowing));
        confirm.tvSure.performClick();
        assertTrue(chips(third).isEmpty());
        assertEquals(View.GONE, third.findViewById(R.id.ly_history).getVisibility());
        // The "history" preferences file must be emptied, and hiding the chips is not enough.
        assertTrue(third.getSharedPreferences("history", Context.MODE_PRIVATE).getAll().isEmpty());
        // what was cleared is gone for good: a key searched before is stored again, alone
        search(third, "k9");
        // A fresh screen proves the stored list now holds only the new search.
        assertEquals(Arrays.asList("k9"), chips(Robolectric.buildActivity(SearchInfoActivity.class).setup().get()));
    }

    @Test
    public void emptyQueryFallsBackOnInputScreenAndIsRefusedOnResults() {
        SearchInfoActivity info = openFromHome();
        // An empty key on the input screen is replaced by a fixed default key and still searched,
        // but the fallback is not written to history.
        Intent sent = search(info, "");
        assertEquals("衣服", sent.getStringExtra("key"));
        assertTrue(chips(info).isEmpty());

        SearchResultActivity result = results("女", "0");
        assertTrue(waitFor(() -> goods(result).size() == 3));
        // Whitespace-only input counts as empty on the result screen: nothing is started and the
        // three loaded goods remain.
        search(result, "  ");
        // The toast is shown through posted work, so the main looper must be idled before reading
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(3, goods(result).size());
    }

    @Test
    public void platformChoiceIsStoredAndSentAndTheResultTabsSwitchIt() {
        SearchInfoActivity info = openFromHome();
        ((ViewGroup) info.findViewById(R.id.ly_menu)).findViewWithTag("10").performClick();
        Intent sent = search(info, "短袖");
        assertEquals("10", sent.getStringExtra("queryType"));
        // reopened without a platform, the input screen keeps the last one
        assertEquals("10", search(Robolectric.buildActivity(SearchInfoActivity.class).setup().get(), "x").getStringExtra("queryType"));

        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, sent).setup().get();
        // With queryType 10 the server returns a single good, 2001.
        assertTrue(waitFor(() -> goods(result).size() == 1 && "2001".equals(goods(result).get(0).num_iid)));
        // The ll_pdd tab reloads the same key as queryType 11, and the stored platform choice is
        // updated with it.
        result.findViewById(R.id.ll_pdd).performClick();
        assertTrue(waitFor(() -> goods(result).size() == 2 && goods(result).stream().allMatch(g -> g.query_type == 11)));
        assertEquals("11", SPUtils.getInstance().getString("queryType"));
    }

    /**
     * Joins num_iid values in list order with spaces; trim drops the trailing space so the string
     * can be compared to a literal.
     */
    private static String ids(SearchResultActivity screen) {
        StringBuilder ids = new StringBuilder();
        for (SearchGoodBean bean : goods(screen)) {
            ids.append(bean.num_iid).append(' ');
        }
        return ids.toString().trim();
    }

    @Test
    public void sortOrdersAndFiltersReloadTheResults() {
        SearchResultActivity result = results("女", "0");
        // Default order is 1001 3001 1002; each tap below reloads, and the expected sequences
        // record the order the server returns for each sort.
        assertTrue(waitFor(() -> ids(result).equals("1001 3001 1002")));
        result.findViewById(R.id.ll_jiage).performClick();
        assertTrue(waitFor(() -> ids(result).equals("1002 1001 3001")));
        // a second tap on price turns the order around
        result.findViewById(R.id.ll_jiage).performClick();
        assertTrue(waitFor(() -> ids(result).equals("3001 1001 1002")));
        // Sales sort gives 1002 1001 3001, and the rebate sort then gives 3001 1001 1002.
        result.findViewById(R.id.tv_xiaoliang).performClick();
        assertTrue(waitFor(() -> ids(result).equals("1002 1001 3001")));
        result.findViewById(R.id.tv_fanxian).performClick();
        assertTrue(waitFor(() -> ids(result).equals("3001 1001 1002")));

        // filters: price range (typed the wrong way round) and Tmall only
        result.findViewById(R.id.ll_sx).performClick();
        // The filter popup is a private field and is created when ll_sx is clicked, so it is read
        // after the click.
        SearchOptionsPop options = ReflectionHelpers.getField(result, "optionsPop");
        assertTrue(waitFor(options::isShowing));
        View pop = options.getContentView();
        ((EditText) pop.findViewById(R.id.minPrice)).setText("300");
        ((EditText) pop.findViewById(R.id.maxPrice)).setText("100");
        // Min 300 and max 100 are entered reversed, and together with the tv_pt choice the filter
        // leaves 3001 and 1001 and drops 1002.
        pop.findViewById(R.id.tv_pt).performClick();
        pop.findViewById(R.id.tv_sure).performClick();
        assertTrue(waitFor(() -> ids(result).equals("3001 1001")));
    }

    @Test
    public void resultsComeInPagesOfTen() {
        // The test relies on edits to this array reaching the server's answers for later requests.
        JSONArray seed = ServerData.of(AppTestSupport.server()).getJSONArray("goods");
        for (int i = 1; i <= 15; i++) {
            // Each clone copies the second seeded good with a new goods_id, 9001 to 9015, and a
            // title containing the search key, so the search finds fifteen matches.
            JSONObject g = (JSONObject) seed.getJSONObject(1).clone();
            g.put("goods_id", String.valueOf(9000 + i));
            g.put("title", "测试商品" + i);
            seed.add(g);
        }
        SearchResultActivity result = results("测试", "0");
        SmartRefreshLayout refresh = result.findViewById(R.id.swipeRefresh);
        // Pages are ten long: the first load gives 10, a load-more adds the remaining 5, and a
        // further load-more finds none and sets the no-more-data flag.
        assertTrue(waitFor(() -> goods(result).size() == 10));
        refresh.autoLoadMore();
        assertTrue(waitFor(() -> goods(result).size() == 15));
        // autoLoadMore reports false while the layout is still busy, so waitFor retries until the
        // call reports it started.
        assertTrue(waitFor(refresh::autoLoadMore));
        assertTrue(waitFor(() -> noMoreData(refresh)));
        assertEquals(15, goods(result).size());
        // A refresh starts again from page one, so the list drops back to ten items.
        assertTrue(waitFor(refresh::autoRefresh));
        assertTrue(waitFor(() -> goods(result).size() == 10));
    }

    @Test
    public void noMatchShowsTheEmptyState() {
        // A twelve-character key makes the empty-state tip shorten it: the first four characters,
        // "..", then the last five.
        SearchResultActivity result = results("一二三四五六七八九十甲乙", "0");
        assertTrue(waitFor(() -> result.findViewById(R.id.ll_no_data_taobao).getVisibility() == View.VISIBLE));
        // The list's container is hidden, not only the list itself.
        assertEquals(View.GONE, ((View) result.findViewById(R.id.swipeRefresh).getParent()).getVisibility());
        assertEquals("抱歉，没有找到\n与“一二三四..八九十甲乙”相关返现的商品", ((TextView) result.findViewById(R.id.ll_no_data_taobao).findViewById(R.id.tv_tips)).getText().toString());
    }

    @Test
    public void pddLinkOffersThePddSearchOncePerLabel() {
        // The label is set beforehand because the link offer is tied to it, and showing the offer
        // resets the label to null.
        MyApplication.getInstance().label = "copied";
        // A link as the key opens the loading popup instead of a normal result list.
        SearchResultActivity result = results("https://mobile.yangkeduo.com/goods.html", "0");
        Pdd2Popup tip = ReflectionHelpers.getField(result, "loadingPop");
        assertTrue(waitFor(tip::isShowing));
        assertEquals(null, MyApplication.getInstance().label);
        // Confirming starts the input screen with queryType "11" and finishes this result screen.
        tip.getContentView().findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(result).getNextStartedActivity();
        assertEquals(SearchInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("11", next.getStringExtra("queryType"));
        assertTrue(result.isFinishing());
    }
}
