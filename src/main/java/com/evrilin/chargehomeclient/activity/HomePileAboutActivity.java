/*
 * Shows the details page of one charging pile and runs its name change and its two firmware update
 * flows. loadData asks the presenter for the pile, and onPileInfoResult stores the answer in
 * mInfo, falling back to the local database when the answer is null, then fills the rows and saves
 * a few fields back to that database. Every click handler reads mInfo and does nothing until it is
 * set. A software update goes over bluetooth when the pile is connected: the stored update file is
 * cut into commands for the presenter to send. Otherwise the server is asked to start the update
 * and a worker thread polls its progress every five seconds until status 3 or 4. Firmware files
 * are fetched over FTP into the app's downloads folder and named in shared preferences, which the
 * firmware button reads later.
 */
package com.evrilin.chargehomeclient.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evrilin.chargehomeclient.R;
import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.bean.protocol.PileBluetoothProtocolManager;
import com.evrilin.chargehomeclient.bean.request.HomePileControlRequest;
import com.evrilin.chargehomeclient.bean.request.HomeUpdateNameRequest;
import com.evrilin.chargehomeclient.bean.response.HomeFtpUpgradeFileResponse;
import com.evrilin.chargehomeclient.bean.response.HomePileInfoResponse;
import com.evrilin.chargehomeclient.bean.response.HomeUpdateVersionResponse;
import com.evrilin.chargehomeclient.ble.HomeChargeBleUtils;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import com.evrilin.chargehomeclient.common.ConstantManager;
import com.evrilin.chargehomeclient.contract.HomePileAboutContract;
import com.evrilin.chargehomeclient.database.HomePileDatabase;
import com.evrilin.chargehomeclient.database.HomePileInfoDao;
import com.evrilin.chargehomeclient.dialog.HomeFirmwareUpgradeDialog;
import com.evrilin.chargehomeclient.dialog.HomeUpdateVersionDialog;
import com.evrilin.chargehomeclient.manager.BluetoothManager;
import com.evrilin.chargehomeclient.manager.HomePileManager;
import com.evrilin.chargehomeclient.presenter.HomePileAboutPresenter;
import com.evrilin.chargehomeclient.utils.AESUtils;
import com.evrilin.chargehomeclient.utils.FTPManager;
import com.evrilin.chargehomeclient.utils.FastClickUtils;
import com.evrilin.chargehomeclient.utils.HomePileTrackUtils;
import com.evrilin.chargehomeclient.utils.PhoneUtils;
import com.evrilin.chargehomeclient.utils.StringUtils;
import com.evrilin.chargehomeclient.utils.ThemeUtils;
import com.evrilin.chargehomeclient.view.CommonOperateView;
import com.evrilin.common.config.Channel;
import com.evrilin.common.dialog.CommonInputDialog;
import com.evrilin.common.dialog.CommonSubmitDialog;
import com.evrilin.common.manager.EvriLinApi;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.HHLog;
import com.evrilin.common.utils.SharedPreferenceUtils;
import com.evrilin.common.utils.ToastUtils;
import com.evrilin.common.web.NativeCallbackStack;
import com.evrilin.common.web.WebViewActivity;
import com.evrilin.common.web.WebViewFragment;
import com.evrilin.module.http.config.EnergyFailure;
import com.normelio.basework.base.BaseMvpActivity;
import com.normelio.basework.utils.NetWorkUtils;
import com.normelio.basework.utils.TitleBarManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * MVP view whose presenter calls back the on...Result methods; it is the click listener only for
 * the SIM number and copy views.
 */
public class HomePileAboutActivity extends BaseMvpActivity<HomePileAboutPresenter> implements HomePileAboutContract.View, View.OnClickListener {
    private CommonOperateView mViewName;
    private CommonOperateView mViewAddress;
    private CommonOperateView mViewNumber;
    private CommonOperateView mViewActiveDate;
    private CommonOperateView mViewHardwareVersion;
    private CommonOperateView mViewSoftwareVersion;
    private CommonOperateView mViewUserManual;
    private CommonOperateView mViewCallUs;
    /**
     * The firmware row and its divider line below are always shown or hidden together by
     * showFirmwareView.
     */
    private CommonOperateView mViewFmUpdate;
    private View mViewFmLine;


    /**
     * The pile being shown, from the server or the local cache; null until the first
     * onPileInfoResult, which is why every handler checks it first.
     */
    private HomePileInfoResponse mInfo;

    /**
     * Built anew on each showUpdateNameDialog call; any earlier one is dismissed first.
     */
    private CommonInputDialog mUpdateNameDialog;
    /**
     * Created once and reused for every progress update of the server update.
     */
    private HomeUpdateVersionDialog mHomeUpdateVersionDialog;
    /**
     * Pile id from the "PILE_ID" intent extra; null if the extra is absent.
     */
    private String holderId;
    /**
     * Exists only while the server update is being polled; initHandlerThread creates it and
     * destroyHandlerThread quits it.
     */
    private HandlerThread handlerThread;
    /**
     * Posts the progress polls; it is null until initHandlerThread has run, so getUpdateVersion
     * must not be called before that.
     */
    private Handler mWorkHandler;
    /**
     * Holds the timers, database jobs and file split jobs, and is disposed in onDestroy so none of
     * them call back into a finished activity.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Keeps the confirmed new name between the dialog and the async rename result, which writes it
     * into mInfo and the name row.
     */
    private String updateName;

    /**
     * Firmware upgrade dialog; a new one is built on each showFirmwareDialog call.
     */
    private HomeFirmwareUpgradeDialog fmDialog;

    // SIM card and network info, shown on the ZEEKR channel only
    private TextView mTvSimNumber;
    private CommonOperateView mViewQualityLeft;
    private CommonOperateView mViewSimICCID;
    private CommonOperateView mViewNetRSSI;
    private CommonOperateView mViewDataLeft;
    private TextView mTvCopy;

    /**
     * Formats the settingUpdateTime stamp written to the database after an update.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * At most one is showing, because showNoUpdateDialog dismisses the previous one first.
     */
    private CommonSubmitDialog noNeedUpdateDialog;
    /**
     * Kept apart from disposable so that a new FTP result cancels only the previous download and
     * leaves the other jobs running.
     */
    private CompositeDisposable downloadDisposable = new CompositeDisposable();

    @Override
    public int getContentView() {
        return R.layout.home_activity_pile_about;
    }

    @Override
    public void initTitleBar() {
        TitleBarManager titleBar = getTitleBar();
        ThemeUtils.getInstance().changeTitleBar(titleBar, this);
        titleBar.setTitleText(getString(R.string.home_pile_about));
        titleBar.setTitleBold();
        // Back arrow: closes the page, then reports the click to the analytics helper.
        titleBar.setLeftImageListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void initStatusBar() {
        // The base status bar setup is skipped for the Normelio theme.
        if (!ThemeUtils.getInstance().isNormelioVersion()) {
            super.initStatusBar();
        }

        // Every theme except Radar gets a transparent bar in the common background color; Radar
        // instead paints the title bar white.
        if (!ThemeUtils.getInstance().isRadarVersion()) {
            setTransparent();
            setStatusBarColor(R.color.hh_common_bg_color);
        } else {
            getTitleBar().seTitleBarBgColor(getResources().getColor(R.color.hh_common_color_white));
        }
    }

    @Override
    public void initView() {
        mViewName = findViewById(R.id.view_name);
        mViewAddress = findViewById(R.id.view_address);
        mViewNumber = findViewById(R.id.view_number);
        mViewActiveDate = findViewById(R.id.view_active_number);
        mViewHardwareVersion = findViewById(R.id.view_hardware_version);
        mViewSoftwareVersion = findViewById(R.id.view_software_version);
        mViewUserManual = findViewById(R.id.view_user_manual);
        mViewCallUs = findViewById(R.id.view_call_us);
        mViewFmUpdate = findViewById(R.id.view_ble_firmware_version);
        mViewFmLine = findViewById(R.id.view_ble_firm_line);

        // SIM card and network views exist on the ZEEKR channel only
        if (Channel.INSTANCE.current() == Channel.ZEEKR) {
            mViewQualityLeft = findViewById(R.id.view_left_quality_day);
            mViewSimICCID = findViewById(R.id.view_sim_iccid);
            mTvSimNumber = findViewById(R.id.tv_sim_number);
            mTvCopy = findViewById(R.id.tv_copy);
            mViewNetRSSI = findViewById(R.id.view_net_rssi);
            mViewDataLeft = findViewById(R.id.view_data_left);

            // The click listeners are set only here, so onClick copies the SIM number only on the
            // ZEEKR channel.
            mTvSimNumber.setOnClickListener(this);
            mTvCopy.setOnClickListener(this);
            mViewQualityLeft.setTitleTextSize(14);
            mViewSimICCID.setTitleTextSize(14);
            mViewNetRSSI.setTitleTextSize(14);
            mViewDataLeft.setTitleTextSize(14);
        }


        // Non-Normelio themes use 14 for titles and a 24x24 edit icon. Normelio uses 16 with
        // right-side text styling, and smaller 12 text on the two update buttons.
        if (!ThemeUtils.getInstance().isNormelioVersion()) {
            mViewName.setRightImageSize(24, 24);

            mViewName.setTitleTextSize(14);
            mViewAddress.setTitleTextSize(14);
            mViewNumber.setTitleTextSize(14);
            mViewActiveDate.setTitleTextSize(14);
            mViewHardwareVersion.setTitleTextSize(14);
            mViewSoftwareVersion.setTitleTextSize(14);
            mViewUserManual.setTitleTextSize(14);
            mViewCallUs.setTitleTextSize(14);
            mViewFmUpdate.setTitleTextSize(14);
        } else {
            mViewName.setTitleTextSize(16);
            mViewAddress.setTitleTextSize(16);
            mViewNumber.setTitleTextSize(16);
            mViewActiveDate.setTitleTextSize(16);
            mViewHardwareVersion.setTitleTextSize(16);
            mViewSoftwareVersion.setTitleTextSize(16);
            mViewUserManual.setTitleTextSize(16);
            mViewCallUs.setTitleTextSize(16);
            mViewFmUpdate.setTitleTextSize(16);

            mViewName.setRightTextSize(16);
            mViewAddress.setRightTextSize(16);
            mViewNumber.setRightTextSize(16);
            mViewActiveDate.setRightTextSize(16);
            mViewHardwareVersion.setRightTextSize(16);
            mViewSoftwareVersion.setRightTextSize(16);
            mViewSoftwareVersion.setRightControlTextSize(12);
            mViewUserManual.setRightTextSize(16);
            mViewCallUs.setRightTextSize(16);

            mViewFmUpdate.setRightControlTextSize(12);

            mViewName.setRightTextColor(getResources().getColor(R.color.hh_common_text_color_bf));
            mViewAddress.setRightTextColor(getResources().getColor(R.color.hh_common_text_color_bf));
            mViewNumber.setRightTextColor(getResources().getColor(R.color.hh_common_text_color_bf));
            mViewActiveDate.setRightTextColor(getResources().getColor(R.color.hh_common_text_color_bf));
            mViewHardwareVersion.setRightTextColor(getResources().getColor(R.color.hh_common_text_color_bf));
            mViewSoftwareVersion.setRightTextColor(getResources().getColor(R.color.hh_common_text_color_bf));
            mViewUserManual.setRightTextColor(getResources().getColor(R.color.hh_common_text_color_bf));

            mViewFmUpdate.setRightTextColor(getResources().getColor(R.color.hh_common_text_color_26));
            mViewCallUs.setRightTextColor(getResources().getColor(R.color.hh_common_app_color));
        }

        // Only the Radar channel recolors the software update button.
        if (Channel.RADAR == Channel.INSTANCE.current()) {
            mViewSoftwareVersion.setRightControlButtonColor(ContextCompat.getColor(this, R.color.hh_common_app_radar_20));
        }

    }

    @Override
    public void initData() {
        holderId = getIntent().getStringExtra("PILE_ID");

        // rename the pile
        mViewName.setOnRightImageClickListener(new CommonOperateView.OnRightImageClickListener() {
            @Override
            public void onClick() {
                // Returns at once when FastClickUtils.check reports this view; the other handlers
                // use the same guard with their own view.
                if (FastClickUtils.check(mViewName)) {
                    return;
                }
                if (mInfo == null) {
                    return;
                }
                // A rename needs the user to be the owner, the app's network flag to be set and
                // the pile's networkStatus to be 1; otherwise a warning toast names the reason.
                if (mInfo.isOwner()) {
                    if (ConstantManager.NETWORK_CONNECTED && mInfo.getNetworkStatus() == 1) {
                        showUpdateNameDialog();
                    } else {
                        ToastManager.buildManager().showWarnToast(getString(R.string.home_about_cannot_modify_name_offline));
                    }
                } else {
                    ToastManager.buildManager().showWarnToast(getString(R.string.home_about_cannot_modify_name_not_owner));
                }
            }
        });

        // software update: over bluetooth when connected, otherwise through the server
        mViewSoftwareVersion.setOnRightControlClickListener(new CommonOperateView.OnRightControlClickListener() {
            @Override
            public void onClick() {
                if (FastClickUtils.check(mViewSoftwareVersion)) {
                    return;
                }
                if (mInfo == null) {
                    return;
                }

                // Bluetooth path: compares the installed version with the stored update file
                // version and starts the update only if the file is newer.
                if (BluetoothManager.getInstance().isBluetoothConnected(mInfo.getHolderId())) {
                    // The name and version of the last downloaded software update file, with ""
                    // and 0 when none is stored.
                    String updateFileName = SharedPreferenceUtils.getString("update_file_name", "");
                    float updateFileFirmwareVersion = SharedPreferenceUtils.getFloat("update_file_version", 0F);

                    float version = 0;
                    String softVersion = "0";

                    // Keeps what follows "_V" in the bluetooth software version, so "X_V2.5" gives
                    // "2.5". Any failure falls back to "0".
                    if (!TextUtils.isEmpty(BluetoothManager.getInstance().getSoftVersion())) {
                        try {
                            softVersion = BluetoothManager.getInstance().getSoftVersion().substring(BluetoothManager.getInstance().getSoftVersion().indexOf("_V") + 2);
                        } catch (Exception e) {
                            e.printStackTrace();
                            softVersion = "0";
                        }
                    }

                    // An unparsable version counts as 0, so any stored file version above 0 is
                    // treated as newer.
                    try {
                        version = Float.parseFloat(softVersion);
                    } catch (NumberFormatException e) {
                        version = 0;
                    }
                    // If no file is stored or it is not newer, the click does nothing on this
                    // path.
                    if (!TextUtils.isEmpty(updateFileName) && updateFileFirmwareVersion > version) {
                        startUpdateFile(updateFileName);
                    }
                } else {
                    // Server path: command state 7 asks the server to start the update, and the
                    // answer arrives in onStartVersionUpdateResult, which starts polling.
                    showLoadingDialog();
                    HomePileControlRequest controlRequest = new HomePileControlRequest();
                    controlRequest.setHolderId(mInfo.getHolderId());
                    controlRequest.setCommandState(7);
                    presenter.startVersionUpdate(controlRequest);
                }
                // The click is tracked on both paths, even when nothing is started.
                HomePileTrackUtils.trackerButtonPressByType("050601", mInfo.getHolderId());
            }
        });

        // help center
        mViewUserManual.setOnRightImageClickListener(new CommonOperateView.OnRightImageClickListener() {
            @Override
            public void onClick() {
                if (FastClickUtils.check(mViewUserManual)) {
                    return;
                }
                showHelpCenter();
            }
        });

        // Both the arrow image and the whole row open the help center.
        mViewUserManual.setOnLlClickListener(new CommonOperateView.OnLlClickListener() {
            @Override
            public void onClick() {
                if (FastClickUtils.check(mViewUserManual)) {
                    return;
                }
                showHelpCenter();
            }
        });


        mViewCallUs.setOnLlClickListener(new CommonOperateView.OnLlClickListener() {
            @Override
            public void onClick() {
                if (FastClickUtils.check(mViewCallUs)) {
                    return;
                }

                PhoneUtils.callPhone(HomePileAboutActivity.this);
            }
        });

        // bluetooth firmware update
        mViewFmUpdate.setOnRightControlClickListener(new CommonOperateView.OnRightControlClickListener() {
            @Override
            public void onClick() {
                if (FastClickUtils.check(mViewFmUpdate)) {
                    return;
                }
                // The stored firmware file name is read before the mInfo check, and the timer
                // callback below captures it.
                String fileName = SharedPreferenceUtils.getString("update_ble_firm_file_name", "");
                if (mInfo == null) {
                    return;
                }
                HomePileTrackUtils.trackerButtonPressByType("050602", mInfo.getHolderId());
                // Bluetooth path: asks the pile for its versions and compares them after a short
                // wait. Without bluetooth, a stored .bin file alone decides.
                if (BluetoothManager.getInstance().isBluetoothConnected(mInfo.getHolderId())) {
                    // This callback only logs; the versions are read from BluetoothManager once
                    // the timer fires.
                    BluetoothManager.getInstance().setOnBluetoothResultCallback(new HomeEnergyCallback<HomeNormalResult>() {
                        @Override
                        public void onSuccessful(HomeNormalResult result) {
                            HHLog.d("get version success" + result.msg);
                        }

                        @Override
                        public void onFailure(EnergyFailure error) {
                            HHLog.d("get version  failed");
                        }
                    });
                    BluetoothManager.getInstance().searchPileVersions();

                    // One-element arrays let the anonymous callback change these values, since
                    // Java lambdas capture only effectively final locals. The device version
                    // starts at 1 in case none is reported.
                    int[] version = new int[1];
                    version[0] = 1;
                    int[] updateVersion = new int[1];
                    // give the pile time to report its versions before comparing
                    disposable.add(Observable.timer(500, TimeUnit.MILLISECONDS)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    String updateBleFmFileVersion = SharedPreferenceUtils.getString("update_ble_firm_file_version", "");
                                    // Takes the four characters after "_r" as the stored file's
                                    // version, so "fw_r0105.bin" gives 105, and 0 when nothing is
                                    // stored.
                                    updateVersion[0] = !TextUtils.isEmpty(updateBleFmFileVersion) ? Integer.parseInt(updateBleFmFileVersion.substring(updateBleFmFileVersion.indexOf("_r") + 2, updateBleFmFileVersion.indexOf("_r") + 6))
                                            : 0;

                                    String bleFmVersion = BluetoothManager.getInstance().getBleFmVersion();
                                    String subStringBleFmVersion = "";
                                    // Reads the device's firmware version the same way; if it is
                                    // blank, the starting value 1 is kept.
                                    if (!TextUtils.isEmpty(bleFmVersion.trim())) {
                                        subStringBleFmVersion = bleFmVersion.substring(bleFmVersion.indexOf("_r") + 2, bleFmVersion.indexOf("_r") + 6);
                                        if (!TextUtils.isEmpty(subStringBleFmVersion)) {
                                            version[0] = Integer.parseInt(subStringBleFmVersion);
                                        }
                                    }

                                    HHLog.d("version: " + version[0] + " updateVersion " + updateVersion[0]);

                                    // The firmware dialog opens only when a .bin file is stored
                                    // and the device number is lower. For example, 102 against 105
                                    // opens it, and 105 against 105 shows the no-update dialog.
                                    if (!TextUtils.isEmpty(fileName) && version[0] < updateVersion[0] && fileName.endsWith("bin")) {
                                        showFirmwareDialog();
                                    } else {
                                        showNoUpdateDialog();
                                    }

                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    HHLog.d("version is empty" + throwable.toString());
                                    showNoUpdateDialog();
                                }
                            }));

                } else {
                    if (!TextUtils.isEmpty(fileName) && fileName.endsWith("bin")) {
                        showFirmwareDialog();
                    } else {
                        showNoUpdateDialog();
                    }
                }
            }
        });
    }

    /**
     * Single-button notice that no firmware update is needed.
     */
    private void showNoUpdateDialog() {
        dismissNoUpdateDialog();
        noNeedUpdateDialog = new CommonSubmitDialog(this);
        noNeedUpdateDialog.setDialogTitle(getString(R.string.home_history_tips));
        noNeedUpdateDialog.setDialogMessage(getString(R.string.home_pile_firmware_upgrade_no_need_update));
        noNeedUpdateDialog.setSureButtonText(getString(R.string.home_i_know));
        noNeedUpdateDialog.showCancelBtn(false);
        noNeedUpdateDialog.setOnSureClickListener(new CommonSubmitDialog.OnSureClickListener() {
            @Override
            public void onClick(View v) {
                dismissNoUpdateDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        noNeedUpdateDialog.show();
    }

    private void dismissNoUpdateDialog() {
        if (noNeedUpdateDialog != null && noNeedUpdateDialog.isShowing()) {
            noNeedUpdateDialog.dismiss();
        }
    }

    // splits the downloaded update file into 144-byte bluetooth commands
    private void startUpdateFile(String fileUpdateName) {
        disposable.add(Observable.create(emitter -> {
            // The static command list is cleared first, so leftovers from an earlier update are
            // never sent.
            BluetoothManager.upCmdList.clear();
            File mUpdateFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + fileUpdateName);
            if (mUpdateFile.exists()) {
                FileInputStream open = null;
                try {
                    open = new FileInputStream(mUpdateFile);
                    int len = 0;
                    byte[] buffer = new byte[144];
                    int length;
                    // The total length is handed to BluetoothManager before any command is built.
                    long filLen = mUpdateFile.length();
                    BluetoothManager.getInstance().setUpdateFileLength(filLen);
                    // len is the byte offset of the current piece. For a 300-byte file this gives
                    // pieces at offsets 0 and 144 of 144 bytes each, then one at 288 of 12 bytes.
                    while ((length = open.read(buffer)) != -1) {
                        HHLog.d("startUpdateFile: " + AESUtils.bytes2HexString(buffer) + " ..." + filLen + " len: " + len + " length： " + length);
                        // A short last read is copied into an array of its exact size, so the
                        // stale tail of the buffer is not sent.
                        if (length < 144) {
                            byte[] bufferContent = new byte[length];
                            System.arraycopy(buffer, 0, bufferContent, 0, length);
                            String updateCmd = PileBluetoothProtocolManager.getInstance().updateSoftVersion(filLen, len, bufferContent);
                            BluetoothManager.upCmdList.add(updateCmd);
                        } else {
                            String updateCmd = PileBluetoothProtocolManager.getInstance().updateSoftVersion(filLen, len, buffer);
                            BluetoothManager.upCmdList.add(updateCmd);
                        }
                        len += length;
                    }
                    open.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Returns after onError so onNext is never emitted and the presenter does not
                    // start sending commands.
                    emitter.onError(e);
                    return;
                } finally {
                    if (open != null) {
                        try {
                            open.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
            // A missing file is not an error: the empty command list is still emitted and the
            // presenter is still called.
            emitter.onNext("");
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(o -> {
                    // Runs on the main thread once the list is built; the presenter then drives
                    // the bluetooth transfer, whose progress comes back in
                    // onBleVersionUpdateResult.
                    presenter.getBleUpdateVersion();
                    HHLog.d("onPileInfoResult: " + "11");
                }, e -> {
                    HHLog.d("onPileInfoResult: " + "22" + e.toString());
                }));
    }

    // visibility of the bluetooth firmware update entry, based on the pile software version
    private void showFirmwareView() {
        // With no mInfo the row keeps its layout visibility.
        if (mInfo == null) {
            return;
        }
        String softwareVersion = mInfo.getSoftwareVersion();
        if (!TextUtils.isEmpty(softwareVersion) && softwareVersion.contains("V")) {
            // Takes the text after the first "V", so "V2.3" gives 2.3, and an unparsable value
            // gives 0.
            String currentVersion = softwareVersion.substring(softwareVersion.indexOf("V") + 1);

            HHLog.d("showFirmwareView:" + currentVersion);

            float verNumber;
            try {
                verNumber = Float.parseFloat(currentVersion);
            } catch (NumberFormatException e) {
                verNumber = 0;
            }
            if (verNumber > 2.2F && !TextUtils.equals("Radar", "Radar")) {
                mViewFmUpdate.setVisibility(View.VISIBLE);
                mViewFmLine.setVisibility(View.VISIBLE);
                return;
            }
        }
        // Hides the row and its line on every path that does not return above.
        mViewFmUpdate.setVisibility(View.GONE);
        mViewFmLine.setVisibility(View.GONE);
    }

    /**
     * Opens the web help center, or the offline page when there is no network.
     */
    private void showHelpCenter() {
        String userManualUrl = EvriLinApi.buildSdk().getH5WorkHost() + "/helpCenter/index";
        // The offline page gets the same url, title and pile id, so it has what it needs to open
        // the help center.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            Intent intent = new Intent(this, HomeNetworkDefaultActivity.class);
            intent.putExtra("url", userManualUrl);
            intent.putExtra("title", getString(R.string.home_about_user_help_center));
            intent.putExtra("holderId", holderId);
            startActivity(intent);
        } else {
            // The web page calls back with a map. A non-empty "url" opens that manual in a native
            // page, and a "type" of "holderId" is answered by sending the pile id back to the
            // page.
            WebViewActivity.show(this, userManualUrl, new NativeCallbackStack.NativeResultCallback() {
                @Override
                public void onCallback(HashMap<String, Object> result) {
                    if (result == null || result.isEmpty()) {
                        return;
                    }
                    if (result.get("url") != null && !TextUtils.isEmpty(String.valueOf(result.get("url")))) {
                        String url = String.valueOf(result.get("url"));
                        Intent intent = new Intent(HomePileAboutActivity.this, HomePileUserManualActivity.class);
                        intent.putExtra("user_manual", url);
                        startActivity(intent);
                    } else if (result.get("type") != null && TextUtils.equals(result.get("type").toString(), "holderId")) {
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("type", result.get("type"));
                        hashMap.put("data", holderId);
                        WebViewFragment.Companion.getNative2JSCallback().onNativeCall(hashMap);
                    }
                }
            }, true, getString(R.string.home_about_user_help_center));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // copy the SIM card number
        if (id == R.id.tv_sim_number || id == R.id.tv_copy) {
            // The number is copied only once pile info has loaded.
            if (mInfo != null) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(mInfo.getSimCardNumber());
                ToastManager.buildManager().showSuccessToast(getString(R.string.home_test_copy_success));
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void loadData() {
        showLoadingDialog();
        presenter.getPileInfo(holderId);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPileInfoResult(HomePileInfoResponse response) {
        if (response == null) {
            // This lookup runs on the calling thread, unlike the one in the other branch.
            HomePileInfoResponse queryInfo = HomePileDatabase.getInstance(this)
                    .getHomePileDao().queryHomePileInfoById(holderId, ConstantManager.CURRENT_URL_STATE, HomePileManager.buildSdk().getUserId());
            if (queryInfo != null) {
                mInfo = queryInfo;
                updateView();
                showFirmwareView();
            } else {
                ToastManager.buildManager().showToast(getString(R.string.home_about_pile_detail_error), 1500);
            }
        } else {
            mInfo = response;
            updateView();
            // Only the first subscribeOn counts in RxJava, so the database work runs on io and the
            // result is handled on the main thread.
            disposable.add(Observable.create(emitter -> {
                HomePileInfoResponse queryInfo = HomePileDatabase.getInstance(HomePileAboutActivity.this)
                        .getHomePileDao().queryHomePileInfoById(holderId, ConstantManager.CURRENT_URL_STATE, HomePileManager.buildSdk().getUserId());
                if (queryInfo != null) {
                    // Only the active time, both versions and the update flag are copied into the
                    // cached row; its other fields are kept.
                    queryInfo.setActiveTime(response.getActiveTime());
                    queryInfo.setSoftwareVersion(response.getSoftwareVersion());
                    queryInfo.setHardwareVersion(response.getHardwareVersion());
                    queryInfo.setSoftwareUpdate(response.isSoftwareUpdate());
                    HomePileDatabase.getInstance(HomePileAboutActivity.this).getHomePileDao().updateHomePile(queryInfo);
                }
                emitter.onNext("");
                emitter.onComplete();
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(o -> {
                        // Runs after the cache write. The firmware file request is made only when
                        // the version contains "V".
                        String softwareVersion = mInfo.getSoftwareVersion();
                        if (!TextUtils.isEmpty(softwareVersion) && softwareVersion.contains("V")) {
                            // Unlike showFirmwareView, this keeps the "V", so "X_V2.5" is sent as
                            // "V2.5".
                            String currentVersion1 = softwareVersion.substring(softwareVersion.indexOf("V"));

                            HHLog.d("currentVersion: " + currentVersion1);
                            presenter.getFtpBleFirmFileData(mInfo.getHolderId(), currentVersion1);
                        }
                        showFirmwareView();
                        HHLog.d("onPileInfoResult: " + "11");
                    }, e -> {
                        HHLog.d("onPileInfoResult: " + "22");
                    }));
        }
    }


    @Override
    public void onStartVersionUpdateResult(HomeNormalResult response) {
        showUpdateVersionDialog(null);
        initHandlerThread();
        getUpdateVersion(0);
    }

    @Override
    public void onUpdateBleName(HomeNormalResult response) {
        if (response != null) {
            if (response.data) {
                ToastManager.buildManager().showToast(getString(R.string.home_account_modify_success), 1500);
                if (mInfo != null) {
                    mInfo.setHolderCustomName(updateName);
                }
                if (ThemeUtils.getInstance().isNormelioVersion()) {
                    mViewName.setRightText(updateName);
                } else {
                    mViewName.setTitleText(updateName);
                }
            } else {
                ToastManager.buildManager().showToast(response.msg, 1500);
            }
        } else {
            ToastManager.buildManager().showToast(getString(R.string.home_about_name_modify_failed), 1500);
        }
    }

    @Override
    public void onUpdateBleAndCustomName(HomeNormalResult response) {
        if (response != null) {
            if (response.data) {
                ToastManager.buildManager().showToast(getString(R.string.home_account_modify_success), 1500);
                if (mInfo != null) {
                    mInfo.setHolderCustomName(updateName);
                }
                if (ThemeUtils.getInstance().isNormelioVersion()) {
                    mViewName.setRightText(updateName);
                } else {
                    mViewName.setTitleText(updateName);
                }
            } else {
                ToastManager.buildManager().showToast(response.msg, 1500);
            }
        } else {
            ToastManager.buildManager().showToast(getString(R.string.home_about_name_modify_failed), 1500);
        }
    }

    /**
     * Copies mInfo into the rows and picks the software update button state.
     */
    private void updateView() {
        if (mInfo == null) {
            return;
        }
        // The edit icon is hidden when there is no name or the user is not the owner; nothing in
        // this method shows it again.
        if (TextUtils.isEmpty(mInfo.getHolderCustomName()) || !mInfo.isOwner()) {
            mViewName.showRightImage(false);
        }
        if (ThemeUtils.getInstance().isNormelioVersion()) {
            mViewName.setRightText(mInfo.getHolderCustomName());
        } else {
            mViewName.setTitleText(mInfo.getHolderCustomName());
        }
        mViewAddress.setRightText(mInfo.getBindAddress());
        mViewNumber.setRightText(mInfo.getHolderCode());
        mViewActiveDate.setRightText(mInfo.getActiveTime());
        mViewHardwareVersion.setRightText(mInfo.getHardwareVersion());
        mViewSoftwareVersion.setRightText(mInfo.getSoftwareVersion());
        // The firmware button itself is always shown; showFirmwareView decides whether its row is
        // visible.
        mViewFmUpdate.showRightControl(true);
        // The service phone from preferences, or the default number when none is stored.
        mViewCallUs.setRightText(SharedPreferenceUtils.getString("service_phone", ConstantManager.getDefaultServiceCallNumber()));

        // With bluetooth connected, the update button follows the same stored file comparison as
        // the software update click; otherwise it follows the server's isSoftwareUpdate flag.
        if (BluetoothManager.getInstance().isBluetoothConnected(holderId)) {
            String updateFileName = SharedPreferenceUtils.getString("update_file_name", "");
            float updateFileFirmwareVersion = SharedPreferenceUtils.getFloat("update_file_version", 0F);

            float version = 0;
            String softVersion = "0";

            if (!TextUtils.isEmpty(BluetoothManager.getInstance().getSoftVersion())) {
                try {
                    softVersion = BluetoothManager.getInstance().getSoftVersion().substring(BluetoothManager.getInstance().getSoftVersion().indexOf("_V") + 2);
                } catch (Exception e) {
                    e.printStackTrace();
                    softVersion = "0";
                }
            }

            try {
                version = Float.parseFloat(softVersion);
            } catch (NumberFormatException e) {
                version = 0;
            }
            boolean isNeedSoftUpdate = false;
            if (!TextUtils.isEmpty(updateFileName) && updateFileFirmwareVersion > version) {
                isNeedSoftUpdate = true;
            }
            mViewSoftwareVersion.showRightControl(isNeedSoftUpdate);
            // The tracker is given 0 when an update is offered and 1 when it is not.
            HomePileTrackUtils.trackerAboutPage(mInfo.getHolderId(), mInfo.getSoftwareVersion(), isNeedSoftUpdate ? 0 : 1);
        } else {
            mViewSoftwareVersion.showRightControl(mInfo.isSoftwareUpdate());
            HomePileTrackUtils.trackerAboutPage(mInfo.getHolderId(), mInfo.getSoftwareVersion(), mInfo.isSoftwareUpdate() ? 0 : 1);
        }

        // SIM card and network info, ZEEKR channel only
        if (Channel.INSTANCE.current() == Channel.ZEEKR) {
            // These views were found only on the ZEEKR channel in initView, so they are used under
            // the same check.
            mViewSimICCID.setRightText(mInfo.getSimCardId());
            mTvSimNumber.setText(mInfo.getSimCardNumber());
            mViewNetRSSI.setRightText(getString(R.string.home_test_signal_strength, mInfo.getDbm()));
            // The day suffix is added only when the count is non-empty, so an empty value leaves
            // the row blank.
            mViewQualityLeft.setRightText((TextUtils.isEmpty(mInfo.getProtectRemainDays()) ? "" : (mInfo.getProtectRemainDays() + "天")));
            mViewDataLeft.setRightText((!TextUtils.isEmpty(mInfo.getFlowDataRemainDays()) ? (mInfo.getFlowDataRemainDays() + "天") : ""));
        }
    }

    // polls the update progress every 5 seconds
    private void getUpdateVersion(int isDelay) {
        // Each run asks for progress and then posts the next run five seconds later. The chain
        // stops when mInfo is null or when destroyHandlerThread removes the pending posts.
        mWorkHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mInfo != null) {
                    presenter.getUpdateProgressData(mInfo.getHolderId());
                    getUpdateVersion(5000);
                }
            }
        }, isDelay);
    }

    @Override
    public void onUpdateNameResult(HomeNormalResult response) {
        if (response != null) {
            if (response.data) {
                ToastManager.buildManager().showToast(getString(R.string.home_account_modify_success), 1500);
                if (mInfo != null) {
                    mInfo.setHolderCustomName(updateName);
                }
                if (ThemeUtils.getInstance().isNormelioVersion()) {
                    mViewName.setRightText(updateName);
                } else {
                    mViewName.setTitleText(updateName);
                }
            } else {
                ToastManager.buildManager().showToast(response.msg, 1500);
            }
        } else {
            ToastManager.buildManager().showToast(getString(R.string.home_about_name_modify_failed), 1500);
        }
    }

    @Override
    public void onUpdateProgressResult(HomeUpdateVersionResponse response) {
        if (response != null) {
            showUpdateVersionDialog(response);
            int state = response.getStatus();
            if (state == 3 || state == 4) {
                // update finished: reload the pile info, then close the progress dialog
                presenter.getPileInfo(holderId);

                // The wait of 2000 ms runs on the worker thread and then switches to the UI
                // thread. destroyHandlerThread is called from that last posted task, which clears
                // the pending poll and quits the thread.
                mWorkHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                destroyHandlerThread();
                                dismissUpdateVersionDialog();

                                // Only status 3 goes on to read the new version over bluetooth,
                                // and only when the pile is still connected.
                                if (state == 3) {
                                    if (mInfo == null) {
                                        return;
                                    }
                                    if (BluetoothManager.getInstance().isBluetoothConnected(mInfo.getHolderId())) {
                                        HomeChargeBleUtils homeChargeBleUtils = new HomeChargeBleUtils();
                                        homeChargeBleUtils.setOnPileBleVersionImpl(new HomeChargeBleUtils.OnPileBleVersionImpl() {
                                            @Override
                                            public void onPileBleVersion(HomeNormalResult response) {
                                                if (response != null) {
                                                    HHLog.d("ble soft version " + response.msg);
                                                    if (!TextUtils.isEmpty(response.msg)) {
                                                        // The version the pile reports is saved to the
                                                        // cached row on an io thread and marked for sync
                                                        // with the current time.
                                                        disposable.add(Observable.create(emitter -> {
                                                            HomePileInfoDao homePileDao = HomePileDatabase.getInstance(HomePileAboutActivity.this)
                                                                    .getHomePileDao();
                                                            // This lookup takes the user id from preferences,
                                                            // while the other lookups use HomePileManager.
                                                            String userId = SharedPreferenceUtils.getString("user_id");
                                                            HomePileInfoResponse queryInfo = homePileDao.queryHomePileInfoById(mInfo.getHolderId(), ConstantManager.CURRENT_URL_STATE, userId);
                                                            if (queryInfo != null) {
                                                                queryInfo.setSettingNeedSync(true);
                                                                queryInfo.setSoftwareVersion(response.msg);
                                                                queryInfo.setSettingUpdateTime(simpleDateFormat.format(new Date()));

                                                                homePileDao.updateHomePile(queryInfo);
                                                            }
                                                            emitter.onNext("");
                                                            emitter.onComplete();
                                                        })
                                                                .subscribeOn(Schedulers.io())
                                                                .observeOn(AndroidSchedulers.mainThread())
                                                                .subscribeOn(Schedulers.io())
                                                                .subscribe(o -> {

                                                                }, e -> {
                                                                    HHLog.d("onPileInfoResult: " + "22" + e.toString());
                                                                }));
                                                    }
                                                }
                                            }
                                        });
                                        homeChargeBleUtils.queryPileBleVersion();
                                    }
                                }
                            }
                        });
                    }
                }, 2000);
            }
        } else {
            // With no progress answer, polling stops and the dialog closes, because a failed poll
            // would otherwise keep repeating.
            destroyHandlerThread();
            dismissUpdateVersionDialog();
            ToastManager.buildManager().showToast(getString(R.string.home_about_get_upgrade_progress_failed), 1500);
        }
    }

    @Override
    public void onBleVersionUpdateResult(HomeUpdateVersionResponse response) {
        if (response != null) {
            showUpdateVersionDialog(response);
            if (response.getPercentage() == 100) {
                disposable.add(Observable.timer(2000L,
                        TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                dismissUpdateVersionDialog();

                                // The stored update file is cleared, so the same file is no longer
                                // offered as an update.
                                SharedPreferenceUtils.put("update_file_name", "");
                                SharedPreferenceUtils.put("update_file_version", 0F);

                                // Without a bluetooth software version, the cached row is left
                                // unchanged.
                                if (TextUtils.isEmpty(BluetoothManager.getInstance().getSoftVersion())) {
                                    return;
                                }

                                HomePileInfoDao homePileDao = HomePileDatabase.getInstance(HomePileAboutActivity.this)
                                        .getHomePileDao();
                                // The row gets the new version, the time and the sync flag; this
                                // runs on the main thread.
                                HomePileInfoResponse queryInfo = homePileDao.queryHomePileInfoById(mInfo.getHolderId(), ConstantManager.CURRENT_URL_STATE, HomePileManager.buildSdk().getUserId());
                                queryInfo.setSoftwareVersion(BluetoothManager.getInstance().getSoftVersion());
                                queryInfo.setSettingUpdateTime(simpleDateFormat.format(new Date()));
                                queryInfo.setSettingNeedSync(true);

                                homePileDao.updateHomePile(queryInfo);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                HHLog.d("throwable" + throwable.toString());
                            }
                        }));
            }
        }
    }

    /**
     * Input dialog for a new name; its hint is the current name and its clear icon empties the
     * field.
     */
    private void showUpdateNameDialog() {
        dismissUpdateNameDialog();
        if (mInfo == null) {
            return;
        }
        String name = mInfo.getHolderCustomName();
        mUpdateNameDialog = new CommonInputDialog(this);
        mUpdateNameDialog.setTitleText(getString(R.string.home_update_car_name));
        mUpdateNameDialog.setEtOneHint(name);
        mUpdateNameDialog.setOneImageDrawable(R.drawable.common_charge_edit_delete);

        if (ThemeUtils.getInstance().isNormelioVersion()) {
            mUpdateNameDialog.setNormelioTheme();
        }
        // Radar's theme is applied after Normelio's, so it takes effect if both checks pass.
        if (ThemeUtils.getInstance().isRadarVersion()) {
            mUpdateNameDialog.setRadarTheme();
        }

        mUpdateNameDialog.setOnOneImageClickListener(new CommonInputDialog.OnOneImageClickListener() {
            @Override
            public void onClick() {
                mUpdateNameDialog.setOneText("");
            }
        });

        mUpdateNameDialog.setOnCancelClickListener(new CommonInputDialog.OnCancelClickListener() {
            @Override
            public void onCancel() {
                mUpdateNameDialog.dismiss();
            }
        });

        mUpdateNameDialog.setOnSureClickListener(new CommonInputDialog.OnSureClickListener() {
            @Override
            public void onClick(View view, String oneText, String twoText) {
                // Checked in order: the name must be non-empty, at most 14 characters long, and
                // not rejected by StringUtils.stringFilter.
                if (TextUtils.isEmpty(oneText)) {
                    ToastManager.buildManager().showToast(getString(R.string.home_update_car_name_input), 1500);
                } else if (oneText.length() > 14) {
                    ToastManager.buildManager().showToast(getString(R.string.home_account_dialog_please_input_true_name), 1500);
                } else if (StringUtils.stringFilter(oneText)) {
                    ToastManager.buildManager().showToast(getString(R.string.home_update_car_name_input_illegal), 1500);
                } else {
                    mUpdateNameDialog.dismiss();
                    showLoadingDialog();
                    // Saved before the request so that the result callbacks can show it.
                    updateName = oneText;

                    // When bluetooth is connected the rename goes over bluetooth and the loading
                    // view is hidden right away. Otherwise it goes to the server, which needs
                    // networkStatus 1.
                    if (BluetoothManager.getInstance().isConnected(holderId)) {
                        presenter.getUpdateBleNameData(oneText);
                        hideLoading();
                    } else {
                        HomeUpdateNameRequest request = new HomeUpdateNameRequest();
                        if (mInfo == null) {
                            return;
                        }
                        request.setHolderId(mInfo.getHolderId());
                        request.setHolderCustomName(oneText);
                        if (mInfo.getNetworkStatus() == 1) {
                            presenter.getUpdateNameData(request);
                        } else {
                            ToastManager.buildManager().showWarnToast(getString(R.string.home_about_cannot_modify_name_offline));
                        }
                    }
                }
            }
        });
        mUpdateNameDialog.show();
    }

    // downloads the bluetooth firmware file over FTP unless the same version is already stored
    @Override
    public void onUpdateFtpBleFirmFileResult(HomeFtpUpgradeFileResponse response) {
        // A null answer is ignored. Otherwise any running download is cancelled and the new one
        // runs on an io thread.
        if (response != null) {
            if (downloadDisposable != null) {
                downloadDisposable.clear();
            }
            downloadDisposable.add(Observable.<String>create(emitter -> {
                // A flag of 1 clears the stored file and returns without onNext, so the result
                // consumer below does not run.
                if (response.getLastestFlag() == 1) {
                    SharedPreferenceUtils.put("update_ble_firm_file_name", "");
                    SharedPreferenceUtils.put("update_ble_firm_file_version", "");
                    return;
                }
                String ftpFileName = response.getFtpFileName();
                // A name that does not resolve inside the downloads folder stops the download
                // before any file is touched.
                if (!TextUtils.isEmpty(ftpFileName) && !isInDownloadsDir(ftpFileName)) {
                    HHLog.d("onUpdateFtpFileResult: invalid file name " + ftpFileName);
                    return;
                }
                String upgradeVersion = response.getUpgradeVersion();
                String updateFileName = SharedPreferenceUtils.getString("update_ble_firm_file_name", "");
                String updateVersion = SharedPreferenceUtils.getString("update_ble_firm_file_version", "");
                // Both version strings use four digits after "_r", so "app_r0107" gives 107, and 0
                // when nothing is stored.
                String mbFtpUpgradeVersion = upgradeVersion.substring(upgradeVersion.indexOf("_r") + 2, upgradeVersion.indexOf("_r") + 6);
                int subUpdateVersion = 0;
                if (!TextUtils.isEmpty(updateVersion)) {
                    subUpdateVersion = Integer.parseInt(updateVersion.substring(updateVersion.indexOf("_r") + 2, updateVersion.indexOf("_r") + 6));
                }
                int mbFtpVersion = Integer.parseInt(mbFtpUpgradeVersion);
                HHLog.d("onUpdateFtpFileResult: " + ftpFileName + "..." + updateFileName + "..." + mbFtpVersion + "..." + subUpdateVersion);
                // The same name, version and an existing file mean the download is skipped.
                if (TextUtils.equals(response.getFtpFileName(), updateFileName) && subUpdateVersion == mbFtpVersion) {
                    if (!TextUtils.isEmpty(updateFileName)) {
                        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(),
                                updateFileName);
                        if (file.exists()) {
                            HHLog.d("file length:" + file.length());
                            return;
                        }
                    }
                } else if (!TextUtils.isEmpty(response.getFtpFileName())) {
                    File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(),
                            response.getFtpFileName());
                    if (file.exists()) {
                        HHLog.d("file length:" + file.length());
                        file.delete();
                    }
                }

                // The download runs only if the FTP connection succeeds. Success stores the file
                // name and the full upgrade version string, and failure clears both preferences.
                FTPManager mFTPManager = new FTPManager();
                boolean ftpBleFile = mFTPManager.connect(response.getFtpAddress(), response.getFtpPort(),
                        response.getFtpName(), response.getFtpPassWord());
                if (ftpBleFile) {
                    ftpBleFile = mFTPManager.downloadFile(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(),
                            response.getFtpBasePath() + response.getFtpFileName());
                    HHLog.d("onUpdateFtpFileResult: " + ftpBleFile + " filename " + response.getFtpFileName());
                    if (ftpBleFile) {
                        SharedPreferenceUtils.put("update_ble_firm_file_name", ftpFileName);
                        SharedPreferenceUtils.put("update_ble_firm_file_version", upgradeVersion);
                    } else {
                        SharedPreferenceUtils.put("update_ble_firm_file_name", "");
                        SharedPreferenceUtils.put("update_ble_firm_file_version", "");
                    }
                }
                // The FTP connection is closed, and the file name emitted, whether or not the
                // download ran.
                mFTPManager.closeFTP();
                emitter.onNext(response.getFtpFileName());
                emitter.onComplete();
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(result -> {
                        // On the main thread; only logs the size of the file now on disk.
                        if (!TextUtils.isEmpty(result)) {
                            File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(),
                                    result);
                            if (file.exists()) {
                                HHLog.d("file length:" + file.length());
                            }
                        }
                        HHLog.d("onPileInfoResult: " + "11");
                    }, e -> {
                        HHLog.d("onPileInfoResult: " + "22" + e.toString());
                    }));
        }
    }

    /**
     * Resolves the downloads folder and the joined path to canonical form, so ".." parts and links
     * are resolved before comparing. The name passes only if the result lies under the folder plus
     * a separator.
     */
    private boolean isInDownloadsDir(String fileName) {
        try {
            File base = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getCanonicalFile();
            File target = new File(base, fileName).getCanonicalFile();
            // For example, "fw.bin" gives base/fw.bin and passes, while "../fw.bin" resolves
            // beside the folder and fails. An IOException also counts as a fail.
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void dismissUpdateNameDialog() {
        if (mUpdateNameDialog != null && mUpdateNameDialog.isShowing()) {
            mUpdateNameDialog.dismiss();
        }
    }

    /**
     * Creates the dialog once, shows it if hidden, and passes it progress when given.
     */
    private void showUpdateVersionDialog(HomeUpdateVersionResponse info) {
        if (mHomeUpdateVersionDialog == null) {
            mHomeUpdateVersionDialog = new HomeUpdateVersionDialog(this);
        }

        if (!mHomeUpdateVersionDialog.isShowing()) {
            mHomeUpdateVersionDialog.show();
        }

        if (info != null) {
            mHomeUpdateVersionDialog.updateInfo(info);
        }

        // Closing the dialog in any way stops polling, because the listener calls
        // destroyHandlerThread.
        mHomeUpdateVersionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                destroyHandlerThread();
            }
        });
    }


    private void showFirmwareDialog() {
        if (mInfo == null) {
            return;
        }
        // Built with the current mInfo, so a fresh dialog reflects the latest pile info.
        fmDialog = new HomeFirmwareUpgradeDialog(this, mInfo);
        if (!fmDialog.isShowing()) {
            fmDialog.show();
        }
    }

    private void dismissUpdateVersionDialog() {
        if (mHomeUpdateVersionDialog != null && mHomeUpdateVersionDialog.isShowing()) {
            mHomeUpdateVersionDialog.dismiss();
        }
    }

    private void initHandlerThread() {
        // Any earlier thread is stopped first, so only one polling chain runs at a time.
        destroyHandlerThread();
        handlerThread = new HandlerThread("update_version_timer");
        handlerThread.start();
        mWorkHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * Removes the pending polls, quits the thread and interrupts the presenter. It can be called
     * more than once, from the dialog, from the end of polling and from onDestroy.
     */
    public void destroyHandlerThread() {
        if (mWorkHandler != null) {
            mWorkHandler.removeCallbacksAndMessages(null);
        }

        if (handlerThread != null) {
            handlerThread.quit();
        }

        if (presenter != null) {
            presenter.interrupt();
        }
    }

    @Override
    protected void onDestroy() {
        // Dialogs are closed, polling is stopped and both disposable sets are disposed, so that no
        // later callback touches this activity.
        super.onDestroy();

        ToastUtils.cancel();

        dismissNoUpdateDialog();
        dismissUpdateNameDialog();
        dismissUpdateVersionDialog();

        destroyHandlerThread();

        disposable.dispose();
        downloadDisposable.dispose();
    }
}
