/*
 * Shows a charging order in progress. It first asks the presenter whether the pile is DC, then
 * lays out the view and gets live charge data: from socket pushes when the socket is connected, or
 * from timed HTTP polling through TimerStateHttpUtils when it isn't. Push and poll results both go
 * to updateChargeStatus, which refreshes the readings, re-seeds a local one-second elapsed-time
 * counter and branches on the order status into the stop, settling, settled or connect-fail flows.
 * Those flows end in goToOrderDetail, which opens the order detail page and finishes, or defers
 * that to onResume while the screen is in the background. One HandlerThread-backed handler carries
 * the timer tick and the delayed navigation tasks, and onDestroy tears down the poller, dialogs,
 * worker thread and socket callback.
 */
package com.evrilin.charge.activity;

import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;

import com.evrilin.charge.R;
import com.evrilin.charge.bean.FeedbackContactorBean;
import com.evrilin.charge.bean.SocketStopChargeResult;
import com.evrilin.charge.bean.request.ChargeBillRequest;
import com.evrilin.charge.bean.request.StopChargeRequest;
import com.evrilin.charge.bean.response.ChargeStateResponse;
import com.evrilin.chargemap.bean.response.OrderDetailResponse;
import com.evrilin.charge.bean.response.StopChargeResponse;
import com.evrilin.charge.bean.response.StopCodeResponse;
import com.evrilin.charge.contract.ChargingContract;
import com.evrilin.charge.databinding.HhnyChargeActivityChargingViewBinding;
import com.evrilin.charge.dialog.BillObtainDialog;
import com.evrilin.charge.dialog.StopChargeDialog;
import com.evrilin.charge.dialog.WaitEndChargeDialog;
import com.evrilin.charge.http.TimerStateHttpUtils;
import com.evrilin.charge.manager.ChargeMeepoManager;
import com.evrilin.charge.presenter.ChargingPresenter;
import com.evrilin.charge.utils.DateUtils;
import com.evrilin.common.config.Channel;
import com.evrilin.common.kotlin.HHAnyExtKt;
import com.evrilin.common.manager.EvriLinApi;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.ButtonUtils;
import com.evrilin.common.utils.DensityUtils;
import com.evrilin.common.utils.DrawableUtils;
import com.evrilin.common.utils.HHLog;
import com.evrilin.common.utils.SharedPreferenceUtils;
import com.evrilin.library.meepo.Meepo;
import com.evrilin.library.tracker.Tracker;
import com.evrilin.library.widget.dialog.AlertDialog;
import com.evrilin.socketio.bean.response.SocketIOMessageResponseBean;
import com.evrilin.socketio.callback.SocketCallback;
import com.evrilin.socketio.manager.SocketManager;
import com.normelio.basework.base.BaseMvpActivity;
import com.normelio.basework.utils.JsonUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 充电中
 */
public class ChargingActivity extends BaseMvpActivity<ChargingPresenter>
        implements ChargingContract.View {

    /**
     * Inflated in initView and set as the content view; every view access below goes through it.
     */
    private HhnyChargeActivityChargingViewBinding mViewBinding;
    /**
     * Holds the latest state passed to updateChargeStatus and is null until the first one. The
     * finish button and onResume read it to fill their tracking extras.
     */
    private ChargeStateResponse mChargeStateResponse; //充电信息，用于神策埋点
    /**
     * Counts bill-poll callbacks in queryChargeBillState; it is reset to 0 there and in
     * showBillFailDialog, and the fourth callback forces navigation.
     */
    private int mRequestTimes = 0; //状态结算，轮询次数限制

    /**
     * Assigned only by setAnimation, which runs only for DC piles. A non-null value marks that the
     * light animation was started, so it gets cleared at 100% and in onDestroy.
     */
    private TranslateAnimation mAnimation;

    /**
     * Created lazily by initHandlerThread and set back to null by destroyHandlerThread, which lets
     * it be created again later.
     */
    private HandlerThread handlerThread;
    /**
     * Shared by the elapsed-time tick and by the delayed navigation tasks, so removing all its
     * callbacks cancels both kinds.
     */
    private Handler mWorkHandler;
    /**
     * Seeded from the server's totalTimes and then advanced by one on each local tick.
     */
    private long mChargeTimeSeconds = 0;//充电时间
    /**
     * When true, the next updateChargeStatus re-seeds the clock from the server. setChargeTime
     * clears it and onResume sets it again, so only the first update after each resume resets the
     * counter.
     */
    private boolean isNeedUpdateTimeSeconds = true;//是否需要刷新充电时间
    /**
     * Always the most recently posted tick, so stopWorkHandler can remove the one still pending.
     */
    private Runnable mChargeTimeTask;//充电计时任务
    private WaitEndChargeDialog mWaitEndChargeDialog;
    private StopChargeDialog mStopChargeDialog;
    private BillObtainDialog mBillObtainDialog;
    private AlertDialog mChargeConfirmTipDialog;
    private boolean isDc = true;//是否是直流桩（默认是直流桩）
    /**
     * Gates onResume so that polling is not restarted before onIsDc has chosen the layout.
     */
    private boolean isGetDc = false;//是否获取过直流标识
    String mOrderDetailId;
    String mOrderBaseId;
    String mStationId;
    String mStationName;
    String mCarPlateNo;
    String mCarVinCode;
    /**
     * Set by getFeedbackContactorListSuccess; the feedback click opens the feedback page only when
     * this is non-empty.
     */
    private String mContactorId; //反馈人id
    /**
     * Created in initView and never replaced; onDestroy still checks it for null.
     */
    private TimerStateHttpUtils mTimerStateHttpUtils;
    /**
     * True between onPause and onResume; goToOrderDetail reads it to decide between navigating now
     * and deferring.
     */
    private boolean isBackground = false;//是否转入后台标识
    /**
     * Set by goToOrderDetail while in the background and consumed by onResume.
     */
    private boolean isNeedForwardToOrder = false;//是否需要前往订单详情标识

    /**
     * Socket 回调接口
     */
    private final SocketCallback mSocketCallback = new SocketCallback() {

        // On connect, sets the business parameters and then subscribes this callback to the three
        // event types that onSocketMsg handles.
        @Override
        public void onSocketConnectSuccess() {
            SocketManager.getInstance().initBusinessParams("chargeMap", Channel.INSTANCE.current().getChannelId());
            SocketManager.getInstance().registerMessageEvent(this,
                    "chargeOrderChargeInfo",//充电信息推送
                    "chargeOrderStopStatusChange",//结算结果推送
                    "chargeOrderSettleStatusChange"//结算状态推送
            );
        }

        // Parses the envelope first, then serializes its body back to JSON so each event type can
        // parse it into its own bean. A null envelope or an empty body is dropped.
        @Override
        public void onSocketMsg(String type, String response) {
            HHLog.d("接收到服务端返回的消息，type = " + type + ",response = " + response);
            SocketIOMessageResponseBean socketIOMessageResponseBean = JsonUtils.fromJsonString(response, SocketIOMessageResponseBean.class);
            if (socketIOMessageResponseBean == null) {
                return;
            }
            String body = JsonUtils.toJsonString(socketIOMessageResponseBean.getBody());
            if (TextUtils.isEmpty(body)) {
                return;
            }
            // Charge-info pushes take the same path as polling results, so both sources update the
            // screen the same way.
            if (TextUtils.equals(type, "chargeOrderChargeInfo")) {//充电信息推送
                ChargeStateResponse infoResponse = JsonUtils.fromJsonString(body, ChargeStateResponse.class);
                updateChargeStatus(infoResponse);//更新充电信息 并跳转订单
            } else if (TextUtils.equals(type, "chargeOrderStopStatusChange")) {//结算结果推送
                SocketStopChargeResult result = JsonUtils.fromJsonString(body, SocketStopChargeResult.class);//结算推送信息
                // Only a push for this screen's order acts. It stops polling, swaps the waiting
                // dialog for the bill dialog and schedules navigation on the worker thread 15
                // seconds later; intentToOrderDetail moves that call back to the UI thread.
                if (result != null && TextUtils.equals(result.getOrderDetailId(), mOrderDetailId)) {
                    mTimerStateHttpUtils.cancelQuery(); //退出状态轮询
                    hideWaitEndChargeDialog();
                    showBillObtainDialog();
                    mWorkHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            intentToOrderDetail();
                        }
                    }, 15000L);
                }
            } else if (TextUtils.equals(type, "chargeOrderSettleStatusChange")) {//结算状态推送
                // Settle status pushes for other orders are ignored.
                SocketStopChargeResult settleResult = JsonUtils.fromJsonString(body, SocketStopChargeResult.class);
                if (settleResult != null && TextUtils.equals(settleResult.getOrderDetailId(), mOrderDetailId)) {
                    intentToOrderDetail();
                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        // The tracking event is sent after super.onBackPressed has handled the back press.
        super.onBackPressed();
        tracker("010401");
    }

    @Override
    public int getContentView() {
        return R.layout.hhny_charge_activity_charging_view;
    }

    @Override
    public void initView() {
        mViewBinding = HhnyChargeActivityChargingViewBinding.inflate(getLayoutInflater());
        setContentView(mViewBinding.getRoot());

        // Gives the charge data panel a white, rounded background.
        GradientDrawable gradientDrawable = new DrawableUtils(this)
                .setCornerRadii(2)
                .setBackgroundColor(R.color.common_white)
                .build();
        mViewBinding.clChargeData.setBackground(gradientDrawable);

        // Both the poller and the worker thread must exist before any presenter result or socket
        // push can reach code that uses them.
        mTimerStateHttpUtils = new TimerStateHttpUtils(this);
        initHandlerThread();

        // Throttled by ButtonUtils. It reports the tracking event first, then asks for
        // confirmation before anything is stopped.
        mViewBinding.tvFinish.setOnClickListener(view -> {
            if (!ButtonUtils.isFastClick()) return;
            HashMap<String, Object> extra = new HashMap<>();
            extra.put("stationId", mStationId);
            extra.put("stationName", mStationName);
            if (mChargeStateResponse != null) {
                extra.put("carPower", mChargeStateResponse.getHaveCharged());
                if (!TextUtils.isEmpty(mChargeStateResponse.getTotalTimes())) {
                    // Converts totalTimes by dividing by 60 and formatting to three decimals, so
                    // "90" becomes "1.500".
                    double totalTime = Double.parseDouble(mChargeStateResponse.getTotalTimes()) / 60;
                    extra.put("powerTime", new DecimalFormat("#0.000").format(totalTime));
                }
                extra.put("money", mChargeStateResponse.getUserTotalPrice());
            }
            extra.put("orderId", mOrderDetailId);
            if (!TextUtils.isEmpty(mCarPlateNo)) {
                extra.put("carNo", mCarPlateNo);
            }
            if (!TextUtils.isEmpty(mCarVinCode)) {
                extra.put("carVin", mCarVinCode);
            }
            Tracker.build("010402")
                    .type("02")
                    .extra(extra)
                    .reportNow(true)
                    .track();
            showStopConfirmDialog();
        });

        // A logged-in user goes to the feedback page, but only once a contact id is known;
        // otherwise the SDK login is started. The click is tracked in both cases.
        mViewBinding.tvFeedback.setOnClickListener(view -> {
            if (!ButtonUtils.isFastClick()) return;
            if (SharedPreferenceUtils.getBoolean("key_login_status", false)) {
                if (!TextUtils.isEmpty(mContactorId)) {
                    Meepo.build(this, "hh_energy://page/chargeMap/FeedbackActivity")
                            .param("contactorId", mContactorId)
                            .param("orderDetailId", mOrderDetailId)
                            .param("type", 2)
                            .navigate();
                }
            } else {
                EvriLinApi.buildSdk().onLogin();
            }
            tracker("010404");

        });
        mViewBinding.ivBack.setOnClickListener(view -> {
            onBackPressed();
        });
        // Asks the presenter for the stop reason; the answer arrives in onStopCode.
        mViewBinding.llStopCode.setOnClickListener(v -> {
            tracker("010403");
            presenter.getStopCode(mOrderDetailId);
        });

        // Registers for connection events; the subscription to charge events happens in
        // onSocketConnectSuccess.
        SocketManager.getInstance().registerSocketCallback(mSocketCallback);
    }

    @Override
    public void initData() {
        // Runs before the station name and order ids below are read.
        Meepo.inject(this);
        mViewBinding.tvStationName.setText(mStationName);
        // Asks the presenter whether the pile is DC. Everything that loads charge data waits for
        // the answer in onIsDc.
        presenter.isDc(mOrderBaseId);
        presenter.getFeedbackContactorList();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initTitleBar() {

    }

    private void tracker(String eventId) {
        HHLog.e(">>>", "eventId==" + eventId);
        Tracker.click(eventId);
    }

    //获取交直流枪标识
    @Override
    public void onIsDc(boolean isDc) {
        HHLog.d("获取交直流桩状态：isDc = " + isDc);
        this.isDc = isDc;
        isGetDc = true;
        updateView();
        getChargeInfo();
        queryChargeState();
    }

    /**
     * 获取充电信息
     */
    private void getChargeInfo() {
        if (SocketManager.getInstance().connectStatus()) {
            mTimerStateHttpUtils.queryChargeState(mOrderDetailId);
            mTimerStateHttpUtils.setTimerStateImpl(new TimerStateHttpUtils.TimerStateImpl() {
                @Override
                public void onTimerState(ChargeStateResponse chargeStateResponse) {
                    updateChargeStatus(chargeStateResponse);
                }
            });
        }
    }

    /**
     * 根据交直流,刷新页面布局
     */
    private void updateView() {
        List<String> articleList = new ArrayList<>();
        articleList.add(getString(R.string.charge_common_content_1));
        articleList.add(getString(R.string.charge_common_content_2));
        //当前桩是交流
        if (!isDc) {
            articleList.add(getString(R.string.charge_content_ac));
        }
        mViewBinding.viewSwitch.setArticleList(articleList);
        if (isDc) {
            mViewBinding.tvLabelCapacity.setText("当前续航");
            mViewBinding.tvChargedDegree.setVisibility(View.VISIBLE);
            mViewBinding.progress.setVisibility(View.VISIBLE);
            mViewBinding.ivLight.setVisibility(View.VISIBLE);
            //动画
            setAnimation();
        } else {
            mViewBinding.tvLabelCapacity.setText("当前充电度数");
            mViewBinding.tvChargedDegree.setVisibility(View.GONE);
            mViewBinding.progress.setVisibility(View.GONE);
            mViewBinding.ivLight.setVisibility(View.GONE);
        }
    }

    /**
     * 结束充电的返回结果
     */
    @Override
    public void onStopCharge(StopChargeResponse response) {
        if (!SocketManager.getInstance().connectStatus()) {
            mWorkHandler.postDelayed(new Runnable() {
                @Override
                public void run() {//跳入主线程后执行
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideWaitEndChargeDialog();
                            showBillObtainDialog();
                            queryChargeBillState();
                        }
                    });
                }
            }, 5000L);
        }

    }

    @Override
    public void onStopChargeFailed(String msg) {
        hideWaitEndChargeDialog();
        ToastManager.buildManager().showToast(msg);
        queryChargeState();
    }

    /**
     * 查询充电信息，并轮训
     */
    private void queryChargeState() {
        if (!SocketManager.getInstance().connectStatus()) {
            mTimerStateHttpUtils.queryChargeStateByTime(5000L, mOrderDetailId);
            mTimerStateHttpUtils.setTimerStateImpl(new TimerStateHttpUtils.TimerStateImpl() {
                @Override
                public void onTimerState(ChargeStateResponse chargeStateResponse) {
                    updateChargeStatus(chargeStateResponse);
                }
            });
        }
    }

    /**
     * 更新充电信息，并跳转
     */
    private void updateChargeStatus(ChargeStateResponse response) {
        if (response == null) {
            return;
        }
        mChargeStateResponse = response;
        int status = response.getStatus();
        HHLog.i("充电中status：" + status);
        //更新充电信息
        //设备号
        mViewBinding.tvDeviceNo.setText("设备 " + response.getConnectorNo());
        // Sets the adaptive text once layout has finished, when the view has its size. The
        // listener removes itself, so it runs once per update.
        mViewBinding.tvDeviceNo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mViewBinding.tvDeviceNo.setAdaptiveText("设备 " + response.getConnectorNo());
                mViewBinding.tvDeviceNo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        //停止原因入口
        if (response.isStopCodeFlag()) {
            mViewBinding.llStopCode.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.llStopCode.setVisibility(View.GONE);
        }
        //容量
        if (isDc) {
            //soc from后台返回:soc
            mViewBinding.tvCapacity.setText(getCapacity(response.getChargePercentStr() + " soc", 3));
        } else {
            //from后台返回:度
            mViewBinding.tvCapacity.setText(getCapacity(response.getHaveCharged() + " 度", 1));
        }
        //充电时间
        if (isNeedUpdateTimeSeconds) {
            // This removes only the pending one-second tick, so other delayed tasks on the shared
            // worker handler stay. Without the removal, re-seeding the timer would leave the old tick
            // running next to the new one, and the clock would advance two seconds per second.
            stopWorkHandler();
            // A null totalTimes restarts the clock from 0. After this, later updates leave the
            // local counter running until onResume asks for another re-seed.
            if (response.getTotalTimes() == null) {
                setChargeTime(0);
            } else {
                setChargeTime(HHAnyExtKt.parseLong(response.getTotalTimes()));
            }
        }
        if (isDc) {
            //已充电量
            mViewBinding.tvChargedDegree.setText(getString(R.string.hhny_charge_str_degree, response.getHaveCharged()));
        }
        //电压
        mViewBinding.tvVoltage.setText(getString(R.string.hhny_charge_str_v, response.getChargingVoltage()));
        //电流
        mViewBinding.tvCurrent.setText(getString(R.string.hhny_charge_str_a, response.getChargingCurrent()));
        //功率
        mViewBinding.tvPower.setText(getString(R.string.hhny_charge_str_power, response.getPower()));
        //金额
        mViewBinding.tvAmount.setText(getString(R.string.hhny_charge_str_amount, response.getUserTotalPrice()));
        //进度条
        if (isDc) {
            // At exactly 100 the moving light is stopped, and only when it was started, which is
            // when mAnimation is non-null.
            mViewBinding.progress.setProgress(response.getChargePercent());
            if (response.getChargePercent() == 100.0 && mAnimation != null) {
                mViewBinding.ivLight.clearAnimation();
            }
        }

        // Each branch cancels polling first, so no further timer result re-enters this method
        // while the next flow runs. Status 20 starts bill polling, 50 makes a single bill check,
        // 51 navigates, and 11 shows the connect-fail dialog. Any other status only refreshes the
        // display.
        if (status == 20) {//充电停止
            mTimerStateHttpUtils.cancelQuery();
            hideWaitEndChargeDialog();
            showBillObtainDialog();
            queryChargeBillState();
        } else if (status == 50) {//结算中
            mTimerStateHttpUtils.cancelQuery();
            hideWaitEndChargeDialog();
            showBillObtainDialog();
            getChargeBillState();
        } else if (status == 51) {//结算完毕
            mTimerStateHttpUtils.cancelQuery();
            goToOrderDetail();
        } else if (status == 11) {
            mTimerStateHttpUtils.cancelQuery();
            showWaitEndChargeDialog(WaitEndChargeDialog.CHARGE_CONNECT_FAIL);
        }
    }

    /**
     * Slides the light from -50dp to the screen width minus 120dp over 4 seconds, repeating
     * without end (-1). The value in duration is that end X offset in pixels. At 1080 px and
     * density 3 it is 1080 - 360 = 720.
     */
    private void setAnimation() {
        //屏幕的宽
        int screenWidth = DensityUtils.getScreenWH(this)[0];
        int duration = screenWidth - DensityUtils.dp2px(this, 50 + 60 + 10);
        mAnimation = new TranslateAnimation(-DensityUtils.dp2px(this, 50), duration, 0, 0);
        mAnimation.setDuration(4000);
        mAnimation.setRepeatCount(-1);
        mViewBinding.ivLight.startAnimation(mAnimation);
    }

    /**
     * Styles the last count characters at 14dp in the main color; count must not exceed the string
     * length. EXCLUSIVE_INCLUSIVE means text appended at the end would pick up the styling.
     */
    private SpannableString getCapacity(String capacity, int count) {
        SpannableString span = new SpannableString(capacity);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(14, true);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.hhny_charge_main_color));
        span.setSpan(absoluteSizeSpan, (capacity.length() - count), capacity.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        span.setSpan(foregroundColorSpan, (capacity.length() - count), capacity.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return span;
    }

    /**
     * 查询充电订单的是否结算，结算结束跳转订单详情页
     */
    private void queryChargeBillState() {
        if (!SocketManager.getInstance().connectStatus()) {
            mRequestTimes = 0;//轮询次数确定后需要还原count
            ChargeBillRequest request = new ChargeBillRequest();
            request.setOrderBaseId(mOrderBaseId);
            request.setOrderDetailId(mOrderDetailId);
            mTimerStateHttpUtils.queryStopStateByTime(5000L, request);
            mTimerStateHttpUtils.setTimerStopStateImpl(new TimerStateHttpUtils.TimerStopStateImpl() {
                @Override
                public void onTimerStopState(OrderDetailResponse response) {
                    mRequestTimes++;
                    HHLog.d("开启轮询：" + mRequestTimes);
                    if (mRequestTimes >= 4) {
                        HHLog.d("账单轮询结束：" + mRequestTimes);
                        mTimerStateHttpUtils.cancelQuery();
                        intentToOrderDetail();
                    } else if (response != null) {
                        HHLog.d("轮询中：" + mRequestTimes);
                        if (response.getStatus() == 50) {//结算中
                            mTimerStateHttpUtils.cancelQuery();
                            HHLog.d("跳转订单详情：" + mRequestTimes);
                            getPlugPayResultForDelay(3000, response.getOrderDetailId(), response.getOrderBaseId());
                        } else if (response.getStatus() == 51) {//结算完毕
                            mTimerStateHttpUtils.cancelQuery();
                            goToOrderDetail();
                        }
                    }
                }
            });
        }
    }

    /**
     * 查询一次账单状态，失败时弹出异常弹框
     */
    private void getChargeBillState() {
        ChargeBillRequest request = new ChargeBillRequest();
        request.setOrderBaseId(mOrderBaseId);
        request.setOrderDetailId(mOrderDetailId);
        mTimerStateHttpUtils.queryStopChargeState(request);
        mTimerStateHttpUtils.setTimerStopStateImpl(new TimerStateHttpUtils.TimerStopStateImpl() {
            @Override
            public void onTimerStopState(OrderDetailResponse response) {//异常和无数据处理
                if (response != null) {
                    HHLog.d("getChargeBillState()获取账单状态");
                    if (response.getStatus() == 50) {//结算中
                        HHLog.d("getChargeBillState()跳转订单详情");
                        getPlugPayResultForDelay(3000, response.getOrderDetailId(), response.getOrderBaseId());
                    } else if (response.getStatus() == 51) {//结算完毕
                        goToOrderDetail();
                    } else {
                        showBillFailDialog();
                    }
                } else {
                    showBillFailDialog();
                }
            }
        });
    }

    /**
     * 根据状态延迟跳转
     */
    private void getPlugPayResultForDelay(int second, final String mOrderDetailId, final String mOrderBaseId) {
        initHandlerThread();//延迟任务，先部署线程
        mWorkHandler.postDelayed(new Runnable() {
            @Override
            public void run() {//跳入主线程后执行
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        goToOrderDetail();
                    }
                });
            }
        }, second);
    }

    @Override
    public void onStopCode(StopCodeResponse response) {
        showStopCodeDialog(response);
    }

    @Override
    public void getFeedbackContactorListSuccess(FeedbackContactorBean vo) {
        if (vo == null || vo.getContactorList() == null || vo.getContactorList().isEmpty()) {
            mViewBinding.tvFeedback.setVisibility(View.GONE);
            return;
        }
        for (FeedbackContactorBean.FeedbackContactorVo contactorVo : vo.getContactorList()) {
            if ("CHARGEING".equals(contactorVo.getContactorType())) {
                mContactorId = contactorVo.getContactorId();
                mViewBinding.tvFeedback.setVisibility(View.VISIBLE);
            }
        }

    }

    //结束当前充电弹框
    private void showStopConfirmDialog() {
        // mChargeConfirmTipDialog is shared with the bill-failure dialog, so any dialog it still
        // holds is closed first.
        hideCommonDialog();
        mChargeConfirmTipDialog = new AlertDialog.Builder(this)
                .setTitle("结束充电")
                .setContent("确定结束当前充电")
                .setNegative(true)
                .setNegative((dialog, button) -> mChargeConfirmTipDialog.dismiss())
                .setPositive((dialog, button) -> {
                    // Polling stops before the stop request goes out, so no status update arrives
                    // in the middle of the stop. The result comes back in onStopCharge or
                    // onStopChargeFailed.
                    mChargeConfirmTipDialog.dismiss();
                    showWaitEndChargeDialog(WaitEndChargeDialog.CHARGE_COMPLETE);
                    mTimerStateHttpUtils.cancelQuery(); //退出状态轮询
                    StopChargeRequest request = new StopChargeRequest();
                    request.setOrderDetailId(mOrderDetailId);
                    request.setStopReason("1");
                    presenter.stopCharge(request);
                })
                .create();
        mChargeConfirmTipDialog.show();
    }

    //异常弹框
    private void showBillFailDialog() {
        hideCommonDialog();
        hideBillObtainDialog();
        // Resets the bill-poll counter so that a later bill poll starts again from zero.
        mRequestTimes = 0;
        mChargeConfirmTipDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.charge_get_bill_error))
                .setNegative(false)
                .setPositive((dialog, button) -> {
                    mChargeConfirmTipDialog.dismiss();
                    // Confirming the failure closes the charging screen.
                    finish();
                })
                .create();
        mChargeConfirmTipDialog.show();
        HHLog.d("显示账单获取异常弹窗");
    }

    private void hideCommonDialog() {
        if (mChargeConfirmTipDialog != null && mChargeConfirmTipDialog.isShowing()) {
            mChargeConfirmTipDialog.dismiss();
        }
    }

    //获取账单弹框
    private void showBillObtainDialog() {
        // Closes the previous instance first, so this field holds the only bill dialog this class
        // shows.
        hideBillObtainDialog();
        mBillObtainDialog = new BillObtainDialog(this);
        mBillObtainDialog.show();
    }

    private void hideBillObtainDialog() {
        if (mBillObtainDialog != null && mBillObtainDialog.isShowing()) {
            mBillObtainDialog.dismiss();
        }
    }

    //结束充电中弹窗
    private void showWaitEndChargeDialog(int state) {
        // The dismiss listener set below finishes the activity.
        hideWaitEndChargeDialog();
        mWaitEndChargeDialog = new WaitEndChargeDialog(this);
        mWaitEndChargeDialog.initDialogState(state);
        mWaitEndChargeDialog.show();
        mWaitEndChargeDialog.setDismissListener(() -> {
            finish();
        });
    }

    private void hideWaitEndChargeDialog() {
        if (mWaitEndChargeDialog != null && mWaitEndChargeDialog.isShowing()) {
            mWaitEndChargeDialog.dismiss();
        }
    }

    //停止原因弹窗
    private void showStopCodeDialog(StopCodeResponse response) {
        // Replaces any stop-reason dialog that is already showing with a new one for this
        // response.
        hideStopChargeDialog();
        mStopChargeDialog = new StopChargeDialog(this);
        mStopChargeDialog.initData(response);
        mStopChargeDialog.show();
    }

    private void hideStopChargeDialog() {
        if (mStopChargeDialog != null && mStopChargeDialog.isShowing()) {
            mStopChargeDialog.dismiss();
        }
    }

    /**
     * Safe to call repeatedly: each part is created only when its field is null, which also covers
     * the state after destroyHandlerThread.
     */
    private void initHandlerThread() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("charge_thread");
            handlerThread.start();
        }
        if (mWorkHandler == null) {
            mWorkHandler = new Handler(handlerThread.getLooper());
        }
    }

    /**
     * Shows the seeded value at once, schedules the first tick and clears the re-seed flag.
     */
    private void setChargeTime(long chargeTimeSeconds) {
        mChargeTimeSeconds = chargeTimeSeconds;
        showChargeTime();
        startChargeTime();
        isNeedUpdateTimeSeconds = false;//本次不更新
    }

    /**
     * Each tick waits one second on the worker, then runs on the UI thread: it adds one, redraws
     * and posts a new runnable. The new runnable is stored in mChargeTimeTask, so 59 becomes 60
     * one second later and stopWorkHandler can still find the pending tick.
     */
    private void startChargeTime() {
        initHandlerThread();
        mChargeTimeTask = new Runnable() {
            @Override
            public void run() {//跳入主线程后执行
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mChargeTimeSeconds = mChargeTimeSeconds + 1;
                        showChargeTime();
                        startChargeTime();
                    }
                });
            }
        };
        mWorkHandler.postDelayed(mChargeTimeTask, 1000);
    }

    private void showChargeTime() {
        mViewBinding.tvChargeTime.setText(
                "已充时长：" + DateUtils.timeToStringForCharge(mChargeTimeSeconds));
    }

    /**
     * Removes only the pending tick; delayed navigation tasks on the same handler stay queued.
     */
    private void stopWorkHandler() {
        if (mWorkHandler != null && mChargeTimeTask != null) {
            mWorkHandler.removeCallbacks(mChargeTimeTask);
        }
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending task, ticks and delayed navigation
     * alike, before the looper quits. Both fields are nulled so initHandlerThread can build them
     * again.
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
    protected void onResume() {
        super.onResume();

        HashMap<String, Object> extra = new HashMap<>();
        extra.put("stationId", mStationId);
        extra.put("stationName", mStationName);
        if (mChargeStateResponse != null) {
            extra.put("carPower", mChargeStateResponse.getHaveCharged());
            if (!TextUtils.isEmpty(mChargeStateResponse.getTotalTimes())) {
                double totalTime = Double.parseDouble(mChargeStateResponse.getTotalTimes()) / 60;
                extra.put("powerTime", new DecimalFormat("#0.000").format(totalTime));
            }
            extra.put("money", mChargeStateResponse.getUserTotalPrice());
            extra.put("userId", mChargeStateResponse.getUserId());
        }
        extra.put("orderId", mOrderDetailId);
        if (!TextUtils.isEmpty(mCarPlateNo)) {
            extra.put("carNo", mCarPlateNo);
        }
        if (!TextUtils.isEmpty(mCarVinCode)) {
            extra.put("carVin", mCarVinCode);
        }
        Tracker.build("010405")
                .type("01")
                .extra(extra)
                .reportNow(true)
                .track();

        if (isGetDc) {
            isNeedUpdateTimeSeconds = true;
            queryChargeState();
        }
        isBackground = false;
        if (isNeedForwardToOrder) {
            // 返回到订单详情页
            Handler h = new Handler();
            h.postDelayed(() -> {
                ChargeMeepoManager.showOrderDetailPage(ChargingActivity.this, mOrderDetailId, mOrderBaseId);
                finish();
                isNeedForwardToOrder = false;
            }, 500);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops polling while hidden and marks the screen as in the background, so navigation is
        // deferred until onResume.
        mTimerStateHttpUtils.cancelQuery();
        isBackground = true;
    }

    @Override
    protected void onDestroy() {
        // Stops and detaches the poller first, then closes every dialog, stops the worker and
        // unregisters from the socket so no later callback touches this activity.
        super.onDestroy();
        if (mTimerStateHttpUtils != null) {
            mTimerStateHttpUtils.destroyQuery();
            mTimerStateHttpUtils.clearCallback();
        }
        hideWaitEndChargeDialog();
        hideStopChargeDialog();
        hideBillObtainDialog();
        hideCommonDialog();
        destroyHandlerThread();
        SocketManager.getInstance().unregisterSocketCallback(mSocketCallback);
        if (mAnimation != null) {
            mViewBinding.ivLight.clearAnimation();
        }
    }

    /**
     * 跳转到订单详情页
     */
    private void intentToOrderDetail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTimerStateHttpUtils.cancelQuery();
                goToOrderDetail();
            }
        });
    }

    /**
     * 展示订单详情页
     */
    private void goToOrderDetail() {
        if (!isBackground) {
            ChargeMeepoManager.showOrderDetailPage(ChargingActivity.this, mOrderDetailId, mOrderBaseId);
            finish();
        } else {
            isNeedForwardToOrder = true;
        }
    }
}
