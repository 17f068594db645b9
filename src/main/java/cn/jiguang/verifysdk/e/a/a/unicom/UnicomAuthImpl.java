/*
 * Adapts a second carrier SDK to AuthBase, reaching the SDK object through the static call
 * b_2.x(). getInstance creates the singleton only when that call returns non-null. Either setter
 * stores credentials and passes the app id to the SDK once. preGetPhoneInfo and getToken each
 * parse a JSON reply, treat resultCode 100 as success (7000 or 2000), and store the returned
 * accessCode in one shared field, overwriting it with "" on failure. login hands that value out
 * once and clears it, or reports 6006 when it is empty.
 */
package cn.jiguang.verifysdk.e.a.a.unicom;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.verifysdk.operator.auth.AuthBase;
import cn.jiguang.verifysdk.operator.auth.AuthCallback2;
import cn.jiguang.verifysdk.util.Logger;

import com.unicom.online.account.shield.ResultListener;

import org.json.JSONObject;

public class UnicomAuthImpl extends AuthBase {
    protected static final String logTag = NAME_CU2;
    protected static Context appContext = null;
    private static AuthBase instance = null;
    /**
     * appSecret and appId are static, so values set through either setter are shared by the whole
     * class.
     */
    public static String appSecret;
    public static String appId;
    protected int timeout;
    public String accessCode;
    /**
     * Set once the app id has been handed to the SDK. Both setters share this flag, so whichever
     * runs first decides the id the SDK receives.
     */
    private boolean initialized = false;
    private boolean loggedOut = false;

    /**
     * Fetches the SDK object first and returns null without creating the singleton when it is
     * null, so later calls retry; the SDK version is only logged. Construction errors are logged
     * and also leave instance null.
     */
    public static AuthBase getInstance(Context context) {
        if (instance == null) {
            synchronized (UnicomAuthImpl.class) {
                if (instance == null) {
                    com.unicom.online.account.shield.b_2 uniAccountHelper = com.unicom.online.account.shield.b_2.x();
                    Logger.debug("Cu2AuthImpl", "UniAccountHelper:" + uniAccountHelper + " version:" + (uniAccountHelper == null ? null : uniAccountHelper.i("SdkVersion")));
                    if (uniAccountHelper == null) {
                        return null;
                    }
                    try {
                        UnicomAuthImpl impl = new UnicomAuthImpl();
                        appContext = context.getApplicationContext();
                        instance = impl;
                    } catch (NoClassDefFoundError e) {
                        Logger.debug("Cu2AuthImpl", "init Did not find cucc sdk " + logTag);
                    } catch (Throwable throwable) {
                        Logger.error("Cu2AuthImpl", "init cucc sdk failed:", throwable);
                    }
                }
            }
        }
        return instance;
    }

    @Override
    public void setPreParams(String key, String secret, int timeout, Bundle bundle) {
        this.appId = key;
        this.appSecret = secret;
        this.timeout = timeout;
        // A later call with a different key updates appId here but does not pass it to the SDK
        // again. getInstance must run first, or appContext is still null.
        if (!initialized) {
            com.unicom.online.account.shield.b_2.x().C(appContext, appId, false);
            initialized = true;
        }
    }

    @Override
    public String getName() {
        return logTag;
    }

    @Override
    public void preGetPhoneInfo(final AuthCallback2 callback) {
        com.unicom.online.account.shield.b_2.x().f();
        com.unicom.online.account.shield.b_2.x().j(timeout, new ResultListener() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject m = new JSONObject(result);
                    int resultCode = m.optInt("resultCode");
                    String message = m.optString("resultMsg");
                    String responseData = m.optString("resultData");
                    String seq = m.optString("seq");
                    Logger.debug("Cu2AuthImpl", "cucc preGetPhoneInfo onSuccess:code: " + resultCode + " msg:" + message + " response:" + responseData + " seq:" + seq);
                    String accessCode = "";
                    String number = "";
                    int resultCodeConverted = 7001;
                    // Only resultCode 100 is success, and resultData is then parsed as JSON. If
                    // resultData is missing, optString gives "", the JSONObject constructor
                    // throws, and the catch reports 7001 with code -1.
                    if (100 == resultCode) {
                        resultCodeConverted = 7000;
                        JSONObject jsonObject = new JSONObject(responseData.toString());
                        accessCode = jsonObject.optString("accessCode");
                        number = jsonObject.optString("fakeMobile");
                    } else {
                        resultCodeConverted = 7001;
                        // 101006 is reported as 2017, and every other failure stays 7001.
                        if (101006 == resultCode) {
                            resultCodeConverted = 2017;
                        }
                        // These four codes also call L() on the SDK object while still reporting
                        // failure.
                        if (-2 == resultCode || 410003 == resultCode || 410011 == resultCode || 410024 == resultCode) {
                            com.unicom.online.account.shield.b_2.x().L();
                        }
                    }
                    // The field is overwritten even on failure, with "", so a failed pre-login
                    // discards an earlier access code and the next login reports 6006.
                    UnicomAuthImpl.this.accessCode = accessCode;
                    // The operator argument is null here, whereas getToken passes OPERATOR_CU. On
                    // success, number carries the fakeMobile value.
                    callback.onAuthResult(logTag, "", resultCodeConverted, null, resultCode, message, accessCode, number, seq,null);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error("Cu2AuthImpl","cucc preGetPhoneInfo e: ",e);
                    String message = e.getMessage();
                    callback.onAuthResult(logTag, "", 7001, "", -1, message, "", "", "",null);
                }
            }
        });
    }

    @Override
    public void setParams(String key, String secret, int timeout, Bundle bundle) {
        this.appId = key;
        this.appSecret = secret;
        this.timeout = timeout;
        if (!initialized) {
            com.unicom.online.account.shield.b_2.x().C(appContext, appId, false);
            initialized = true;
        }
    }

    @Override
    public void getToken(final AuthCallback2 callback) {
        com.unicom.online.account.shield.b_2.x().f();
        com.unicom.online.account.shield.b_2.x().s(timeout, new ResultListener() {
            @Override
            public void onResult(String result) {
                System.currentTimeMillis();
                try {
                    JSONObject m = new JSONObject(result);
                    String resultCode = m.optString("resultCode");
                    String message = m.optString("resultMsg");
                    String responseData = m.optString("resultData");
                    String seq = m.optString("seq");
                    Logger.debug("Cu2AuthImpl", "cucc getToken result:code: " + resultCode + " status:" + resultCode + " msg:" + message + " response:" + responseData + " seq:" + seq);
                    String accessCode = "";
                    int statusCodeConverted = 2001;
                    // resultCode is read as a string, and a missing key gives "". Integer.parseInt
                    // rejects it before the isEmpty check runs, so the catch reports 2001 with
                    // code -1.
                    int statusCode = Integer.parseInt(resultCode);
                    if (!TextUtils.isEmpty(resultCode) && 100 == statusCode) {

                         statusCodeConverted = 2000;
                        JSONObject jsonObject = new JSONObject(responseData.toString());
                         accessCode = jsonObject.optString("accessCode");
                    } else {
                        statusCodeConverted = 2001;
                        // Same mapping as preGetPhoneInfo but with token codes: 100 gives 2000,
                        // 101006 gives 2017 and anything else gives 2001.
                        if (101006 == statusCode) {
                            statusCodeConverted = 2017;
                        }
                        if (-2 == statusCode || 410003 == statusCode || 410011 == statusCode || 410024 == statusCode) {
                            com.unicom.online.account.shield.b_2.x().L();
                        }
                    }
                    // getToken writes the same accessCode field that login consumes, so a
                    // successful token request also lets the next login succeed.
                    UnicomAuthImpl.this.accessCode = accessCode;
                    callback.onAuthResult(logTag, "", statusCodeConverted, OPERATOR_CU, Integer.parseInt(resultCode), message, accessCode, "", seq,null);
                } catch (Exception e) {
                    Logger.error("Cu2AuthImpl","cucc getToken e: ",e);
                    String message = e.getMessage();
                    callback.onAuthResult(logTag, "", 2001, "", -1, message, "", "", "",null);
                }
            }
        });
    }

    @Override
    public void release() {
        com.unicom.online.account.shield.b_2.x().f();
    }
    @Override
    public void login(final AuthCallback2 callback) {
        // Hands out the stored access code once and clears it. The raw code 100 and both messages
        // are fixed text, not carrier results. A null or empty code, such as the "" stored after a
        // failed pre-login, gives 6006.
        String result = this.accessCode;
        if (null != result && !"".equals(result)) {
            String token = this.accessCode;
            this.accessCode = null;
            callback.onAuthResult(this.logTag, "", 6000, OPERATOR_CU, 100, "成功",  token,"", "",null);
        } else {
            callback.onAuthResult(this.logTag, "", 6006, OPERATOR_CU, 100, "预取号过期", "", "", "",null);
        }

    }

}
