/*
 * Shows the result of a paid parking-fee order. loadData requests the payment detail for mOrderId,
 * and the success callback fills in pay time, pay channel and amount. The bottom button is set up
 * once in initView to dial the service phone, with no dependence on the loaded data.
 */
package com.evrilin.chargemap.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.api.ChargeMapApi;
import com.evrilin.chargemap.bean.ParkingChargeOrderSuccessBean;
import com.evrilin.common.manager.EvriLinApi;
import com.evrilin.common.view.CommonCombinationView;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.library.meepo.Meepo;
import com.evrilin.module.http.config.EnergyCallback;
import com.evrilin.module.http.config.EnergyError;
import com.evrilin.module.http.config.EnergyFailure;
import com.normelio.basework.base.BaseMvpActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ParkingChargeOrderPaySuccessActivity extends BaseMvpActivity {

    /**
     * Order id used in the payment-detail request; no line here assigns it, and the detail screen
     * passes it as the "orderId" extra.
     */
    String mOrderId;
    private CommonCombinationView mPayTimeView;
    private CommonCombinationView mPayWayView;
    private TextView mAmountTv;
    private TextView mOperationTv;
    private TextView mTvAmountUnit;

    @Override
    public int getContentView() {
        return R.layout.hhny_cm_activity_pc_order_pay_success;
    }


    @Override
    public void initTitleBar() {
        getTitleBar().setLeftImageListening(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void initView() {
        // Meepo.inject(this) runs before the views are looked up, and mOrderId is first read later
        // in loadData.
        Meepo.inject(this);
        mPayTimeView = findViewById(R.id.view_pay_time);
        mPayWayView = findViewById(R.id.view_pay_way);
        mAmountTv = findViewById(R.id.tv_prepaid_money);
        mOperationTv = findViewById(R.id.tv_operation);
        mTvAmountUnit = findViewById(R.id.tv_prepaid_unit);
        // The unit label is shown from the start, before the amount arrives.
        mTvAmountUnit.setVisibility(View.VISIBLE);
        mOperationTv.setBackground(ContextCompat.getDrawable(this, R.drawable.hhny_cm_ic_bg_btn_second));
        mOperationTv.setText("联系客服");
        mOperationTv.setTextColor(getResources().getColor(R.color.common_text_color_33));
        mOperationTv.setOnClickListener((View v) -> {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + EvriLinApi.buildSdk().getServicePhone()));
            startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {
        // The request goes through EnergyHttp with a ChargeMapApi service; when it fails or
        // errors, the callback only defers to the base class, so the views keep their layout
        // defaults.
        EnergyHttp.provide(ChargeMapApi.class).getPayDetail(mOrderId)
                .call(new EnergyCallback<ParkingChargeOrderSuccessBean>() {
                    @Override
                    public void onSuccessful(ParkingChargeOrderSuccessBean bean) {
                        super.onSuccessful(bean);
                        // An empty pay time leaves the layout's own text in place.
                        if (!TextUtils.isEmpty(bean.getPayTime())) {
                            mPayTimeView.setRightText(bean.getPayTime());
                        }
                        // Only the first pay item is used for the channel; a null or empty list
                        // leaves the pay way unchanged.
                        if (bean.getOrderPayItemDtoList() != null && !bean.getOrderPayItemDtoList().isEmpty()) {
                            ParkingChargeOrderSuccessBean.OrderPayItemDtoList orderPayItemDtoList = bean.getOrderPayItemDtoList().get(0);
                            // Any channel other than "WECHAT" is labelled Alipay.
                            mPayWayView.setRightText("WECHAT".equals(orderPayItemDtoList.getPayChannel()) ? "微信支付" : "支付宝支付");

                        }
                        // Appending "" turns the amount into a string before it is passed to
                        // setText.
                        mAmountTv.setText(bean.getPayAmount() + "");
                    }

                    @Override
                    public void onFailure(EnergyFailure failure) {
                        super.onFailure(failure);
                    }

                    @Override
                    public void onError(EnergyError e) {
                        super.onError(e);
                    }
                });
    }
}
