// Stand-in for OkGo 3.x (com.lzy.okgo), written for this project.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

/** HTTP GET request: the text params (common ones first) go into the query string. */
public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url, "GET");
    }

    @Override
    protected okhttp3.Request generateRequest() throws Exception {
        return newBuilder(createUrlFromParams(url, params.urlParamsMap)).get().build();
    }
}
