/*
 * Shows a row of menu tabs above a vertical list, both driven by one MenuBean list fetched from
 * "/Fulunet/list?". buildMenu replaces the layout's tabs in ll_menu with one TextView per bean,
 * and the adapter shares menuBeans, so tab i and list item i describe the same entry. A tab is
 * selected by a tap, by locateById, or by an EventBus ResponseHolder with code 10019; selection
 * restyles the tabs and scrolls the list to the matching item. The handler carries delayed locate
 * requests, and onDestroyView clears it and unregisters from EventBus. The menus are fetched again
 * on resume once the login state turns true.
 */
package com.brataren.activitys.Fragments;

import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.brataren.activitys.Myadapter.ShenqianModeAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.callback.CallBack;
import com.brataren.activitys.data.MenuBean;
import com.brataren.activitys.event.ResponseHolder;
import com.brataren.activitys.utils.LoginUtil;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.NetUtils;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShenQianFragment extends Fragment {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ll_menu)
    LinearLayout ll_menu;

    private Unbinder unbinder;
    private Context context;
    private View rootView;
    private GridLayoutManager layoutManager;
    private ShenqianModeAdapter adapter;
    /**
     * Shared with the adapter; it is cleared and refilled in place so the adapter keeps seeing
     * current data.
     */
    private List<MenuBean> menuBeans = new LinkedList<>();
    //跳转ID
    public String selectedId = "";

    // 默认选项值
    private int selectedIndex = 0;
    // 标记为登录中
    private boolean isLoggedIn = false;


    /**
     * Messages with what 0 smooth-scroll the list to the bundle's "index"; what 1 runs locateById
     * for the bundle's "id" with no further delay.
     */
    private Handler handler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    int index = msg.getData().getInt("index");
                    rv.smoothScrollToPosition(index);
                    break;
                case 1:
                    locateById(msg.getData().getString("id"), 0);
                    break;

            }
        }
    };




    private void requestMenus() {

        MyLogUtil.showLog("请求 数据赚钱  ");
        NetUtils.requestGetNet(getActivity(), "/Fulunet/list?", null, new CallBack() {
            @Override
            public void success(String data) {
                MyLogUtil.showLog("-------->" + data);
                menuBeans.clear();
                // The response body is parsed as a JSON array of MenuBean objects.
                menuBeans.addAll(JSON.parseArray(data, MenuBean.class));
                buildMenu();
            }
        });

    }


    private void buildMenu() {

        // An empty result leaves the tabs already in ll_menu untouched.
        if (menuBeans.isEmpty())
            return;
        // The first child serves as a template for layout params and text color, so ll_menu must
        // hold at least one TextView before this runs.
        TextView textView = (TextView) ll_menu.getChildAt(0);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textView.getLayoutParams();
        int textColor = textView.getCurrentTextColor();
        ll_menu.removeAllViews();

        for (int i = 0; i < menuBeans.size(); i++) {
            MyLogUtil.showLog("title==" + menuBeans.get(i).title);
            TextView tab_item = new TextView(context);
            tab_item.setText(menuBeans.get(i).title);
            tab_item.setLayoutParams(lp);
            tab_item.setTextColor(textColor);
            // The tag stores the tab's index, parsed back in onClick to select it.
            tab_item.setTag(i);
            tab_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = Integer.parseInt(view.getTag().toString());
                    selectMenuItem(index);
                }
            });

            // selectedIndex, possibly set earlier through setSelectedIndex, decides which new tab
            // starts highlighted.
            if (i == selectedIndex) {
                tab_item.setBackgroundResource(R.drawable.shape_shenqian_focus);
                tab_item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            } else {
                tab_item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tab_item.setBackgroundResource(R.drawable.shape_null);

            }

            ll_menu.addView(tab_item);
            // Runs once per tab; the first call after the view is created builds the adapter over
            // menuBeans, and later calls only notify it.
            refreshAdapter();
        }
    }

    private void refreshAdapter() {
        // adapter is set to null in onDestroyView, so a recreated view gets a fresh adapter
        // attached to its new RecyclerView.
        if (adapter == null) {
            adapter = new ShenqianModeAdapter(getActivity(), menuBeans);
            rv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }


    }

    /**
     * 提供给外层调用，设置当前选中的按钮
     *
     * @param index 选中按钮的位置
     */
    public void setSelectedIndex(int index) {
        // Only stores the index; it affects the highlight the next time buildMenu runs.
        this.selectedIndex = index;

    }


    public void locateById(String skipId, int second) {

        // A positive delay is handled by posting a what 1 message, which calls back here with 0
        // seconds; for example a delay of 1 posts it after 1000 ms.
        if (second > 0) {
            Message message = new Message();
            message.what = 1;
            Bundle bundle = new Bundle();
            bundle.putString("id", skipId);
            message.setData(bundle);
            handler.sendMessageDelayed(message, second * 1000);
            return;
        }

        MyLogUtil.showLog("移动到" + skipId);
        // The first bean whose id matches is selected; when none matches, nothing changes.
        for (int i = 0; i < menuBeans.size(); i++) {

            if (menuBeans.get(i).id.equals(skipId)) {
                MyLogUtil.showLog("定位到" + "    ------->" + menuBeans.get(i).title);
                final int position = i;
                // Posted to the list so the selection runs after any pending layout pass.
                rv.post(new Runnable() {
                    @Override
                    public void run() {
                        selectMenuItem(position);
                    }
                });
                break;
            }
        }
    }


    /**
     * 获取赚钱页面跳转id
     */

    @Subscribe
    public void getCode(ResponseHolder response) {
        // Only events with code 10019 are handled; ids containing "3" are located after one
        // second, all others at once.
        if (response.code == 10019) {
            String skipId = (String) response.data;

            if (skipId.contains("3")) {
                locateById(skipId, 1);
            } else {
                locateById(skipId, 0);
            }
        }
    }


    /**
     * The previously selected tab is restyled before selectedIndex changes, so both selectedIndex
     * and position must be valid children of ll_menu.
     */
    public void selectMenuItem(int position) {


        //切换菜单
        ((TextView) ll_menu.getChildAt(selectedIndex)).setBackgroundResource(R.drawable.shape_null);
        ((TextView) ll_menu.getChildAt(position)).setBackgroundResource(R.drawable.shape_focus_white);
        ((TextView) ll_menu.getChildAt(position)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        ((TextView) ll_menu.getChildAt(selectedIndex)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        //判断条件
        String title = ((TextView) ll_menu.getChildAt(position)).getText().toString();
        selectedIndex = position;
        for (int i = 0; i < menuBeans.size(); i++) {

            MyLogUtil.showLog("循环------->" + i);
            //移动选择的Item
            if (menuBeans.get(i).title.equals(title)) {

                //是否在最底部
                if (layoutManager.findLastVisibleItemPosition() == menuBeans.size() - 1
                        && layoutManager.findFirstVisibleItemPosition() > 0) {
                    MyLogUtil.showLog("在最底部  ");
                    layoutManager.scrollToPosition(0);
                    Message message = new Message();
                    message.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("id", menuBeans.get(i).id);
                    message.setData(bundle);
                    handler.sendMessageDelayed(message, 1000);
                } else {
                    layoutManager.scrollToPositionWithOffset(i, 0);
                }

                return;
            }
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // The check prevents a second registration when the view is created again on the same
        // fragment.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        rootView = inflater.inflate(R.layout.frgament_shenqian, container, false);
        /** 定制沉浸模式 */
        BarUtils.setStatusBarColor(getActivity(), ColorUtils.getColor(R.color.color_F62F55));
        BarUtils.addMarginTopEqualStatusBarHeight(rootView.findViewById(R.id.ll_view));


        this.context = getActivity();

        unbinder = ButterKnife.bind(this, rootView);
        // A one-column vertical grid makes the RecyclerView behave as a plain vertical list.
        layoutManager = new GridLayoutManager(context, 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);

        // Remembers the login state so onResume can detect a later login and fetch the menus
        // again.
        isLoggedIn = LoginUtil.isLogin();
        requestMenus();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Drops pending delayed locate messages so none of them reaches views that are about to be
        // unbound.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        adapter = null;
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!isLoggedIn && LoginUtil.isLogin()) {
            isLoggedIn = true;
            requestMenus();
        }
    }
}
