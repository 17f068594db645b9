// Stand-in for alibcextend Taobao auth (not served): result of the Taobao authorisation dialog.
package com.randy.alibcextend.auth;

public interface AuthCallback {
    void onSuccess(String tokenResult, String userInfoResult);

    void onError(String code, String msg);
}
