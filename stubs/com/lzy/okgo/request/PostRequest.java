// Stand-in for OkGo 3.x (com.lzy.okgo), written for this project.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

/** HTTP POST request (see BodyRequest for how the body is built). */
public class PostRequest<T> extends BodyRequest<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url, "POST");
    }
}
