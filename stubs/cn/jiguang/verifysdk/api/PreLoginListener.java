// Stand-in for JVerification (not served): result of a pre-login (number pre-fetch) request.
package cn.jiguang.verifysdk.api;

import org.json.JSONObject;

public interface PreLoginListener {
    void onResult(int code, String content, JSONObject operatorReturn);
}
