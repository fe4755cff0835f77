/*
 * Shows the parking discount section of a charging order: the plate number plus either a button to
 * request the discount or a result line with a notice icon. showStopDiscountResultInfo stores the
 * order id and free status and fetches the discount config. showDiscountOperation then picks a
 * mode from the gate free type, and operateParkingDiscount requests the discount result and
 * answers with a toast, a QR code dialog or a success or failure line. mStopType and
 * isStopDiscountSuccess carry state between these network callbacks and the notice popup.
 */
package com.evrilin.chargemap.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.api.ChargeMapApi;
import com.evrilin.chargemap.bean.response.ParkingDiscountConfigResponse;
import com.evrilin.chargemap.bean.response.ParkingDiscountResultResponse;
import com.evrilin.chargemap.dialog.ParkingDiscountDialog;
import com.evrilin.common.easypopup.EasyPopup;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.ButtonUtils;
import com.evrilin.common.utils.DensityUtils;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.module.http.config.EnergyCallback;
import com.evrilin.module.http.config.EnergyError;
import com.evrilin.module.http.config.EnergyFailure;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashMap;

/**
 * @desc 停车优惠
 */
public class StopDiscountView extends LinearLayout implements View.OnClickListener{
    /**
     * 停车省优惠
     */
    private LinearLayout mLlStopDiscount;
    /**
     * 车牌号
     */
    private TextView mTvCarNumber;
    /**
     * 停车省优惠结果
     */
    private TextView mTvStopDiscountResult;
    /**
     * 停车优惠提示
     */
    private RelativeLayout mRlStopDiscountNotice;
    /**
     * 停车操作
     */
    private TextView mTvParkingOperation;

    private Context mContext;
    private EasyPopup mStopDiscountPopup;
    private String mOrderDetailId;
    private String mFreeStatus;
    /**
     * Gate free type from the last config, read in the discount result callback.
     */
    private String mStopType;
    /**
     * Chooses the success or failure text of the notice popup; set by the default config branch or
     * by a discount result.
     */
    private boolean isStopDiscountSuccess = false;


    public StopDiscountView(Context context) {
        super(context);
        mContext = context;

        initView();
    }

    public StopDiscountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        initView();
    }

    private void initView(){
        LayoutInflater inflater = LayoutInflater.from(getContext()); // 绑定布局
        View view = inflater.inflate(R.layout.hhny_cm_view_stop_discount, this);
        mLlStopDiscount = (LinearLayout) view.findViewById(R.id.ll_stop_discount);
        mTvCarNumber = (TextView)view.findViewById(R.id.tv_car_number);
        mTvStopDiscountResult = (TextView)view.findViewById(R.id.tv_stop_discount_result);
        mRlStopDiscountNotice = (RelativeLayout) view.findViewById(R.id.rl_stop_discount_notice);
        mTvParkingOperation = (TextView) view.findViewById(R.id.tv_parking_operation);
        // The section stays hidden until a config with both a plate number and a gate free type
        // arrives.
        mLlStopDiscount.setVisibility(GONE);
        mRlStopDiscountNotice.setOnClickListener(this);
        mTvParkingOperation.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks are handled only when ButtonUtils.isFastClick() returns true; the analytics
        // tracking below runs for every click.
        if (ButtonUtils.isFastClick()) {
            int id = view.getId();
            if (id == R.id.rl_stop_discount_notice) {  //停车优惠提示
                showStopDiscountPopup();
            } else if (id == R.id.tv_parking_operation) { //停车操作
                operateParkingDiscount();
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void showStopDiscountResultInfo(String orderDetailId, String freeStatus){
        mOrderDetailId = orderDetailId;
        mFreeStatus = freeStatus;
        getParkingFreeConfig();
    }

    private void showStopDiscountPopup(){
        // The popup is created once, then reused with fresh text; any open one is closed first so
        // it is shown again from its anchor.
        dismissStopDiscountPopup();
        if (mStopDiscountPopup == null){
            mStopDiscountPopup = EasyPopup.create()
                    .setContentView(mContext, R.layout.hhny_cm_popupwindow_stop_discount_notice_bg)
                    .setWidth(DensityUtils.getScreenWH(mContext)[0] -DensityUtils.dp2px(mContext,38) )
                    .setFocusAndOutsideEnable(true)
                    .apply();
        }

        TextView tvNotice = (TextView) mStopDiscountPopup.findViewById(R.id.tv_notice);
        tvNotice.setText(isStopDiscountSuccess ? mContext.getString(R.string.order_detail_stop_discount_success_notice) : mContext.getString(R.string.order_detail_stop_discount_fail_notice));
        mStopDiscountPopup.showAtAnchorView(mRlStopDiscountNotice,
                EasyPopup.BELOW,
                EasyPopup.ALIGN_RIGHT,
                0,
                0);

        if (mStopDiscountPopup.getContentView() != null) {
            // Auto-dismisses after 3000 ms via the content view's message queue; dismissing an
            // already hidden popup does nothing.
            mStopDiscountPopup.getContentView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissStopDiscountPopup();
                }
            }, 3 * 1000);
        }
    }

    private void dismissStopDiscountPopup(){
        if (mStopDiscountPopup != null && mStopDiscountPopup.isShowing()) {
            mStopDiscountPopup.dismiss();
        }
    }

    private void getParkingFreeConfig(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderDetailId", mOrderDetailId);
        // Errors and failures are ignored here, so the section keeps its current state.
        EnergyHttp.provide(ChargeMapApi.class).getParkingDiscountConfig(params).call(mContext,
                new EnergyCallback<ParkingDiscountConfigResponse>(){

                    @Override
                    public void onSuccessful(ParkingDiscountConfigResponse info) {
                        showDiscountOperation(info);
                    }

                    @Override
                    public void onError(EnergyError error) {

                    }

                    @Override
                    public void onFailure(EnergyFailure failure) {

                    }
                });
    }

    private void showDiscountOperation(ParkingDiscountConfigResponse info){
        if (info == null){
            return;
        }

        // Both plate number and gate free type are required; if either is empty, nothing is
        // changed.
        if (TextUtils.isEmpty(info.getPlateNumber()) || TextUtils.isEmpty(info.getGateFreeType())){
            return;
        }

        setVisibility(View.VISIBLE);

        String plateNumber = info.getPlateNumber();
        // Inserts a space after the second character, so "AB12345" shows as "AB 12345"; plates of
        // two characters or fewer are left as they are.
        if (!TextUtils.isEmpty(plateNumber) && plateNumber.length() > 2){
            StringBuilder stringBuilder = new StringBuilder(plateNumber);
            stringBuilder.insert(2, " ");
            plateNumber = stringBuilder.toString();
        }
        mTvCarNumber.setText(plateNumber);
        mLlStopDiscount.setVisibility(VISIBLE);
        mStopType = info.getGateFreeType();
        switch (info.getGateFreeType()){
            // These five types need a user action: the result line and notice are hidden, and the
            // button shows the server's text only when isShowButton is true.
            case "RECEIPTS_MACHINE":  //小票机
            case "STATIC_QRCODE": //静态码
            case "DYNAMIC_QRCODE":    //动态码
            case "OFFICIAL_ACCOUNTS":  //公众号
            case "TIME_LIMIT_INTERFACE_CALL": //限时接口
                mTvStopDiscountResult.setVisibility(GONE);
                mRlStopDiscountNotice.setVisibility(GONE);
                if (info.isShowButton()){
                    mTvParkingOperation.setVisibility(VISIBLE);
                    mTvParkingOperation.setText(info.getButtonText());
                }else {
                    mTvParkingOperation.setVisibility(GONE);
                }

                break;
            // Automatic plate recognition shows the result area with no button and requests the
            // discount result straight away.
            case "PLATE_NO_AUTO": //自动识别车牌
                mTvStopDiscountResult.setVisibility(VISIBLE);
                mRlStopDiscountNotice.setVisibility(VISIBLE);
                mTvParkingOperation.setVisibility(GONE);
                operateParkingDiscount();
                break;
            // Any other type shows the status passed into showStopDiscountResultInfo; only exactly
            // "SUCCESS" counts as success, so a null or other status shows failure.
            default:
                mTvStopDiscountResult.setVisibility(VISIBLE);
                mRlStopDiscountNotice.setVisibility(VISIBLE);
                mTvParkingOperation.setVisibility(GONE);
                if (TextUtils.equals("SUCCESS", mFreeStatus)){
                    isStopDiscountSuccess = true;
                    mTvStopDiscountResult.setText(mContext.getString(R.string.order_detail_stop_discount_success));
                    mTvStopDiscountResult.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_c_t_discount_success));
                }else {
                    isStopDiscountSuccess = false;
                    mTvStopDiscountResult.setText(mContext.getString(R.string.order_detail_stop_discount_fail));
                    mTvStopDiscountResult.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_c_t_discount_fail));
                }

                break;
        }
    }

    private void operateParkingDiscount(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderDetailId", mOrderDetailId);
        EnergyHttp.provide(ChargeMapApi.class).getParkingDiscountResult(params).call(mContext,
                new EnergyCallback<ParkingDiscountResultResponse>(){

                    @Override
                    public void onSuccessful(ParkingDiscountResultResponse info) {
                        if (info == null){
                            return;
                        }
                        // For the time-limited type, the button is hidden once any non-null result
                        // arrives.
                        if ("TIME_LIMIT_INTERFACE_CALL".equals(mStopType)){
                            mTvParkingOperation.setVisibility(GONE);
                        }

                        // The prompt type picks the outcome: the first three branches show a toast
                        // or a QR code dialog and leave the result line unchanged, while any other
                        // prompt type sets the result line and popup state from isFreeSuccess.
                        if (TextUtils.equals("SHOW_TEXT", info.getPromptType())){    //提示用户文本
                            if (info.getFreeResData() != null && !TextUtils.isEmpty(info.getFreeResData().getPromptText())){
                                ToastManager.buildManager().showToast(info.getFreeResData().getPromptText());
                            }
                        }else if (TextUtils.equals("SHOW_STATIC_QR_CODE", info.getPromptType())){
                            // With no freeResData, the dialog gets an empty string; the static
                            // branch builds it with true and the link, the dynamic branch with
                            // false and the code string.
                            String linkUrl = "";
                            if (info.getFreeResData() != null){
                                linkUrl = info.getFreeResData().getQrCodeLink();
                            }
                            ParkingDiscountDialog parkingDiscountDialog = new ParkingDiscountDialog(mContext, true, linkUrl);
                            parkingDiscountDialog.show();
                        }else if (TextUtils.equals("SHOW__DYNAMIC_QR_CODE", info.getPromptType())){
                            String qrCodeStr = "";
                            if (info.getFreeResData() != null){
                                qrCodeStr = info.getFreeResData().getQrCodeStr();
                            }

                            ParkingDiscountDialog parkingDiscountDialog = new ParkingDiscountDialog(mContext, false, qrCodeStr);
                            parkingDiscountDialog.show();
                        }else {
                            if (info.isFreeSuccess()){
                                isStopDiscountSuccess = true;
                                mTvStopDiscountResult.setText(mContext.getString(R.string.order_detail_stop_discount_success));
                                mTvStopDiscountResult.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_c_t_discount_success));
                            }else {
                                isStopDiscountSuccess = false;
                                mTvStopDiscountResult.setText(mContext.getString(R.string.order_detail_stop_discount_fail));
                                mTvStopDiscountResult.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_c_t_discount_fail));
                            }
                        }
                        // For the receipt machine type, the config is fetched again after each
                        // result, which runs showDiscountOperation again and redraws the button
                        // from the server's answer.
                        if ("RECEIPTS_MACHINE".equals(mStopType)){    //小票机操作  重新获取停车优惠操作
                            getParkingFreeConfig();
                        }
                    }

                    @Override
                    public void onFailure(EnergyFailure failure) {
                        // Network failures and server errors both surface as a toast with their
                        // message.
                        ToastManager.buildManager().showToast(failure.getMessage());
                    }

                    @Override
                    public void onError(EnergyError error) {
                        ToastManager.buildManager().showToast(error.getMessage());
                    }
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Closes a popup still showing when this view leaves its window.
        dismissStopDiscountPopup();
    }
}
