/*
 * Shows a footer with a "more" label whose text can be replaced through setMoreTxt. Tapping the
 * label logs the tap and calls the ClickMoreEvent registered through setClickMoreEvent. Every
 * constructor runs initViews, which inflates the layout and attaches the label's listener.
 */
package com.brataren.activitys.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.brataren.activitys.R;
import com.brataren.activitys.utils.MyLogUtil;

public class ViewMorePinpai extends LinearLayout {
    private Context context;
    private TextView moreText;
    private LinearLayout moreLayout;
    private ClickMoreEvent clickMoreEvent;



    public ViewMorePinpai(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        LinearLayout.inflate(context, R.layout.view_more_pinpai, this);
        moreText = (TextView) findViewById(R.id.tv_more_txt);
        moreLayout = (LinearLayout) findViewById(R.id.ll_more);

        // Only the text view gets a listener; taps on the surrounding moreLayout are not handled
        // here.
        moreText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLogUtil.showLog("点击了更多");
                // With no event registered, a tap only writes the log line.
                if(clickMoreEvent!=null){
                    clickMoreEvent.onMoreClick();
                }
            }
        });
    }



    /********************* 点击了更多文本 ************************/
    public void setClickMoreEvent(ViewMorePinpai.ClickMoreEvent moreEvent){
        // Replaces any earlier handler; passing null turns the callback off.
        this.clickMoreEvent = moreEvent;
    }
    public interface ClickMoreEvent{
        public  void onMoreClick();
    }

    /*************** 设置更多里面的文本内容 ******************/
    public void setMoreTxt(String txt){
        moreText.setText(txt);
    }


    public ViewMorePinpai(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ViewMorePinpai(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ViewMorePinpai(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initViews(context);
    }
}
