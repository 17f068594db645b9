/*
 * Compresses a Bitmap to a JPEG file named name + ".jpg" inside dir, creating the directory first
 * and always closing the stream.
 */
package com.brataren.activitys.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveBitmap {


    public static void saveBitMap(Bitmap bitmap, int quality, String name, String dir) {


        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        FileOutputStream stream = null;
        try {
            // The result of mkdirs is ignored; if the target folder still does not exist, the
            // FileOutputStream below throws FileNotFoundException, which is only printed.
            new File("sdcard/" + dir).mkdirs();//创建目录
            stream = new FileOutputStream("mnt/sdcard/" + dir + "/" + name + ".jpg");
            // quality is passed to Bitmap.compress, which accepts 0 to 100.
            bitmap.compress(format, quality, stream);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // The stream is null when opening failed, so close is attempted only on a stream that
            // was actually opened.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
