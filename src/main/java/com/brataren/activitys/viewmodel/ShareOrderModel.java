/*
 * Loads the app's share info and the list of share records, each through its own GET with the
 * caller's HttpParams. One reply is parsed as a single ShareAppInfoBean object and the other as a
 * ShareRecordBean array. Each result goes to its own LiveData field, so the two requests can
 * finish in any order.
 */
package com.brataren.activitys.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.brataren.activitys.base.BaseViewModel;
import com.brataren.activitys.callback.ZCallBack;
import com.brataren.activitys.data.ShareAppInfoBean;
import com.brataren.activitys.data.ShareRecordBean;
import com.brataren.activitys.api.ApiUrl;
import com.brataren.activitys.utils.NetUtils;
import com.lzy.okgo.model.HttpParams;

import io.reactivex.rxjava3.annotations.NonNull;

import java.util.List;

public class ShareOrderModel extends BaseViewModel {
    public MutableLiveData<ShareAppInfoBean> shareAppInfo = new MutableLiveData<>();
    public MutableLiveData<List<ShareRecordBean>> shareRecords = new MutableLiveData<>();

    public ShareOrderModel(@NonNull Application application) {
        super(application);
    }

    public void loadShareAppInfo(HttpParams params) {
        NetUtils.requestGetNet(ApiUrl.SHARE_APP_INFO, params, new ZCallBack<String>() {
            @Override
            public void success(String dta) {
                ShareAppInfoBean shareAppInfoBean = JSON.parseObject(dta,ShareAppInfoBean.class);
                shareAppInfo.postValue(shareAppInfoBean);
            }
        });
    }

    public void loadShareRecords(HttpParams params) {
        NetUtils.requestGetNet(ApiUrl.SHARE_RECORDS, params, new ZCallBack<String>() {
            @Override
            public void success(String dta) {
                // A null, blank or literal null reply makes parseArray return null, and that null
                // is posted as is, so observers can receive a null list.
                List<ShareRecordBean> shareRecordBeans = JSON.parseArray(dta,ShareRecordBean.class);
                shareRecords.postValue(shareRecordBeans);
            }
        });
    }


}
