/* Stand-in for Huawei HMS ScanKit: a camera frame handed to HmsScanAnalyzer. */
package com.huawei.hms.mlsdk.common;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class MLFrame {
    private final Bitmap mBitmap;

    private MLFrame(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public static MLFrame fromBitmap(Bitmap bitmap) {
        return new MLFrame(bitmap);
    }

    public Bitmap readBitmap() {
        return mBitmap;
    }

    /**
     * @param quadrant number of quarter turns clockwise
     */
    public static Bitmap rotate(Bitmap bitmap, int quadrant) {
        Matrix matrix = new Matrix();
        matrix.postRotate(90f * quadrant);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
