/*
 * Pulls single parameter values out of URL query strings by plain splitting on "?", "&" and "=",
 * with no URL decoding, and also cuts bracketed text from a message. The two URL methods swallow
 * every exception and fall back to the string "0". So for null, malformed or parameter-free input,
 * callers get "0" rather than an error.
 */
package com.brataren.activitys.utils;

public class UrlUtil {
    public static String getBuyParam(String url){
        try {
            String[] split = url.split("\\?");
            for (int i = 0 ; i<split.length;i++){
                if (split[i].contains("id")){
                    String[] split1 = split[i].split("&");
                    for (int j = 0 ; j<split1.length ;j++ ){
                        if (split1[j].contains("id")){
                            String[] split2 = split1[j].split("=");
                            if (split2[0].equals("id")){
                                return  split2[1];
                            }else {
                                MyLogUtil.showLog("连接里面无id+++");
                            }
                        }else{
                            MyLogUtil.showLog("连接里面无id");
                        }
                    }
                }
            }
        }catch (Exception e){

        }
        return "0";
    }

    /**
     * Returns the text from the first "【" up to, but not including, the first "】" after it. For example,
     * "复制【abc】打开" gives "【abc". If either bracket is missing, the input comes back unchanged.
     */
    public static String getTaoBaoParamter(String alert) {
        // The check also requires a "】" after the first "【", so "】x【" comes back unchanged; a null
        // alert is not caught here and throws NullPointerException.
        if (alert.contains("【") && alert.indexOf("】", alert.indexOf("【")) >= 0) {
            return alert.substring(alert.indexOf("【"), alert.indexOf("】", alert.indexOf("【")));
        }
        return alert;
    }

    /**
     * Reads only the text between the first and second "?". If that text mentions buyParam
     * anywhere, only the buyParam branch runs, and itemId is never checked, even when no exact
     * buyParam key exists. Example: buyParam=123_1,456_2 gives "123,456", keeping the part of each
     * comma item before "_". An itemId=9 pair is returned as is.
     */
    public static String getnumidBuyParamer(String url){
        String id = "0";
        try {
            String[] split = url.split("\\?");
            if (split[1].contains("buyParam")){
                String[] split1 = split[1].split("&");
                for (int j = 0 ; j<split1.length ;j++ ){
                    if (split1[j].contains("buyParam")){
                        String[] split2 = split1[j].split("=");
                        if (split2[0].equals("buyParam")){
                            id = split2[1];
                            if (id.contains(",")){
                                StringBuffer stringBuffer = new StringBuffer();
                                String[] split3 = id.split(",");
                                for (int a = 0; a<split3.length;a++){
                                    if (a != 0){
                                        stringBuffer.append("," + split3[a].split("_")[0]);
                                    }else {
                                        stringBuffer.append(split3[a].split("_")[0]);
                                    }
                                }
                                id = stringBuffer.toString();
                            }else {
                                id = id.split("_")[0];
                            }
                            return  id;
                        }else {
                            MyLogUtil.showLog("连接里面无id+++");
                        }
                    }else{
                        MyLogUtil.showLog("连接里面无id");
                    }
                }
            }else if (split[1].contains("itemId")){
                String[] split1 = split[1].split("&");
                for (int j = 0 ; j<split1.length ;j++ ){
                    if (split1[j].contains("itemId")){
                        String[] split2 = split1[j].split("=");
                        if (split2[0].equals("itemId")){
                            return  split2[1];
                        }else {
                            MyLogUtil.showLog("连接里面无id+++");
                        }
                    }else{
                        MyLogUtil.showLog("连接里面无id");
                    }
                }
            }
        }catch (Exception e){

        }
        return id;
    }
}
