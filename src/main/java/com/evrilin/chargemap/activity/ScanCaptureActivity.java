/*
 * Runs a camera QR scanner for charge piles, with a flashlight toggle, a bottom sheet for typing a
 * pile number, and a timed hint popup that offers typing when no code is found. A scan result is
 * trimmed, the scanner is paused, and CaptureModel is asked for the pile data. A non-null response
 * opens the charge confirm page and finishes; a null one resumes the scanner after 2 seconds and
 * re-arms the hint timer. Delayed tasks run on a private HandlerThread and hop back to the UI
 * thread before touching views. The shared ScanCodeManager singleton is driven from the lifecycle
 * callbacks, and finish stops and destroys it.
 */
package com.evrilin.chargemap.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.gyf.immersionbar.ImmersionBar;
import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.response.ChargePileResponse;
import com.evrilin.chargemap.contract.CaptureContract;
import com.evrilin.chargemap.dialog.ChargeScanPopupWindow;
import com.evrilin.chargemap.dialog.ScanChargeResultDialog;
import com.evrilin.chargemap.manage.ChargeMapMeepoManager;
import com.evrilin.chargemap.model.CaptureModel;
import com.evrilin.chargemap.presenter.CapturePresenter;
import com.evrilin.chargemap.view.ChargeStationNumInputView;
import com.evrilin.common.manager.ScanCodeManager;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.ButtonUtils;
import com.evrilin.common.utils.HHLog;
import com.evrilin.library.widget.dialog.AlertDialog;
import com.evrilin.module.http.config.EnergyCallback;
import com.evrilin.module.http.config.EnergyError;
import com.evrilin.module.http.config.EnergyFailure;
import com.normelio.basework.base.BaseMvpActivity;
import com.normelio.basework.listener.PermissionsCallback;
import com.normelio.basework.utils.JsonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class ScanCaptureActivity extends BaseMvpActivity<CapturePresenter> implements View.OnClickListener, CaptureContract.View {

    private TextView mTvLightText;
    private Button mBtnStartLight;
    private Button btnInput;
    private FrameLayout frameLayout;

    private HandlerThread handlerThread;
    /**
     * Posts delayed tasks onto handlerThread's looper. It is null before initHandlerThread and
     * after destroyHandlerThread, and startChargeScanDelay and stopChargeScanDelay check for that.
     */
    private Handler mWorkHandler;
    private LinearLayout mLlBottomChargeStationNumInput;
    /**
     * Controller of the pile-number bottom sheet, set in initBottomSheet; showBottomSheetBehavior
     * needs it to be set first.
     */
    private BottomSheetBehavior behavior;
    private ChargeStationNumInputView mViewChargeStationNumInput;
    private AlertDialog mCameraDialog;

    private String[] permissions = new String[]{Manifest.permission.CAMERA};
    private CaptureModel mCaptureModel = new CaptureModel();
    /**
     * The last trimmed scan result or typed pile number, handed to the confirm page with the pile
     * data.
     */
    private String qrCode;

    private ChargeScanPopupWindow mChargeScanPopupWindow;
    private LinearLayout mLlInput;
    private ScanChargeResultDialog mScanChargeResultDialog;
    /**
     * Milliseconds with no usable result before the hint popup opens: 4000 is 4 seconds.
     */
    private int delayTime = 4000;
    /**
     * Once true, the hint timer is no longer re-armed after permission is granted, after a failed
     * lookup or when the sheet hides. It is set when the user closes the popup, or in initView
     * when isShowScanNumInput is false.
     */
    private boolean isCloseScanFailDialog = false;
    /**
     * When false, initView hides the input button row and turns off the timed hint by setting
     * isCloseScanFailDialog.
     */
    private boolean isShowScanNumInput = false;

    @Override
    public int getContentView() {
        return R.layout.hhny_cm_activity_scan_capture;
    }

    @Override
    public void initTitleBar() {
        hideTitleBar();
    }

    @Override
    public void initView() {
        frameLayout = findViewById(R.id.capture_scan_view);
        mLlInput = findViewById(R.id.ll_btn_input);
        btnInput = findViewById(R.id.capture_int_put_num);
        mTvLightText = findViewById(R.id.capture_open_light);
        mLlBottomChargeStationNumInput = findViewById(R.id.ll_bottom_charge_station_num_input);
        mViewChargeStationNumInput = findViewById(R.id.view_charge_station_num_input);
        ImageView ivBack = findViewById(R.id.scan_back);
        mBtnStartLight = findViewById(R.id.capture_start_light);

        btnInput.setOnClickListener(this);
        mBtnStartLight.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        
        // The handler thread is created before initBottom and before the branch below, since both
        // can reach startChargeScanDelay, which posts only when mWorkHandler is non-null.
        initHandlerThread();
        initBottom();

        ImmersionBar.with(this)
                .titleBar(R.id.rl_title_bar)
                .statusBarDarkFont(false)
                .init();

        // Shows the input row and arms the hint, or hides the row and disables the hint for the
        // rest of this activity.
        if (isShowScanNumInput) {
            mLlInput.setVisibility(View.VISIBLE);
            startChargeScanDelay();
        } else {
            mLlInput.setVisibility(View.GONE);
            isCloseScanFailDialog = true;
        }
    }

    @Override
    public void initData() {
        // The scanner is bound to its view with the saved state before permission is asked, so it
        // exists when the permission result arrives.
        initScanCapture(getSavedInstanceState());

        requestPermissions(new PermissionsCallback() {
            @Override
            public void onAccept() {
                // On grant, any popup and any permission dialog left from an earlier denial are
                // closed, and the hint timer is armed unless it is disabled.
                if (!isCloseScanFailDialog) {
                    startChargeScanDelay();
                }
                dismissScanInputPopupWindow();
                dismissCameraDialog();
            }

            @Override
            public void onDenied() {
                showCameraDialog();
            }
        }, permissions);
    }

    private void initScanCapture(Bundle save) {
        // Binds the scanner preview into frameLayout, then registers the callback that receives
        // each decoded string.
        ScanCodeManager.getInstance().initScan(this, frameLayout);
        ScanCodeManager.getInstance().onCreate(save);
        ScanCodeManager.getInstance().setScanResultCallback(new ScanCodeManager.ScanResultCallback() {
            @Override
            public void onScanResult(String result) {
                // Empty results are ignored. stopChargeScanDelay cancels every pending worker
                // task, including the hint and any scanner resume still pending. The scanner is
                // paused so no second result arrives while the request runs, and onDone hides the
                // loading dialog.
                if (!TextUtils.isEmpty(result)) {
                    stopChargeScanDelay();
                    dismissScanInputPopupWindow();
                    ScanCodeManager.getInstance().onPause();
                    showLoadingDialog();
                    // Surrounding whitespace is dropped before the lookup, so " ABC123\n" is sent
                    // as "ABC123".
                    qrCode = result.trim();

                    getChargePileData(qrCode);
                    HHLog.e("result.getContents(): " + result);
                }
            }
        });
    }

    /**
     * bottom
     */
    private void initBottom() {
        //底部弹窗 初始化
        initBottomSheet(mLlBottomChargeStationNumInput);
        // 0: 隐藏
        showBottomSheetBehavior(0);
        mViewChargeStationNumInput.setChargePileImpl(new ChargeStationNumInputView.InputChargePileImpl() {
            @Override
            public void onInputSuccess(String pile, ChargePileResponse response) {
                // The typed pile number goes on as the qr code, with the pile's data, as a scanned
                // code does.
                qrCode = pile;
                onChargePileData(response);
            }

            @Override
            public void onInputFail(String err) {
                ToastManager.buildManager().showErrorToast(err);
            }

            // Hiding the sheet reaches the STATE_HIDDEN branch of the sheet callback, which
            // resumes the scanner, clears the input and may re-arm the hint.
            @Override
            public void onClose() {
                setTransparent();
                showBottomSheetBehavior(0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // When ButtonUtils.isFastClick() returns false, the click is still reported to Sensors
        // analytics but no action runs.
        if (!ButtonUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.capture_int_put_num) {//输入充电桩编码
            // switchLight toggles, so it is called only when the light is on; this leaves the
            // light off, and the label and icon are reset to match.
            if (ScanCodeManager.getInstance().getLightStatus()) {
                ScanCodeManager.getInstance().switchLight();
            }
            mTvLightText.setText("轻触开灯");
            mBtnStartLight.setBackgroundResource(R.drawable.hhny_cm_ic_scan_charge_capture_flash_light_close);

            // The camera is paused while the sheet is open. State 2 also cancels the hint timer.
            ScanCodeManager.getInstance().onPause();
            //底部弹窗 展开
            showBottomSheetBehavior(2);
        } else if (id == R.id.capture_start_light) {//开启闪光灯
            startCameraLight();
        } else if (id == R.id.scan_back) {//返回按钮
            finish();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 切换闪光灯
     */
    private void startCameraLight() {
        // The label and icon follow the status read before toggling: a light that was off becomes
        // on and shows the "turn off" text.
        if (!ScanCodeManager.getInstance().getLightStatus()) {
            //打开闪光灯
            ScanCodeManager.getInstance().switchLight();
            mTvLightText.setText("轻触关灯");
            mBtnStartLight.setBackgroundResource(R.drawable.hhny_cm_ic_scan_charge_capture_flash_light_open);
        } else {
            //关闭闪光灯
            ScanCodeManager.getInstance().switchLight();
            mTvLightText.setText("轻触开灯");
            mBtnStartLight.setBackgroundResource(R.drawable.hhny_cm_ic_scan_charge_capture_flash_light_close);
        }
    }

    /**
     * 获取桩 连接器 数据
     *
     * @param qrCode 桩qr编码
     */
    private void getChargePileData(String qrCode) {
        // Every outcome ends in onChargePileData. Failure and error pass null and then toast the
        // message, and onDone hides the loading dialog shown when the scan arrived.
        mCaptureModel.requestChargeQr(this, qrCode, new EnergyCallback<ChargePileResponse>() {

            @Override
            public void onDone() {
                hideLoadingDialog();
            }

            @Override
            public void onSuccessful(ChargePileResponse response) {
                onChargePileData(response);
            }

            @Override
            public void onFailure(EnergyFailure fail) {
                onChargePileData(null);
                ToastManager.buildManager().showErrorToast(fail.getMessage());
            }

            @Override
            public void onError(EnergyError err) {
                onChargePileData(null);
                ToastManager.buildManager().showErrorToast(err.getMessage());
            }
        });
    }

    /**
     * Null means the lookup failed, and scanning carries on. Otherwise the response goes to the
     * confirm page as JSON with qrCode, and finish also stops and destroys the scanner.
     */
    private void onChargePileData(ChargePileResponse response) {
        if (response == null) {
            // The scanner stays paused for 2000 ms, which keeps the same code from being decoded
            // again at once. The resume is posted from the worker thread back to the UI thread.
            mWorkHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ScanCodeManager.getInstance().onResume();
                        }
                    });
                }
            }, 2000);
            if (!isCloseScanFailDialog){
                startChargeScanDelay();
            }
        } else {

            ChargeMapMeepoManager.showChargeConfirmPage(this, qrCode, JsonUtils.toJsonString(response));
            finish();
        }
    }

    /**
     * 显示 相机权限对话框
     */
    private void showCameraDialog() {
        // Clears any popup and the hint timer so neither shows over the dialog. The negative
        // button closes the activity, and the positive one opens this app's system settings page.
        dismissCameraDialog();
        dismissScanInputPopupWindow();
        stopChargeScanDelay();
        mCameraDialog = new AlertDialog.Builder(this)
                .setTitle("相机权限未开启")
                .setNegative("稍后再说", (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                })
                .setPositive("去开启", (dialog, which) -> {
                    dismissCameraDialog();
                    intentToSystemSetting();
                })
                .create();
        mCameraDialog.show();
    }

    /**
     * 关闭 相机权限对话框
     */
    private void dismissCameraDialog() {
        if (mCameraDialog != null && mCameraDialog.isShowing()) {
            mCameraDialog.dismiss();
        }
    }

    //开启定时
    private void startChargeScanDelay() {
        // Earlier pending tasks are not removed here, but showChargeInputPopupWindow dismisses any
        // open popup before creating a new one, so at most one stays on screen.
        dismissScanInputPopupWindow();
        if (mWorkHandler != null) {
            mWorkHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showChargeInputPopupWindow();
                        }
                    });

                }
            }, delayTime);
        }
    }

    private void stopChargeScanDelay() {
        // removeCallbacksAndMessages(null) drops every pending task on the worker handler, not
        // only the hint, so a pending 2-second scanner resume is cancelled too.
        dismissScanInputPopupWindow();
        if (mWorkHandler != null) {
            mWorkHandler.removeCallbacksAndMessages(null);
        }
    }

    //显示popupWindow
    private void showChargeInputPopupWindow() {
        dismissScanInputPopupWindow();
        // The popup is anchored to the input button.
        mChargeScanPopupWindow = new ChargeScanPopupWindow(this);
        mChargeScanPopupWindow.showPopupWindow(btnInput);
        mChargeScanPopupWindow.setOnCloseClickListener(new ChargeScanPopupWindow.OnCloseClickListener() {
            @Override
            public void onClose() {
                // Closing the popup disables the hint for the rest of this activity; nothing in
                // this class sets the flag back to false.
                isCloseScanFailDialog = true;
            }
        });
    }

    /**
     * 关闭 ScanInputPopupWindow
     */
    private void dismissScanInputPopupWindow() {
        if (mChargeScanPopupWindow != null && mChargeScanPopupWindow.isShowing()) {
            mChargeScanPopupWindow.dismiss();
        }
    }

    /**
     * 扫描 结果 dialog
     */
    private void showScanResultDialog(String qrCode, List<ChargePileResponse.ConnectorInfoListBean> list) {
        // The scanner is paused while the connector list is shown. Any dismissal, including the
        // one done by an item click, calls ScanCodeManager.onCreate with the saved state to start
        // it again.
        dismissScanResultDialog();
        ScanCodeManager.getInstance().onPause();
        mScanChargeResultDialog = new ScanChargeResultDialog(this);
        mScanChargeResultDialog.initScanResult(qrCode, list);
        mScanChargeResultDialog.show();
        mScanChargeResultDialog.setConnectCallback(new ScanChargeResultDialog.ConnectCallback() {
            @Override
            public void onCancelClick() {
                mScanChargeResultDialog.dismiss();
            }

            @Override
            public void onItemClick(String chargeStation, ChargePileResponse.ConnectorInfoListBean connectorBean) {
                mScanChargeResultDialog.dismiss();
                // On an item click the dialog is dismissed first, so its dismiss listener restarts
                // the scanner before intoLyScanCaptureActivity stops and destroys it.
                intoLyScanCaptureActivity(chargeStation, connectorBean);
            }
        });

        mScanChargeResultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ScanCodeManager.getInstance().onCreate(getSavedInstanceState());
            }
        });
    }

    /**
     * 关闭 扫描 结果 dialog
     */
    private void dismissScanResultDialog() {
        if (mScanChargeResultDialog != null && mScanChargeResultDialog.isShowing()) {
            mScanChargeResultDialog.dismiss();
        }
    }

    private void initBottomSheet(LinearLayout mLlBottomSheet) {
        // 设置状态值变化监听
        behavior = BottomSheetBehavior.from(mLlBottomSheet);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                HHLog.d("onStateChanged: " + newState);
                switch (newState) {
                    case BottomSheetBehavior.STATE_DRAGGING:
                        setTransparent();
                        break;
                    // When expanded, the camera is paused, the bars turn black and the keyboard
                    // opens for typing.
                    case BottomSheetBehavior.STATE_EXPANDED:
                        ScanCodeManager.getInstance().onPause();
                        ImmersionBar.with(ScanCaptureActivity.this)
                                .barColor(R.color.common_black)
                                .statusBarDarkFont(false)
                                .init();
                        if (mViewChargeStationNumInput != null) {
                            mViewChargeStationNumInput.showSoftKeyboard(true);
                        }
                        break;
                    // When hidden, the scanner resumes, the typed text is cleared, the keyboard
                    // closes and the hint timer is re-armed unless it is disabled.
                    case BottomSheetBehavior.STATE_HIDDEN:
                        ScanCodeManager.getInstance().onResume();

                        if (mViewChargeStationNumInput != null) {
                            mViewChargeStationNumInput.clearInput();
                            mViewChargeStationNumInput.showSoftKeyboard(false);
                        }

                        if (!isCloseScanFailDialog){
                            startChargeScanDelay();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    // 0: 隐藏, 1: 收起, 2: 展开
    private void showBottomSheetBehavior(int state) {
        // 0 hides, 1 collapses and 2 expands the sheet; any other value is ignored. Expanding
        // cancels the hint timer first so the popup cannot open over the sheet.
        switch (state) {
            case 0:
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                break;
            case 1:
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;
            case 2:
                stopChargeScanDelay();
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
        }
    }

    //跳转充电确认页
    private void intoLyScanCaptureActivity(String chargeStation, ChargePileResponse.ConnectorInfoListBean bean) {
        // The scanner is stopped and destroyed before the next screen starts; finish repeats this
        // through destroyScanCode.
        ScanCodeManager.getInstance().onStop();
        ScanCodeManager.getInstance().onDestroy();

        Intent intent = new Intent();
        intent.setClass(this, ChargeConfirmActivity.class);
        // The confirm page receives the chosen connector, the station id and the scanned code
        // under these keys.
        intent.putExtra("key_connector_info", bean);
        intent.putExtra("key_station_id", chargeStation);
        intent.putExtra("key_qr_code", this.qrCode);
        startActivity(intent);
        finish();
    }

    private void intentToSystemSetting() {
        Intent localIntent = new Intent();
        // This action string matches Settings.ACTION_APPLICATION_DETAILS_SETTINGS, and the
        // "package:" URI with this app's package name opens this app's own detail page, where the
        // camera permission can be granted.
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(localIntent);
    }

    @Override
    public void loadData() {
    }

    private void initHandlerThread() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("scan_thread");

        }
        // A HandlerThread's looper exists only after start(), so the thread is started before the
        // handler is bound to getLooper().
        handlerThread.start();
        if (mWorkHandler == null) {
            mWorkHandler = new Handler(handlerThread.getLooper());
        }
    }

    /**
     * Pending tasks are removed before the looper quits, and both fields are nulled so later timer
     * calls skip posting.
     */
    public void destroyHandlerThread() {
        if (mWorkHandler != null) {
            mWorkHandler.removeCallbacksAndMessages(null);
            mWorkHandler = null;
        }
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        HHLog.d("onStart()...");
        // The lifecycle callbacks pass the scanner the same start, resume and pause steps as the
        // activity.
        ScanCodeManager.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        HHLog.d("onResume()...");
        ScanCodeManager.getInstance().onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        HHLog.d("onRestart()...");
        // The scanner is set up again when the activity comes back from stopped, such as after the
        // system settings page.
        ScanCodeManager.getInstance().onCreate(getSavedInstanceState());
    }

    @Override
    protected void onPause() {
        super.onPause();
        HHLog.d("onPause()...");
        // The scanner pauses in the background, and all pending worker tasks are cancelled so no
        // popup or resume fires while paused.
        ScanCodeManager.getInstance().onPause();

        stopChargeScanDelay();
    }


    @Override
    protected void onStop() {
        super.onStop();
        HHLog.d("onStop()...");
    }

    @Override
    public void finish() {
        // The scanner is released as soon as finish is called, before onDestroy. This covers the
        // back button, the negative button on the permission dialog and a successful lookup.
        super.finish();
        HHLog.d("finish()...");
        destroyScanCode();
    }

    private void destroyScanCode() {
        //关闭扫描器功能
        ScanCodeManager.getInstance().onStop();
        ScanCodeManager.getInstance().onDestroy();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HHLog.d("onDestroy()...");
        // Open dialogs and the popup are dismissed, and the worker thread quits. The input view's
        // keyboard is hidden and its callback cleared, so that view holds no reference to this
        // activity.
        dismissCameraDialog();
        dismissScanInputPopupWindow();
        dismissScanResultDialog();
        destroyHandlerThread();
        if (mViewChargeStationNumInput != null) {
            mViewChargeStationNumInput.showSoftKeyboard(false);
            mViewChargeStationNumInput.setChargePileImpl(null);
        }
    }
}
