/*
 * Builds a demo expandable list: onCreate sets up the SwipeRecyclerView with a vertical layout, a
 * divider decoration and a click listener, then creates the ExpandedAdapter and calls loadData.
 * loadData fills 100 groups of 10 members each and hands the list to the adapter. A tap on a group
 * row toggles it open or closed, and a tap on a member row shows a toast naming its group and
 * member positions. The activity and the adapter share the same groups list, so the click
 * handler's expanded-flag writes land on the same Group objects the adapter binds.
 */
package com.brataren.activitys.aa_ui.demo;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.brataren.activitys.R;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ListActivity extends AppCompatActivity {

    private List<Group> groups;
    private SwipeRecyclerView recyclerView;
    private ExpandedAdapter adapter;



    /**
     * loadData reads adapter, so onCreate may call it only after adapter is assigned; with 100
     * groups of 10 members each, a fully expanded list holds 1,100 rows.
     */
    private void loadData() {
        groups = new ArrayList<>();

        for (int i = 0; i < 100; i++) {
            Group group = new Group();
            group.setName("我是爸爸，我的号是 " + i);
            group.setMemberList(new ArrayList<GroupMember>());
            for (int j = 0; j < 10; j++) {
                GroupMember member = new GroupMember();
                member.setName("我是儿子，我的号是 " + j);
                group.getMemberList().add(member);
            }
            groups.add(group);
        }

        adapter.setGroups(groups);
        // Without this refresh the RecyclerView keeps the item count it saw when the adapter was
        // attached, which was 0 because groups was still null then.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scroll);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(this, R.color.color_F5F5F5)));
        // The listener reads adapter only when a tap arrives, which is after onCreate has assigned
        // it below.
        recyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int adapterPosition) {
                // The result of parentItemPosition is used as an index into groups. The Group's
                // expanded flag is set alongside each isExpanded branch so the two stay in step.
                if (adapter.isParentItem(adapterPosition)) {
                    int groupPosition = adapter.parentItemPosition(adapterPosition);
                    if (adapter.isExpanded(groupPosition)) {
                        groups.get(groupPosition).setExpanded(false);
                        adapter.notifyParentChanged(groupPosition);
                        adapter.collapseParent(groupPosition);
                    } else {
                        groups.get(groupPosition).setExpanded(true);
                        adapter.notifyParentChanged(groupPosition);
                        adapter.expandParent(groupPosition);
                    }
                } else {
                    int groupPosition = adapter.parentItemPosition(adapterPosition);
                    // Both positions count from 0, so tapping the third member of the first group
                    // puts 0 and 2 into the message.
                    int childPosition = adapter.childItemPosition(adapterPosition);
                    String content = String.format("我是%1$d爸爸的%2$d儿子", groupPosition, childPosition);
                    Toast.makeText(ListActivity.this, content, Toast.LENGTH_LONG).show();
                }
            }
        });
        adapter = new ExpandedAdapter(this);
        recyclerView.setAdapter(adapter);

        loadData();
    }
}
