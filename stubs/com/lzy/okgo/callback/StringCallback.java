// Stand-in for OkGo 3.x (com.lzy.okgo), written for this project.
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.StringConvert;

/**
 * Callback whose body is the response text.
 */
public abstract class StringCallback extends AbsCallback<String> {

    private final StringConvert convert = new StringConvert();

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        String s = convert.convertResponse(response);
        response.close();
        return s;
    }
}
