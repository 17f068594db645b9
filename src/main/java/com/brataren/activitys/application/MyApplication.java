/*
 * Holds the state the screens share for the whole process and sets up networking at start.
 * onCreate registers for EventBus, keeps the static instance, sets up OkGo with common parameters
 * and logging, and builds a Volley queue and image loader. It also marks the first run of this
 * version and picks the server URL. A later event 10025 starts the trade SDK and fetches the site
 * config; success posts 10024 and then loads ads. getUserMainInfor merges the stored login with a
 * user object that screens may set.
 */
package com.brataren.activitys.application;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.WindowManager;

import com.alibaba.alibctriver.AlibcImageCenter;
import com.alibaba.alibctriver.AlibcNavigateCenter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.baichuan.nb_trade.callback.AlibcTradeInitCallback;
import com.baichuan.nb_trade.core.AlibcTradeSDK;
import com.brataren.activitys.MyInterface.ConfigInfosInf;
import com.brataren.activitys.callback.CallBackAllStr;
import com.brataren.activitys.cache.BitmapLruCache;
import com.brataren.activitys.data.AdBean;
import com.brataren.activitys.data.ConfigInfos;
import com.brataren.activitys.data.HomeTitleBean;
import com.brataren.activitys.data.ImageImpl;
import com.brataren.activitys.data.ShareImpl;
import com.brataren.activitys.data.UserInfor;
import com.brataren.activitys.event.ResponseHolder;
import com.brataren.activitys.factory.ActivityFactory;
import com.brataren.activitys.user.UserMainInfor;
import com.brataren.activitys.utils.AppMsgUitl;
import com.brataren.activitys.utils.ConfigManager;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.NetUtils;
import com.brataren.activitys.utils.UserInforUtil;
import com.brataren.activitys.utils.ZUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyApplication extends Application {

    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static MyApplication instance;
    /**
     * Replaced on each successful config reply; null until the first one.
     */
    public ConfigInfos configInfos;

    public AdBean adBean;
    public boolean loaded;
    public String label;
    public List<HomeTitleBean> homeTitles;

    private ArrayList<Map<String, String>> infos;
    private String serverUrl;
    private String serverUrlBackup;

    public String accessToken;
    private RequestQueue requestQueue;

    /** The one Volley queue of the app, made in onCreate. */
    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
    private BitmapLruCache imageMemoryCache;
    public ImageLoader imageLoader;
    /**
     * The initial true is overwritten in onCreate by the stored-version check.
     */
    public boolean isNewUser = true;
    public boolean isBusy = false;
    public ArrayList<Map<String, String>> infoMaps;
    /**
     * Display size in pixels, read once in onCreate.
     */
    public int screenWidth;
    public int screenHeight;
    /** Search hot keys fetched once by SearchActivity and kept for the process. */
    public ArrayList<Map<String, String>> hotkey;
    /** A search key handed to SearchNewActivity, which takes it and clears it. */
    public String key;

    /** State of the older screens: the signed-in user's main info, the page to return to after
     * log-in, the home page rows, the messages, and the profile values the help desk is sent. */
    private UserMainInfor userMainInfor;
    /** True while userMainInfor is the one made from the stored login. */
    private boolean userMainInforOfLogin;
    private int lastpage;
    private String homePageInfo;
    private ArrayList<Map<String, String>> unReadInfos;
    private String time;
    private String group;
    private String headurl;
    private String order_flag = "pay_order_id";
    private String searchType = "1";

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Sends the user's ue and id. A reply whose error is "0" replaces configInfos and then asks
     * for ads, so here ads are requested only after a fresh config; other replies change nothing.
     * A reply with no error key makes equals throw.
     */
    private void requestConfigInfos() {
        UserInfor userInfo = UserInforUtil.getUserInfo();
        HttpParams params = new HttpParams();
        params.put("ue", userInfo.ue);
        params.put("unid", userInfo.id);
        NetUtils.requestGetNet("/Index/getWebSetAndCates?_ajax_=1", params, new CallBackAllStr() {
            @Override
            public void success(String info) {
                if (JSON.parseObject(info).getString("error").equals("0")) {
                    ConfigInfosInf configInfosInf = ActivityFactory.createConfigInfos();
                    // getInstance() is this same object, since onCreate stores it before any event
                    // can start this request.
                    getInstance().configInfos = configInfosInf.getConfigInfos(info);
                    // the home tab rebuilds its category bar from the new categories
                    ZUtil.sendMsg(10024, null);
                    requestAds();
                }
            }
        });
    }

    /** Loads the ads for the user; AdsParser stores them in adBean. */
    public void requestAds() {
        // Sends type "1" and the user's ue; only a reply whose error is "0" is handed on.
        HttpParams adsParams = new HttpParams();
        adsParams.put("type", "1");
        adsParams.put("ue", UserInforUtil.getUserInfo().ue);
        NetUtils.requestGetNet("/Index/getAllAdsInfo?_ajax_=1", adsParams, new CallBackAllStr() {
            @Override
            public void success(String resultStr) {
                JSONObject result = JSON.parseObject(resultStr);
                if (result.getString("error").equals("0")) {
                    ActivityFactory.createAllAds().handleAds(result);
                }
            }
        });
    }

    /**
     * Posts event 10023 each time an activity comes to the front, except for the two listed; the
     * other callbacks do nothing.
     */
    private void registerLifecycleCallbacks() {
        try {
            registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
                @Override
                public void onActivityResumed(Activity activity) {
                    // getLocalClassName drops the app's package prefix from the app's own
                    // activities. That is why the share screen is matched by a short name while
                    // the picture-picker activity keeps its full name.
                    String className = activity.getLocalClassName();
                    MyLogUtil.showLog("className==" + className);
                    if (!"aa_ui.activity.ShareOrderActivity".equals(className)
                            && !"com.luck.picture.lib.basic.PictureSelectorSupporterActivity".equals(className)) {
                        ZUtil.sendMsg(10023, null);
                    }
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        } catch (Exception e) {
            // A failure to register is logged and start-up goes on.
            MyLogUtil.showLog("异常消息==" + e);
        }
    }

    private void initAlibcSdk() {
        AlibcNavigateCenter.registerNavigateUrl(new ShareImpl());
        AlibcImageCenter.registerImage(new ImageImpl(this));
        // Extra start-up options for the trade SDK; only the timeout is set.
        Map<String, Object> savedInstance = new HashMap<>(16);
        savedInstance.put("timeout", 5000);
        // Success and failure are only logged; nothing here waits on them.
        AlibcTradeSDK.init(this, savedInstance, new AlibcTradeInitCallback() {
            @Override
            public void onFailure(int code, String msg) {
                MyLogUtil.showLog("初始化失败" + code + msg);
            }

            @Override
            public void onSuccess() {
                MyLogUtil.showLog("初始化百川成功");
            }
        }, AlibcTradeSDK.InitStrategy.BEFORE_CALL_API);
    }

    private void startAlibcSetup() {
        initAlibcSdk();

    }

    public ArrayList<Map<String, String>> getInfos() {
        return infos;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    /**
     * The signed-in user as the older screens read it: the user the login stored (UserInforUtil),
     * unless a screen kept fresher values of the same user with setUserMainInfor; with no stored
     * login, the user an older (Volley) login kept, else a signed-out user (uid "0").
     */
    public UserMainInfor getUserMainInfor() {
        UserInfor user = UserInforUtil.getUserInfo();
        boolean signedIn = !TextUtils.isEmpty(user.access_token) && !TextUtils.isEmpty(user.id);
        // The stored login wins when there is no cached user, the cached user was built from the
        // login, or the uids differ. For example, if the login id is "42" and a screen set a user
        // with uid "42", that user is kept; if the login changes to "43", it is rebuilt. A
        // login-built user is rebuilt on every call, so fresh stored values show at once.
        if (signedIn && (userMainInfor == null || userMainInforOfLogin || !user.id.equals(userMainInfor.getUid()))) {
            userMainInfor = mainInfor(user);
            userMainInforOfLogin = true;
        } else if (!signedIn && (userMainInfor == null || userMainInforOfLogin)) {
            userMainInfor = new UserMainInfor();
            userMainInforOfLogin = false;
        }
        return userMainInfor;
    }

    public void setUserMainInfor(UserMainInfor userMainInfor) {
        this.userMainInfor = userMainInfor;
        // Marks it as screen-set, so getUserMainInfor keeps it while its uid matches the stored
        // login, or while no login is stored.
        userMainInforOfLogin = false;
    }

    /** The stored user in the fields InfortUitl reads from a user_info reply; absent ones keep their defaults. */
    private static UserMainInfor mainInfor(UserInfor user) {
        // Starts from the UserMainInfor defaults so or() can fall back to them field by field;
        // level is always set, from String.valueOf of the stored value.
        UserMainInfor info = new UserMainInfor();
        info.setUid(user.id);
        info.setUsername(or(user.ddusername, info.getUsername()));
        info.setMobile(or(user.mobile, info.getMobile()));
        info.setLevel(String.valueOf(user.level));
        info.setMoney(or(user.money, info.getMoney()));
        info.setMoney_sum(or(user.money_sum, info.getMoney_sum()));
        info.setJifen(or(user.jifen, info.getJifen()));
        info.setJifenbao(or(user.jifenbao, info.getJifenbao()));
        info.setAlipay(or(user.alipay, info.getAlipay()));
        info.setEmail(or(user.email, info.getEmail()));
        info.setUe(or(user.ue, info.getUe()));
        info.setUsername_change(or(user.username_change, info.getUsername_change()));
        return info;
    }

    /**
     * Only null counts as absent; an empty string is kept as it is.
     */
    private static String or(String value, String otherwise) {
        return value == null ? otherwise : value;
    }

    /** True where the status bar can be made translucent (KitKat on), so the screens use their
     * full-screen ("2") layouts. */
    public boolean iscengqing() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** The page code a screen leaves before log-in, read back by the log-in and register screens. */
    public int getLastpage() {
        return lastpage;
    }

    public void setLastpage(int lastpage) {
        this.lastpage = lastpage;
    }

    /** The home page rows of the last /Index reply. */
    public String getHomePageInfo() {
        return homePageInfo;
    }

    public void setHomePageInfo(String homePageInfo) {
        this.homePageInfo = homePageInfo;
    }

    public void setUnReadInfos(ArrayList<Map<String, String>> unReadInfos) {
        this.unReadInfos = unReadInfos;
    }

    /** How many of the kept messages are not read ("read" other than "1"). */
    public int getUnreadinfo() {
        // A missing "read" key counts as unread; for example, read "1", read "0" and no key give
        // 2. A null list gives 0.
        int count = 0;
        if (unReadInfos != null) {
            for (Map<String, String> info : unReadInfos) {
                if (!"1".equals(info.get("read"))) {
                    count++;
                }
            }
        }
        return count;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    /** The text that marks a shop's pay page in a URL (its order id parameter). */
    public String getOrder_flag() {
        return order_flag;
    }

    /** "2": a search needs a signed-in user; otherwise it opens the Taobao search page. */
    public String getSearchType() {
        return searchType;
    }

    /** The Taobao search page; the caller adds "&q=" and "&unid=". */
    public String getSearch_url() {
        // Built from ConfigManager at each call, not from the serverUrl field.
        return ConfigManager.getServerUrl() + "/Search/aitaobao?_ajax_=1";
    }

    /**
     * EventBus calls this for every ResponseHolder posted while the app is registered. Only code
     * 10025 acts, running the SDK setup and the config request each time it arrives.
     */
    @Subscribe
    public void getCode(ResponseHolder responseHolder) {
        if (responseHolder.code == 10025) {
            MyLogUtil.showLog("收到了消息");
            startAlibcSetup();
            requestConfigInfos();

        }
    }

    public void setInfos(ArrayList<Map<String, String>> infos) {
        this.infos = infos;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onCreate() {
        super.onCreate();
        // Registered before the other start-up calls, so any 10025 they post already reaches
        // getCode.
        EventBus.getDefault().register(this);
        // Stored before the calls below, so getInstance is not null for them.
        instance = this;
        registerLifecycleCallbacks();
        ZUtil.init(this);
        // A copy taken at start; nothing here refreshes it when the stored login changes.
        accessToken = UserInforUtil.getUserInfo().access_token;
        AppMsgUitl.init();
        // OkGo adds these four parameters to every request; va matches the version string checked
        // below.
        HttpParams httpParams = new HttpParams();
        httpParams.put("qudao", ConfigManager.qudao);//每个渠道的不一样
        httpParams.put("i", "1");
        httpParams.put("v", "9.0.0");
        httpParams.put("va", "10.5.0");

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        //log信息配置
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor("OkGo");
        // Request and response bodies are logged only when ConfigManager.OpenLog is on.
        interceptor.setPrintLevel(ConfigManager.OpenLog ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        interceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(interceptor);
        // OkGo uses this client, with the logger, for its requests.
        OkGo.getInstance().init(instance).setOkHttpClient(builder.build()).addCommonParams(httpParams);
        // The Volley queue and its image loader, with an LRU memory cache, are separate from OkGo;
        // getRequestQueue hands out this queue.
        requestQueue = Volley.newRequestQueue(this);

        imageMemoryCache = new BitmapLruCache();
        imageLoader = new ImageLoader(requestQueue, imageMemoryCache);
        // From N on, this replaces the VM policy with one that detects nothing, so StrictMode's
        // file URI exposure check no longer applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder1 = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder1.build());
        }


        WindowManager mWm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        screenWidth = mWm.getDefaultDisplay().getWidth();
        screenHeight = mWm.getDefaultDisplay().getHeight();
        //读取本地版本号
        SharedPreferences shared = getSharedPreferences("version", MODE_PRIVATE);
        // A fresh install reads the default "1.0", counts as new and stores "10.5.0"; the next
        // launch reads "10.5.0" and is not new. Any other stored version also counts as new.
        String appVersionName = shared.getString("version", "1.0");
        SharedPreferences.Editor edit = shared.edit();
        if (!appVersionName.equals("10.5.0")) {
            isNewUser = true;
            MyLogUtil.showLog("是新用户");
            edit.putString("version", "10.5.0");
            edit.commit();
        } else {
            isNewUser = false;
            MyLogUtil.showLog("不是新用户");
        }
        // With logging on, the server URL comes from the ServerUrl preferences and defaults to the
        // debug server; otherwise it is always the online one.
        if (ConfigManager.OpenLog) {
            SharedPreferences preferences = getSharedPreferences("ServerUrl", MODE_PRIVATE);
            serverUrl = preferences.getString("ServerUrl", ConfigManager.DebugServerUrl);
        } else {
            serverUrl = ConfigManager.OnlineServerUrl;
        }
    }

}
