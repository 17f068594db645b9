/*
 * Declares one conversion from a JSON string to a PowerBean.
 */
package com.brataren.activitys.data;

public interface PowerO {

    PowerBean getPowerBean(String goodsJson);

}
