// Stand-in for the China Unicom account SDK (not served): receives a JSON result string.
package com.unicom.online.account.shield;

public interface ResultListener {
    void onResult(String result);
}
