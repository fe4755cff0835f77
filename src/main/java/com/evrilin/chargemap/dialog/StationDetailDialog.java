/*
 * Shows a charging station's details in a bottom popup built on XPopup's BottomPopupView. The
 * caller first calls getDetailData, which stores the destination coordinates and the station id
 * and fetches the detail asynchronously through MapHttpModel. On success the response is cached
 * and handed to the outer DetailViewListener; failures only show a toast. When the popup
 * initialises, init sets up NewChargeStationDetailView, requests its bubble with the stored id and
 * relays its navigation callback outward. onShow then makes the view visible and renders the
 * cached response, so the id and the response must be in place before the popup is initialised and
 * shown.
 */
package com.evrilin.chargemap.dialog;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.activity.HomeMapActivity;
import com.evrilin.chargemap.bean.response.ChargeStationDetailResponse;
import com.evrilin.chargemap.http.MapHttpUtils;
import com.evrilin.chargemap.model.MapHttpModel;
import com.evrilin.chargemap.utils.ChannelUtils;
import com.evrilin.chargemap.utils.TrackerUtils;
import com.evrilin.chargemap.view.NewChargeStationDetailView;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.DensityUtils;
import com.evrilin.common.utils.DrawableUtils;
import com.evrilin.common.utils.HHLog;
import com.evrilin.module.http.config.EnergyCallback;
import com.evrilin.module.http.config.EnergyError;
import com.evrilin.module.http.config.EnergyFailure;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * @Description: 充电站详情全屏底部弹框
 */
public class StationDetailDialog extends BottomPopupView {

    /**
     * Destination latitude and longitude, stored by getDetailData and passed to the detail view
     * when it renders.
     */
    private double mCenterLat;//目的地坐标 经纬度
    private double mCenterLon;
    private DetailViewListener mDetailViewListener;
    private NewChargeStationDetailView mStationDetailView;
    private int fromType;
    private MapHttpModel mMapHttpModel = new MapHttpModel();
    /**
     * Cached result of the last successful fetch; it stays null until the callback in
     * getDetailData succeeds, and onShow renders whatever is cached at that moment.
     */
    private ChargeStationDetailResponse mChargeStationDetailResponse;
    private MapHttpUtils mHttpUtils;
    private String mStationId;
    /**
     * Set once in the constructor; when false, init hides the comment button.
     */
    private boolean mIsShowComment;

    /**
     * Outer listener for the host; onStationSuccess fires from the network callback, and
     * onNavigation is relayed from the inner detail view.
     */
    public interface DetailViewListener {

        void onStationSuccess(ChargeStationDetailResponse response);

        /**
         * 路径规划（目的地坐标、目的地名称、目的地地址、充电个数、是否弹出导航方式）
         */
        void onNavigation(double mCenterLat, double mCenterLon, String zhan_name, String address, int chargeNum, boolean mIsRoute);

    }

    public StationDetailDialog(Context context, boolean isEnableComment) {
        super(context);
        mHttpUtils = new MapHttpUtils(context);
        mIsShowComment = isEnableComment;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.hhny_cm_dialog_station_detail;
    }

    @Override
    protected void init() {
        super.init();
        mStationDetailView = (NewChargeStationDetailView) findViewById(R.id.station_detail_view);
        GradientDrawable backDrawable;
        // The radar channel gets a white background with corner values of 4, and other channels
        // get the f5 background with 8; the last four array entries are 0 in both cases.
        if (ChannelUtils.INSTANCE.isRadar()) {
            backDrawable = new DrawableUtils(getContext()).setBackgroundColor(R.color.hhny_cm_white)
                    .setCornerRadii(new float[]{4, 4, 4, 4, 0, 0, 0, 0}).build();
        } else {
            backDrawable = new DrawableUtils(getContext()).setBackgroundColor(R.color.common_bg_color_f5)
                    .setCornerRadii(new float[]{8, 8, 8, 8, 0, 0, 0, 0}).build();
        }
        mStationDetailView.setBackground(backDrawable);
        // The view stays hidden until onShow makes it visible.
        mStationDetailView.setVisibility(View.GONE);
        HHLog.e(">>>", "init");
        // Uses mStationId as it stands at init time, so getDetailData has to run first or null is
        // passed.
        mStationDetailView.getStationBubble(mStationId);
        // Only onNavigation is forwarded; onStationSuccess and onViewClose from the inner view are
        // ignored here.
        mStationDetailView.setDetailViewListener(new NewChargeStationDetailView.DetailViewListener() {
            @Override
            public void onStationSuccess(int cardCount) {

            }

            @Override
            public void onNavigation(double mCenterLat, double mCenterLon, String zhan_name, String address, int chargeNum, boolean isRoute) {
                if (mDetailViewListener != null) {
                    mDetailViewListener.onNavigation(mCenterLat, mCenterLon, zhan_name, address, chargeNum, isRoute);
                }
            }

            @Override
            public void onViewClose() {

            }
        });
        if (!mIsShowComment) {
            mStationDetailView.setCommentBtnGone();
        }
    }

    /**
     * The status bar height in pixels is added back after subtracting 75 dp; on a 2340 px screen
     * at density 3 with an 80 px status bar the result is 2340 - 225 + 80 = 2195 px.
     */
    @Override
    protected int getMaxHeight() {
        //减去距离顶部75高度
        return DensityUtils.getScreenWH(getContext())[1] - DensityUtils.dp2px(getContext(), 75) + DensityUtils.getStatusBarHeight(getContext());
    }

    @Override
    protected void onShow() {
        super.onShow();
        HHLog.e("StationDetail", "onSHow");
        mStationDetailView.setVisibility(View.VISIBLE);
        // The cached response must be non-null here, because handleStationDetailData reads its
        // station name.
        handleStationDetailData(mChargeStationDetailResponse);
    }


    /**
     * @param centerLat 目的地坐标 纬度
     * @param centerLon 目的地坐标 经度
     */

    public void getDetailData(String stationId, double centerLat, double centerLon) {
        this.mCenterLat = centerLat;
        this.mCenterLon = centerLon;
        mStationId = stationId;
        // The callbacks only cache and notify, and rendering is left to onShow; failure and error
        // each toast their message only when it is non-empty.
        mMapHttpModel.getStationDetail(getContext(), stationId, new EnergyCallback<ChargeStationDetailResponse>() {
            @Override
            public void onSuccessful(ChargeStationDetailResponse response) {
                mChargeStationDetailResponse = response;
                if (mDetailViewListener != null) {
                    mDetailViewListener.onStationSuccess(response);
                }
            }

            @Override
            public void onFailure(EnergyFailure energyFailure) {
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

    public void setDetailViewListener(DetailViewListener detailViewListener) {
        this.mDetailViewListener = detailViewListener;
    }

    /**
     * Passes the stored coordinates and id, the response's station name and a constant 3 to the
     * view; it does nothing until init has found the view.
     */
    public void handleStationDetailData(ChargeStationDetailResponse data) {
        if (mStationDetailView != null) {
            mStationDetailView.handleStationDetailData(data, mCenterLat, mCenterLon, data.getStationName(), mStationId, 3);
        }
    }

    /**
     * Delegates to the detail view and does nothing before init.
     */
    public void getComment() {
        if (mStationDetailView != null) {
            mStationDetailView.getComment();
        }
    }

    @Override
    protected void doAfterDismiss() {
        super.doAfterDismiss();
        // The tracking click is recorded only when the popup's context is HomeMapActivity.
        if (getContext() instanceof HomeMapActivity){
            TrackerUtils.normalClick("010157");
        }
    }
}
