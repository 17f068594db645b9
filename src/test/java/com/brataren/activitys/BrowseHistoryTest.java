package com.brataren.activitys;

import static com.brataren.activitys.AppTestSupport.waitFor;
import static com.brataren.activitys.CollectionTest.swipeDelete;
import static com.brataren.activitys.CollectionTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.brataren.activitys.aa_ui.activity.NewBrowseActivity;
import com.brataren.activitys.aa_ui.activity.NewGoodsDetailsActivity;
import com.brataren.activitys.aa_ui.adapter.NewBrowseParentAdapter;
import com.brataren.activitys.zhemaiActivitys.MainActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ServerData;

/** Browse history (the server's, by day) and the older screens on the local goods database. */
@RunWith(RobolectricTestRunner.class)
public class BrowseHistoryTest {
    /** Each test starts from the seeded data. */
    @Before
    public void server() throws Exception {
        AppTestSupport.stopServer();
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppTestSupport.stopServer();
    }

    private static JSONArray browse() {
        return ServerData.of(AppTestSupport.server()).getJSONObject("browse").getJSONArray("1001");
    }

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
        NewBrowseActivity screen = Robolectric.buildActivity(NewBrowseActivity.class, intent).setup().get();
        RecyclerView days = screen.findViewById(R.id.parent_rv);
        NewBrowseParentAdapter adapter = (NewBrowseParentAdapter) days.getAdapter();
        assertTrue(waitFor(() -> adapter.getData().size() == 2));
        assertEquals("2024-06-21", adapter.getData().get(0).date);
        assertEquals(2, adapter.getData().get(0).datas.size());

        tapRow(day(days, 0), 1);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewGoodsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2002", detail.getStringExtra("num_iid"));

        // the last good of a day takes its day with it; an emptied history shows the empty view
        swipeDelete(day(days, 1), 0);
        assertTrue(waitFor(() -> adapter.getData().size() == 1));
        assertEquals(2, browse().size());
        swipeDelete(day(days, 0), 0);
        assertTrue(waitFor(() -> browse().size() == 1));
        shadowOf(Looper.getMainLooper()).idle();
        swipeDelete(day(days, 0), 0);
        assertTrue(waitFor(() -> screen.findViewById(R.id.parent_rv).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals(0, browse().size());
    }
}
