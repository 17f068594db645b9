package com.brataren.activitys.zhemaiActivitys;

import android.content.Intent;
import android.os.Bundle;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.alibaba.alibclogin.AlibcLogin;
import com.alibaba.alibcprotocol.callback.AlibcLoginCallback;
import com.alibaba.alibctriver.AlibcImageCenter;
import com.alibaba.alibctriver.AlibcNavigateCenter;
import com.alibaba.baichuan.trade.common.AlibcBaseTradeCommon;
import com.alibaba.baichuan.trade.common.security.AlibcSecurityGuard;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;
import com.baichuan.nb_trade.callback.AlibcTradeInitCallback;
import com.baichuan.nb_trade.core.AlibcTradeSDK;
import com.blankj.utilcode.util.Utils;
import android.app.Fragment;
import android.app.FragmentTransaction;

import android.widget.ImageView;

import com.brataren.activitys.Fragments.HomeNewFragment;
import com.brataren.activitys.Fragments.NewMeFragment;
import com.brataren.activitys.aa_ui.fragment.CollectionFragment;
import com.brataren.activitys.aa_ui.fragment.RegressionFragment;
import com.brataren.activitys.aa_ui.fragment.YMFragment;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.base.ZBaseActivity;
import com.brataren.activitys.data.ImageImpl;
import com.brataren.activitys.data.ShareImpl;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.databinding.NewmainActivityBinding;
import com.brataren.activitys.event.ResponseHolder;
import com.brataren.activitys.utils.AppMsgUitl;
import com.brataren.activitys.utils.LoginUtil;
import com.brataren.activitys.utils.ConfigManager;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.OpenShouTaoIO;
import com.brataren.activitys.utils.ShouTaoManager;
import com.brataren.activitys.utils.ZUtil;
import com.brataren.activitys.viewmodel.NewMainViewModel;
import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.lzy.okgo.OkGo;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.util.HashMap;
import java.util.Map;

import com.kepler.jd.login.KeplerApiManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * On start, registers with EventBus and then brings up the verification, trade, share and Kepler
 * SDKs.
 */
public class MainActivity extends ZBaseActivity<NewmainActivityBinding, NewMainViewModel> implements OpenShouTaoIO {
    /** The main screen that is open now, or null. */
    private static MainActivity current;
    private boolean loggedOut = false;
    /** The tab pages, made on first use; the one shown now. */
    private HomeNewFragment homeFragment;
    private YMFragment superRebateFragment;
    private RegressionFragment rebateFragment;
    private CollectionFragment collectionFragment;
    private NewMeFragment meFragment;
    private Fragment shownFragment;
    private void preLogin(int code, String content){
        // Pre-login waits at most 5000 ms; its outcome is not acted on here, and code and content
        // are not used.
        JVerificationInterface.preLogin(MainActivity.this, 5000, (resultCode, resultContent, operatorReturn) -> {

        });
    }
    private void registerNavigateAndImage(){
        AlibcNavigateCenter.registerNavigateUrl(new ShareImpl());
        AlibcImageCenter.registerImage(new ImageImpl(getApplication()));
    }
    private void initSdks(){
        // Pre-login is requested from the init callback, so it runs only after init reports back,
        // whatever the code.
        JVerificationInterface.init(MainActivity.this, (code, content) -> preLogin(code, content));
        Utils.init(getApplication());
        AlibcBaseTradeCommon.turnOffDebug();
        registerNavigateAndImage();
        // The timeout of 5000 is handed to trade SDK init as an extra parameter.
        Map<String, Object> exParams = new HashMap<>(16);
        exParams.put("timeout", 5000);
        AlibcTradeSDK.init(getApplication(), exParams, new AlibcTradeInitCallback() {
            @Override
            public void onFailure(int code, String msg) {
                AlibcLogger.e("CrashHandler", "init sdk fail: code = " + code + ", msg = " + msg);
            }

            @Override
            public void onSuccess() {
                AlibcLogger.i("CrashHandler", "init sdk success");
                // The ISV version and the security guard are set up only on successful init; a
                // failed init is only logged.
                AlibcBaseTradeCommon.setIsvVersion("10.5.0");
                AlibcSecurityGuard.getInstance().init();
                // loggedOut stays false in this class, so every successful init also logs out any
                // current Alibc session.
                if(!loggedOut) {
                    AlibcLogin.getInstance().logout(new AlibcLoginCallback() {
                        @Override
                        public void onFailure(int code, String msg) {
                            MyLogUtil.showLog("logout" + msg);
                        }

                        @Override
                        public void onSuccess(String userId, String userNick) {
                            MyLogUtil.showLog("logout success");
                        }
                    });
                }

            }

        }, AlibcTradeSDK.InitStrategy.BEFORE_CALL_API);
        //友盟
        UMConfigure.init(MyApplication.getInstance(), "YOUR_UMENG_APP_KEY", ConfigManager.qudao, UMConfigure.DEVICE_TYPE_PHONE, null);
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        UMConfigure.setLogEnabled(false);
        PlatformConfig.setFileProvider("com.brataren.activitys.fileprovider");
        PlatformConfig.setBytedance("YOUR_DOUYIN_CLIENT_KEY", "YOUR_DOUYIN_CLIENT_KEY", "YOUR_DOUYIN_CLIENT_SECRET",
                "com.brataren.activitys.fileprovider");
        //京东
        KeplerApiManager.asyncInitSdk(MyApplication.getInstance(), "YOUR_KEPLER_APP_KEY", "YOUR_KEPLER_APP_SECRET", new AsyncInitListener() {

            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure() {

            }

        });
    }
    @Override
    protected void initData() {
        // Registration comes before SDK init, so events posted while the SDKs start are not
        // missed.
        current = this;
        EventBus.getDefault().register(this);
        // Screens send listener code 1 to pick a tab here: 1 the me tab, 2 the home tab.
        AppMsgUitl.addLister(1, bean -> {
            if (bean.msgCode == 1) {
                showMe();
            } else if (bean.msgCode == 2) {
                showHome();
            }
        });
        initSdks();
        showHome();
    }

    /** True while the main screen exists, so other screens can return to it instead of starting it. */
    public static boolean isActivityAlive() {
        return current != null;
    }

    /** The app's event hub: codes that classes post with ZUtil.sendMsg. */
    @Subscribe
    public void getCode(ResponseHolder responseHolder) {
        switch (responseHolder.code) {
            case 10010:
                LoginUtil.tologin(this, "请先登录");
                break;
            case 10013:
                // "go shopping" from an empty list: back to the home tab
                showHome();
                break;
            case 10028:
                // "buy" on the goods detail
                toShoutao((GoodsBean) responseHolder.data);
                break;
        }
    }

    /**
     * Opens the good (its coupon link, else its item page) in its shop's app: JD through Kepler, Taobao
     * and Tmall through the trade SDK, each showing the page in the H5 screen when the app can't be
     * opened; the other shops' pages show in the H5 screen.
     */
    @Override
    public void toShoutao(GoodsBean bean) {
        String url = !ZUtil.isEmpty(bean.quan_url) ? bean.quan_url : bean.item_url;
        if (bean.query_type == 10) {
            KeplerApiManager.getWebViewService().openAppWebViewPage(this, url, new KeplerAttachParameter(), (status, extraData) -> {
                if (status == 3) {
                    openH5(extraData, "京东");
                }
            });
        } else if (bean.query_type == 0 || bean.query_type == 1) {
            new ShouTaoManager(this).setItemId(bean.num_iid).setSearch_id(bean.search_id).setGoods_sign(bean.goods_sign)
                    .setUrl(url).openTaobaoByH5(null);
        } else {
            openH5(url, "");
        }
    }

    private void openH5(String url, String title) {
        Intent intent = new Intent(this, H5SimpleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 9);
        bundle.putString("url", url);
        bundle.putString("title", title);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // the replies still on their way to this screen's pages are not delivered to pages that are gone
        OkGo.getInstance().cancelTag(this);
        if (current == this) {
            current = null;
            // the owners of keys 1 and 2, this screen and its me tab, are gone
            AppMsgUitl.init();
        }
    }

    /** Shows a tab's page in the fragment area, keeping the others alive but hidden. */
    private void showFragment(Fragment fragment) {
        if (fragment == shownFragment) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (shownFragment != null) {
            transaction.hide(shownFragment);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fragmentRoot, fragment);
        }
        transaction.commitAllowingStateLoss();
        shownFragment = fragment;
    }

    /** Marks the tab image of the page shown now. */
    private void selectTab(ImageView tab) {
        ImageView[] tabs = {binding.homeImage, binding.chaojifanImage, binding.regressionImage,
                binding.shoppingCartImage, binding.meImage};
        for (ImageView image : tabs) {
            image.setSelected(image == tab);
        }
    }

    private void showHome() {
        if (homeFragment == null) {
            homeFragment = new HomeNewFragment();
        }
        showFragment(homeFragment);
        selectTab(binding.homeImage);
    }

    private void showSuperRebate() {
        if (superRebateFragment == null) {
            superRebateFragment = new YMFragment();
        }
        showFragment(superRebateFragment);
        selectTab(binding.chaojifanImage);
    }

    private void showRebate() {
        if (rebateFragment == null) {
            rebateFragment = new RegressionFragment();
        }
        showFragment(rebateFragment);
        selectTab(binding.regressionImage);
    }

    private void showCollection() {
        if (collectionFragment == null) {
            collectionFragment = new CollectionFragment();
        }
        showFragment(collectionFragment);
        selectTab(binding.shoppingCartImage);
    }

    private void showMe() {
        if (meFragment == null) {
            meFragment = new NewMeFragment();
            meFragment.mainActivity = this;
        }
        showFragment(meFragment);
        selectTab(binding.meImage);
    }

    /** The home page's brand-sale entry: the super-rebate tab. */
    public void tozhemaimaiFragment() {
        showSuperRebate();
    }

    /** The home page's rebate entry: the rebate tab. */
    public void toFanliFragment() {
        showRebate();
    }

    /** Reload from the network-error page: the home page is made anew, so it requests its data again. */
    public void reloadurl() {
        if (homeFragment != null) {
            getFragmentManager().beginTransaction().remove(homeFragment).commitAllowingStateLoss();
            if (shownFragment == homeFragment) {
                shownFragment = null;
            }
            homeFragment = null;
        }
        showHome();
    }

    @Override
    protected void initListener() {
        binding.homeImage.setOnClickListener(v -> showHome());
        binding.chaojifanImage.setOnClickListener(v -> showSuperRebate());
        binding.regressionImage.setOnClickListener(v -> showRebate());
        binding.shoppingCartImage.setOnClickListener(v -> showCollection());
        // Signed out, the me tab is not shown: the login screen opens instead (event 10010).
        binding.meImage.setOnClickListener(v -> {
            if (LoginUtil.isLogin()) {
                showMe();
            } else {
                LoginUtil.tologin(this);
            }
        });

    }

    @Override
    protected void initViewObservable() {

    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.newmain_activity;
    }
}
