/*
 * Logs messages at error level under one fixed tag, prefixed by the constructor's label.
 */
package com.brataren.activitys.test;

import android.util.Log;

/**
 * 在很多的文件中都会创建这个类来实现打印功能
 *
 */
public class Test {
	private static final String TAG="测试信息";
	private String add;
	public Test(String add){
		this.add=add;
	}
	public void showLog(String str){
		Log.e(TAG, add+"--"+str);
	}
}
