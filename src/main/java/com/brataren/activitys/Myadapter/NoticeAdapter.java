/*
 * Shows a list of NoticeBean records, one ItemNotice view per entry, all of a single view type.
 * Each bind passes the bean and its position to the item view and hands it the adapter's current
 * deleteEvent. A callback set on the adapter therefore reaches rows only as they are bound.
 */
package com.brataren.activitys.Myadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brataren.activitys.R;
import com.brataren.activitys.data.NoticeBean;
import com.brataren.activitys.widget.ItemNotice;

import java.util.ArrayList;

public class NoticeAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<NoticeBean> items;
    /**
     * Copied onto each row's ItemNotice at bind time, so rows already on screen keep the earlier
     * value until rebound.
     */
    public ItemNotice.DeleteEvent deleteEvent;
    public NoticeAdapter(Context context, ArrayList<NoticeBean> items){
        this.items = items;
        this.context = context;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ((ViewHolder)viewHolder).noticeItem.loadData(items.get(i),i);
        ((ViewHolder)viewHolder).noticeItem.deleteEvent = deleteEvent;
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context,R.layout.adapter_notice,null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }
    @Override
    public int getItemViewType(int position) {
        // A constant type lets every row reuse any holder.
        return 1;
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        private ItemNotice noticeItem;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            noticeItem = itemView.findViewById(R.id.item_notice);
        }
    }
}
