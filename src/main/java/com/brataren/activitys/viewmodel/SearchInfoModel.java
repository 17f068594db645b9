/*
 * Runs a goods search and publishes the results as a list of SearchGoodBean. The GET goes to
 * ApiUrl.SEARCH_GOODS with the caller's HttpParams, and the reply string is parsed as a JSON
 * array. postValue delivers the list to observers on the main thread, whichever thread the
 * callback runs on.
 */
package com.brataren.activitys.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.brataren.activitys.base.BaseViewModel;
import com.brataren.activitys.callback.ZCallBack;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.data.SearchGoodBean;
import com.brataren.activitys.api.ApiUrl;
import com.brataren.activitys.utils.NetUtils;
import com.lzy.okgo.model.HttpParams;

import io.reactivex.rxjava3.annotations.NonNull;

import java.util.List;

public class SearchInfoModel extends BaseViewModel {
    public MutableLiveData<List<SearchGoodBean>> searchResults = new MutableLiveData<>();

    public SearchInfoModel(@NonNull Application application) {
        super(application);
    }

    public void search(HttpParams params) {
        NetUtils.requestGetNet(ApiUrl.SEARCH_GOODS, params, new ZCallBack<GoodsBean>() {
            @Override
            public void success(String dta) {
                List<SearchGoodBean> searchGoodBeans = JSON.parseArray(dta,SearchGoodBean.class);
                searchResults.postValue(searchGoodBeans);
            }
        });
    }
}
