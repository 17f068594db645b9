// Stand-in for OkGo 3.x (com.lzy.okgo), written for this project.
package com.lzy.okgo.cache;

/**
 * Cache modes. This stand-in keeps an in-memory cache only, used by FIRST_CACHE_THEN_REQUEST
 * (the only mode the app asks for); the other modes just run the request.
 */
public enum CacheMode {
    DEFAULT,
    NO_CACHE,
    REQUEST_FAILED_READ_CACHE,
    IF_NONE_CACHE_REQUEST,
    FIRST_CACHE_THEN_REQUEST
}
