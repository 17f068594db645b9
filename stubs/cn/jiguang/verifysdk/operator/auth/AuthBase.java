// Stand-in for JVerification (not served): base class of the carrier auth adapters (TelecomAuthImpl, UnicomAuthImpl).
package cn.jiguang.verifysdk.operator.auth;

import android.os.Bundle;

public abstract class AuthBase {
    /** Adapter names (used as log tags). */
    public static final String NAME_CT2 = "CT2";
    public static final String NAME_CU2 = "CU2";
    /** Operator names reported with results. */
    public static final String OPERATOR_CT = "CT";
    public static final String OPERATOR_CU = "CU";

    public abstract String getName();

    public abstract void setPreParams(String key, String secret, int timeout, Bundle bundle);

    public abstract void setParams(String key, String secret, int timeout, Bundle bundle);

    public abstract void preGetPhoneInfo(AuthCallback2 callback);

    public abstract void getToken(AuthCallback2 callback);

    public abstract void login(AuthCallback2 callback);

    /** Frees carrier resources; nothing to free by default. */
    public void release() {
    }
}
