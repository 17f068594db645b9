package com.brataren.activitys.data;

/**
 * @Desc 功能描述: 攻略
 */
public interface GongLueO {

    /**
     * Turns a raw response string into a HomePinpaiBean.
     */
    HomePinpaiBean getGongLueImpl(String responyString);
}
