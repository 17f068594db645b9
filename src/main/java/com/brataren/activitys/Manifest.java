/*
 * Declares the app's custom permission name as a string constant.
 */
package com.brataren.activitys;

public final class Manifest {
	 public static final class permission {
	        public static final String JPUSH_MESSAGE="com.brataren.activitys.permission.JPUSH_MESSAGE";
	    }
}
