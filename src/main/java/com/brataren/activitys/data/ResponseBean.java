package com.brataren.activitys.data;

/**
 * Common reply of the old API: {"error":"0","info":"..."}. error "0" means success, info is the
 * message to show. otherInfo holds one extra field whose key the caller chooses (see
 * ResponseUtil.getResponseBean(Bundle, String)).
 */
public class ResponseBean {
    private String error;
    private String info;
    private String otherInfo;

    /**
     * Turns a reply string into a data object. Implementations return null when the string cannot
     * be parsed, so callers must cast and null-check the result.
     */
    public interface initDataIm {
        Object initObject(String response);
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }
}
