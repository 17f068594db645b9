/*
 * Saves the first bitmap passed to execute as a JPEG under zhemai/pic on external storage, named
 * by the current timestamp, and then asks the media scanner to index it. doInBackground sets
 * myresult to a success text, a no-permission text or leaves the failure default. onPostExecute
 * then toasts it and turns off the ImageView's drawing cache.
 */
package com.brataren.activitys.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SaveImageUtils extends AsyncTask<Bitmap, Void, String> {
	private String success;
	/**
	 * This default is returned whenever an exception skips the assignments in doInBackground.
	 */
	private String myresult = "保存失败";
	ImageView mImageView;
	Activity mActivity;

	public SaveImageUtils(Activity context, ImageView imageview, String suc) {
		this.mImageView = imageview;
		this.mActivity = context;
		this.success = suc;
		if (context == null) {
			MyLogUtil.showLog("activity为空3");
		}

	}

	// 检查权限读写
	public boolean isGrantExternalRW(Activity activity) {
		// When the permission is missing, it is requested and false is returned at once, so that
		// run reports no permission and a later run must retry. Below API 23 this always returns
		// true.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

			activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

			return false;
		}

		return true;
	}

	@Override
	protected String doInBackground(Bitmap... arg0) {
		try {
			if (this.isGrantExternalRW(this.mActivity)) {
				String path = Environment.getExternalStorageDirectory()
						.toString() + "/zhemai/pic/";
				File dir = new File(path);
				Date date = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
				// Names have one-second resolution, so two saves in the same second target the
				// same file.
				String filename = sdf.format(date) + ".jpg";
				if (!dir.exists()) {
					dir.mkdirs();
				}
				File ger = new File(dir.getAbsolutePath(), filename);
				FileOutputStream fout = new FileOutputStream(ger);
				try {
					arg0[0].compress(Bitmap.CompressFormat.JPEG, 100, fout);
					fout.flush();
				} finally {
					fout.close();
				}
				
				MyLogUtil.showLog("图片路径"+ path+filename);
				
				
				// Without this scan the new file may not appear in gallery apps until the storage
				// is rescanned.
				MediaScannerConnection.scanFile(mActivity, new String[]{path+filename},
						null, null);
				if (success != null) {
					myresult = success;
				} else {
					myresult = "保存图片成功";
				}
			} else {
				myresult = "APP没有读写权限";
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return myresult;

	}

	@Override
	protected void onPostExecute(String result) {
		if (mActivity != null) {
			// Shows the field myresult, which holds the same text that doInBackground returned as
			// result.
			Toast.makeText(mActivity, myresult, Toast.LENGTH_SHORT).show();
		}
		if (mImageView != null) {
			mImageView.setDrawingCacheEnabled(false);
		}
	}
}
