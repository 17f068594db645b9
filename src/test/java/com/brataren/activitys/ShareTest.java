/*
 * Checks sharing from H5 pages and the share-order task against the test server, reusing
 * H5PagesTest's helpers start, loaded, send, next and get. pageCall extracts the bridge message
 * from a served page's HTML, so the test sends the page what its button would send. The intent the
 * page then starts is used to build ShareActivity; here no share call reports success, so tests
 * expect no success toast and an unchanged mission count. state() rereads the server's JSON on
 * each call to check side effects such as shareMissions and shareOrders.
 */
package com.brataren.activitys;

import static com.brataren.activitys.AppTestSupport.findText;
import static com.brataren.activitys.AppTestSupport.waitFor;
import static com.brataren.activitys.H5PagesTest.get;
import static com.brataren.activitys.H5PagesTest.loaded;
import static com.brataren.activitys.H5PagesTest.next;
import static com.brataren.activitys.H5PagesTest.send;
import static com.brataren.activitys.H5PagesTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.brataren.activitys.aa_ui.activity.ShareOrderActivity;
import com.brataren.activitys.utils.SharePrefrenceUtil;
import com.brataren.activitys.zhemaiActivitys.H5SimpleActivity;
import com.brataren.activitys.zhemaiActivitys.H5viewActivity;
import com.brataren.activitys.zhemaiActivitys.NewLoginActivity;
import com.brataren.activitys.zhemaiActivitys.ShareActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.ServerData;

/** Sharing from the H5 pages (Umeng and QQ stand-ins fail) and the share-order reward task. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppTestSupport.stopServer();
    }

    /**
     * Returns the server's JSON state fresh on each call, so a waitFor on it sees updates made
     * after the call started.
     */
    static JSONObject state() {
        return ServerData.of(AppTestSupport.server());
    }

    /** The message the served page's button sends to the bridge. */
    static String pageCall(String url) throws Exception {
        // Captures the single-quoted argument of the first WebViewJavascriptBridge.send call in
        // the page body; the argument cannot contain a quote, and the assertion names the URL if
        // none is found.
        Matcher m = Pattern.compile("WebViewJavascriptBridge\\.send\\('([^']*)'\\)").matcher(get(url));
        assertTrue(url, m.find());
        return m.group(1);
    }

    static void tap(android.app.Activity screen, String label) {
        // Finds the view by its visible label in the whole window, then idles the main looper so
        // the click's effects, such as finishing or toasts, have run before checks.
        findText(screen.getWindow().getDecorView(), label).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void invitePageSharesTheAppLinkAndTheShareFails() throws Exception {
        AppTestSupport.signIn("13800000001");
        // The home header's fl_hy entry starts the invite page.
        H5PagesTest.homeHead().findViewById(R.id.fl_hy).performClick();
        H5viewActivity invite = start(H5viewActivity.class, next());
        send(invite, pageCall(loaded(invite)));

        Intent sheet = next();
        // The sheet carries the share link, ending with the user's invite code, plus a title and
        // an image.
        assertTrue(sheet.getStringExtra("url"), sheet.getStringExtra("url").endsWith("/Index/invite?code=ZM1001"));
        assertEquals("折买：领券购物还能拿返利", sheet.getStringExtra("title"));
        assertTrue(sheet.getStringExtra("pic").endsWith("/img/share/app.png"));
        // the page's share counts towards the share mission once
        assertTrue(waitFor(() -> state().getJSONObject("shareMissions").getIntValue("1001") == 1));

        ShareActivity share = start(ShareActivity.class, sheet);
        // Picking a target finishes the sheet at once, whatever the share's outcome.
        tap(share, "朋友圈");
        assertTrue(share.isFinishing());
        // The waitFor on a constant false only waits 500 ms, letting any late callback land before
        // the success toast and the count are checked.
        waitFor(() -> false, 500);
        assertNotEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, state().getJSONObject("shareMissions").getIntValue("1001"));
    }

    @Test
    public void pageImageIsSharedAsAnImageAndAFailedShareEarnsNothing() throws Exception {
        AppTestSupport.signIn("13800000001");
        H5viewActivity page = start(H5viewActivity.class, new Intent(RuntimeEnvironment.getApplication(), H5viewActivity.class).putExtra("type", "yaoqing"));
        // A "pic@" message stores the image under savePic and opens a sheet of type 3 that asks
        // for a callback.
        send(page, "pic@" + H5PagesTest.PNG);
        assertEquals(H5PagesTest.PNG, SharePrefrenceUtil.get(page, "savePic", ""));
        Intent sheet = next();
        assertEquals(3, sheet.getIntExtra("type", 1));
        assertTrue(sheet.getBooleanExtra("haveCallBack", false));

        // Each target is tried on its own sheet, because a tap finishes the sheet.
        ShareActivity qq = start(ShareActivity.class, sheet);
        tap(qq, "QQ");
        assertTrue(qq.isFinishing());
        ShareActivity weixin = start(ShareActivity.class, sheet);
        tap(weixin, "微信");
        assertTrue(weixin.isFinishing());
        // only a share the SDK reports done sends the mission check
        waitFor(() -> false, 500);
        // The mission key is absent altogether, not merely zero.
        assertFalse(state().getJSONObject("shareMissions").containsKey("1001"));
        assertNotEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOrderScreenshotIsUploadedAndRecordsShow() throws Exception {
        AppTestSupport.signIn("13800000001");
        // the me tab's orders entry; the orders page offers the share task of each order
        H5SimpleActivity orders = start(H5SimpleActivity.class, new Intent(RuntimeEnvironment.getApplication(), H5SimpleActivity.class).putExtra("type", 0));
        send(orders, pageCall(loaded(orders)));
        Intent task = next();
        // The task intent's data is "share_order@" followed by the order number, and the
        // share-order screen reads the order from it.
        assertEquals("share_order@T202406010001", task.getStringExtra("data"));

        ShareOrderActivity screen = start(ShareOrderActivity.class, task);
        TextView money = screen.findViewById(R.id.share_money);
        // The reward text and the share text come from the server for that order.
        assertTrue(waitFor(() -> money.getText().toString().equals("分享APP至微信群再返1.50元")));
        assertEquals("领券再下单，一单省几十元，推荐给大家！", ((TextView) screen.findViewById(R.id.tv_share_text)).getText().toString());
        RecyclerView records = screen.findViewById(R.id.rv_record);
        // The screen lists five records and shows more_data because the order has more; the popup
        // lists all seven.
        assertTrue(waitFor(() -> records.getAdapter().getItemCount() == 5));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.more_data).getVisibility());

        screen.findViewById(R.id.more_data).performClick();
        // The latest popup window is the one the click just showed.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView all = popup.getContentView().findViewById(R.id.rv_record);
        assertTrue(waitFor(() -> all.getAdapter().getItemCount() == 7));
        popup.getContentView().findViewById(R.id.finish).performClick();

        // share to WeChat: the Umeng stand-in fails and the screen stays as it was
        screen.findViewById(R.id.share_wei_xin).performClick();
        // Waits 300 ms so that a late success toast would have appeared before the check.
        waitFor(() -> false, 300);
        assertNotEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // upload: the album notice, the picker, then the picked screenshot goes to the server
        screen.findViewById(R.id.upload_img).performClick();
        // Confirming the album notice is what starts the picker activity.
        PopupWindow notice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        notice.getContentView().findViewById(R.id.tv_sure).performClick();
        assertTrue(next().getComponent().getClassName().startsWith("com.luck.picture"));
        // The file only needs a real path, and its three bytes are arbitrary.
        File shot = File.createTempFile("shot", ".png");
        Files.write(shot.toPath(), new byte[]{1, 2, 3});
        LocalMedia picked = new LocalMedia();
        picked.setRealPath(shot.getPath());
        // Calls the picker library's result listener directly, as the picker would when it
        // returns, which triggers the upload.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(java.util.List.of(picked)));
        TextView upload = screen.findViewById(R.id.upload_text);
        assertTrue(waitFor(() -> upload.getText().toString().startsWith("上传成功,处理中")));
        // After a successful upload the button is disabled, and the server records the order with
        // status 1.
        assertFalse(screen.findViewById(R.id.upload_img).isClickable());
        assertEquals(1, ServerData.of(AppTestSupport.server()).getJSONObject("shareOrders").getJSONArray("1001").getJSONObject(0).getIntValue("order_status"));
    }

    @Test
    public void signedOutRejectedAndUnknownOrders() {
        // signed out, the orders page is not opened: the login screen is
        H5SimpleActivity orders = Robolectric.buildActivity(H5SimpleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), H5SimpleActivity.class).putExtra("type", 0)).setup().get();
        // Signed out, the orders page finishes in setup and starts the login screen instead.
        assertTrue(orders.isFinishing());
        assertEquals(NewLoginActivity.class.getName(), next().getComponent().getClassName());

        AppTestSupport.signIn("13800000001");
        // A rejected order shows its reward, a popup with the reasons one per line, an upload
        // button that stays usable and the empty record view.
        Intent rejected = new Intent(RuntimeEnvironment.getApplication(), ShareOrderActivity.class).putExtra("data", "share_order@T202406050002");
        ShareOrderActivity screen = start(ShareOrderActivity.class, rejected);
        TextView money = screen.findViewById(R.id.share_money);
        assertTrue(waitFor(() -> money.getText().toString().contains("0.80")));
        PopupWindow reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("截图中未看到分享的群聊名称\n截图时间早于下单时间", ((TextView) reasons.getContentView().findViewById(R.id.tv_tip)).getText().toString());
        assertTrue(screen.findViewById(R.id.upload_img).isClickable());
        assertTrue(waitFor(() -> screen.findViewById(R.id.ll_no_share_data).getVisibility() == View.VISIBLE));

        // An unknown order number gives a toast, and the reward text stays empty.
        ShareOrderActivity unknown = start(ShareOrderActivity.class, new Intent(rejected).putExtra("data", "share_order@T000"));
        assertTrue(waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("", ((TextView) unknown.findViewById(R.id.share_money)).getText().toString());

    }
}
