/*
 * Shows the user's messages in one list, split into three categories and loaded page by page from
 * the server. changeType switches the category by the tapped view's tag and reloads from page 1. A
 * scroll listener asks for the next page whenever scrolling stops on the last item, and
 * loadMessages either replaces or extends the shared messages list. A single message is deleted
 * from its item's delete button and clear deletes every read message; both go through
 * deleteMessages, which removes the messages locally only after the server reports success.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.adapter.MsgAdapater;
import com.brataren.activitys.base.BaseActivity;
import com.brataren.activitys.callback.CallBack;
import com.brataren.activitys.callback.CallBackAllStr;
import com.brataren.activitys.data.MsgBean;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.NetUtils;
import com.brataren.activitys.utils.ZUtil;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class MsgActivity extends BaseActivity {

    @BindView(R.id.tv_index_0)
    TextView mTvIndex0;
    @BindView(R.id.tv_index_1)
    TextView mTvIndex1;
    @BindView(R.id.tv_index_2)
    TextView mTvIndex2;

    @BindView(R.id.view_index_0)
    View mViewIndex0;
    @BindView(R.id.view_index_1)
    View mViewIndex1;
    @BindView(R.id.view_index_2)
    View mViewIndex2;

    @BindView(R.id.rv)
    RecyclerView mRv;


    /**
     * Current page; at 1, the next response replaces the list instead of extending it.
     */
    private int page = 1;
    /**
     * Category sent as the type parameter; changeType only ever sets "0", "3" or "1".
     */
    private String messageType = "0";
    /**
     * Shared with the adapter, which was given this same list object.
     */
    private List<MsgBean> messages = new ArrayList<>();
    private GridLayoutManager layoutManager;
    private MsgAdapater adapter;
    private int normalTextColor;
    private int selectedTextColor;
    /**
     * Gives each row the screen's full width and a height that fills its parent; passed to the
     * adapter for its items.
     */
    private LinearLayout.LayoutParams itemLayoutParams;
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;

    @Override
    protected void initData() {
        // Sets a white status bar with dark icons, and pushes the root down by the status bar
        // height so content is not drawn under it.
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.addMarginTopEqualStatusBarHeight(rootLayout);
        BarUtils.setStatusBarLightMode(this, true);

        layoutManager = new GridLayoutManager(this, 1);
        mRv.setLayoutManager(layoutManager);
        itemLayoutParams = new LinearLayout.LayoutParams(ZUtil.getScreenWidth(MsgActivity.this), LinearLayout.LayoutParams.MATCH_PARENT);
        adapter = new MsgAdapater(itemLayoutParams, messages);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case  R.id.ly_delete:
                        MyLogUtil.showLog("删除   "+position);
                        // position indexes messages directly because the adapter's data is this
                        // list. The single message is wrapped in a list so it can go through the
                        // batch delete.
                        MsgBean bean = messages.get(position);
                        List<MsgBean> l = new ArrayList<>();
                        l.add(bean);
                        deleteMessages(l);
                        break;
                }
            }
        });
        mRv.setAdapter(adapter);
        loadMessages();
    }

    public void back(View v) {
        finish();
    }

    public void changeType(View v) {
        String type = v.getTag().toString();
        // Tapping the category already shown does nothing and sends no request.
        if (type.equals(messageType)) {
            return;
        }
        // All three tabs are reset to 13 sp, the normal color and a hidden underline, and then the
        // chosen one is raised to 15 sp with the selected color and its underline.
        mTvIndex0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTvIndex1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTvIndex2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        mTvIndex0.setTextColor(normalTextColor);
        mTvIndex1.setTextColor(normalTextColor);
        mTvIndex2.setTextColor(normalTextColor);

        mViewIndex0.setVisibility(View.GONE);
        mViewIndex1.setVisibility(View.GONE);
        mViewIndex2.setVisibility(View.GONE);

        // Tags map to tabs as "0" to the first, "3" to the second and "1" to the third. Any other
        // tag leaves all three tabs reset and messageType unchanged, but the list is still
        // reloaded.
        if (type.equals("0")) {
            mTvIndex0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            mViewIndex0.setVisibility(View.VISIBLE);
            mTvIndex0.setTextColor(selectedTextColor);
            messageType = "0";
        } else if (type.equals("3")) {
            mTvIndex1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            mViewIndex1.setVisibility(View.VISIBLE);
            mTvIndex1.setTextColor(selectedTextColor);
            messageType = "3";
        } else if (type.equals("1")) {
            mTvIndex2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            mViewIndex2.setVisibility(View.VISIBLE);
            mTvIndex2.setTextColor(selectedTextColor);
            messageType = "1";
        }

        // Starting again at page 1 makes loadMessages drop the previous category's messages.
        page = 1;
        loadMessages();
    }

    public void clear(View v) {
        List<MsgBean> selectList = new ArrayList<>();
        for (MsgBean bean :
                messages) {
            // Only messages with read equal to 1 are collected. If none match, a delete request is
            // still sent with an empty id list.
            if (bean.read == 1) {
                selectList.add(bean);
            }
        }
        deleteMessages(selectList);
    }

    @Override
    protected void initListener() {
        // Colors are loaded here and used by changeType, so they must be set before any tab is
        // tapped.
        normalTextColor = MsgActivity.this.getResources().getColor(R.color.color_333333);
        selectedTextColor = MsgActivity.this.getResources().getColor(R.color.zhemaired2);

        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                // The next page is requested only when scrolling stops with the last item visible,
                // and each such stop advances page by one.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastPosition == adapter.getItemCount() - 1) {
                    page++;
                    loadMessages();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_msg;
    }

    private void loadMessages() {
        HttpParams httpParams = new HttpParams();
        // p selects the page and type selects the category.
        httpParams.put("p", page);
        httpParams.put("type", messageType);
        NetUtils.requestGetNet(MsgActivity.this, "/UserInfo/GetMessages?_ajax_=1", httpParams, new CallBack() {

            @Override
            public void success(String json) {

                List<MsgBean> l = JSON.parseArray(json, MsgBean.class);
                // Page 1 replaces the list and later pages append to it; the same list is then
                // handed back to the adapter.
                if (page == 1) {
                    messages.clear();
                }
                messages.addAll(l);
                adapter.setNewData(messages);
            }
        });
    }

    /**
     * 删除一条或者多条消息
     *
     * @param selectList 需要删除消息的列表
     */
    private void deleteMessages(final List<MsgBean> selectList) {
        JSONObject jo = new JSONObject();
        JSONArray ids = new JSONArray();
        // The request body has the form {"msg_ids":[id, ...]}.
        for (int i = 0; i < selectList.size(); i++) {
            ids.add(selectList.get(i).id);
        }
        jo.put("msg_ids", ids);
        NetUtils.requestPostNet(MsgActivity.this, "/UserInfo/DeleteMessage?_ajax_=1", jo.toString(), new CallBackAllStr() {
            @Override
            public void success(String json) {
                JSONObject jo = JSON.parseObject(json);
                int error = jo.getInteger("error");
                // Messages are removed locally only when error is 0, but the server's info text is
                // shown as a toast in every case.
                if (error == 0) {
                    for (MsgBean bean : selectList) {
                        // Removes by object; the beans were taken from messages itself, so each
                        // one is found.
                        messages.remove(bean);
                    }
                    adapter.notifyDataSetChanged();
                }
                String info = jo.getString("info");
                ZUtil.showToast(info);
            }
        });
    }

}
