/*
 * Starts camera, gallery and video-capture activities for one stored Activity and reads file paths
 * back from their results. init must be called first: it stores the activity in a static field,
 * replacing any earlier one, and returns one shared instance, so every instance method acts on the
 * activity passed most recently. getCameta and getPicture record their target Uri in the static
 * fileUri, which onGetPicture falls back to when it is given a null Uri. Callers match their
 * onActivityResult request codes against the REQUEST_CODE constants, because this class does not
 * receive results itself. saveBitmap stands apart and writes a JPEG under a fixed external storage
 * folder.
 */
package com.brataren.activitys.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class InputManager {

    /**
     * Static, so it holds the last activity passed to init for as long as the class stays loaded.
     */
    private static Activity mactivity;// 调用的activity

    public static final int REQUEST_CODE_CAMERA = 100;//相机回调
    public static final int REQUEST_CODE_VIDEO = 300;//选择视频回调
    public static final int REQUEST_CODE_TAKE_VIDEO = 400;//拍摄视频回调
    public static final int REQUEST_CODE_PICTRUE = 500;//选择图片回调
    private static InputManager manager;

    public static Uri fileUri;

    public static InputManager init(Activity activityk) {
        mactivity = activityk;
        if (manager == null) {
            manager = new InputManager();
        }
        return manager;
    }

    /**
     * Writes the bitmap as a quality-50 JPEG into "samplephotos" under the external storage root,
     * named by the current epoch milliseconds, and returns its absolute path, or null on any
     * IOException.
     */
    public static String saveBitmap(Bitmap mBitmap) {

        String path = Environment.getExternalStorageDirectory()
                .getPath()+"/samplephotos/";
        File myCaptureFile = null;
        try {
            myCaptureFile = new File(path+ System.currentTimeMillis() + ".jpg");
            // A fresh millisecond name normally does not exist yet, so this branch creates the
            // parent folders and an empty file before the stream opens it.
            if(!myCaptureFile.exists()){
                myCaptureFile.getParentFile().mkdirs();
                myCaptureFile.createNewFile();
            }

            FileOutputStream bos = new FileOutputStream(myCaptureFile);
            try {
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
                bos.flush();
            } finally {
                bos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return myCaptureFile.getAbsolutePath();
    }

    /**
     * 使用相机拍摄
     */
    public void getCameta() {

        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

        // This path is only logged; the camera writes its output to the media store Uri created
        // below.
        String filename = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/path/test.jpg";
        MyLogUtil.showLog("1错误" + filename);

        String photoTime = "takePhoto" + System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, photoTime);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, photoTime + ".jpeg");
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        // Inserts an image row into the shared media store and gets back its content Uri for the
        // camera app to write into; the title and display name share a "takePhoto" plus
        // milliseconds stem.
        Uri uri = mactivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Kept in a static field so onGetPicture can query this Uri when the result intent carries
        // no data.
        fileUri = uri;

        MyLogUtil.showLog("2错误" + fileUri.getPath());

        //将存放路径传给相机
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        MyLogUtil.showLog("3错误" + filename);

        //调用相机
        mactivity.startActivityForResult(intent,
                REQUEST_CODE_CAMERA);

    }

    /*
     * 选择图片
     */
    public void getPicture() {

        // This file Uri only serves as intent data on the older path, and onGetPicture falls back
        // to it when the result Uri is null.
        fileUri = Uri.fromFile(new File(Environment
                .getExternalStorageDirectory() + "/temp.jpg"));

        Intent intent = new Intent(Intent.ACTION_PICK, fileUri);
        // Below API 19 the intent switches to GET_CONTENT with a MIME type, while on 19 and above
        // a new PICK intent over the external images collection replaces it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {// 4.4以前

            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/jpg,image/png");
        } else {// 4.4及以上
            intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/jpg,image/png");
        }

        mactivity.startActivityForResult(intent, REQUEST_CODE_PICTRUE);

    }

    /*
    *录制视频
    */

    public void getTakeVideo() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // readme:设置视频质量0~1（低->高）
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        // readme:视频时长,单位秒
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);
        mactivity.startActivityForResult(intent, REQUEST_CODE_TAKE_VIDEO);
    }

    /*
    *   Uri转成图片文件路径
    * */

    public String onGetPicture(Uri uri) {

        // Queries the DATA path column and returns the first row whose path ends in jpeg, png or
        // jpg, showing a toast for each row that does not match; it returns null when nothing
        // matches or when both the argument and fileUri are null.
        if (uri == null) {
            uri = fileUri;
        }

        if (uri != null) {
            String filename = null;

            String[] projection = { MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.SIZE };
            Cursor cursor = mactivity.getContentResolver().query(uri, projection, null,
                    null, null);
            while (cursor.moveToNext()) {
                filename = cursor.getString(0);

                // The suffix test is case-sensitive, so a path ending in ".JPG" is rejected.
                if (filename != null && (filename.endsWith("jpeg") || filename.endsWith("png")
                        || filename.endsWith("jpg"))) {

                    MyLogUtil.showLog("信息条数" + cursor.getColumnNames().length);
                    MyLogUtil.showLog("1信息" + filename);
                    cursor.close();
                    return filename;
                }
                Toast.makeText(mactivity, "选择的图片格式错误", Toast.LENGTH_SHORT)
                        .show();
            }
            cursor.close();

        }
        return null;
    }

    /*
    *获取视频 选择的数据
    */
    public void onGetVideo(Intent data) {
        // Only logs the queried columns of each row and returns nothing to the caller.
        if (data != null) {
            Uri uri = data.getData();
            String[] projection = { MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.TITLE,
                    MediaStore.Video.VideoColumns.WIDTH,
                    MediaStore.Video.VideoColumns.HEIGHT,
                    MediaStore.Video.VideoColumns.DURATION,
                    MediaStore.Audio.Media._ID };
            Cursor cursor = mactivity.getContentResolver().query(uri, projection, null,
                    null, null);
            while (cursor.moveToNext()) {

                MyLogUtil.showLog("信息条数" + cursor.getColumnNames().length);
                MyLogUtil.showLog("信息" + cursor.getString(0));
                MyLogUtil.showLog("信息" + cursor.getString(1));
                MyLogUtil.showLog("信息" + cursor.getString(2));
                MyLogUtil.showLog("信息" + cursor.getString(3));
                MyLogUtil.showLog("信息" + cursor.getString(4));
                MyLogUtil.showLog("信息" + cursor.getString(5));

            }
            cursor.close();
        }

    }



}
