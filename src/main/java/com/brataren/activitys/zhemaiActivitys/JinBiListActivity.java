/*
 * Lists JinbiListBean records fetched from the server. initData sends a GET to
 * "/User/userzhebimingxi", and its success callback parses the reply as a JSON array and hands it
 * to refreshList. refreshList attaches or refreshes the adapter and switches the empty-state
 * panel. initListener gives the RecyclerView its vertical layout manager.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.brataren.activitys.Myadapter.JinbiListAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.base.BaseActivity;
import com.brataren.activitys.callback.CallBack;
import com.brataren.activitys.data.JinbiListBean;
import com.brataren.activitys.utils.NetUtils;

import java.util.List;

public class JinBiListActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    private JinbiListAdapter adapter;
    private List<JinbiListBean> beans;


    @Override
    protected void initData() {
        NetUtils.requestGetNet(this, "/User/userzhebimingxi", null, new CallBack() {
            @Override
            public void success(String bean) {
                // Each success replaces the beans reference with a freshly parsed list, which may
                // be null; refreshList treats null and empty the same way.
                beans = JSON.parseArray(bean, JinbiListBean.class);
                refreshList();
            }
        });

    }

    private void refreshList() {
        // The adapter is built once, from the list held at the first response. Later calls only
        // notify it of a change.
        if (adapter == null) {
            adapter = new JinbiListAdapter(beans);
            rv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // With no records the no-data panel is shown; otherwise it is hidden.
        if (beans == null || beans.isEmpty()) {
            ll_no_data.setVisibility(View.VISIBLE);
        } else {
            ll_no_data.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initListener() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
    }

    public void back(View v) {
        finish();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_jinbi_list;
    }

}
