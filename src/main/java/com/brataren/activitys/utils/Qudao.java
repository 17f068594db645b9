/*
 * Groups public string constants with no behavior; callers use the values as plain strings.
 */
package com.brataren.activitys.utils;

public class Qudao {
	public static final String BAIDU = "BAIDU";// 百度
	/**
	 * PP, LESHI and VIVO hold the same string, so a value equal to it matches all three.
	 */
	public static final String PP = "VIVO";// pp
	public static final String SANLIULING = "360";// 360
	public static final String XIAOMI = "xiaomi";// 小米
	public static final String YINGYONGBAO = "YINGYONGBAO";// 应用宝
	public static final String LESHI = "VIVO";// 乐视
	public static final String MEIZU = "MEIZU";// 魅族
	public static final String OPPO = "OPPO";// OPPO
	public static final String VIVO = "VIVO";// VIVO
	public static final String LIANXIANG = "LIANXIANG";// 联想
	public static final String HUAWEI = "HUAWEI";// 华为
}
