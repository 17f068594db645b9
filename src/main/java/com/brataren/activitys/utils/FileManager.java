/*
 * Writes either a bitmap as a JPEG or a string as a text file under a fixed external storage
 * directory, chosen by the runtime type of the object passed to saveFile. Bitmaps go to filePath
 * plus fileName plus ".jpg", so each save with an unchanged fileName overwrites the previous file.
 * Text goes to a "txt/" subdirectory under a name built from Author, the formatted time and the
 * epoch milliseconds, so each call makes a new file. saveFile returns fileName on success and null
 * otherwise, even for text, whose real file name differs. The timestamp and fileContent fields are
 * not read by the save methods.
 */
package com.brataren.activitys.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileManager {


    private String fileName = "fileName";// 文件名称
    private String filePath = "/sdcard/demoshop/manger/";// 文件路径

    // txt格式的文件
    private String Author = "demoshop.example";// 作者


    private String timestamp;// 创建时间


    private Object fileContent; // 文件属性


    private boolean saveBitmapToSDcrad(Bitmap bitmap) {
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        @SuppressWarnings("resource")
        int quality = 100;
        // The result of mkdirs is not checked; if the directory cannot be made, opening the stream
        // throws an IOException and the method returns false.
        File dirPaht = new File(filePath);
        dirPaht.mkdirs();
        try (OutputStream stream = new FileOutputStream(filePath + fileName + ".jpg")) {
            // Quality 100 is the JPEG maximum, and the return value of compress is not checked, so
            // true is returned whenever the stream opened and closed without error.
            bitmap.compress(format, quality, stream);
            return true;
        } catch (IOException e) {// 文件找不到，或写入、关闭失败
            e.printStackTrace();
            return false;
        }

    }

    private boolean saveTxtToSDcrad(String strings) {
        if (strings == null) {
            return false;
        }
        StringBuffer str = new StringBuffer();
        str.append(strings);
        try {
            Date date = new Date();
            long nowtime = System.currentTimeMillis();
            SimpleDateFormat simp = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
            String datestr = simp.format(date);
            // Combining the minute-level date with the millisecond count keeps names distinct for
            // calls made within the same minute.
            String filename = Author + "-" + datestr + "-" + nowtime + ".txt";
            // Returns false without writing anything when external storage is not mounted.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                String path = filePath + "txt/";
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                try (FileOutputStream fout = new FileOutputStream(path + filename)) {
                    fout.write(str.toString().getBytes());
                }
            } else {
                return false;
            }
            return true;
        } catch (Exception e) {
            Log.e(Author, "an error occured while writing file...", e);
            return false;
        }
    }


    /**
     * 存入文件************内容
     *
     * @param content
     * @return 文件名称
     */
    public String saveFile(Object content) {

        // Any other type, including null, falls through and returns null.
        if (content instanceof Bitmap) {
            if (saveBitmapToSDcrad((Bitmap) content)) {
                return fileName;
            }
        } else if (content instanceof String) {
            if (saveTxtToSDcrad((String) content)) {
                return fileName;
            }
        }
        return null;
    }


    public String getAuthor() {
        return Author;
    }

    /*
     * 文件属性
     */
    public Object getFileContent() {
        return fileContent;
    }

    public String getFileName() {
        return fileName;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setAuthor(String author) {
        Author = author;
    }

    /*
     * 文件属性
     */
    public void setFileContent(Object fileContent) {
        this.fileContent = fileContent;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }


}
