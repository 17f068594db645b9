/*
 * Builds a web share item and opens the Umeng share board for it. The link uses ConfigManager's
 * server URL plus the type and id, and the bundle supplies the title, description and thumbnail.
 * The callback toasts on success or error and ignores start and cancel.
 */
package com.brataren.activitys.utils;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Opens the Umeng share board for a goods item or (pinpai true) a brand page. The bundle gives
 * "id", "sharePic", "shareTitle" and "shareText"; the shared link is the server's share page
 * (/Index/shareInfo, type 1 goods, type 2 brand).
 */
public class ShareUtil {
    private final Activity activity;
    private final boolean pinpai;

    public ShareUtil(Activity activity, boolean pinpai) {
        this.activity = activity;
        this.pinpai = pinpai;
    }

    public void share(Bundle bundle) {
        // The share board offers only these five platforms, in this order.
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.SINA,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE,
        };
        // The id is appended as is; a missing "id" key is concatenated as the text "null".
        UMWeb web = new UMWeb(ConfigManager.getServerUrl() + "/Index/shareInfo?type=" + (pinpai ? 2 : 1)
                + "&id=" + bundle.getString("id"));
        web.setTitle(bundle.getString("shareTitle"));
        web.setDescription(bundle.getString("shareText"));
        // The thumbnail is built from the "sharePic" string with the activity as context.
        web.setThumb(new UMImage(activity, bundle.getString("sharePic")));
        // The board needs the Activity passed to the constructor, and open() shows it after the
        // display list, media and callback are set.
        new ShareAction(activity).setDisplayList(displaylist)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        ZUtil.showToast("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        ZUtil.showToast("分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                    }
                })
                .open();
    }
}
