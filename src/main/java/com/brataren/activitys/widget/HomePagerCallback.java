/*
 * Parses a home goods response for a HomePager, replacing the grid on page 1 and appending
 * otherwise; a non-zero error code adds an end-state LoadMoreView footer instead.
 */
package com.brataren.activitys.widget;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brataren.activitys.bean.NetBean;
import com.brataren.activitys.callback.CallBackAllStr;
import com.brataren.activitys.data.GoodsBean;

import java.util.List;

class HomePagerCallback extends CallBackAllStr {

    final HomePager homePager;

    HomePagerCallback(HomePager homePager, boolean shouldCache) {
        super(shouldCache);
        this.homePager = homePager;
    }

    @Override
    public void success(String body) {
        JSONObject json = JSON.parseObject(body);
        int code = json.getInteger("error");
        if (code == 0) {
            NetBean netBean = JSON.parseObject(body, NetBean.class);
            String conetnt = JSON.toJSONString(netBean.rows);
            List<GoodsBean> goods = JSON.parseArray(conetnt, GoodsBean.class);
            if (goods == null) return;

            // Reads the pager's page when the response arrives, not the page the request was sent
            // with.
            if (homePager.page == 1) {
                homePager.adapter.setNewData(goods);
            } else {
                homePager.adapter.addData(goods);
            }
        } else {
            // Each failing response builds and adds another footer.
            homePager.loadMoreView = new LoadMoreView(homePager.mContext);
            homePager.loadMoreView.setStatus(LoadMoreView.STATUS_END);
            homePager.adapter.addFooterView(homePager.loadMoreView);
        }
    }
}
