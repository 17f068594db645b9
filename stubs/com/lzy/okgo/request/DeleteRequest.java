// Stand-in for OkGo 3.x (com.lzy.okgo), written for this project.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

/** HTTP DELETE request (see BodyRequest for how the body is built). */
public class DeleteRequest<T> extends BodyRequest<T, DeleteRequest<T>> {

    public DeleteRequest(String url) {
        super(url, "DELETE");
    }
}
