/*
 * Carries an untyped payload together with an integer code in public fields.
 */
package com.brataren.activitys.event;

public class ResponseHolder {

    public Object data;

    public int code;
}
