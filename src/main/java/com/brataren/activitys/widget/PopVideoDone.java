/*
 * Shows the pop_video_done popup with a coin amount and a line about the next reward. setInstance
 * runs the base setup, looks up the two text views and makes iv_delete dismiss the popup. setTxt
 * then writes both texts and sets whether the second one responds to taps.
 */
package com.brataren.activitys.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.brataren.activitys.R;

public class PopVideoDone extends PopBaseView {
    private TextView tv_jibi;
    private TextView tv_jinbi_next;

    public PopVideoDone(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_video_done;
    }

    @Override
    public void setInstance() {
        super.setInstance();
        // tv_jibi holds the view whose id is tv_jinbi; setTxt writes the current amount into it as
        // text.
        tv_jibi = (TextView) findViewById(R.id.tv_jinbi);
        tv_jinbi_next = (TextView) findViewById(R.id.tv_jinbi_next);
        setOnClickListenerById(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    /**
     * Relies on setInstance having assigned both text views. A null jinbi_next shows "明天继续" and
     * disables clicks. For example, setTxt(50, 20) shows "50" and "继续领取20折币".
     */
    public void setTxt(int jinbi, Integer jinbi_next) {
        tv_jibi.setText("" + jinbi);
        if (jinbi_next == null) {
            tv_jinbi_next.setText("明天继续");
            tv_jinbi_next.setClickable(false);
        } else {
            tv_jinbi_next.setText("继续领取"+jinbi_next+"折币");
            tv_jinbi_next.setClickable(true);
        }
    }
}
