package android.posapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the handheld terminal's printer SDK (a device, not to be had here): the device is
 * always there and reports itself ready after initPosDev.
 */
public class PosApi {

    private static PosApi instance;
    private OnCommEventListener mListener;

    public static synchronized PosApi getInstance(Context context) {
        if (instance == null) {
            instance = new PosApi();
        }
        return instance;
    }

    /**
     * Reports command 0 (device init) with state 1 (success) to the listener, on the main thread.
     */
    public void initPosDev(String device) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onCommState(0, 1, null, 0);
                }
            }
        });
    }

    public void setOnComEventListener(OnCommEventListener listener) {
        mListener = listener;
    }

    public void closeDev() {
        mListener = null;
    }

    public interface OnCommEventListener {
        void onCommState(int cmdType, int state, byte[] resp, int respLen);
    }
}
