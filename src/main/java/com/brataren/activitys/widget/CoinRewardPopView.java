/*
 * Popup shown after coins are granted: it inflates pop_video_done, shows the amount just earned
 * and a prompt for the next claim, and closes from the delete icon. showCoins relies on
 * setInstance having already bound both TextViews.
 */
package com.brataren.activitys.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.brataren.activitys.R;

public class CoinRewardPopView extends PopBaseView {

    private TextView coinText;
    private TextView nextCoinText;

    public CoinRewardPopView(Activity activity) {
        super(activity);
    }

    public void showCoins(int nowCoin, Integer nextCoins) {
        // Concatenating with "" makes the int into text; passing a bare int to setText would be
        // read as a string resource id.
        coinText.setText(nowCoin + "");
        // A null nextCoins means nothing more to claim, so the prompt shows the fixed
        // wait-until-tomorrow text and is not clickable. Otherwise, for 50 it reads as claiming 50
        // more coins and becomes clickable.
        if (nextCoins == null) {
            nextCoinText.setText("明天继续");
            nextCoinText.setClickable(false);
        } else {
            nextCoinText.setText("继续领取" + nextCoins + "折币");
            nextCoinText.setClickable(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_video_done;
    }

    @Override
    public void setInstance() {
        super.setInstance();
        coinText = (TextView) findViewById(R.id.tv_jinbi);
        nextCoinText = (TextView) findViewById(R.id.tv_jinbi_next);
        setOnClickListenerById(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
