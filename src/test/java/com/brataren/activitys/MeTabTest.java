package com.brataren.activitys;

import static com.brataren.activitys.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brataren.activitys.zhemaiActivitys.MainActivity;
import com.brataren.activitys.zhemaiActivitys.NewLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main screen's fifth tab, the personal centre, and the screens its entries open. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    private MainActivity main;
    private View me;

    @Before
    public void start() throws Exception {
        AppTestSupport.startServer();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stop() {
        AppTestSupport.stopServer();
    }

    /** The next screen the app started. */
    static Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Signs in the seeded user 1001 and opens the me tab; returns its page once the user is shown. */
    private View meTab() {
        AppTestSupport.signIn("13800000001");
        main.findViewById(R.id.im_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup root = main.findViewById(R.id.fragmentRoot);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getVisibility() == View.VISIBLE) {
                me = root.getChildAt(i);
            }
        }
        assertTrue(waitFor(() -> "小明".equals(text(R.id.tv_me_username))));
        return me;
    }

    private String text(int id) {
        return ((TextView) me.findViewById(id)).getText().toString();
    }

    @Test
    public void signedInCentreShowsUserAdAndWithdrawal() {
        meTab();
        assertTrue(main.findViewById(R.id.im_me).isSelected());
        assertEquals("200.00", text(R.id.tv_money_sum));
        assertEquals("860", text(R.id.tv_jifen));
        assertEquals("VIP2", text(R.id.tv_vip));
        assertEquals("2", text(R.id.tv_me_unread));
        assertTrue(waitFor(() -> me.findViewById(R.id.iv_ad).getVisibility() == View.VISIBLE));
        // the latest withdrawal waits for the user to confirm it in WeChat
        assertTrue(waitFor(() -> "去确认收款".equals(text(R.id.tv_tixian))));
    }

    @Test
    public void signedOutMeTabOpensLogin() {
        next();
        main.findViewById(R.id.im_me).performClick();
        assertEquals(NewLoginActivity.class.getName(), next().getComponent().getClassName());
        assertFalse(main.findViewById(R.id.im_me).isSelected());
        assertTrue(main.findViewById(R.id.im_home).isSelected());
    }
}
