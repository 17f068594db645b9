/*
 * Click handler for a message row's delete button: it posts the row's id to the delete endpoint
 * and gives a DeleteCallBack the adapter, row layout and position, so the row is animated away
 * once the server answers.
 */
package com.brataren.activitys.Myadapter;

import android.view.View;
import android.widget.LinearLayout;

import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.NetUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DeleteClickListener implements View.OnClickListener {
    final UnreadAdapter adapter;
    final LinearLayout rootLayout;
    final int position;

    DeleteClickListener(final UnreadAdapter adapter, final int position, final LinearLayout rootlayout) {
        this.adapter = adapter;
        this.position = position;
        this.rootLayout = rootlayout;
    }

    @Override
    public void onClick(View view) {
        MyLogUtil.showLog("点击事件");

        JSONObject json = new JSONObject();
        JSONArray jsonArr = new JSONArray();
        // The body becomes {"msg_ids": [id]}, a one-element array holding the id of the row at the
        // position captured when this listener was built.
        jsonArr.put(adapter.infos.get(position).get("id"));
        try {
            json.put("msg_ids", jsonArr);
        }
        catch (JSONException ex) {
            MyLogUtil.showLog("错处");
        }
        NetUtils.requestPostNet(adapter.activity, "/UserInfo/DeleteMessage?_ajax_=1", json.toString(), new DeleteCallBack(this));
    }
}
