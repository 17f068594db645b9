package com.brataren.activitys.widget;

import android.content.Context;

import com.brataren.activitys.utils.LoginUtil;

/**
 * Tells whether a user is signed in to the app, that is whether it holds an access token.
 */
public class LoginChecker {

    public static boolean isLoggedIn(Context context) {
        return LoginUtil.isLogin();
    }
}
