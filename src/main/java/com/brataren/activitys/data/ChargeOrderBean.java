/*
 * Holds one charge order and turns its int status into a label and a color.
 */
package com.brataren.activitys.data;

import android.graphics.Color;

public class ChargeOrderBean {

    public String mobile_area;
    public String mobile;
    public int money;
    public int status;

    /**
     * Maps 0 to 充值中, 1 to 成功, 2 to 失败 and 3 to 待付款; any other status, such as 4, yields "".
     */
    public String getStatusStr() {
        switch (status) {
            case 0:
                return "充值中";
            case 1:
                return "成功";
            case 2:
               return "失败";
            case 3:
                return "待付款";

        }

        return "";
    }
    /**
     * Only status 0 gets green; every other value, including 1, is gray.
     */
    public int getStatusColor() {
        switch (status) {
            case 0:
                return Color.GREEN;
        }

        return Color.GRAY;
    }
}
