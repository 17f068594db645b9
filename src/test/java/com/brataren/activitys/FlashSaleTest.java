/*
 * Opens SuperFanMainActivity with type "baokuan", and SuperTemaiPinpaiActivity by Intent, against
 * a server started once for the class. rows turns a list adapter's count into data rows by
 * subtracting a ListView's header and footer views. It returns -1 while no adapter is set, so
 * waits keep polling instead of failing. Tests check the hot goods count and grid, switch among
 * the on-sale, ending and starting brand lists with their image buttons, open a brand from the
 * on-sale list, and open a brand page from extras alone.
 */
package com.brataren.activitys;

import static com.brataren.activitys.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.brataren.activitys.superfanActivity.SuperFanMainActivity;
import com.brataren.activitys.superfanActivity.SuperTemaiPinpaiActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The old flash-sale module: hot goods, brands on sale, ending and about to start, a brand's goods. */
@RunWith(RobolectricTestRunner.class)
public class FlashSaleTest {
    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppTestSupport.stopServer();
    }

    /** The rows of the list, less its header (and footer) views. */
    private static int rows(AbsListView list) {
        // A ListView with one header and 6 brands has count 7, giving 6 rows; any other
        // AbsListView, such as the grid, is counted as is.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount()
                - (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() + ((ListView) list).getFooterViewsCount() : 0);
    }

    @Test
    public void theHotGoodsCountIsShown() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuperFanMainActivity.class).putExtra("type", "baokuan");
        SuperFanMainActivity main = Robolectric.buildActivity(SuperFanMainActivity.class, intent).setup().get();
        AbsListView hot = main.findViewById(R.id.gridview);
        // The count is 1 + 10: one header entry plus the first 10 of the 30 hot goods.
        assertTrue(waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 1 + 10));
        // The same total of 30 shows both in tv_up_num and in the public tv_num field.
        assertEquals("30", ((TextView) main.findViewById(R.id.tv_up_num)).getText().toString());
        assertEquals("30", main.tv_num.getText().toString());
    }

    @Test
    public void theFlashSaleListsHotGoodsAndBrandsAndOpensABrandsGoods() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuperFanMainActivity.class).putExtra("type", "baokuan");
        SuperFanMainActivity main = Robolectric.buildActivity(SuperFanMainActivity.class, intent).setup().get();
        // the first 10 of the 30 hot goods, under the header
        AbsListView hot = main.findViewById(R.id.gridview);
        assertTrue(waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 1 + 10));
        // The layout helper comes from TopUpAndCouponsTest; after it the grid must have bound more
        // than one child view.
        TopUpAndCouponsTest.laidOut(main);
        assertTrue(hot.getChildCount() > 1);

        // brands on sale: all 6; ending within 2 days: 2; about to start: 2 times
        main.findViewById(R.id.im_temai).performClick();
        // Idling after each button runs the posted work that loads and shows that list before it
        // is polled.
        shadowOf(Looper.getMainLooper()).idle();
        ListView onSale = main.findViewById(R.id.lv_temai);
        assertTrue(waitFor(() -> rows(onSale) == 6));
        main.findViewById(R.id.im_fengqiang).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView ending = main.findViewById(R.id.listview_fq);
        assertTrue(waitFor(() -> rows(ending) == 2));
        main.findViewById(R.id.im_shangxian).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView starting = main.findViewById(R.id.lv_shangxian);
        // Only a nonzero row count is required for the about-to-start list.
        assertTrue(waitFor(() -> rows(starting) > 0));

        // a brand on sale opens its page: its goods and the other brands of its category
        onSale.performItemClick(null, 1, 1);
        Intent brand = shadowOf(main).getNextStartedActivity();
        assertEquals(SuperTemaiPinpaiActivity.class.getName(), brand.getComponent().getClassName());
        assertEquals("1", brand.getStringExtra("id"));
        SuperTemaiPinpaiActivity page = Robolectric.buildActivity(SuperTemaiPinpaiActivity.class, brand).setup().get();
        ListView goods = page.findViewById(R.id.listView);
        assertTrue(waitFor(() -> rows(goods) >= 1));
        // The idle lets posted UI work set the brand title before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("花语衣橱旗舰店", ((TextView) page.findViewById(R.id.tv_pingpai_titl)).getText().toString());
    }

    @Test
    public void aBrandOpenedWithoutItsCategoryStillListsItsGoods() {
        // Only id, logo and pcbrand are given, without the category that a list tap would add, and
        // the page must still list the brand's goods.
        Intent brand = new Intent(RuntimeEnvironment.getApplication(), SuperTemaiPinpaiActivity.class)
                .putExtra("id", "1").putExtra("logo", "http://localhost:8765/logo.png").putExtra("pcbrand", "http://localhost:8765/brand.png");
        SuperTemaiPinpaiActivity page = Robolectric.buildActivity(SuperTemaiPinpaiActivity.class, brand).setup().get();
        ListView goods = page.findViewById(R.id.listView);
        assertTrue(waitFor(() -> rows(goods) >= 1));
    }
}
