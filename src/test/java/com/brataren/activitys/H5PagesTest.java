/*
 * Drives the app's web-page screens under Robolectric and inspects them through the shadow
 * WebView: the last URL loaded, the object registered as WebViewJavascriptBridge, and the WebView
 * and WebChrome clients. Pages are opened from the intents the app itself starts, taken with
 * next(), and start() first checks that each intent names the expected screen. Script calls are
 * imitated by invoking the bridge's methods reflectively and then idling the main looper. Page
 * content is fetched directly from the local server with get(). The server runs once for the whole
 * class, and one test subscribes this instance to EventBus to record response codes.
 */
package com.brataren.activitys;

import static com.brataren.activitys.AppTestSupport.findText;
import static com.brataren.activitys.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.viewpager.widget.ViewPager;

import com.brataren.activitys.event.ResponseHolder;
import com.brataren.activitys.utils.ConfigManager;
import com.brataren.activitys.widget.HeadHome;
import com.brataren.activitys.widget.HomePager;
import com.brataren.activitys.zhemaiActivitys.H5Activity;
import com.brataren.activitys.zhemaiActivitys.H5SimpleActivity;
import com.brataren.activitys.zhemaiActivitys.H5viewActivity;
import com.brataren.activitys.zhemaiActivitys.JiaochengActivity;
import com.brataren.activitys.zhemaiActivitys.MainActivity;
import com.brataren.activitys.zhemaiActivitys.NewLoginActivity;
import com.brataren.activitys.zhemaiActivitys.QuanContentActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The H5 pages from their entries, the pages' calls into the app (JS bridge) and customer service. */
@RunWith(RobolectricTestRunner.class)
public class H5PagesTest {
    /**
     * A data URL of a PNG image, passed unchanged as the argument of the saveImageToLocal call.
     */
    static final String PNG = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
    /**
     * Codes of the ResponseHolder events received while this test object is registered with
     * EventBus; only the customer-service test registers it.
     */
    private final List<Integer> codes = new ArrayList<>();

    @Subscribe
    public void onCode(ResponseHolder holder) {
        // EventBus's default thread mode delivers on the posting thread, so codes are recorded as
        // soon as the event is posted.
        codes.add(holder.code);
    }

    @BeforeClass
    public static void server() throws Exception {
        // Started once for the class rather than before each test, so any server data a test
        // changes is still changed in the tests that run after it.
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppTestSupport.stopServer();
    }

    static Intent next() {
        // Takes the oldest activity start recorded for the application and removes it, or returns
        // null when none is left. Each call uses up one intent, so tests call it once per expected
        // start.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The page's WebView; H5viewActivity's X5 view wraps a system WebView. */
    static WebView web(Activity page) {
        View view = page.findViewById(R.id.webview);
        return (WebView) (view instanceof com.tencent.smtt.sdk.WebView ? ((com.tencent.smtt.sdk.WebView) view).getView() : view);
    }

    static String loaded(Activity page) {
        // The shadow keeps only the last loadUrl argument, so a later javascript: URL replaces the
        // page address here, which the tests rely on after onPageFinished and after the alert.
        return shadowOf(web(page)).getLastLoadedUrl();
    }

    /** The object a page reaches as window.WebViewJavascriptBridge. */
    static Object bridge(Activity page) {
        return shadowOf(web(page)).getJavascriptInterface("WebViewJavascriptBridge");
    }

    /** Calls the bridge's send(msg) as the page's script does. */
    static void send(Activity page, String msg) throws Exception {
        // getMethod finds only public methods, so send must be public on the bridge's class.
        // Idling the main looper afterwards runs any work the call posted to the main thread
        // before the test checks the results.
        Method send = bridge(page).getClass().getMethod("send", String.class);
        send.invoke(bridge(page), msg);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static String get(String url) throws Exception {
        // Reads the whole response body as UTF-8 over a plain URL connection outside the app, to
        // check what the server's page contains.
        return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Fails early when the app's intent points at a different screen class from the one about
        // to be built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }


    static HeadHome homeHead() {
        // Builds a new main screen on each call and asks the pager adapter for page 0. The
        // HomePager returned holds the header whose sign-in, red-packet and help entries the tests
        // click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.home_viewpager);
        return ((HomePager) pager.getAdapter().instantiateItem(pager, 0)).mHeadHome;
    }

    @Test
    public void signInRedPacketPointsAndTutorialPagesComeFromTheServer() throws Exception {
        AppTestSupport.signIn("13800000001");
        HeadHome head = homeHead();
        head.findViewById(R.id.fl_qd).performClick();
        // Each click records one started intent, so next() is called right after each click to
        // keep the two intents apart.
        Intent sign = next();
        head.findViewById(R.id.fl_hb).performClick();
        Intent hongbao = next();
        // the me tab's points entry, and the mall screen's tutorial entry
        Intent points = new Intent(RuntimeEnvironment.getApplication(), H5viewActivity.class).putExtra("type", "jifen");
        Intent tutorial = new Intent(RuntimeEnvironment.getApplication(), H5SimpleActivity.class).putExtra("type", 2).putExtra("typeStr", "mall");

        // Every expected URL is built from the configured base URL, so the checks do not depend on
        // the local server's host or port.
        String server = ConfigManager.getServerUrl();
        H5viewActivity signPage = start(H5viewActivity.class, sign);
        assertTrue(loaded(signPage).startsWith(server + "/User/signNew?"));
        // uid 1001 and ue u1001 are the id and ue of the account signed in above.
        assertTrue(loaded(signPage).contains("uid=1001&ue=u1001"));
        assertTrue(get(loaded(signPage)).contains("小明：积分 860"));
        assertEquals("签到", ((android.widget.TextView) signPage.findViewById(R.id.tv_h5_head)).getText().toString());
        assertTrue(loaded(start(H5viewActivity.class, hongbao)).startsWith(server + "/HongbaoForShare/index?ue=u1001"));
        assertTrue(get(loaded(start(H5viewActivity.class, points))).contains("我的积分"));
        String course = loaded(start(H5SimpleActivity.class, tutorial));
        // The URL is passed as the assertion message, so a failure prints the actual address.
        assertTrue(course, course.startsWith(server + "/YaoQingActivity/makeMoney_rebate?&type=mall"));
        assertTrue(get(course).contains("教程"));

        // a home banner's page, whose button opens its activity page in H5Activity
        Intent banner = new Intent(RuntimeEnvironment.getApplication(), H5SimpleActivity.class).putExtra("type", 9)
                .putExtra("open_type", 9).putExtra("url", server + "/h5/newuser").putExtra("activity_link", server + "/h5/zero?from=banner");
        H5SimpleActivity bannerPage = start(H5SimpleActivity.class, banner);
        assertTrue(get(loaded(bannerPage)).contains("新人专享首单返现"));
        bannerPage.findViewById(R.id.tv_btn).performClick();
        H5Activity zero = start(H5Activity.class, next());
        // The app adds euid with the signed-in id 1001 to the activity_link from the banner's
        // intent.
        assertEquals(server + "/h5/zero?from=banner&euid=1001", loaded(zero));
        // the loaded page gets the photo scripts, and a deep link opens its app instead of loading
        WebViewClient client = shadowOf(web(zero)).getWebViewClient();
        // onPageFinished is called directly because the shadow WebView never finishes a load on
        // its own. Afterwards the last loaded URL is the injected javascript: call rather than the
        // page.
        client.onPageFinished(web(zero), loaded(zero));
        assertTrue(loaded(zero), loaded(zero).startsWith("javascript:MTJs.nativeCall('yinge/getImageBase64'"));
        // true means the app handled the deep link itself instead of letting the WebView load it,
        // and that handling starts an ACTION_VIEW intent.
        assertTrue(client.shouldOverrideUrlLoading(web(zero), "taobao://item?id=1"));
        assertEquals(Intent.ACTION_VIEW, next().getAction());
    }

    @Test
    public void pageCallsOpenAGoodCopySaveAnImageAndOpenPages() throws Exception {
        AppTestSupport.signIn("13800000001");
        // The write permission is granted up front so that saving the image goes straight to
        // writing the file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        H5viewActivity page = start(H5viewActivity.class, new Intent(RuntimeEnvironment.getApplication(), H5viewActivity.class)
                .putExtra("type", "tuijian").putExtra("url", "/Index/tips").putExtra("title", "超返攻略"));
        // A relative url extra is joined to the base URL, followed by the signed-in user's ue and
        // unid.
        assertTrue(loaded(page), loaded(page).startsWith(ConfigManager.getServerUrl() + "/Index/tips?&ue=u1001&unid=1001"));

        // A bridge message is a call name followed by its arguments, separated by @; here the
        // single argument is the good's JSON.
        send(page, "openGoodsDetail@{\"goods_id\":\"3001\",\"num_iid\":\"3001\",\"show_type\":\"20\",\"fanli_money\":\"7.0\"}");
        Intent good = next();
        assertEquals(QuanContentActivity.class.getName(), good.getComponent().getClassName());
        assertEquals("3001", good.getStringExtra("num_iid"));

        send(page, "copy@ZM1001");
        assertEquals("ZM1001", ((ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        // Two arguments, a title and a relative path. The page that opens gets type tuijian and
        // the path joined to the base URL.
        send(page, "html@邀请好友@/Index/invite");
        Intent html = next();
        assertEquals("tuijian", html.getStringExtra("type"));
        assertEquals(ConfigManager.getServerUrl() + "/Index/invite", html.getStringExtra("url"));

        send(page, "saveImageToLocal@" + PNG);
        // The toast is polled because it appears only after the save has finished. The save is
        // then also checked by counting exactly one file in zhemai/pic under external storage.
        assertTrue(waitFor(() -> "保存图片成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "zhemai/pic").list().length);

        // a call the app does not know does nothing
        send(page, "lottery@7");
        assertNull(next());

        View kefu = page.findViewById(R.id.btn_kefu);
        // The service button stays hidden until the page asks for it with openKefu; once shown,
        // clicking it opens a page of type 10.
        assertEquals(View.GONE, kefu.getVisibility());
        send(page, "openKefu");
        assertEquals(View.VISIBLE, kefu.getVisibility());
        kefu.performClick();
        Intent service = next();
        assertEquals(H5SimpleActivity.class.getName(), service.getComponent().getClassName());
        assertEquals(10, service.getIntExtra("type", -1));

        // the page's alert shows, and its button closes it and answers the page
        bridge(page).getClass().getMethod("openAlert", String.class).invoke(bridge(page), "已提交");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Dialog alert = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        findText(alert.getWindow().getDecorView(), "好的").performClick();
        assertFalse(alert.isShowing());
        // Closing the alert loads a javascript: URL that calls back into the page, which replaces
        // the last loaded URL.
        assertEquals("javascript:functionByAndriodCall()", loaded(page));
    }

    @Test
    public void anOrderPageLeftAtOnceClosesAndAnImagePickedThroughTheOlderChooserReachesThePage() throws Exception {
        org.robolectric.android.controller.ActivityController<H5viewActivity> order = Robolectric.buildActivity(H5viewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), H5viewActivity.class).putExtra("type", "TaobaoOrderInfo")
                        .putExtra("url", ConfigManager.getServerUrl() + "/Index/tips").putExtra("order_id", "1")).setup();
        WebView orderWeb = web(order.get());
        shadowOf(orderWeb).getWebViewClient().onPageFinished(orderWeb, loaded(order.get()));
        // The page finishes loading and is then torn down at once. The main looper is then
        // advanced 2 seconds so any delayed work the page scheduled runs after destroy, and the
        // test passes only if none of it throws.
        order.pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        // the X5 view's older openFileChooser path, which it takes on Android 5+ too
        H5viewActivity page = start(H5viewActivity.class, new Intent(RuntimeEnvironment.getApplication(), H5viewActivity.class)
                .putExtra("type", "tuijian").putExtra("url", "/Index/tips").putExtra("title", "超返攻略"));
        List<android.net.Uri> picked = new ArrayList<>();
        android.webkit.WebChromeClient chrome = shadowOf(web(page)).getWebChromeClient();
        // openFileChooser is looked up on the platform WebChromeClient class with its
        // three-argument signature and invoked on the app's client. picked::add serves as the
        // callback the page would get the file through.
        android.webkit.WebChromeClient.class.getMethod("openFileChooser", android.webkit.ValueCallback.class, String.class, String.class)
                .invoke(chrome, (android.webkit.ValueCallback<android.net.Uri>) picked::add, "image/*", "");
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        android.net.Uri image = android.net.Uri.parse("content://media/external/images/1");
        // receiveResult returns RESULT_OK with a content URI to the chooser request. Comparing
        // against List.of(image) requires that the callback got exactly that one URI, once.
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(List.of(image), picked);
    }

    @Test
    public void aLinkWhoseQueryHoldsAReturnAddressKeepsTheUsersTicket() {
        AppTestSupport.signIn("13800000001");
        H5viewActivity page = start(H5viewActivity.class, new Intent(RuntimeEnvironment.getApplication(), H5viewActivity.class)
                .putExtra("type", "tuijian").putExtra("url", "/Index/tips?back=/Index/help?h=0").putExtra("title", "超返攻略"));
        // The url extra's query is re-encoded: back=/Index/help?h=0 becomes
        // back=%2FIndex%2Fhelp%3Fh%3D0, so the inner ? and = cannot split the outer query, and ue
        // and unid still follow it.
        assertTrue(loaded(page), loaded(page).startsWith(ConfigManager.getServerUrl()
                + "/Index/tips?&back=%2FIndex%2Fhelp%3Fh%3D0&ue=u1001&unid=1001"));
    }

    @Test
    public void signedOutCallsAskForLogin() throws Exception {
        H5viewActivity page = start(H5viewActivity.class, new Intent(RuntimeEnvironment.getApplication(), H5viewActivity.class).putExtra("type", "sign"));
        // With no signed-in user, the ue parameter carries the text null.
        assertTrue(loaded(page), loaded(page).contains("&ue=null&"));
        assertTrue(get(loaded(page)).contains("WebViewJavascriptBridge.send('0')"));
        // Each of these calls needs a user, so each must start the login screen. The call text is
        // the assertion message, so a failure names the call that went wrong.
        for (String call : new String[]{"0", "productId@3001", "yaoqinghaoyoufenxiang@u@p@t@x",
                "openGoodsDetail@{\"goods_id\":\"3001\",\"show_type\":\"20\"}"}) {
            send(page, call);
            Intent login = next();
            assertEquals(call, NewLoginActivity.class.getName(), login.getComponent().getClassName());
        }
        // None of the calls may have written anything into the server's shareMissions.
        assertTrue(server.ServerData.of(AppTestSupport.server()).getJSONObject("shareMissions").isEmpty());
    }

    @Test
    public void closeFinishesAndBackWithNoHistoryReturnsToMain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5viewActivity.class).putExtra("type", "tips");
        H5viewActivity closed = start(H5viewActivity.class, intent);
        closed.findViewById(R.id.btn_close).performClick();
        assertTrue(closed.isFinishing());

        // back with no page history: closes the page, and opens the main screen when it is not running
        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Drops the intent recorded while the main screen was starting, so that the loop below
        // sees only what the back key opens.
        next();
        // On the first pass the main screen is alive and nothing may be started; on the second
        // pass it is destroyed first, and MainActivity must be started.
        for (boolean mainAlive : new boolean[]{true, false}) {
            if (!mainAlive) {
                main.destroy();
            }
            H5viewActivity page = start(H5viewActivity.class, intent);
            // onKeyDown is called directly with a back-key down event, so no key dispatch through
            // the window is involved.
            page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(page.isFinishing());
            Intent opened = next();
            assertEquals(mainAlive ? null : MainActivity.class.getName(), opened == null ? null : opened.getComponent().getClassName());
        }
    }

    @Test
    public void customerServiceOpensTheHelpPageAndQiyuCannotConnect() throws Exception {
        homeHead().findViewById(R.id.fl_help).performClick();
        H5SimpleActivity help = start(H5SimpleActivity.class, next());
        assertTrue(loaded(help).startsWith(ConfigManager.getServerUrl() + "/Index/help?&h=0"));
        assertTrue(get(loaded(help)).contains("帮助中心"));
        // Registered only around the goService call and unregistered in finally, so a failed
        // assertion cannot leave this test object subscribed for later tests.
        EventBus.getDefault().register(this);
        try {
            // the page's service button needs a login: the main screen's event hub opens it
            send(help, "goService");
            assertTrue(codes.contains(10010));
            assertEquals(NewLoginActivity.class.getName(), next().getComponent().getClassName());
        } finally {
            EventBus.getDefault().unregister(this);
        }

        // the older entry hands over to the QiYu SDK, whose stand-in cannot connect: no chat opens
        JiaochengActivity older = Robolectric.buildActivity(JiaochengActivity.class).setup().get();
        findText(older.getWindow().getDecorView(), "联系客服").performClick();
        // No activity start is recorded and the screen stays open.
        assertNull(next());
        assertFalse(older.isFinishing());
    }
}
