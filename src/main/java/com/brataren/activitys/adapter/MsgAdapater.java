/*
 * Binds messages (title, content, time) into rows that slide sideways to show a delete button.
 * Every row gets the one LayoutParams object passed in, and unread messages show their content in
 * bold.
 */
package com.brataren.activitys.adapter;

import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brataren.activitys.R;
import com.brataren.activitys.data.MsgBean;

import java.util.List;

public class MsgAdapater extends BaseQuickAdapter<MsgBean, BaseViewHolder> {
    private LinearLayout.LayoutParams layoutParams;
    private int type=0;

    public MsgAdapater(LinearLayout.LayoutParams layoutParams, @Nullable List<MsgBean> data) {
        super(R.layout.adapter_msg, data);
        this.layoutParams = layoutParams;
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgBean item) {
        // findViewById on a view whose own id matches returns that same view, so the shared params
        // are set on ly_content itself.
        helper.getView(R.id.ly_content).findViewById(R.id.ly_content).setLayoutParams(layoutParams);

        helper.setText(R.id.tv_title,item.title).setText(R.id.tv_content,item.content)
                .setText(R.id.tv_time,item.addtime);

        HorizontalScrollView scrollView = helper.getView(R.id.sr_content);
        // A recycled row may have been left scrolled open, so each bind scrolls it back to show
        // the content.
        scrollView.scrollTo(0,0);
        // Taps on the delete area reach the adapter's item-child click listener, not the row
        // click.
        helper.addOnClickListener(R.id.ly_delete);

        // read 0 means unread; any other value clears the bold, which a recycled row could
        // otherwise keep.
        if (item.read==0)
        {
            ((TextView)helper.getView(R.id.tv_content)).getPaint().setFakeBoldText(true);
        }else
        {
            ((TextView)helper.getView(R.id.tv_content)).getPaint().setFakeBoldText(false);
        }
    }

    public void onTypeChanged(int type) {
    }
}
