/*
 * Hands out parser and implementation objects behind interface types, so callers depend on
 * AllAdsInf, GoodsBeanO and the other interfaces rather than on concrete classes. Each static
 * method builds a fresh instance on every call, and nothing is cached here, so two calls never
 * return the same object.
 */
package com.brataren.activitys.factory;

import com.brataren.activitys.MyInterface.AllAdsInf;
import com.brataren.activitys.MyInterface.ConfigInfosInf;
import com.brataren.activitys.MyInterface.PinPainNewInf;
import com.brataren.activitys.data.GoodsBeanO;
import com.brataren.activitys.data.GoodsImpl;
import com.brataren.activitys.data.PowerImpl;
import com.brataren.activitys.data.PowerO;
import com.brataren.activitys.data.ShareInterface;
import com.brataren.activitys.parser.AdsParser;
import com.brataren.activitys.parser.ConfigParser;
import com.brataren.activitys.parser.PinpaiNewParser;
import com.brataren.activitys.parser.ShareParser;

public class ActivityFactory {
    public static AllAdsInf createAllAds(){
        return new AdsParser();
    }
    /**
     * Returns the same concrete type as GoodNewBeanFactory.createGoodsBean.
     */
    public static GoodsBeanO createGoodsBean(){
        return new GoodsImpl();
    }
    public static ConfigInfosInf createConfigInfos(){
        return new ConfigParser();
    }
    public static PowerO createPower(){
        return new PowerImpl();
    }
    public static ShareInterface createShare(){
        return new ShareParser();
    }
    public static PinPainNewInf createPinPainNew(){
        return new PinpaiNewParser();
    }
}
