/*
 * Static factory for the start-up data sources, covering power, goods, ads, config, share and
 * brand. Each method returns a new concrete implementation behind its interface type, so callers
 * depend only on the interfaces. No instance is cached, and separate calls never share state.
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
import com.brataren.activitys.pml.AllAdsImpl;
import com.brataren.activitys.pml.ConfigInfosImpl;
import com.brataren.activitys.pml.PinpaiNewImpl;
import com.brataren.activitys.pml.ShareImpl;

public class InitDataFactory {
    public static PowerO getPowerImpl() {
        return new PowerImpl();
    }

    /**
     * Builds the same concrete GoodsImpl as GoodSFactory.getGoodsImpl, so either factory may be
     * used for goods.
     */
    public static GoodsBeanO getGoodImpl() {
        return new GoodsImpl();
    }

    public static AllAdsInf getAllAdsImpl() {
        return new AllAdsImpl();
    }

    public static ConfigInfosInf getConfigImpl() {
        return new ConfigInfosImpl();
    }

    public static ShareInterface getShareImpl() {
        return new ShareImpl();
    }

    public static PinPainNewInf getPinpaiInf() {
        return new PinpaiNewImpl();
    }
}
