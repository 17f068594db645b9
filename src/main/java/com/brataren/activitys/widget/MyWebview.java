/*
 * Turns on JavaScript and DOM storage at construction. It installs a WebChromeClient that forwards
 * each progress update to the ProcessEvent, if one is set.
 */
package com.brataren.activitys.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A WebView that reports its loading progress (0 to 100) to a ProcessEvent.
 */
public class MyWebview extends WebView {
    private ProcessEvent processEvent;

    public interface ProcessEvent {
        void onProgressChanged(int newProcess);
    }

    public MyWebview(Context context) {
        this(context, null);
    }

    public MyWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // A later setWebChromeClient call replaces this client, and progress reports then stop.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The field is read on each callback, so setProcessEvent may set or clear the
                // listener at any time.
                if (processEvent != null) {
                    processEvent.onProgressChanged(newProgress);
                }
            }
        });
    }

    public void setProcessEvent(ProcessEvent processEvent) {
        this.processEvent = processEvent;
    }
}
