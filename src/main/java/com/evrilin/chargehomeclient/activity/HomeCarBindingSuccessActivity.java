/*
 * Shows the details of a vehicle that has just been bound, read from the serialized "vin_info"
 * intent extra. The title-bar arrow, the on-screen back button and the hardware back key all go
 * through onFinishForResult, so the launching screen always gets RESULT_OK. Theme checks decide
 * how the status bar and title bar are coloured.
 */
package com.evrilin.chargehomeclient.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrilin.chargehomeclient.R;
import com.evrilin.chargehomeclient.bean.response.HomeCarIdentifyVinResponse;
import com.evrilin.chargehomeclient.manager.BluetoothManager;
import com.evrilin.chargehomeclient.utils.ThemeUtils;
import com.evrilin.common.utils.ToastUtils;
import com.evrilin.common.view.button.CommonNotchedButtonView;
import com.normelio.basework.base.BaseMvpActivity;
import com.normelio.basework.utils.TitleBarManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * @description 绑定成功的页面
 */
public class HomeCarBindingSuccessActivity extends BaseMvpActivity implements View.OnClickListener {

    private TextView mTvCarName;
    private TextView mTvVin;
    private TextView mTvCreateTime;
    private TextView mTvActiveTime;
    private CommonNotchedButtonView mBtnBack;
    private ImageView mIvMenu;

    /**
     * Set once in initData; it stays null when the extra is missing, and then every text view
     * keeps its layout default.
     */
    private HomeCarIdentifyVinResponse mHomeCarIdentifyResponse;

    @Override
    public int getContentView() {
        return R.layout.home_activity_car_binding_success;
    }

    @Override
    public void initTitleBar() {
        TitleBarManager titleBarManager = getTitleBar();
        ThemeUtils.getInstance().changeTitleBar(titleBarManager, this);
        // The arrow finishes through onFinishForResult rather than a plain finish, so the caller
        // sees RESULT_OK instead of a cancelled result.
        titleBarManager.setLeftImageListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinishForResult();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        titleBarManager.setTitleText(getString(R.string.home_binding_success_title));
        titleBarManager.setTitleBold();
    }

    @Override
    public void initStatusBar() {
        // The two theme checks are independent. A theme that is both Normelio and non-radar skips
        // the base setup but still gets the transparent bar.
        if (!ThemeUtils.getInstance().isNormelioVersion()) {
            super.initStatusBar();
        }
        if (!ThemeUtils.getInstance().isRadarVersion()) {
            setTransparent();
            setStatusBarColor(R.color.hh_common_bg_color);
        } else {
            getTitleBar().seTitleBarBgColor(getResources().getColor(R.color.hh_common_color_white));
        }
    }

    @Override
    public void initView() {
        mTvCarName = findViewById(R.id.tv_car_name);
        mTvVin = findViewById(R.id.tv_vin);
        mTvCreateTime = findViewById(R.id.tv_create_time);
        mTvActiveTime = findViewById(R.id.tv_active_time);
        mBtnBack = findViewById(R.id.btn_back);
        mBtnBack.setOnClickListener(this);
    }


    @Override
    public void initData() {
        // getSerializableExtra returns null when the key is absent, which the check below treats
        // as "nothing to show".
        mHomeCarIdentifyResponse = (HomeCarIdentifyVinResponse) getIntent().getSerializableExtra("vin_info");
        if (mHomeCarIdentifyResponse != null) {
            mTvCarName.setText(mHomeCarIdentifyResponse.getName());
            mTvVin.setText(mHomeCarIdentifyResponse.getVinCode());
            mTvCreateTime.setText(mHomeCarIdentifyResponse.getCreateTime());
            mTvActiveTime.setText(mHomeCarIdentifyResponse.getActiveTime());
            // The Bluetooth connection check is keyed by the holder id carried in the same
            // response.
            if (!BluetoothManager.getInstance().isConnected(mHomeCarIdentifyResponse.getHolderId())) {
                mHomeCarIdentifyResponse.getActiveStatus();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            onFinishForResult();
        }
        // Tracking runs for every click routed here, not only for the back button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling never finishes the
        // activity with a cancelled result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onFinishForResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void loadData() {

    }

    /**
     * Setting RESULT_OK with an empty Intent before finish gives the caller the same success
     * result whichever exit path the user took.
     */
    private void onFinishForResult() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any toast still queued through ToastUtils is cancelled once the screen is gone.
        ToastUtils.cancel();
    }
}
