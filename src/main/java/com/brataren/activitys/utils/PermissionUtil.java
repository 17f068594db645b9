/*
 * Checks and requests Android runtime permissions, both through an instance bound to the
 * application context and through static helpers that take an Activity.
 */
package com.brataren.activitys.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 权限 判断类
 */
public class PermissionUtil {
	private final Context mContext;

	public PermissionUtil(Context context) {
		// Keeps the application context rather than the caller's, so the instance does not hold an
		// Activity.
		mContext = context.getApplicationContext();
	}

	/**
	 * 判断是否缺少权限
	 *
	 * @param permission
	 * @return
	 */
	private boolean lacksPermission(String permission) {
		MyLogUtil.showLog("判断缺少权限");
		return ContextCompat.checkSelfPermission(mContext, permission) ==
				PackageManager.PERMISSION_DENIED;
	}
	/**
	 * Returns true on the first denied permission; an empty argument list returns false.
	 */
	public boolean lacksPermissions(String... permissions) {
		for (String permission : permissions) {
			if (lacksPermission(permission)) {
				return true;
			}
		}
		return false;
	}
	/**
	 * 获取权限
	 */
	public static void getPermission (Activity activity,String... permission) {
		// Uses request code 1, so the Activity's permission result handler must expect that code.
		ActivityCompat.requestPermissions(activity,permission,1);
	}
	//判断是否所有权限都有
	public static boolean hasePermission(Activity activity,String... permission) {
		// Below API 23 permissions are granted at install, so the loop is skipped and true is
		// returned; an empty list also returns true.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			for (int i = 0; i < permission.length;i++){
				if (ContextCompat.checkSelfPermission(activity, permission[i])
						!= PackageManager.PERMISSION_GRANTED) {
					return false;
				}
			}
		}
		return true;
	}
}
