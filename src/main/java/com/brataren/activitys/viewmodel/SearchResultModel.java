/*
 * Runs a goods search against ApiUrl.SEARCH_GOODS and posts the parsed SearchGoodBean list to
 * searchResults for observers on the main thread.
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

public class SearchResultModel extends BaseViewModel {
    public MutableLiveData<List<SearchGoodBean>> searchResults = new MutableLiveData<>();

    public SearchResultModel(@NonNull Application application) {
        super(application);
    }

    public void search(HttpParams params) {
        NetUtils.requestGetNet(ApiUrl.SEARCH_GOODS, params, new ZCallBack<GoodsBean>() {
            @Override
            public void success(String dta) {
                List<SearchGoodBean> searchGoodBeans = JSON.parseArray(dta,SearchGoodBean.class);
                // Each reply replaces the previous list rather than adding to it, so an observer
                // that pages through results must keep the earlier pages itself.
                searchResults.postValue(searchGoodBeans);
            }
        });
    }
}
