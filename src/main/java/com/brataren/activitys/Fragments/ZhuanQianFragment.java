/*
 * Shows the user's coin balance and a row of step rewards from "/User/userzhebiinfo", with buttons
 * to claim today's coins, watch a video, exchange coins and open JinBiListActivity. onCreateView
 * binds the views, installs the listeners and gives rv_step a horizontal layout before
 * loadExchangeInfo fills the labels and the step list and calls refreshSteps. The last entry of
 * sp_list is kept out of the list and instead drives the separate tv_step_end and iv_step_end end
 * box. The claim and video buttons only show ll_loading with a loading text.
 */
package com.brataren.activitys.Fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brataren.activitys.Myadapter.DhStepAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.callback.CallBack;
import com.brataren.activitys.callback.CallBackAllStr;
import com.brataren.activitys.data.DhStepBean;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.NetUtils;
import com.brataren.activitys.utils.ZUtil;
import com.brataren.activitys.widget.CoinRewardPopView;
import com.brataren.activitys.zhemaiActivitys.JinBiListActivity;

import java.util.LinkedList;
import java.util.List;

public class ZhuanQianFragment extends Fragment {


    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_bi)
    TextView tv_bi;
    @BindView(R.id.tv_next_jinbi)
    TextView tv_next_jinbi;
    @BindView(R.id.tv_ad_video)
    TextView tv_ad_video;
    @BindView(R.id.tv_tixian)
    TextView tv_tixian;
    @BindView(R.id.rv_step)
    RecyclerView rv_step;// 连续签到
    @BindView(R.id.tv_step_end)
    TextView tv_step_end; //连续签到结束
    @BindView(R.id.iv_step_end)
    ImageView iv_step_end; //连续签到结束 图标
    @BindView(R.id.tv_des)
    TextView tv_des;//兑换说明

    private Context context;
    private View rootView;
    private Unbinder unbinder;
    public Activity activity;

    private DhStepAdapter adapter;

    // 未执行的第一个
    private int firstUnclaimedIndex = -1;
    /**
     * Shared with DhStepAdapter and refilled in place, so notifyDataSetChanged shows the new
     * entries.
     */
    private List<DhStepBean> steps = new LinkedList<>();

    // 是否已加载
    private boolean hasLoaded = false;

    @BindView(R.id.ll_loading)
    LinearLayout ll_loading;
    @BindView(R.id.tv_txt)
    TextView tv_txt;// 弹框提示

    private CoinRewardPopView adLoadingDialog;// 弹框提示

    private void loadExchangeInfo() {

        NetUtils.requestGetNet(getActivity(), "/User/userzhebiinfo", null, new CallBack() {
            @Override
            public void success(String data) {
                // The response can arrive after onDestroyView has unbound the views, which sets
                // the bound fields to null, so a null tv_bi means the update is skipped.
                if (tv_bi == null) {
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(data);
                tv_bi.setText(jsonObject.getString("zhebi"));
                tv_money.setText(jsonObject.getString("zhebi_money") + " 元");
                int dhStatus = jsonObject.getInteger("dh_status");

                int nextStatus = jsonObject.getInteger("today_next_status");
                //  获取的折币数量
                int todayGetMoney = jsonObject.getInteger("today_next_money");

                // A today_next_status of 1 makes the claim label clickable; any other value shows
                // the amount as already taken and disables it.
                if (nextStatus == 1) {
                    tv_next_jinbi.setText("获取" + todayGetMoney + "折币");
                    tv_next_jinbi.setClickable(true);

                } else {
                    tv_next_jinbi.setText("已获取" + todayGetMoney + "折币");
                    tv_next_jinbi.setClickable(false);

                }

                // The text set here also acts as state: the exchange listener posts the request
                // only when it reads "立即兑换".
                if (dhStatus == 0) {
                    tv_tixian.setText("满1元可兑");
                } else {
                    tv_tixian.setText("立即兑换");
                }

                JSONArray jsonArray = jsonObject.getJSONArray("sp_list");

                /** 防止数据重复 */
                if (!jsonArray.isEmpty()) {
                    // An empty sp_list keeps the previous steps instead of clearing them.
                    steps.clear();
                }
                // Reset before scanning so a response with no unclaimed entry leaves it at -1 and
                // refreshSteps does not scroll.
                firstUnclaimedIndex = -1;


                for (int i = 0; i < jsonArray.size(); i++) {

                    DhStepBean bean = JSON.parseObject(jsonArray.getString(i), DhStepBean.class);
                    if (firstUnclaimedIndex == -1 && bean.status == 0) {// 还没有记录下第一个未领的奖励 刚好此项状态未领取
                        firstUnclaimedIndex = i;
                    }


                    /**    最后一个特殊处理  */
                    if (i == jsonArray.size() - 1) {
                        // The end box shows the claimed text and icon only when the last entry's
                        // status is 1.
                        if (bean.status == 1) {
                            tv_step_end.setText("已领取");
                            iv_step_end.setImageResource(R.drawable.icon_xiangzi_ok);
                        } else {
                            tv_step_end.setText("看第7个");
                            iv_step_end.setImageResource(R.drawable.icon_xiangzi);
                        }
                    } else {
                        steps.add(bean);
                    }
                }
                refreshSteps();
            }
        });
    }


    private void setupClickListeners() {
        tv_tixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                /**
                 * 立即兑换请求接口
                 */
                if (tv_tixian.getText().toString().equals("立即兑换")) {

                    // The response body is ignored and the screen is not reloaded after the
                    // exchange.
                    NetUtils.requestPostNet(activity, "/User/userdhzhebi", null, new CallBackAllStr() {
                        @Override
                        public void success(String data) {
                        }
                    });

                } else {
                    ZUtil.showToast("满1元才可兑");
                }


            }
        });


        /**
         * 领取今日折币
         */
        tv_next_jinbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                showAdLoading();
            }
        });

        /**
         * 观看激励视频
         */

        tv_ad_video.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                MyLogUtil.showLog("播放视频");

                showAdLoading();
            }
        });


        tv_des.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, JinBiListActivity.class);
                context.startActivity(intent);
            }
        });


    }


    private void refreshSteps() {
        if (adapter == null) {
            adapter = new DhStepAdapter(activity, steps);
            rv_step.setAdapter(adapter);
            MyLogUtil.showLog("未完成认为的位置" + firstUnclaimedIndex);

        } else {
            adapter.notifyDataSetChanged();
        }


        // Scrolls so one step before the first unclaimed one stays visible, capped at position 3;
        // for example index 2 scrolls to 1, index 6 scrolls to 3, and index 0 does not scroll.
        if (firstUnclaimedIndex != -1) {


            if (firstUnclaimedIndex > 3) {
                rv_step.scrollToPosition(3);
            } else if (firstUnclaimedIndex > 0) {
                rv_step.scrollToPosition(firstUnclaimedIndex - 1);
            }
        }
    }

    public void showAdLoading() {

        // Returns early while ll_loading is already visible, so repeated taps do not reset it.
        if (ll_loading.getVisibility() == View.VISIBLE)
            return;
        ll_loading.setVisibility(View.VISIBLE);
        tv_txt.setText("广告加载中");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_sign, container, false);
        this.context = getActivity();

        activity = getActivity();
        unbinder = ButterKnife.bind(this, rootView);


        setupClickListeners();
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 1);
        layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        rv_step.setLayoutManager(layoutManager);
        loadExchangeInfo();
        return rootView;
    }


    @Override
    public void onDestroyView() {
        unbinder.unbind();
        // Cleared so the next created view builds a new adapter for its new RecyclerView instead
        // of notifying the old one.
        adapter = null;
        super.onDestroyView();
    }

}
