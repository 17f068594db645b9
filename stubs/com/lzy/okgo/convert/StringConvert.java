// Stand-in for OkGo 3.x (com.lzy.okgo), written for this project.
package com.lzy.okgo.convert;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads a response body as a string (the charset comes from Content-Type, UTF-8 otherwise).
 */
public class StringConvert {

    public String convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        return body.string();
    }
}
