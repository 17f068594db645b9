/*
 * Card that shows a titled four-column grid of menu entries and sends a tap on an entry to the
 * matching screen. setData builds menuList once from the MenuBean's children, dropping some titles
 * and keeping two entries for the "all" screens. It creates the adapter on the first call and only
 * refreshes it later. Tap handling checks, in order: "all" titles, fixed cashback titles, a login
 * gate, two title fragments, then the entry's type with open_url. openJD separately hands a link
 * to the Kepler SDK.
 */
package com.brataren.activitys.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.aa_ui.activity.CashbackActivity;
import com.brataren.activitys.adapter.ZhuanQianItemAdapter;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.data.AdBean;
import com.brataren.activitys.data.MenuBean;
import com.brataren.activitys.utils.LoginUtil;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.ShouTaoManager;
import com.brataren.activitys.zhemaiActivitys.ChongzhiActivity;
import com.brataren.activitys.zhemaiActivitys.EleAndMeituanActivity;
import com.brataren.activitys.zhemaiActivitys.H5Activity;
import com.brataren.activitys.zhemaiActivitys.H5SimpleActivity;
import com.brataren.activitys.zhemaiActivitys.Huafei2Activity;
import com.brataren.activitys.zhemaiActivitys.MeishiTehuiQuanActivity;
import com.brataren.activitys.zhemaiActivitys.MoreMarketActivity;
import com.brataren.activitys.zhemaiActivitys.NewLoginActivity;
import com.brataren.activitys.zhemaiActivitys.QuanOrderListActivity;
import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

import java.util.ArrayList;
import java.util.List;

import com.kepler.jd.login.KeplerApiManager;

public class ZhuanqianView extends LinearLayout {
    private Context context;
    private TextView titleView, goView;
    private RecyclerView recyclerView;
    private View rootView;
    private Activity activity;
    private MenuBean menu, suningMenu, dangdangMenu;
    private List<MenuBean> menuList;
    private ZhuanQianItemAdapter adapter;
    private RelativeLayout orderLayout;
    /**
     * Bound to the thread that builds the view, normally the main thread; openJD posts SDK status
     * callbacks through it before starting any activity.
     */
    private Handler handler = new Handler();
    public ZhuanqianView(Context context) {
        super(context);
        initView(context);
    }



    public void openJD(String jdurl){
        // Starts SDK initialization asynchronously on every call; the result is only logged, and
        // the page open below does not wait for it.
        KeplerApiManager.asyncInitSdk(MyApplication.getInstance(), "YOUR_KEPLER_APP_KEY", "YOUR_KEPLER_APP_SECRET", new AsyncInitListener() {
            @Override
            public void onFailure() {

                MyLogUtil.showLog("京东联盟注册是啊比");
            }

            @Override
            public void onSuccess() {
                MyLogUtil.showLog("京东联盟注册成功");

            }
        });
        // Default attach parameter; no fields are set.
        KeplerAttachParameter keplerAttachParameter = new KeplerAttachParameter();

        OpenAppAction openAppAction = new OpenAppAction() {
            @Override
            public void onStatus(final int i, final String s) {
                // Posting moves the status handling, including startActivity, onto the handler's
                // thread whatever thread the SDK calls from.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Status 1 gets only its own log line; every other status also logs the
                        // dismiss line before the branches below.
                        if(i == 1){
                            MyLogUtil.showLog("京东   开始状态未必一定执 行");
                        } else {
                            MyLogUtil.showLog("京东 dialogDiss");
                        }
                        // Only status 3 acts: it opens H5SimpleActivity with the callback string s
                        // as url, type 9 and a fixed title. Statuses 4, 2, 0 and -1100 are only
                        // logged, and any other value does nothing further.
                        if(i == 3) {
                            MyLogUtil.showLog("京东 未安装京东");
                            Intent i2 = new Intent(context, H5SimpleActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 9);
                            bundle.putString("url", s);
                            bundle.putString("title", "京东");  //标题
                            i2.putExtras(bundle);
                            context.startActivity(i2);
                        } else if(i == 4) {
                            MyLogUtil.showLog("京东 不在白名单");
                        } else if(i == 2) {
                            MyLogUtil.showLog("京东 协议错误");
                        } else if(i == 0) {
                            MyLogUtil.showLog("京东 呼京东成功");
                        } else if(i == -1100){
                            MyLogUtil.showLog("京东 网络异常");
                        }
                    }
                });
            }
        };
        KeplerApiManager.getWebViewService().openAppWebViewPage(context, jdurl, keplerAttachParameter, openAppAction);

    }



    public ZhuanqianView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ZhuanqianView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ZhuanqianView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // With this as root the layout is attached as a child of this LinearLayout, and inflate
        // returns the root, so rootView is this view itself.
        rootView = LinearLayout.inflate(context, R.layout.view_zhuanqian, this);
        titleView = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.rv);
        orderLayout = findViewById(R.id.rl_oder);
        goView = findViewById(R.id.tv_go);
        goView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-in users go to the order list; others are routed through
                // LoginUtil.tologin.
                if (LoginUtil.isLogin()) {
                    Intent intent = new Intent(context, QuanOrderListActivity.class);
                    context.startActivity(intent);
                } else {
                    LoginUtil.tologin(context);
                }

            }
        });
        // Four columns filled row by row; for example, 9 entries make rows of 4, 4 and 1.
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
    }




    /**
     * Returns this for chaining. The activity is only used by the ShouTaoManager branches of the
     * tap handler, so it must be set before such a tap.
     */
    public ZhuanqianView setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public void setData(final MenuBean menuBean) {
        this.menu = menuBean;
        titleView.setText(menuBean.title);
        if(menuBean.title.equals("网购返利")) {
            orderLayout.setVisibility(GONE);

        }else {
            orderLayout.setVisibility(GONE);
        }


        // menuList is filled only on the first call, or while it is empty. Later calls with
        // another MenuBean update the title but keep the old entries.
        if (menuList == null || menuList.isEmpty()) {
            menuList = new ArrayList<>();
            for (MenuBean item : menu.mListChild) {
                String title = item.title;
                // An entry whose title contains any of these four fragments is left out of the
                // grid entirely.
                if (title.contains("同程") || title.contains("国美")||title.contains("话费充值")
                        || title.contains("高德打车")) {
                    continue;
                }
                // These entries stay in the grid and are also stored for the "all" screens; if
                // several match, the last wins, and if none matches the field stays null.
                if (title.contains("苏宁")) {
                    suningMenu = item;
                }
                if (title.contains("当当")) {
                    dangdangMenu = item;
                }
                menuList.add(item);
            }
        }

        if (adapter == null) {
            // Created only on the first call, so the click listener keeps that call's menuBean;
            // the title sent for type 1 comes from the first MenuBean, not a later one.
            adapter = new ZhuanQianItemAdapter(context, menuList);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    String id = menuList.get(position).id;
                    String title = menuList.get(position).title;
                    // Rules run top to bottom and the first match returns. For example, a title
                    // containing "全部" is handled here even if a later rule would also match it.
                    if (title.contains("全部")) {
                        Intent intent = new Intent(context, MoreMarketActivity.class);
                        intent.putExtra("data", JSON.toJSONString(suningMenu));
                        intent.putExtra("dd", JSON.toJSONString(dangdangMenu));
                        context.startActivity(intent);
                        return;
                    }
                    // These seven titles must match exactly, since equals is used, not contains.
                    // They open CashbackActivity with no login check; the first two share type 0,
                    // and the rest take 1 to 5.
                    if ("淘宝".equals(title)||"天猫".equals(title)) {
                        Intent intent = new Intent(context, CashbackActivity.class);
                        intent.putExtra("type", 0);
                        context.startActivity(intent);
                        return;
                    }
                    if ("京东".equals(title)) {
                        Intent intent = new Intent(context, CashbackActivity.class);
                        intent.putExtra("type", 1);
                        context.startActivity(intent);
                        return;
                    }
                    if ("拼多多".equals(title)) {
                        Intent intent = new Intent(context, CashbackActivity.class);
                        intent.putExtra("type", 2);
                        context.startActivity(intent);
                        return;
                    }
                    if ("唯品会".equals(title)) {
                        Intent intent = new Intent(context, CashbackActivity.class);
                        intent.putExtra("type", 3);
                        context.startActivity(intent);
                        return;
                    }

                    if ("抖音".equals(title)) {
                        Intent intent = new Intent(context, CashbackActivity.class);
                        intent.putExtra("type", 4);
                        context.startActivity(intent);
                        return;
                    }

                    if ("快手".equals(title)) {
                        Intent intent = new Intent(context, CashbackActivity.class);
                        intent.putExtra("type", 5);
                        context.startActivity(intent);
                        return;
                    }

                    // Every rule below requires login; a logged-out user is sent straight to
                    // NewLoginActivity.
                    if (!LoginUtil.isLogin()) {
                        Intent intent = new Intent(context, NewLoginActivity.class);
                        context.startActivity(intent);
                        return;
                    }
                    //跳转苏宁、当当
                    if (menuList.get(position).title.contains("苏宁") || menuList.get(position).title.contains("当当")) {
                        Intent intent = new Intent(context, H5Activity.class);
                        intent.putExtra("url", menuList.get(position).open_url);
                        intent.putExtra("id", id);
                        intent.putExtra("title", menuList.get(position).title);
                        context.startActivity(intent);
                        return;
                    }

                    // Type 1 passes the whole menuList as JSON plus the parent title; types 2 and
                    // 3 pass only this entry's fields; other types do nothing.
                    if (menuList.get(position).type == 1) {
                        Intent intent = new Intent(context, MeishiTehuiQuanActivity.class);
                        intent.putExtra("id", id);
                        MyLogUtil.showLog("转数据" + JSON.toJSONString(menuList));
                        intent.putExtra("data", JSON.toJSONString(menuList));
                        intent.putExtra("title", menuBean.title);
                        context.startActivity(intent);
                    } else if (menuList.get(position).type == 2) {
                        Intent intent = new Intent(context, ChongzhiActivity.class);
                        intent.putExtra("title", menuList.get(position).title);
                        intent.putExtra("pic", menuList.get(position).img_url);
                        intent.putExtra("id", id);
                        context.startActivity(intent);
                    } else if (menuList.get(position).type == 3) {
                        Intent intent = new Intent(context, H5Activity.class);
                        intent.putExtra("url", menuList.get(position).open_url);
                        intent.putExtra("id", id);
                        intent.putExtra("title", menuList.get(position).title);
                        context.startActivity(intent);
                    } else if (menuList.get(position).type == 4) {
                        AdBean ad = MyApplication.getInstance().adBean;
                        if (!LoginUtil.isLogin()) {
                            LoginUtil.tologin(context);
                        } else {
                            // Here open_url is a keyword, not a link. The three delivery keywords
                            // need the shared AdBean, stop silently when it is null, and send its
                            // link with type 2, 1 or 3. "huafei" and "mallopenall" open fixed
                            // screens, and unmatched keywords do nothing.
                            String openUrl = menuList.get(position).open_url;
                            if (openUrl.equals("eleme")) {
                                if(ad == null){
                                    return;
                                }
                                Intent intent = new Intent(context, EleAndMeituanActivity.class);
                                intent.putExtra("type", 2);
                                intent.putExtra("url", ad.eleme_link);
                                context.startActivity(intent);
                            } else if (openUrl.equals("meituan")) {
                                if(ad == null){
                                    return;
                                }
                                Intent intent = new Intent(context, EleAndMeituanActivity.class);
                                intent.putExtra("type", 1);
                                intent.putExtra("url", ad.meituan_link);
                                context.startActivity(intent);
                            }else if (openUrl.equals("jingdongwaimai")) {

                                if(ad == null){
                                    return;
                                }
                                Intent intent = new Intent(context, EleAndMeituanActivity.class);
                                intent.putExtra("type", 3);
                                intent.putExtra("url", ad.jd_waimai_link);
                                context.startActivity(intent);
                            } else if (openUrl.equals("huafei")) {
                                Intent intent = new Intent(context, Huafei2Activity.class);
                                context.startActivity(intent);
                            } else if (openUrl.equals("mallopenall")) {
                                Intent intent = new Intent(context, MoreMarketActivity.class);
                                intent.putExtra("data", JSON.toJSONString(suningMenu));
                                intent.putExtra("dd", JSON.toJSONString(dangdangMenu));
                                context.startActivity(intent);
                            } else if (openUrl.startsWith("feizhuapp")) {
                                ShouTaoManager shouTaoManager = new ShouTaoManager(activity);
                                // Example: "feizhuappabc" becomes "abc"; replace removes every
                                // occurrence of the prefix text, not only the leading one.
                                openUrl = openUrl.replace("feizhuapp", "");
                                MyLogUtil.showLog("打开手淘"+openUrl);
                                shouTaoManager.setUrl(openUrl).openTaobaoUrl();
                            } else if (openUrl.equals("meituanhotel")) {
                                ShouTaoManager shouTaoManager = new ShouTaoManager(activity);
                                shouTaoManager.setItemId("7").openH5(14);

                            }

                        }
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            // Later calls only redraw; the listener from the first call stays in place.
            adapter.notifyDataSetChanged();
        }


    }


}
