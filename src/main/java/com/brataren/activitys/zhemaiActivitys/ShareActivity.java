/*
 * Screen that takes a link, title, text, picture and goods data from its launching intent and
 * passes them to a sharing SDK when one of its buttons is tapped. QQ goes through the Tencent API,
 * and the WEIXIN, WEIXIN_FAVORITE, SINA and WEIXIN_CIRCLE targets go through a Umeng ShareAction.
 * onCreate fills the fields that every button handler reads. In each handler, shareType picks the
 * payload: a web link, a lone image, or, for WEIXIN and WEIXIN_FAVORITE, a mini-program card. A
 * successful share shows a toast, and when the intent asked for it, it also fires the
 * shareCallback request.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.brataren.activitys.R;
import com.brataren.activitys.utils.InforAPIUtils;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.SharePrefrenceUtil;
import com.brataren.activitys.utils.URLAPI;
import com.brataren.activitys.utils.UpImage;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

public class ShareActivity extends Activity {

    /**
     * Link the shared content points to. The link-share branches of QQ, qqz, wexin, wxsc and
     * circle return without sharing when it is null.
     */
    private String shareUrl;
    /**
     * Created in onCreate and bound to this activity; QQ and qqz both share through it.
     */
    private Tencent tencentApi;
    private String shareTitle;
    private String shareText;
    /**
     * Picture source, in one of three forms: an http URL, the literal text "null", or a string
     * like "data:image/png;base64,AAAA" whose part after the first comma is Base64-decoded. With
     * no "pic" extra it falls back to the "savePic" preference, which defaults to "".
     */
    private String shareImage;
    private ImageView logoView;
    /**
     * Payload selector. 1 is a web link in every handler and 3 is a bare image. QQ treats every
     * value except 1 and 2 as an image share. wexin and wxsc treat every value except 1 and 3, 2
     * included, as a mini-program card.
     */
    private Integer shareType = 1;
    /**
     * Needed only by the mini-program branch, which puts it into the card path beside goodsId.
     */
    private String shareTkl;
    private String goodsId;
    /**
     * When true, each successful share sends the shareCallback request through InforAPIUtils with
     * no parameters.
     */
    private boolean needCallback = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_share);
        logoView = (ImageView) findViewById(R.id.iv_weixin);
        tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        shareUrl = getIntent().getStringExtra("url");
        shareTitle = getIntent().getStringExtra("title");
        shareText = getIntent().getStringExtra("text");
        shareImage = getIntent().getStringExtra("pic");
        if (shareImage == null) {
            // Applies only when the "pic" extra is absent. An empty result makes weibo and circle
            // fall back to the bundled drawable.
            shareImage = SharePrefrenceUtil.get(this, "savePic", "");
        }
        MyLogUtil.showLog("pic------------------>" + shareImage);
        shareTkl = getIntent().getStringExtra("tkl");
        needCallback = getIntent().getBooleanExtra("haveCallBack", false);
        goodsId = getIntent().getStringExtra("goods_id");
        // A missing "type" extra gives 1, so the default is a web-link share.
        Integer integer = getIntent().getIntExtra("type", 1);
        if (integer != null)
            shareType = integer;
    }


    /**
     * Builds a Tencent share bundle from the fields and starts shareToQQ. Types 1 and 2 send a
     * link share (req_type 1) and need shareUrl. Any other type sends the picture with an optional
     * title and summary. A Base64 picture is decoded to a Bitmap, written to a file by
     * UpImage.saveBitmap, and shared as a local image.
     */
    public void QQ(View view) {
        Bundle bundle;
        if (shareType == 1 || shareType == 2) {
            if (shareUrl == null) return;
            bundle = new Bundle();
            bundle.putInt("req_type", 1);
            bundle.putString("targetUrl", shareUrl);
            bundle.putString("imageUrl", shareImage);
            if (shareTitle != null) {
                bundle.putString("title", shareTitle);
            }
        } else {
            bundle = new Bundle();
            bundle.putInt("req_type", 1);
            if (shareImage.startsWith("http")) {
                bundle.putString("imageUrl", shareImage);
            } else if (shareImage.equals("null")) {
                // The literal text "null" puts the bundled logo's resource id under imageLocalUrl.
                bundle.putInt("imageLocalUrl", R.drawable.logo);
            } else {
                // Only index 1 of the split is used. For "data:image/jpeg;base64,AAAA" that is
                // "AAAA", and any later commas cut the payload short.
                String split = shareImage.split(",")[1];
                byte[] bytes = Base64.decode(split, Base64.DEFAULT);
                Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                String path = UpImage.saveBitmap(this, bmp);
                bundle.putString("imageLocalUrl", path);
                // Written after the first put, so a local-file share ends with req_type 5 instead
                // of 1.
                bundle.putInt("req_type", 5);
            }
            if (shareTitle != null) {
                bundle.putString("title", shareTitle);
            }
            if (shareText != null) {
                MyLogUtil.showLog("分享文本-------->" + shareText);
                bundle.putString("summary", shareText);
            }
        }
        IUiListener listener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                // Runs when Tencent reports completion. The finish here repeats the one already
                // requested when QQ returned.
                finish();
                Toast.makeText(ShareActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                if (needCallback) {
                    InforAPIUtils.apiVolleyRequest(URLAPI.shareCallback, null, null, null);
                }
            }

            @Override
            public void onError(UiError uiError) {
                MyLogUtil.showLog("onError" + uiError.errorMessage);
            }

            @Override
            public void onCancel() {

            }
        };
        tencentApi.shareToQQ(this, bundle, listener);
        // Closes the screen as soon as the request is handed to the SDK, without waiting for the
        // listener.
        finish();
    }

    /**
     * Repeats QQ step for step: same bundle rules, same shareToQQ call, same listener and the same
     * immediate finish.
     */
    public void qqz(View view) {
        Bundle bundle;
        if (shareType == 1 || shareType == 2) {
            if (shareUrl == null) return;
            bundle = new Bundle();
            bundle.putInt("req_type", 1);
            bundle.putString("targetUrl", shareUrl);
            bundle.putString("imageUrl", shareImage);
            if (shareTitle != null) {
                bundle.putString("title", shareTitle);
            }
        } else {
            bundle = new Bundle();
            bundle.putInt("req_type", 1);
            if (shareImage.startsWith("http")) {
                bundle.putString("imageUrl", shareImage);
            } else if (shareImage.equals("null")) {
                bundle.putInt("imageLocalUrl", R.drawable.logo);
            } else {
                String split = shareImage.split(",")[1];
                byte[] bytes = Base64.decode(split, Base64.DEFAULT);
                Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                String path = UpImage.saveBitmap(this, bmp);
                bundle.putString("imageLocalUrl", path);
                bundle.putInt("req_type", 5);
            }
            if (shareTitle != null) {
                bundle.putString("title", shareTitle);
            }
            if (shareText != null) {
                MyLogUtil.showLog("分享文本-------->" + shareText);
                bundle.putString("summary", shareText);
            }
        }
        IUiListener listener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                finish();
                Toast.makeText(ShareActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                if (needCallback) {
                    InforAPIUtils.apiVolleyRequest(URLAPI.shareCallback, null, null, null);
                }
            }

            @Override
            public void onError(UiError uiError) {
                MyLogUtil.showLog("onError" + uiError.errorMessage);
            }

            @Override
            public void onCancel() {
            }
        };
        tencentApi.shareToQQ(this, bundle, listener);
        finish();
    }


    /**
     * Closes the chooser without sharing anything.
     */
    public void cancle(View view) {
        finish();
    }


    /**
     * Shares to WEIXIN through a Umeng ShareAction. Type 1 sends a UMWeb link and attaches a
     * thumbnail only for an http picture. Type 3 sends a lone UMImage built from a URL, the
     * bundled drawable or Base64 bytes. Every other type sends a UMMin mini-program card and
     * returns unless goodsId, shareTkl and shareImage are all present.
     */
    public void wexin(View view) {
        ShareAction shareAction = new ShareAction(this);
        UMImage umImage = null;
        if (shareType == 1) {
            if (shareUrl == null) return;
            UMWeb umWeb = new UMWeb(shareUrl);
            if (shareTitle != null) {
                umWeb.setTitle(shareTitle);
            }
            if (shareImage.startsWith("http")) {
                MyLogUtil.showLog("分享图片----------------" + shareImage);
                UMImage image = new UMImage(this, shareImage);
                umWeb.setThumb(image);
            }
            umWeb.setDescription(shareText);
            shareAction.withMedia(umWeb);
        } else if (shareType == 3) {
            if (shareImage == null) return;
            if (shareImage.startsWith("http")) {
                MyLogUtil.showLog("分享图片----------------" + shareImage);
                umImage = new UMImage(this, shareImage);
            } else if (shareImage.equals("null")) {
                umImage = new UMImage(this, R.drawable.icon_tixina_zhemai);
            } else {
                MyLogUtil.showLog("数据流图片");
                // Unlike QQ, the decoded bytes go straight into UMImage and no file is written.
                String split = shareImage.split(",")[1];
                byte[] bytes = Base64.decode(split, Base64.DEFAULT);
                umImage = new UMImage(this, bytes);
            }
            shareAction.withMedia(umImage);
        } else {
            if (goodsId == null || shareTkl == null || shareImage == null)
                return;
            UMMin min = new UMMin(shareUrl);
            min.setThumb(new UMImage(this, shareImage));
            if (shareTitle != null) {
                min.setTitle(shareTitle);
            }
            if (shareText != null) {
                min.setDescription(shareText);
            }
            // The values are joined without URL encoding. For goodsId "42" and shareTkl "abc" the
            // path is /pages/shareGoods/shareGoods?goods_id=42&tkl=abc.
            min.setPath("/pages/shareGoods/shareGoods?goods_id=" + goodsId + "&tkl=" + shareTkl);
            min.setUserName("YOUR_MINI_PROGRAM_ID");
            shareAction.withMedia(min);
        }
        // share() starts the SDK flow. onResult shows the toast and, if needCallback is set,
        // reports the share.
        shareAction
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        MyLogUtil.showLog("分享网页onStart");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Toast.makeText(ShareActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                        if (needCallback) {
                            InforAPIUtils.apiVolleyRequest(URLAPI.shareCallback, null, null, null);
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        MyLogUtil.showLog("分享网页onError" + throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }
                }).share();
        // finish is requested as soon as share() returns, not from onResult.
        finish();
    }

    /**
     * Same payload rules and callbacks as wexin, sent to WEIXIN_FAVORITE instead of WEIXIN.
     */
    public void wxsc(View view) {
        ShareAction shareAction = new ShareAction(this);
        UMImage umImage = null;
        if (shareType == 1) {
            if (shareUrl == null) return;
            UMWeb umWeb = new UMWeb(shareUrl);
            if (shareTitle != null) {
                umWeb.setTitle(shareTitle);
            }
            if (shareImage.startsWith("http")) {
                MyLogUtil.showLog("分享图片----------------" + shareImage);
                UMImage image = new UMImage(this, shareImage);
                umWeb.setThumb(image);
            }
            umWeb.setDescription(shareText);
            shareAction.withMedia(umWeb);
        } else if (shareType == 3) {
            if (shareImage == null) return;
            if (shareImage.startsWith("http")) {
                MyLogUtil.showLog("分享图片----------------" + shareImage);
                umImage = new UMImage(this, shareImage);
            } else if (shareImage.equals("null")) {
                umImage = new UMImage(this, R.drawable.icon_tixina_zhemai);
            } else {
                MyLogUtil.showLog("数据流图片");
                String split = shareImage.split(",")[1];
                byte[] bytes = Base64.decode(split, Base64.DEFAULT);
                umImage = new UMImage(this, bytes);
            }
            shareAction.withMedia(umImage);
        } else {
            if (goodsId == null || shareTkl == null || shareImage == null)
                return;
            UMMin min = new UMMin(shareUrl);
            min.setThumb(new UMImage(this, shareImage));
            if (shareTitle != null) {
                min.setTitle(shareTitle);
            }
            if (shareText != null) {
                min.setDescription(shareText);
            }
            min.setPath("/pages/shareGoods/shareGoods?goods_id=" + goodsId + "&tkl=" + shareTkl);
            min.setUserName("YOUR_MINI_PROGRAM_ID");
            shareAction.withMedia(min);
        }
        shareAction
                .setPlatform(SHARE_MEDIA.WEIXIN_FAVORITE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        MyLogUtil.showLog("分享网页onStart");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Toast.makeText(ShareActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                        if (needCallback) {
                            InforAPIUtils.apiVolleyRequest(URLAPI.shareCallback, null, null, null);
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        MyLogUtil.showLog("分享网页onError" + throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }
                }).share();
        finish();
    }


    /**
     * Shares to SINA. The picture is resolved before the type check: an empty value or "null"
     * gives the bundled drawable, and otherwise it is a URL or Base64 bytes. Type 3 shares that
     * image alone. Any other type shares a UMWeb link built from shareUrl, and the thumbnail is
     * attached only when shareImage held a real picture.
     */
    public void weibo(View view) {
        ShareAction shareAction = new ShareAction(this);
        UMWeb umWeb = new UMWeb(shareUrl);
        UMImage image = null;
        if (TextUtils.isEmpty(shareImage)) {
            image = new UMImage(this, R.drawable.icon_tixina_zhemai);
        } else if (shareImage.equals("null")) {
            image = new UMImage(this, R.drawable.icon_tixina_zhemai);
        } else {
            if (shareImage.startsWith("http")) {
                image = new UMImage(this, shareImage);
            } else if (shareImage.equals("null")) {
                image = new UMImage(this, R.drawable.icon_tixina_zhemai);
            } else {
                String split = shareImage.split(",")[1];
                byte[] bytes = Base64.decode(split, Base64.DEFAULT);
                image = new UMImage(this, bytes);
            }
            umWeb.setThumb(image);
        }
        if (shareTitle != null)
            umWeb.setTitle(shareTitle);
        umWeb.setDescription(shareText);
        if (shareType == 3) {
            shareAction.withMedia(image);
        } else {
            shareAction.withMedia(umWeb);
        }
        shareAction
                .setPlatform(SHARE_MEDIA.SINA)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        MyLogUtil.showLog("分享网页onStart");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Toast.makeText(ShareActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                        if (needCallback) {
                            InforAPIUtils.apiVolleyRequest(URLAPI.shareCallback, null, null, null);
                        }
                        // This handler closes the activity only from onResult, so a failed or
                        // cancelled share leaves the chooser open.
                        finish();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        MyLogUtil.showLog("分享网页onError" + throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }
                }).share();
    }


    /**
     * Shares to WEIXIN_CIRCLE. Only type 1 insists on a non-null shareUrl. Type 3 posts the image
     * alone. Every other type posts a UMWeb link whose thumbnail is always set, using the bundled
     * drawable when the picture is empty or "null".
     */
    public void circle(View view) {
        if (shareType == 1) {
            if (shareUrl == null) return;
        }
        ShareAction shareAction = new ShareAction(this);
        UMImage image = null;
        if (TextUtils.isEmpty(shareImage)) {
            image = new UMImage(this, R.drawable.icon_tixina_zhemai);
        } else if (shareImage.startsWith("http")) {
            image = new UMImage(this, shareImage);
        } else if (shareImage.equals("null")) {
            image = new UMImage(this, R.drawable.icon_tixina_zhemai);
        } else {
            String split = shareImage.split(",")[1];
            byte[] bytes = Base64.decode(split, Base64.DEFAULT);
            image = new UMImage(this, bytes);
        }
        if (shareType == 3) {
            shareAction.withMedia(image);
        } else {
            UMWeb umWeb = new UMWeb(shareUrl);
            umWeb.setThumb(image);
            if (shareTitle != null)
                umWeb.setTitle(shareTitle);
            umWeb.setDescription(shareText);
            shareAction.withMedia(umWeb);
        }
        shareAction
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        MyLogUtil.showLog("分享网页onStart");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Toast.makeText(ShareActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                        if (needCallback) {
                            InforAPIUtils.apiVolleyRequest(URLAPI.shareCallback, null, null, null);
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        MyLogUtil.showLog("分享网页onError" + throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }
                })
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .share();
        // As in wexin, finish follows share() immediately.
        finish();
    }
}
