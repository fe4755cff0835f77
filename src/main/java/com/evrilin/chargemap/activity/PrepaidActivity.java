/*
 * Walks the user through prepaying for a charge session: it loads the configured amounts and
 * agreements, lets the user pick or type an amount, opens the pay dialog, then waits until the
 * charge actually starts and hands over to the charge page. Data flows from the intent (order,
 * station, vehicle, timeout) and from the presenter's prepaid info into the amount grid and the
 * displayed money text, which showPayDialog reads back as the amount to pay. After payment,
 * onResume starts freeze polling; a successful freeze switches to charge-state polling, or to
 * socket messages when the socket is connected. Start-fail and success messages, the charge-state
 * poll and the no-response event all end in either the charge page or a failure dialog whose
 * dismissal finishes the activity. The polling helper and its single callback slot are shared by
 * every path, so each path cancels or replaces what the previous one set up.
 */
package com.evrilin.chargemap.activity;

import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.response.ChargeConfirmResponse;
import com.evrilin.chargemap.bean.response.ChargeStateResponse;
import com.evrilin.chargemap.bean.response.PayFreezeBean;
import com.evrilin.chargemap.bean.response.PrepaidInfoResponse;
import com.evrilin.chargemap.bean.response.PrepaidPreResponse;
import com.evrilin.chargemap.bean.socket.SocketChargeFailBean;
import com.evrilin.chargemap.bean.socket.SocketChargeSuccessBean;
import com.evrilin.chargemap.contract.PrepaidContract;
import com.evrilin.chargemap.dialog.PrepaidInputDialog;
import com.evrilin.chargemap.dialog.WaitEndChargeDialog;
import com.evrilin.chargemap.http.TimerStateHttpUtils;
import com.evrilin.chargemap.manage.ChargeMapMeepoManager;
import com.evrilin.chargemap.presenter.PrepaidPresent;
import com.evrilin.chargemap.web.UrlUtils;
import com.evrilin.common.config.Channel;
import com.evrilin.common.easypopup.EasyPopup;
import com.evrilin.common.eventbus.PostTypeEvent;
import com.evrilin.common.kotlin.HHAnyExtKt;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.ButtonUtils;
import com.evrilin.common.utils.DensityUtils;
import com.evrilin.common.utils.HHLog;
import com.evrilin.common.utils.InputFilterMinMax;
import com.evrilin.common.utils.PhoneUtils;
import com.evrilin.common.utils.SharedPreferenceUtils;
import com.evrilin.common.utils.SystemUtils;
import com.evrilin.common.web.WebViewActivity;
import com.evrilin.library.tracker.Tracker;
import com.evrilin.library.widget.dialog.AlertDialog;
import com.evrilin.socketio.bean.response.SocketIOMessageResponseBean;
import com.evrilin.socketio.callback.SocketCallback;
import com.evrilin.socketio.manager.SocketManager;
import com.normelio.basework.base.BaseMvpActivity;
import com.normelio.basework.utils.ActivityHelper;
import com.normelio.basework.utils.JsonUtils;
import com.normelio.basework.utils.TitleBarManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 预付费跳转页
 */
public class PrepaidActivity extends BaseMvpActivity<PrepaidPresent> implements PrepaidContract.View, View.OnClickListener {

    /**
     * Unit label next to the amount; it is visible only while an amount is actually chosen, and
     * hidden when the placeholder text is shown.
     */
    private TextView mTvPrepaidUnit;
    /**
     * Its text is read back in showPayDialog and in the tracking extras, so it must hold either a
     * real amount or the no-value placeholder string.
     */
    private TextView mTvPrepaidMoney;//支付金额
    private RecyclerView mRvPrepaidMoney;//支付金额
    private CheckBox mCbAgreement;
    private RecyclerView mRvAgreementKnow;
    private TextView mBtnStart;
    private TextView mCouponTv;

    /**
     * Shared by reference with PrepaidAdapter, so it is always refilled in place with clear and
     * addAll rather than reassigned; reassigning would leave the adapter showing the old list.
     */
    private List<PrepaidInfoResponse.PrePayAmountConfDTO> mPrePayAmountConfDTOList = new ArrayList<>();
    private PrepaidAdapter mPrepaidAdapter;
    /**
     * Index of the selected amount, or -1 when none is selected; the click and custom-input paths
     * clear the old item's selected flag before setting the new one, so only one item is marked at
     * a time.
     */
    private int choosePosition = -1;
    private EasyPopup mAgreementPopup;
    private List<ChargeConfirmResponse.AgreementDTOList> mAgreementDTOList = new ArrayList<>();
    private AgreementAdapter mAgreementAdapter;
    private PrepaidInputDialog mCustomPrepaidDialog;
    /**
     * Milliseconds the agreement hint popup stays visible before it is dismissed automatically.
     */
    private int delayTime = 1500;

    /**
     * Background looper used only to time the agreement popup's auto-dismiss; the posted work hops
     * back to the UI thread before touching the popup.
     */
    private HandlerThread handlerThread;
    private Handler mWorkHandler;

    private PrepaidInfoResponse mResponse;
    private String mStationName;
    private String mStationId;

    /**
     * Carries the orderDetailId used for payment, freeze polling, charge polling and matching
     * socket success messages; it comes from the intent and may be null if the extra is absent.
     */
    private PrepaidPreResponse mPrepaidPreResponse;//预支付下单数据

    private TimerStateHttpUtils mTimerStateHttpUtils;
    /**
     * Set once the freeze succeeds so later onResume calls stop restarting freeze polling.
     */
    private boolean isPrepaidSuccess = false;
    /**
     * Read from the intent with a default of 130 and passed to the wait dialog only when it is in
     * the connecting state.
     */
    private long mTimeOutDuration;

    private WaitEndChargeDialog mWaitEndChargeDialog;
    private String mTimeOutTxt;
    private String mCarPlateNo;
    private String mCarVinCode;

    /**
     * Socket listener registered in initData and unregistered in onDestroy; it depends on
     * mTimerStateHttpUtils created in initView, so initView must have run before any message
     * arrives.
     */
    private final SocketCallback mSocketCallback = new SocketCallback() {
        @Override
        public void onSocketConnectSuccess() {
            // After every successful connect the business parameters are set first, then the two
            // start-result message types are subscribed with this callback as the receiver.
            SocketManager.getInstance().initBusinessParams("chargeMap",
                    Channel.INSTANCE.current().getChannelId());
            SocketManager.getInstance().registerMessageEvent(this, "chargeOrderStartFail",
                    "chargeOrderStartSuccess");
        }

        @Override
        public void onSocketMsg(String msgType, String data) {
            HHLog.d("接收到服务端返回的消息，type = " + msgType + ",response = " + data);
            // Polling is cancelled only once a start-fail message, or a success message for the
            // current prepay order, has been parsed.
            SocketIOMessageResponseBean responseBean = JsonUtils.fromJsonString(data, SocketIOMessageResponseBean.class);
            if (responseBean == null) {
                showWaitEndChargeDialog(WaitEndChargeDialog.CHARGE_CONNECT_FAIL, "数据错误");
                return;
            }
            // The generic envelope's body is serialized back to JSON so it can be parsed a second
            // time into the bean that matches msgType.
            String body = JsonUtils.toJsonString(responseBean.getBody());
            if (TextUtils.isEmpty(body)) {
                showWaitEndChargeDialog(WaitEndChargeDialog.CHARGE_CONNECT_FAIL, "数据错误");
                return;
            }
            if (TextUtils.equals(msgType, "chargeOrderStartFail")) {
                SocketChargeFailBean failBean = JsonUtils.fromJsonString(body, SocketChargeFailBean.class);
                if (failBean == null) {
                    showWaitEndChargeDialog(WaitEndChargeDialog.CHARGE_CONNECT_FAIL, "数据错误");
                    return;
                }
                mTimerStateHttpUtils.cancelQuery();
                showWaitEndChargeDialog(WaitEndChargeDialog.CHARGE_CONNECT_FAIL, failBean.getMsg());
            } else if (TextUtils.equals(msgType, "chargeOrderStartSuccess")) {//开始充电
                SocketChargeSuccessBean socketChargeSuccessBean = JsonUtils.fromJsonString(body, SocketChargeSuccessBean.class);
                if (socketChargeSuccessBean != null) {
                    // A success message is acted on only when its orderDetailId equals the current
                    // order's; for example an id "A2" while this order is "A1" is ignored without
                    // any dialog, and polling keeps running.
                    if (mPrepaidPreResponse != null && TextUtils.equals(socketChargeSuccessBean.getOrderDetailId(), mPrepaidPreResponse.getOrderDetailId())) {
                        mTimerStateHttpUtils.cancelQuery();
                        hideWaitEndChargeDialog();
                        // Station name and id come from the intent here, not from the socket
                        // message.
                        intentToChargePage(socketChargeSuccessBean.getOrderDetailId(), socketChargeSuccessBean.getOrderBaseId(), mStationName, mStationId);
                    }
                } else {
                    showWaitEndChargeDialog(WaitEndChargeDialog.CHARGE_CONNECT_FAIL, "数据错误");
                }
            }
        }
    };


    @Override
    public int getContentView() {
        return R.layout.hhny_cm_activity_prepaid;
    }

    @Override
    public void initTitleBar() {
        // The back icon goes through onBackPressed so the back tracking event is reported too.
        TitleBarManager titleBar = getTitleBar();
        titleBar.setTitleText("预支付");
        titleBar.setLeftImageListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy; onEventMainThread receives the posted
        // events.
        EventBus.getDefault().register(this);
        mTimerStateHttpUtils = new TimerStateHttpUtils(this);
        mTvPrepaidUnit = findViewById(R.id.tv_prepaid_unit);
        mTvPrepaidMoney = findViewById(R.id.tv_prepaid_money);
        mRvPrepaidMoney = findViewById(R.id.rv_prepaid_money);
        mCbAgreement = findViewById(R.id.cb_agreement);
        mRvAgreementKnow = findViewById(R.id.rv_agreement_know);
        mBtnStart = findViewById(R.id.btn_start);
        mCouponTv = findViewById(R.id.tv_coupon);

        // The flag is only ever written as true, so once the user has checked the box it starts
        // checked on later visits; unchecking it does not clear the stored value.
        boolean isKnow = SharedPreferenceUtils.getBoolean("key_prepaid_charge_known", false);//是否知道
        mCbAgreement.setChecked(isKnow);
        mCbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedPreferenceUtils.put("key_prepaid_charge_known", true);
                }
            }
        });
        // Must run before showAgreementPopup, which posts its dismiss timer to mWorkHandler.
        initHandlerThread();
        mBtnStart.setText("立即支付");
        mBtnStart.setOnClickListener(this);
        mCouponTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The order was created before this screen opened; without this extra, paying and polling
        // have no orderDetailId to work with.
        mPrepaidPreResponse = (PrepaidPreResponse) getIntent().getSerializableExtra("key_prepaid_order_info");
        mStationName = getIntent().getStringExtra("key_station_name");
        mStationId = getIntent().getStringExtra("key_station_id");
        mTimeOutDuration = getIntent().getLongExtra("key_time_out_duration", 130L);
        HHLog.e("***", "mTimeOutDuration===" + mTimeOutDuration);
        mTimeOutTxt = getIntent().getStringExtra("key_time_out_txt");

        mCarPlateNo=getIntent().getStringExtra("key_car_plate_no");
        mCarVinCode=getIntent().getStringExtra("key_car_vin_code");
        // The callback receives connect and message events until onDestroy unregisters it.
        SocketManager.getInstance().registerSocketCallback(mSocketCallback);
    }

    @Override
    public void loadData() {
        // The presenter's result arrives in onPrepaidSuccess, which fills the amount grid and
        // agreement list.
        showLoadingDialog();
        presenter.getPrepaidInfo(this);
    }

    @Override
    public void onClick(View v) {
        // The click proceeds only when ButtonUtils.isFastClick returns true; otherwise it is
        // dropped.
        if (!ButtonUtils.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.btn_start) {
            // With the agreement unchecked, a hint popup is shown instead of the pay dialog; the
            // tracking event is reported in both cases.
            if (mCbAgreement.isChecked()) {
                showPayDialog();
            } else {
                showAgreementPopup();
            }
            Tracker.build("011602")
                    .type("02")
                    .extra("carNo",mCarPlateNo)
                    .extra("carVin",mCarVinCode)
                    .extra("money",mTvPrepaidMoney.getText().toString().trim())
                    .reportNow(true).track();
        }else if(v.getId()==R.id.tv_coupon){
            //优惠券
            WebViewActivity.Companion.show(this, UrlUtils.getCouponListUrl());
        }
    }

    @Override
    public void onPrepaidSuccess(PrepaidInfoResponse response) {
        // A null response leaves the previous screen state untouched.
        if (response != null) {
            mResponse = response;
            updateView();
        }
    }

    private void updateView() {
        // The default amount is matched against the configured amounts by string equality and the
        // first match is selected; e.g. default "50" with amounts "30","50","100" selects index 1
        // and sets choosePosition to 1.
        String amount = mResponse.getDefaultAmount();
        mPrePayAmountConfDTOList.clear();
        mPrePayAmountConfDTOList.addAll(mResponse.getPrePayAmountConfDTOList());
        if (!TextUtils.isEmpty(amount)) {
            for (int i = 0; i < mPrePayAmountConfDTOList.size(); i++) {
                if (TextUtils.equals(amount, mPrePayAmountConfDTOList.get(i).getAmount())) {
                    mPrePayAmountConfDTOList.get(i).setSelected(true);
                    choosePosition = i;
                    break;
                }
            }
        }
        // Only a matched default shows an amount and enables the start button; otherwise the
        // placeholder is shown and the button is not enabled here.
        if (!TextUtils.isEmpty(amount) && choosePosition != -1) {
            mTvPrepaidMoney.setText(amount);
            mTvPrepaidUnit.setVisibility(View.VISIBLE);
            enableStartPrepaid();
        } else {
            mTvPrepaidUnit.setVisibility(View.GONE);
            mTvPrepaidMoney.setText(getString(R.string.hhny_cm_no_value));
        }
        initAdapter();
        mAgreementDTOList.clear();
        // The agreement list is refilled in place, like the amount list, so the shared adapter
        // stays valid.
        mAgreementDTOList.addAll(mResponse.getAgreementDTOList());
        initAgreementAdapter();
    }

    /**
     * Nothing in this class disables the button again once it has been enabled.
     */
    private void enableStartPrepaid() {
        mBtnStart.setEnabled(true);
        mBtnStart.setTextColor(getResources().getColor(R.color.hhny_cm_color_btn_main));
        mBtnStart.setBackgroundResource(R.drawable.hhny_cm_selector_main_btn);
    }

    /**
     * Builds a three-column grid and its adapter the first time; later calls only notify, which is
     * why the click and custom-input paths call this method to refresh the grid.
     */
    private void initAdapter() {
        if (null == mPrepaidAdapter) {
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            layoutManager.setAutoMeasureEnabled(true);
            mRvPrepaidMoney.setLayoutManager(layoutManager);
            mPrepaidAdapter = new PrepaidAdapter(R.layout.hhny_cm_item_prepaid, mPrePayAmountConfDTOList);
            mRvPrepaidMoney.setAdapter(mPrepaidAdapter);
            mPrepaidAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    PrepaidInfoResponse.PrePayAmountConfDTO dto = mPrePayAmountConfDTOList.get(position);
                    // A custom item does not change the selection directly; selection only moves
                    // when the input dialog is confirmed with a valid amount.
                    if (dto.isCustom()) {
                        showPrepaidDialog(position);
                    } else {
                        // Tapping the already selected preset does nothing.
                        if (choosePosition != position) {
                            if (choosePosition != -1) {
                                mPrePayAmountConfDTOList.get(choosePosition).setSelected(false);
                            }
                            mPrePayAmountConfDTOList.get(position).setSelected(true);
                            choosePosition = position;
                            mTvPrepaidUnit.setVisibility(View.VISIBLE);
                            mTvPrepaidMoney.setText(String.valueOf(dto.getAmount()));
                            enableStartPrepaid();
                            initAdapter();
                        }
                    }
                }
            });
        } else {
            mPrepaidAdapter.notifyDataSetChanged();
        }
    }

    private void initAgreementAdapter() {
        if (null == mAgreementAdapter) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            mRvAgreementKnow.setLayoutManager(layoutManager);
            mAgreementAdapter = new AgreementAdapter(R.layout.hhny_cm_item_agreement, mAgreementDTOList);
            mRvAgreementKnow.setAdapter(mAgreementAdapter);
            mAgreementAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (!ButtonUtils.isFastClick()) {
                        return;
                    }
                    if (!TextUtils.isEmpty(mAgreementDTOList.get(position).getAgreementUrl())) {
                        WebViewActivity.show(PrepaidActivity.this, mAgreementDTOList.get(position).getAgreementUrl(), null, true, "");
                    } else {
                        ToastManager.buildManager().showToast("参数异常");
                    }
                }
            });
        } else {
            mAgreementAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Any open input dialog is closed first, so at most one exists; the min and max strings come
     * from the last prepaid info response, which must already be loaded.
     */
    private void showPrepaidDialog(int position) {
        dismissPrepaidDialog();
        String min = mResponse.getMinAmount();
        String max = mResponse.getMaxAmount();
        mCustomPrepaidDialog = new PrepaidInputDialog(this);
        mCustomPrepaidDialog.setTitle("预付金额（元）");
        mCustomPrepaidDialog.show();
        EditText etInput = mCustomPrepaidDialog.getEtInput();
        etInput.setHint("请输入预付金额（" + min + "~" + max + " 元）");
        etInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The typing filter is built with a lower bound of "1" and the max, so the configured
        // minimum is enforced only when the dialog is confirmed.
        etInput.setFilters(new InputFilter[]{new InputFilterMinMax("1", max)});
        // A custom item that already holds an amount is pre-filled, with the cursor placed after
        // its last digit.
        if (mPrePayAmountConfDTOList.get(position) != null && !TextUtils.isEmpty(mPrePayAmountConfDTOList.get(position).getAmount())) {
            etInput.setText(mPrePayAmountConfDTOList.get(position).getAmount());
            etInput.setSelection(mPrePayAmountConfDTOList.get(position).getAmount().length());
            etInput.setFocusable(true);
            etInput.setFocusableInTouchMode(true);
            etInput.requestFocus();
        }
        mCustomPrepaidDialog.setPositive((dialog, which) -> {
            String input = etInput.getText().toString();
            if (!TextUtils.isEmpty(input)) {
                long curPrepaid = HHAnyExtKt.parseLong(input);
                // Bounds are checked on confirm; e.g. min "10", max "500" and input "5" gives 5 <
                // 10, so a toast is shown and the dialog stays open for another try.
                if (curPrepaid < HHAnyExtKt.parseLong(mResponse.getMinAmount())) {
                    ToastManager.buildManager().showToast("输入金额不得小于" + min + " 元，请重新输入");
                } else {
                    if (curPrepaid > HHAnyExtKt.parseLong(mResponse.getMaxAmount())) {
                        ToastManager.buildManager().showToast("输入金额不得大于" + max + " 元，请重新输入");
                    } else {
                        // The old selection is cleared before the custom item is marked, keeping a
                        // single selected item.
                        if (choosePosition != -1) {
                            mPrePayAmountConfDTOList.get(choosePosition).setSelected(false);
                        }
                        mPrePayAmountConfDTOList.get(position).setSelected(true);
                        // The amount is stored as the parsed long while the label and displayed
                        // money use the raw typed text.
                        mPrePayAmountConfDTOList.get(position).setAmount(String.valueOf(curPrepaid));
                        mPrePayAmountConfDTOList.get(position).setDesc("¥" + input);
                        choosePosition = position;
                        mTvPrepaidUnit.setVisibility(View.VISIBLE);
                        mTvPrepaidMoney.setText(input);
                        enableStartPrepaid();
                        initAdapter();
                        SystemUtils.hideInput(etInput);
                        mCustomPrepaidDialog.dismiss();
                    }
                }
            } else {
                // An empty input simply closes the dialog and keeps the previous selection.
                SystemUtils.hideInput(etInput);
                mCustomPrepaidDialog.dismiss();
            }
        });
        mCustomPrepaidDialog.setNegative((dialog, which) -> {
            SystemUtils.hideInput(etInput);
            mCustomPrepaidDialog.dismiss();
        });
    }

    private void dismissPrepaidDialog() {
        if (mCustomPrepaidDialog != null && mCustomPrepaidDialog.isShowing()) {
            mCustomPrepaidDialog.dismiss();
        }
    }

    /**
     * The popup is built once and reused; each call shows it above the checkbox and posts a
     * dismiss after delayTime ms, and the dismiss listener clears pending work so a manual dismiss
     * also cancels that timer.
     */
    private void showAgreementPopup() {
        dismissAgreementPopup();
        if (null == mAgreementPopup) {
            mAgreementPopup = EasyPopup.create().setContentView(this,
                    R.layout.hhny_cm_popupwindow_agreement_notice_bg).setWidth(DensityUtils.dp2px(this, 140f)).setHeight(
                    DensityUtils.dp2px(this, 35f)).setFocusAndOutsideEnable(true).apply();
        }
        // The anchor is the agreement checkbox, so the hint points at the box the user must tick.
        mAgreementPopup.showAtAnchorView(mCbAgreement, EasyPopup.ABOVE, EasyPopup.ALIGN_LEFT, 0, 0);
        mWorkHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissAgreementPopup();
                    }
                });
            }
        }, delayTime);
        mAgreementPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                removeHandlerMessage();
            }
        });
    }

    private void dismissAgreementPopup() {
        if (mAgreementPopup != null && mAgreementPopup.isShowing()) {
            mAgreementPopup.dismiss();
        }
    }

    /**
     * Any earlier pay dialog is destroyed first; the amount to pay is the displayed money text, so
     * the placeholder or an empty text stops here with a toast.
     */
    private void showPayDialog() {
        destroyPayDialog();
        String money = mTvPrepaidMoney.getText().toString().trim();
        if (TextUtils.isEmpty(money) || TextUtils.equals(money, getString(R.string.hhny_cm_no_value))) {
            ToastManager.buildManager().showToast("暂无金额");
            return;
        }

        // Needs both the order (for its id) and the prepaid info (for the default pay channel) to
        // be loaded.
        ChargeMapMeepoManager.showPayDialog(this,
                mPrepaidPreResponse.getOrderDetailId(),
                money, mResponse.getDefaultPayChannel(), true, null, null, null);
    }

    private void destroyPayDialog() {
        ChargeMapMeepoManager.destroyPayDialog(this);
    }

    /**
     * A dialog that is already showing is updated in place; otherwise a new one is built, but it
     * is not shown once the no-response alert has appeared. The timeout is applied only for the
     * connecting state.
     */
    private void showWaitEndChargeDialog(int type, String msg) {
        HHLog.e("***", "type===" + type);
        if (mWaitEndChargeDialog != null && mWaitEndChargeDialog.isShowing()) {
            mWaitEndChargeDialog.initDialogState(type);
            mWaitEndChargeDialog.resetTitle(msg);
            if (type == WaitEndChargeDialog.CHARGE_CONNECTING) {
                mWaitEndChargeDialog.setTimeOut(mTimeOutDuration);
            }
        } else {
            mWaitEndChargeDialog = new WaitEndChargeDialog(this, 2);
            mWaitEndChargeDialog.initDialogState(type);
            mWaitEndChargeDialog.resetTitle(msg);
            if (type == WaitEndChargeDialog.CHARGE_CONNECTING) {
                mWaitEndChargeDialog.setTimeOut(mTimeOutDuration);
            }
            if (!isShowNoResponseDialog) {
                mWaitEndChargeDialog.show();
            }
            HHLog.e("dev", "isShowNoResponseDialog---" + isShowNoResponseDialog);
        }

        // The listener is set on every call, so dismissing the wait dialog in any state finishes
        // this activity.
        mWaitEndChargeDialog.setDismissListener(new WaitEndChargeDialog.DismissWaitListener() {
            @Override
            public void onDismiss() {
                finish();
            }
        });
    }

    /**
     * The dialog is destroyed and the field nulled so the next showWaitEndChargeDialog builds a
     * fresh one instead of updating a dead one.
     */
    private void hideWaitEndChargeDialog() {
        if (mWaitEndChargeDialog != null) {
            if (mWaitEndChargeDialog.isShowing()) {
                mWaitEndChargeDialog.dismiss();
            }
            mWaitEndChargeDialog.destroy();
        }
        mWaitEndChargeDialog = null;
    }

    /**
     * 轮询查询用户冻结费用结果
     */
    private void queryPayFreezeStatus() {
        //间隔5s
        mTimerStateHttpUtils.cancelQuery();
        // Freeze status is polled every 5000 ms for the current order. Only a "SUCCESS" status
        // cancels polling and moves on. Any other status keeps polling running.
        mTimerStateHttpUtils.queryPayFreezeByTime(5000L, mPrepaidPreResponse.getOrderDetailId());
        // The callback is attached after polling starts; each result also hides the loading
        // dialog.
        mTimerStateHttpUtils.setTimerPayFreezeImpl(new TimerStateHttpUtils.TimerPayFreezeImpl() {

            @Override
            public void onPayFreezeSuccess(PayFreezeBean bean) {
                hideLoadingDialog();
                // On success polling stops, the pay dialog goes away, the flag blocks onResume
                // from polling again, the connecting dialog is shown and charge-state checking
                // begins, in that order.
                if (bean != null && TextUtils.equals("SUCCESS", bean.getFreezeStatus())) {
                    mTimerStateHttpUtils.cancelQuery();
                    destroyPayDialog();
                    isPrepaidSuccess = true;
                    showWaitEndChargeDialog(WaitEndChargeDialog.CHARGE_CONNECTING, null);
                    queryChargeStatus();
                }
            }

        });
    }

    /**
     * 获取充电状态
     */
    private void queryChargeStatus() {
        // socket连接中，不再使用轮询
        if (SocketManager.getInstance().connectStatus()) {
            // With the socket connected, the start result is expected from socket messages, so no
            // charge-state polling is started.
            return;
        }
        //间隔5s
        mTimerStateHttpUtils.cancelQuery();
        // Polls every 5000 ms for the current order until a handled status or failure cancels it.
        mTimerStateHttpUtils.queryChargeStateByTime(5000L, mPrepaidPreResponse.getOrderDetailId());
        //状态监听
        mTimerStateHttpUtils.setTimerStateImpl(new TimerStateHttpUtils.TimerStateImpl() {
            @Override
            public void onTimerState(ChargeStateResponse response, String msg) {
                // A null response counts as failure and the helper's message becomes the dialog
                // title.
                if (response == null) {
                    mTimerStateHttpUtils.cancelQuery();
                    showWaitEndChargeDialog(WaitEndChargeDialog.CHARGE_CONNECT_FAIL, msg);
                    return;
                }

                // These three status values lead to the charge page; 11 leads to the failure
                // dialog; any other value leaves polling running.
                if (response.getStatus() == 2
                        || response.getStatus() == 50
                        || response.getStatus() == 51) {
                    hideWaitEndChargeDialog();
                    mTimerStateHttpUtils.cancelQuery();
                    //跳转至充电页
                    String orderDetailId = mPrepaidPreResponse.getOrderDetailId();
                    String orderBaseId = mPrepaidPreResponse.getOrderBaseId();
                    // Station name and id here come from the status response, unlike the socket
                    // path, which uses the intent values.
                    String stationName = response.getStationName();
                    String stationId = response.getStationId();
                    intentToChargePage(orderDetailId, orderBaseId, stationName, stationId);
                } else if (response.getStatus() == 11) {
                    mTimerStateHttpUtils.cancelQuery();
                    showWaitEndChargeDialog(WaitEndChargeDialog.CHARGE_CONNECT_FAIL, "");
                }

            }
        });
    }

    /**
     * The thread and handler are created only when absent and then reused.
     */
    private void initHandlerThread() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("prepaid_thread");
        }
        handlerThread.start();
        if (mWorkHandler == null) {
            mWorkHandler = new Handler(handlerThread.getLooper());
        }
    }

    /**
     * Clears everything pending on the worker handler, which only ever holds the popup dismiss
     * timer.
     */
    private void removeHandlerMessage() {
        if (mWorkHandler != null) {
            mWorkHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Both fields are nulled after quitting so nothing can post to a stopped looper.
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
        HHLog.d("预支付页onResume");
        // Freeze polling restarts on every resume while an order exists and the freeze has not yet
        // succeeded.
        if (mPrepaidPreResponse != null && !isPrepaidSuccess) {
            queryPayFreezeStatus();
        }
        Tracker.expose("011601");
    }

    @Override
    protected void onPause() {
        super.onPause();
        HHLog.d("预支付页onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        HHLog.d("预支付页onStop");
    }

    @Override
    protected void onDestroy() {
        // Dialogs, popup, worker thread, polling, socket callback and EventBus registration are
        // all released here so no callback reaches the destroyed activity.
        super.onDestroy();
        dismissPrepaidDialog();
        dismissAgreementPopup();
        destroyPayDialog();
        ChargeMapMeepoManager.destroyPayDialog(this);
        hideWaitEndChargeDialog();
        destroyHandlerThread();

        if (mTimerStateHttpUtils != null) {
            mTimerStateHttpUtils.destroyQuery();
            mTimerStateHttpUtils.clearCallback();
        }

        SocketManager.getInstance().unregisterSocketCallback(mSocketCallback);
        EventBus.getDefault().unregister(this);
        HHLog.d("预支付页onDestroy");
    }

    /**
     * 跳转充电页
     */
    private void intentToChargePage(String orderDetailId, String orderBaseId, String stationName, String stationId) {
        // After opening the charge page, the previous activity recorded by ActivityHelper is
        // finished, then this one.
        ChargeMapMeepoManager.showChargePage(this, orderDetailId, orderBaseId, stationName, stationId);
        if (ActivityHelper.getInstance().getPreActivity() != null) {
            ActivityHelper.getInstance().getPreActivity().finish();
        }
        finish();
    }

    /**
     * An inner class so it can read the activity's resources for the item text colours.
     */
    public class PrepaidAdapter extends BaseQuickAdapter<PrepaidInfoResponse.PrePayAmountConfDTO, BaseViewHolder> {
        public PrepaidAdapter(int layoutResId, List<PrepaidInfoResponse.PrePayAmountConfDTO> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PrepaidInfoResponse.PrePayAmountConfDTO item) {
            TextView rootView = helper.getView(R.id.tv_item_prepaid);
            int screenWidth = PhoneUtils.getScreenWidth(getContext());
            int paddingLeft = DensityUtils.dp2px(getContext(), 38f);
            int paddingRight = DensityUtils.dp2px(getContext(), 32f);
            // Items share the width left after side padding; e.g. 1080 px wide at density 3 gives
            // (1080 - 114 - 96) / 3 = 290 px per cell.
            int itemWidth = (screenWidth - paddingLeft - paddingRight) / 3;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rootView.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = DensityUtils.dp2px(getContext(), 40);
            rootView.setLayoutParams(layoutParams);
            helper.setText(R.id.tv_item_prepaid, item.getDesc());
            //设置文字选择器
            ColorStateList prepayColor = PrepaidActivity.this.getResources().getColorStateList(R.color.hhny_cm_color_prepay);
            //设置文字颜色
            rootView.setTextColor(prepayColor);
            // The selected flag drives both the colour state list and the selector background, so
            // toggling it is the only way the chosen item is highlighted.
            rootView.setSelected(item.isSelected());
            helper.setBackgroundResource(R.id.tv_item_prepaid, R.drawable.hhny_cm_selector_pre_pay);
        }
    }

    /**
     * Shows only each agreement's name; click handling is attached by the activity.
     */
    public static class AgreementAdapter extends BaseQuickAdapter<ChargeConfirmResponse.AgreementDTOList, BaseViewHolder> {
        public AgreementAdapter(int layoutResId, List<ChargeConfirmResponse.AgreementDTOList> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChargeConfirmResponse.AgreementDTOList item) {
            helper.setText(R.id.tv_agreement_know, item.getAgreementName());
        }
    }

    /**
     * Delivered on the main thread, so dialogs can be changed directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostTypeEvent event) {
        // 33: 充电无响应
        if (event.type == 33) {
            HHLog.e("***", "onEventMainThread-----EVENT_BUS_CHARGING_NO_RESPONSE");

            // A single status query, not the 5000 ms poll; it replaces the shared status callback
            // with its own handler.
            if (mPrepaidPreResponse != null) {
                mTimerStateHttpUtils.queryChargeState(mPrepaidPreResponse.getOrderDetailId());
                mTimerStateHttpUtils.setTimerStateImpl(new TimerStateHttpUtils.TimerStateImpl() {
                    @Override
                    public void onTimerState(ChargeStateResponse response, String msg) {
                        HHLog.e("***", "onEventMainThread-----onTimerState");
                        if (response == null) {
                            showNoResponseDialog();
                            return;
                        }

                        if (response.getStatus() == 2
                                || response.getStatus() == 50
                                || response.getStatus() == 51) {
                            hideWaitEndChargeDialog();
                            // Order ids come from the response in this path, while station name
                            // and id come from the intent.
                            String orderDetailId = response.getOrderDetailId();
                            String orderBaseId = response.getOrderBaseId();
                            ChargeMapMeepoManager.showChargePage(PrepaidActivity.this, orderDetailId, orderBaseId, mStationName, mStationId);
                            finish();
                        } else if (response.getStatus() == 11) {
                            showWaitEndChargeDialog(WaitEndChargeDialog.CHARGE_CONNECT_FAIL, "");
                        } else {
                            // Any status that is not handled, or a missing order, ends in the
                            // no-response alert.
                            showNoResponseDialog();
                        }
                    }
                });
            } else {
                showNoResponseDialog();
            }
        }
    }

    /**
     * Shows the intent's timeout text, if any, and closes the previous screen only when it is a
     * ChargeConfirmActivity.
     */
    private void backToHome() {
        if (!TextUtils.isEmpty(mTimeOutTxt)) {
            ToastManager.buildManager().showToast(mTimeOutTxt);
        }

        if (ActivityHelper.getInstance().getPreActivity() instanceof ChargeConfirmActivity) {
            ActivityHelper.getInstance().getPreActivity().finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The back tracking event is reported with the current money text before the activity
        // finishes.
        Tracker.build("011603")
                .type("02")
                .extra("carNo",mCarPlateNo)
                .extra("carVin",mCarVinCode)
                .extra("money",mTvPrepaidMoney.getText().toString().trim())
                .reportNow(true).track();
        finish();
    }

    /**
     * Once true, showWaitEndChargeDialog still builds new wait dialogs but never shows them.
     */
    private boolean isShowNoResponseDialog = false;

    /**
     * Polling is destroyed and its callback cleared first so no later status result changes the
     * screen; then the wait dialog is removed and a non-cancelable alert is shown whose button
     * finishes a preceding ChargeConfirmActivity and this one.
     */
    private void showNoResponseDialog() {
        if (mTimerStateHttpUtils != null) {
            mTimerStateHttpUtils.destroyQuery();
            mTimerStateHttpUtils.clearCallback();
        }
        hideWaitEndChargeDialog();
        new AlertDialog.Builder(this).setTitle("网络连接超时")
                .setNegative(false).setCancelEnable(false).setPositive("我知道了", (dialog, which) -> {
                    dialog.dismiss();
                    if (ActivityHelper.getInstance().getPreActivity() instanceof ChargeConfirmActivity) {
                        ActivityHelper.getInstance().getPreActivity().finish();
                    }
                    finish();
                }).setContent(
                        "请以车机页面实际充电状态为准：\n" +
                                "1.充电中，您可以等待爱车充满电后自动结束充电或者点击车机的按钮提前结束充电； \n" +
                                "2.未充电，建议您更换其他设备重新扫码启动充电；").create().show();
        // Set after the alert is shown, so later wait dialogs stay hidden behind it.
        isShowNoResponseDialog = true;
    }
}
