/*
 * Holds a response's numeric error code and its info message text.
 */
package com.brataren.activitys.bean;

/**
 * 网络返回实体
 *
 */

public class BaseNetBean {

    public int error;
    public String info;

}
