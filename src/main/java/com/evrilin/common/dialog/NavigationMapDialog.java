/*
 * Shows a dialog pinned to the bottom of the screen that sends a stored route to an external map
 * app or to an in-app send-to-car route. Callers build it, store the start and end points with
 * initNavigationInfo, and may reveal the send-to-car row with showSendToCar before showing it. The
 * click handler then reads those fields. Each map option checks that the target package is
 * installed, builds a driving-route URI from the fields and starts an ACTION_VIEW intent limited
 * to that package; if the package is missing it shows a toast instead.
 */
package com.evrilin.common.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evrilin.common.R;
import com.evrilin.common.bean.CoordinateBean;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.ButtonUtils;
import com.evrilin.common.utils.PositionConvertUtil;
import com.evrilin.common.utils.SystemUtils;
import com.evrilin.library.meepo.Meepo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * The dialog is the one click listener for all five option views, so onClick tells them apart by
 * view id.
 */
public class NavigationMapDialog extends com.normelio.basework.base.BaseDialog implements View.OnClickListener {
    /**
     * Used for the package checks, for starting the map intents and as the source of the in-app
     * route call.
     */
    private Context mContext;

    private TextView mTvSendToCar;
    private View mLineToCar;
    /**
     * Read only by the send-to-car route; it is set in showSendToCar, so it stays null if that
     * method is never called.
     */
    private String mTitle;
    //当前位置
    private double mStartLat;
    /**
     * A start latitude of exactly 0 makes every map URI leave out the start point, and the start
     * longitude and address are then ignored.
     */
    private double mStartLng;
    private String mStartAddress;
    //目标位置
    private double mEndLat;
    private double mEndLng;
    private String mEndAddress;

    public NavigationMapDialog(Context context) {
        super(context, R.style.common_alert_dialog);
        mContext = context;
        // The layout is inflated with a null parent, so its root layout params are dropped; the
        // window attributes below set the size instead.
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_navigation, null);
        setContentView(view);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        window.setAttributes(lp);
        // Full width, content height and bottom gravity together keep the dialog on the bottom
        // edge of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_anim_style);
        setCancelable(true);
        initView(view);
    }

    private void initView(View view) {
        mTvSendToCar = view.findViewById(R.id.tv_navigation_to_car);
        mLineToCar = view.findViewById(R.id.line_to_car);
        TextView mapTencent = view.findViewById(R.id.tv_navigation_map_tencent);
        TextView mapBaidu = view.findViewById(R.id.tv_navigation_map_baidu);
        TextView mapGaode = view.findViewById(R.id.tv_navigation_map_gaode);
        TextView cancel = view.findViewById(R.id.tv_navigation_cancel);

        mTvSendToCar.setOnClickListener(this);
        mapTencent.setOnClickListener(this);
        mapBaidu.setOnClickListener(this);
        mapGaode.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    /**
     * Call this before any option can be clicked; no defaults exist, so unset end coordinates stay
     * 0 and are sent as 0,0.
     */
    public void initNavigationInfo(double startLat, double startLng, String startAddr,
                                   double endLat, double endLng, String endAddr) {
        mStartLat = startLat;
        mStartLng = startLng;
        mStartAddress = startAddr;
        mEndLat = endLat;
        mEndLng = endLng;
        mEndAddress = endAddr;
    }

    /**
     * GONE rather than INVISIBLE lets the row and its divider take no space; the title is stored
     * whether or not the row is shown.
     */
    public void showSendToCar(boolean isShow, String title) {
        mTitle = title;
        if (isShow) {
            mTvSendToCar.setVisibility(View.VISIBLE);
            mLineToCar.setVisibility(View.VISIBLE);
        } else {
            mTvSendToCar.setVisibility(View.GONE);
            mLineToCar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Option actions run only when isFastClick returns true.
        if (ButtonUtils.isFastClick()) {
            // library module R ids are not constants, so no switch here
            int id = v.getId();
            if (id == R.id.tv_navigation_to_car) {
                // 发送到车
                Meepo.build(mContext, "hh_energy://action/common/sendToCar")
                        .param("lng", mEndLng)
                        .param("lat", mEndLat)
                        .param("title", mTitle)
                        .param("address", mEndAddress)
                        .navigate();
                // Only the end point, the title and the end address are passed to the route; the
                // start point is not.
                dismiss();
            } else if (id == R.id.tv_navigation_map_tencent) {
                goTencentMap();
                dismiss();
            } else if (id == R.id.tv_navigation_map_baidu) {
                goBaiduMap();
                dismiss();
            } else if (id == R.id.tv_navigation_map_gaode) {
                goGaodeMap();
                dismiss();
            } else if (id == R.id.tv_navigation_cancel) {
                dismiss();
            }
        }
        // This sits outside the if, so clicks that were held back are still reported to analytics.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //腾讯地图
    // qqmap://map/routeplan?type=drive&from=我的位置&fromcoord=CurrentLocation
    // &to=济南&tocoord=36.652119,117.099609&policy=0&referer=mapapi
    private void goTencentMap() {
        // The package is checked before the URI is built, and setPackage below also limits the
        // intent to that app.
        if (SystemUtils.isInstallApk(mContext, "com.tencent.map")) {
            // Example: with no start (latitude 0) and an end of 31.2,121.5, the URI ends with
            // &to=<encoded address>&tocoord=31.2,121.5, latitude first.
            StringBuilder stringBuilder = new StringBuilder("qqmap://map/routeplan?type=drive&policy=0");
            stringBuilder.append("&referer=zhongshuo");
            // 起点
            if (mStartLat != 0)
                stringBuilder.append("&from=").append(Uri.encode(mStartAddress))
                        .append("&fromcoord=").append(mStartLat).append(",").append(mStartLng);
            // 终点
            stringBuilder.append("&to=").append(Uri.encode(mEndAddress))
                    .append("&tocoord=").append(mEndLat).append(",").append(mEndLng);

            String url = stringBuilder.toString();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.tencent.map");
            // Only the address parts are percent-encoded through Uri.encode; coordinates go in as
            // plain double text, such as 31.2.
            intent.setData(Uri.parse(url));
            mContext.startActivity(intent);
        } else {
            ToastManager.buildManager().showToast("您尚未安装腾讯地图");
        }
    }

    //百度地图
    private void goBaiduMap() {
        if (SystemUtils.isInstallApk(mContext, "com.baidu.BaiduMap")) {
            StringBuilder stringBuilder = new StringBuilder("baidumap://map/direction?mode=driving&");
            // 起点
            if (mStartLat != 0) {
                // Only this option converts coordinates, from GCJ-02 to BD-09 through
                // PositionConvertUtil; the other two send the stored values unchanged.
                CoordinateBean startCoord = PositionConvertUtil.gcj02ToBd09(mStartLat, mStartLng);
                stringBuilder.append("origin=latlng:").append(startCoord.getLatitude()).append(",")
                        .append(startCoord.getLongitude()).append("|name:").append(Uri.encode(mStartAddress));
            }

            // 终点
            CoordinateBean endCoord = PositionConvertUtil.gcj02ToBd09(mEndLat, mEndLng);
            // This scheme packs coordinates and name into one value, latlng:lat,lng|name:address,
            // for both origin and destination.
            stringBuilder.append("&destination=latlng:").append(endCoord.getLatitude()).append(",")
                    .append(endCoord.getLongitude()).append("|name:").append(Uri.encode(mEndAddress));

            String url = stringBuilder.toString();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.baidu.BaiduMap");
            intent.setData(Uri.parse(url));
            mContext.startActivity(intent);
        } else {
            ToastManager.buildManager().showToast("您尚未安装百度地图");
        }
    }

    //高德地图
    private void goGaodeMap() {
        if (SystemUtils.isInstallApk(mContext, "com.autonavi.minimap")) {
            StringBuilder stringBuilder = new StringBuilder("amapuri://route/plan?sourceApplication=maxuslife");
            // 起点
            if (mStartLat != 0) {
                // This scheme takes start and end as separate lat and lon parameters rather than
                // one combined pair.
                stringBuilder.append("&sname=").append(Uri.encode(mStartAddress))
                        .append("&slat=").append(mStartLat).append("&slon=").append(mStartLng);
            }
            // 终点
            stringBuilder.append("&dlat=").append(mEndLat).append("&dlon=").append(mEndLng)
                    .append("&dname=").append(Uri.encode(mEndAddress))
                    .append("&dev=0&t=0");
            String url = stringBuilder.toString();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.autonavi.minimap");
            intent.setData(Uri.parse(url));
            mContext.startActivity(intent);
        } else {
            ToastManager.buildManager().showToast("您尚未安装高德地图");
        }
    }
}
