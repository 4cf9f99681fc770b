/*
 * Stand-in for OkGo (not served): sends the request with OkHttp and reports to the callback on the
 * main thread: onStart, then onSuccess or onError, then onFinish.
 */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public abstract class Request<T, R extends Request> {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final HttpParams params = new HttpParams();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.urlParamsMap.putAll(params.urlParamsMap);
        this.params.fileParamsMap.putAll(params.fileParamsMap);
        return (R) this;
    }

    public void execute(Callback<T> callback) {
        // This runs on the caller's thread, while OkGo posts onStart to the main thread.
        callback.onStart(this);
        CLIENT.newCall(new okhttp3.Request.Builder().url(url).post(body()).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, Response.error(e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                Response<T> result;
                try (okhttp3.Response r = response) {
                    // Any status, even 404 or 5xx, is converted and reported as success here; OkGo
                    // reports those as errors.
                    result = Response.success(callback.convertResponse(r));
                } catch (Throwable e) {
                    result = Response.error(e);
                }
                deliver(callback, result);
            }
        });
    }

    private void deliver(Callback<T> callback, Response<T> response) {
        MAIN.post(() -> {
            if (response.getException() == null) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }

    private RequestBody body() {
        if (params.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
            multipart.addFormDataPart(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, File> e : params.fileParamsMap.entrySet()) {
            File file = e.getValue();
            multipart.addFormDataPart(e.getKey(), file.getName(),
                    RequestBody.create(file, MediaType.parse("application/octet-stream")));
        }
        return multipart.build();
    }
}
