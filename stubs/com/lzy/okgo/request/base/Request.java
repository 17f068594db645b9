// Stand-in for OkGo 3.x (com.lzy.okgo), written for this project.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Base of all requests. The chain methods return the concrete request type R. The common params
 * of OkGo are copied in first, so params put later with the same key replace them.
 *
 * @param <T> body type (kept for source compatibility; execute takes a callback of any type)
 * @param <R> the concrete request type
 */
public abstract class Request<T, R extends Request<T, R>> {

    protected final String url;
    protected final String method;
    protected Object tag;
    protected String cacheKey;
    protected CacheMode cacheMode = CacheMode.NO_CACHE;
    protected final HttpParams params = new HttpParams();
    protected final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    protected Request(String url, String method) {
        this.url = url;
        this.method = method;
        // Only the common params are copied; OkGo's own constructor also copies its common headers
        // and takes the global cache mode and retry count.
        params.put(OkGo.getInstance().getCommonParams());
    }

    @SuppressWarnings("unchecked")
    protected R self() {
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return self();
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return self();
    }

    public R params(String key, int value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return self();
    }

    public R headers(String key, String value) {
        if (key != null && value != null) {
            headers.put(key, value);
        }
        return self();
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return self();
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode == null ? CacheMode.NO_CACHE : cacheMode;
        return self();
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    /** Builds the OkHttp request; may throw (e.g. a malformed url), which ends in onError. */
    protected abstract okhttp3.Request generateRequest() throws Exception;

    protected okhttp3.Request.Builder newBuilder(String fullUrl) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(fullUrl);
        for (Map.Entry<String, String> e : headers.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        if (tag != null) {
            builder.tag(tag);
        }
        return builder;
    }

    /** Appends the text params as an encoded query string. */
    protected static String createUrlFromParams(String url, Map<String, List<String>> urlParams)
            throws UnsupportedEncodingException {
        if (urlParams.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        if (!url.endsWith("?") && !url.endsWith("&")) {
            sb.append(url.indexOf('?') >= 0 ? '&' : '?');
        }
        for (Map.Entry<String, List<String>> e : urlParams.entrySet()) {
            String key = URLEncoder.encode(e.getKey(), "UTF-8");
            for (String value : e.getValue()) {
                sb.append(key).append('=').append(URLEncoder.encode(value, "UTF-8")).append('&');
            }
        }
        sb.setLength(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Runs the request asynchronously. On the main thread: onStart, then onCacheSuccess (only
     * for FIRST_CACHE_THEN_REQUEST with a cached body), then onSuccess or onError, then
     * onFinish. HTTP 404 and 5xx count as errors. Calls cancelled through OkGo.cancelTag
     * deliver nothing.
     */
    public <C> void execute(final AbsCallback<C> callback) {
        final OkGo go = OkGo.getInstance();
        go.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                start(go, callback);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <C> void start(final OkGo go, final AbsCallback<C> callback) {
        callback.onStart(this);
        // Every mode other than NO_CACHE and DEFAULT stores the body, but only
        // FIRST_CACHE_THEN_REQUEST reads it back; unlike OkGo, REQUEST_FAILED_READ_CACHE never
        // falls back to the cache on error, and IF_NONE_CACHE_REQUEST still sends the request when
        // a cached body exists.
        final boolean useCache = cacheKey != null && cacheMode != CacheMode.NO_CACHE
                && cacheMode != CacheMode.DEFAULT;
        if (useCache && cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST) {
            Object cached = go.getCache(cacheKey);
            if (cached != null) {
                callback.onCacheSuccess(Response.success(true, (C) cached, null, null));
            }
        }
        Call call;
        try {
            call = go.getOkHttpClient().newCall(generateRequest());
        } catch (Throwable t) {
            callback.onError(Response.<C>error(false, null, null, t));
            callback.onFinish();
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure is delivered at once, with no retry on timeout as OkGo does with its
                // retry count.
                if (!call.isCanceled()) {
                    deliverError(go, callback, call, null, e);
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                if (call.isCanceled()) {
                    response.close();
                    return;
                }
                int code = response.code();
                if (code == 404 || code >= 500) {
                    response.close();
                    // OkGo reports these codes with its own HttpException; here the callback gets
                    // a plain IOException, so code that checks the exception type sees a different
                    // class.
                    deliverError(go, callback, call, response,
                            new IOException("network error, HTTP " + code));
                    return;
                }
                C body;
                try {
                    body = callback.convertResponse(response);
                } catch (Throwable t) {
                    response.close();
                    deliverError(go, callback, call, response, t);
                    return;
                }
                response.close();
                if (useCache) {
                    go.putCache(cacheKey, body);
                }
                final Response<C> success = Response.success(false, body, call, response);
                go.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(success);
                        callback.onFinish();
                    }
                });
            }
        });
    }

    private static <C> void deliverError(OkGo go, final AbsCallback<C> callback, Call call,
                                         okhttp3.Response response, Throwable t) {
        final Response<C> error = Response.error(false, call, response, t);
        go.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
                callback.onFinish();
            }
        });
    }
}
