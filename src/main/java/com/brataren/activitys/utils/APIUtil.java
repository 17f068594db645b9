/*
 * Builds signed HTTP request URLs and bodies: business parameters become key+value strings, are
 * joined with "appkey"+key and "timestamp"+seconds, sorted, concatenated, wrapped on both ends by
 * a secret, URL-encoded and hashed with MathUtils.MD5. The request builders add the fixed fields
 * v, va and i either to the query map (GET) or to the body (POST), call one of the initSign
 * variants, then write timestamp, sign and appkey beside the parameters in a RequestBean.
 * siginGetURL and siginH5URL sign an existing GET URL by parsing its query instead of taking a
 * map. The static idfa, userid and nickname fields are shared state that initRequestUrL(String,
 * Map, Map) copies into every request, so they need setting before that call. Each signer reads
 * the clock itself, so sign[0] and sign[1] from one call must be sent together.
 */
package com.brataren.activitys.utils;

import com.alibaba.fastjson.JSON;
import com.brataren.activitys.data.RequestBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless apart from the three public static fields at the end; every method is static and each
 * signing call returns a fresh two-element array of timestamp then signature.
 */
public class APIUtil {
    /**
     * 签名算法
     * 请在需要签名的接口数据参数、header字段加入下面方法中的公共参数，然后执行方法中的算法生成数字签名sign和发送给服务器的时间戳timestamp, 客户端提交时在提交的数据中需要包含v、va和i  三个字段以及sign、timestamp和appkey
     *
     */

    private static final String APP_KEY = "YOUR_APP_KEY";
    /**
     * Only ever concatenated around the sorted string before hashing; it is never written into a
     * URL or body.
     */
    private static final String APP_SECRET = "YOUR_APP_SECRET";
    /**
     * Used only by siginH5URL and initH5Sign, which sign with this key pair instead of
     * APP_KEY/APP_SECRET.
     */
    private static final String H5_APP_KEY = "YOUR_H5_APP_KEY";
    private static final String H5_APP_SECRET = "YOUR_H5_APP_SECRET";

    /**
     * 获取当前系统时间戳 timestamp（秒）
     */
    private static String getNowTime() {
        // Integer division truncates milliseconds to whole seconds, e.g. 12345678 ms gives
        // "12345"; every signer calls this once and reuses the value for both the signed string
        // and sign[0].
        String round_s = null;
        Date date = new Date(System.currentTimeMillis());
        long round = date.getTime();
        round = round / 1000;
        round_s = Long.toString(round);
        return round_s;
    }

    /** The value URL-encoded as UTF-8 for a query string; null gives "null", as string joining does. */
    public static String encodeUrlValue(String value) {
        try {
            // String.valueOf turns null into "null" before encoding, so the query shows the text
            // null; spaces become '+', e.g. "a b" gives "a+b".
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this raw fallback is not
            // expected to run.
            return value;
        }
    }

    /**
     * 过滤掉不参与签名的键，并把每个键和值拼接在一起
     *
     * @param map 业务参数
     * @param noSign 不参与签名的键，可为null
     */
    private static String[] infilter(Map<String, String> map, String noSign) {
        // Each entry becomes key and value joined with no separator, e.g. {"page":"2"} gives
        // "page2"; a null key or value throws NullPointerException at toString, so maps passed
        // here must hold no nulls.
        Iterator<Entry<String, String>> iterator = map.entrySet().iterator();
        List<String> list = new ArrayList<String>();
        while (iterator.hasNext()) {
            Entry<String, String> entry = iterator.next();
            Object key = entry.getKey();


            Object value = entry.getValue();
            // With a non-null noSign, only the entry whose key equals it exactly is dropped; a
            // null noSign keeps every entry.
            if (noSign != null) {
                if (!key.toString().equals(noSign)) {
                    list.add(key.toString() + value.toString());
                }
            } else {
                list.add(key.toString() + value.toString());
            }
        }
        // The array follows the map's iteration order, which carries no meaning because every
        // caller sorts it afterwards.
        String temp[] = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            temp[i] = list.get(i);
        }
        return temp;
    }

    /***
     * @param map 业务参数
     * @return 时间戳和签名
     */
    public static String[] initSign(Map<String, String> map) {
        // Passing null keeps every entry, so all business fields, including v, va and i added by
        // the builders, are covered by the signature.
        String[] pieces = infilter(map, null);
        // Two extra slots hold the common pieces "appkey"+APP_KEY and "timestamp"+seconds, which
        // are appended after the business pieces.
        String[] instr = new String[pieces.length + 2];
        String sign[] = new String[2];
        String timestamp = getNowTime();
        // The same timestamp string is both signed here and returned to the caller, who must send
        // it unchanged as the timestamp parameter.
        sign[0] = timestamp;

        for (int i = 0; i < pieces.length; i++) {
            MyLogUtil.showLog("业务参数" + pieces[i]);
            instr[i] = pieces[i];
        }

        //业务加公共排序
        instr[pieces.length] = "appkey" + APP_KEY;
        instr[pieces.length + 1] = "timestamp" + sign[0];

        // String natural order compares UTF-16 code units, so uppercase sorts before lowercase;
        // e.g. pieces "v9.0.0", "i1", "appkeyK", "timestampT" sort to "appkeyK", "i1",
        // "timestampT", "v9.0.0" and are joined in that order.
        Arrays.sort(instr);//排序

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < instr.length; i++) {
            sb.append(instr[i]);
        }

        // The secret is placed on both sides of the joined pieces, so the hash input is secret +
        // sorted pieces + secret.
        String str = APP_SECRET + sb.toString() + APP_SECRET;
        try {//sign参!数值URL编码两次！
            // Encoded twice: a space becomes "+" on the first pass and "%2B" on the second, and
            // any '%' produced by the first pass becomes "%25"; the other initSign variants encode
            // only once, so they produce different hashes for the same input.
            String urlEncode = java.net.URLEncoder.encode(java.net.URLEncoder.encode(str, "UTF-8"), "UTF-8");
            sign[1] = MathUtils.MD5(urlEncode);
            MyLogUtil.showLog("sign未加密URLDecoder------->" + java.net.URLEncoder.encode(sb.toString(), "UTF-8"));
            MyLogUtil.showLog("sign未加密Encode------->" + java.net.URLEncoder.encode(java.net.URLEncoder.encode(sb.toString(), "UTF-8"), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            MyLogUtil.showLog("URLEncoder失败------>" + e.toString());
            // If encoding fails the unencoded string is hashed instead, so the signature still
            // fills sign[1].
            sign[1] = MathUtils.MD5(str);
            e.printStackTrace();
        }
        MyLogUtil.showLog("sign未加密------>" + sb.toString());
        return sign;
    }

    /***
     * @param map 业务参数
     * @return 时间戳和签名
     */
    public static String[] initSign(JSONObject map) {
        // Same sort, join and secret-wrap as the Map overload, but fed from a JSONObject's keys
        // and values and URL-encoded only once before hashing.
        String temp[] = null;
        Iterator<String> iterator = map.keys();
        temp = new String[map.length()];
        int i = 0;
        while (iterator.hasNext()) {
            try {
                String key = iterator.next();
                // i advances only after a successful read, so the pieces fill the array in order
                // from index 0.
                temp[i] = key + map.getString(key);
                i++;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String[] instr = new String[temp.length + 2];
        String sign[] = new String[2];
        String timestamp = getNowTime();
        sign[0] = timestamp;

        for (int j = 0; j < temp.length; j++) {
            instr[j] = temp[j];
        }
        //业务加公共排序
        instr[temp.length] = "appkey" + APP_KEY;
        instr[temp.length + 1] = "timestamp" + sign[0];

        Arrays.sort(instr);//排序

        StringBuffer sb = new StringBuffer();
        for (int j = 0; j < instr.length; j++) {
            sb.append(instr[j]);
        }

        String str = APP_SECRET + sb.toString() + APP_SECRET;
        try {//sign参数值URL编码一次
            // A single encoding pass, unlike initSign(Map), which encodes twice.
            String urlEncode = java.net.URLEncoder.encode(str, "UTF-8");
            sign[1] = MathUtils.MD5(urlEncode);
            MyLogUtil.showLog("sign未加密Encode------->" + java.net.URLEncoder.encode(sb.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sign;
    }

    /***
     * @param map 业务参数
     * @param noSign 不参与签名的键
     * @return 时间戳和签名
     */
    public static String[] initSignNoSign(Map<String, String> map, String noSign) {
        // The noSign key is left out of the signed string only; callers still send that field, so
        // it can change without changing the signature.
        String[] pieces = infilter(map, noSign);
        String[] instr = new String[pieces.length + 2];
        String sign[] = new String[2];
        String timestamp = getNowTime();
        sign[0] = timestamp;
        for (int i = 0; i < pieces.length; i++) {
            MyLogUtil.showLog("业务参数" + pieces[i]);
            instr[i] = pieces[i];
        }
        //业务加公共排序
        instr[pieces.length] = "appkey" + APP_KEY;
        instr[pieces.length + 1] = "timestamp" + sign[0];
        Arrays.sort(instr);//排序
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < instr.length; i++) {
            sb.append(instr[i]);
        }
        String str = APP_SECRET + sb.toString() + APP_SECRET;
        //sign参数值URL编码一次
        try {
            // Encoded once before hashing, matching initSign(JSONObject) rather than the double
            // encoding of initSign(Map).
            String urlEncode = java.net.URLEncoder.encode(str, "UTF-8");
            MyLogUtil.showLog("encode后的值"+java.net.URLEncoder.encode(sb.toString(), "UTF-8"));
            sign[1] = MathUtils.MD5(urlEncode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // On encoding failure the raw wrapped string is hashed instead.
            sign[1] = MathUtils.MD5(str);
        }
        MyLogUtil.showLog("sign未加密" + sb.toString());
        return sign;
    }

    /**
     * Takes pieces already joined as key+value, as siginGetURL builds them, and otherwise sorts,
     * wraps, encodes once and hashes like the map signers.
     */
    public static String[] initSignFromArray(String[] pramaters) {
        String sign[] = new String[2];
        String timestamp = getNowTime();
        sign[0] = timestamp;
        String[] instr = null;
        // A null array signs only the two common pieces, "appkey"+APP_KEY and "timestamp"+seconds.
        if (pramaters != null) {
            instr = new String[pramaters.length + 2];
            for (int i = 0; i < pramaters.length; i++) {
                MyLogUtil.showLog("业务参数" + pramaters[i]);
                instr[i] = pramaters[i];
            }
            //业务加公共排序
            instr[pramaters.length] = "appkey" + APP_KEY;
            instr[pramaters.length + 1] = "timestamp" + sign[0];
        } else {
            instr = new String[]{"appkey" + APP_KEY, "timestamp" + sign[0]};
        }
        Arrays.sort(instr);//排序
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < instr.length; i++) {
            sb.append(instr[i]);
        }
        String str = APP_SECRET + sb.toString() + APP_SECRET;
        //sign参数值URL编码一次
        try {
            // If encoding fails, str keeps its raw value and that is what MathUtils.MD5 hashes.
            str = java.net.URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        sign[1] = MathUtils.MD5(str);
        MyLogUtil.showLog("sign未加密" + sb.toString());
        return sign;
    }

    /***
     *
     * @param url  请求地址
     * @param urlParameter 地址拼接参数
     * @param bodyParameter post请求参数
     */
    public static RequestBean initRequestUrL(String url, Map<String, String> urlParameter, Map<String, String> bodyParameter) {
        // Mutates the caller's maps. In the POST branch, urlParameter, including nickname, userid,
        // idfa and "_ajax_=1", is appended to the URL unsigned, so url must end in '?' or '&'.
        RequestBean bean = new RequestBean();
        if (urlParameter == null) {
            urlParameter = new HashMap<String, String>();
        }
        //公共参数
        urlParameter.put("nickname", nickname);
        urlParameter.put("userid", userid);
        urlParameter.put("idfa", idfa);
        urlParameter.put("_ajax_", "1");

        // A non-null body map selects POST; the body then carries the signature, and the URL map
        // is only appended as a plain query.
        if (bodyParameter != null) {//post模式  业务参数放在请求body

            bodyParameter.put("v", "9.0.0");
            bodyParameter.put("va", "10.5.0");
            bodyParameter.put("i", "1");
            // Signing must come before putting timestamp, sign and appkey; putting them first
            // would add extra "timestamp…" and "sign…" pieces to the signed string, and the hash
            // would differ.
            String[] sign = initSign(bodyParameter);//签名
            bodyParameter.put("timestamp", sign[0]);
            bodyParameter.put("sign", sign[1]);
            bodyParameter.put("appkey", APP_KEY);
            // The JSON body holds every entry, including v, va, i, timestamp, sign and appkey,
            // with string values.
            Iterator<Entry<String, String>> iterator = bodyParameter.entrySet().iterator();
            JSONObject mJSONObject = new JSONObject();
            while (iterator.hasNext()) {
                Entry<String, String> entry = iterator.next();
                Object key = entry.getKey();
                Object value = entry.getValue();
                try {
                    mJSONObject.put(key.toString(), value.toString());
                } catch (JSONException e) {
                    MyLogUtil.showLog("post请求参数json化异常"+e.toString());
                    e.printStackTrace();
                }
            }
            String query = "";
            for (Entry<String, String> entry : urlParameter.entrySet()) {
                // Pairs are joined with '&' and only the first gets no separator, e.g.
                // {"_ajax_":"1","i":"x"} gives "_ajax_=1&i=x" (map order varies).
                query = query + (query.isEmpty() ? "" : "&") + entry.getKey() + "=" + encodeUrlValue(entry.getValue());
            }
            bean.setUrl(url + query);
            bean.setBodyParameter(mJSONObject);
            MyLogUtil.showLog("请求body---->" + mJSONObject.toString());

        } else {

            // Values go into the URL URL-encoded, while the signature covers the raw text.
            urlParameter.put("v", "9.0.0");
            urlParameter.put("va", "10.5.0");
            urlParameter.put("i", "1");

            Iterator<Entry<String, String>> iterator = urlParameter.entrySet().iterator();
            // Signing only reads the map, so the iterator taken just before stays valid; the
            // signature covers nickname, userid, idfa, _ajax_, v, va and i as raw text.
            String[] sign = initSign(urlParameter);//签名
            // The first pair is appended with no separator, so url must already end in '?' or '&'.
            boolean first = false;
            while (iterator.hasNext()) {
                Entry<String, String> entry = iterator.next();
                Object key = entry.getKey();
                Object value = entry.getValue();
                if (!first) {
                    url = url + key + "=" + encodeUrlValue(value.toString());
                    first = true;
                } else {
                    url = url + "&" + key + "=" + encodeUrlValue(value.toString());
                }
            }
            // The map always holds at least seven entries here, so these common fields always
            // follow an existing pair after a '&'.
            url = url + "&timestamp=" + sign[0] + "&sign=" + sign[1] + "&appkey=" + APP_KEY;
            MyLogUtil.showLog("url---->" + url);
            bean.setUrl(url);
        }
        return bean;
    }


    /**
     * Like initRequestUrL but adds no nickname, userid, idfa or _ajax_ to the map; in the POST
     * branch urlParameter is ignored and only the literal "_ajax_=1" is appended to url.
     */
    public static RequestBean initRequestUrLNoAjax(String url, Map<String, String> urlParameter, Map<String, String> bodyParameter) {
        RequestBean bean = new RequestBean();
        if (urlParameter == null) {
            urlParameter = new HashMap<String, String>();
        }
        if (bodyParameter != null) {//post模式  业务参数放在请求body

            bodyParameter.put("v", "9.0.0");
            bodyParameter.put("va", "10.5.0");
            bodyParameter.put("i", "1");
            String[] sign = initSign(bodyParameter);//签名
            bodyParameter.put("timestamp", sign[0]);
            bodyParameter.put("sign", sign[1]);
            bodyParameter.put("appkey", APP_KEY);
            Iterator<Entry<String, String>> iterator = bodyParameter.entrySet().iterator();
            JSONObject mJSONObject = new JSONObject();
            while (iterator.hasNext()) {
                Entry<String, String> entry = iterator.next();
                Object key = entry.getKey();
                Object value = entry.getValue();
                try {
                    mJSONObject.put(key.toString(), value.toString());
                } catch (JSONException e) {
                    MyLogUtil.showLog("post请求参数json化异常"+e.toString());
                    e.printStackTrace();
                }
            }

            // Appended directly, so url must end in '?' or '&'.
            bean.setUrl(url + "_ajax_=" + "1");
            bean.setBodyParameter(mJSONObject);
            MyLogUtil.showLog("请求body---->" + mJSONObject.toString());

        } else {

            // In the GET branch the signed map holds only the caller's entries plus v, va and i.
            urlParameter.put("v", "9.0.0");
            urlParameter.put("va", "10.5.0");
            urlParameter.put("i", "1");

            Iterator<Entry<String, String>> iterator = urlParameter.entrySet().iterator();
            String[] sign = initSign(urlParameter);//签名
            boolean first = false;
            while (iterator.hasNext()) {
                Entry<String, String> entry = iterator.next();
                Object key = entry.getKey();
                Object value = entry.getValue();
                if (!first) {
                    url = url + key + "=" + encodeUrlValue(value.toString());
                    first = true;
                } else {
                    url = url + "&" + key + "=" + encodeUrlValue(value.toString());
                }
            }
            url = url + "&timestamp=" + sign[0] + "&sign=" + sign[1] + "&appkey=" + APP_KEY;
            MyLogUtil.showLog("url---->" + url);
            bean.setUrl(url);
        }
        return bean;
    }

    /**
     * noSignKey is excluded from the signature only in the POST branch; the GET branch signs every
     * query field with initSign.
     */
    public static RequestBean initRequestUrLNoSign(String url, Map<String, String> urlParameter, Map<String, String> bodyParameter, String noSignKey) {
        RequestBean bean = new RequestBean();
        if (urlParameter == null) {
            urlParameter = new HashMap<String, String>();
        }
        // This entry only reaches the URL in the GET branch; the POST branch appends "_ajax_=1"
        // literally instead.
        urlParameter.put("_ajax_", "1");

        if (bodyParameter != null) {//post模式  业务参数放在请求body

            bodyParameter.put("v", "9.0.0");
            bodyParameter.put("va", "10.5.0");
            bodyParameter.put("i", "1");
            // The signature is computed over raw values, while the body loop below stores each
            // value URL-encoded, e.g. "a b" is signed as "a b" but sent as "a+b".
            String[] sign = initSignNoSign(bodyParameter, noSignKey);//签名
            bodyParameter.put("timestamp", sign[0]);
            bodyParameter.put("sign", sign[1]);
            bodyParameter.put("appkey", APP_KEY);
            Iterator<Entry<String, String>> iterator = bodyParameter.entrySet().iterator();
            JSONObject mJSONObject = new JSONObject();
            while (iterator.hasNext()) {
                Entry<String, String> entry = iterator.next();
                Object key = entry.getKey();
                Object value = entry.getValue();
                try {

                    try {
                        //参数值URL编码后放入body
                        mJSONObject.put(key.toString(), URLEncoder.encode(value.toString(), "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        // If encoding fails, the raw value goes into the body instead.
                        mJSONObject.put(key.toString(), value.toString());
                    }

                } catch (JSONException e) {
                    MyLogUtil.showLog("post请求参数json化异常"+e.toString());
                    e.printStackTrace();
                }
            }
            bean.setUrl(url + "_ajax_=" + "1");
            bean.setBodyParameter(mJSONObject);
            MyLogUtil.showLog("请求body---->" + mJSONObject.toString());

        } else {

            urlParameter.put("v", "9.0.0");
            urlParameter.put("va", "10.5.0");
            urlParameter.put("i", "1");

            Iterator<Entry<String, String>> iterator = urlParameter.entrySet().iterator();
            String[] sign = initSign(urlParameter);//签名
            boolean first = false;
            while (iterator.hasNext()) {
                Entry<String, String> entry = iterator.next();
                Object key = entry.getKey();
                Object value = entry.getValue();
                if (!first) {
                    url = url + key + "=" + encodeUrlValue(value.toString());
                    first = true;
                } else {
                    url = url + "&" + key + "=" + encodeUrlValue(value.toString());
                }
            }
            url = url + "&timestamp=" + sign[0] + "&sign=" + sign[1] + "&appkey=" + APP_KEY;
            MyLogUtil.showLog("url---->" + url);
            bean.setUrl(url);
        }
        return bean;
    }

    /**
     * 拼接公共参数，对参数值URL编码并追加签名
     *
     * @param sigginGetURL 要拼接参数的URL
     */
    public static String siginGetURL(String sigginGetURL) {
        // A URL without "http" is prefixed with ConfigManager.getServerUrl() and returned
        // unsigned.
        if (!sigginGetURL.contains("http")) {
            MyLogUtil.showLog("GET连接错误" + sigginGetURL);
            return ConfigManager.getServerUrl() + sigginGetURL;
        } else if (sigginGetURL.contains("taobao") && !sigginGetURL.contains("lm")) {
            MyLogUtil.showLog("淘宝链接" + sigginGetURL);
            return sigginGetURL;
        } else {
            MyLogUtil.showLog("原始---URL" + sigginGetURL);
            String fullURL = null;
            // The separator is chosen so the version fields follow the existing query, e.g. a URL
            // with no '?' gets "?v=9.0.0&i=1&va=10.5.0" appended.
            if (sigginGetURL.endsWith("?") || sigginGetURL.endsWith("&")) {
                fullURL = sigginGetURL + "v=9.0.0" + "&i=1" + "&va=10.5.0";
            } else {
                if (!sigginGetURL.contains("?")) {
                    fullURL = sigginGetURL + "?v=9.0.0" + "&i=1" + "&va=10.5.0";

                } else {
                    fullURL = sigginGetURL + "&v=9.0.0" + "&i=1" + "&va=10.5.0";
                }
            }
            // Everything after the first '?' is treated as the query.
            String[] splits = fullURL.split("\\?", 2);
            MyLogUtil.showLog("拼接后的---URL" + fullURL);
            StringBuffer sb = new StringBuffer();
            // Each rebuilt pair is appended with a leading '&', so the result reads
            // "path?&v=9.0.0&…".
            sb.append(splits[0] + "?");
            String[] pramapters;
            if (splits.length > 1) {
                // Because the version fields were just appended after a '?', the query always
                // holds '&' at this point.
                if (splits[1].contains("&")) {
                    pramapters = splits[1].split("&");
                    for (int i = 0; i < pramapters.length; i++) {
                        try {
                            MyLogUtil.showLog("pramapters--->" + pramapters[i]);
                            // Everything after the first '=' is kept as the value.
                            // A pair with no value is sent as "null" and signed as key+"null".
                            String[] keyAndValue = pramapters[i].split("=", 2);
                            if (keyAndValue.length < 2 || keyAndValue[1].length() == 0) {
                                pramapters[i] = keyAndValue[0] + "null";
                                MyLogUtil.showLog("无参数键值对--->" + pramapters[i]);
                                sb.append("&" + keyAndValue[0] + "=" + URLEncoder.encode("null", "UTF-8"));
                            } else {
                                // The signed piece uses the value as written in the URL, while the
                                // sent value is encoded again, e.g. "q=a%20b" is signed as
                                // "qa%20b" and sent as "q=a%2520b".
                                pramapters[i] = keyAndValue[0] + keyAndValue[1];
                                MyLogUtil.showLog("键值对--->" + pramapters[i]);
                                sb.append("&" + keyAndValue[0] + "=" + URLEncoder.encode(keyAndValue[1], "UTF-8"));
                            }

                        } catch (Exception e) {
                            // A pair that fails to parse stays in the signed array in its original
                            // form but is not appended to the rebuilt URL.
                            pramapters[i] = pramapters[i];
                            MyLogUtil.showLog("siginGetURL连接解析错误" + e.toString());
                        }

                    }
                } else {
                    pramapters = new String[]{splits[1].split("=")[0] + splits[1].split("=")[1]};
                    sb.setLength(0);
                    sb.append(splits[0] + "?" + splits[1].split("=")[0] + "=" + splits[1].split("=")[1]);
                }

                MyLogUtil.showLog("签名==" + JSON.toJSONString(pramapters));
                // initSignFromArray adds the appkey and timestamp pieces, sorts and encodes once
                // before hashing.
                String[] sign = initSignFromArray(pramapters);

                // The returned URL carries the same timestamp that was signed; sign and appkey
                // follow it.
                fullURL = sb.toString() + "&timestamp=" + sign[0] + "&sign=" + sign[1] + "&appkey=" + APP_KEY;
                MyLogUtil.showLog("url---->" + fullURL);
            }
            return fullURL;
        }
    }

    /**
     * 拼接公共参数和ue，对参数值URL编码并追加H5签名
     *
     * @param sigginGetURL 要拼接参数的URL
     */
    public static String siginH5URL(String sigginGetURL) {
        // Unlike siginGetURL, a URL without "http" gives null rather than a prefixed URL.
        if (!sigginGetURL.contains("http")) {
            MyLogUtil.showLog("GET连接错误" + sigginGetURL);
            return null;
        } else {
            // ue is appended as raw text and is URL-encoded with the other values by the loop
            // below.
            String ue = UserInforUtil.getUserInfo().ue;
            MyLogUtil.showLog("原始---URL" + sigginGetURL);
            String fullURL = null;
            if (sigginGetURL.endsWith("?") || sigginGetURL.endsWith("&")) {
                fullURL = sigginGetURL + "v=9.0.0" + "&i=1" + "&va=10.5.0" + "&ue=" + ue;
            } else {
                if (!sigginGetURL.contains("?")) {
                    fullURL = sigginGetURL + "?v=9.0.0" + "&i=1" + "&va=10.5.0" + "&ue=" + ue;

                } else {
                    fullURL = sigginGetURL + "&v=9.0.0" + "&i=1" + "&va=10.5.0" + "&ue=" + ue;
                }
            }
            String[] splits = fullURL.split("\\?", 2);
            MyLogUtil.showLog("拼接后的---URL" + fullURL);
            StringBuffer sb = new StringBuffer();
            sb.append(splits[0] + "?");
            String[] pramapters;
            if (splits.length > 1) {
                if (splits[1].contains("&")) {
                    pramapters = splits[1].split("&");
                    for (int i = 0; i < pramapters.length; i++) {
                        try {
                            // Parsing and re-encoding follow siginGetURL: a pair with an empty or
                            // missing value is sent as "null".
                            String[] keyAndValue = pramapters[i].split("=", 2);
                            if (keyAndValue.length < 2 || keyAndValue[1].length() == 0) {
                                pramapters[i] = keyAndValue[0] + "null";
                                MyLogUtil.showLog("无参数键值对--->" + pramapters[i]);
                                sb.append("&" + keyAndValue[0] + "=" + URLEncoder.encode("null", "UTF-8"));
                            } else {
                                pramapters[i] = keyAndValue[0] + keyAndValue[1];
                                MyLogUtil.showLog("键值对--->" + pramapters[i]);
                                sb.append("&" + keyAndValue[0] + "=" + URLEncoder.encode(keyAndValue[1], "UTF-8"));
                            }

                        } catch (Exception e) {
                            pramapters[i] = pramapters[i];
                            MyLogUtil.showLog("siginGetURL连接解析错误" + e.toString());
                        }

                    }
                } else {
                    String mPramaters = splits[1].split("=")[0] + splits[1].split("=")[1];
                    pramapters = new String[]{mPramaters};
                    sb.setLength(0);
                    sb.append(splits[0] + "?" + splits[1].split("=")[0] + "=" + splits[1].split("=")[1]);
                }

                // The H5 signature depends only on the timestamp and H5_APP_KEY, so the query
                // values do not affect it.
                String[] sign = initH5Sign();
                MyLogUtil.showLog("1url---->" + sb.toString());
                // The URL carries H5_APP_KEY, matching the key used by initH5Sign.
                fullURL = sb.toString() + "&timestamp=" + sign[0] + "&sign=" + sign[1] + "&appkey=" + H5_APP_KEY;
                MyLogUtil.showLog("2url---->" + fullURL);

            }
            return fullURL;

        }

    }

    /**
     * 生成H5签名
     *
     * @return 时间戳和签名
     */
    public static String[] initH5Sign() {
        // Signs only the two common pieces; since "appkey…" sorts before "timestamp…", the hashed
        // input is H5 secret + "appkey"+key + "timestamp"+seconds + H5 secret.
        String sign[] = new String[2];
        String timestamp = getNowTime();
        sign[0] = timestamp;
        String[] instr = new String[2];
        instr[0] = "timestamp" + sign[0];

        //业务加公共排序
        instr[1] = "appkey" + H5_APP_KEY;

        Arrays.sort(instr);//排序

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < instr.length; i++) {
            sb.append(instr[i]);
        }

        String str = H5_APP_SECRET + sb.toString() + H5_APP_SECRET;
        // Hashed without any URL encoding, unlike every other signer here.
        sign[1] = MathUtils.MD5(str);
        MyLogUtil.showLog("排序后----->" + sb.toString());
        return sign;
    }

    /***
     *
     * @param url  请求地址
     * @param urlParameter 地址拼接参数
     * @param bodyParameter post请求参数
     */
    public static RequestBean initRequestUrL(String url, Map<String, String> urlParameter, JSONObject bodyParameter) {
        // The JSONObject body is signed in place with initSign(JSONObject), so the caller's object
        // gains v, va, i, sign, appkey and timestamp.
        RequestBean bean = new RequestBean();
        if (urlParameter == null) {
            urlParameter = new HashMap<String, String>();
        }
        // Used only by the GET branch; the POST branch appends "_ajax_=1" to url literally.
        urlParameter.put("_ajax_", "1");

        if (bodyParameter != null) {//post模式  业务参数放在请求body

            try {
                bodyParameter.put("v", "9.0.0");
                bodyParameter.put("va", "10.5.0");
                bodyParameter.put("i", "1");
                // v, va and i are added before signing so they are covered; sign, appkey and
                // timestamp are added afterwards so they are not.
                String[] sign = initSign(bodyParameter);//签名
                bodyParameter.put("sign", sign[1]);
                bodyParameter.put("appkey", APP_KEY);
                bodyParameter.put("timestamp", sign[0]);
            } catch (JSONException e) {
                MyLogUtil.showLog("init请求body异常---->" + e);
                e.printStackTrace();
            }
            // url must end in '?' or '&' for this literal to form a valid query.
            bean.setUrl(url + "_ajax_=" + "1");
            bean.setBodyParameter(bodyParameter);
            MyLogUtil.showLog("请求body---->" + bodyParameter.toString());

        } else {

            // Same GET handling as the Map overload: raw values are signed and URL-encoded values
            // are sent.
            urlParameter.put("v", "9.0.0");
            urlParameter.put("va", "10.5.0");
            urlParameter.put("i", "1");

            Iterator<Entry<String, String>> iterator = urlParameter.entrySet().iterator();
            String[] sign = initSign(urlParameter);//签名
            boolean first = false;
            while (iterator.hasNext()) {
                Entry<String, String> entry = iterator.next();
                Object key = entry.getKey();
                Object value = entry.getValue();
                if (!first) {
                    url = url + key + "=" + encodeUrlValue(value.toString());
                    first = true;
                } else {
                    url = url + "&" + key + "=" + encodeUrlValue(value.toString());
                }
            }
            url = url + "&timestamp=" + sign[0] + "&sign=" + sign[1] + "&appkey=" + APP_KEY;
            MyLogUtil.showLog("url---->" + url);
            bean.setUrl(url);
        }
        return bean;
    }



    /**
     * Read by initRequestUrL(String, Map, Map) on each call and sent as the text "null" until
     * assigned.
     */
    public static String idfa = "null";
    public static String userid = "null";
    public static String nickname = "null";
}
