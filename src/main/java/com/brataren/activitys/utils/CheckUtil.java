package com.brataren.activitys.utils;

import java.util.regex.Pattern;

/**
 * Format checks of what the user types: mainland mobile number, e-mail, password, user name.
 */
public class CheckUtil {

    /** 11 digits starting with 1 and a second digit 3 to 9, e.g. "13812345678". */
    public static boolean check_mobile(String mobile) {
        return mobile != null && Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }

    public static boolean check_email(String email) {
        return email != null && Pattern.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$", email);
    }

    /** 6 to 11 characters, no spaces. */
    public static boolean check_password(String password) {
        return password != null && Pattern.matches("^\\S{6,11}$", password);
    }

    /** Letters, digits, underscores and Chinese characters only, and not digits alone. */
    public static boolean check_username(String username) {
        return username != null && Pattern.matches("^[A-Za-z0-9_\\u4e00-\\u9fa5]+$", username)
                && !Pattern.matches("^\\d+$", username);
    }
}
