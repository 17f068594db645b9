/*
 * Holds one share's title, picture, URL and text, plus a Bitmap field that starts null.
 */
package com.brataren.activitys.data;

import android.graphics.Bitmap;

public class ShareNewBean {
    public String title;
    public String pic;
    public String url;
    public String content;

    public Bitmap shareBitmap;
}
