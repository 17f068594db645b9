/*
 * Builds the personal-centre screen as an android.app.Fragment. onCreateView inflates the layout,
 * styles the status bar, registers a message listener and then calls initview, which looks up the
 * widgets, attaches one shared MeClickListener and starts three network requests. Each request
 * callback writes straight into those widgets: the user profile goes through setUserInfor into
 * showUserInfor, the withdrawal state relabels the withdraw button, and the ad response fills the
 * ad image. onResume and the message listener run the profile path again later, and both end in
 * showUserInfor. Clicks are dispatched by view id to separate activities, several of them web
 * pages chosen by a "type" extra.
 */
package com.brataren.activitys.Fragments;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brataren.activitys.R;
import com.brataren.activitys.aa_ui.activity.NewBrowseActivity;
import com.brataren.activitys.aa_ui.activity.NewCollectionActivity;
import com.brataren.activitys.aa_ui.activity.VipActivity;
import com.brataren.activitys.aa_ui.activity.WithdrawalActivity;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.bean.NetBean;
import com.brataren.activitys.cache.AppStateHelper;
import com.brataren.activitys.callback.CallBackAllStr;
import com.brataren.activitys.callback.ZCallBack;
import com.brataren.activitys.data.AdBean;
import com.brataren.activitys.data.AppMsgBean;
import com.brataren.activitys.data.HistoryBean;
import com.brataren.activitys.data.UserInfor;
import com.brataren.activitys.model.WechatConfirmBean;
import com.brataren.activitys.utils.AdManager;
import com.brataren.activitys.utils.AppMsgUitl;
import com.brataren.activitys.utils.LoginUtil;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.NetUtils;
import com.brataren.activitys.utils.URLAPI;
import com.brataren.activitys.utils.UserInforUtil;
import com.brataren.activitys.utils.ZUtil;
import com.brataren.activitys.zhemaiActivitys.H5SimpleActivity;
import com.brataren.activitys.zhemaiActivitys.H5viewActivity;
import com.brataren.activitys.zhemaiActivitys.MainActivity;
import com.brataren.activitys.zhemaiActivitys.MoneyInfoActivity;
import com.brataren.activitys.zhemaiActivitys.MsgActivity;
import com.brataren.activitys.zhemaiActivitys.QuanOrderListActivity;
import com.brataren.activitys.zhemaiActivitys.SetUserInfoActivity;
import com.brataren.activitys.zhemaiActivitys.SetViewActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

/**
 * 自定义“个人中心”碎片
 */
public class NewMeFragment extends Fragment {

    // 上下文对象
    private Context context;
    // 活动主对象
    public MainActivity mainActivity;
    // 内部类：点击监听器
    private MeClickListener meClickListener;
    /**
     * Root view inflated in onCreateView; initview resolves every widget through it, so it must be
     * set before initview runs.
     */
    private View mView;
    // 顶部区域
    private ImageView im_set;
    private ImageView im_head;
    private AdBean adBean;
    private View ry_kf;
    private ImageView iv_msg;

    private TextView me_tv_money, me_tv_jifen;
    private LinearLayout mLyQiandao, mLyHongbao;
    private LinearLayout ll_jf;
    private LinearLayout ll_hb;
    private TextView me_tv_hb;
    // 订单部分
    private RelativeLayout rl_order;
    private ImageView iv_order_pic;
    private TextView tv_order_title;
    private TextView tv_order_price;
    private TextView tv_order_fan;

    private LinearLayout ll_noorder;
    private View ll_order;
    private TextView tv_mingxi;
    private TextView tv_tixian;
    private TextView tv_quan;
    private TextView tv_history;
    private TextView tv_collection_num;

    private LinearLayout ly_me_change_info;//点击进入购物车界面
    private LinearLayout ly_me_money_info;//点击进入返呗页面
    private LinearLayout ly_me_collection;//收藏
    private ImageView iv_me_level, iv_ad;//广告

    private TextView tv_me_unread;
    private TextView me_tv_money_title;
    private View ry_me_tuoply2;
    //升级的数据
    private String growupValue = "0";
    /**
     * Holds the "VIPn" label written by showUserInfor; the level click later reads this text back
     * to work out the value passed to VipActivity.
     */
    private TextView vip;
    private TextView tv_me_username, tv_me_fanli_order;
    private String extraText;
    private String pendingTitle;
    private AppStateHelper appStateHelper;

    private String collectTextValue = "0";
    /**
     * hbValue and jifenValue on the next line keep the red-packet and points strings last shown by
     * showUserInfor, starting at "0" before any profile arrives.
     */
    private String hbValue = "0";
    private String jifenValue = "0";

    /**
     * Status tag on the latest order; showUserInfor sets its text and picks its background from
     * the order's share_status.
     */
    private TextView tv_upload_text;
    private int color = 0;

    public boolean isneedRefresh = true;

    private boolean isAdReturn = false;
    private String pendingState;
    private MyApplication myApplication;

    //用户数据
    private UserInfor userInfor;

    private String lastUrl;

    /**
     * 加载个人中心广告
     */
    private void loadUserCenterAds() {
        // Without a login the request is never sent and the ad image keeps whatever visibility the
        // layout gives it.
        if (LoginUtil.isLogin() == false) return;

        NetUtils.requestGetNet(getActivity(), "/Index/getUserCenterAds?_ajax_=1", null, new CallBackAllStr() {
            @Override
            public void success(String body) {
                // The body is parsed into NetBean first; only error 0 counts as success, and any
                // other code leaves the ad view untouched.
                NetBean bean = JSON.parseObject(body, NetBean.class);
                if (bean.error != 0) {
                } else {
                    MyLogUtil.showLog("");
                    // The ad view is made visible as soon as the response succeeds, before Glide
                    // has finished loading the picture into it.
                    iv_ad.setVisibility(View.VISIBLE);
                    //我的界面广告
                    AdBean ad = JSON.parseObject(bean.rows.toString(), AdBean.class);
                    Glide.with(context).load(ad.img_url).into(iv_ad);
                    MyLogUtil.showLog("个人中心广告图片 " + ad.img_url);

                    // The listener captures this response's AdBean, so each successful reload
                    // replaces the click target with the newest ad.
                    iv_ad.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //开始点击广告！
                            new AdManager().toAD(context, ad, getActivity());
                        }
                    });

                }
            }


        });
    }

    /**
     * Counts the browsing-history entries stored as a JSON array under the "history" key; for
     * example a stored array of two HistoryBean objects returns 2, while a missing or empty
     * string, or an empty array, returns 0.
     */
    private int getHistorySize() {
        String historys = SPUtils.getInstance().getString("history");
        if (TextUtils.isEmpty(historys)) {
            return 0;
        }
        if (null != JSON.parseArray(historys) && !JSON.parseArray(historys).equals("")) {
            List<HistoryBean> listHistory = JSON.parseArray(historys, HistoryBean.class);
            if (listHistory != null && !listHistory.isEmpty()) {
                return listHistory.size();
            } else {
                return 0;
            }

        } else {
            return 0;
        }

    }

    /**
     * 初始化用户的数据！
     */
    private void initData() {
        // Fetches the profile through UserInforUtil and hands the result to setUserInfor, which
        // stores it and redraws; runs at startup and whenever the message listener sees code 3.
        UserInforUtil.getUserInforByService(getActivity(), infor -> setUserInfor(infor));
    }

    /**
     * 把用户信息显示到界面上
     */
    private void showUserInfor() {
        // An empty avatar_url or the literal "0" counts as no avatar and falls back to the bundled
        // head drawable.
        if (!TextUtils.isEmpty(userInfor.avatar_url) && !userInfor.avatar_url.equals("0")) {
            // Disk caching is turned off for the avatar so that a changed picture behind the same
            // URL is downloaded again instead of being read from Glide's disk cache.
            Glide.with(context).load(userInfor.avatar_url).diskCacheStrategy(DiskCacheStrategy.NONE).into(im_head);
        } else {
            im_head.setImageResource(R.drawable.head);
        }
        tv_me_username.setText(userInfor.ddusername);
        int svipLevel = userInfor.svip_level;
        int vipStatus = userInfor.vip_status;
        // growupValue is sent as the "growup" extra when SetViewActivity or SetUserInfoActivity
        // opens, so those screens receive "0" until a profile has been shown.
        growupValue = userInfor.growup;
        // 不是VIP
        if ((vipStatus == 0 && svipLevel < 6)) {
            // This branch runs when vip_status is 0 and svip_level is below 6; only levels 2 to 5
            // relabel the text, e.g. level 3 shows "VIP3", while any other level keeps the
            // previous label and still shows the level icon.
            switch (userInfor.level) {
                case 2:
                    vip.setText("VIP2");
                    break;
                case 3:
                    vip.setText("VIP3");
                    break;
                case 4:
                    vip.setText("VIP4");
                    break;
                case 5:
                    vip.setText("VIP5");
                    break;
                default:
                    break;
            }
            iv_me_level.setVisibility(View.VISIBLE);
        } else {
            iv_me_level.setVisibility(View.GONE);
        }

        //如果有新消息，显示小红点
        int new_msg = userInfor.unread_msg_count;
        // A non-zero unread count is printed as digits, e.g. 7 shows "7"; zero hides the badge
        // entirely.
        if (new_msg != 0) {
            tv_me_unread.setText(new_msg + "");
            tv_me_unread.setVisibility(View.VISIBLE);
        } else {
            tv_me_unread.setVisibility(View.GONE);
        }

        // The points and red-packet strings are copied into jifenValue and hbValue as well as
        // displayed.
        String jifen = userInfor.jifen;
        jifenValue = jifen;
        me_tv_jifen.setText(jifen);
        String hb = userInfor.redPacket_1;
        hbValue = hb;
        me_tv_hb.setText(hb);
        tv_quan.setText(userInfor.doubleRebate);
        //历史记录
        tv_history.setText(userInfor.browse_nums);
        tv_collection_num.setText(userInfor.favorite_nums);
        // is_new_user500 switches the money block: 0 shows money_tixian under "可提现金额", while any
        // other value prints that integer itself under "待入账最高金额".
        if (userInfor.is_new_user500 == 0) { // 不是新手
            me_tv_money.setText(userInfor.money_tixian);
            me_tv_money_title.setText("可提现金额");
        } else {
            me_tv_money.setText(userInfor.is_new_user500 + "");
            me_tv_money_title.setText("待入账最高金额");
        }
        tv_me_fanli_order.setText(userInfor.order_status);

        // latest_order arrives as a JSON string; empty, "{}" and "[]" all mean no order, so the
        // placeholder replaces the order row and the rebate text.
        if (TextUtils.isEmpty(userInfor.latest_order) || userInfor.latest_order.equals("{}") || userInfor.latest_order.equals("[]")) {
            ll_noorder.setVisibility(View.VISIBLE);
            ll_order.setVisibility(View.GONE);
            tv_order_fan.setVisibility(View.GONE);
        } else {
            ll_noorder.setVisibility(View.GONE);
            ll_order.setVisibility(View.VISIBLE);
            tv_order_fan.setVisibility(View.VISIBLE);
            //解析最新订单
            JSONObject latestOrder = JSON.parseObject(userInfor.latest_order);
            // Fields are read by name from the parsed object; an absent key yields null, which a
            // TextView shows as empty text.
            String title = latestOrder.getString("title");
            String pict_url = latestOrder.getString("pict_url");
            String fan = latestOrder.getString("fanli_status");
            String pay_price = latestOrder.getString("pay_price");
            String order_status = latestOrder.getString("share_status");
            String share_status_text = latestOrder.getString("share_status_text");

            tv_order_title.setText(title);
            tv_order_price.setText(pay_price);
            tv_order_fan.setText(fan);
            Glide.with(context).load(pict_url).into(iv_order_pic);

            // 根据订单状态设置标签背景
            tv_upload_text.setText(share_status_text);
            // share_status is compared as a string, so a missing value becomes "null" and reaches
            // the hidden branch; 0 and 2 use the default rounded background, 1 the yellow one, 3
            // and 4 the green one.
            if ("0".equals(order_status + "")) {
                tv_upload_text.setVisibility(View.VISIBLE);
                tv_upload_text.setBackgroundResource(R.drawable.corner24_radius);
            } else if ("1".equals(order_status + "")) {
                tv_upload_text.setVisibility(View.VISIBLE);
                tv_upload_text.setBackgroundResource(R.drawable.corner24_radius_yellow);
            } else if ("2".equals(order_status + "")) {
                tv_upload_text.setVisibility(View.VISIBLE);
                tv_upload_text.setBackgroundResource(R.drawable.corner24_radius);
            } else if ("3".equals(order_status + "")) {
                tv_upload_text.setVisibility(View.VISIBLE);
                tv_upload_text.setBackgroundResource(R.drawable.corner24_radius_green);
            } else if ("4".equals(order_status + "")) {
                tv_upload_text.setVisibility(View.VISIBLE);
                tv_upload_text.setBackgroundResource(R.drawable.corner24_radius_green);

            } else {// 其他状态
                // Any other status hides the tag, even though its text was already set above.
                tv_upload_text.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 接着从远程获取用户的信息！
     */
    private void setUserInfor(UserInfor userInfor) {
        MyLogUtil.showLog("  最新的用户信息" + JSON.toJSONString(userInfor));
        // Stores the profile in the field that showUserInfor reads, then redraws at once; those
        // view updates are allowed by Android only on the main thread.
        this.userInfor = userInfor;
        showUserInfor();
    }

    /**
     * 分享好友
     */
    private void toShareFriends(View view) {
        // Records an analytics event, then URL-decodes the invite link so that percent escapes in
        // URLAPI.invite_friend reach H5viewActivity as plain characters, e.g. "%3D" becomes "=".
        MobclickAgent.onEvent(ZUtil.getContext(), "ll_friend");
        Intent intent = new Intent(context, H5viewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", "tuijian");
        String url = URLAPI.invite_friend;

        // UTF-8 is a charset every Java platform supports, so the catch is not expected to run; if
        // it did, the undecoded URL would be passed on.
        try {
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        bundle.putString("url", url);
        bundle.putString("title", "邀请好友");
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    /**
     * 去设置用户资料！
     */
    private void gotoSetUserinfor(View view) {
        // Same target as tapping the avatar: opens SetUserInfoActivity with the current
        // growupValue.
        Intent intent = new Intent(context, SetUserInfoActivity.class);
        Bundle bundle1 = new Bundle();
        bundle1.putString("growup", growupValue);
        intent.putExtras(bundle1);
        context.startActivity(intent);

    }

    /**
     * 刷新后重新显示本地保存的用户信息
     */
    private void setInforAfterOkRefrash(UserInfor infor) {
        // Redraws from the profile returned by UserInforUtil.getUserInfo().
        userInfor = UserInforUtil.getUserInfo();
        showUserInfor();
    }

    /**
     * Must run after mView and context are set, because every lookup goes through mView and the
     * first line reads a colour through context.
     */
    public void initview() {

        color = context.getResources().getColor(R.color.tiaomao);
        // 顶部区域
        ll_noorder = (LinearLayout) mView.findViewById(R.id.ll_no_order);
        ll_order = mView.findViewById(R.id.ll_order);
        me_tv_jifen = (TextView) mView.findViewById(R.id.tv_jifen);
        tv_upload_text = (TextView) mView.findViewById(R.id.upload_text);
        iv_msg = (ImageView) mView.findViewById(R.id.iv_msg);
        tv_mingxi = (TextView) mView.findViewById(R.id.tv_mingxi);
        ry_kf = mView.findViewById(R.id.ry_kefu);
        tv_quan = (TextView) mView.findViewById(R.id.tv_quan);
        tv_history = (TextView) mView.findViewById(R.id.tv_history);
        tv_collection_num = (TextView) mView.findViewById(R.id.tv_collection_num);
        me_tv_hb = ((TextView) mView.findViewById(R.id.tv_hongbao));
        rl_order = (RelativeLayout) mView.findViewById(R.id.rl_order);
        iv_ad = (ImageView) mView.findViewById(R.id.iv_ad);

        tv_tixian = (TextView) mView.findViewById(R.id.tv_tixian);
        iv_order_pic = ((ImageView) mView.findViewById(R.id.iv_order_pic));
        tv_order_price = ((TextView) mView.findViewById(R.id.tv_order_price));
        tv_order_title = ((TextView) mView.findViewById(R.id.tv_order_title));
        tv_order_fan = ((TextView) mView.findViewById(R.id.tv_order_fan));

        ry_me_tuoply2 = mView.findViewById(R.id.ry_me_toply2);
        ll_hb = ((LinearLayout) mView.findViewById(R.id.ll_hongbao));
        ll_jf = ((LinearLayout) mView.findViewById(R.id.ll_jifen));
        tv_me_unread = ((TextView) mView.findViewById(R.id.tv_me_unread));
        iv_me_level = mView.findViewById(R.id.iv_me_level);

        // 实例化内部类监听器
        meClickListener = new MeClickListener();

        // Every view registered with meClickListener needs a matching case in
        // MeClickListener.onClick; ids without one reach the empty default case and nothing
        // happens.
        iv_me_level.setOnClickListener(meClickListener);

        // 消息
        iv_msg.setOnClickListener(meClickListener);
        ry_kf.setOnClickListener(meClickListener);

        tv_mingxi.setOnClickListener(meClickListener);
        tv_tixian.setOnClickListener(meClickListener);
        ry_me_tuoply2.setOnClickListener(meClickListener);
        ll_hb.setOnClickListener(meClickListener);
        ll_jf.setOnClickListener(meClickListener);
        rl_order.setOnClickListener(meClickListener);


        im_head = ((ImageView) mView.findViewById(R.id.im_me_user_head));
        me_tv_money = ((TextView) mView.findViewById(R.id.tv_money_sum));
        me_tv_money_title = ((TextView) mView.findViewById(R.id.tv_money_title));
        mLyQiandao = ((LinearLayout) mView.findViewById(R.id.ll_qiandao));
        mLyHongbao = ((LinearLayout) mView.findViewById(R.id.ly_hongbao));
        mLyHongbao.setOnClickListener(meClickListener);
        mLyQiandao.setOnClickListener(meClickListener);
        im_head.setOnClickListener(meClickListener);
        im_set = ((ImageView) mView.findViewById(R.id.im_me_set));
        im_set.setOnClickListener(meClickListener);
        tv_me_username = ((TextView) mView.findViewById(R.id.tv_me_username));
        ly_me_change_info = (LinearLayout) mView.findViewById(R.id.ly_me_change_info);
        tv_me_fanli_order = (TextView) mView.findViewById(R.id.tv_me_fanli_order);
        ly_me_change_info.setOnClickListener(meClickListener);
        ly_me_money_info = ((LinearLayout) mView.findViewById(R.id.ly_me_money_info));
        ly_me_money_info.setOnClickListener(meClickListener);
        ly_me_collection = ((LinearLayout) mView.findViewById(R.id.ly_me_collection));
        ly_me_collection.setOnClickListener(meClickListener);
        vip = mView.findViewById(R.id.tv_vip);

        // The invite row and the username use lambdas instead of the shared listener, so they have
        // no case in MeClickListener.
        mView.findViewById(R.id.ll_friend).setOnClickListener(v -> toShareFriends(v));
        tv_me_username.setOnClickListener(v -> gotoSetUserinfor(v));

        // The "isfirstad" flag defaults to true, so the first run writes false; commit() writes
        // synchronously, so the flag is stored before the requests below start.
        if (context.getSharedPreferences("isfirstad", Context.MODE_PRIVATE)
                .getBoolean("isfirstad", true)) {
            // 是第一次加载
            SharedPreferences.Editor editor = context.getSharedPreferences("isfirstad", Context.MODE_PRIVATE).edit();
            editor.putBoolean("isfirstad", false);
            editor.commit();
        }
        // The requests go last because their callbacks write into the views looked up above.
        initData();
        loadWithdrawStatus();
        loadUserCenterAds();
    }

    /**
     * Fragment被创建的方法，由系统调用
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, because the framework adds the returned view
        // itself.
        mView = inflater.inflate(R.layout.fragament_me, container, false);
        /**
         * 设置状态栏颜色！
         */
        BarUtils.setStatusBarColor(getActivity(), ColorUtils.getColor(R.color.color_F62F55));

        /**
         * 设置顶部为沉浸式
         */
        View topView = mView.findViewById(R.id.ll_view);
        // Adds a top margin equal to the status-bar height so the header starts below the status
        // bar coloured just above.
        BarUtils.addMarginTopEqualStatusBarHeight(topView);
        // Assigned before initview and the listener below, all of which use context for resources,
        // Glide and starting activities.
        context = getActivity();
        appStateHelper = AppStateHelper.getInstance(context);
        myApplication = MyApplication.getInstance();


        // Registers under key 2 with AppMsgUitl; only messages whose msgCode is 3 reload the
        // profile, and every other code is ignored.
        AppMsgUitl.addLister(2, new AppMsgUitl.AppMsgLister() {
            @Override
            public void onMsg(AppMsgBean bean) {
                if (bean.msgCode == 3) {
                    initData();
                }

            }
        });


        //初始化控件
        initview();

        return mView;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onResume() {
        super.onResume();
        MyLogUtil.showLog("返回");
        // Refetches the profile on each return to the fragment, but only when logged in and
        // MyApplication's loaded flag is set; the request uses mainActivity, which is not assigned
        // in this class, as its context.
        if (LoginUtil.isLogin() && MyApplication.getInstance().loaded) {
            UserInforUtil.getUserInforByService(mainActivity, infor -> setInforAfterOkRefrash(infor));
        }

    }

    public void loadWithdrawStatus() {
        // Relabels the withdraw button from the last withdrawal state returned by the server; the
        // button opens WithdrawalActivity whatever its label says.
        NetUtils.requestPostNet("/User/getWxLastWithdrawStatus?_ajax_=1", new ZCallBack<String>() {
            @Override
            public void success(String body) {
                try {
                    WechatConfirmBean bean = JSON.parseObject(body, WechatConfirmBean.class);
                    // Only the exact state "WAIT_USER_CONFIRM" shows "去确认收款"; a null bean, a
                    // missing state or any other state shows "立即提现".
                    boolean awaitingConfirm = (bean != null) && "WAIT_USER_CONFIRM".equals(bean.state);
                    if (awaitingConfirm) {
                        tv_tixian.setText("去确认收款");
                    } else {
                        tv_tixian.setText("立即提现");
                    }
                } catch (Exception e) {
                    // A body that fails to parse is only logged, leaving the button with its
                    // previous label.
                    MyLogUtil.showLog("withdrawConfirm error");
                }
            }
        });
    }

    /**
     * 内部类：点击监听器
     */
    private class MeClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Dispatches on the clicked view's id; every handled branch starts an activity, and
            // about half of them first record an event through MobclickAgent.
            switch (v.getId()) {
                case R.id.im_me_set:// 设置
                    MyLogUtil.showLog("点击了设置");
                    // intent and bundle1 are declared in this first case but are in scope for the
                    // whole switch block, so the later cases reassign them; each case assigns them
                    // before use, and moving these declarations would stop the cases below from
                    // compiling.
                    Intent intent = new Intent(context, SetViewActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("growup", growupValue);
                    intent.putExtras(bundle1);
                    context.startActivity(intent);
                    break;
                //设置资料
                case R.id.im_me_user_head:
                    MyLogUtil.showLog("点击了我的头像");
                    Intent intent2 = new Intent(context, SetUserInfoActivity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("growup", growupValue);
                    intent2.putExtras(bundle2);
                    context.startActivity(intent2);
                    break;
                // ly_hongbao and ll_hongbao are different views: this one opens H5viewActivity
                // with the string type "hongbao".
                case R.id.ly_hongbao:
                    MobclickAgent.onEvent(ZUtil.getContext(), "ly_hongbao");
                    intent = new Intent(context, H5viewActivity.class);
                    bundle1 = new Bundle();
                    bundle1.putString("type", "hongbao");
                    intent.putExtras(bundle1);
                    context.startActivity(intent);

                    break;
                case R.id.ll_qiandao:
                    MobclickAgent.onEvent(ZUtil.getContext(), "教程");
                    intent = new Intent(context, H5viewActivity.class);
                    bundle1 = new Bundle();
                    bundle1.putString("type", "sign");
                    intent.putExtras(bundle1);
                    context.startActivity(intent);
                    break;
                case R.id.ll_hongbao:
                    MobclickAgent.onEvent(ZUtil.getContext(), "hongbao");
                    MyLogUtil.showLog("点击了红包");
                    // Here the "type" extra is an int, 5, because this branch opens
                    // H5SimpleActivity; the ry_me_toply2 and ry_kefu branches open the same
                    // activity with 0 and 10.
                    intent = new Intent(context, H5SimpleActivity.class);
                    bundle1 = new Bundle();
                    bundle1.putInt("type", 5);
                    intent.putExtras(bundle1);
                    context.startActivity(intent);
                    break;
                case R.id.ll_jifen:
                    MobclickAgent.onEvent(ZUtil.getContext(), "jifen");
                    MyLogUtil.showLog("点击了积分");
                    intent = new Intent(context, H5viewActivity.class);
                    bundle1 = new Bundle();
                    bundle1.putString("type", "jifen");
                    intent.putExtras(bundle1);
                    context.startActivity(intent);
                    break;
                //设置等级
                case R.id.iv_me_level:
                    MyLogUtil.showLog("点击了我的等级");
                    intent = new Intent(context, VipActivity.class);
                    // Turns the shown label back into a value: checks run in order, so "VIP2"
                    // gives 1, "VIP3" gives 2, "VIP4" gives 3, a label containing "1" gives 0, and
                    // anything else, such as "VIP5", gives 4.
                    String vipLabel = vip.getText().toString();
                    int vip_value = 0;
                    if (vipLabel.contains("1")) {
                        vip_value = 0;
                    } else if (vipLabel.contains("2")) {
                        vip_value = 1;
                    } else if (vipLabel.contains("3")) {
                        vip_value = 2;
                    } else if (vipLabel.contains("4")) {
                        vip_value = 3;
                    } else {
                        vip_value = 4;
                    }

                    intent.putExtra("vip", vip_value);
                    context.startActivity(intent);
                    break;
                // 消息图标
                case R.id.iv_msg:
                    MyLogUtil.showLog("点击了未读信息");
                    intent = new Intent(context, MsgActivity.class);
                    context.startActivity(intent);
                    break;
                // 入账明细
                case R.id.tv_mingxi:
                    MyLogUtil.showLog("点击了去到账明显");
                    intent = new Intent(context, MoneyInfoActivity.class);
                    // Started through the fragment's own startActivity rather than through
                    // context.
                    startActivity(intent);
                    break;

                //提现->立即提现
                case R.id.tv_tixian:
                    MobclickAgent.onEvent(ZUtil.getContext(), "tixian");
                    MyLogUtil.showLog("点击了去提现");
                    intent = new Intent(context, WithdrawalActivity.class);
                    context.startActivity(intent);
                    break;
                case R.id.ry_me_toply2:
                    MobclickAgent.onEvent(ZUtil.getContext(), "ry_me_toply2");
                    intent = new Intent(context, H5SimpleActivity.class);
                    bundle1 = new Bundle();
                    bundle1.putInt("type", 0);
                    intent.putExtras(bundle1);
                    context.startActivity(intent);
                    break;
            case R.id.ry_kefu:
                MobclickAgent.onEvent(ZUtil.getContext(), "ry_kefu");
                MyLogUtil.showLog("点击了联系客服");
                intent = new Intent(context, H5SimpleActivity.class);
                bundle1 = new Bundle();
                bundle1.putInt("type", 10);
                intent.putExtras(bundle1);
                context.startActivity(intent);
                break;
                case R.id.ly_me_money_info:
                    MyLogUtil.showLog("点击了收藏");
                    MobclickAgent.onEvent(ZUtil.getContext(), "kq");
                    intent = new Intent(context, H5viewActivity.class);
                    bundle1 = new Bundle();
                    bundle1.putString("type", "tuijian");
                    // URLAPI.fanbei is passed as is, without the URL decoding that toShareFriends
                    // applies to the invite link.
                    bundle1.putString("url", URLAPI.fanbei);
                    intent.putExtras(bundle1);
                    context.startActivity(intent);
                    break;
                case R.id.ly_me_collection:
                    intent = new Intent(context, NewCollectionActivity.class);
                    context.startActivity(intent);
                    break;
                // Opens NewBrowseActivity; the braces only scope the block, and the break after
                // them ends the case.
                case R.id.ly_me_change_info: {
                    MobclickAgent.onEvent(ZUtil.getContext(), "change");
                    MyLogUtil.showLog("点击了我的购物车");
                    intent = new Intent(context, NewBrowseActivity.class);
                    context.startActivity(intent);
                }
                break;
                case R.id.rl_order: {
                    //优惠卷订单
                    MyLogUtil.showLog("券订单");
                    // Opens the coupon order list with no extras.
                    Intent quanOrderIntent = new Intent(context, QuanOrderListActivity.class);
                    context.startActivity(quanOrderIntent);
                }
                break;
                default:
                    break;
            }
        }
    }
}
