package com.brataren.activitys.utils;

public class VersionUtil {

    /**
     * 把9.4.3转成943
     */
    public static double VersionToInt(String version) {
        String[] str = version.split("\\.");
        int index = str.length - 1;
        double value = 0;
        // Each segment is weighted by a power of ten from the right: "9.4.3" gives 3 + 4*10 +
        // 9*100 = 943.
        for (int i = index; i >= 0; i--) {
            value += Double.parseDouble(str[i]) * Math.pow(10, index - i);
        }
        MyLogUtil.showLog("转换版本号原始数据" + version + "转换版本号" + value);
        return value;
    }
}
