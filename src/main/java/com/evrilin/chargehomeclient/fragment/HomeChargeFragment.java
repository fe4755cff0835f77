/*
 * Shows the live charge state of one pile, given by the "pile_info" argument, and lets the user
 * start or stop charging it. On the first resume it picks one status source. A Bluetooth poller is
 * used when the pile is linked by Bluetooth. Otherwise a single HTTP fetch runs when the socket is
 * up, with later socket events arriving through EventBus, and failing both an HTTP poller runs.
 * Every source passes its reply to updateView, which switches panels by charge status, and every
 * ticker goes into one CompositeDisposable that is cleared before a new ticker is added. Start and
 * stop go over Bluetooth when linked and over HTTP otherwise, and pausing tears all of it down.
 */
package com.evrilin.chargehomeclient.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evrilin.chargehomeclient.R;
import com.evrilin.chargehomeclient.activity.BleConnectGuideActivity;
import com.evrilin.chargehomeclient.activity.HomeBluetoothActivity;
import com.evrilin.chargehomeclient.activity.HomePileTestActivity;
import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.bean.event.HomeBleEvent;
import com.evrilin.chargehomeclient.bean.event.HomeChargeStatusEvent;
import com.evrilin.chargehomeclient.bean.request.HomePileControlRequest;
import com.evrilin.chargehomeclient.bean.response.HomeChargeStateResponse;
import com.evrilin.chargehomeclient.bean.response.HomePileInfoResponse;
import com.evrilin.chargehomeclient.ble.HomeChargeBleUtils;
import com.evrilin.chargehomeclient.common.ConstantManager;
import com.evrilin.chargehomeclient.http.HomeChargeHttpUtils;
import com.evrilin.chargehomeclient.manager.BluetoothManager;
import com.evrilin.chargehomeclient.utils.FastClickUtils;
import com.evrilin.chargehomeclient.utils.HomePileTrackUtils;
import com.evrilin.chargehomeclient.utils.StringUtils;
import com.evrilin.chargehomeclient.utils.ThemeUtils;
import com.evrilin.chargehomeclient.view.BreatheInterpolator;
import com.evrilin.common.config.Channel;
import com.evrilin.common.dialog.CommonSubmitDialog;
import com.evrilin.common.manager.EvriLinApi;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.DataUtils;
import com.evrilin.common.utils.HHLog;
import com.evrilin.common.view.button.CommonNotchedButtonView;
import com.evrilin.common.web.WebViewActivity;
import com.evrilin.socketio.manager.SocketManager;
import com.normelio.basework.base.BaseFragment;
import com.normelio.basework.utils.JsonUtils;
import com.normelio.basework.utils.NetWorkUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is the View.OnClickListener that setListener hands to its four clickable views, so
 * all of their taps arrive in onClick and are told apart by view id.
 */
public class HomeChargeFragment extends BaseFragment {

    private RelativeLayout mRlBluetoothConnect;
    private View mBtnChargeBluetooth;
    private TextView mBottomTips;
    private TextView mBottomTestTips;
    private TextView tvRetry;
    private TextView tvOperate;
    private RelativeLayout mRlCharge;
    private TextView mTvChargeTime;
    private TextView mTvChargingElectricity;
    private TextView mTvChargingEleUnit;
    private TextView mTvChargeUsingInfo;
    private ConstraintLayout mLlCurrentCharging;
    private TextView mTvChargeVoltage;
    private TextView mTvChargeElectric;
    private TextView mTvTimeDesc;
    private TextView mTvEleDesc;
    private TextView mTvChargePower;
    private CommonNotchedButtonView mBtnChargeStop;
    private TextView mTvChargeWait;

    private ImageView mIvChargeState;
    /**
     * Created lazily by whichever Bluetooth path needs it first and then reused, so the status
     * poller, start, stop and network queries all register their callbacks on this one helper.
     */
    private HomeChargeBleUtils mHomeChargeBleUtils;
    /**
     * Created lazily and reused for the status query, the start command and the stop command;
     * destroyAll interrupts it and clears its callbacks.
     */
    private HomeChargeHttpUtils mHomeTimerStateHttpUtils;
    /**
     * Handle of the HTTP poller; it is also added to disposable, and destroyAll disposes it both
     * directly and through that container.
     */
    private Disposable chargeStatusDisposable;
    private Disposable chargeTimeDisposable;
    private Disposable bleChargeStatusDisposable;
    /**
     * Latest status applied by updateView; the start/stop button reads it, so taps before the
     * first reply do nothing.
     */
    private HomeChargeStateResponse mHomeChargeStateResponse;
    /**
     * Last known charge status. -1 means nothing has been received yet, so the first reply is
     * never taken as a change that closes the loading dialog; 3 turns on the per-second time
     * display in the tickers.
     */
    private int chargeStatus = -1;

    /**
     * Confirmation dialog for ending a charge; a new one is built each time it is shown.
     */
    private CommonSubmitDialog mHomeCommonDialog;

    private ObjectAnimator tvAnimator;
    /**
     * Breathing alpha animation on the state image, built in initView and run by startAnim only
     * while status is 3.
     */
    private ObjectAnimator mChargeAnimation;
    /**
     * True until a resume has started a status source; onPause and onDestroy set it back, so the
     * next resume picks a source again.
     */
    private boolean isFirstLoad = true;
    /**
     * Charge duration from the latest reply or event; the tickers add elapsed ticks to it so the
     * shown time moves between replies.
     */
    private long duration = 0;

    private HomePileInfoResponse mHomePileInfoResponse;
    /**
     * Holds whichever ticker is active; clear() disposes what it holds and leaves the container
     * usable for the next add, unlike dispose().
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    /**
     * True between onResume and onPause; Bluetooth update events are ignored while it is false.
     */
    private boolean isVisible = false;
    private String mPileId;
    /**
     * Set after the page event is reported; it is never reset, so the report goes out once per
     * fragment instance, across pauses.
     */
    private boolean isTrackedIndex = false;
    private String mPileCode;
    private int mPilePosition = 0;

    /**
     * True while the animations run, so repeated charging updates every few seconds do not restart
     * the breathing cycle.
     */
    private boolean isStart = false;

    @Override
    public int getContentView() {
        return R.layout.home_fragment_charge;
    }

    @Override
    public void initView(View view) {
        // pile_info is optional; without it mPileId and mPileCode stay null, and the status
        // queries and Bluetooth checks then run with null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            HomePileInfoResponse pileInfo = (HomePileInfoResponse) bundle.getSerializable("pile_info");
            if (pileInfo != null) {
                mHomePileInfoResponse = pileInfo;
                mPileId = mHomePileInfoResponse.getHolderId();
                mPileCode = mHomePileInfoResponse.getHolderCode();
            }
            // The cast unboxes whatever is stored under PILE_POSITION, so a bundle given to this
            // fragment must hold an Integer there.
            mPilePosition = (int) bundle.get("PILE_POSITION");
        }

        HHLog.d("获取桩id " + mPileId + " 桩code " + mPileCode);
        mRlBluetoothConnect = view.findViewById(R.id.rl_bluetooth_connect);
        mBtnChargeBluetooth = view.findViewById(R.id.btn_index_charge_bluetooth);
        mBottomTips = view.findViewById(R.id.tv_charge_bottom_tips);
        mBottomTestTips = view.findViewById(R.id.tv_charge_bottom_run_test);
        tvRetry = view.findViewById(R.id.tv_index_charge_retry);
        tvOperate = view.findViewById(R.id.tv_index_charge_operate);

        mRlCharge = view.findViewById(R.id.rl_charge);
        mTvChargeTime = view.findViewById(R.id.tv_charging_time);
        mTvChargingElectricity = view.findViewById(R.id.tv_charging_electricity);
        mTvChargingEleUnit = view.findViewById(R.id.tv_charging_unit);
        mTvChargeUsingInfo = view.findViewById(R.id.tv_charge_using_info);
        mLlCurrentCharging = view.findViewById(R.id.ll_current_charging);
        mTvChargeVoltage = view.findViewById(R.id.tv_charge_voltage);
        mTvChargeElectric = view.findViewById(R.id.tv_charge_electric);
        mTvTimeDesc = view.findViewById(R.id.tv_charging_time_desc);
        mTvEleDesc = view.findViewById(R.id.tv_charging_ele_desc);
        mTvChargePower = view.findViewById(R.id.tv_charge_power);
        mBtnChargeStop = view.findViewById(R.id.btn_charge_stop);
        mIvChargeState = view.findViewById(R.id.iv_charge_state);
        mTvChargeWait = view.findViewById(R.id.tv_charge_wait);

        // Only builds the animator here; nothing moves until startAnim runs on a status 3 update.
        startAlphaBreathAnimation();

        // The subscription lasts until onDestroy, which outlives a single view, so a later
        // initView on the same instance must not register again; EventBus rejects a second
        // registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Hidden until the first status reply chooses a panel, so no empty readings show;
        // INVISIBLE keeps its layout space, unlike the GONE that later updates use.
        mRlCharge.setVisibility(View.INVISIBLE);
    }

    private void startAlphaBreathAnimation() {
        // Fades the state image from 30% to full opacity over three seconds with a breathing
        // curve, repeating without end once started.
        mChargeAnimation = ObjectAnimator.ofFloat(mIvChargeState, "alpha", 0.3f, 1f);
        mChargeAnimation.setDuration(3000);
        mChargeAnimation.setInterpolator(new BreatheInterpolator());
        mChargeAnimation.setRepeatCount(-1); //设置一直循环，-1或ValueAnimator.INFINITE
    }

    @Override
    public void setListener() {
        mBtnChargeStop.setOnClickListener(this);
        mBtnChargeBluetooth.setOnClickListener(this);
        tvRetry.setOnClickListener(this);
        tvOperate.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // One button serves both actions: at status 2 it starts charging, at any other status it
        // opens the stop dialog; updateView shows it only at status 2, and at status 3 when
        // stopping is allowed.
        if (id == R.id.btn_charge_stop) {
            // 防抖动
            if (FastClickUtils.check(mBtnChargeStop)) {
                // A rapid repeat tap is still reported to analytics but does nothing else, since
                // the method returns here.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // Nothing happens before the first status reply has set this field.
            if (mHomeChargeStateResponse != null) {
                if (mHomeChargeStateResponse.getChargeStatus() == 2) {
                    // 开始充电，蓝牙已连接时优先使用蓝牙
                    if (BluetoothManager.getInstance().isBluetoothConnected(mPileId)) {
                        startBleCharge();
                        HomePileTrackUtils.trackerButtonPressByType("050101", mHomeChargeStateResponse.getHolderId(), "bluetooth");
                    } else {
                        startCharge();
                        HomePileTrackUtils.trackerButtonPressByType("050101", mHomeChargeStateResponse.getHolderId(), "network");
                    }
                } else {
                    // 结束充电
                    showStopDialog();
                }
            }

        } else if (id == R.id.btn_index_charge_bluetooth) {
            //蓝牙连接界面
            Intent intent = new Intent(getContext(), HomeBluetoothActivity.class);
            // Sends this pile and search_all false to the Bluetooth screen.
            intent.putExtra("search_all", false);
            intent.putExtra("pile_info", mHomePileInfoResponse);
            startActivity(intent);
            // Reads mHomePileInfoResponse directly, so this button relies on the pile_info
            // argument having been given.
            HomePileTrackUtils.trackerButtonPressByType("050103", mHomePileInfoResponse.getHolderId());
        } else if (id == R.id.tv_index_charge_operate) {
            //说明，帮助文档链接
            String url = ConstantManager.getBluetoothUseUrl();
            if (getContext() != null) {
                // With no network the local guide screen opens instead of the web page at the help
                // URL.
                if (!NetWorkUtils.isNetworkAvailable(getContext())) {
                    startActivity(new Intent(getContext(), BleConnectGuideActivity.class));
                } else {
                    WebViewActivity.show(getContext(), url);
                }
            }


        } else if (id == R.id.tv_index_charge_retry) {
            //重试
            showLoadingDialog();
            // Fetches once; without the socket the reply restarts the HTTP poller. The loading
            // dialog closes when the reply arrives.
            getOnceChargeStatus();

        }
        // Each branch ends at this analytics call except the debounce branch, which makes its own
        // call before returning.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 充电页面埋点，只上报一次
     */
    private void trackerIndexPage() {
        if (isTrackedIndex) {
            return;
        }
        // Needs both the pile info and a status reply; updateView sets the reply before calling
        // this, but the pile info comes only from the arguments.
        HomePileTrackUtils.trackerChargePage(mPileId, mHomePileInfoResponse.getHolderCustomName(), String.valueOf(mHomeChargeStateResponse.getDbm()), String.valueOf(mHomeChargeStateResponse.getChargeStatus()));
        this.isTrackedIndex = true;
    }

    /**
     * 更新界面信息
     *
     * @param data
     */
    public void updateView(final HomeChargeStateResponse data) {
        // Stored before the activity check, so button taps see the newest reply even when the
        // views cannot be redrawn.
        this.mHomeChargeStateResponse = data;
        // Runs on the caller's thread and before the activity check, so the page is reported even
        // for a reply that arrives while detached.
        trackerIndexPage();
        if (getActivity() == null) return;
        // The pollers already deliver on the main thread; posting still lets a caller on any
        // thread reach the views.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int chargeStatus1 = data.getChargeStatus();
                // Network status 0 with no Bluetooth link means neither path reaches the pile, so
                // the connect panel replaces the charge panel whatever the charge status says.
                if (mHomeChargeStateResponse.getNetworkStatus() == 0 && !BluetoothManager.getInstance().isBluetoothConnected(mPileId)) {
                    mRlCharge.setVisibility(View.GONE);
                    mRlBluetoothConnect.setVisibility(View.VISIBLE);
                    mIvChargeState.setVisibility(View.GONE);
                    stopAnim();
                } else {
                    mRlCharge.setVisibility(View.VISIBLE);
                    mRlBluetoothConnect.setVisibility(View.GONE);
                    mIvChargeState.setVisibility(View.VISIBLE);
                    mBtnChargeStop.setEnabled(true);
                    // Codes not listed here change only the panel choice above and leave every
                    // label as the previous reply set it.
                    switch (chargeStatus1) {
                        case 1:
                            //空闲
                        case 2:
                            //等待
                        case 7:
                            //暂停
                        case 5:
                            //故障
                            // 隐藏时间、剩余电量和电量
                            mTvChargingElectricity.setVisibility(View.GONE);
                            mTvChargingEleUnit.setVisibility(View.GONE);
                            mTvChargeTime.setVisibility(View.GONE);
                            mTvChargeUsingInfo.setVisibility(View.GONE);
                            mLlCurrentCharging.setVisibility(View.GONE);
                            mTvTimeDesc.setVisibility(View.GONE);
                            mTvEleDesc.setVisibility(View.GONE);
                            // The four grouped codes share the hiding above; 1, 2 and 7 each have
                            // a branch, so only 5 reaches the last else.
                            if (chargeStatus1 == 1) {
                                mTvChargeWait.setText(R.string.home_charge_free);
                                if (ThemeUtils.getInstance().isNormelioVersion()) {
                                    mTvChargeWait.setTextColor(getResources().getColor(R.color.hh_common_text_color));
                                } else {
                                    mTvChargeWait.setTextColor(getResources().getColor(R.color.hh_common_text_color_99));
                                }
                                // On Channel.RADAR the readings row stays visible and shows zeros
                                // even when not charging; other channels keep it hidden.
                                if (Channel.RADAR == Channel.INSTANCE.current()) {
                                    mLlCurrentCharging.setVisibility(View.VISIBLE);
                                    mHomeChargeStateResponse.getElectricVoltage();
                                    mHomeChargeStateResponse.getElectricCurrent();
                                    mHomeChargeStateResponse.getPower();
                                    mTvChargeVoltage.setText("0.0");
                                    mTvChargeElectric.setText("0.0");
                                    mTvChargePower.setText("0.0");
                                }

                                mBottomTips.setText(R.string.home_charge_no_gun);
                                mBottomTips.setVisibility(View.VISIBLE);
                                mBottomTestTips.setVisibility(View.GONE);
                                // No button while idle; the start button appears only at status 2.
                                mBtnChargeStop.setVisibility(View.GONE);
                                mIvChargeState.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.home_charge_free));
                            } else if (chargeStatus1 == 2) {
                                mTvChargeWait.setText(R.string.home_charge_wait);
                                if (Channel.NORMELIO == Channel.INSTANCE.current()) {
                                    mTvChargeWait.setTextColor(getResources().getColor(R.color.hh_common_text_color));
                                } else if (Channel.RADAR == Channel.INSTANCE.current()) {
                                    mTvChargeWait.setTextColor(getResources().getColor(R.color.hh_common_dot_color_blue));
                                } else {
                                    mTvChargeWait.setTextColor(getResources().getColor(R.color.common_text_color_blue));
                                }
                                if (Channel.RADAR == Channel.INSTANCE.current()) {
                                    mLlCurrentCharging.setVisibility(View.VISIBLE);
                                    mHomeChargeStateResponse.getElectricVoltage();
                                    mHomeChargeStateResponse.getElectricCurrent();
                                    mHomeChargeStateResponse.getPower();
                                    mTvChargeVoltage.setText("0.0");
                                    mTvChargeElectric.setText("0.0");
                                    mTvChargePower.setText("0.0");
                                }

                                mBottomTips.setText(R.string.home_charge_please_charge);
                                mBottomTips.setVisibility(View.VISIBLE);
                                mBottomTestTips.setVisibility(View.GONE);
                                mBtnChargeStop.setVisibility(View.VISIBLE);
                                mBtnChargeStop.setText(getString(R.string.home_charge_start));
                                // Waiting, paused and appointment states share this still image;
                                // charging and fault have their own.
                                mIvChargeState.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.home_charge_stop));
                            } else if (chargeStatus1 == 7) {
                                // Hidden first, then shown again only on Channel.RADAR, same as
                                // the other non-charging states.
                                mTvChargeWait.setText(R.string.home_charge_pause);
                                mLlCurrentCharging.setVisibility(View.GONE);
                                if (Channel.RADAR == Channel.INSTANCE.current()) {
                                    mLlCurrentCharging.setVisibility(View.VISIBLE);
                                    mHomeChargeStateResponse.getElectricVoltage();
                                    mHomeChargeStateResponse.getElectricCurrent();
                                    mHomeChargeStateResponse.getPower();
                                    mTvChargeVoltage.setText("0.0");
                                    mTvChargeElectric.setText("0.0");
                                    mTvChargePower.setText("0.0");
                                }

                                mBottomTips.setVisibility(View.VISIBLE);
                                mBottomTestTips.setVisibility(View.GONE);
                                mBtnChargeStop.setVisibility(View.GONE);
                                mBtnChargeStop.setText(getString(R.string.home_charge_stop));
                                mBottomTips.setText(getString(R.string.home_charge_please_charge_check_status));
                                if (Channel.NORMELIO == Channel.INSTANCE.current()) {
                                    mTvChargeWait.setTextColor(getResources().getColor(R.color.hh_common_text_color));
                                } else if (Channel.RADAR == Channel.INSTANCE.current()) {
                                    mTvChargeWait.setTextColor(getResources().getColor(R.color.hh_common_dot_color_blue));
                                } else {
                                    mTvChargeWait.setTextColor(getResources().getColor(R.color.common_text_color_blue));
                                }
                                mIvChargeState.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.home_charge_stop));

                            } else {
                                mTvChargeWait.setText(R.string.home_charge_error);
                                mBottomTips.setText(R.string.home_charge_check_pile_exception);
                                mBottomTestTips.setVisibility(View.VISIBLE);
                                // The fault tip opens the pile test screen; the listener is set
                                // again on each fault update and replaces the last one.
                                mBottomTestTips.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getContext(), HomePileTestActivity.class);
                                        intent.putExtra("pile_info", mHomePileInfoResponse);
                                        startActivity(intent);
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                                mBottomTips.setVisibility(View.VISIBLE);
                                if (ThemeUtils.getInstance().isNormelioVersion()) {
                                    mTvChargeWait.setTextColor(getResources().getColor(R.color.hh_common_text_color));
                                } else {
                                    mTvChargeWait.setTextColor(getResources().getColor(R.color.common_text_color_orange));
                                }
                                mBtnChargeStop.setVisibility(View.GONE);
                                mIvChargeState.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.home_charge_error));
                            }
                            // All four grouped states stop the breathing animation and put the
                            // image back to full opacity.
                            stopAnim();
                            break;
                        case 3:
                            // 充电中
                            mTvChargeWait.setText(R.string.home_charge_charging);
                            if (ThemeUtils.getInstance().isNormelioVersion()) {
                                mTvChargeWait.setTextColor(getResources().getColor(R.color.hh_common_text_color));
                            } else {
                                mTvChargeWait.setTextColor(getResources().getColor(R.color.hh_charging_text_color));
                            }

                            mBottomTips.setVisibility(View.GONE);
                            mBottomTestTips.setVisibility(View.GONE);
                            mTvChargingElectricity.setVisibility(View.VISIBLE);
                            mTvChargingEleUnit.setVisibility(View.VISIBLE);
                            mTvChargeTime.setVisibility(View.VISIBLE);
                            mBtnChargeStop.setVisibility(View.VISIBLE);
                            mIvChargeState.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.home_charging_move));
                            mTvChargeUsingInfo.setVisibility(View.VISIBLE);
                            mLlCurrentCharging.setVisibility(View.VISIBLE);
                            mTvTimeDesc.setVisibility(View.VISIBLE);
                            mTvEleDesc.setVisibility(View.VISIBLE);
                            mBtnChargeStop.setText(getString(R.string.home_charge_stop));
                            // Overrides the VISIBLE set a few lines above; the reply decides
                            // whether stopping is offered during this charge.
                            if (data.isCanStopCharge()) {
                                mBtnChargeStop.setVisibility(View.VISIBLE);
                            } else {
                                mBtnChargeStop.setVisibility(View.GONE);
                            }
                            // Shows the exact duration from the reply; the tickers move it on
                            // between replies.
                            mTvChargeTime.setText(DataUtils.getStrTime((long) mHomeChargeStateResponse.getChargeDuration()));
                            mTvChargingElectricity.setText("" + mHomeChargeStateResponse.getChargeElectricCount());
                            HHLog.d("run: getChargeAccountId" + mHomeChargeStateResponse.getChargeAccountId());
                            if (mHomePileInfoResponse != null) {
                                if (mHomePileInfoResponse.isOwner()) {
                                    // 主账号本人充电时不显示使用者信息
                                    if (TextUtils.equals(mHomePileInfoResponse.getMobile(), mHomeChargeStateResponse.getChargeAccountId())) {
                                        mTvChargeUsingInfo.setVisibility(View.GONE);
                                    } else {
                                        String account = getString(R.string.home_charge_using_info, mHomeChargeStateResponse.getChargeAccountId());
                                        // Html.fromHtml lets the formatted string resource carry
                                        // markup around the inserted account.
                                        mTvChargeUsingInfo.setText(Html.fromHtml(account));
                                    }
                                } else {
                                    // A non-owner sees a phone-number account through
                                    // StringUtils.replacePhoneNumber; any other account is shown
                                    // as received.
                                    if (StringUtils.isMobileNO(mHomeChargeStateResponse.getChargeAccountId())) {
                                        String account = getString(R.string.home_charge_using_info, StringUtils.replacePhoneNumber(mHomeChargeStateResponse.getChargeAccountId()));
                                        mTvChargeUsingInfo.setText(Html.fromHtml(account));
                                    } else {
                                        String account = getString(R.string.home_charge_using_info, mHomeChargeStateResponse.getChargeAccountId());
                                        mTvChargeUsingInfo.setText(Html.fromHtml(account));
                                    }
                                }

                            }
                            // Voltage, current and power are set as given by the reply, with no
                            // formatting here.
                            mTvChargeVoltage.setText(mHomeChargeStateResponse.getElectricVoltage());
                            mTvChargeElectric.setText(mHomeChargeStateResponse.getElectricCurrent());
                            mTvChargePower.setText(mHomeChargeStateResponse.getPower());

                            // startAnim ignores repeat calls, so each charging update leaves a
                            // running animation alone.
                            startAnim();
                            break;
                        case 9:
                            // 预约
                            mTvChargeWait.setText(R.string.home_charge_appoint);
                            if (Channel.NORMELIO == Channel.INSTANCE.current()) {
                                mTvChargeWait.setTextColor(getResources().getColor(R.color.hh_common_text_color));
                            } else if (Channel.RADAR == Channel.INSTANCE.current()) {
                                mTvChargeWait.setTextColor(getResources().getColor(R.color.hh_common_dot_color_blue));
                            } else {
                                mTvChargeWait.setTextColor(getResources().getColor(R.color.common_text_color_blue));
                            }

                            // The appointment state hides all live values; only Channel.RADAR
                            // shows the readings row, with zeros.
                            mBottomTips.setText(R.string.home_charge_appoint_charge_please_keep_pile);
                            mTvChargingElectricity.setVisibility(View.GONE);
                            mTvChargingEleUnit.setVisibility(View.GONE);
                            mTvChargeTime.setVisibility(View.GONE);
                            mTvChargeUsingInfo.setVisibility(View.GONE);
                            mTvTimeDesc.setVisibility(View.GONE);
                            mTvEleDesc.setVisibility(View.GONE);
                            stopAnim();
                            mIvChargeState.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.home_charge_stop));
                            mLlCurrentCharging.setVisibility(View.GONE);
                            mBottomTips.setVisibility(View.VISIBLE);
                            mBottomTestTips.setVisibility(View.GONE);
                            mBtnChargeStop.setVisibility(View.GONE);
                            if (Channel.RADAR == Channel.INSTANCE.current()) {
                                mLlCurrentCharging.setVisibility(View.VISIBLE);
                                mTvChargeVoltage.setText("0.0");
                                mTvChargeElectric.setText("0.0");
                                mTvChargePower.setText("0.0");
                            }
                            break;
                        default:
                            break;

                    }
                }
            }
        });
    }

    private void hideStopDialog() {
        // Dismisses only a dialog that exists and is showing; otherwise nothing happens.
        if (mHomeCommonDialog != null && mHomeCommonDialog.isShowing()) {
            mHomeCommonDialog.dismiss();
        }
    }

    /***
     * 弹出结束充电对话框
     */
    private void showStopDialog() {
        // Closes any earlier dialog first so two never stack.
        hideStopDialog();
        mHomeCommonDialog = new CommonSubmitDialog(getContext());
        mHomeCommonDialog.setDialogTitle(getString(R.string.home_history_tips));
        mHomeCommonDialog.setDialogMessage(getString(R.string.home_charge_dialog_title));
        mHomeCommonDialog.setCancelButtonText(getString(R.string.common_cancel));
        mHomeCommonDialog.setSureButtonText(getString(R.string.home_charge_stop));
        // The two theme checks are separate, so each theme setter runs when its own check passes.
        if (ThemeUtils.getInstance().isNormelioVersion()) {
            mHomeCommonDialog.setNormelioTheme();
        }
        if (ThemeUtils.getInstance().isRadarVersion()) {
            mHomeCommonDialog.setRadarTheme();
        }
        mHomeCommonDialog.setOnCancelClickListener(() -> mHomeCommonDialog.dismiss());
        // On confirm, the loading dialog stays up until a failure reply, a status change seen by a
        // poller or event, or a minute tick closes it.
        mHomeCommonDialog.setOnSureClickListener(view -> {
            mHomeCommonDialog.dismiss();
            showLoadingDialog();
            if (mHomeTimerStateHttpUtils == null) {
                mHomeTimerStateHttpUtils = new HomeChargeHttpUtils();
            }
            // 点击结束充电，蓝牙已连接走蓝牙，否则走网络
            if (BluetoothManager.getInstance().isBluetoothConnected(mPileId)) {
                stopBleCharge();
                HomePileTrackUtils.trackerButtonPressByType("050102", mHomeChargeStateResponse.getHolderId(), "bluetooth");
            } else {
                HomePileControlRequest request = new HomePileControlRequest();
                request.setHolderId(mPileId);
                // The stop path sends command state 2, while startCharge sends 1 for the same pile
                // id.
                request.setCommandState(2);
                mHomeTimerStateHttpUtils.stopCharge(request);
                // Only failures are handled here; a successful stop shows up through the next
                // status reply, which closes the dialog when the status changes.
                mHomeTimerStateHttpUtils.setStopChargeImpl(new HomeChargeHttpUtils.StopChargeImpl() {
                    @Override
                    public void onStopCharge(HomeNormalResult homeNormalResult) {
                        // A null result and a result whose data is false both count as failure and
                        // close the loading dialog.
                        if (homeNormalResult != null) {
                            if (!homeNormalResult.data) {
                                hideLoadingDialog();
                                ToastManager.buildManager().showToast("结束充电失败:" + homeNormalResult.msg, 1500);
                            }
                        } else {
                            hideLoadingDialog();
                            ToastManager.buildManager().showToast("结束充电失败", 1500);
                        }
                    }
                });
                HomePileTrackUtils.trackerButtonPressByType("050102", mHomeChargeStateResponse.getHolderId(), "network");
            }
        });
        mHomeCommonDialog.show();
    }

    /**
     * 开始充电
     */
    private void startCharge() {
        // The spinner covers the request; only a failure reply or a later status change closes it.
        showLoadingDialog();

        //调开始充电接口
        if (mHomeTimerStateHttpUtils == null) {
            mHomeTimerStateHttpUtils = new HomeChargeHttpUtils();
        }
        HomePileControlRequest request = new HomePileControlRequest();
        request.setHolderId(mPileId);
        request.setCommandState(1);
        mHomeTimerStateHttpUtils.startCharge(request);
        // Registered after the request is sent on the shared helper, and like the stop path it
        // acts only on failure.
        mHomeTimerStateHttpUtils.setStartChargeImpl(homeNormalResult -> {
            if (homeNormalResult != null) {
                if (!homeNormalResult.data) {
                    hideLoadingDialog();
                    // The generic server message is swapped for a retry prompt; any other message
                    // is shown after the failure prefix.
                    if (TextUtils.equals(homeNormalResult.msg, "未知错误")) {
                        ToastManager.buildManager().showToast("充电失败，请重新尝试！", 1500);
                    } else {
                        ToastManager.buildManager().showToast("开始充电失败:" + homeNormalResult.msg, 1500);
                    }
                }
            } else {
                hideLoadingDialog();
                ToastManager.buildManager().showToast("“充电失败，请重新尝试！", 1500);
            }
        });
    }

    /**
     * 蓝牙开始充电
     */
    private void startBleCharge() {
        showLoadingDialog();
        if (mHomeChargeBleUtils == null) {
            mHomeChargeBleUtils = new HomeChargeBleUtils();
        }
        // The callback is set before the command is sent, so the reply finds it in place.
        mHomeChargeBleUtils.setOnChargeSwitchImpl(new HomeChargeBleUtils.OnChargeSwitchImpl() {
            @Override
            public void onChargeSwitch(HomeNormalResult homeNormalResult) {
                if (homeNormalResult != null) {
                    if (!homeNormalResult.data) {
                        hideLoadingDialog();
                        ToastManager.buildManager().showToast("充电失败，请重新尝试！", 1500);
                    }
                } else {
                    hideLoadingDialog();
                    ToastManager.buildManager().showToast("开始充电失败:", 1500);
                }
            }
        });
        // Commands go by pile code over Bluetooth, while the HTTP path uses the pile id.
        mHomeChargeBleUtils.startCharge(mPileCode);
    }

    /**
     * 蓝牙结束充电
     */
    private void stopBleCharge() {
        // Called from the stop dialog, which has already shown the loading dialog.
        if (mHomeChargeBleUtils == null) {
            mHomeChargeBleUtils = new HomeChargeBleUtils();
        }
        mHomeChargeBleUtils.stopCharge(mPileCode);
        mHomeChargeBleUtils.setOnChargeSwitchImpl(homeNormalResult -> {
            if (homeNormalResult != null) {
                if (!homeNormalResult.data) {
                    hideLoadingDialog();
                    ToastManager.buildManager().showToast("结束充电失败，请重新尝试！", 1500);
                }
            } else {
                hideLoadingDialog();
                ToastManager.buildManager().showToast("结束充电失败", 1500);
            }
        });
    }

    public void startAnim() {
        // isStart turns later calls into no-ops until stopAnim clears it.
        if (isStart) {
            return;
        }
        if (mChargeAnimation != null) {
            mChargeAnimation.start();
        }
        if (tvAnimator != null) {
            tvAnimator.start();
        }
        isStart = true;
    }

    public void stopAnim() {
        // Cancelling leaves the views at whatever alpha the fade had reached, so alpha is set back
        // to full below.
        if (mChargeAnimation != null) {
            mChargeAnimation.cancel();
        }
        if (tvAnimator != null) {
            tvAnimator.cancel();
        }
        // Null checks let this run from onDestroy after onDestroyView has nulled the views.
        if (mTvChargeWait != null) {
            mTvChargeWait.setAlpha(1);
            mTvChargeWait.clearAnimation();
        }
        if (mIvChargeState != null) {
            mIvChargeState.setAlpha(1);
            mIvChargeState.clearAnimation();
        }
        isStart = false;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        HHLog.d("桩变得可见时，onResume:id=" + mPileId);
        // While linked by Bluetooth, each resume asks the pile for its network state; the reply is
        // only logged.
        if (mHomePileInfoResponse != null) {
            if (BluetoothManager.getInstance().isBluetoothConnected(mHomePileInfoResponse.getHolderId())) {
                if (mHomeChargeBleUtils == null) {
                    mHomeChargeBleUtils = new HomeChargeBleUtils();
                }
                mHomeChargeBleUtils.setOnPileNetworkImpl(new HomeChargeBleUtils.OnPileNetworkImpl() {
                    @Override
                    public void onPileNetworkState(HomeNormalResult homeNormalResult) {
                        if (homeNormalResult != null) {
                            HHLog.d("onPileNetworkState: " + homeNormalResult.data);
                        }
                    }
                });
                mHomeChargeBleUtils.queryPileBleNetwork();
            }
        }
        // Only the first resume after creation or a pause starts a source; resetting chargeStatus
        // to -1 keeps the first reply from counting as a change.
        if (isFirstLoad) {
            this.chargeStatus = -1;
            initStart();
            isFirstLoad = false;
        }
        isVisible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        HHLog.d("桩变为不可见时，onPause:id=" + mPileId + "。。。" + mPileCode);
        // Stops pollers, tickers, callbacks and the dialog while hidden; isFirstLoad set to true
        // makes the next resume choose a source again.
        destroyAll();
        isFirstLoad = true;
        isVisible = false;
    }

    /**
     * The source chosen here holds until the next pause or Bluetooth update event, except that a
     * matching socket event clears whatever ticker is running.
     */
    private void initStart() {
        // 优先使用蓝牙，其次socket，最后http轮询
        if (BluetoothManager.getInstance().isBluetoothConnected(mPileId)) {
            HHLog.d("initStart: bluetooth");
            getBleChargeState();
        } else {
            if (SocketManager.getInstance().connectStatus()) {
                HHLog.d("initStart: socket");
                getOnceChargeStatus();
            } else {
                HHLog.d("initStart: http");
                getChargeState(0);
            }
        }
    }

    /**
     * 获取蓝牙版本号
     */
    private void queryBleSoftVersion() {
        // Logs the message of the pile's version reply; mHomeChargeBleUtils must already exist, as
        // nothing here creates it.
        mHomeChargeBleUtils.setOnPileBleVersionImpl(new HomeChargeBleUtils.OnPileBleVersionImpl() {
            @Override
            public void onPileBleVersion(HomeNormalResult homeNormalResult) {
                if (homeNormalResult != null) {
                    HHLog.d("ble soft version " + homeNormalResult.msg);
                }
            }
        });
        mHomeChargeBleUtils.queryPileBleVersion();
    }

    /**
     * 获取蓝牙充电状态
     */
    private void getBleChargeState() {
        if (mHomeChargeBleUtils == null) {
            mHomeChargeBleUtils = new HomeChargeBleUtils();
        }

        // Clears any running ticker so this poller is the only one.
        if (disposable != null) {
            disposable.clear();
        }

        // The first tick fires at once and then one per second, delivered on the main thread.
        bleChargeStatusDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Every fifth tick checks the link and queries the status; the four ticks
                        // in between only move the shown time on.
                        if (aLong % 5L == 0) {
                            // On a lost link the poller stops itself by clearing the shared
                            // container and shows the connect panel; only a later resume after a
                            // pause or a Bluetooth update event starts polling again.
                            if (!BluetoothManager.getInstance().isBluetoothConnected(mPileId)) {
                                if (disposable != null) {
                                    disposable.clear();
                                }
                                hideLoadingDialog();
                                mRlCharge.setVisibility(View.GONE);
                                mRlBluetoothConnect.setVisibility(View.VISIBLE);
                                stopAnim();
                                return;
                            }
                            // 每5秒查询一次充电状态，每1分钟查询一次网络状态
                            if (aLong % 60L == 0) {
                                mHomeChargeBleUtils.setOnPileNetworkImpl(new HomeChargeBleUtils.OnPileNetworkImpl() {
                                    @Override
                                    public void onPileNetworkState(HomeNormalResult homeNormalResult) {
                                        if (homeNormalResult != null) {
                                            HHLog.d("onPileNetworkState: " + homeNormalResult.data);
                                        }
                                    }
                                });
                                mHomeChargeBleUtils.queryPileBleNetwork();
                                // Every sixtieth tick also closes a loading dialog left open by a
                                // start or stop whose status never changed.
                                hideLoadingDialog();
                            }
                            // The callback is set again before each query; a reply sets
                            // chargeStatus and duration before updating the view, so the
                            // in-between ticks count from the new value.
                            mHomeChargeBleUtils.setOnChargeStateImpl(new HomeChargeBleUtils.OnChargeStateImpl() {
                                @Override
                                public void onChargeState(HomeChargeStateResponse homeNormalResult) {
                                    if (homeNormalResult != null) {
                                        HHLog.d("onChargeState: " + homeNormalResult.getChargeStatus());
                                        // A change away from a known status means a pending start
                                        // or stop took effect, so the loading dialog closes.
                                        if (chargeStatus != -1 && chargeStatus != homeNormalResult.getChargeStatus()) {
                                            hideLoadingDialog();
                                        }
                                        chargeStatus = homeNormalResult.getChargeStatus();
                                        duration = homeNormalResult.getChargeDuration();
                                        updateView(homeNormalResult);
                                    } else {
                                        hideLoadingDialog();
                                        mRlCharge.setVisibility(View.GONE);
                                        mRlBluetoothConnect.setVisibility(View.VISIBLE);
                                        stopAnim();
                                    }
                                }
                            });
                            mHomeChargeBleUtils.queryChargeState(mPileCode);
                        } else {
                            // Fills the gaps while charging: if the tick 10 reply gave duration
                            // 120, tick 13 shows 120 + 13 % 5 = 123, and tick 15 queries again.
                            if (chargeStatus == 3 && getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mTvChargeTime.setText(DataUtils.getStrTime(duration + aLong % 5L));
                                    }
                                });
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        HHLog.d("throwable" + throwable.toString());
                    }
                });
        disposable.add(bleChargeStatusDisposable);
    }

    /**
     * 网络轮询充电状态
     *
     * @param time 未使用
     */
    private void getChargeState(int time) {
        if (mHomeTimerStateHttpUtils == null) {
            mHomeTimerStateHttpUtils = new HomeChargeHttpUtils();
        }

        // Clears any running ticker, such as a local charge-time ticker, before this poller is
        // added.
        if (disposable != null) {
            disposable.clear();
        }

        chargeStatusDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // A query goes out on ticks 0, 5, 10 and so on; the ticks in between only
                        // update the time label.
                        if (aLong % 5L == 0) {
                            // 每1分钟隐藏一次加载框
                            if (aLong % 60L == 0) {
                                hideLoadingDialog();
                            }
                            // The callback is assigned on the shared helper right after the query
                            // is sent; getOnceChargeStatus uses the same order.
                            mHomeTimerStateHttpUtils.queryChargeState(String.valueOf(mPileId));
                            mHomeTimerStateHttpUtils.setTimerStateImpl(new HomeChargeHttpUtils.TimerStateImpl() {
                                @Override
                                public void onTimerState(HomeChargeStateResponse homeChargeStateResponse) {
                                    HHLog.d("充电实时数据获取111：id=" + mPileId + "," + (homeChargeStateResponse == null ? null : JsonUtils.toJsonString(homeChargeStateResponse)));
                                    // Replies that arrive after the fragment detaches are dropped,
                                    // because updateView and the resource lookups need an attached
                                    // fragment.
                                    if (isAdded()) {
                                        if (homeChargeStateResponse != null) {
                                            // Same rule as the Bluetooth poller: only a change
                                            // from a known status closes the loading dialog.
                                            if (chargeStatus != -1 && chargeStatus != homeChargeStateResponse.getChargeStatus()) {
                                                hideLoadingDialog();
                                            }
                                            chargeStatus = homeChargeStateResponse.getChargeStatus();
                                            duration = homeChargeStateResponse.getChargeDuration();
                                            updateView(homeChargeStateResponse);

                                        } else {
                                            // A null reply is treated as no reachable pile and
                                            // shows the connect panel.
                                            hideLoadingDialog();
                                            mRlCharge.setVisibility(View.GONE);
                                            mRlBluetoothConnect.setVisibility(View.VISIBLE);
                                            stopAnim();
                                        }
                                    }
                                }
                            });
                        } else {
                            // Between queries the shown time is duration plus the ticks since the
                            // last query tick; duration 600 at tick 22 shows 602.
                            if (chargeStatus == 3 && getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        HHLog.d("run: current time " + DataUtils.getStrTime(duration + aLong % 5L));
                                        mTvChargeTime.setText(DataUtils.getStrTime(duration + aLong % 5L));
                                    }
                                });
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        HHLog.d("throwable" + throwable.toString());
                    }
                });
        disposable.add(chargeStatusDisposable);
    }

    /**
     * 获取一次数据
     */
    private void getOnceChargeStatus() {
        if (mHomeTimerStateHttpUtils == null) {
            mHomeTimerStateHttpUtils = new HomeChargeHttpUtils();
        }
        mHomeTimerStateHttpUtils.queryChargeState(String.valueOf(mPileId));
        mHomeTimerStateHttpUtils.setTimerStateImpl(new HomeChargeHttpUtils.TimerStateImpl() {

            @Override
            public void onTimerState(HomeChargeStateResponse homeChargeStateResponse) {
                HHLog.d("充电实时数据获取222：id=" + mPileId + "," + (homeChargeStateResponse == null ? null : JsonUtils.toJsonString(homeChargeStateResponse)));
                // Unlike the pollers, any non-null reply closes the loading dialog here, which
                // ends the retry spinner.
                if (homeChargeStateResponse != null) {
                    hideLoadingDialog();
                    chargeStatus = homeChargeStateResponse.getChargeStatus();
                    duration = homeChargeStateResponse.getChargeDuration();
                    updateView(homeChargeStateResponse);
                    // Cleared before the next ticker is chosen, so a retry never leaves two
                    // tickers running.
                    if (disposable != null) {
                        disposable.clear();
                    }
                    // Without the socket this falls back to the HTTP poller, whose first tick
                    // queries again at once.
                    if (!SocketManager.getInstance().connectStatus()) {
                        getChargeState(0);
                    } else if (chargeStatus == 3) {
                        // Over the socket no poller follows this one-off fetch. While charging,
                        // this local ticker counts up from the fetched duration every second;
                        // duration 300 at tick 10 shows 310 s. Later socket events restart it with
                        // fresh values.
                        chargeTimeDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        if (aLong % 60L == 0) {
                                            hideLoadingDialog();
                                        }
                                        if (getActivity() != null) {
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    HHLog.d("run: current time " + DataUtils.getStrTime(duration + aLong));
                                                    // Adds the whole tick count rather than tick % 5,
                                                    // because no query refreshes duration on this
                                                    // ticker.
                                                    mTvChargeTime.setText(DataUtils.getStrTime(duration + aLong));
                                                }
                                            });
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        HHLog.d("throwable" + throwable.toString());
                                    }
                                });

                        disposable.add(chargeTimeDisposable);
                    }
                } else {
                    // A null reply shows the connect panel and closes the spinner, without
                    // starting any poller.
                    hideLoadingDialog();
                    mRlCharge.setVisibility(View.GONE);
                    mRlBluetoothConnect.setVisibility(View.VISIBLE);
                    stopAnim();
                }
            }
        });
    }

    public void destroyFragment() {

    }

    /**
     * Shared teardown for onPause and onDestroy; each step checks for null, so it can run more
     * than once.
     */
    private void destroyAll() {
        stopAnim();
        hideStopDialog();
        if (mHomeTimerStateHttpUtils != null) {
            // Interrupts the HTTP helper, and the two clearCallback calls below drop callbacks, so
            // replies arriving later reach no handler here.
            mHomeTimerStateHttpUtils.interrupt();
        }
        if (mHomeChargeBleUtils != null) {
            mHomeChargeBleUtils.clearCallback();
        }
        if (mHomeTimerStateHttpUtils != null) {
            mHomeTimerStateHttpUtils.clearCallback();
        }
        // Disposed directly and then again through the container clear; disposing an already
        // disposed handle does nothing.
        if (chargeStatusDisposable != null && !chargeStatusDisposable.isDisposed()) {
            chargeStatusDisposable.dispose();
        }
        if (disposable != null) {
            disposable.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are nulled after the view is destroyed; getChargeStatusEvent tests mRlCharge
        // and stopAnim tests the state views before touching them.
        removeViews();
    }

    private void removeViews() {
        mRlBluetoothConnect = null;
        mBtnChargeBluetooth = null;
        mBottomTips = null;
        tvRetry = null;
        tvOperate = null;

        mRlCharge = null;
        mTvChargeTime = null;
        mTvChargingElectricity = null;
        mTvChargingEleUnit = null;
        mTvChargeUsingInfo = null;
        mLlCurrentCharging = null;
        mTvChargeVoltage = null;
        mTvChargeElectric = null;
        mTvTimeDesc = null;
        mTvEleDesc = null;
        mTvChargePower = null;

        mBtnChargeStop = null;
        mTvChargeWait = null;
        mIvChargeState = null;
        mBottomTestTips = null;
    }

    @Override
    public void onDestroy() {
        HHLog.d("onDestroy: ");
        super.onDestroy();
        // Cancels location updates through the shared SDK before the rest of the teardown.
        EvriLinApi.buildSdk().cancelLocation();
        // Repeats the onPause teardown for the final destroy.
        destroyAll();
        // Unregistered only here, matching the single guarded registration in initView.
        EventBus.getDefault().unregister(this);
        isFirstLoad = true;
    }

    /**
     * Every socket status event arrives here on the main thread; a null mRlCharge means the view
     * is gone and the event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getChargeStatusEvent(HomeChargeStatusEvent event) {
        // 当在当前充电界面，有socket数据回来时，更新界面
        if (event != null && mRlCharge != null) {
            if (event.getBody() != null) {
                // Only this pile's events count, and only with no Bluetooth link, because the
                // Bluetooth poller then owns the updates.
                if (TextUtils.equals(String.valueOf(event.getBody().getHolderId()), mPileId) && !BluetoothManager.getInstance().isBluetoothConnected(mPileId)) {
                    if (chargeStatus != -1 && chargeStatus != event.getBody().getChargeStatus()) {
                        hideLoadingDialog();
                    }
                    chargeStatus = event.getBody().getChargeStatus();
                    duration = event.getBody().getChargeDuration();
                    updateView(event.getBody());
                    // Stops the HTTP poller or an earlier local ticker, so socket events replace
                    // polling from here on.
                    if (disposable != null) {
                        disposable.clear();
                    }
                    // While charging, counts up locally from the event's duration until the next
                    // event; duration 45 at tick 7 shows 52.
                    if (chargeStatus == 3) {
                        chargeTimeDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        if (aLong % 60L == 0) {
                                            hideLoadingDialog();
                                        }
                                        if (getActivity() != null) {
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    HHLog.d("run: current time " + DataUtils.getStrTime(duration + aLong));
                                                    mTvChargeTime.setText(DataUtils.getStrTime(duration + aLong));
                                                }
                                            });
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        HHLog.d("throwable" + throwable.toString());
                                    }
                                });
                        disposable.add(chargeTimeDisposable);
                    }
                }
            } else {
                // An event with no body is taken as no data: the connect panel shows and the
                // spinner closes, whichever pile sent it.
                hideLoadingDialog();
                mRlCharge.setVisibility(View.GONE);
                mRlBluetoothConnect.setVisibility(View.VISIBLE);
                stopAnim();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleUpdateEvent(HomeBleEvent.BleUpdatePileInfoEvent event) {
        // 蓝牙更新桩信息事件
        if (event != null) {
            // A hidden fragment ignores the event; its next resume runs initStart anyway.
            if (!isVisible) return;
            if (BluetoothManager.getInstance().isBluetoothConnected(mPileId)) {
                HHLog.i("onBleUpdateEvent: " + event.getPosition());
                // Re-runs the source choice, which now picks the Bluetooth poller and clears any
                // other ticker; isFirstLoad false keeps a resume from starting a second source.
                this.chargeStatus = -1;
                initStart();
                isFirstLoad = false;
            }
        }
    }
}
