/*
 * Generic response envelope in which the payload of type T may arrive under either data or rows.
 */
package com.brataren.activitys.bean;

/**
 * 网络请求返回数据实体基类
 *
 */

public class NetBaseBean<T> {

    public T data;
    public T rows;

    public int error;
    public String info;

    public Object ads;
    public String access_token;

}
