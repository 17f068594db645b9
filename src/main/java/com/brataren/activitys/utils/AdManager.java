package com.brataren.activitys.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.brataren.activitys.data.ADbeans;
import com.brataren.activitys.data.AdBean;
import com.brataren.activitys.zhemaiActivitys.H5viewActivity;
import com.brataren.activitys.zhemaiActivitys.QuanContentActivity;

/**
 * Opens the target of an ad (banner, square tile, popup, "me" page ad).
 * <ul>
 * <li>need_login "1": a logged-out user is sent to login instead (event 10010);</li>
 * <li>schema_url set and some app handles it: that app is opened;</li>
 * <li>type "2": goods detail, data is the goods_id;</li>
 * <li>any other type: link is opened in the web view, with title as the page title.</li>
 * </ul>
 */
public class AdManager {

    public AdManager() {
    }

    /**
     * 广告点击
     *
     * @param context  used when activity is null
     * @param ad       the ad that was tapped; null does nothing
     * @param activity host screen, may be null (e.g. HomePop built from a plain Context)
     */
    public void toAD(Context context, AdBean ad, Activity activity) {
        if (ad == null) {
            MyLogUtil.showLog("广告为空");
            return;
        }
        Context starter = activity != null ? activity : context;
        if (starter == null) {
            MyLogUtil.showLog("广告 context为空");
            return;
        }
        MyLogUtil.showLog("广告 type=" + ad.type + " link=" + ad.link + " data=" + ad.data);

        if ("1".equals(ad.need_login) && !LoginUtil.isLogin()) {
            LoginUtil.tologin(starter);
            return;
        }

        if (!TextUtils.isEmpty(ad.schema_url) && openSchema(starter, ad.schema_url)) {
            return;
        }

        if ("2".equals(ad.type)) {
            // 商品详情
            if (TextUtils.isEmpty(ad.data)) {
                return;
            }
            Intent intent = new Intent(starter, QuanContentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("goods_id", ad.data);
            intent.putExtras(bundle);
            start(starter, intent);
        } else {
            // 网页
            if (TextUtils.isEmpty(ad.link)) {
                MyLogUtil.showLog("广告链接为空");
                return;
            }
            Intent intent = new Intent(starter, H5viewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "tuijian");
            bundle.putString("url", ad.link);
            if (!TextUtils.isEmpty(ad.title)) {
                bundle.putString("title", ad.title);
            }
            intent.putExtras(bundle);
            start(starter, intent);
        }
    }

    /**
     * 打开H5传来的广告（openHomeAds），规则同 toAD。
     */
    public void adInit(Context context, ADbeans adData) {
        if (adData == null) {
            MyLogUtil.showLog("H5广告为空");
            return;
        }
        AdBean ad = new AdBean();
        ad.title = adData.title;
        ad.img_url = adData.img_url;
        ad.type = adData.type;
        ad.need_login = adData.need_login;
        ad.link = adData.link;
        ad.data = adData.data;
        toAD(context, ad, context instanceof Activity ? (Activity) context : null);
    }

    /**
     * Returns false when no installed app handles the uri, so the caller falls back to the
     * normal route.
     */
    private boolean openSchema(Context context, String schemaUrl) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(schemaUrl));
            start(context, intent);
            return true;
        } catch (ActivityNotFoundException e) {
            MyLogUtil.showLog("无法打开 " + schemaUrl);
            return false;
        }
    }

    private void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
