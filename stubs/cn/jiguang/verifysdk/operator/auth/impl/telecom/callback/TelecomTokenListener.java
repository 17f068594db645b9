// Stand-in for JVerification (not served): result of a China Telecom token request.
package cn.jiguang.verifysdk.operator.auth.impl.telecom.callback;

public interface TelecomTokenListener {
    void onFail(int code, String fallbackResult);

    void onResult(int code, String token, String message, String operator);
}
