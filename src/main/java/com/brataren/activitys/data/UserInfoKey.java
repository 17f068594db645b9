/*
 * Gathers the key names for user fields; they are non-static instance fields, so reading one needs
 * a UserInfoKey object.
 */
package com.brataren.activitys.data;

public class UserInfoKey {
    /*用户的id*/
    public String UID = "uid";
    /*用户的电话号码*/
    public String MOBILE = "mobile";
    /*用户的等级*/
    public String GROUP = "group";
    /*用户的积分*/
    public String JIFEN = "jifen";
    /*积分等级*/
    public String LEVEL = "level";
    /*用户的当前钱数*/
    public String MONEY = "money";
    /*用户已经提现的钱数*/
    public String MONEY_SUM = "money_sum";
    /*用户的额度*/
    public String UE = "ue";
}
