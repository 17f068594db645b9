/*
 * Drives the brand screens through Robolectric against a local test server: the home page's
 * category header of brand cards, the brand page with its goods, coupons and collect button, the
 * paged brand list, and the big-brand screen. Each test restarts the server, so it begins from the
 * seeded data. The lists use BaseQuickAdapter, so rows() reads their loaded data directly. layOut
 * gives views a size without a window so list rows exist as views, and settle scrolls a list to
 * its end so it asks for its next page of 6 goods. Page views are found by type with find(), since
 * the same ids repeat on every page.
 */
package com.brataren.activitys;

import static com.brataren.activitys.AppTestSupport.findText;
import static com.brataren.activitys.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.brataren.activitys.utils.ZUtil;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.widget.HeadHomeOther;
import com.brataren.activitys.widget.HeadPinpai;
import com.brataren.activitys.widget.PinPaiPagerNewView;
import com.brataren.activitys.widget.ItemPinpaiQuanList;
import com.brataren.activitys.zhemaiActivitys.DaPaiActivity;
import com.brataren.activitys.zhemaiActivitys.MainActivity;
import com.brataren.activitys.zhemaiActivitys.PinPaiActivity;
import com.brataren.activitys.Fragments.PinpaiListFragment;
import com.brataren.activitys.widget.View_quan_item_head;
import com.brataren.activitys.zhemaiActivitys.PinpaiListAcitivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import server.ServerData;

/** Brands: a category's brand cards, the brand page with its goods and collecting, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BrandsTest {
    /**
     * The stop must come first: startServer only starts a server when none is held, so without it
     * the data a test added (brands, collections) would remain for the next test.
     */
    @Before
    public void server() throws Exception {
        AppTestSupport.stopServer();
        AppTestSupport.startServer();
    }

    /**
     * Runs once after the last test so this class's server does not keep its port for the next
     * test class.
     */
    @AfterClass
    public static void stopServer() {
        AppTestSupport.stopServer();
    }

    /**
     * A RecyclerView creates no row views until it is measured and laid out, so without this
     * findViewHolderForAdapterPosition returns null; 720 by 4000 px fits several rows.
     */
    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 4000);
    }

    /** The views of this type under root, in layout order. */
    static <T extends View> List<T> find(View root, Class<T> type) {
        // Depth first with the root before its children, so matches come in hierarchy order;
        // unlike findViewById, every match is returned, not only the first.
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    static List<Object> rows(RecyclerView list) {
        // Throws ClassCastException if the list's adapter is not a BaseQuickAdapter. getData() is
        // the loaded data, which leaves out the header and footer rows that getItemCount counts.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<Object, ?>) list.getAdapter()).getData();
    }

    @Test
    public void aCategorysBrandCardOpensTheBrandPageWhereItIsCollected() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.home_viewpager);
        RecyclerView feed = ((View) pager.getAdapter().instantiateItem(pager, 0)).findViewById(R.id.recyclerview);
        // More than one item in the home feed means its data has arrived.
        assertTrue(waitFor(() -> feed.getAdapter().getItemCount() > 1));
        ZUtil.sendMsg(10025, null);
        // The category pages are added after the message above; the test uses page 1 only once the
        // pager holds all 7.
        assertTrue(waitFor(() -> pager.getAdapter().getCount() == 7));
        pager.setCurrentItem(1);
        View women = (View) pager.getAdapter().instantiateItem(pager, 1);
        // the header lists the category's first two brands, each a card
        assertTrue(waitFor(() -> {
            // The header sits among rows that only exist as views after a layout, so each poll
            // lays the page out again before searching.
            layOut(women);
            return find(women, HeadHomeOther.class).size() == 1;
        }));
        RecyclerView brands = find(women, HeadHomeOther.class).get(0).findViewById(R.id.rv);
        assertTrue(waitFor(() -> brands.getAdapter().getItemCount() == 2));
        // The second card, at position 1, is scrolled into the laid-out area so its holder exists.
        brands.scrollToPosition(1);
        layOut(women);
        ItemPinpaiQuanList card = brands.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_pinpai_quan);
        RecyclerView cardGoods = card.findViewById(R.id.rv);
        // the card's goods end with the "more" view, which opens the brand page
        int more = cardGoods.getAdapter().getItemCount() - 1;
        // The last item, at index count minus 1, is the "more" view: with 4 goods, count is 5 and
        // the index is 4.
        cardGoods.scrollToPosition(more);
        layOut(cardGoods);
        ((ViewGroup) cardGoods.findViewHolderForAdapterPosition(more).itemView).getChildAt(0).performClick();
        // The click starts the brand page from main's window, so main's shadow records the intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PinPaiActivity.class.getName(), intent.getComponent().getClassName());
        // The second card's brand is brand 2.
        assertEquals("2", intent.getStringExtra("brandsId"));

        // Signed in before the brand page opens, so the collect tap below is made as user 1001.
        AppTestSupport.signIn("13800000001");
        PinPaiActivity brand = Robolectric.buildActivity(PinPaiActivity.class, intent).setup().get();
        RecyclerView goods = brand.findViewById(R.id.recyclerview);
        // the brand's one good under the brand's header
        assertTrue(waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() == 2));
        // Row 0 is the header; the good's row must have view type 2.
        assertEquals(2, goods.getAdapter().getItemViewType(1));
        brand.findViewById(R.id.iv_collect).performClick();
        // The same array object is polled, so the collect reply is seen only if the server adds to
        // this array rather than replacing it.
        JSONArray collected = ServerData.of(AppTestSupport.server()).getJSONObject("brand_collections").getJSONArray("1001");
        assertTrue(waitFor(() -> collected.contains("2")));
    }

    /** Scrolls the list on screen to its end, as a swipe does; its scroll listeners see it settle there. */
    static void settle(RecyclerView list) {
        // smoothScrollToPosition starts an animated scroll; draining the main looper runs it to
        // the end, so scroll listeners see the list come to rest there.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The brand list's pages that have loaded (the first, and those whose tab was chosen). */
    static List<PinPaiPagerNewView> loadedPages(ViewPager pager) {
        // Pages with mISloadData unset are removed from this new list, which leaves the pager's
        // own pages untouched.
        List<PinPaiPagerNewView> pages = find(pager, PinPaiPagerNewView.class);
        pages.removeIf(page -> !page.mISloadData);
        return pages;
    }

    @Test
    public void theBrandListHasATabPerCategoryWithBrandsAndPagesItsBigBrandGoods() {
        PinpaiListAcitivity screen = Robolectric.buildActivity(PinpaiListAcitivity.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.view_pager);
        assertTrue(waitFor(() -> pager.getAdapter() != null));
        ViewGroup tabs = screen.findViewById(R.id.ly_ho_kind_scroll);
        // The tab count and the third tab's text come from the server's seeded categories.
        assertEquals(4, tabs.getChildCount());
        assertEquals("美食", ((TextView) tabs.getChildAt(2)).getText().toString());

        // all brands above the goods of every brand, 6 a page: the second page has the other 4, a third none
        PinPaiPagerNewView all = loadedPages(pager).get(0);
        RecyclerView list = all.findViewById(R.id.rv);
        RecyclerView brands = find(list, HeadPinpai.class).get(0).findViewById(R.id.rv);
        // The first page holds 6 goods, and the header lists the 6 seeded brands.
        assertTrue(waitFor(() -> rows(list).size() == 6));
        assertEquals(6, brands.getAdapter().getItemCount());
        settle(list);
        // The first settle loads page 2: 6 + 4 = 10 rows.
        assertTrue(waitFor(() -> rows(list).size() == 10));
        settle(list);
        // The second settle finds no third page. The wait's result is ignored: it gives a request
        // 1 s to come back, after which the count must still be 10.
        waitFor(() -> false, 1000);
        assertEquals(10, rows(list).size());

        // a category's tab shows its brands and their goods only
        tabs.getChildAt(2).performClick();
        // Draining the looper lets the chosen tab's page be created and start its load.
        shadowOf(Looper.getMainLooper()).idle();
        List<PinPaiPagerNewView> loaded = loadedPages(pager);
        // With the all-brands page removed, the one left is the page just loaded for the chosen
        // tab.
        loaded.remove(all);
        RecyclerView food = loaded.get(0).findViewById(R.id.rv);
        assertTrue(waitFor(() -> rows(food).size() == 2));
        for (Object good : rows(food)) {
            // Each good on that tab belongs to category 4.
            assertEquals("4", ((GoodsBean) good).cate_id);
        }

        // the big-brand screen (the brand heads open it) lists the same goods
        DaPaiActivity dapai = Robolectric.buildActivity(DaPaiActivity.class).setup().get();
        RecyclerView dapaiList = dapai.findViewById(R.id.rv);
        assertTrue(waitFor(() -> rows(dapaiList).size() == 6));
        // Both screens start with the same good, so they list goods in the same order.
        assertEquals(((GoodsBean) rows(list).get(0)).num_iid, ((GoodsBean) rows(dapaiList).get(0)).num_iid);
        // scrolled to its end, it asks for the second page
        settle(dapaiList);
        // Scrolling the big-brand screen to its end loads its second page, again 6 + 4 = 10.
        assertTrue(waitFor(() -> rows(dapaiList).size() == 10));
    }

    @Test
    public void aGoodsPageThatFailedLoadsOnTheNextScroll() throws Exception {
        PinpaiListAcitivity screen = Robolectric.buildActivity(PinpaiListAcitivity.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.view_pager);
        assertTrue(waitFor(() -> pager.getAdapter() != null));
        RecyclerView list = loadedPages(pager).get(0).findViewById(R.id.rv);
        assertTrue(waitFor(() -> rows(list).size() == 6));
        // the second page fails while the server is away
        AppTestSupport.stopServer();
        // The finally restarts the server even if settle throws, so the steps below have it.
        try {
            settle(list);
            waitFor(() -> false, 1000);
        } finally {
            AppTestSupport.startServer();
        }
        // back up and down to the end again, the list asks for the second page again
        list.scrollToPosition(0);
        // Back at the top and then to the end again; the new settle must ask for page 2 once more
        // rather than stop after the failure.
        shadowOf(Looper.getMainLooper()).idle();
        settle(list);
        assertTrue(waitFor(() -> rows(list).size() == 10));
    }

    @Test
    public void aBrandsCouponsShowAboveItsGoods() {
        // the brand as a brand card passes it on, with the list's promotion
        String promotion = com.alibaba.fastjson.JSON.parseObject(AppTestSupport.read("http://localhost:8765/Goods/getBrandsList?id=1&brandsp=1")).getJSONArray("rows2").getJSONObject(0).getString("promotion");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PinPaiActivity.class)
                .putExtra("brandsId", "1").putExtra("logo", "").putExtra("brandsType", "quan").putExtra("collected", "0")
                .putExtra("cate_id", "1").putExtra("intro", "花语衣橱 夏日连衣裙专场").putExtra("promotion", promotion);
        PinPaiActivity brand = Robolectric.buildActivity(PinPaiActivity.class, intent).setup().get();
        View_quan_item_head head = brand.findViewById(R.id.quan_item);
        // "满199减30": 30 off a spend of 199
        assertTrue(waitFor(() -> head.quanItemBeans != null));
        // the bar of coupons stays above the goods once the brand's header has scrolled away
        RecyclerView goods = brand.findViewById(R.id.recyclerview);
        assertTrue(waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() > 2));
        goods.scrollToPosition(goods.getAdapter().getItemCount() - 1);
        // The wait's result is ignored; the assertEquals below reports the visibility if it never
        // became visible.
        waitFor(() -> head.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, head.getVisibility());
        // The coupon's amount off, 30, shows in tv_quan.
        assertEquals("30", ((TextView) head.findViewById(R.id.ly_quan).findViewById(R.id.tv_quan)).getText().toString());
        assertTrue(findText(head, "满199可用") != null);
    }

    /** The brand page with two coupons: 30 off 199 and 50 off 299. */
    private static Intent twoCouponBrandPage() {
        // In each entry max is the spend and min the amount off: 199 and 30, then 299 and 50.
        String promotion = "[{\"max\":\"199\",\"min\":\"30\",\"url\":\"\"},{\"max\":\"299\",\"min\":\"50\",\"url\":\"\"}]";
        return new Intent(RuntimeEnvironment.getApplication(), PinPaiActivity.class)
                .putExtra("brandsId", "1").putExtra("logo", "").putExtra("brandsType", "quan").putExtra("collected", "0")
                .putExtra("cate_id", "1").putExtra("intro", "花语衣橱 夏日连衣裙专场").putExtra("promotion", promotion);
    }

    @Test
    public void aBrandsCouponsShowOnceEachAfterSigningInFromItsPage() {
        Intent intent = twoCouponBrandPage();
        // The controller is kept to replay leaving the page and coming back.
        ActivityController<PinPaiActivity> controller = Robolectric.buildActivity(PinPaiActivity.class, intent).setup();
        RecyclerView goods = controller.get().findViewById(R.id.recyclerview);
        assertTrue(waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() > 2));
        ViewGroup coupons = controller.get().findViewById(R.id.quan_item).findViewById(R.id.ly_quan);
        // back from signing in, the page reloads its header
        AppTestSupport.signIn("13800000001");
        // Stop, restart, start and resume replay returning to the page after signing in elsewhere.
        controller.pause().stop().restart().start().resume();
        waitFor(() -> false, 1500);
        // After the 1.5 s wait there must be exactly 2 coupon views, one per coupon, so the reload
        // must not add the coupons a second time.
        assertEquals(2, coupons.getChildCount());
    }

    @Test
    public void theCouponPanelShowsTheCouponChosen() {
        Intent intent = twoCouponBrandPage();
        // Signed in before the page opens, so its coupons load at once.
        AppTestSupport.signIn("13800000001");
        PinPaiActivity brand = Robolectric.buildActivity(PinPaiActivity.class, intent).setup().get();
        ViewGroup coupons = brand.findViewById(R.id.quan_item).findViewById(R.id.ly_quan);
        assertTrue(waitFor(() -> coupons.getChildCount() == 2));
        TextView shown = brand.findViewById(R.id.tv_quan_pinpai);
        coupons.getChildAt(0).performClick();
        // Tapping the first coupon opens the panel showing 30.
        assertEquals("30", shown.getText().toString());
        // another coupon in the panel's strip
        ((ViewGroup) brand.findViewById(R.id.ly_quan_list)).getChildAt(1).performClick();
        // Choosing the second entry in the panel's strip switches the amount to 50.
        assertEquals("50", shown.getText().toString());
        // closed and opened again on the first
        brand.close(null);
        coupons.getChildAt(0).performClick();
        // Closing the panel and tapping the first coupon shows 30 again, not the 50 chosen last.
        assertEquals("30", shown.getText().toString());
    }

    /** The brand list page that nothing hosts, as Android hosts a fragment. */
    @Test
    public void theBrandListPageLoadsItsCategories() {
        // A plain Activity hosts the fragment, as any activity would.
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // commitNow adds the fragment at once, so its views can be found on the next line.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, new PinpaiListFragment()).commitNow();
        ViewGroup tabs = host.findViewById(R.id.ly_ho_kind_scroll);
        // The categories arrive from the server, so the tabs are waited for.
        assertTrue(waitFor(() -> tabs.getChildCount() == 4));
        assertEquals("美食", ((TextView) tabs.getChildAt(2)).getText().toString());
    }

    @Test
    public void aBrandWithNoGoodsRecommendsTheOtherBrands() {
        // Brand 7 in category 5 with no goods is added to the server's brands so the brand page
        // can load it.
        com.alibaba.fastjson.JSONObject empty = new com.alibaba.fastjson.JSONObject();
        empty.put("id", "7");
        empty.put("cate_id", "5");
        empty.put("intro", "空空品牌");
        ServerData.of(AppTestSupport.server()).getJSONArray("brands").add(empty);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PinPaiActivity.class)
                .putExtra("brandsId", "7").putExtra("logo", "").putExtra("brandsType", "quan").putExtra("collected", "0")
                .putExtra("cate_id", "5").putExtra("intro", "空空品牌").putExtra("promotion", "");
        PinPaiActivity brand = Robolectric.buildActivity(PinPaiActivity.class, intent).setup().get();
        RecyclerView list = brand.findViewById(R.id.recyclerview);
        // the header, the 6 other brands, the end
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 8));
        // Row 1 must be view type 3, not the goods type 2 seen on a brand with goods.
        assertEquals(3, list.getAdapter().getItemViewType(1));
    }
}
