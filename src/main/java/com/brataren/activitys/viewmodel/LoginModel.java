/*
 * Wraps the login-related server calls and exposes their outcomes to observers through LiveData
 * fields. Each POST method sends the caller's JSONObject, serialized with toString, as the body
 * through NetUtils, while loadGoodsList passes HttpParams on a GET; every ZCallBack turns the
 * reply string into beans with fastjson. The Alipay login reply writes the access token into the
 * MyApplication singleton before publishing the open id. The bind check and the user info call
 * share the status field.
 */
package com.brataren.activitys.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.base.BaseViewModel;
import com.brataren.activitys.callback.ZCallBack;
import com.brataren.activitys.data.BannerBean;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.api.ApiUrl;
import com.brataren.activitys.model.GoodsListBean;
import com.brataren.activitys.model.LoginBean;
import com.brataren.activitys.utils.NetUtils;
import com.lzy.okgo.model.HttpParams;

import io.reactivex.rxjava3.annotations.NonNull;

import java.util.List;

public class LoginModel extends BaseViewModel {

    public MutableLiveData<List<GoodsBean>> goodsList = new MutableLiveData<>();
    /**
     * Holds "ok" when either the bind check or the user info call succeeds, and "26" only when the
     * bind check reaches onSpecialError, so an observer cannot tell which call produced an "ok".
     */
    public MutableLiveData<String> status = new MutableLiveData<>();
    public MutableLiveData<String> openId = new MutableLiveData<>();

    public LoginModel(@NonNull Application application) {
        super(application);
    }

    //加载banner
    public void loadBanner(JSONObject jsonObject) {
        NetUtils.requestPostNet("/Banner/index", jsonObject.toString(), new ZCallBack<BannerBean>() {
            @Override
            public void success(String dta) {
                List<BannerBean> bannerBeans = JSON.parseArray(dta, BannerBean.class);
            }
        });
    }

    //支付宝登录
    public void loginWithAlipay(JSONObject jsonObject) {
        NetUtils.requestPostNet("/QuickLogin/alipayLogin", jsonObject.toString(), new ZCallBack<LoginBean>() {
            @Override
            public void success(String data) {
                LoginBean bean = JSON.parseObject(data, LoginBean.class);
                // The token is stored before openId is set because setValue notifies observers
                // immediately, so any observer that reads accessToken at that point already sees
                // the new value.
                MyApplication.getInstance().accessToken = bean.access_token;
                openId.setValue(bean.open_id);
            }
        });
    }

    //查询用户绑定状态
    public void checkUserBind(JSONObject jsonObject) {
        // The "_ajax_=1" flag is part of the path string given to NetUtils, not of the JSON body.
        NetUtils.requestPostNet("/User/checkUserBindLogin?_ajax_=1", jsonObject.toString(), new ZCallBack<LoginBean>() {

            @Override
            public void onSpecialError(String error) {
                status.setValue("26");
            }

            @Override
            public void success(String dta) {
                status.setValue("ok");
            }
        });
    }

    //查询用户状态
    public void loadUserInfo(JSONObject jsonObject) {
        NetUtils.requestPostNet("/User/GetUserInfo?_ajax_=1", jsonObject.toString(), new ZCallBack<LoginBean>() {
            @Override
            public void success(String dta) {
                status.setValue("ok");
            }
        });
    }

    public void loadGoodsList(HttpParams httpParams) {
        NetUtils.requestGetNet(ApiUrl.GOODS_LIST, httpParams, new ZCallBack<GoodsListBean>() {
            @Override
            public void success(String dta) {
                List<GoodsBean> goodsListBeans = JSON.parseArray(dta,GoodsBean.class);
                goodsList.setValue(goodsListBeans);
            }
        });
    }
}
