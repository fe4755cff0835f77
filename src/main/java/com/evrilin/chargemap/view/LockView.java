/*
 * A RelativeLayout that inflates a lock button and, when it is tapped, runs the flow for opening a
 * station's parking lock. Callers first supply the station's id, coordinates, type and source
 * through setStationData. A tap by a logged-in user records a tracking event, and LockModel then
 * checks the user's location against the station. Its callback stores the user's position and
 * opens ParkingLockDialog for stations of type 1. A user who is not logged in is sent to the SDK
 * login instead. On detach the view cancels location work, stops the loading indicator, dismisses
 * its dialogs and drops the success callback.
 */
package com.evrilin.chargemap.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.response.ChargeConfirmResponse;
import com.evrilin.chargemap.callback.LocationResultCallback;
import com.evrilin.chargemap.callback.OpenLockSuccessCallback;
import com.evrilin.chargemap.dialog.LockChooseBottomDialog;
import com.evrilin.chargemap.dialog.LockOpenSuccessBottomDialog;
import com.evrilin.chargemap.dialog.ParkingLockDialog;
import com.evrilin.chargemap.model.LockModel;
import com.evrilin.chargemap.utils.TrackerUtils;
import com.evrilin.common.kotlin.HHAnyExtKt;
import com.evrilin.common.manager.EvriLinApi;
import com.evrilin.common.user.UserManager;
import com.evrilin.common.utils.DensityUtils;
import com.evrilin.common.utils.HHLog;
import com.lxj.xpopup.XPopup;
import com.normelio.basework.utils.LoadingManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class LockView extends RelativeLayout implements View.OnClickListener {

    private Context mContext;

    private TextView mTvLock;

    private LockChooseBottomDialog mLockChooseBottomDialog;

    private LockModel mLockModel = new LockModel();

    private String msg;

    private String stationId;

    private ChargeConfirmResponse.ParkingLockInfo mParkingLockInfo;

    private LockOpenSuccessBottomDialog mLockOpenSuccessBottomDialog;

    private double stationLat;

    private double stationLng;

    private int mStationType;

    private double mUserLat;

    private double mUserLng;

    /**
     * Source screen of this view. The values 1 and 2 each pick a tracking event on click, other
     * values record nothing, and the value is also passed into ParkingLockDialog.
     */
    private int fromType;

    private OpenLockSuccessCallback mOpenLockSuccessCallback;

    public LockView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public LockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    /**
     * Inflates the layout into this view and gives the lock text a 16dp square icon above its
     * label.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.hhny_cm_view_lock, this);
        mTvLock = view.findViewById(R.id.tv_station_detail_lock);
        Drawable drawable = getResources().getDrawable(R.drawable.hhny_cm_ic_lock);
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set first;
        // with the default empty bounds the icon would draw at zero size.
        drawable.setBounds(0, 0, DensityUtils.dp2px(mContext, 16.0F), DensityUtils.dp2px(mContext, 16.0F));
        mTvLock.setCompoundDrawables(null, drawable, null, null);
        mTvLock.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the lock text is given this listener, but the id check keeps any other click from
        // starting the flow; the analytics call at the end runs for every click.
        if (v.getId() == R.id.tv_station_detail_lock) {
            if (UserManager.getInstance().isLogin()) {
                if (fromType == 1) {
                    TrackerUtils.normalClick("010146");
                } else if (fromType == 2) {
                    TrackerUtils.normalClick("011101");
                }
                // stationId and the coordinates must already be set through setStationData, or the
                // check receives null and 0.0.
                checkLocationPermission();
            } else {
                EvriLinApi.buildSdk().onLogin();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    public void setLockData(String msg, ChargeConfirmResponse.ParkingLockInfo parkingLockInfo) {
        this.msg = msg;
        this.mParkingLockInfo = parkingLockInfo;
    }

    /**
     * The coordinates arrive as strings and are parsed to doubles here; stationType 1 is the only
     * type for which a lock dialog is shown later.
     */
    public void setStationData(String stationId, String stationLat, String stationLng, int stationType, int fromType) {
        this.stationId = stationId;
        mStationType = stationType;
        HHLog.e("hwj", stationType == 1 ? "自营" : "非自营");
        this.stationLat = HHAnyExtKt.parseDouble(stationLat);
        this.stationLng = HHAnyExtKt.parseDouble(stationLng);
        this.fromType = fromType;
    }

    public void setCallback(OpenLockSuccessCallback openLockSuccessCallback) {
        mOpenLockSuccessCallback = openLockSuccessCallback;
    }

    /**
     * onUserLocation is the only path that goes on to the lock dialog, and it saves the position
     * before calling goOpenLock; onFinishActivity does nothing.
     */
    private void checkLocationPermission() {
        mLockModel.checkLockAuth(mContext, "", stationId, stationLat, stationLng, new LocationResultCallback() {
            @Override
            public void onUserLocation(double userLat, double userLng) {
                mUserLat = userLat;
                mUserLng = userLng;
                goOpenLock();
            }

            @Override
            public void onFinishActivity() {
            }
        });
    }

    /**
     * Stops the loading indicator first so it does not stay on screen under the dialog; for any
     * station type other than 1 nothing further happens.
     */
    private void goOpenLock() {
        LoadingManager.INSTANCE.stopLoading();
        if (mStationType == 1) {
            ParkingLockDialog parkingLockDialog = new ParkingLockDialog(mContext, stationId, mUserLat, mUserLng, fromType);
            new XPopup.Builder(mContext)
                    .moveUpToKeyboard(false)
                    .animationDuration(500)
                    .isThreeDrag(false)
                    .asCustom(parkingLockDialog)
                    .show();
        }
    }

    /**
     * Both dismiss helpers clear the field only when the dialog is showing, so a dialog that
     * exists but is hidden keeps its reference.
     */
    private void dismissLockChooseDialog() {
        if (mLockChooseBottomDialog != null && mLockChooseBottomDialog.isShowing()) {
            mLockChooseBottomDialog.dismiss();
            mLockChooseBottomDialog = null;
        }
    }

    private void destroySuccessDialog() {
        if (mLockOpenSuccessBottomDialog != null && mLockOpenSuccessBottomDialog.isShowing()) {
            mLockOpenSuccessBottomDialog.dismiss();
            mLockOpenSuccessBottomDialog = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels any pending location lookup so its result does not reach goOpenLock after the
        // view is gone.
        EvriLinApi.buildSdk().cancelLocation();
        LoadingManager.INSTANCE.stopLoading();
        dismissLockChooseDialog();
        destroySuccessDialog();
        mOpenLockSuccessCallback = null;
    }
}
