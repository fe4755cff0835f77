/*
 * Draws one scan result as an icon centred over its detected barcode area, and later tells whether
 * a touch falls inside that area. drawGraphic maps the scan's border rectangle into view
 * coordinates using the scale factors that the owning ImageResultView sets in onDraw. It stores
 * the mapped box in fields that isResponse reads, so hit tests reflect only the most recent draw.
 */
package com.evrilin.scan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.evrilin.common.config.Channel;
import com.evrilin.scan.R;
import com.huawei.hms.ml.scan.HmsScan;

public class HhScanGraphic {

    private static final int TEXT_COLOR = -1;
    private static final float TEXT_SIZE = 35.0f;
    private static final float STROKE_WIDTH = 4.0f;

    private ImageResultView scanResultView;
    private final Paint rectPaint;
    private final Paint hmsScanResult;
    private final HmsScan hmsScan;
    private Context mContext;
    private float right;
    private float left;
    private float top;
    private float bottom;

    public HhScanGraphic(ImageResultView scanResultView, HmsScan hmsScan, Context context) {
        this(scanResultView, hmsScan, android.graphics.Color.WHITE, context);
    }

    public HhScanGraphic(ImageResultView scanResultView, HmsScan hmsScan, int color, Context context) {
        this.scanResultView = scanResultView;
        this.hmsScan = hmsScan;
        mContext = context;
        rectPaint = new Paint();
        rectPaint.setColor(color);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setStrokeWidth(STROKE_WIDTH);
        hmsScanResult = new Paint();
        hmsScanResult.setColor(TEXT_COLOR);
        hmsScanResult.setTextSize(TEXT_SIZE);
    }

    public void drawGraphic(Canvas canvas) {
        if (hmsScan == null) {
            return;
        }
        RectF rect = new RectF(hmsScan.getBorderRect());

        // The icon depends on the current channel; any channel other than the two checked keeps
        // the default drawable.
        int res = R.drawable.hhny_scan_result_ic;
        if (Channel.SMART.equals(Channel.INSTANCE.current())) {
            res = R.drawable.hhny_scan_result_ic_smart;
        } else if (Channel.RADAR.equals(Channel.INSTANCE.current())) {
            res = R.drawable.hhny_scan_result_ic_radar;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), res);

        // The box is rotated: the scan's vertical edges become horizontal ones, mirrored from the
        // canvas's right edge, so left ends up greater than right. With canvas width 1080, factor
        // 1.5, rect.top 100 and rect.bottom 300, left is 930 and right is 630.
        left = canvas.getWidth() - scaleX(rect.top);
        right = canvas.getWidth() - scaleX(rect.bottom);
        top = scaleY(rect.left);
        bottom = scaleY(rect.right);

        // Offsets by half the spare width and half the spare height, so the bitmap sits centred in
        // the mapped box.
        canvas.drawBitmap(bitmap, left + (right - left - bitmap.getWidth()) / 2, top + (bottom - top - bitmap.getHeight()) / 2, rectPaint);
    }

    public float scaleX(float horizontal) {
        return horizontal * scanResultView.widthScaleFactor;
    }

    public float scaleY(float vertical) {
        return vertical * scanResultView.heightScaleFactor;
    }

    //判断手势落点位置是否在条码识别结果项
    public boolean isResponse(float x, float y) {
        // Because the mirroring makes left greater than right, x is tested between right and left.
        // Before any draw all four bounds are 0, so the strict y test fails for every point.
        return x >= right && x <= left && y > top && y < bottom;
    }

    public HmsScan getHmsScan() {
        return hmsScan;
    }
}
