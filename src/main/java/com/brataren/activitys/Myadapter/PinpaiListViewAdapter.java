/*
 * Feeds a list view with brand entries of two row styles plus a load-more footer, all taken from
 * one caller-owned list of mixed objects. getItemViewType sorts each element into three kinds: a
 * non-PinpaiNewBean element is the footer (0), a bean whose brandsType is "quan" is a quan row
 * (1), and any other bean is a temai row (2). getView inflates or reuses the layout for that kind
 * through a holder stored in the view's tag. It then binds the bean, or it fills the footer text
 * according to isend.
 */
package com.brataren.activitys.Myadapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brataren.activitys.R;
import com.brataren.activitys.data.PinpaiNewBean;
import com.brataren.activitys.widget.ItemPinpaiQuanList;
import com.brataren.activitys.widget.ItemPinpaiTemaiList;

import java.util.ArrayList;

public class PinpaiListViewAdapter extends BaseAdapter {

    /**
     * Read at each footer bind: false shows the spinner with loading text, and true hides the
     * spinner and shows end-of-list text.
     */
    public boolean isend = false;
    private ArrayList<Object> contents;
    /**
     * The quan branch casts this to Activity, so the adapter must be built with an Activity
     * context once quan rows appear.
     */
    private Context context;

    public PinpaiListViewAdapter(Context context, ArrayList<Object> content) {
        this.contents = content;
        this.context = context;
    }

    @Override
    public int getCount() {
        return contents.size();
    }

    @Override
    public Object getItem(int position) {
        return contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // Computed once so that the branch and the recycled view's tag agree; ListView reuses a
        // convertView only within the same type.
        int type = getItemViewType(position);
        if (type == 0) {
            PinpaiListViewAdapter.ViewMoreHolder viewMoreHolder = new PinpaiListViewAdapter.ViewMoreHolder();
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.load_more_view, null);
                viewMoreHolder.head_progressBar = (ProgressBar) convertView.findViewById(R.id.head_progressBar);
                viewMoreHolder.tv_more = (TextView) convertView.findViewById(R.id.tv_more);
                convertView.setTag(viewMoreHolder);
            } else {
                viewMoreHolder = (ViewMoreHolder) convertView.getTag();
            }
            if (this.isend) {
                viewMoreHolder.head_progressBar.setVisibility(View.GONE);
                viewMoreHolder.tv_more.setText("亲，已经拉到底了哦. . .");
            } else {
                viewMoreHolder.head_progressBar.setVisibility(View.VISIBLE);
                viewMoreHolder.tv_more.setText("正在加载. . .");
            }
        } else if (type == 1) {
            ViewQuanHolder viewQuanHolder = new ViewQuanHolder();
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.adapter_item_pinpai_quan, null);
                viewQuanHolder.itemPinpaiQuanNew = (ItemPinpaiQuanList) convertView.findViewById(R.id.item_pinpai_quan);
                convertView.setTag(viewQuanHolder);
            } else {
                viewQuanHolder = (ViewQuanHolder) convertView.getTag();
            }
            // Quan rows get the Activity as well as the bean, unlike temai rows, which get the
            // bean alone.
            viewQuanHolder.itemPinpaiQuanNew.loadData((Activity) context, (PinpaiNewBean) getItem(position));
        } else {
            ViewTemaiHolder viewTemaiHolder = new ViewTemaiHolder();
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.adapter_item_pinpai_temai, null);
                viewTemaiHolder.itemPinpaiTemaiNew = (ItemPinpaiTemaiList) convertView.findViewById(R.id.item_pinpai_temai);
                convertView.setTag(viewTemaiHolder);
            } else {
                viewTemaiHolder = (ViewTemaiHolder) convertView.getTag();
            }
            // Bind the row to its item.
            viewTemaiHolder.itemPinpaiTemaiNew.loadData((PinpaiNewBean) getItem(position));

        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {

        // For example, contents of [bean with "quan", bean with "temai", footer marker] yield the
        // types 1, 2 and 0 in that order.
        Object object = getItem(position);

        if (object instanceof PinpaiNewBean) {
            // brandsType must be non-null for every bean, since equals is called on it, and any
            // value other than "quan" falls to type 2.
            if (((PinpaiNewBean) object).brandsType.equals("quan")) {
                return 1;
            } else {
                return 2;
            }
        }

        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    public static class ViewQuanHolder {
        private ItemPinpaiQuanList itemPinpaiQuanNew;
    }

    public static class ViewTemaiHolder {
        private ItemPinpaiTemaiList itemPinpaiTemaiNew;
    }

    public static class ViewMoreHolder {
        private ProgressBar head_progressBar;
       public  TextView tv_more;
    }

}
