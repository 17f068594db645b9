/*
 * Pairs an event code with a message code; data starts empty, and the no-arg constructor leaves
 * both codes 0.
 */
package com.brataren.activitys.data;

public class AppMsgBean {
    public int listerCode;//事件
    public int msgCode;//消息
    public String data = "";
    public AppMsgBean() {
    }

    public AppMsgBean(int listerCode,int msgCode){
        this.listerCode = listerCode;
        this.msgCode = msgCode;
    }
}
