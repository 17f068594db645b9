/*
 * Static factory that hands out new GongLueImp and GongLueGoodImpl objects behind their GongLueO
 * and GoogLueGoodO types. Each call creates a fresh instance, so callers never share state.
 */
package com.brataren.activitys.factory;

import com.brataren.activitys.data.GongLueO;
import com.brataren.activitys.data.GoogLueGoodO;
import com.brataren.activitys.pml.GongLueGoodImpl;
import com.brataren.activitys.pml.GongLueImp;

public class GongLueFactory {
    public static GongLueO getGongLueIpml() {
        return new GongLueImp();
    }

    public static GoogLueGoodO getGongLueGoodIpml() {
        return new GongLueGoodImpl();
    }
}
