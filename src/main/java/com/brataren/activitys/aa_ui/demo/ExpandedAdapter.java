package com.brataren.activitys.aa_ui.demo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brataren.activitys.R;
import com.yanzhenjie.recyclerview.ExpandableAdapter;

import java.util.List;

/**
 * <p>用户可以定义并实现自己的<code>Adapter</code>。</p>
 */
public class ExpandedAdapter extends ExpandableAdapter<ExpandableAdapter.ViewHolder> {

    /**
     * Set once from the constructor's context; both holder types are inflated through it.
     */
    private LayoutInflater inflater;
    /**
     * Stays null until setGroups is called; parentItemCount() reports 0 groups in that case.
     */
    private List<Group> groups;

    public ExpandedAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself, so later changes to it show only after the caller notifies
     * the adapter.
     */
    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }

    // Number of groups
    @Override
    public int parentItemCount() {
        return groups == null ? 0 : groups.size();
    }

    // Number of members in a group
    @Override
    public int childItemCount(int groupPosition) {
        List<GroupMember> memberList = groups.get(groupPosition).getMemberList();
        // A group whose member list is null counts as having no members.
        return memberList == null ? 0 : memberList.size();
    }

    // Creates the holder for a group row
    @Override
    public ViewHolder createParentHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_expand_parent, parent, false);
        // bindParentHolder casts every group holder to GroupViewHolder, so createParentHolder must
        // keep returning this type.
        return new GroupViewHolder(itemView, this);
    }

    // Creates the holder for a member row
    @Override
    public ViewHolder createChildHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_expand_child, parent, false);
        return new ChildViewHolder(itemView, this);
    }

    // Binds a group row
    @Override
    public void bindParentHolder(@NonNull ViewHolder holder, int groupPosition) {
        ((GroupViewHolder) holder).bindGroup(groups.get(groupPosition));
    }

    // Binds a member row
    @Override
    public void bindChildHolder(@NonNull ViewHolder holder, int groupPosition, int childPosition) {
        ((ChildViewHolder) holder).bindMember(groups.get(groupPosition).getMemberList().get(childPosition));
    }

    static class GroupViewHolder extends ViewHolder {

        TextView titleView;

        public GroupViewHolder(@NonNull View itemView, ExpandableAdapter adapter) {
            super(itemView, adapter);
            // Both row layouts must contain a tv_title view, since both holders look it up by that
            // id.
            titleView = itemView.findViewById(R.id.tv_title);
        }

        public void bindGroup(Group group) {
            titleView.setText(group.getName());
        }
    }

    static class ChildViewHolder extends ViewHolder {

        TextView titleView;

        public ChildViewHolder(@NonNull View itemView, ExpandableAdapter adapter) {
            super(itemView, adapter);
            titleView = itemView.findViewById(R.id.tv_title);
        }

        public void bindMember(GroupMember member) {
            titleView.setText(member.getName());
        }
    }
}
