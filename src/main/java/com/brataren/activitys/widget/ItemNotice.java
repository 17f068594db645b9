/*
 * Shows one notice row with a time, content text and a delete icon. initView inflates the layout
 * and wires the icon once. loadData stores the row position that the icon later reports through
 * DeleteEvent.onDelete. Taps are ignored while deleteEvent is null.
 */
package com.brataren.activitys.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.brataren.activitys.R;
import com.brataren.activitys.data.NoticeBean;

public class ItemNotice extends LinearLayout {
    private Context context;
    private TextView tvTime, tvContent;
    private ImageView ivDelete;
    /**
     * Position from the latest loadData call, read only when the delete icon is tapped.
     */
    private int index = 0;
    public DeleteEvent deleteEvent;

    public ItemNotice(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ItemNotice(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ItemNotice(Context context) {
        super(context);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ItemNotice(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.item_notice, this);
        tvContent = findViewById(R.id.tv_content);
        tvTime = findViewById(R.id.tv_time);
        ivDelete = findViewById(R.id.iv_delete);
        // Wired once here, the listener reads deleteEvent and index at tap time. Rebinding with
        // loadData therefore changes the position it reports.
        ivDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteEvent != null) {
                    deleteEvent.onDelete(index);
                }
            }
        });
    }

    /**
     * noticeBean must be non-null.
     */
    public void loadData(NoticeBean noticeBean, int position) {
        index = position;
        tvTime.setText(noticeBean.time);
        tvContent.setText(noticeBean.content);
    }

    public interface DeleteEvent {
        void onDelete(int index);
    }
}
