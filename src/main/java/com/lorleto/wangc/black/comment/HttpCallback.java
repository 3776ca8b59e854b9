/*
 * Receives form-post results from BaseDao.postHttp on the main thread, with the caller's
 * requestCode echoed back on success.
 */
package com.lorleto.wangc.black.comment;

/**
 * 表单请求回调，在主线程执行
 */
public interface HttpCallback {

    void onHttpSuccess(int requestCode, String data);

    void onHttpFail(Throwable throwable);
}
