// Stand-in for promptlibrary PromptDialog (not served): holds the activity; the app shows no prompt through it.
package me.leefeng.promptlibrary;

import android.app.Activity;

public class d_2 {
    private final Activity activity;

    public d_2(Activity activity) {
        this.activity = activity;
    }
}
