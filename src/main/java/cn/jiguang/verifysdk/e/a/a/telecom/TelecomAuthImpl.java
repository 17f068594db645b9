/*
 * Adapts a telecom carrier SDK to the AuthBase contract and reports each outcome through
 * AuthCallback2.onAuthResult with a mapped result code. getInstance builds one shared object that
 * holds the SDK clients. setPreParams and setParams store separate credential sets, one for
 * pre-login and one for token requests. preGetPhoneInfo parses the carrier's JSON reply and keeps
 * accessCode, operatorType and gwAuth in instance fields. login reads those fields once and clears
 * them, so it reports success only after a successful pre-login on the same instance.
 */
package cn.jiguang.verifysdk.e.a.a.telecom;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.chinatelecom.account.api.ResultListener;
import cn.com.chinatelecom.account.api.TraceLogger;
import cn.jiguang.verifysdk.operator.auth.AuthBase;
import cn.jiguang.verifysdk.operator.auth.AuthCallback2;
import cn.jiguang.verifysdk.operator.auth.impl.telecom.callback.TelecomTokenListener;
import cn.jiguang.verifysdk.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TelecomAuthImpl extends AuthBase {
    protected static final String logTag = NAME_CT2;
    protected static Context appContext = null;
    public TelecomTokenClient sdkInstance;
    private static AuthBase instance = null;

    private String gwAuth;
    private cn.com.chinatelecom.account.api.b_2 apiClient;
    private String operatorType;
    private String accessCode;
    private String appId;
    private String appSecret;
    private String preAppId;
    private String  preAppSecret;
    protected int timeout;
    protected int preTimeout;

    // Carrier codes that are reported as 2017
    public static final List<Integer> specialErrorCodes = new ArrayList<Integer>() {
        {
            add(-6);
            add(-20005);
            add(-20006);
        }
    };

    /**
     * Lazily creates the singleton under a class lock, with a second null check so that concurrent
     * first calls build it once. If the carrier classes are absent or construction throws, the
     * error is logged, instance stays null and null is returned, so each later call tries again.
     * Only the application context is kept, not the context passed in.
     */
    public static AuthBase getInstance(Context context) {
        if (instance == null) {
            synchronized (TelecomAuthImpl.class) {
                if (instance == null) {
                    try {
                        cn.com.chinatelecom.account.api.b_2 clientInstance = cn.com.chinatelecom.account.api.b_2.b();
                        TelecomTokenClient sdkInstance = TelecomTokenClient.getInstance();
                        TelecomAuthImpl impl = new TelecomAuthImpl();
                        impl.sdkInstance = sdkInstance;
                        impl.apiClient = clientInstance;
                        appContext = context.getApplicationContext();
                        instance = impl;
                    } catch (java.lang.NoClassDefFoundError e) {
                        Logger.debug("Ct2AuthImpl", "init Did not find ct sdk " + logTag);
                    } catch (Throwable throwable) {
                        Logger.error("Ct2AuthImpl", "init ct sdk failed:", throwable);
                    }
                }
            }
        }
        return instance;
    }

    @Override
    public void getToken(final AuthCallback2 callback) {
        Logger.debug("Ct2AuthImpl", "getToken "+"appId: "+this.appId);
        // The SDK is initialised with the credentials from setParams on every call, so setParams
        // must run first; otherwise null appId and appSecret are passed.
        sdkInstance.init(appContext, appId, appSecret);
        sdkInstance.requestToken(new TelecomTokenListener() {
            @Override
            public void onFail(final int code, final String fallbackResult) {
                // An SDK failure always maps to 2001 with an empty operator and token, and the
                // carrier code and fallback text are passed through as the raw code and message.
                Logger.debug("Ct2AuthImpl", "onFail code:" + code + "," + "msg:" + fallbackResult);
                callback.onAuthResult(logTag, "", 2001, "",  code, fallbackResult, "", "","",null);
            }

            @Override
            public void onResult(int code, String token, String message, String operator) {
                Logger.debug("Ct2AuthImpl", "ct getToken" + " code=" + code + " token=" + token + " message=" + message + " operator=" + operator);
                // Success needs all three conditions: code 0, an operator equal to OPERATOR_CT and
                // a non-empty token. Otherwise the code is mapped: -20005 gives 2017, 30901 gives
                // 6006 and 5 gives 2001.
                boolean hasPermission = code == 0 && (OPERATOR_CT.equals(operator) && !TextUtils.isEmpty(token));
                int resultCode = hasPermission
                        ? 2000
                        : specialErrorCodes.contains(code) ? 2017 : code == 30901 ? 6006 : 2001;
                callback.onAuthResult(logTag, "", resultCode, OPERATOR_CT, code, message, token, "", "",null);
            }
        });
    }

    @Override
    public void setPreParams(String key, String secret, int timeout, Bundle bundle) {
        // The pre-login credentials are kept apart from the setParams values and are read only by
        // preGetPhoneInfo; the bundle is ignored.
        this.preAppId = key;
        this.preAppSecret = secret;
        this.preTimeout = timeout;
    }

    @Override
    public String getName() {
        return logTag;
    }

    @Override
    public void preGetPhoneInfo(final AuthCallback2 callback) {
        Logger.debug("Ct2AuthImpl", "preGetPhoneInfo "+"appId: "+this.preAppId);
        // Passes the pre-login credentials together with a logger that forwards the SDK's debug,
        // info and warn messages to Logger.
        apiClient.e(appContext, preAppId, preAppSecret, new TraceLogger() {
            @Override
            public void debug(String tag, String msg) {
                Logger.debug(tag, msg);
            }

            @Override
            public void info(String tag, String msg) {
                Logger.info(tag, msg);
            }

            @Override
            public void warn(String tag, String msg, Throwable t) {
                Logger.warn(tag, msg + " throwable = " + t.getMessage());
            }

        });
        // connect, read and total timeouts in milliseconds
        final cn.com.chinatelecom.account.api.c_2 setting = new cn.com.chinatelecom.account.api.c_2(10000, 10000, 20000);
        final cn.com.chinatelecom.account.api.ResultListener listener = new ResultListener() {

            @Override
            public void onResult(String result) {
                try {
                    Logger.debug("Ct2AuthImpl", "onResult:" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("result");
                    String message = jsonObject.optString("msg");
                    JSONObject data = jsonObject.optJSONObject("data");
                    String accessCode = null;
                    String number = null;
                    String operatorType = null;
                    // Without a data object the locals stay null, so the result maps to a failure
                    // code and the stored fields keep whatever an earlier pre-login left.
                    // optString yields "" for a missing key, which also fails the non-empty check.
                    if (data != null) {
                        accessCode = data.optString("accessCode");
                        TelecomAuthImpl.this.accessCode = accessCode;
                        number = data.optString("number");
                        operatorType = data.optString("operatorType");
                        TelecomAuthImpl.this.operatorType = operatorType;
                        String gwAuth = data.optString("gwAuth");
                        TelecomAuthImpl.this.gwAuth = gwAuth;
                        Logger.info("Ct2AuthImpl", "[parseLoginAccessCodeFromCt] ct prelogin expire time = " + data.optInt("expiredTime"));
                    }
                    boolean hasPermission = code == 0 && (OPERATOR_CT.equals(operatorType) && !TextUtils.isEmpty(accessCode));
                    // Same mapping as getToken but with pre-login codes: code 0 with operatorType
                    // OPERATOR_CT and accessCode "abc" gives 7000, while code 0 with any other
                    // operatorType gives 7001.
                    int resultCode = hasPermission
                            ? 7000
                            : specialErrorCodes.contains(code) ? 2017 : code == 30901 ? 6006 : 7001;
                    Bundle resultExtra = new Bundle();
                    // gwAuth is read from the field rather than the local variable and is returned
                    // under the key ct2_gwAuth.
                    resultExtra.putString("ct2_gwAuth", TelecomAuthImpl.this.gwAuth);
                    callback.onAuthResult(logTag, result, resultCode, OPERATOR_CT, code, message, accessCode, number,null,resultExtra);
                }catch (Throwable e){
                    Logger.warn("Ct2AuthImpl", "ct prelogin e: "+e);
                    String message = e.getMessage();
                    callback.onAuthResult(logTag, result, 7001, "", -1, message, "", "", "",null);
                }
            }
        };

        apiClient.j(setting, listener);
    }

    @Override
    public void setParams(String appKey, String appSecret, int timeout, Bundle bundle) {
        // These token credentials are used by the SDK init in getToken; the bundle is ignored.
        this.appId = appKey;
        this.appSecret = appSecret;
        this.timeout = timeout;
    }

    @Override
    public void login(AuthCallback2 callback) {
        // the pre-login result is used once and then cleared
        String temToken = this.accessCode;
        String temGwAuth = this.gwAuth;
        this.accessCode = null;
        this.gwAuth  = null;
        this.operatorType = null;
        Logger.debug("Ct2AuthImpl", "login "+"appId: "+this.appId);
        final int resultCode;
        Bundle resultExtra = null;
        final String accessToken = temToken;
        // Both the access code and gwAuth must be non-empty. Because the fields were cleared
        // above, a second login without a new pre-login gets 6006 with no extras. Likewise,
        // accessCode "abc" with gwAuth "" gives 6006.
        if (!TextUtils.isEmpty(temToken) && !TextUtils.isEmpty(temGwAuth)) {
            resultCode = 6000;
            resultExtra = new Bundle();
            resultExtra.putString("ct2_gwAuth", temGwAuth);
        } else {
            resultCode = 6006;
            Logger.warn("Ct2AuthImpl", "ct login e . prelogin result invalid . ");
        }
        final Bundle finalResultExtra = resultExtra;
        // The raw code is fixed at 0 and the message is empty because no carrier call is made
        // here; on failure the token is null or empty.
        callback.onAuthResult(logTag, "",  resultCode, OPERATOR_CT, 0, "",  accessToken,"", "",finalResultExtra);
    }
}
