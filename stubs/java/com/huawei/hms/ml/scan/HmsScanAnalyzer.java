/*
 * Stand-in for Huawei HMS ScanKit's frame decoder, part of the camera scanner (a device, not
 * here). No decoder runs: a frame shows a code only when a test has put one in front of the
 * camera with HmsScanAnalyzer.standIn(text); each such code is found once, over the whole frame.
 */
package com.huawei.hms.ml.scan;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.SparseArray;

import com.huawei.hms.mlsdk.common.MLFrame;

public class HmsScanAnalyzer {
    private static String sShownCode;

    public HmsScanAnalyzer(HmsScanAnalyzerOptions options) {
    }

    /** For tests only: the code that the camera sees next. */
    public static synchronized void standIn(String code) {
        sShownCode = code;
    }

    static synchronized String takeShownCode() {
        String code = sShownCode;
        sShownCode = null;
        return code;
    }

    public SparseArray<HmsScan> analyseFrame(MLFrame frame) {
        SparseArray<HmsScan> result = new SparseArray<>();
        String code = takeShownCode();
        if (code != null) {
            Bitmap bitmap = frame.readBitmap();
            Rect border = bitmap == null ? new Rect() : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            result.put(0, new HmsScan(code, border, bitmap));
        }
        return result;
    }

    /** Releases the decoder; the stand-in holds nothing. */
    public void destroy() {
    }
}
