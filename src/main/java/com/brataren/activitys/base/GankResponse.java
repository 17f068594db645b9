/*
 * Serializable response envelope holding an info string, a payload of type T and an error code.
 */
package com.brataren.activitys.base;

import java.io.Serializable;

public class GankResponse<T> implements Serializable {

    private static final long serialVersionUID = -686453405647539973L;
    String info;
    public T rows;
    public int error;


}
