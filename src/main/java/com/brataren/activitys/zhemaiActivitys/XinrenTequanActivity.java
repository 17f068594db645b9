package com.brataren.activitys.zhemaiActivitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brataren.activitys.R;
import com.brataren.activitys.utils.APIUtil;
import com.brataren.activitys.utils.URLAPI;
import com.brataren.activitys.widget.FWebview;

/**
 * 新人特权: opened from the new-user popups, shows the new-user activity page (newPeopleActivity)
 * in a web view, in the same title-and-page layout as ZH5Activity.
 */
public class XinrenTequanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zh5_activity);

        ((TextView) findViewById(R.id.title_text)).setText("新人特权");
        FWebview webView = (FWebview) findViewById(R.id.web_view);
        // Back goes back in the page history first, and closes the screen on the first page.
        webView.init(this);
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.goBack();
            }
        });
        webView.loadUrl(APIUtil.siginH5URL(URLAPI.newPeopleActivity));
    }
}
