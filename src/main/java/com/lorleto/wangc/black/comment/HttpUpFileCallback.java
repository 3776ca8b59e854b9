/*
 * Receives the raw reply body or the error from BaseDao.postUpFileHttp.
 */
package com.lorleto.wangc.black.comment;

/**
 * 图片上传回调，在主线程执行
 */
public interface HttpUpFileCallback {

    void onUpFileSuccess(String result);

    void onUpFileFail(Throwable throwable);
}
