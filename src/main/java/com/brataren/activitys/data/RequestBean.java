/*
 * Carries the pieces of one HTTP request through plain getters and setters: a URL, a string map of
 * URL parameters, an org.json body and a single header string. No field has an initializer, so
 * every getter returns null until its setter has been called.
 */
package com.brataren.activitys.data;

import java.util.Map;

import org.json.JSONObject;

public class RequestBean {
    //        请求路径
    private String url;
    //路径参数
    private Map<String, String> urlParameter;
    //    JSON Body参数
    private JSONObject bodyParameter;
    //    header参数
    private String header;
    public JSONObject getBodyParameter() {
        return bodyParameter;
    }

    public String getHeader() {
        return header;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getUrlParameter() {
        return urlParameter;
    }

    public void setBodyParameter(JSONObject bodyParameter) {
        this.bodyParameter = bodyParameter;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlParameter(Map<String, String> urlParameter) {
        this.urlParameter = urlParameter;
    }

}
