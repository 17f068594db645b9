package com.brataren.activitys.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Money helpers for the price strings the server sends, and the MD5 used to sign requests.
 * Prices are computed with BigDecimal, so "19.9" - "5" gives exactly "14.90", not 14.899999.
 * A null, empty or non-numeric price counts as 0; rounding is half up.
 */
public class MathUtils {

    /**
     * 保留一位小数，例如 "19.96" -> "20.0"，"8" -> "8.0"
     */
    public static String formatTo1Decimal(String value) {
        return toDecimal(value).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 保留两位小数，例如 "3.456" -> "3.46"，"" -> "0.00"
     */
    public static String formatTo2Decimal(String value) {
        return toDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 减法 a - b，保留两位小数，例如 ("19.9", "5") -> "14.90"
     */
    public static String MathSub(String a, String b) {
        return toDecimal(a).subtract(toDecimal(b)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 减法 a - b，保留一位小数，例如 ("39.9", "10") -> "29.9"
     */
    public static String MathSub1Decimal(String a, String b) {
        return toDecimal(a).subtract(toDecimal(b)).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * MD5 of the UTF-8 bytes of str, as 32 lowercase hex characters. A null str is hashed as "".
     */
    public static String MD5(String str) {
        if (str == null) {
            str = "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                int v = b & 0xff;
                if (v < 0x10) {
                    sb.append('0');
                }
                sb.append(Integer.toHexString(v));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform, Android included, must provide MD5.
            MyLogUtil.showLog("MD5出错" + e.toString());
            return "";
        }
    }

    private static BigDecimal toDecimal(String value) {
        if (value == null) {
            return BigDecimal.ZERO;
        }
        String trimmed = value.trim();
        if (trimmed.isEmpty()) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(trimmed);
        } catch (NumberFormatException e) {
            MyLogUtil.showLog("价格格式错误 " + value);
            return BigDecimal.ZERO;
        }
    }
}
