// Stand-in for the China Telecom account SDK (not served): request timeouts (connect, read, total, in ms).
package cn.com.chinatelecom.account.api;

public class c_2 {
    private final int connectTimeout;
    private final int readTimeout;
    private final int totalTimeout;

    public c_2(int connectTimeout, int readTimeout, int totalTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.totalTimeout = totalTimeout;
    }
}
