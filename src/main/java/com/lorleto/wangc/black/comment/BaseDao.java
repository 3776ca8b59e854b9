/*
 * Sends HTTP POST requests through OkGo's shared OkHttp client and delivers each outcome on the
 * main thread. postHttp encodes a string map as a form, and postUpFileHttp builds a multipart body
 * with a uuid field and one part per file. Both pass their body to post, and each supplies a
 * Result adapter that maps back to HttpCallback or HttpUpFileCallback. Subclasses such as
 * YTServerAPI call post directly with their own body. Replies outside the 2xx range are turned
 * into failures, so callers see only success bodies or exceptions.
 */
package com.lorleto.wangc.black.comment;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求，结果回到主线程
 */
public class BaseDao {

    /**
     * 提交表单
     */
    public void postHttp(final int requestCode, String url, Map<String, String> params, final HttpCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null values are sent as empty strings, so a key with a null value still appears in
            // the form.
            body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        post(url, body.build(), new Result() {
            @Override
            public void onSuccess(String data) {
                // requestCode is passed back unchanged so one callback object can tell which
                // request replied.
                callback.onHttpSuccess(requestCode, data);
            }

            @Override
            public void onFail(Throwable throwable) {
                callback.onHttpFail(throwable);
            }
        });
    }

    /**
     * 上传图片，uuid 为表单提交后返回的单据编号
     */
    public void postUpFileHttp(String url, String uuid, List<File> files, final HttpUpFileCallback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("uuid", uuid);
        for (File file : files) {
            // Every part shares the name file and is labelled image/jpeg, so the server receives
            // the files as repeated fields in list order.
            body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
        }
        post(url, body.build(), new Result() {
            @Override
            public void onSuccess(String data) {
                callback.onUpFileSuccess(data);
            }

            @Override
            public void onFail(Throwable throwable) {
                callback.onUpFileFail(throwable);
            }
        });
    }

    protected void post(String url, RequestBody body, final Result result) {
        // The handler is bound to the main looper, so OkHttp's background callbacks are re-posted
        // to the UI thread before any Result method runs.
        final Handler handler = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(url).post(body).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        result.onFail(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final boolean ok = response.isSuccessful();
                final int code = response.code();
                // Status and body are read on OkHttp's worker thread, and only the finished values
                // cross to the main thread.
                final String data = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            result.onSuccess(data);
                        } else {
                            // A non-success status, such as 500, becomes an IOException with the
                            // code in its message and reaches onFail just like a network error.
                            result.onFail(new IOException("服务器错误：" + code));
                        }
                    }
                });
            }
        });
    }

    /**
     * Internal adapter that lets each public method translate a raw body or an error into its own
     * callback type.
     */
    protected interface Result {
        void onSuccess(String data);

        void onFail(Throwable throwable);
    }
}
