/*
 * Hosts ParkingLockView for one station in an XPopup bottom popup. The view asks for dismissal
 * through a callback that says whether the host activity should finish. After the popup closes,
 * the host is finished when it is a LockListActivity and that flag is true.
 */
package com.evrilin.chargemap.dialog;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.activity.LockListActivity;
import com.evrilin.chargemap.view.ParkingLockView;
import com.evrilin.common.utils.DensityUtils;
import com.lxj.xpopup.core.BottomPopupView;

public class ParkingLockDialog extends BottomPopupView {

    private ParkingLockView mParkingLockView;

    /**
     * Starts true, so any dismissal that does not go through the view's callback also finishes a
     * LockListActivity host.
     */
    private boolean mIsFinishActivity = true;
    private String mStationId;
    private double mStationLat;
    private double mStationLng;
    private int mFromType;

    public ParkingLockDialog(@NonNull Context context,
                             String stationId,
                             double stationLat,
                             double stationLng,
                             int fromType) {
        super(context);
        mStationId = stationId;
        mStationLng = stationLng;
        mStationLat = stationLat;
        mFromType = fromType;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.hhny_cm_activity_lock_list;
    }

    @Override
    protected void init() {
        super.init();
        mParkingLockView = findViewById(R.id.parking_view);
        mParkingLockView.setData(mStationId, mStationLat, mStationLng, mFromType, true);
        mParkingLockView.setDismissCallback(new ParkingLockView.DismissCallback() {
            @Override
            public void onDismiss(boolean isFinishActivity) {
                mIsFinishActivity = isFinishActivity;
                dismiss();
            }
        });
    }

    @Override
    protected int getMaxHeight() {
        // Same height limit as the filter sheet: screen height minus 75dp plus the status bar
        // height.
        return  DensityUtils.getScreenWH(getContext())[1] - DensityUtils.dp2px(getContext(), 75) + DensityUtils.getStatusBarHeight(getContext());
    }

    @Override
    protected void doAfterDismiss() {
        super.doAfterDismiss();
        // The cast is reached only when the context is a LockListActivity.
        if (getContext() instanceof LockListActivity && mIsFinishActivity) {
            ((Activity) getContext()).finish();
        }
    }
}
