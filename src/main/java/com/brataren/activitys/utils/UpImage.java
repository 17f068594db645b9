package com.brataren.activitys.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a bitmap to a local file, so SDKs that take a file path (QQ share "imageLocalUrl") can
 * use it.
 */
public class UpImage {

    private static final String DIR_NAME = "share";

    /**
     * Saves bitmap as a JPEG (quality 100) under the app's external cache dir, or the internal
     * cache dir when there is no external storage, and returns the absolute path. Returns null
     * when the bitmap is null or the file cannot be written.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            MyLogUtil.showLog("保存图片失败 bitmap为空");
            return null;
        }
        File root = context.getExternalCacheDir();
        if (root == null) {
            root = context.getCacheDir();
        }
        File dir = new File(root, DIR_NAME);
        if (!dir.exists() && !dir.mkdirs()) {
            MyLogUtil.showLog("保存图片失败 无法创建目录" + dir.getAbsolutePath());
            return null;
        }
        // A new name each time, so a share still in progress keeps its own file.
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            MyLogUtil.showLog("保存图片失败" + e.toString());
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
