/*
 * Shows a fixed Bluetooth-connection guide image that the user can pan but not pinch-zoom, under a
 * title bar whose back arrow closes the page. Setup happens only in initView. No data is loaded,
 * so initData and loadData stay empty.
 */
package com.evrilin.chargehomeclient.activity;

import android.graphics.PointF;

import com.evrilin.chargehomeclient.R;
import com.evrilin.picture.lib.widget.longimage.ImageSource;
import com.evrilin.picture.lib.widget.longimage.ImageViewState;
import com.evrilin.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.normelio.basework.base.BaseMvpActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
* 蓝牙连接指导页面
*/

public class BleConnectGuideActivity extends BaseMvpActivity {

    private SubsamplingScaleImageView mIvGuide;

    @Override
    public int getContentView() {
        return R.layout.home_activity_ble_connect_guide;
    }

    @Override
    public void initTitleBar() {
        getTitleBar().setTitleText("蓝牙连桩");
        getTitleBar().setLeftImageListening(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void initView() {
        this.mIvGuide = (SubsamplingScaleImageView) findViewById(R.id.iv_guide);
        this.mIvGuide.setQuickScaleEnabled(true);
        this.mIvGuide.setZoomEnabled(false);
        this.mIvGuide.setPanEnabled(true);
        this.mIvGuide.setMinimumScaleType(4);
        // The image starts from a saved state with scale 0, its center at the origin and
        // orientation 0. This pins the first layout to the top-left of the image instead of
        // letting the view pick its own start.
        this.mIvGuide.setImage(ImageSource.resource(R.drawable.home_ic_ble_guide), new ImageViewState(0.0f, new PointF(0.0f, 0.0f), 0));
        // Scrolls back to 0,0 after 300 ms. This runs once the view has been laid out, so an
        // offset applied during the first layout does not stay.
        this.mIvGuide.postDelayed(new Runnable() {
            public void run() {
                BleConnectGuideActivity.this.mIvGuide.scrollTo(0, 0);
            }
        }, 300);
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {

    }
}
