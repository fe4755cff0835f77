/*
 * Runs a full-screen camera QR scanner. It sizes a SurfaceView to cover the screen at 9:16, opens
 * the camera through CameraOperation once the surface exists and camera permission is granted, and
 * loops a scan-line animation. A decoded string arrives through the ImageResultView listener. It
 * is either returned to the caller as an activity result or, when type is 1, sent to the server to
 * choose the next page: a route URL, a charging pile or a parking lock. The isShow flag,
 * mCommonHandler and the result overlay's visibility are shared state: stop and onPause tear down
 * the handler and camera, initCamera and restart rebuild them, and while the overlay is visible
 * the preview stays stopped. Server failures clear the result view and show an error layout
 * instead of navigating.
 */
package com.evrilin.scan.ui;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.evrilin.common.config.Channel;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.HHLog;
import com.evrilin.common.utils.SharedPreferenceUtils;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.library.meepo.Meepo;
import com.evrilin.library.widget.dialog.AlertDialog;
import com.evrilin.module.http.config.EnergyCallback;
import com.evrilin.module.http.config.EnergyError;
import com.evrilin.module.http.config.EnergyFailure;
import com.evrilin.scan.R;
import com.evrilin.scan.api.ScanApi;
import com.evrilin.scan.bean.LockScanResponse;
import com.evrilin.scan.bean.ScanResultResponse;
import com.evrilin.scan.bean.ScanRouteResponse;
import com.evrilin.scan.bean.ScanSceneResponse;
import com.evrilin.scan.handler.CommonHandler;
import com.evrilin.scan.utils.CameraOperation;
import com.evrilin.scan.view.ImageResultView;
import com.normelio.basework.base.BaseMvpActivity;
import com.normelio.basework.listener.PermissionsCallback;
import com.normelio.basework.utils.JsonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * The activity is its own click listener, but only the torch button and the back area are
 * registered, in initListener.
 */
public class ScanActivity extends BaseMvpActivity implements View.OnClickListener {
    private Button mBtnStartLight;
    public ImageResultView mResultIv;
    private FrameLayout mResultRl;
    private TextView mTvLightText;
    private RelativeLayout mBackRl;
    private ImageView mScanAnimationIv;
    private LinearLayout mQrCodeErrorLl;
    private TextView mClickTxtTv;
    private TextView mErrorTxtTv;

    /**
     * Holder of the preview surface. The camera is opened on it, and surfaceCallBack is added to
     * or removed from it as the lifecycle changes.
     */
    private SurfaceHolder surfaceHolder;
    private SurfaceCallBack surfaceCallBack;
    private CameraOperation cameraOperation;
    /**
     * True from a surfaceCreated call that found the permission granted until surfaceDestroyed.
     * onResume uses it to choose between reopening the camera at once and waiting for the surface
     * callback.
     */
    private boolean isShow;
    private String[] permissions = {Manifest.permission.CAMERA};
    /**
     * Preference key read and written by the permission callbacks in showCameraDialog to tell a
     * first denial from a repeated one.
     */
    private final String SCAN_KEY = "scan_key";
    private AlertDialog mCameraDialog;
    //确定是否需要弹出相机权限引导弹窗
    private boolean isNeedShowDialog = true;
    /**
     * Null whenever scanning is stopped: stop and onPause quit it and clear it, and initCamera
     * creates a new one only while it is null.
     */
    private CommonHandler mCommonHandler;
    /**
     * Scan-line animator, paused in onPause, resumed in onResume and cancelled in onDestroy.
     */
    private ObjectAnimator mObjectAnimator;

    //为1时在本页处理扫码结果，否则将扫码结果返回给上一页
    int type = 0;
    /**
     * 入口来源，为4时跳转车位锁页面带上isFromZeekrScan
     */
    int mFromType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags and the no-title feature are set before super.onCreate because Android
        // rejects requestWindowFeature once content has been added to the window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImmersionBar.with(this).init();
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentView() {
        return R.layout.hhny_scan_activity_scan;
    }

    @Override
    public void initTitleBar() {
        hideTitleBar();
    }

    @Override
    public void initView() {
        Meepo.inject(this);
        // All views must be looked up before initListener, adjustSurface and initAnimation below,
        // since those use them.
        mBtnStartLight = (Button) findViewById(R.id.capture_start_light);
        mResultIv = (ImageResultView) findViewById(R.id.iv_result);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        mResultRl = (FrameLayout) findViewById(R.id.fl_result);
        mTvLightText = (TextView) findViewById(R.id.capture_open_light);
        mBackRl = (RelativeLayout) findViewById(R.id.rl_back);
        mScanAnimationIv = (ImageView) findViewById(R.id.iv_scan_animation);
        mQrCodeErrorLl = (LinearLayout) findViewById(R.id.ll_qrcode_error);
        mClickTxtTv = (TextView) findViewById(R.id.tv_click_txt);
        mErrorTxtTv = (TextView) findViewById(R.id.tv_error_txt);
        initListener();
        // The callback is created here but not registered; onResume adds it to the holder so that
        // surfaceCreated opens the camera.
        surfaceHolder = surfaceView.getHolder();
        surfaceCallBack = new SurfaceCallBack();
        cameraOperation = new CameraOperation();
        //调整SurfaceView尺寸
        adjustSurface(surfaceView);
        isShow = false;
        //根据渠道设置扫描线图片
        if (Channel.SMART.equals(Channel.INSTANCE.current())) {
            mScanAnimationIv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.hhny_scan_line_smart));
        } else {
            if (Channel.RADAR.equals(Channel.INSTANCE.current())) {
                mScanAnimationIv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.hhny_scan_line_radar));
            } else {
                mScanAnimationIv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.hhny_scan_line_zeekr));
            }
        }

        initAnimation();

        mResultIv.setOnResultListener(new ImageResultView.OnResultListener() {
            @Override
            public void resultCallback(String result) {
                Log.e("hwj", "result====" + result);
                // Only non-empty text is trimmed. The trimmed value is what gets matched against
                // the route marker and sent to the server or returned to the caller.
                if (!TextUtils.isEmpty(result)) {
                    result = result.trim();
                }
                // With type 1, results containing the HHSCROUTER marker go to the route API and
                // all others to the scene lookup. With any other type the raw text is returned
                // under "scan_code_result" with RESULT_OK and the activity closes.
                if (type == 1) {
                    if (result.contains("HHSCROUTER")) {
                        //跳扫码之后的路由页面
                        getScanRouteData(result);
                    } else {
                        getScanData(result);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("scan_code_result", result);
                    //设置结果
                    ScanActivity.this.setResult(RESULT_OK, intent);
                    finish();
                }
            }

            /**
             * zBarError 大于1时显示点击重新扫码提示
             */
            @Override
            public void resultFinish(int zBarError) {
                // For example, zBarError 2 shows the tap-to-rescan hint and 1 hides it. The torch
                // label and icon are reset to their off state either way.
                mClickTxtTv.setVisibility(zBarError > 1 ? View.VISIBLE : View.GONE);
                mTvLightText.setText("轻触开灯");
                mBtnStartLight.setBackgroundResource(R.drawable.hhny_scan_charge_capture_flash_light_close);
            }
        });

        Log.e("hwj", "type===" + type);
    }

    @Override
    public void initData() {

    }


    @Override
    public void loadData() {

    }

    private void initListener() {
        mBtnStartLight.setOnClickListener(this);
        mBackRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.capture_start_light) {
            // The label and icon are set to the opposite of the current torch state before
            // switchLight flips it. While the light is off, tapping shows the turn-off label and
            // the open icon.
            if (!cameraOperation.isOpenLight()) {
                mTvLightText.setText("轻触关灯");
                mBtnStartLight.setBackgroundResource(R.drawable.hhny_scan_charge_capture_flash_light_open);
            } else {
                mTvLightText.setText("轻触开灯");
                mBtnStartLight.setBackgroundResource(R.drawable.hhny_scan_charge_capture_flash_light_close);

            }
            cameraOperation.switchLight();
        } else if (id == R.id.rl_back) {
            // Back first dismisses a visible result overlay and error layout and restarts
            // scanning; only when no overlay is shown does it close the activity.
            if (mResultRl.getVisibility() == View.VISIBLE) {
                mResultRl.setVisibility(View.GONE);
                mResultIv.clear();
                mResultIv.setVisibility(View.GONE);
                mQrCodeErrorLl.setVisibility(View.GONE);
                restart();
            } else {
                finish();
            }
        }
        // Every click is reported to the analytics helper, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * @desc 扫描线上下循环移动的动画
     **/
    private void initAnimation() {
        mScanAnimationIv.setVisibility(View.VISIBLE);
        // Moves the line from 0 to 1500 px down over 2000 ms at a constant speed. A repeat count
        // of -1 is ObjectAnimator.INFINITE, and the default restart mode jumps the line back to
        // the top each cycle.
        mObjectAnimator = ObjectAnimator.ofFloat(mScanAnimationIv, "translationY", 0F, 1500F);
        mObjectAnimator.setDuration(2000);
        mObjectAnimator.setRepeatCount(-1);
        mObjectAnimator.setInterpolator(new LinearInterpolator());
        mObjectAnimator.start();
    }

    /**
     * 设置surfaceView为9：16形式显示，全屏
     */
    private void adjustSurface(SurfaceView surfaceView) {
        // The params object is changed in place, so the new size and margins only take effect when
        // the view is next laid out.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
        //获取window manager对象，通过该对象可以获取屏幕相关相关数据
        if (null != getSystemService(Context.WINDOW_SERVICE)) {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            Point screen = new Point();
            display.getRealSize(screen); //使用这个方法可以包含NavigationBar

            float screenwidth = screen.x;
            float screenheight = screen.y;
            // Scale factors against a 1080x1920 reference. The larger factor is applied to both
            // axes so the 9:16 surface covers the whole screen, and the overflowing axis is
            // cropped equally on both sides with negative margins.
            float xModule = screenwidth / 1080;
            float yModule = screenheight / 1920;
            float scalValue;

            // Wider than 9:16, e.g. 1600x2560: xModule about 1.481 beats yModule 1.333. The height
            // becomes (int)(1.481*1920)=2844, the difference is -(2844-2560)/2 = -142, and the
            // surface and result view are shifted up by 142 px.
            if (xModule > yModule) {
                scalValue = xModule;
                //高度拉伸后实际高度
                int verticalScaleHeight = (int) (scalValue * 1920);
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = verticalScaleHeight;
                //计算需要压缩的高度差
                int differenceHeight = (int) (-(verticalScaleHeight - screenheight) / 2);
                // At exactly 9:16 the difference is 0, so no margins are touched.
                if (differenceHeight < 0) {
                    layoutParams.topMargin = differenceHeight;

                    FrameLayout.LayoutParams resultParams = (FrameLayout.LayoutParams) mResultIv.getLayoutParams();
                    resultParams.topMargin = differenceHeight;
                    resultParams.bottomMargin = differenceHeight;
                }
            } else {
                // Taller than 9:16, e.g. 1080x2400: xModule 1.0, yModule 1.25. The width becomes
                // 1350, the difference is -(1350-1080)/2 = -135, and the surface and result view
                // get -135 px side margins.
                scalValue = yModule;
                //宽度拉伸后宽度
                int horizontalScaleWidth = (int) (scalValue * 1080);
                layoutParams.width = horizontalScaleWidth;
                layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                //计算需要压缩的宽度差
                int differenceWidth = (int) (-(horizontalScaleWidth - screenwidth) / 2);
                if (differenceWidth < 0) {
                    layoutParams.leftMargin = differenceWidth;

                    FrameLayout.LayoutParams resultParams = (FrameLayout.LayoutParams) mResultIv.getLayoutParams();
                    resultParams.leftMargin = differenceWidth;
                    resultParams.rightMargin = differenceWidth;
                }
            }
        }
    }

    //显示截取的bitmap到界面上
    public void setImageResult(Bitmap bitmap) {
        // Shows a captured frame over the preview. The tint #99000000 is black at alpha 0x99
        // (about 60%) so the error layout and hints stay readable on top.
        Glide.with(this).load(bitmap).into(mResultIv);
        mResultRl.setVisibility(View.VISIBLE);
        mResultIv.setColorFilter(Color.parseColor("#99000000"));
        mResultIv.setVisibility(View.VISIBLE);
        // Closing the camera and handler here keeps the shown frame frozen; back, or the
        // malfunction dialog's button, restarts scanning.
        stop();
    }

    /**
     * Surface lifecycle hooks. The camera can only be opened once the surface exists, so opening
     * is tied to surfaceCreated rather than to onCreate.
     */
    class SurfaceCallBack implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            Log.e("hwj", "surfaceCreated");
            // Without camera permission no camera is opened and isShow stays false; the guide
            // dialog handles the request instead.
            if (ContextCompat.checkSelfPermission(ScanActivity.this, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.e("hwj", "onAccept");
                dismissCameraDialog();
                initCamera();
                isShow = true;
                // If a captured result is already on screen when the surface returns, the preview
                // is stopped right after opening so the frozen frame is not replaced by live
                // video.
                if (mResultRl.getVisibility() == View.VISIBLE) {
                    cameraOperation.stopPreview();
                }
            } else {
                showCameraDialog();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            Log.e("hwj", "surfaceChanged");
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            Log.e("hwj", "surfaceDestroyed");
            // The callback removes itself. onResume adds it again because isShow is now false, so
            // the next surfaceCreated reopens the camera.
            isShow = false;
            surfaceHolder.removeCallback(this);
        }
    }

    private void initCamera() {
        Log.e("hwj", "initCamera");
        try {
            // Opens the camera on the current holder, then makes a handler bound to this activity
            // and cameraOperation.
            cameraOperation.open(surfaceHolder);
            // Only one handler is created per open cycle. If open throws, the exception is
            // logged, a toast is shown and no handler is made, so restart does nothing further.
            if (mCommonHandler == null) {
                mCommonHandler = new CommonHandler(ScanActivity.this, cameraOperation);
            }
        } catch (Exception e) {
            Log.e("hwj", "initCamera failed", e);
            ToastManager.buildManager().showToast("相机打开失败，请稍后重试");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("hwj", "onResume");
        // If the surface survived the pause, surfaceCreated will not fire again, so the camera is
        // reopened directly. Otherwise the callback is registered to wait for the surface.
        if (isShow) {
            initCamera();
        } else {
            if (surfaceHolder != null && surfaceCallBack != null) {
                surfaceHolder.addCallback(surfaceCallBack);
            }

        }
        if (null != mObjectAnimator && mObjectAnimator.isPaused()) {
            mObjectAnimator.resume();
        }
    }

    @Override
    protected void onPause() {
        // The handler is quit before the camera it was given is closed, the same order as in stop.
        if (mCommonHandler != null) {
            mCommonHandler.quit();
            mCommonHandler = null;
        }
        if (cameraOperation != null) {
            cameraOperation.close();
        }
        // The callback is removed only while no surface exists. A live surface keeps it so that
        // its later destruction still clears isShow.
        if (!isShow && surfaceHolder != null) {
            surfaceHolder.removeCallback(surfaceCallBack);
        }
        super.onPause();
        // The animator is paused rather than cancelled so onResume can continue it from the same
        // position.
        if (null != mObjectAnimator && mObjectAnimator.isStarted()) {
            mObjectAnimator.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mObjectAnimator) {
            mObjectAnimator.cancel();
            mScanAnimationIv.clearAnimation();
        }
    }

    private void showCameraDialog() {
        // Any dialog already showing is closed first so repeated surfaceCreated calls never stack
        // dialogs.
        dismissCameraDialog();

        // Cleared after the user has been sent to the system settings, so later surfaces without
        // permission open no dialog.
        if (!isNeedShowDialog) {
            return;
        }
        mCameraDialog = new AlertDialog.Builder(this)
                .create();
        mCameraDialog.setTitle("申请相机权限");
        mCameraDialog.setContent("便于为您提供扫一扫、头像修改、发布内容、道路救援、维保、意见反馈等服务");
        mCameraDialog.setNegative("取消");
        mCameraDialog.setPositive("去允许");
        // Cancelling the guide closes the scanner, since it cannot work without the camera.
        mCameraDialog.setNegative((dialog, view) -> ScanActivity.this.finish());
        mCameraDialog.setPositive((dialog, view) -> {
            dismissCameraDialog();
            requestPermissions(new PermissionsCallback() {
                @Override
                public void onAccept() {
                    // On grant, the key is set to true. stop() clears any handler left from an
                    // earlier cycle before initCamera opens the camera afresh.
                    SharedPreferenceUtils.put(SCAN_KEY, true);
                    Log.e("hwj", "onAccept");
                    stop();
                    dismissCameraDialog();
                    initCamera();
                    if (mResultRl.getVisibility() == View.VISIBLE) {
                        cameraOperation.stopPreview();
                    }
                }

                @Override
                public void onDenied() {
                    dismissCameraDialog();
                    // Local isShow shadows the field and holds only the platform's rationale flag.
                    // That flag is true after an ordinary denial and false once the user has
                    // chosen not to be asked again.
                    boolean isShow = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
                    HHLog.e("****", "shouldShowRequestPermissionRationale------" + isShow);
                    // The stored value defaults to true. Only a denial without rationale that
                    // follows a stored false (an earlier denial also without rationale) opens the
                    // app's settings page and suppresses the dialog from then on.
                    boolean isFirst = SharedPreferenceUtils.getBoolean(SCAN_KEY, true);
                    if (!isShow && !isFirst) {
                        intentToSystemSetting();
                        isNeedShowDialog = false;
                    }
                    // The rationale flag is stored after every denial, so the next denial is
                    // compared against this one.
                    SharedPreferenceUtils.put(SCAN_KEY, isShow);
                }
            }, permissions);
        });
        mCameraDialog.show();
    }

    private void dismissCameraDialog() {
        // Safe to call when no dialog was ever created or it is already closed.
        if (mCameraDialog != null && mCameraDialog.isShowing()) {
            mCameraDialog.dismiss();
        }
    }

    private void intentToSystemSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI makes the settings screen open on this app's own details page.
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Asks the server which kind of code this is and branches on the scene string.
     */
    private void getScanData(String qrcode) {
        EnergyHttp.provide(ScanApi.class)
                .getScanScene(qrcode)
                .call(this, new EnergyCallback<ScanSceneResponse>() {

                    @Override
                    public void onBefore() {
                        super.onBefore();
                        // The loading dialog is hidden before the request starts.
                        hideLoadingDialog();
                    }

                    @Override
                    public void onSuccessful(ScanSceneResponse data) {
                        if (data != null) {
                            // Only the PILE and UNDER_LOCK scenes lead anywhere; any other scene
                            // leaves the screen unchanged, with no error shown.
                            if ("PILE".equals(data.getScene())) {
                                requestChargeCode(qrcode);
                            } else if ("UNDER_LOCK".equals(data.getScene())) {
                                requestLockScanInfo(qrcode);
                            }
                        } else {
                            // A null body is treated like a failure: the result view is cleared
                            // and the error layout shown without the rescan hint.
                            mResultIv.clear();
                            mQrCodeErrorLl.setVisibility(View.VISIBLE);
                            mClickTxtTv.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(EnergyFailure failure) {
                        super.onFailure(failure);
                        mResultIv.clear();
                        mQrCodeErrorLl.setVisibility(View.VISIBLE);
                        mClickTxtTv.setVisibility(View.GONE);
                        // The server message replaces the error text only when non-empty;
                        // otherwise the layout keeps whatever text it already has.
                        if (!TextUtils.isEmpty(failure.getMessage())) {
                            mErrorTxtTv.setText(failure.getMessage());
                        }
                    }

                    @Override
                    public void onError(EnergyError error) {
                        super.onError(error);
                        mResultIv.clear();
                        mQrCodeErrorLl.setVisibility(View.VISIBLE);
                        mClickTxtTv.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(error.getMessage())) {
                            mErrorTxtTv.setText(error.getMessage());
                        }
                    }
                });
    }

    /**
     * 车位锁二维码请求接口
     */
    private void requestLockScanInfo(String qrcode) {
        EnergyHttp.provide(ScanApi.class)
                .getLockScanInfo(qrcode)
                .call(this, new EnergyCallback<LockScanResponse>() {

                    @Override
                    public void onBefore() {
                        super.onBefore();
                        hideLoadingDialog();
                    }

                    @Override
                    public void onSuccessful(LockScanResponse data) {
                        if (data != null) {
                            // Opens the lock list for the station at the returned coordinates.
                            // isFromZeekrScan is true only when mFromType is 4, and fromType is
                            // always 3.
                            Meepo.build(ScanActivity.this, "hh_energy://page/chargeMap/lockList")
                                    .param("stationId", data.getStationId())
                                    .param("lat", data.getLat())
                                    .param("lng", data.getLng())
                                    .param("isFromZeekrScan", mFromType == 4)
                                    .param("fromType", 3)
                                    .navigate();
                            finish();
                            // The custom transition has to follow finish() directly so it applies
                            // to this activity closing.
                            overridePendingTransition(R.anim.scan_enter_anim, R.anim.scan_exit_anim);
                        } else {
                            mResultIv.clear();
                            mQrCodeErrorLl.setVisibility(View.VISIBLE);
                            mClickTxtTv.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(EnergyFailure failure) {
                        super.onFailure(failure);
                        mResultIv.clear();
                        mQrCodeErrorLl.setVisibility(View.VISIBLE);
                        mClickTxtTv.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(failure.getMessage())) {
                            mErrorTxtTv.setText(failure.getMessage());
                        }
                    }

                    @Override
                    public void onError(EnergyError error) {
                        super.onError(error);
                        mResultIv.clear();
                        mQrCodeErrorLl.setVisibility(View.VISIBLE);
                        mClickTxtTv.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(error.getMessage())) {
                            mErrorTxtTv.setText(error.getMessage());
                        }
                    }
                });
    }


    /**
     * 充电码扫码接口
     */
    private void requestChargeCode(String chargeCode) {
        EnergyHttp.provide(ScanApi.class)
                .getPileConnectorList(chargeCode)
                .call(this, new EnergyCallback<ScanResultResponse>() {
                    @Override
                    public void onBefore() {
                        super.onBefore();
                        hideLoadingDialog();
                    }

                    @Override
                    public void onSuccessful(ScanResultResponse data) {
                        super.onSuccessful(data);
                        if (data != null) {
                            mQrCodeErrorLl.setVisibility(View.GONE);
                            // For example, one connector with a non-empty statusErrorMsg shows the
                            // fault dialog. Two connectors, a null list, or one connector with no
                            // error message all go to the confirmation page.
                            List<ScanResultResponse.ConnectorInfoListBean> connectorInfoList = data.getConnectorList();
                            //只有一个枪且带有故障信息时弹出故障弹窗，否则进入充电确认页
                            if (connectorInfoList != null && connectorInfoList.size() == 1
                                    && !TextUtils.isEmpty(connectorInfoList.get(0).getStatusErrorMsg())) {
                                showMalfunctionDialog(connectorInfoList.get(0));
                            } else {
                                // The whole response is passed as JSON together with the scanned
                                // code, so the confirmation page has the pile data without another
                                // lookup.
                                Meepo.build(ScanActivity.this, "hh_energy://page/chargeMap/chargeConfirmPage")
                                        .param("qrCode", chargeCode)
                                        .param("pileInfo", JsonUtils.toJsonString(data))
                                        .navigate();
                                finish();
                            }
                        } else {
                            mResultIv.clear();
                            mQrCodeErrorLl.setVisibility(View.VISIBLE);
                            mClickTxtTv.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(EnergyFailure failure) {
                        super.onFailure(failure);
                        mResultIv.clear();
                        mQrCodeErrorLl.setVisibility(View.VISIBLE);
                        mClickTxtTv.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(failure.getMessage())) {
                            mErrorTxtTv.setText(failure.getMessage());
                        }
                    }

                    @Override
                    public void onError(EnergyError error) {
                        super.onError(error);
                        mResultIv.clear();
                        mQrCodeErrorLl.setVisibility(View.VISIBLE);
                        mClickTxtTv.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(error.getMessage())) {
                            mErrorTxtTv.setText(error.getMessage());
                        }
                    }
                });
    }

    /**
     * @desc 停止扫描并关闭相机
     **/
    private void stop() {
        // The handler is quit and cleared before the camera closes. Leaving it null lets the next
        // initCamera create a fresh one.
        if (mCommonHandler != null) {
            mCommonHandler.quit();
            mCommonHandler = null;
        }
        if (cameraOperation != null) {
            cameraOperation.close();
        }
    }

    private void restart() {
        // initCamera creates a new handler when stop or onPause has cleared it, so the handler's
        // own restart then runs on the freshly opened camera.
        initCamera();
        if (mCommonHandler != null) {
            mCommonHandler.restart();
        }
    }

    /**
     * @desc 请求扫码之后的路由的接口
     **/
    private void getScanRouteData(String param) {
        EnergyHttp.provide(ScanApi.class)
                .getScanRouteInfo(param)
                .call(this, new EnergyCallback<ScanRouteResponse>() {
                    @Override
                    public void onBefore() {
                        super.onBefore();
                        // Unlike the other requests, this clears the result view before the call
                        // rather than on failure.
                        mResultIv.clear();
                    }

                    @Override
                    public void onSuccessful(ScanRouteResponse data) {
                        super.onSuccessful(data);
                        // A missing body or empty URL just returns, leaving the activity open and
                        // the result view already cleared.
                        if (null == data || TextUtils.isEmpty(data.getUrl())) {
                            return;
                        }
                        Meepo.build(ScanActivity.this, data.getUrl()).navigate();
                        finish();
                    }

                    @Override
                    public void onError(EnergyError error) {
                        super.onError(error);
                        // Errors here only show a toast; the error layout is not used for route
                        // codes.
                        ToastManager.buildManager().showToast(error.getMessage());
                    }

                    @Override
                    public void onFailure(EnergyFailure failure) {
                        super.onFailure(failure);
                        ToastManager.buildManager().showToast(failure.getMessage());
                    }
                });
    }

    /**
     * @desc 枪故障弹窗
     */
    private void showMalfunctionDialog(ScanResultResponse.ConnectorInfoListBean item) {
        // The dialog can't be dismissed by back or by an outside touch, and has no negative
        // button, so the only way out is the acknowledge button.
        new AlertDialog.Builder(this)
                .setTitle(item.getStatusErrorMsg())
                .setCancelEnable(false)
                .setCancelOnTouchOutSideEnable(false)
                .setContent(item.getStatusErrorDesc())
                .setNegative(false)
                .setPositive("知道了", (dialog, view) -> {
                    dialog.dismiss();
                    // Acknowledging resets the overlay the same way back does and restarts
                    // scanning for another code.
                    mResultRl.setVisibility(View.GONE);
                    mResultIv.clear();
                    mResultIv.setVisibility(View.GONE);
                    mQrCodeErrorLl.setVisibility(View.GONE);
                    restart();
                })
                .show();

    }
}
