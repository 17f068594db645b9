package com.brataren.activitys.utils;

/**
 * Des：权限回调接口
 */

public interface PermissionInterface {

    //权限请求成功(包含失败后又成功)
    void requestPermissionsSuccess();

    //权限请求失败(仅限失败)
    void requestPermissionsFail();

    //设置请求的权限Tag
    String[] getPermissions();

    //设置请求权限的requestCode
    int getPermissionsRequestCode();
}
