/*
 * Builds a new YouhuiItemInitImpl on every call and hands it out typed as the YouhuiItemInitO
 * interface.
 */
package com.brataren.activitys.data;

public class YouhuiFactory {
    public  static   YouhuiItemInitO getYouhuiImpl(){
        return  new YouhuiItemInitImpl();
    }
}
