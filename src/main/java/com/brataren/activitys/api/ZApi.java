package com.brataren.activitys.api;

/**
 * Paths of the collection tab's requests, relative to the server root as in ApiUrl: NetUtils puts
 * URL_ROOT in front of each of them. They are the same endpoints as ApiUrl.COLLECTION_LIST and
 * ApiUrl.COLLECTION_DELETE.
 */
public class ZApi {
    /** 收藏列表, paged by "p". */
    public static final String list = "/Collect/getCollectionList?_ajax_=1";
    /** 删除收藏 by "id". */
    public static final String del = "/Collect/deleteCollection?_ajax_=1";
}
