/*
 * A scroll view that leaves mostly horizontal drags to its children and reports its vertical
 * scroll position to an OnScrollListener. onTouchEvent reports the position on every touch event.
 * On ACTION_UP it starts a handler loop that re-reads getScrollY every 5 ms for as long as the
 * value keeps changing, so motion after the finger lifts is reported too.
 */
package com.brataren.activitys.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ASV extends ScrollView {
    //滑动距离及坐标
    private float xDistance, yDistance, xLast, yLast;
    private OnScrollListener scrollListener;

    public void setOnScrollListener(OnScrollListener scrollListener1) {
        this.scrollListener = scrollListener1;
    }

    public ASV(Context context) {
        this(context, null);

    }

    public ASV(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ASV(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                if (xDistance > yDistance) {
                    return false;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }

    private int lastScrollY;


    //使用Handler来监听滑动停止,这里采用5毫秒执行一次判断
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int scrollY = ASV.this.getScrollY();

            //判断当前位置和之前记录的值相不相等，如果不相等，说明还在滑动，否则认为滑动已经停止。
            if (lastScrollY != scrollY) {
                lastScrollY = scrollY;
                scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 5);
            }

            if (scrollListener != null) {
                scrollListener.onScrolled(scrollY);
            }
        }

    };

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (null != scrollListener) {
            lastScrollY = this.getScrollY();
            scrollListener.onScrolled(lastScrollY);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                //启动一个handle的scrollY刷新线程
                scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 5);

                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnScrollListener {
        void onScrolled(int scrollY);
    }


}
