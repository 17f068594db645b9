/*
 * Converts a response into a typed payload: the body is read as a string, a fixed marker text is
 * removed, and the JSON is parsed into NetBaseBean with T taken from the subclass's generic
 * superclass. When error is 0 the data field goes to onData and is returned. Otherwise info is
 * shown as a toast and data is returned without calling onData. Only data is read; rows is
 * ignored.
 */
package com.brataren.activitys.callback;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.brataren.activitys.bean.NetBaseBean;
import com.brataren.activitys.utils.ZUtil;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.StringConvert;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class JsonCallback<T> extends AbsCallback<T> {

    private final StringConvert stringConvert;

    public JsonCallback() {
        stringConvert = new StringConvert();
    }

    @Override
    public T convertResponse(Response response) throws Throwable {

        String json = stringConvert.convertResponse(response);
        json = json.replace("异常返回", "");
        // The body is already held in json, so the response can be closed before parsing.
        response.close();
        T data;
        try {
            // T is a type variable here, so its concrete type is taken from the subclass declaration.
            Type superType = getClass().getGenericSuperclass();
            Type dataType = superType instanceof ParameterizedType
                    ? ((ParameterizedType) superType).getActualTypeArguments()[0] : Object.class;
            NetBaseBean<T> netData = JSON.parseObject(json,  new TypeReference<NetBaseBean<T>>(dataType) {
            });
            data = netData.data;
            if (netData.error != 0) {
                ZUtil.showToast(netData.info);
                return data;
            }
            onData(data);

        } catch (Exception e) {
            Log.e("ERROR", e.toString());
            // Rethrowing passes the parse failure on to OkGo's error handling instead of returning
            // a value.
            throw e;
        }

        return data;
    }

    public abstract void onData(T data);

}
