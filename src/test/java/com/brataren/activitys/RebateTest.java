package com.brataren.activitys;

import static com.brataren.activitys.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.brataren.activitys.aa_ui.activity.CashbackActivity;
import com.brataren.activitys.aa_ui.activity.CourseActivity;
import com.brataren.activitys.aa_ui.activity.NewGoodsDetailsActivity;
import com.brataren.activitys.aa_ui.adapter.Home2TitleAdapter;
import com.brataren.activitys.aa_ui.adapter.SYAdapter;
import com.brataren.activitys.aa_ui.adapter.TopIconAdapter;
import com.brataren.activitys.aa_ui.adapter.ViewPagerAdapter;
import com.brataren.activitys.aa_ui.pop.ShopPop;
import com.brataren.activitys.aa_ui.pop.VideoPop;
import com.brataren.activitys.aa_ui.pop.ZHomePop;
import com.brataren.activitys.aa_ui.view.CallbackClickableSpan;
import com.brataren.activitys.aa_ui.view.TextClick;
import com.brataren.activitys.adapter.WelfareAdapter;
import com.brataren.activitys.bean.CouponBean;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.data.HomeTitleBean;
import com.brataren.activitys.model.ZBean;
import com.brataren.activitys.ui.pop.HomePopup;
import com.brataren.activitys.ui.pop.NewUserPopup;
import com.brataren.activitys.ui.pop.NewUserTxPopup;
import com.brataren.activitys.ui.pop.UserAgreementPopup;
import com.brataren.activitys.zhemaiActivitys.H5SimpleActivity;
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
import org.robolectric.shadows.ShadowVideoView;

import java.util.Arrays;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import server.ServerData;

/** Super rebate (CashbackActivity), the course pages, and the popups and adapters nothing shows yet. */
@RunWith(RobolectricTestRunner.class)
public class RebateTest {
    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppTestSupport.stopServer();
    }

    @SuppressWarnings("unchecked")
    private static List<GoodsBean> goods(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.rv);
        return ((BaseQuickAdapter<GoodsBean, ?>) list.getAdapter()).getData();
    }

    private static CashbackActivity cashback(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CashbackActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(CashbackActivity.class, intent).setup().get();
    }

    private static Intent next(Activity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void homeOpensPlatformGoodsTipsVideoCourseAndAGood() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.fl_pdd).performClick();
        Intent intent = next(main);
        assertEquals(CashbackActivity.class.getName(), intent.getComponent().getClassName());
        CashbackActivity screen = Robolectric.buildActivity(CashbackActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> goods(screen).size() == 6));
        assertTrue(goods(screen).stream().allMatch(bean -> bean.query_type == 11));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fl_show_ad).getVisibility());

        screen.findViewById(R.id.iv_top_close).performClick();
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing()));
        screen.findViewById(R.id.iv_dh).performClick();
        VideoView video = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.video);
        assertTrue(((ShadowVideoView) shadowOf(video)).getVideoURIString().endsWith("/" + R.raw.fuli));

        screen.findViewById(R.id.iv_tip_bg).performClick();
        Intent course = next(screen);
        assertEquals(CourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(2, course.getIntExtra("index", -1));

        RecyclerView list = screen.findViewById(R.id.rv);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = next(screen);
        assertEquals(NewGoodsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(goods(screen).get(1).num_iid, detail.getStringExtra("num_iid"));
        assertEquals("11", detail.getStringExtra("query_type"));
        assertFalse(Robolectric.buildActivity(NewGoodsDetailsActivity.class, detail).setup().get().isFinishing());
    }

    @Test
    public void taobaoListPagesUntilAShortPageAndRefreshStartsOver() {
        JSONArray seeded = ServerData.of(AppTestSupport.server()).getJSONArray("goods");
        List<Object> added = new java.util.ArrayList<>();
        for (int i = 0; i < 15; i++) {
            JSONObject copy = (JSONObject) seeded.getJSONObject(1).clone();
            copy.put("goods_id", "90" + (10 + i));
            added.add(copy);
        }
        seeded.addAll(added);
        try {
            CashbackActivity screen = cashback(0);
            SmartRefreshLayout refresh = screen.findViewById(R.id.swipeRefresh);
            assertTrue(waitFor(() -> goods(screen).size() == 20));
            assertTrue(goods(screen).stream().allMatch(bean -> bean.query_type == 0 || bean.query_type == 1));
            refresh.autoLoadMore();
            assertTrue(waitFor(() -> goods(screen).size() == 25));
            assertFalse(waitFor(refresh::autoLoadMore, 1000));
            assertTrue(waitFor(refresh::autoRefresh));
            assertTrue(waitFor(() -> goods(screen).size() == 20));
        } finally {
            seeded.removeAll(added);
        }
    }

    @Test
    public void douyinHasNoCourseAndTheAdFlagHidesTheAdArea() {
        SPUtils.getInstance().put("ad", false);
        try {
            CashbackActivity screen = cashback(4);
            assertTrue(waitFor(() -> goods(screen).size() == 4));
            assertTrue(goods(screen).stream().allMatch(bean -> bean.query_type == 32));
            assertEquals(View.GONE, screen.findViewById(R.id.fl_show_ad).getVisibility());
            screen.findViewById(R.id.iv_tip_bg).performClick();
            assertNull(next(screen));
        } finally {
            SPUtils.getInstance().remove("ad");
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void courseTabsFollowTapsAndSwipes() {
        CourseActivity screen = Robolectric.buildActivity(CourseActivity.class, new Intent().putExtra("index", 2)).setup().get();
        TextView title = screen.findViewById(R.id.tv_title);
        ViewPager pager = screen.findViewById(R.id.view_pager);
        RecyclerView tabs = screen.findViewById(R.id.rv);
        List<ZBean> tabData = ((BaseQuickAdapter<ZBean, ?>) tabs.getAdapter()).getData();
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        assertEquals("拼多多返利教程", title.getText().toString());
        View pdd = ((ViewPagerAdapter) pager.getAdapter()).getItem(2).getView();
        assertEquals(View.VISIBLE, pdd.findViewById(R.id.ll_pdd).getVisibility());
        assertEquals(View.GONE, pdd.findViewById(R.id.ll_tb).getVisibility());

        tabs.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        tabs.layout(0, 0, 720, 400);
        tabs.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("淘宝返利教程", title.getText().toString());
        assertTrue(tabData.get(0).mSel);
        assertFalse(tabData.get(2).mSel);

        pager.setCurrentItem(5);
        assertEquals("其他返利教程", title.getText().toString());
        assertTrue(tabData.get(5).mSel);
        assertFalse(tabData.get(0).mSel);
        screen.findViewById(R.id.iv_back).performClick();
        assertTrue(screen.isFinishing());
    }

    private static void showsAndCloses(BasePopupWindow popup, Runnable show, int close) {
        show.run();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(close).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(popup.isShowing());
    }

    @Test
    public void popupsNothingOpensYetShowAndClose() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShopPop shop = new ShopPop(host);
        shop.mData = JSON.parseObject("{\"title\":\"t\",\"shop_type\":\"11\",\"super_money\":\"100\",\"quan_money\":\"100\","
                + "\"fanli_money\":\"3.50\",\"commission\":\"2\",\"shop_name\":\"s\",\"volume\":0,\"volume_str\":\"1万+\",\"price\":\"9.90\"}", GoodsBean.class);
        showsAndCloses(shop, shop::show, R.id.iv_close);
        View content = shop.getContentView();
        assertEquals("约返3.50", ((TextView) content.findViewById(R.id.tv_fan)).getText().toString());
        assertEquals(View.VISIBLE, content.findViewById(R.id.tv_quan2).getVisibility());
        assertEquals("1万+", ((TextView) content.findViewById(R.id.tv_sold)).getText().toString());

        VideoPop video = new VideoPop(host);
        showsAndCloses(video, video::show, R.id.iv_close);
        ZHomePop home = new ZHomePop(host);
        showsAndCloses(home, home::show, R.id.tv_cancel);
        HomePopup homePopup = new HomePopup(host);
        showsAndCloses(homePopup, homePopup::show, R.id.tv_cancel);
        NewUserPopup newUser = new NewUserPopup(host);
        showsAndCloses(newUser, newUser::show, R.id.iv_close);
        NewUserTxPopup newUserTx = new NewUserTxPopup(host);
        showsAndCloses(newUserTx, newUserTx::show, R.id.iv_close);

        UserAgreementPopup agreement = new UserAgreementPopup(host);
        agreement.show();
        assertTrue(agreement.isShowing());
        Spanned tip = (Spanned) agreement.tvTip.getText();
        CallbackClickableSpan[] links = tip.getSpans(0, tip.length(), CallbackClickableSpan.class);
        links[1].onClick(agreement.tvTip);
        Intent privacy = next(host);
        assertEquals(H5SimpleActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("隐私协议", privacy.getStringExtra("title"));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View row(RecyclerView parent, BaseQuickAdapter adapter, int position) {
        parent.setAdapter(adapter);
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void adaptersNothingShowsYetBindTheirRows() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        GoodsBean jd = new GoodsBean();
        jd.query_type = 10;
        jd.title = "京东好物";
        jd.price = "20.00";
        jd.subsidy_money = "3";
        View goods = row(list, new SYAdapter(Arrays.asList(jd)), 0);
        assertEquals("先在京东付￥20.00", ((TextView) goods.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("返3元", ((TextView) goods.findViewById(R.id.tv_fan_price)).getText().toString());

        Home2TitleAdapter titles = new Home2TitleAdapter(Arrays.asList(new HomeTitleBean("精选", true), new HomeTitleBean("女装", false)));
        assertEquals(View.VISIBLE, row(list, titles, 0).findViewById(R.id.iv_index).getVisibility());
        assertEquals(View.INVISIBLE, row(list, titles, 1).findViewById(R.id.iv_index).getVisibility());

        // the icon tiles HeadHome builds, and the welfare categories
        View movie = row(list, new TopIconAdapter(Arrays.asList(new ZBean(R.mipmap.h_dy_icon, "电影票返现"))), 0);
        assertEquals("省7元", ((TextView) movie.findViewById(R.id.tv_tip)).getText().toString());
        assertEquals(View.VISIBLE, movie.findViewById(R.id.ivbg1).getVisibility());
        CouponBean food = new CouponBean();
        food.cate_name = "美食";
        food.isSelect = true;
        TextView name = row(list, new WelfareAdapter(Arrays.asList(food)), 0).findViewById(R.id.tv_name);
        assertEquals(host.getColor(R.color.c_F41E4D), name.getCurrentTextColor());

        boolean[] clicked = {false};
        SpannableString text = new SpannableString("点我");
        text.setSpan(new TextClick(() -> clicked[0] = true), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.getSpans(0, 2, TextClick.class)[0].onClick(new TextView(host));
        assertTrue(clicked[0]);
    }
}
