/*
 * Plain holder pairing a public int code with an untyped data payload.
 */
package com.brataren.activitys.event;

/**
 * 类描述：消息类型
 */
public class MessageEvent {

    public int code;

    public Object data;

}
