// Stand-in for OkGo 3.x (com.lzy.okgo), written for this project.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

/** HTTP PUT request (see BodyRequest for how the body is built). */
public class PutRequest<T> extends BodyRequest<T, PutRequest<T>> {

    public PutRequest(String url) {
        super(url, "PUT");
    }
}
