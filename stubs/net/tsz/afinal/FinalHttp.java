// Stand-in for afinal (not served): sends the POST with OkHttp and calls back on the main looper.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends the POST through OkHttp rather than the Apache HttpClient that afinal uses, and delivers
 * every callback on the main looper. post() builds a form or multipart body with buildBody,
 * reports onStart, then enqueues the call on a new client built per post, so each post uses the
 * timeout last set by configTimeout.
 */
public class FinalHttp {
    private static final int DEFAULT_TIMEOUT_MS = 10000;
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int timeoutMs = DEFAULT_TIMEOUT_MS;
    private org.apache.http.conn.ssl.SSLSocketFactory sslSocketFactory;

    public FinalHttp() {
    }

    /** Connect, read and write timeout in milliseconds. */
    public void configTimeout(int timeout) {
        this.timeoutMs = timeout;
    }

    /**
     * Kept only: the request goes through OkHttp, which uses the platform's default TLS setup,
     * not this Apache socket factory.
     */
    public void configSSLSocketFactory(org.apache.http.conn.ssl.SSLSocketFactory factory) {
        this.sslSocketFactory = factory;
    }

    /**
     * POSTs the params (form-encoded, or multipart when a file is present). The callback's
     * onStart runs on the main looper before sending; onSuccess gets the body of a 2xx response,
     * onFailure the status code (or 0 when no response arrived).
     */
    public void post(String url, AjaxParams params, final AjaxCallBack<String> callBack) {
        final Request request;
        try {
            request = new Request.Builder().url(url).post(buildBody(params)).build();
        } catch (final IllegalArgumentException e) {
            deliverStart(callBack);
            deliverFailure(callBack, e, 0, "bad url: " + url);
            return;
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();
        deliverStart(callBack);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(callBack, e, 0, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody body = response.body();
                    final String text = body != null ? body.string() : "";
                    if (response.isSuccessful()) {
                        if (callBack != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.onSuccess(text);
                                }
                            });
                        }
                    } else {
                        String msg = "HTTP " + response.code() + " " + response.message();
                        deliverFailure(callBack, new IOException(msg), response.code(), msg);
                    }
                } catch (IOException e) {
                    deliverFailure(callBack, e, response.code(), String.valueOf(e.getMessage()));
                } finally {
                    response.close();
                }
            }
        });
    }

    private static RequestBody buildBody(AjaxParams params) {
        if (params == null) {
            return new FormBody.Builder().build();
        }
        Map<String, File> files = params.getFiles();
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.getFields().entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.getFields().entrySet()) {
            multipart.addFormDataPart(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, File> e : files.entrySet()) {
            File file = e.getValue();
            multipart.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(OCTET_STREAM, file));
        }
        return multipart.build();
    }

    private void deliverStart(final AjaxCallBack<String> callBack) {
        if (callBack == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callBack.onStart();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onStart();
                }
            });
        }
    }

    private void deliverFailure(final AjaxCallBack<String> callBack, final Throwable t,
                                final int errorNo, final String msg) {
        if (callBack == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(t, errorNo, msg);
            }
        });
    }
}
