// Stand-in for JVerification (not served): generic result callback (code, content).
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T content);
}
