/*
 * Sends one saved photo to the YouTu recognition service through BaseDao.post and reports the
 * result to a single OnRequestListener. The photo is re-read from its path and base64-encoded into
 * a JSON body. On success the listener gets the raw reply together with the original typeId, the
 * derived type, the bitmap and the path. setRequestListener must be called before
 * imageRecognition, because both callbacks use mListener.
 */
package com.lorleto.wangc.black.ui.youtu.model;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSONObject;
import com.lorleto.wangc.black.AppConfig;
import com.lorleto.wangc.black.comment.BaseDao;
import com.lorleto.wangc.black.utils.BitMapBase64Util;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 优图识别接口：车牌号码识别(type 2)、车辆类型颜色识别(type 1)，地址见 AppConfig.YOUTU_URL
 */
public class YTServerAPI extends BaseDao {

    private OnRequestListener mListener;

    public void setRequestListener(OnRequestListener listener) {
        mListener = listener;
    }

    /**
     * typeId 为 take_type：10002 识别车牌，其余识别车身
     */
    public void imageRecognition(final int typeId, final Bitmap bitmap, final String path) {
        // For example, typeId 10002 gives type 2 and the ocrapi/plateocr path, while any other
        // value, such as 0, gives type 1 and carapi/carclassify.
        final int type = typeId == 10002 ? 2 : 1;
        String api = type == 2 ? "ocrapi/plateocr" : "carapi/carclassify";
        JSONObject json = new JSONObject();
        // The image is read back from the saved file at path, so the bitmap argument is passed
        // along but never sent.
        json.put("image", BitMapBase64Util.imgPathToBase64(path));
        RequestBody body = RequestBody.create(MediaType.parse("text/json"), json.toJSONString());
        post(AppConfig.YOUTU_URL + api, body, new Result() {
            @Override
            public void onSuccess(String data) {
                mListener.onSuccess(typeId, data, type, bitmap, path);
            }

            @Override
            public void onFail(Throwable throwable) {
                // Failure reports only the type, so the listener learns which recognition failed
                // but not why.
                mListener.onFailure(type);
            }
        });
    }

    public interface OnRequestListener {
        void onSuccess(int typeId, String msg, int type, Bitmap bitmap, String path);

        void onFailure(int type);
    }
}
