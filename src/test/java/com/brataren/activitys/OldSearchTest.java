/*
 * Robolectric tests that start the older search activities with the intents their callers build,
 * then follow the replies from the local test server. A hot key on SearchActivity opens
 * SearchNewActivity, whose results goods and ids read from its adapter. History comes from the
 * "history" shared preferences. A SearchViewActivity search hands off to a web screen whose loaded
 * URL is checked. The server is started once for the class, and waitFor polls while replies
 * arrive.
 */
package com.brataren.activitys;

import static com.brataren.activitys.AppTestSupport.findText;
import static com.brataren.activitys.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brataren.activitys.data.SearchGoodBean;
import com.brataren.activitys.utils.ZUtil;
import com.brataren.activitys.widget.HeadSearchNew;
import com.brataren.activitys.zhemaiActivitys.SearchActivity;
import com.brataren.activitys.zhemaiActivitys.SearchNewActivity;
import com.brataren.activitys.zhemaiActivitys.SearchResultWebViewActivity;
import com.brataren.activitys.zhemaiActivitys.SearchViewActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The older search screens, started with the intents their callers send. */
@RunWith(RobolectricTestRunner.class)
public class OldSearchTest {
    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppTestSupport.stopServer();
    }

    /**
     * Returns an empty list while the recycler has no adapter, so callers polling through waitFor
     * see no ids instead of an exception.
     */
    @SuppressWarnings("unchecked")
    private static List<SearchGoodBean> goods(SearchNewActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        return list.getAdapter() == null ? java.util.Collections.emptyList()
                : ((BaseQuickAdapter<SearchGoodBean, ?>) list.getAdapter()).getData();
    }

    /**
     * Joins each result's num_iid in adapter order, separated by spaces, and trim drops the last
     * space; beans 1001 then 1002 give "1001 1002", so the comparisons also check the order.
     */
    private static String ids(SearchNewActivity screen) {
        StringBuilder ids = new StringBuilder();
        for (SearchGoodBean bean : goods(screen)) {
            ids.append(bean.num_iid).append(' ');
        }
        return ids.toString().trim();
    }

    @Test
    public void hotKeySearchesOnTheNewResultsScreenWithItsHotWordsAndPlatforms() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewGroup hot = search.findViewById(R.id.customlayout);
        // the hot keys for everyone and for the default sex "1", four to a row
        assertTrue(waitFor(() -> hot.getChildCount() == 2));
        TextView first = hot.getChildAt(0).findViewById(R.id.tv_hot0);
        assertEquals("T恤", first.getText().toString());
        first.performClick();
        // The next-started intent is taken from the activity's own shadow, straight after the
        // click.
        Intent sent = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchNewActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals("T恤", sent.getStringExtra("key"));
        // The hot key's category travels as "id" beside the key.
        assertEquals("1", sent.getStringExtra("id"));

        // The same intent is reused with only the key replaced, so the category "1" goes to the
        // results screen unchanged.
        sent.putExtra("key", "女");
        SearchNewActivity result = Robolectric.buildActivity(SearchNewActivity.class, sent).setup().get();
        // the hot key's category (id) is kept with the typed key
        assertTrue(waitFor(() -> ids(result).equals("1001 1002")));
        // the header that scrolls with the list shows the reply's hot words
        HeadSearchNew head = ReflectionHelpers.getField(result, "mHeadSearchNew2");
        assertEquals(4, head.getHotCount());
        // a sort starts a new search over every category
        head.findViewById(R.id.ll_jiage).performClick();
        // The price sort is expected to reorder the results and bring in 3001 from another
        // category, giving "1002 1001 3001".
        assertTrue(waitFor(() -> ids(result).equals("1002 1001 3001")));

        // a hot word with no Taobao match: the wider search (sType 0) is tried, then the empty state
        ((TextView) head.ly_hotkey.getChildAt(0).findViewById(R.id.tv_hot)).performClick();
        assertTrue(waitFor(() -> result.findViewById(R.id.ll_no_data_taobao).getVisibility() == View.VISIBLE));
        assertEquals("抱歉，没有找到\n与“T恤”相关返利的商品", ((TextView) result.findViewById(R.id.ll_no_data_taobao).findViewById(R.id.tv_tips)).getText().toString());
        // Switching to the PDD platform should leave only 1003.
        head.findViewById(R.id.ll_pdd).performClick();
        assertTrue(waitFor(() -> ids(result).equals("1003")));

        // the PDD tip's "sure" (event 10062) goes back to the old search screen on PDD
        ZUtil.sendMsg(10062, null);
        // Idling delivers the message sent through ZUtil, so the screen can start the old search
        // screen and finish.
        shadowOf(Looper.getMainLooper()).idle();
        Intent back = shadowOf(result).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("11", back.getStringExtra("queryType"));
        assertTrue(result.isFinishing());
    }

    @Test
    public void theOldSearchAsksBeforeItClearsItsHistory() {
        // commit writes synchronously, so the two entries joined by "@" are stored before the
        // activity reads its history in setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("history", Context.MODE_PRIVATE).edit().putString("history", "T恤@裙子").commit();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewGroup history = search.findViewById(R.id.ly_history_content);
        assertEquals(2, history.getChildCount());
        ((ViewGroup) findText(search.getWindow().getDecorView(), "历史搜索").getParent()).getChildAt(1).performClick();
        // Clearing must first show a confirmation popup, not empty the history at once.
        View ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(findText(ask, "确认删除历史搜索记录？") != null);
        findText(ask, "清空").performClick();
        // Confirming empties the shown list and also removes the stored key, not just its value.
        assertEquals(0, history.getChildCount());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("history", Context.MODE_PRIVATE).contains("history"));
    }

    @Test
    public void searchViewOpensTheWebResultsOfTheServer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchViewActivity.class);
        // Type 2 is the search kind this screen is opened with.
        intent.putExtra("type", 2);
        SearchViewActivity view = Robolectric.buildActivity(SearchViewActivity.class, intent).setup().get();
        EditText edit = view.findViewById(R.id.et_search_search);
        edit.setText("充电宝");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent sent = shadowOf(view).getNextStartedActivity();
        assertEquals(SearchResultWebViewActivity.class.getName(), sent.getComponent().getClassName());
        SearchResultWebViewActivity web = Robolectric.buildActivity(SearchResultWebViewActivity.class, sent).setup().get();
        WebView page = web.findViewById(R.id.webview);
        // The typed key is percent-encoded as UTF-8 in the k parameter; only the prefix is
        // compared, because the uid that follows depends on the stored user.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(
                "http://localhost:8765/Taobao/SearchGuang?k=%E5%85%85%E7%94%B5%E5%AE%9D&uid="));
    }
}
