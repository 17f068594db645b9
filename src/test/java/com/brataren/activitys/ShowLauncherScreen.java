/*
 * Renders the launch screen under Robolectric's native graphics at a fixed 360x640dp xhdpi size,
 * so the output is reproducible. It starts the test server, builds WelcomeActivity, waits for the
 * PopBaseView singleton to show, then prints the view tree and draws it to target/screen.png. The
 * popup lives in its own window, so it is printed separately and drawn centred over the activity's
 * decor view on the same bitmap.
 */
package com.brataren.activitys;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brataren.activitys.widget.PopBaseView;
import com.brataren.activitys.zhemaiActivitys.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;


/**
 * The README's start command: starts the server stand-in, launches the launcher as Android would,
 * prints what the screen shows and writes target/screen.png. Not a test (surefire skips the name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShowLauncherScreen {

    @Test
    public void show() throws Exception {
        AppTestSupport.startServer();
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The waitFor result is ignored: if the popup never shows, the screen is still printed and
        // drawn without it.
        AppTestSupport.waitFor(() -> PopBaseView.getInstance() != null && PopBaseView.getInstance().isShowing());
        View root = activity.getWindow().getDecorView();
        System.out.println("=== screen of " + activity.getClass().getSimpleName() + " ===");
        print(root, "");
        // At xhdpi the 360x640dp size gives a decor view of 720x1280 px, and the bitmap takes the
        // same size.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        root.draw(canvas);
        PopBaseView popup = PopBaseView.getInstance();
        if (popup != null && popup.isShowing()) {
            View content = popup.getContentView();
            System.out.println("=== popup ===");
            print(content, "");
            canvas.save();
            // Centres the popup: a 600 px wide content on the 720 px root is shifted (720-600)/2 =
            // 60 px right; save and restore undo the shift.
            canvas.translate((root.getWidth() - content.getWidth()) / 2f, (root.getHeight() - content.getHeight()) / 2f);
            content.draw(canvas);
            canvas.restore();
        }
        // The path is relative to the working directory, so target must already exist there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== wrote target/screen.png ===");
    }

    private static void print(View v, String indent) {
        String id = "";
        try {
            // Only positive ids are looked up, and getResourceEntryName throws a RuntimeException
            // for ids without a resource entry.
            id = v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
        } catch (RuntimeException unnamed) {
            // an id made in code has no name
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        // Hidden views are not printed, but their children are still visited, and bounds are
        // relative to the parent.
        if (v.getVisibility() == View.VISIBLE) {
            System.out.println(indent + v.getClass().getSimpleName() + id + text
                    + " [" + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + "]");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
