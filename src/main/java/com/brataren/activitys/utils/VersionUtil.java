package com.brataren.activitys.utils;

public class VersionUtil {

    /**
     * 把9.4.3转成9004003
     */
    public static double VersionToInt(String version) {
        String[] str = version.split("\\.");
        int index = str.length - 1;
        double value = 0;
        // Each segment is weighted by a power of 1000 from the right, so segments up to 999 keep
        // their order: "9.4.3" gives 3 + 4*1000 + 9*1000000 = 9004003.
        for (int i = index; i >= 0; i--) {
            value += Double.parseDouble(str[i]) * Math.pow(1000, index - i);
        }
        MyLogUtil.showLog("转换版本号原始数据" + version + "转换版本号" + value);
        return value;
    }
}
