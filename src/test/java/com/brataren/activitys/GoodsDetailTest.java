package com.brataren.activitys;

import static com.brataren.activitys.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brataren.activitys.aa_ui.activity.NewGoodsDetailsActivity;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.widget.HomePager;
import com.brataren.activitys.zhemaiActivitys.MainActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The goods detail, opened from a good in the home feed, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {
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
        while (!goods.get(index).num_iid.equals(goodsId)) {
            index++;
        }
        feed.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 720, 8000);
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
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.rv)).getAdapter().getItemCount());
    }
}
