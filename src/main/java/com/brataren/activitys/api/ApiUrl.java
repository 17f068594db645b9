/*
 * Constants holding the server paths of the goods, collection, browse history, share and recall
 * requests, grouped by the first path segment. Each path already carries the query "?_ajax_=1", so
 * a caller that adds parameters to the URL must join them with "&" rather than a second "?".
 */
package com.brataren.activitys.api;

/**
 * Paths of the newer screens' requests, relative to the server root as in NetUtils: NetUtils
 * puts URL_ROOT in front of each of them.
 */
public class ApiUrl {
    /**
     * Goods requests, from the home list to the super-rebate list; only the path after "/Goods/"
     * differs between them.
     */
    public static final String HOME_GOODS_LIST = "/Goods/getHomeGoodsList?_ajax_=1";
    public static final String GOODS_INFO = "/Goods/getGoodsInfo?_ajax_=1";
    public static final String GOODS_DETAIL = "/Goods/getGoodsDetail?_ajax_=1";
    public static final String GOODS_STATUS = "/Goods/getGoodsStatus?_ajax_=1";
    public static final String GOODS_LIST = "/Goods/getGoodsList?_ajax_=1";
    public static final String SEARCH_GOODS = "/Goods/searchGoods?_ajax_=1";
    public static final String RECOMMEND_GOODS = "/Goods/getRecommendGoods?_ajax_=1";
    public static final String TYPED_DATA = "/Goods/getTypedData?_ajax_=1";
    public static final String TYPED_DATA_ALT = "/Goods/getTypedDataAlt?_ajax_=1";
    public static final String YM_GOODS_LIST = "/Goods/getYmGoodsList?_ajax_=1";
    public static final String SUPER_REBATE_GOODS = "/Goods/getSuperRebateGoods?_ajax_=1";
    /**
     * Collection requests; COLLECTION_LIST and COLLECTION_DELETE hold the same strings as
     * ZApi.list and ZApi.del, so a change to one endpoint must be made in both classes.
     */
    public static final String COLLECT_GOODS = "/Collect/collectGoods?_ajax_=1";
    public static final String COLLECTION_LIST = "/Collect/getCollectionList?_ajax_=1";
    public static final String COLLECTION_DELETE = "/Collect/deleteCollection?_ajax_=1";
    public static final String COLLECTION_DETAIL = "/Collect/getCollectionDetail?_ajax_=1";
    public static final String RESET_COLLECT_TIME = "/Collect/resetCollectTime?_ajax_=1";
    /**
     * Browse history requests: read the list and delete entries.
     */
    public static final String BROWSE_LIST = "/Browse/getBrowseList?_ajax_=1";
    public static final String DELETE_BROWSE = "/Browse/deleteBrowse?_ajax_=1";
    /**
     * Share-order requests; SHARE_APP_INFO replies are parsed into ShareAppInfoBean.
     */
    public static final String SHARE_APP_INFO = "/ShareOrder/getShareAppInfo?_ajax_=1";
    public static final String SHARE_RECORDS = "/ShareOrder/getShareRecords?_ajax_=1";
    public static final String SHARE_RECORD_URL = "/ShareOrder/getShareRecordUrl?_ajax_=1";
    /**
     * url holds the /User/getRecallInfo path.
     */
    public static final String url = "/User/getRecallInfo?_ajax_=1";
}
