// Stand-in for the China Telecom account SDK (not served): receives a JSON result string.
package cn.com.chinatelecom.account.api;

public interface ResultListener {
    void onResult(String result);
}
