// Stand-in for QQ open SDK (not served): error passed to IUiListener.onError.
package com.tencent.tauth;

public class UiError {
    /** Error code. */
    public int a;
    /** Error message. */
    public String b;
    /** Error detail. */
    public String c;

    public UiError(int code, String message, String detail) {
        this.a = code;
        this.b = message;
        this.c = detail;
    }
}
