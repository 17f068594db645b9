// Stand-in for JVerification (not served): carrier auth result callback used by the AuthImpl patch classes.
package cn.jiguang.verifysdk.operator.auth;

import android.os.Bundle;

public interface AuthCallback2 {
    void onAuthResult(String name, String rawResult, int resultCode, String operator, int carrierCode,
                      String message, String token, String number, String seq, Bundle extra);
}
