/*
 * Builds a returning-user reward screen. onCreateView inflates the layout and wires
 * pull-to-refresh. It then builds a four-column grid of seven daily rewards with the first day
 * preselected and an empty order list, and requests recall data. loadRecallData posts to
 * ApiUrl.url and parses the reply as a RecallBean; only on the first load does it mark the
 * logged-in days and choose the popup's reward text, while every load rebuilds the order rows and
 * the count text. Tapping the rule link shows, sizes and scrolls to a tip view, which the scroll
 * listener later hides; pendingHide links the two.
 */
package com.brataren.activitys.aa_ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.brataren.activitys.R;
import com.brataren.activitys.aa_ui.adapter.ItemAdapter;
import com.brataren.activitys.aa_ui.adapter.RAdapter;
import com.brataren.activitys.ui.pop.RewardPopup;
import com.brataren.activitys.callback.ZCallBack;
import com.brataren.activitys.api.ApiUrl;
import com.brataren.activitys.model.RecallBean;
import com.brataren.activitys.model.ZBean;
import com.brataren.activitys.utils.NetUtils;
import com.brataren.activitys.utils.ZUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class RegressionFragment extends Fragment {
    private RAdapter beanAdapter;
    private ItemAdapter orderAdapter;
    private List<ZBean> beans;
    private List<ZBean> orders;
    private TextView countText;
    private RewardPopup popup;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.regression_fragment, container, false);
        NestedScrollView scrollView = view.findViewById(R.id.nsv);
        SmartRefreshLayout swipeRefresh = view.findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(refreshLayout -> {
            // The spinner is closed after 500 ms whatever the request does; passing true makes the
            // callback skip day marking and the popup text and refresh only the orders and count.
            swipeRefresh.finishRefresh(500);
            loadRecallData(true);
        });
        loadRecallData(false);
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // pendingHide is false until 500 ms after scrollToDetails starts its smooth scroll, so
            // that scroll's own events cannot hide the tip; once the tip is hidden the flag
            // resets, and later scrolls leave it alone until the next rule tap.
            if(pendingHide && ZUtil.isViewInvisible(v.findViewById(R.id.view))){
                v.findViewById(R.id.view).setVisibility(View.GONE);
                pendingHide = false;
            }
        });
        countText = view.findViewById(R.id.tv_nums);
        view.findViewById(R.id.ll_rule).setOnClickListener(v->{
            View tip = view.findViewById(R.id.view);
            tip.setVisibility(View.VISIBLE);
            // The 100 ms delay lets a layout pass run after the tip turns VISIBLE, before
            // scrollToDetails reads view heights and positions.
            ZUtil.postDelay(() -> scrollToDetails(tip,view,scrollView), 100);
        });
        popup = new RewardPopup(getActivity());
        RecyclerView beanRv = view.findViewById(R.id.rv);
        // Four spans, with position 6 taking two: days 1 to 4 fill the first row and days 5 to 7
        // fill the second (1 + 1 + 2 = 4).
        GridLayoutManager gridLayoutManager = new GridLayoutManager(ZUtil.getContext(), 4);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        beanRv.setLayoutManager(gridLayoutManager);
        beans = new ArrayList<>();
        beans.add(new ZBean("第一天","1元"));
        beans.add(new ZBean("第二天","1.5元"));
        beans.add(new ZBean("第三天","5000积分"));
        beans.add(new ZBean("第四天","翻倍卡\n2倍x3张"));
        beans.add(new ZBean("第五天","1.5元"));
        beans.add(new ZBean("第六天","升至\n最高等级"));
        beans.add(new ZBean("第七天","2元"));
        // Day one is marked before any reply arrives, so it shows as selected even if the request
        // never succeeds.
        beans.get(0).mSel = true;
        beanAdapter = new RAdapter(beans);
        beanRv.setAdapter(beanAdapter);
        ZUtil.postDelay(()->beanRv.setVisibility(View.VISIBLE), 500);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position==6?2:1;
            }
        });

        orders = new ArrayList<>();
        RecyclerView orderRv = view.findViewById(R.id.rv_item);
        orderRv.setLayoutManager(new LinearLayoutManager(ZUtil.getContext()));
        // orders stays empty until the first successful reply; the adapter is given the same list
        // instance that the callback later clears and refills.
        orderAdapter = new ItemAdapter(orders);
        orderRv.setAdapter(orderAdapter);

        return view;
    }

    /**
     * Set only by the delayed task in scrollToDetails and cleared by the scroll listener after it
     * hides the tip.
     */
    private boolean pendingHide;
    private void scrollToDetails(View tip,View root,NestedScrollView nestedScrollView){
        ViewGroup.LayoutParams layoutParams = tip.getLayoutParams();
        // For example, if the screen height is 2000 and ll_details and height_view are 1200 and 100 high, the
        // tip becomes 700 high.
        int detailHeight = ScreenUtils.getScreenHeight() - root.findViewById(R.id.ll_details).getHeight() - root.findViewById(R.id.height_view).getHeight();
        // The tip is sized so that ll_details, height_view and the tip together add up to the
        // screen height.
        layoutParams.height = detailHeight;
        tip.setLayoutParams(layoutParams);
        // Scrolls until the top of ll_details reaches the top of the scroll view.
        nestedScrollView.smoothScrollTo(0, root.findViewById(R.id.ll_details).getTop());
        ZUtil.postDelay(()->pendingHide = true,500);
    }

    public void loadRecallData(boolean finish){
        NetUtils.requestPostNet(ApiUrl.url, new ZCallBack<RecallBean>() {
            @Override
            public void success(String result) {
                RecallBean model = JSON.parseObject(result,RecallBean.class);
                // login_nums is stored on every successful reply, whether from the first load or
                // from a refresh.
                SPUtils.getInstance().put("login_nums",model.login_nums);
                if(!finish){
                    // Marks the first login_nums days; a value of 3, for example, selects days 1
                    // to 3.
                    for (int i = 0; i < model.login_nums; i++) {
                        beans.get(i).mSel = true;
                    }
                    beanAdapter.notifyDataSetChanged();
                    if(model.is_need_popup == 1){
                        // Picks the reward for the latest login day: login_nums 1 gives case 0 and
                        // "1", and login_nums 6 gives case 5 and an empty text. Values of 7 or
                        // more, and 0 or less, fall to the default "2".
                        switch (model.login_nums-1){
                            case 0:
                                popup.setRewardText("1");
                                break;
                            case 1:
                                popup.setRewardText("1.5");
                                break;
                            case 2:
                                popup.setRewardText("5000");
                                break;
                            case 3:
                                popup.setRewardText("翻倍卡2倍x3张");
                                break;
                            case 4:
                                popup.setRewardText("1.5");
                                break;
                            case 5:
                                popup.setRewardText("");
                                break;
                            default:
                                popup.setRewardText("2");
                                break;
                        }
                    }
                }
                // The list is cleared before refilling, so repeated refreshes always leave exactly
                // five rows instead of stacking them.
                orders.clear();
                orders.add(new ZBean("第一单\t\t1.3倍返利"));
                orders.add(new ZBean("第二单\t\t1.5倍返利"));
                orders.add(new ZBean("第三单\t\t1.7倍返利"));
                orders.add(new ZBean("第四单\t\t2倍返利"));
                orders.add(new ZBean("第五单\t\t2倍返利"));
                // The count text ends with "(order_nums/5)", so two completed orders read "(2/5)".
                countText.setText("老用户回归前5单享返利翻倍（"+model.order_nums+"/5）");

                // With order_nums 2, the first two rows take order_status from model.orders
                // entries 0 and 1, and rows three to five keep the money value their constructor
                // gave them.
                for (int i = 0; i < model.order_nums; i++) {
                    orders.get(i).money = model.orders.get(i).order_status;
                }
                orderAdapter.setNewData(orders);
            }
        });
    }
}
