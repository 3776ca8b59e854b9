package android.posapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the terminal printer's print queue (a device): printStart writes every queued text
 * line and image size to standard output, then calls the listener's onFinish on the main thread.
 * A test may set nextError (1 no paper, 2 failed, 3 low, 4 high voltage): the next printStart
 * prints nothing and reports it through onFailed instead.
 */
public class PrintQueue {

    public static final String PARAM_TEXTSIZE_1X = "1x";
    public static final String PARAM_TEXTSIZE_2X = "2x";
    public static final String PARAM_ALIGN_LEFT = "left";
    public static final String PARAM_ALIGN_MIDDLE = "middle";
    public static final String PARAM_ALIGN_RIGHT = "right";

    public static int nextError;

    private final List<String> mQueue = new ArrayList<>();
    private OnPrintListener mListener;

    public PrintQueue(Context context, PosApi posApi) {
    }

    public void init() {
        mQueue.clear();
    }

    public void close() {
        mQueue.clear();
    }

    public void setOnPrintListener(OnPrintListener listener) {
        mListener = listener;
    }

    public void addText(int concentration, TextData textData) {
        mQueue.add(textData.text.toString());
    }

    public void addBmp(int concentration, int left, int width, int height, byte[] data) {
        mQueue.add("[image " + width + "x" + height + ", " + data.length + " bytes, left " + left + "]\n");
    }

    public void printStart() {
        final int error = nextError;
        nextError = 0;
        if (error != 0) {
            mQueue.clear();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mListener.onFailed(error);
                }
            });
            return;
        }
        StringBuilder out = new StringBuilder();
        for (String item : mQueue) {
            out.append(item);
        }
        mQueue.clear();
        System.out.print(out);
        System.out.flush();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mListener.onFinish();
            }
        });
    }

    public class TextData {

        private final StringBuilder text = new StringBuilder();

        public void addParam(String param) {
        }

        public void addText(String line) {
            text.append(line);
        }
    }

    public interface OnPrintListener {
        void onFinish();

        void onFailed(int error);

        void onGetState(int status);

        void onPrinterSetting(int state);
    }
}
