/*
 * Loads a goods item's info, collects it and checks its shelf status, publishing each outcome to
 * its own LiveData field. Every call is a GET through NetUtils with the caller's HttpParams, and
 * replies are parsed into CollectionModel with fastjson. The status request also overrides
 * getHandleErrorInfo to return true and onErrorInfo to post the fixed text "下架" to
 * offShelfMessage, giving the screen a signal separate from statusData.
 */
package com.brataren.activitys.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.brataren.activitys.base.BaseViewModel;
import com.brataren.activitys.callback.ZCallBack;
import com.brataren.activitys.api.ApiUrl;
import com.brataren.activitys.model.CollectionModel;
import com.brataren.activitys.utils.NetUtils;
import com.lzy.okgo.model.HttpParams;

import io.reactivex.rxjava3.annotations.NonNull;

public class NewGoodsInfoModel extends BaseViewModel {

    public MutableLiveData<Boolean> collectResult = new MutableLiveData<>();
    public MutableLiveData<CollectionModel> infoData = new MutableLiveData<>();
    public MutableLiveData<CollectionModel> statusData = new MutableLiveData<>();
    public MutableLiveData<String> offShelfMessage = new MutableLiveData<>();

    public NewGoodsInfoModel(@NonNull Application application) {
        super(application);
    }

    public void loadGoodsInfo(HttpParams params) {
        NetUtils.requestGetNet(ApiUrl.GOODS_INFO, params, new ZCallBack<CollectionModel>() {
            @Override
            public void success(String dta) {
                CollectionModel collectionModel = JSON.parseObject(dta, CollectionModel.class);
                infoData.postValue(collectionModel);
            }
        });
    }

    public void collectGoods(HttpParams params) {
        NetUtils.requestGetNet(ApiUrl.COLLECT_GOODS, params, new ZCallBack<CollectionModel>() {
            @Override
            public void success(String dta) {
                // collectResult only ever carries true and the reply body is not read, so
                // observers learn that the request succeeded but nothing about the resulting
                // collection.
                collectResult.setValue(true);
            }
        });
    }

    public void loadGoodsStatus(HttpParams params) {
        NetUtils.requestGetNet(ApiUrl.GOODS_STATUS, params, new ZCallBack<CollectionModel>() {
            @Override
            public boolean getHandleErrorInfo() {
                return true;
            }

            @Override
            public void onErrorInfo() {
                offShelfMessage.postValue("下架");
            }

            @Override
            public void success(String dta) {
                CollectionModel status = JSON.parseObject(dta, CollectionModel.class);
                statusData.postValue(status);
            }
        });
    }
}
