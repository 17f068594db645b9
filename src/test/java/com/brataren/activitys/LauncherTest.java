/*
 * Drives the app's launch flow under Robolectric against a local test server that is started once
 * for the class and stopped after it. Each test builds WelcomeActivity and then either works the
 * privacy popup (declining, accepting, retrying, following a link, a failed image) or presets the
 * stored "h5pop" choice and a user so the launcher routes to NewHYActivity or straight to
 * MainActivity. The popup is reached through the static PopBaseView.getInstance(), so each test
 * looks it up after idling the main looper. Event codes posted as ResponseHolder land in the codes
 * list only while the test instance is registered on EventBus.
 */
package com.brataren.activitys;

import static com.brataren.activitys.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;

import com.blankj.utilcode.util.SPUtils;
import com.brataren.activitys.aa_ui.activity.NewHYActivity;
import com.brataren.activitys.aa_ui.activity.ZH5Activity;
import com.brataren.activitys.application.MemberSophixStubApplication;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.data.UserInfor;
import com.brataren.activitys.event.ResponseHolder;
import com.brataren.activitys.utils.SharePrefrenceUtil;
import com.brataren.activitys.utils.URLAPI;
import com.brataren.activitys.utils.UserInforUtil;
import com.brataren.activitys.widget.FWebview;
import com.brataren.activitys.widget.H5PopView;
import com.brataren.activitys.widget.PopBaseView;
import com.brataren.activitys.zhemaiActivitys.MainActivity;
import com.brataren.activitys.zhemaiActivitys.WelcomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The start: privacy popup, SDK start-up and config, and the route to the first screen. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * Filled by onCode, and only while this instance is registered on the default EventBus.
     */
    public final List<Integer> codes = new ArrayList<>();

    @Subscribe
    public void onCode(ResponseHolder holder) {
        codes.add(holder.code);
    }

    @BeforeClass
    public static void server() throws Exception {
        // Started once for the class, so every test here shares one server and its data.
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppTestSupport.stopServer();
    }

    @Test
    public void firstStartShowsPrivacyPopupAndDecliningExits() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MemberSophixStubApplication);
        assertNotNull(MyApplication.getInstance());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The popup is posted to the main looper, so it exists only after the idle above.
        H5PopView pop = (H5PopView) PopBaseView.getInstance();
        assertTrue(pop.isShowing());

        SecurityManager previous = System.getSecurityManager();
        // Allowing every permission lets this manager be installed and later replaced; only
        // checkExit throws, which turns System.exit into a SecurityException the test can catch.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            pop.findViewById(R.id.tv_btn_no).performClick();
            // Reached only if the click returned without calling System.exit; an AssertionError is
            // not a SecurityException, so it is not caught below.
            throw new AssertionError("declining did not end the app");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Restores the earlier manager even when the assertion fails, so later tests can exit
            // the VM normally.
            System.setSecurityManager(previous);
        }
        // Declining must leave "h5pop" unstored, so the false default is read back.
        assertFalse(SharePrefrenceUtil.getBoolean(welcome, "h5pop", false));
    }

    @Test
    public void acceptingStoresChoiceStartsSdksAndLoadsConfig() {
        // Registered before the popup is accepted so the codes posted during start-up are
        // collected; the finally block unregisters it even when an assertion fails.
        EventBus.getDefault().register(this);
        try {
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            PopBaseView.getInstance().findViewById(R.id.tv_btn_ok).performClick();
            assertTrue(PopBaseView.isDismissed());

            assertTrue(SharePrefrenceUtil.getBoolean(welcome, "h5pop", false));
            assertTrue(codes.contains(10025));
            // The config comes back from the test server asynchronously, so this polls instead of
            // reading configInfos at once.
            assertTrue(waitFor(() -> MyApplication.getInstance().configInfos != null));
            List<Map<String, String>> cates = MyApplication.getInstance().configInfos.arrayList;
            assertEquals("精选", cates.get(0).get("cate"));
            assertEquals("6", cates.get(cates.size() - 1).get("id"));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void newUserSeesWelcomeScreenThenEntersMain() {
        // Marks the privacy choice as already accepted, so the launcher skips the popup.
        SharePrefrenceUtil.save(RuntimeEnvironment.getApplication(), "h5pop", true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // getInstance may be null when no popup was built, or it may still hold one built earlier
        // that is now closed.
        assertTrue(PopBaseView.getInstance() == null || !PopBaseView.getInstance().isShowing());
        // peekNextStartedActivity leaves the intent in the queue, so getNextStartedActivity on the
        // next line can still consume it.
        assertTrue(waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null));
        Intent hy = shadowOf(welcome).getNextStartedActivity();
        assertEquals(NewHYActivity.class.getName(), hy.getComponent().getClassName());

        NewHYActivity newHY = Robolectric.buildActivity(NewHYActivity.class, hy).setup().get();
        // The true default would be returned if nothing were stored, so false proves that opening
        // NewHYActivity saved "new" as false.
        assertFalse(SPUtils.getInstance().getBoolean("new", true));
        newHY.findViewById(R.id.button).performClick();
        Intent main = shadowOf(newHY).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class, main).setup();
        assertTrue(MainActivity.isActivityAlive());
        // After destroy, isActivityAlive must turn false again.
        mainController.destroy();
        assertFalse(MainActivity.isActivityAlive());
    }

    @Test
    public void oldUserWithTokenGoesStraightToMain() {
        SharePrefrenceUtil.save(RuntimeEnvironment.getApplication(), "h5pop", true);
        UserInfor user = new UserInfor();
        user.access_token = "token-1";
        user.is_new_user = 0;
        // A stored token together with is_new_user 0 makes the launcher skip NewHYActivity.
        UserInforUtil.saveUserInfo(user);

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(14, MyApplication.getInstance().homeTitles.size());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void privacyPopupRetryReloadsThePageAfterANetworkError() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        FWebview page = PopBaseView.getInstance().findViewById(R.id.fweb);
        String url = shadowOf(page).getLastLoadedUrl();
        // what FWebview's onReceivedError records when the page fails to load
        page.netStatusOk = false;
        PopBaseView.getInstance().findViewById(R.id.stv_send).performClick();
        // The retry must both reset the flag and reload the same URL that was loaded before.
        assertTrue(page.netStatusOk);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void privacyPopupAgreementLinkOpensTheAgreementPage() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FWebview page = PopBaseView.getInstance().findViewById(R.id.fweb);
        Object bridge = shadowOf(page).getJavascriptInterface("WebViewJavascriptBridge");
        // The JavaScript bridge gets a message whose fields are split by '@'; the assertions below
        // show its second field becoming the agreement page's title.
        ReflectionHelpers.callInstanceMethod(bridge, "send", ReflectionHelpers.ClassParameter.from(String.class, "html@用户协议@xieyi"));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(ZH5Activity.class.getName(), next.getComponent().getClassName());
        ZH5Activity agreement = Robolectric.buildActivity(ZH5Activity.class, next).setup().get();
        assertEquals("用户协议", ((android.widget.TextView) agreement.findViewById(R.id.title_text)).getText().toString());
        assertTrue(shadowOf((FWebview) agreement.findViewById(R.id.web_view)).getLastLoadedUrl().startsWith(URLAPI.userAgreementDetail));
    }

    @Test
    public void privacyPopupKeepsItsButtonsWhenOnlyAnImageOfThePageFails() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        PopBaseView pop = PopBaseView.getInstance();
        FWebview page = pop.findViewById(R.id.fweb);
        // isForMainFrame returns false, which makes this a failure of a sub-resource such as an
        // image and not of the page itself.
        WebResourceRequest image = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("http://localhost:8765/img/logo.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        // The error argument is null because the handler is only expected to look at the request.
        shadowOf(page).getWebViewClient().onReceivedError(page, image, null);
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        // Runs any tasks the page-finished handler posted with a delay of up to two seconds before
        // the views are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, pop.findViewById(R.id.ll_btn).getVisibility());
        assertEquals(View.GONE, pop.findViewById(R.id.ry_net_error).getVisibility());
    }
}
