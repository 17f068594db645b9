/*
 * Two-level expandable list over BroseListBean groups, each holding a datas list of
 * CollectionModel children. The ExpandableAdapter base asks for parent and child counts, creates
 * holders from item_expand_parent and item_expand_child, then binds them. Parent rows show the
 * group's date and child rows show the child's title. The groups list is held by reference and
 * read on every count and bind.
 */
package com.brataren.activitys.aa_ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brataren.activitys.R;
import com.brataren.activitys.model.BroseListBean;
import com.brataren.activitys.model.CollectionModel;
import com.brataren.activitys.utils.MyLogUtil;
import com.yanzhenjie.recyclerview.ExpandableAdapter;

import java.util.List;

public class ExpandedAdapter extends ExpandableAdapter<ExpandableAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private List<BroseListBean> groups;

    public ExpandedAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the reference and does not notify, so the caller must refresh the adapter before
     * the new groups appear.
     */
    public void setGroups(List<BroseListBean> groups) {
        this.groups = groups;
    }

    @Override
    public int parentItemCount() {
        // With no groups set yet, this reports zero parents.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int childItemCount(int groupPosition) {
        // A group whose datas is null counts as having zero children, so it can still show as an
        // empty parent row.
        List<CollectionModel> childList=groups.get(groupPosition).datas;
        return childList==null?0:childList.size();
    }

    @Override
    public ViewHolder createParentHolder(@NonNull ViewGroup parent, int groupViewType) {
        // Logs the view type passed in by the base adapter each time a parent holder is created.
        MyLogUtil.showLog("ParentViewType========" + groupViewType);
        View inflate = inflater.inflate(R.layout.item_expand_parent, parent, false);
        return new ParentViewHolder(inflate, this);
    }

    @Override
    public ViewHolder createChildHolder(@NonNull ViewGroup parent, int childViewType) {
        MyLogUtil.showLog("ChildViewType========" + childViewType);
        View inflate = inflater.inflate(R.layout.item_expand_child, parent, false);
        return new ChildViewHolder(inflate, this);
    }

    @Override
    public void bindParentHolder(@NonNull ViewHolder holder, int groupPosition) {
        // The cast holds because createParentHolder only ever returns ParentViewHolder.
        ParentViewHolder newHolder = (ParentViewHolder) holder;
        newHolder.bind(groups.get(groupPosition));
    }

    @Override
    public void bindChildHolder(@NonNull ViewHolder holder, int groupPosition, int childPosition) {
        // Looks up the child through its group, so childPosition must be below that group's datas
        // size.
        ChildViewHolder viewHolder = (ChildViewHolder) holder;
        viewHolder.bind(groups.get(groupPosition).datas.get(childPosition));
    }

    /**
     * Parent holder.
     */
    static class ParentViewHolder extends ExpandableAdapter.ViewHolder {

        TextView titleView;

        public ParentViewHolder(@NonNull View itemView, ExpandableAdapter adapter) {
            super(itemView, adapter);
            titleView = itemView.findViewById(R.id.tv_title);
        }

        public void bind(BroseListBean groupBean) {
            titleView.setText(groupBean.date);
        }
    }

    /**
     * Child holder.
     */
    static class ChildViewHolder extends ExpandableAdapter.ViewHolder {

        TextView titleView;

        public ChildViewHolder(@NonNull View itemView, ExpandableAdapter adapter) {
            super(itemView, adapter);
            titleView = itemView.findViewById(R.id.tv_title);
        }

        public void bind(CollectionModel ChildBean) {
            titleView.setText(ChildBean.title);
        }
    }
}
