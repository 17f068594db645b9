/*
 * Redeclares an int status field, which hides QuanOrderBean.status in code that uses this type.
 */
package com.brataren.activitys.data;

public class QuanOrderStatusBean extends QuanOrderBean {
    public int status;
}
