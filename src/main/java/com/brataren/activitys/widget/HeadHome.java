/*
 * Builds the header shown at the top of the home screen in MainActivity. It inflates a layout,
 * sizes a banner and fills it from the server, and wires shortcut tiles to cashback, takeaway,
 * ticket, ride, sign-in, invite and help screens. Most tiles read their links from the shared
 * MyApplication adBean and only show a loading toast until that object is loaded. Several tiles
 * first require app login and otherwise call ZUtil.sendMsg(10010, null). The fl_mc tile chains app
 * login, Baichuan login, Taobao authorization and a server bind before it opens mc_link through
 * AlibcTrade, and banner taps are routed by each item's open_type.
 */
package com.brataren.activitys.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.alibclogin.AlibcLogin;
import com.alibaba.alibcprotocol.callback.AlibcLoginCallback;
import com.alibaba.alibcprotocol.callback.AlibcTradeCallback;
import com.alibaba.alibcprotocol.param.AlibcShowParams;
import com.alibaba.alibcprotocol.param.AlibcTaokeParams;
import com.alibaba.alibcprotocol.param.OpenType;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baichuan.nb_trade.AlibcTrade;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.brataren.activitys.R;
import com.brataren.activitys.aa_ui.activity.CashbackActivity;
import com.brataren.activitys.aa_ui.activity.CourseActivity;
import com.brataren.activitys.aa_ui.activity.SearchInfoActivity;
import com.brataren.activitys.aa_ui.activity.WithdrawalActivity;
import com.brataren.activitys.aa_ui.adapter.TopIconAdapter;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.callback.CallBack;
import com.brataren.activitys.callback.ZCallBack;
import com.brataren.activitys.data.AdBean;
import com.brataren.activitys.data.BannerBean;
import com.brataren.activitys.data.UserInfor;
import com.brataren.activitys.model.ZBean;
import com.brataren.activitys.utils.ItemClickEvent;
import com.brataren.activitys.utils.LoginUtil;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.NetUtils;
import com.brataren.activitys.utils.ShouTaoManager;
import com.brataren.activitys.utils.URLAPI;
import com.brataren.activitys.utils.UserInforUtil;
import com.brataren.activitys.utils.ZUtil;
import com.brataren.activitys.zhemaiActivitys.EleAndMeituanActivity;
import com.brataren.activitys.zhemaiActivitys.H5Activity;
import com.brataren.activitys.zhemaiActivitys.H5SimpleActivity;
import com.brataren.activitys.zhemaiActivitys.H5viewActivity;
import com.brataren.activitys.zhemaiActivitys.MainActivity;
import com.brataren.activitys.zhemaiActivitys.MoreMarketActivity;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.randy.alibcextend.auth.AuthCallback;
import com.randy.alibcextend.auth.TopAuth;
import com.stx.xhb.androidx.XBanner;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import com.kepler.jd.login.KeplerApiManager;

public class HeadHome extends LinearLayout {


    public LinearLayout searchHead;
    public ScrollerViewKind scrollerViewKind;
    private List<AdBean> adList = new LinkedList<>();
    private XBanner bannerView;//banner
    private MyApplication app;
    private MainActivity activity;
    private Context context;
    /**
     * Pixel height computed once in initView and reused each time a banner page is bound, so every
     * page image matches the banner's own layout height.
     */
    private int bannerHeight;
    /**
     * One timer is shared by every banner page of open_type 20. startCountDown cancels the old one
     * before creating a new one, so only the most recently bound countdown text view keeps
     * updating.
     */
    public CountDownTimer countDownTimer;

    /**
     * The activity is stored both as activity and as context. initView runs right away, so the
     * banner request starts as soon as the header is constructed.
     */
    public HeadHome(MainActivity context, ItemClickEvent eventListener) {
        super(context);
        this.activity = context;
        this.context = context;
        initView(context);
    }

    /**
     * JD外卖点击
     */
    private void openJdWaimai(View view) {
        // Both a loaded adBean and a non-empty jd_waimai_link are required; otherwise the tap only
        // shows the loading toast and nothing is launched.
        if (app.adBean == null || ZUtil.isEmpty(app.adBean.jd_waimai_link)) {
            ZUtil.showToast("数据加载中..");
            return;
        }
        MobclickAgent.onEvent(ZUtil.getContext(), "jdwmfl");
        Intent intent = new Intent(activity, EleAndMeituanActivity.class);
        // EleAndMeituanActivity gets type 3 here, while openMeituan passes 1 and openEleme passes
        // 2 with the same two extras.
        intent.putExtra("type", 3);
        intent.putExtra("url", app.adBean.jd_waimai_link);
        activity.startActivity(intent);
    }

    /**
     * 淘宝授权
     */
    private void authTaobao() {
        // Shows the Taobao authorization dialog. On success the token is bound to the account on
        // the server, and only after that request succeeds is the mc link opened. Errors are only
        // shown as a toast with the code and message.
        TopAuth.showAuthDialog(activity,
                R.drawable.appicon,
                "淘宝授权",
                "YOUR_TAOBAO_APP_KEY",
                new AuthCallback() {
                    @Override
                    public void onError(String code, String msg) {
                        Toast.makeText(activity, "code=" + code + ", msg=" + msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String tokenResult, String userInfoRsult) {
                        MyLogUtil.showLog("授权成功  用户信息 accessToken    " + tokenResult + "\n " +
                                "    expireTime:" + userInfoRsult);
                        JSONObject params = new JSONObject();
                        params.put("oauth_type", "1");
                        // Nick and userId are read from the current Baichuan session, so this
                        // relies on AlibcLogin already being logged in, which onMcClick ensures
                        // before it calls authTaobao.
                        params.put("taobao_nick", AlibcLogin.getInstance().getUserInfo().get("nick").toString());
                        params.put("taobao_uid", AlibcLogin.getInstance().getUserInfo().get("userId").toString());
                        params.put("taobao_token", tokenResult);
                        //传给服务器 用户信息
                        NetUtils.requestPostNetNoAjax(activity, URLAPI.aliqudao, params.toJSONString(), new CallBack() {
                            @Override
                            public void success(String res) {
                                MyLogUtil.showLog("授权  接口请求回调成功");
                                UserInfor userInfo = UserInforUtil.getUserInfo();
                                // Marking the cached user as bound makes the next tap on the mc
                                // tile skip this dialog and go straight to openMcLink.
                                userInfo.is_bind_taobao = 1;
                                UserInforUtil.saveUserInfo(userInfo);
                                openMcLink();
                            }
                        });
                    }
                }
        );
    }

    private void startCountDown(TextView tv) {
        Calendar calendar = Calendar.getInstance();
        // Despite the variable name, the span runs to the next midnight. For example, at 22:30:15
        // it is 2 × 3600000 − 30 × 60000 − 15 × 1000 = 5385000 ms. Milliseconds of the current
        // second are ignored, and the largest value, 24 × 3600000, still fits in an int.
        long millisUntilNextHour = ((24 - calendar.get(Calendar.HOUR_OF_DAY)) * 60 * 60 * 1000)
                - (calendar.get(Calendar.MINUTE) * 60 * 1000)
                - (calendar.get(Calendar.SECOND) * 1000);

        // Cancelling first keeps at most one live timer in this field; without it, every rebind
        // would leave another timer writing to an old view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(millisUntilNextHour, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into fields: 5385000 ms gives 1 hour, (5385000 %
                // 3600000) / 60000 = 29 minutes and (5385000 % 60000) / 1000 = 45 seconds, which
                // is shown as 01:29:45.
                long hours = millisUntilFinished / (60 * 60 * 1000);
                long minutes = (millisUntilFinished % (60 * 60 * 1000)) / (60 * 1000);
                long seconds = (millisUntilFinished % (60 * 1000)) / 1000;

                String timeText = String.format("%02d:%02d:%02d", hours, minutes, seconds);
                tv.setText(timeText);
            }

            @Override
            public void onFinish() {
                // At midnight the text is reset and a fresh countdown to the following midnight
                // starts on the same view, so the display keeps looping.
                tv.setText("00:00:00");
                startCountDown(tv);
            }
        }.start();
    }

    /**
     * Opens adBean.mc_link natively through AlibcTrade, with an empty back URL and empty taoke
     * params. Success is ignored and failure is only logged.
     */
    private void openMcLink() {
        AlibcShowParams alibcShowParams = new AlibcShowParams();
        alibcShowParams.setOpenType(OpenType.Native);
        alibcShowParams.setBackUrl("");
        AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");
        HashMap<String, String> trackParams = new HashMap<>();
        // The params are built before this check, but nothing is launched until the shared adBean
        // has loaded.
        if (MyApplication.getInstance().adBean == null) {
            ZUtil.showToast("数据加载中..");
            return;
        }
        AlibcTrade.openByUrl(activity, MyApplication.getInstance().adBean.mc_link, alibcShowParams,
                taokeParams, trackParams, new AlibcTradeCallback() {
                    @Override
                    public void onSuccess(int i, Object o) {
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        MyLogUtil.showLog("手淘失败code=" + i + ", msg=" + s);
                    }
                });
    }


    private void initView(Context context) {
        this.context = context;
        app = MyApplication.getInstance();
        inflate(context, R.layout.home_page1_head, this);
        bannerView = (XBanner) findViewById(R.id.xbanner);
        searchHead = findViewById(R.id.ll_search_head);
        //设置banner
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The 10 dp side margin is turned into pixels, and the banner keeps a 1420:373
        // width-to-height ratio over the width left inside both margins. For example, 1080 px wide
        // at density 3 gives padding 30 and (1080 − 60) × 373 / 1420 ≈ 267.9, truncated to 267.
        int padding = (int) (10 * dm.density);
        int width = dm.widthPixels;
        bannerHeight = (int) ((width - padding * 2) * 373.0f / 1420);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, bannerHeight);
        // The bottom margin equals the side padding and the top margin is zero.
        layoutParams.setMargins(padding, 0, padding, padding);
        bannerView.setLayoutParams(layoutParams);
        // The banner request starts before any tile listener is wired; its callback fills
        // bannerView when the response arrives.
        getBanner();
        //常见网购
        Intent intent = new Intent(ZUtil.getContext(), CashbackActivity.class);
        findViewById(R.id.fl_tb).setOnClickListener(view -> {
            // Types passed to CashbackActivity are 0 for fl_tb, 1 for fl_jd, 2 for fl_pdd, 3 for
            // fl_vph, 4 for fl_dy_video and 5 for fl_ks.
            intent.putExtra("type", 0);
            context.startActivity(intent);
        });
        findViewById(R.id.fl_jd).setOnClickListener(view -> {
            intent.putExtra("type", 1);
            context.startActivity(intent);
        });
        findViewById(R.id.fl_pdd).setOnClickListener(view -> {
            intent.putExtra("type", 2);
            context.startActivity(intent);
        });
        findViewById(R.id.fl_vph).setOnClickListener(view -> {
            intent.putExtra("type", 3);
            context.startActivity(intent);
        });
        findViewById(R.id.fl_dy_video).setOnClickListener(view -> {
            intent.putExtra("type", 4);
            context.startActivity(intent);
        });
        findViewById(R.id.fl_ks).setOnClickListener(view -> {
            intent.putExtra("type", 5);
            context.startActivity(intent);
        });
        // The remaining commerce tiles delegate to helpers, which check login state and the loaded
        // adBean links before launching anything.
        findViewById(R.id.fl_mc).setOnClickListener(view -> {
            onMcClick(view);
        });
        findViewById(R.id.fl_elm).setOnClickListener(view -> {
            openEleme(view);
        });
        findViewById(R.id.fl_mt).setOnClickListener(view -> {
            openMeituan(view);
        });
        findViewById(R.id.fl_jdwm).setOnClickListener(view -> {
            openJdWaimai(view);
        });
        findViewById(R.id.fl_dy).setOnClickListener(view -> {
            openMovieTicket(context, view);
        });
        findViewById(R.id.fl_dd).setOnClickListener(view -> {
            openDidi(context, view);
        });
        findViewById(R.id.fl_all).setOnClickListener(view -> {
            MobclickAgent.onEvent(ZUtil.getContext(), "wgfl");
            context.startActivity(new Intent(ZUtil.getContext(), MoreMarketActivity.class));
        });
        // The sign-in, red-packet and invite tiles all open H5viewActivity. They differ in the
        // type string, and the invite tile also passes url and title extras.
        findViewById(R.id.fl_qd).setOnClickListener(view -> {
            MobclickAgent.onEvent(ZUtil.getContext(), "qdzq");
            Intent intent1 = new Intent(context, H5viewActivity.class);
            Bundle bundle;
            bundle = new Bundle();
            bundle.putString("type", "sign");
            intent1.putExtras(bundle);
            context.startActivity(intent1);
        });

        findViewById(R.id.fl_hb).setOnClickListener(view -> {
            MobclickAgent.onEvent(ZUtil.getContext(), "ttlhb");
            Intent intent1 = new Intent(context, H5viewActivity.class);
            Bundle bundle;
            bundle = new Bundle();
            bundle.putString("type", "hongbao");
            intent1.putExtras(bundle);
            context.startActivity(intent1);
        });
        findViewById(R.id.fl_hy).setOnClickListener(view -> {
            MobclickAgent.onEvent(ZUtil.getContext(), "yqhy");
            Intent intent1 = new Intent(context, H5viewActivity.class);
            Bundle bundle;
            bundle = new Bundle();
            bundle.putString("type", "tuijian");
            String url = URLAPI.invite_friend;
            // The invite URL is decoded as UTF-8 before it is passed. If decoding throws, url
            // still holds the undecoded value, because it is only reassigned on success, so that
            // value is passed instead.
            try {
                url = URLDecoder.decode(url, "UTF-8");
                bundle.putString("url", url);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                bundle.putString("url", url);
            }
            bundle.putString("title", "邀请好友");
            intent1.putExtras(bundle);
            context.startActivity(intent1);
        });
        findViewById(R.id.fl_help).setOnClickListener(view -> {
            MobclickAgent.onEvent(ZUtil.getContext(), "help");
            Intent intent2 = new Intent(context, H5SimpleActivity.class);
            Bundle bundle2 = new Bundle();
            // The help screen is H5SimpleActivity with int type 10, while banner links and the JD
            // fallback open the same activity with type 9.
            bundle2.putInt("type", 10);
            intent2.putExtras(bundle2);
            context.startActivity(intent2);
        });
        List<ZBean> list = new ArrayList<>();
        list.add(new ZBean(R.mipmap.h_tb_icon, "淘宝返现"));
        list.add(new ZBean(R.mipmap.h_jd_icon, "京东返现"));
        list.add(new ZBean(R.mipmap.h_pdd_icon, "拼多多返现"));
        list.add(new ZBean(R.mipmap.h_vph_icon, "唯品会返现"));
        list.add(new ZBean(R.mipmap.top_icon4, "猫超返现"));
        list.add(new ZBean(R.mipmap.top_icon1, "饿了么返"));
        list.add(new ZBean(R.mipmap.top_icon2, "美团外卖返"));

        list.add(new ZBean(R.mipmap.h_dy_icon, "电影票返现"));
        list.add(new ZBean(R.mipmap.h_dd_icon, "出行返现"));
        list.add(new ZBean(R.mipmap.top_icon3, "全部商城"));
        list.add(new ZBean(R.mipmap.top_icon7, "签到赚钱"));
        list.add(new ZBean(R.mipmap.top_icon6, "天天领钱"));
        list.add(new ZBean(R.mipmap.top_icon8, "邀请好友"));
        list.add(new ZBean(R.mipmap.top_icon10, "帮助中心"));
        list.add(new ZBean(R.mipmap.h_ks_icon, "快手返现"));

        TopIconAdapter adapter2 = new TopIconAdapter(list);

        // 搜索框
        findViewById(R.id.ly_home_search).setOnClickListener(v -> {
            // SearchInfoActivity receives a home extra here, whereas banner routes pass a
            // queryType extra instead.
            MobclickAgent.onEvent(ZUtil.getContext(), "sousuo");
            Intent intent1 = new Intent(context, SearchInfoActivity.class);
            intent1.putExtra("home", "home");
            context.startActivity(intent1);
        });
        // 视频教程
        findViewById(R.id.iv_zm_top_jc).setOnClickListener(v -> {
            Intent intent1 = new Intent(ZUtil.getContext(), CourseActivity.class);
            intent1.putExtra("index", 0);
            context.startActivity(intent1);
        });
    }

    /**
     * 京东回调
     */
    private void onJdCallback(int reason, String extraData) {
        // The handling runs inside ZUtil.post. Only reason 3 changes the UI: it opens extraData as
        // a page in H5SimpleActivity with type 9. Every other code is only logged, and every code
        // except 1 first logs the dismiss line.
        ZUtil.post(new Runnable() {
            @Override
            public void run() {
                if (reason == 1) {
                    MyLogUtil.showLog("京东   开始状态未必一定执 行");
                } else {
                    MyLogUtil.showLog("京东 dialogDiss");
                }
                if (reason == 3) {
                    MyLogUtil.showLog("京东 未安装京东");
                    Intent intent = new Intent(activity, H5SimpleActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 9);
                    bundle.putString("url", extraData);
                    bundle.putString("title", "京东");
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else if (reason == 4) {
                    MyLogUtil.showLog("京东 不在白名单");
                } else if (reason == 2) {
                    MyLogUtil.showLog("京东 协议错误");
                } else if (reason == 0) {
                    MyLogUtil.showLog("京东 呼京东成功");
                } else if (reason == -1100) {
                    MyLogUtil.showLog("京东 网络异常");
                }

            }
        });

    }

    /**
     * 电影票
     *
     * @param context
     * @param view
     */
    private void openMovieTicket(Context context, View view) {
        // Requires app login first; logged-out users trigger the same ZUtil.sendMsg(10010, null)
        // call used by the other login-gated taps. Only adBean is checked, not dianying_link
        // itself, unlike the takeaway tiles.
        if (LoginUtil.isLogin()) {
            if (app.adBean == null) {
                ZUtil.showToast("数据加载中..");
                return;
            }
            MyLogUtil.showLog("url==" + app.adBean.dianying_link);
            Intent intent = new Intent(ZUtil.getContext(), H5Activity.class);
            intent.putExtra("url", app.adBean.dianying_link);
            intent.putExtra("title", "电影票特惠");
            context.startActivity(intent);
        } else {
            ZUtil.sendMsg(10010, null);
        }
    }

    /**
     * 获取为banner 数据
     */
    private void getBanner() {
        // Fetches the banner list from /Banner/index and rebuilds the XBanner from the returned
        // JSON array of BannerBean. onRefresh calls this again, so each refresh resets the data,
        // the page binder and the click listener.
        NetUtils.requestGetNet("/Banner/index", null, true, new ZCallBack("", 2) {
            @Override
            public void success(String res) {
                List<BannerBean> beans = JSON.parseArray(res, BannerBean.class);
                // An empty list hides the banner entirely. A single item is shown with auto-play
                // turned off, and any larger list auto-plays.
                if (beans.size() == 0) {
                    bannerView.setVisibility(GONE);
                } else {
                    bannerView.setVisibility(VISIBLE);
                    bannerView.setAutoPlayAble(beans.size() != 1);
                    bannerView.setBannerData(R.layout.banner, beans);
                    // Runs for each page as XBanner binds it, so the Glide load, the height fix
                    // and the countdown setup repeat whenever a page is bound.
                    bannerView.loadImage((banner, model, view, position) -> {
                        final BannerBean bannerBean = (BannerBean) model;
                        LinearLayout showTime = view.findViewById(R.id.ll_show_time);
                        ImageView iv = view.findViewById(R.id.iv);
                        Glide.with(ZUtil.getContext())
                                .load(bannerBean.img)
                                .into(iv);
                        // The image height is pinned to the computed banner
                        // height so every page fills the banner.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bannerHeight);
                        iv.setLayoutParams(params);
                        // Pages of open_type 20 show the countdown block and a withdraw button.
                        // Binding such a page restarts the shared countDownTimer on that page's
                        // own text view.
                        if (bannerBean.open_type == 20) {
                            TextView tvHours = view.findViewById(R.id.tv_hours);
                            showTime.setVisibility(VISIBLE);
                            startCountDown(tvHours);
                            ImageView ivWithdraw = view.findViewById(R.id.img_ti_xian);
                            ivWithdraw.setOnClickListener(v -> onWithdrawClick(v));
                        } else {
                            showTime.setVisibility(GONE);
                        }

                    });
                    bannerView.setOnItemClickListener((banner, model, view, position) -> {
                        BannerBean bannerBean = (BannerBean) model;
                        Bundle bundle;
                        Intent intentBanner = new Intent(context, H5SimpleActivity.class);
                        // An empty url ends the tap before the switch. So even types that never
                        // read the url, such as 10 to 13, 30 and 32, do nothing without one.
                        if (ZUtil.isEmpty(bannerBean.url)) {
                            return;
                        }
                        // Types 3 and 6 to 9 open H5SimpleActivity with type 9 and pass their
                        // open_type on. Types 6 to 9 also pass activity_link, and type 3 does not.
                        switch (bannerBean.open_type) {
                            case 3:
                                bundle = new Bundle();
                                bundle.putString("url", bannerBean.url);
                                bundle.putInt("type", 9);
                                bundle.putInt("open_type", 3);
                                bundle.putString("title", bannerBean.title);
                                intentBanner.putExtras(bundle);
                                context.startActivity(intentBanner);
                                break;
                            case 6:
                                bundle = new Bundle();
                                bundle.putString("url", bannerBean.url);
                                bundle.putInt("type", 9);
                                bundle.putInt("open_type", 6);
                                bundle.putString("activity_link", bannerBean.activity_link);

                                bundle.putString("title", bannerBean.title);
                                intentBanner.putExtras(bundle);
                                context.startActivity(intentBanner);
                                break;
                            case 7:
                                bundle = new Bundle();
                                bundle.putString("url", bannerBean.url);
                                bundle.putInt("type", 9);
                                bundle.putString("activity_link", bannerBean.activity_link);

                                bundle.putInt("open_type", 7);
                                bundle.putString("title", bannerBean.title);
                                intentBanner.putExtras(bundle);
                                context.startActivity(intentBanner);
                                break;
                            case 8:
                                bundle = new Bundle();
                                bundle.putString("url", bannerBean.url);
                                bundle.putInt("type", 9);
                                bundle.putInt("open_type", 8);
                                bundle.putString("activity_link", bannerBean.activity_link);
                                bundle.putString("title", bannerBean.title);
                                intentBanner.putExtras(bundle);
                                context.startActivity(intentBanner);
                                break;
                            case 9:
                                bundle = new Bundle();
                                bundle.putString("url", bannerBean.url);
                                bundle.putInt("type", 9);
                                bundle.putInt("open_type", 9);
                                bundle.putString("activity_link", bannerBean.activity_link);
                                bundle.putString("title", bannerBean.title);
                                intentBanner.putExtras(bundle);
                                context.startActivity(intentBanner);
                                break;
                            // Types 10 to 13 map to queryType 0, 10, 11 and 12, while types 30 and
                            // 32 pass their own number as the queryType string.
                            case 10:
                                Intent intentSk = new Intent(context, SearchInfoActivity.class);
                                intentSk.putExtra("queryType", "0");
                                context.startActivity(intentSk);
                                break;
                            case 11:
                                Intent intentSk2 = new Intent(context, SearchInfoActivity.class);
                                intentSk2.putExtra("queryType", "10");
                                context.startActivity(intentSk2);
                                break;
                            case 12:
                                Intent intentSk3 = new Intent(context, SearchInfoActivity.class);
                                intentSk3.putExtra("queryType", "11");
                                context.startActivity(intentSk3);
                                break;
                            case 13:
                                Intent intentSk4 = new Intent(context, SearchInfoActivity.class);
                                intentSk4.putExtra("queryType", "12");
                                context.startActivity(intentSk4);
                                break;
                            case 14://调手淘
                                // The url is handed to ShouTaoManager, which opens it through its
                                // own openTaobaoUrl call.
                                ShouTaoManager manager = new ShouTaoManager(activity);
                                manager.setUrl(bannerBean.url);
                                manager.openTaobaoUrl();
                                break;
                            case 15://京东
                                // Uses the same public goJD path as other callers, so results
                                // reach onJdCallback and reason 3 falls back to an in-app page.
                                goJD(bannerBean.url);
                                break;
                            case 30:
                                Intent intentSkKs = new Intent(context, SearchInfoActivity.class);
                                intentSkKs.putExtra("queryType", "30");
                                context.startActivity(intentSkKs);
                                break;
                            case 32:
                                Intent intentSkTb = new Intent(context, SearchInfoActivity.class);
                                intentSkTb.putExtra("queryType", "32");
                                context.startActivity(intentSkTb);
                                break;
                            default:
                                // Every other value, including 20, falls back to H5viewActivity
                                // with type openLink and the banner url and title.
                                Intent intent1 = new Intent(context, H5viewActivity.class);
                                bundle = new Bundle();
                                bundle.putString("url", bannerBean.url);
                                bundle.putString("type", "openLink");
                                bundle.putString("title", bannerBean.title);
                                intent1.putExtras(bundle);
                                context.startActivity(intent1);
                                break;
                        }

                    });

                }

            }

            // Sets the tixian flag to false when the withdrawal screen opens directly, and to true
            // when the user is sent to log in instead. The flag therefore records that a withdraw
            // tap happened while logged out.
            private void onWithdrawClick(View v) {
                if (LoginUtil.isLogin()) {
                    MobclickAgent.onEvent(ZUtil.getContext(), "tixian");
                    MyLogUtil.showLog("点击了去提现");
                    SPUtils.getInstance().put("tixian", false);
                    // HeadHome.this is needed because this method is declared inside the anonymous
                    // ZCallBack, where a bare context would not refer to the header's field.
                    Intent intent = new Intent(HeadHome.this.context, WithdrawalActivity.class);
                    HeadHome.this.context.startActivity(intent);
                } else {
                    SPUtils.getInstance().put("tixian", true);
                    ZUtil.sendMsg(10010, null);
                }
            }

        });
    }

    /**
     * 滴滴
     *
     * @param context
     * @param view
     */
    private void openDidi(Context context, View view) {
        // Same gate as openMovieTicket: app login first, then a loaded adBean. didi_link itself is
        // not checked for emptiness.
        if (LoginUtil.isLogin()) {
            if (app.adBean == null) {
                ZUtil.showToast("数据加载中..");
                return;
            }
            MyLogUtil.showLog("url==" + app.adBean.didi_link);
            Intent intent = new Intent(ZUtil.getContext(), H5Activity.class);
            intent.putExtra("url", app.adBean.didi_link);
            intent.putExtra("title", "滴滴出行");
            context.startActivity(intent);
        } else {
            ZUtil.sendMsg(10010, null);
        }
    }

    /**
     * 饿了么
     *
     * @param view
     */
    private void openEleme(View view) {
        // Requires both adBean and a non-empty eleme_link. Unlike the Meituan and JD takeaway
        // tiles, no analytics event is recorded here.
        if (app.adBean == null || ZUtil.isEmpty(app.adBean.eleme_link)) {
            ZUtil.showToast("数据加载中..");
            return;
        }
        Intent intent = new Intent(activity, EleAndMeituanActivity.class);
        intent.putExtra("url", app.adBean.eleme_link);
        intent.putExtra("type", 2);
        activity.startActivity(intent);
    }

    /**
     * 猫超
     *
     * @param v
     */
    private void onMcClick(View v) {
        // The event is logged before the login check, so logged-out taps are counted too. After
        // app login, the Baichuan login state and the cached is_bind_taobao flag decide between
        // opening mc_link and running authTaobao.
        MobclickAgent.onEvent(ZUtil.getContext(), "mcfl");
        if (LoginUtil.isLogin()) {
            // The bind flag is read once, before any Baichuan login, and the login callback below
            // reuses this captured value rather than reading it again.
            int is_bind_taobao = UserInforUtil.getUserInfo().is_bind_taobao;
            if (AlibcLogin.getInstance().isLogin()) {
                if (is_bind_taobao == 1) {
                    openMcLink();
                } else {
                    authTaobao();
                }
            } else {
                MyLogUtil.showLog("未登陆百川");
                AlibcLogin.getInstance().showLogin(new AlibcLoginCallback() {
                    @Override
                    public void onSuccess(String s, String s1) {
                        // Stores true under the 10.5.0 key after a successful Baichuan login. A
                        // failed login is ignored, and the tap then ends without any message.
                        SPUtils.getInstance().put("10.5.0", true);
                        if (is_bind_taobao == 1) {
                            openMcLink();
                        } else {
                            authTaobao();
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {

                    }
                });
            }
        } else {
            ZUtil.sendMsg(10010, null);
        }

    }

    /**
     * 美团外卖
     *
     * @param view
     */
    private void openMeituan(View view) {
        if (app.adBean == null || ZUtil.isEmpty(app.adBean.meituan_link)) {
            ZUtil.showToast("数据加载中..");
            return;
        }
        MobclickAgent.onEvent(ZUtil.getContext(), "mtfl");
        Intent intent = new Intent(activity, EleAndMeituanActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("url", app.adBean.meituan_link);
        activity.startActivity(intent);
    }

    public XBanner getXBanner() {
        return bannerView;
    }


    /**
     * 跳转京东
     *
     * @param url
     */
    public void goJD(String url) {
        // Opens the url through the Kepler web view service with empty attach parameters. Every
        // result is routed to onJdCallback, which opens an in-app page when reason is 3.
        KeplerAttachParameter keplerAttachParameter = new KeplerAttachParameter();
        OpenAppAction openAppAction = (reason, extraData) -> onJdCallback(reason, extraData);
        KeplerApiManager.getWebViewService().openAppWebViewPage(activity, url, keplerAttachParameter, openAppAction);
    }

    /**
     * 刷新
     */
    public void onRefresh() {
        // Only the banner is reloaded; tile links come from the shared adBean, which this method
        // does not touch.
        getBanner();
    }

    public void update() {
        // Only logs; nothing in the header is reloaded or redrawn.
        MyLogUtil.showLog("首页头部更新");
    }

}
