/*
 * Shows one tab of orders, filtered by the status passed to the constructor, in a vertical
 * RecyclerView. The first setData call finds no list, sends a GET request with that status, and
 * returns. The success callback parses the JSON array into beans, stamps each with the page's
 * status, and calls setData again. That call builds the adapter once, or notifies it on later
 * calls. Tapping an item's look button opens QRCodeActivity with the order's title and quan_value.
 */
package com.brataren.activitys.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brataren.activitys.Myadapter.QuanOrderAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.callback.CallBack;
import com.brataren.activitys.data.QuanOrderBean;
import com.brataren.activitys.utils.NetUtils;
import com.brataren.activitys.zhemaiActivitys.QRCodeActivity;
import com.lzy.okgo.model.HttpParams;

import java.util.LinkedList;
import java.util.List;

public class PageOder extends LinearLayout {
    public View view;
    private RecyclerView recyclerView;
    private QuanOrderAdapter adapter;
    /**
     * Sent as the request's status parameter and also written into each parsed order.
     */
    private int status;//订单状态
    /**
     * Null until the first fetch starts; setData uses this to decide whether to request data or
     * show it.
     */
    private List<QuanOrderBean> orders;

    public PageOder(Activity context, int status) {
        super(context);
        this.status = status;
        this.activity = context;
        init(context);
    }

    private Activity activity;

    private void init(Context context) {
        view = inflate(context, R.layout.page_order, this);
        recyclerView = findViewById(R.id.rv);
        // A grid with a span of 1 lays items out as a single-column list.
        LinearLayoutManager layoutManager = new GridLayoutManager(context, 1);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void getDataByStatus() {
        // The list is created before the request is sent, so a setData call made while waiting
        // builds the adapter on an empty list, and the response later fills the same list and
        // notifies.
        orders = new LinkedList<QuanOrderBean>();
        HttpParams httpParams = new HttpParams();
        httpParams.put("status", status);
        NetUtils.requestGetNet(activity, "/Fulunet/orders?", httpParams, new CallBack() {
            @Override
            public void success(String result) {
                JSONArray array = JSON.parseArray(result);
                for (int i = 0; i < array.size(); i++) {
                    QuanOrderBean order = JSON.parseObject(array.getString(i), QuanOrderBean.class);
                    // The page's own status overwrites whatever the parsed object carried.
                    order.status = status;
                    orders.add(order);
                }
                setData();

            }
        });

    }


    /**
     * The public entry point: the first call fetches the data, and later calls show or refresh
     * what has been loaded.
     */
    public void setData() {
        if (orders == null) {
            getDataByStatus();
            return;
        }
        if (adapter == null) {
            adapter = new QuanOrderAdapter(orders);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only the look button reacts; position indexes orders to find the tapped
                    // order.
                    if (view.getId() == R.id.tv_btn_look) {
                        Intent intent = new Intent(getContext(), QRCodeActivity.class);
                        intent.putExtra("title", orders.get(position).title);
                        intent.putExtra("data", orders.get(position).quan_value);
                        getContext().startActivity(intent);
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

}
