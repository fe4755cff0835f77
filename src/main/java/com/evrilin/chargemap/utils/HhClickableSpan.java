/*
 * A ClickableSpan whose color, underline and click handling are set by the caller. It paints in
 * the given color or, when none is given, in the paint's link color. Each click is forwarded to
 * the listener with the span itself as an argument, and is then reported to
 * SensorsDataAutoTrackHelper.
 */
package com.evrilin.chargemap.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 〈ClickableSpan〉
 */
public class HhClickableSpan extends ClickableSpan {
    private static final String TAG = "ClickableSpan";
    /**
     * Sentinel stored in color by the listener-only constructor, which tells updateDrawState to
     * use the paint's link color.
     */
    private static final int NO_COLOR = -206;
    private int color;
    private OnClickListener onClickListener;
    private boolean isShowUnderline;

    public interface OnClickListener<T extends HhClickableSpan> {
        void onClick(View widget, T span);
    }

    public HhClickableSpan(int color, OnClickListener onClickListener) {
        this(color, false, onClickListener);
    }

    public HhClickableSpan(int color, boolean isShowUnderline, OnClickListener onClickListener) {
        this.color = color;
        this.isShowUnderline = isShowUnderline;
        this.onClickListener = onClickListener;
    }

    public HhClickableSpan(OnClickListener onClickListener){
        this(NO_COLOR, true, onClickListener);
    }


    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        if (color == NO_COLOR) {
            ds.setColor(ds.linkColor);//使用linkColor
        } else {
            ds.setColor(color);
        }
        ds.clearShadowLayer();
        ds.setUnderlineText(isShowUnderline);
        // A fully transparent background means the span draws no background highlight.
        ds.bgColor = 0x00000000;//去除背景色
    }


    @Override
    public void onClick(View widget) {
        if (onClickListener != null) {
            onClickListener.onClick(widget, this);
        } else {
            Log.w(TAG, "listener was null");
        }

        //神策的点击事件
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }
}
