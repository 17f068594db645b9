/*
 * Returns a new BrandParser as GongLueO, which maps a response string to a HomePinpaiBean, or a
 * new StrategyGoodParser as GoogLueGoodO.
 */
package com.brataren.activitys.factory;

import com.brataren.activitys.data.GongLueO;
import com.brataren.activitys.data.GoogLueGoodO;
import com.brataren.activitys.parser.BrandParser;
import com.brataren.activitys.parser.StrategyGoodParser;

public class GoodsStrategyFactory {
    public static GongLueO createStrategy(){
        return new BrandParser();
    }
    public static GoogLueGoodO createGoodsGateway(){
        return new StrategyGoodParser();
    }
}
