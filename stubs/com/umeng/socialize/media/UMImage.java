// Stand-in for Umeng share (not served): image to share (URL, drawable resource or bytes), stored only.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;
    private final int resId;
    private final byte[] bytes;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resId = 0;
        this.bytes = null;
    }

    public UMImage(Context context, int resId) {
        this.url = null;
        this.resId = resId;
        this.bytes = null;
    }

    public UMImage(Context context, byte[] bytes) {
        this.url = null;
        this.resId = 0;
        this.bytes = bytes;
    }
}
