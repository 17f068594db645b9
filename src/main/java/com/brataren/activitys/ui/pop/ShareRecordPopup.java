/*
 * Shows a paged list of share records for one order, fetched from the server while the popup is
 * being built. Pull-to-refresh resets the page counter to 1 and replaces the list. Pulling up to
 * load more advances the counter and appends. Each request sends the page number and orderId.
 * requestRecycler parses the JSON array response into ShareRecordBean items and ends the refresh
 * or load-more state of the SmartRefreshLayout.
 */
package com.brataren.activitys.ui.pop;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.brataren.activitys.R;
import com.brataren.activitys.aa_ui.adapter.ShareAppRecordAdapter;
import com.brataren.activitys.api.ApiUrl;
import com.brataren.activitys.callback.ZCallBack;
import com.brataren.activitys.data.ShareRecordBean;
import com.brataren.activitys.utils.NetUtils;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ShareRecordPopup extends BasePopupWindow {

    private ShareAppRecordAdapter recordAdapter;
    public RecyclerView rv_record;
    public SmartRefreshLayout swipeRefresh;
    /**
     * Page number sent as p. It starts at 1, is reset to 1 on refresh and is incremented before
     * each load-more.
     */
    private int p = 1;

    public String orderId;
    private Context context;

    public void showWithoutAnimation() {
        // Turns off dismissal by outside taps and the back key before showing, leaving the finish
        // view's click handler to close the popup.
        setOutSideTouchable(false);
        setOutSideDismiss(false);
        setBackPressEnable(false);
        showPopupWindow();
    }

    public ShareRecordPopup(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    /**
     * Only this constructor sets orderId and context, and onCreateContentView() reads both when it builds the list
     * and the first request.
     */
    public ShareRecordPopup(Context context, String orderId) {
        super(context);
        this.orderId = orderId;
        this.context = context;
        setContentView(onCreateContentView());
    }

    private void loadShareRecord(String type) {
        HttpParams params = new HttpParams();
        params.put("p", p, new boolean[0]);
        // Both values are read when the request is built, so the caller must update the page
        // counter first.
        params.put("oid", orderId, new boolean[0]);
        requestRecycler(params, type);
    }

    private void onFinish(View view) {
        dismiss();
    }

    private void onSwipeRefresh(RefreshLayout refreshLayout) {
        p = 1;
        loadShareRecord("refresh");
    }

    private void onSwipeLoadMore(RefreshLayout refreshLayout) {
        p++;
        loadShareRecord("loadMore");
    }

    public View onCreateContentView() {
        View contentView = createPopupById(R.layout.layout_share_record);
        rv_record = contentView.findViewById(R.id.rv_record);
        swipeRefresh = contentView.findViewById(R.id.swipeRefresh);
        contentView.findViewById(R.id.finish).setOnClickListener(v -> onFinish(v));

        rv_record.setLayoutManager(new LinearLayoutManager(context));
        recordAdapter = new ShareAppRecordAdapter(null);
        rv_record.setAdapter(recordAdapter);
        swipeRefresh.setOnRefreshListener(refreshLayout -> onSwipeRefresh(refreshLayout));
        swipeRefresh.setOnLoadMoreListener(refreshLayout -> onSwipeLoadMore(refreshLayout));
        // The first page is requested during construction, before the popup is shown.
        loadShareRecord("refresh");
        return contentView;
    }

    public void requestRecycler(HttpParams p, String type) {
        NetUtils.requestGetNet(ApiUrl.SHARE_RECORD_URL, p, new ZCallBack<String>() {
            @Override
            public void success(String response) {
                List<ShareRecordBean> shareRecordBeans = JSON.parseArray(response, ShareRecordBean.class);
                // The field is qualified because this method's parameter p shadows it. The page
                // number decides between appending and replacing.
                if (ShareRecordPopup.this.p > 1) {
                    // A page with fewer than 20 items is treated as the last. For example, page 3
                    // returning 12 records appends them and disables further load-more, while 20
                    // records keep it enabled.
                    if (shareRecordBeans.size() < 20) {
                        swipeRefresh.finishLoadMoreWithNoMoreData();
                    } else {
                        swipeRefresh.finishLoadMore();
                    }
                    recordAdapter.addData(shareRecordBeans);
                } else {
                    // Page 1 replaces the whole list whatever its size, then ends the
                    // pull-to-refresh animation.
                    recordAdapter.setNewData(shareRecordBeans);
                    swipeRefresh.finishRefresh();
                }
            }
        });
    }
}
