/*
 * Shows one charging station's details and lets the user open a navigation dialog from the current
 * position to it. initView sets up NewChargeStationDetailView for mStationId and starts an AMap
 * location client whose callback keeps mCurrentLat and mCurrentLon up to date. initData then
 * fetches the full station detail through MapHttpModel and hands it to the view together with
 * those coordinates. The location client is restarted in onResume, stopped in onStop and released
 * in onDestroy.
 */
package com.evrilin.chargemap.activity;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.response.ChargeStationDetailResponse;
import com.evrilin.chargemap.model.MapHttpModel;
import com.evrilin.chargemap.view.NewChargeStationDetailView;
import com.evrilin.common.dialog.NavigationMapDialog;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.DrawableUtils;
import com.evrilin.library.meepo.Meepo;
import com.evrilin.module.http.config.EnergyCallback;
import com.evrilin.module.http.config.EnergyError;
import com.evrilin.module.http.config.EnergyFailure;
import com.normelio.basework.base.BaseMvpActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class StationDetailActivity extends BaseMvpActivity{

    /**
     * mStationId is not assigned in this class; it is first read right after Meepo.inject(this)
     * runs.
     */
    String mStationId;
    double mCenterLat;
    double mCenterLon;

    /**
     * Stay 0.0 until the first successful location fix, so a detail response or navigation request
     * before that uses 0.0, 0.0.
     */
    double mCurrentLat;
    double mCurrentLon;

    //view
    private NewChargeStationDetailView mStationDetailView;

    /**
     * Kept only to dismiss it; a new dialog is built each time navigation opens.
     */
    private NavigationMapDialog mNavigationMapDialog;

    private AMapLocationClient mLocationClient;


    private MapHttpModel mMapHttpModel;

    @Override
    public int getContentView() {
        return R.layout.hhny_cm_activity_station_detail;
    }

    @Override
    public void initTitleBar() {
        getTitleBar().setTitleText("\u573a\u7ad9\u8be6\u60c5");
        getTitleBar().setLeftImageListening(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void initView() {
        Meepo.inject(this);
        mStationDetailView = findViewById(R.id.station_detail_view);
        // Eight values as x/y radius pairs in GradientDrawable order, rounding the two top corners
        // by 8 and leaving the bottom ones square.
        float[] radius = {8,8,8,8,0,0,0,0};
        GradientDrawable drawable = new DrawableUtils(this).setBackgroundColor(R.color.common_bg_color_f5).setCornerRadii(radius).build();
        mStationDetailView.setBackground(drawable);
        mStationDetailView.getStationBubble(mStationId);
        mStationDetailView.setDetailViewListener(new NewChargeStationDetailView.DetailViewListener() {
            @Override
            public void onNavigation(double lat, double lon, String stationName, String stationId,int startLocation, boolean whetherVipPreInterface) {
                // Only lat, lon, name and the VIP flag are used; the station id and start location
                // arguments are ignored here.
                showNavigationPopupWindow(lat,lon,stationName,whetherVipPreInterface);
            }

            @Override
            public void onStationSuccess(int status) {
                
            }

            @Override
            public void onViewClose() {

            }
        });

        // The client is created here; onResume then calls startLocation again on the already
        // running client.
        setLocation();
    }

    @Override
    public void initData() {
        mMapHttpModel = new MapHttpModel();
        mMapHttpModel.getStationDetail(this, mStationId, new EnergyCallback<ChargeStationDetailResponse>() {
            @Override
            public void onSuccessful(ChargeStationDetailResponse data) {
                if (mStationDetailView != null) {
                    // Uses whatever coordinates are current when the response arrives; the
                    // trailing 3 is passed unchanged to the view.
                    mStationDetailView.handleStationDetailData(data,mCurrentLat,mCurrentLon,data.getStationName(),mStationId,3);
                }
            }

            @Override
            public void onFailure(EnergyFailure energyFailure) {
                // Failures and errors only show a toast, and only when they carry a non-empty
                // message; the view keeps what getStationBubble loaded.
                if (!TextUtils.isEmpty(energyFailure.getMessage())) {
                    ToastManager.buildManager().showErrorToast(energyFailure.getMessage());
                }
            }

            @Override
            public void onError(EnergyError energyError) {
                if (!TextUtils.isEmpty(energyError.getMessage())) {
                    ToastManager.buildManager().showErrorToast(energyError.getMessage());
                }
            }
        });
    }

    @Override
    public void loadData() {

    }

    private void showNavigationPopupWindow(double endLat, double endLon, String endName, boolean whetherVipPreInterface) {
        // Acts as a toggle: a visible dialog is dismissed, otherwise a new one is built with the
        // current position as start and the station as end.
        if (mNavigationMapDialog != null && mNavigationMapDialog.isShowing()) {
            mNavigationMapDialog.dismiss();
        }else {
            mNavigationMapDialog = new NavigationMapDialog(this);
            mNavigationMapDialog.showSendToCar(whetherVipPreInterface,endName);
            mNavigationMapDialog.initNavigationInfo(mCurrentLat,mCurrentLon,"\u6211\u7684\u4f4d\u7f6e",endLat,endLon,endName);
            mNavigationMapDialog.show();
        }
    }

    private void destroyNavigationPopupWindow() {
        if (mNavigationMapDialog != null) {
            mNavigationMapDialog.dismiss();
        }
    }

    private void setLocation() {
        // The null check means repeated calls create one client; if setup throws, the exception is
        // printed and the lifecycle methods skip the client whenever the field is still null.
        if (null == mLocationClient) {
            try {
                mLocationClient = new AMapLocationClient(this.getApplicationContext());
                AMapLocationClientOption locationOption = new AMapLocationClientOption();

                mLocationClient.setLocationListener(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation amapLocation) {
                        // Error code 0 means a valid fix; failed fixes leave the last coordinates
                        // in place.
                        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                            mCurrentLat = amapLocation.getLatitude();
                            mCurrentLon = amapLocation.getLongitude();
                        }
                    }
                });
                locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                // Continuous updates every 10000 ms, so the coordinates used later can be up to
                // that old.
                locationOption.setInterval(10000);
                mLocationClient.setLocationOption(locationOption);
                mLocationClient.startLocation();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mLocationClient != null) {
            // Resumes updates stopped in onStop.
            mLocationClient.startLocation();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();

        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyNavigationPopupWindow();
        if (mLocationClient != null) {
            // Releases the client's resources, then clears the field so the null checks skip it.
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }
}
