/*
 * Hosts the parking-lock screen for one station whose id, coordinates and scan flag are filled in
 * by Meepo.inject. When the flag is false, the title bar and embedded lock view are hidden and, if
 * both coordinates are present, a ParkingLockDialog is shown through XPopup. When the flag is
 * true, the window is stretched to full size, the embedded ParkingLockView receives the station
 * data, and the ParkingChargeManager singleton shows its dialog. That singleton is destroyed in
 * onDestroy.
 */
package com.evrilin.chargemap.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.dialog.ParkingLockDialog;
import com.evrilin.chargemap.manage.ParkingChargeManager;
import com.evrilin.chargemap.model.LockModel;
import com.evrilin.chargemap.view.ParkingLockView;
import com.evrilin.library.meepo.Meepo;
import com.lxj.xpopup.XPopup;
import com.normelio.basework.base.BaseMvpActivity;
import com.normelio.basework.utils.TitleBarManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class LockListActivity extends BaseMvpActivity {
    private TitleBarManager titleBarManager;
    private ConstraintLayout mClRoot;
    private ParkingLockView mParkingLockView;
    private LockModel mLockModel;

    String mStationId;
    String mStationLat;
    String mStationLng;
    boolean mIsFromZeekrScan;

    @Override
    public int getContentView() {
        return R.layout.hhny_cm_activity_lock_list;
    }

    @Override
    public void initTitleBar() {
        titleBarManager = getTitleBar();

        titleBarManager.setTitleText(getString(R.string.hhny_cm_lock_list_title));

        titleBarManager.setLeftImageListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void initView() {
        // The branch below reads the four station fields, and this call is the only place in the
        // class where they get values, so it must come first.
        Meepo.inject(this);

        mClRoot = (ConstraintLayout) findViewById(R.id.cl_root);
        mParkingLockView = (ParkingLockView) findViewById(R.id.parking_view);

        mLockModel = new LockModel();

        if (!mIsFromZeekrScan) {
            hideTitleBar();
            mParkingLockView.setVisibility(View.GONE);

            // Without both coordinates the method returns with the title bar and lock view hidden
            // and no dialog shown.
            if (TextUtils.isEmpty(mStationLat) || TextUtils.isEmpty(mStationLng)) {
                return;
            }

            // Both coordinates must be numeric text here, since Double.parseDouble throws
            // NumberFormatException otherwise.
            ParkingLockDialog parkingLockDialog = new ParkingLockDialog(this, mStationId,
                    Double.parseDouble(mStationLat), Double.parseDouble(mStationLng),3);
            new XPopup.Builder(this).moveUpToKeyboard(false)
                    .animationDuration(500)
                    .isThreeDrag(false)
                    .asCustom(parkingLockDialog)
                    .show();
        }else {
            // In the scan branch nothing checks the coordinates first, so null or non-numeric
            // values make the parseDouble calls below throw.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mParkingLockView.setVisibility(View.VISIBLE);
            mParkingLockView.setData(mStationId,
                    Double.parseDouble(mStationLat),
                    Double.parseDouble(mStationLng),
                    4,
                    false);
            ParkingChargeManager.getInstance().showDialog(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs on every destroy, in either branch, including when the manager's dialog was
        // never shown.
        ParkingChargeManager.getInstance().destroy();
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {

    }
}
