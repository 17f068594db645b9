// Stand-in for OkGo 3.x (com.lzy.okgo), written for this project.
package com.lzy.okgo.request.base;

import java.io.File;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Request with a body (POST, PUT, DELETE). The body is the upJson text when one was given,
 * otherwise the params as a form (multipart when a File was put). With isSpliceUrl(true) the
 * text params go into the query string instead and are left out of the form.
 */
public abstract class BodyRequest<T, R extends BodyRequest<T, R>> extends Request<T, R> {

    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");
    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    protected String json;
    protected boolean isSpliceUrl;

    protected BodyRequest(String url, String method) {
        super(url, method);
    }

    /** Sends this text as an application/json body (null means: send the params instead). */
    public R upJson(String json) {
        this.json = json;
        return self();
    }

    public R isSpliceUrl(boolean isSpliceUrl) {
        this.isSpliceUrl = isSpliceUrl;
        return self();
    }

    @Override
    protected okhttp3.Request generateRequest() throws Exception {
        String fullUrl = isSpliceUrl ? createUrlFromParams(url, params.urlParamsMap) : url;
        return newBuilder(fullUrl).method(method, generateRequestBody()).build();
    }

    protected RequestBody generateRequestBody() {
        if (json != null) {
            return RequestBody.create(MEDIA_TYPE_JSON, json);
        }
        if (params.hasFiles()) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (!isSpliceUrl) {
                for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                    for (String value : e.getValue()) {
                        builder.addFormDataPart(e.getKey(), value);
                    }
                }
            }
            for (Map.Entry<String, List<File>> e : params.fileParamsMap.entrySet()) {
                for (File file : e.getValue()) {
                    builder.addFormDataPart(e.getKey(), file.getName(),
                            RequestBody.create(guessMediaType(file.getName()), file));
                }
            }
            return builder.build();
        }
        FormBody.Builder builder = new FormBody.Builder();
        if (!isSpliceUrl) {
            for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                for (String value : e.getValue()) {
                    builder.add(e.getKey(), value);
                }
            }
        }
        return builder.build();
    }

    private static MediaType guessMediaType(String fileName) {
        String type = null;
        try {
            type = URLConnection.getFileNameMap().getContentTypeFor(fileName.replace("#", ""));
        } catch (RuntimeException ignored) {
            // fall back to a byte stream
        }
        MediaType mediaType = type == null ? null : MediaType.parse(type);
        return mediaType == null ? MEDIA_TYPE_STREAM : mediaType;
    }
}
