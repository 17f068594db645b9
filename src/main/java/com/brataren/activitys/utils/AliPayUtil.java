package com.brataren.activitys.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays a signed Alipay order string with the Alipay SDK on a worker thread and reports the result
 * on the main thread: resultStatus "9000" is success, anything else a failure with the SDK's text.
 */
public class AliPayUtil {

    public interface PayResultCallBack {
        void onSuccess();

        void onFail(String message);
    }

    public static void payAli(final String orderString, final Activity activity, final PayResultCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderString, true);
                final PayResult payResult = new PayResult(result);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                            callBack.onSuccess();
                        } else {
                            callBack.onFail(payResult.toString());
                        }
                    }
                });
            }
        }).start();
    }
}
