// Stand-in for promptlibrary PromptDialog (not served): holds the activity; the app shows no prompt through it.
package me.leefeng.promptlibrary;

import android.app.Activity;

public class PromptDialog {
    private final Activity activity;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }
}
