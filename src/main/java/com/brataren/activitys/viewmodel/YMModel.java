/*
 * Backs a goods screen with calls for goods info, recommendations, goods lists and details, and
 * for adding, cancelling and resetting a collection. Every method is a GET through NetUtils with
 * the caller's HttpParams, and replies are parsed with fastjson into a CollectionModel or a
 * GoodsBean list. Each result has its own LiveData field, except that loadRecommendGoods and
 * loadGoodsList share goodsList. The type argument of loadTypedData and getCollectionDetail picks
 * the endpoint. Results are published with setValue, which notifies observers synchronously and
 * must run on the main thread.
 */
package com.brataren.activitys.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.brataren.activitys.base.BaseViewModel;
import com.brataren.activitys.callback.ZCallBack;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.api.ApiUrl;
import com.brataren.activitys.model.CollectionModel;
import com.brataren.activitys.utils.NetUtils;
import com.lzy.okgo.model.HttpParams;

import io.reactivex.rxjava3.annotations.NonNull;

import java.util.List;

public class YMModel extends BaseViewModel {
    public MutableLiveData<Boolean> collectResult = new MutableLiveData<>();
    public MutableLiveData<CollectionModel> infoData = new MutableLiveData<>();
    public MutableLiveData<CollectionModel> typedData = new MutableLiveData<>();
    public MutableLiveData<CollectionModel> detailData = new MutableLiveData<>();
    public MutableLiveData<String> message = new MutableLiveData<>();
    /**
     * Shared by loadRecommendGoods and loadGoodsList, so whichever reply is set last replaces the
     * other's list.
     */
    public MutableLiveData<List<GoodsBean>> goodsList = new MutableLiveData<>();
    public MutableLiveData<CollectionModel> collectionDetailData = new MutableLiveData<>();
    public MutableLiveData<CollectionModel> addCollectData = new MutableLiveData<>();
    public MutableLiveData<Boolean> cancelCollectData = new MutableLiveData<>();
    public MutableLiveData<CollectionModel> resetCollectData = new MutableLiveData<>();

    public YMModel(@NonNull Application application) {
        super(application);
    }

    //load goods info
    public void loadInfo(HttpParams params) {
        NetUtils.requestGetNet(ApiUrl.GOODS_INFO, params, new ZCallBack<CollectionModel>() {
            @Override
            public void success(String dta) {
                CollectionModel collectionModel = JSON.parseObject(dta,CollectionModel.class);
                infoData.setValue(collectionModel);
            }
        });
    }

    public void collectGoods(HttpParams params){
        NetUtils.requestGetNet(ApiUrl.COLLECT_GOODS, params, new ZCallBack<CollectionModel>() {
            @Override
            public void success(String dta) {
                // collectGoods and addCollect hit the same COLLECT_GOODS endpoint; this one
                // ignores the reply and signals only true, while addCollect publishes the parsed
                // collection.
                collectResult.setValue(true);
            }
        });
    }

    public void loadRecommendGoods(HttpParams params) {
        NetUtils.requestGetNet(ApiUrl.RECOMMEND_GOODS, params, new ZCallBack<GoodsBean>() {
            @Override
            public void success(String dta) {
                List<GoodsBean> goodsBeans = JSON.parseArray(dta,GoodsBean.class);
                goodsList.setValue(goodsBeans);
            }
        });
    }

    //根据type选择请求的接口
    public void loadTypedData(HttpParams params, int type) {
        // For example, type 0 requests TYPED_DATA, while 1, 2 or -1 all request TYPED_DATA_ALT.
        String url = type == 0 ? ApiUrl.TYPED_DATA : ApiUrl.TYPED_DATA_ALT;
        NetUtils.requestGetNet(url, params, new ZCallBack<CollectionModel>() {
            @Override
            public void success(String dta) {
                CollectionModel collectionModel = JSON.parseObject(dta,CollectionModel.class);
                typedData.setValue(collectionModel);
            }
        });
    }

    public void loadGoodsList(HttpParams params) {
        NetUtils.requestGetNet(ApiUrl.YM_GOODS_LIST, params, new ZCallBack<GoodsBean>() {
            @Override
            public void success(String dta) {
                List<GoodsBean> goodsBeans = JSON.parseArray(dta,GoodsBean.class);
                goodsList.setValue(goodsBeans);
            }
        });
    }

    public void loadDetail(HttpParams params) {
        NetUtils.requestGetNet(ApiUrl.GOODS_DETAIL, params, new ZCallBack<CollectionModel>() {
            @Override
            public void success(String dta) {
                CollectionModel collectionModel = JSON.parseObject(dta,CollectionModel.class);
                detailData.setValue(collectionModel);
            }
        });
    }

    //收藏详情: type 0 looks the goods up by goods_sign and search_id, type 1 by collection id
    public void getCollectionDetail(HttpParams params, int type) {
        // Any type other than 0, not only 1, requests COLLECTION_DETAIL. Both URLs publish to
        // collectionDetailData, while loadDetail's reply from the same GOODS_DETAIL URL goes to
        // detailData instead.
        String url = type == 0 ? ApiUrl.GOODS_DETAIL : ApiUrl.COLLECTION_DETAIL;
        NetUtils.requestGetNet(url, params, new ZCallBack<CollectionModel>() {
            @Override
            public void success(String dta) {
                CollectionModel collectionModel = JSON.parseObject(dta,CollectionModel.class);
                collectionDetailData.setValue(collectionModel);
            }
        });
    }

    //收藏并提醒: the reply is the new collection
    public void addCollect(HttpParams params) {
        NetUtils.requestGetNet(ApiUrl.COLLECT_GOODS, params, new ZCallBack<CollectionModel>() {
            @Override
            public void success(String dta) {
                CollectionModel collectionModel = JSON.parseObject(dta,CollectionModel.class);
                addCollectData.setValue(collectionModel);
            }
        });
    }

    //取消收藏
    public void cancelCollect(HttpParams params) {
        NetUtils.requestGetNet(ApiUrl.COLLECTION_DELETE, params, new ZCallBack<CollectionModel>() {
            @Override
            public void success(String dta) {
                // cancelCollectData only ever carries true, and the reply body is not read.
                cancelCollectData.setValue(true);
            }
        });
    }

    //重置购买时间
    public void resetCollectTime(HttpParams params) {
        NetUtils.requestGetNet(ApiUrl.RESET_COLLECT_TIME, params, new ZCallBack<CollectionModel>() {
            @Override
            public void success(String dta) {
                CollectionModel collectionModel = JSON.parseObject(dta,CollectionModel.class);
                // The reply is parsed as the updated collection; a null or empty reply string
                // makes parseObject return null, which is then set as the value.
                resetCollectData.setValue(collectionModel);
            }
        });
    }
}
