package com.brataren.activitys;

import static com.brataren.activitys.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import com.brataren.activitys.data.SearchGoodBean;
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

import java.util.ArrayList;
import java.util.List;

import server.ServerData;

/** Search from the home search box: the input screen (history, platform) and the result list. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppTestSupport.stopServer();
    }

    /** The search input screen as the home search box opens it. */
    private static SearchInfoActivity openFromHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ly_home_search).performClick();
        return Robolectric.buildActivity(SearchInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Types the key and presses the keyboard's search key; returns the intent the screen sent. */
    private static Intent search(android.app.Activity screen, String key) {
        EditText edit = screen.findViewById(R.id.et_search);
        edit.setText(key);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return shadowOf(screen).getNextStartedActivity();
    }

    private static SearchResultActivity results(String key, String queryType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("queryType", queryType);
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static List<SearchGoodBean> goods(SearchResultActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        return ((BaseQuickAdapter<SearchGoodBean, ?>) list.getAdapter()).getData();
    }

    private static List<String> chips(SearchInfoActivity screen) {
        ViewGroup content = screen.findViewById(R.id.ly_history_content);
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            keys.add(((TextView) content.getChildAt(i).findViewById(R.id.tv_key)).getText().toString());
        }
        return keys;
    }

    private static boolean noMoreData(SmartRefreshLayout refresh) {
        return org.robolectric.util.ReflectionHelpers.<Boolean>getField(refresh, "mFooterNoMoreData");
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
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(result).getNextStartedActivity();
        assertEquals(NewGoodsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(goods(result).get(0).num_iid, detail.getStringExtra("num_iid"));
        assertNotNull(Robolectric.buildActivity(NewGoodsDetailsActivity.class, detail).setup().get());
    }
}
