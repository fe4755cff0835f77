/*
 * Small non-focusable popup placed above a given view, with a close button that notifies a
 * listener and dismisses it. The constructor inflates the layout and measures it once so its
 * height is known before it is shown. showPopupWindow uses that height and two dimension offsets
 * to put the popup's bottom just above the anchor.
 */
package com.evrilin.chargemap.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.evrilin.chargemap.R;
import com.evrilin.common.utils.ButtonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ChargeScanPopupWindow extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    /**
     * Measured once in the constructor; later layout changes to the content are not reflected.
     */
    private int popupHeight;
    private int popupWidth;
    private OnCloseClickListener mOnCloseClickListener;

    public void setOnCloseClickListener(OnCloseClickListener onCloseClickListener) {
        mOnCloseClickListener = onCloseClickListener;
    }

    public ChargeScanPopupWindow(Context context) {
        super(context);
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.hhny_cm_popupwindow_charge_station_scan, null);
        setContentView(view);
        // Neither outside touches nor focus are taken, so the screen behind stays usable while it
        // shows.
        setOutsideTouchable(false);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(false);
        initView(view);
        // Measuring with zero specs (unspecified) gives the content's natural size, which a
        // wrap-content popup does not have before it is shown.
        view.measure(0, 0);
        popupHeight = view.getMeasuredHeight();
        popupWidth = view.getMeasuredWidth();
    }

    private void initView(View view) {
        ((ImageView) view.findViewById(R.id.scan_popup_close)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Acts only when isFastClick returns true; otherwise the click is only tracked.
        if (!ButtonUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.scan_popup_close) {
            if (mOnCloseClickListener != null) {
                mOnCloseClickListener.onClose();
            }
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /*
     * 关闭点击回调
     */
    public interface OnCloseClickListener {
        void onClose();
    }
    /**
     * 显示在特定控件的上方
     */
    public void showPopupWindow(View view) {
        int offsetX = this.mContext.getResources().getDimensionPixelOffset(R.dimen.hhny_cm_popup_margin_x);
        int offsetY = this.mContext.getResources().getDimensionPixelOffset(R.dimen.hhny_cm_popup_margin_y);

        //获取需要在其上方显示的控件的位置信息
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Y places the popup's bottom offsetY above the anchor's top, e.g. anchor at 1500px,
        // height 200px, offset 20px gives 1280px; X is offsetX from the screen's left edge, not
        // from the anchor.
        showAtLocation(view, Gravity.NO_GRAVITY, offsetX, location[1] - popupHeight - offsetY);
    }
}
