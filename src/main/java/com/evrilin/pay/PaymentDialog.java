/*
 * Shows a bottom-anchored payment sheet that lists Alipay and, outside the SMART channel, WeChat,
 * then asks the server for a payment signature and hands it to the chosen payment SDK. One of the
 * two initPayAmount overloads must run before the pay button is tapped, because it fills
 * mPayWayList and choosePosition, which the adapter and the signing methods read. A pay click goes
 * to a prepaid, regular or parking-charge signing path on PayHttpUtils, and each path ends in
 * goWeChatPay or goAlipay. Alipay results come back through mHandler to PayResultCallback. A
 * HandlerThread times the auto-close of the fee notice popup.
 */
package com.evrilin.pay;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evrilin.common.config.Channel;
import com.evrilin.common.easypopup.EasyPopup;
import com.evrilin.common.eventbus.PostTypeEvent;
import com.evrilin.common.manager.EvriLinApi;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.ButtonUtils;
import com.evrilin.common.utils.DensityUtils;
import com.evrilin.common.utils.HHLog;
import com.evrilin.pay.bean.PaySignRequest;
import com.evrilin.common.pay.AlipayResultBean;
import com.evrilin.pay.bean.pay.PayWayBean;
import com.evrilin.pay.http.PayHttpUtils;
import com.normelio.basework.base.BaseDialog;
import com.normelio.basework.base.BaseMvpActivity;
import com.normelio.basework.utils.ActivityHelper;
import com.normelio.basework.utils.JsonUtils;
import com.normelio.basework.utils.LoadingManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 *     desc   : 支付
 * </pre>
 */
public class PaymentDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Message what-value for Alipay results; mHandler reads msg.obj as the SDK's result map.
     */
    private static final int SDK_PAY_FLAG = 1;//alipay SDK支付标记

    private TextView mTvPayTitle;//支付标题
    private RelativeLayout mRlPayNotice;//财务费提示框
    private ImageView mIvPayNotice;//财务费提示按钮
    private TextView mTvPayAmount;//支付金额
    private RecyclerView mRvPayWay;//支付方式
    private TextView mBtnPay;//确认支付按钮

    private Context mContext;
    private List<PayWayBean> mPayWayList = new ArrayList<>();
    private PayAdapter mPayAdapter;
    /**
     * Index into mPayWayList of the selected way. Each initPayAmount resets it to 0, and in every
     * list those methods build, index 0 is the entry created with selected=true.
     */
    private int choosePosition = 0;//选中的支付方式位置
    /**
     * Set only by the seven-argument initPayAmount; getPaySing uses it to choose between the
     * PRE_PAY and APP request shapes.
     */
    private boolean mIsPrepaid = false;//是否是预付款支付
    private PayHttpUtils mPayHttpUtils;//支付网络请求工具类
    private PayResultCallback mPayResultCallback;//支付回调接口


    //传参
    private String mOrderDetailId;//订单id
    private String mPayAmount;//支付金额
    private String mPayRights;//支付权益类型
    private String mCouponId;//优惠券id
    private String mRightsAccountId;//权益账号id
    /**
     * Set true only by the three-argument initPayAmount, and nothing in this class sets it back to
     * false, so after that overload the pay button takes the parking-charge path.
     */
    private boolean isParkingChargeOrder;//是否是停车费订单

    private HandlerThread handlerThread;//子线程
    private Handler mWorkHandler;//子线程Handler
    /**
     * Milliseconds before the fee notice popup closes by itself.
     */
    private int delayTime = 1500;//倒计时时间 1.5秒


    /**
     * Inflates the layout, stretches the window to full width (-1 is MATCH_PARENT), pins it to the
     * bottom with a slide animation, and lets the back key cancel it.
     */
    public PaymentDialog(Context context) {
        super(context, R.style.common_alert_dialog);

        mContext = context;
        mPayHttpUtils = new PayHttpUtils(mContext);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_pay, null);
        setContentView(rootView);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = -1;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_anim_style);
        this.setCancelable(true);
        initView(rootView);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Starts the worker thread here, so showNoticePopup normally finds mWorkHandler ready.
     */
    private void initView(View rootView) {
        mTvPayTitle = rootView.findViewById(R.id.tv_pay_title);
        mRlPayNotice = rootView.findViewById(R.id.rl_pay_notice);
        mIvPayNotice = rootView.findViewById(R.id.iv_pay_notice);
        mTvPayAmount = rootView.findViewById(R.id.tv_pay_amount);
        mRvPayWay = rootView.findViewById(R.id.rv_pay_way);
        mBtnPay = rootView.findViewById(R.id.btn_start);
        //初始化线程Handler
        initHandlerThread();

        mRlPayNotice.setOnClickListener(this);
        mIvPayNotice.setOnClickListener(this);
        mBtnPay.setOnClickListener(this);
    }

    /**
     * 初始化数据
     *
     * @param orderDetailId         订单id
     * @param payAmount             支付金额
     * @param defaultPayWay         默认支付方式
     * @param isPrepaid             是否是预付款支付
     * @param payRights             支付权益类型
     * @param couponId              优惠券id
     * @param sysTenantMeterAccount 权益账号id
     */
    public void initPayAmount(String orderDetailId, String payAmount, String defaultPayWay, boolean isPrepaid,
                              String payRights, String couponId, String sysTenantMeterAccount) {
        mOrderDetailId = orderDetailId;
        mPayAmount = payAmount;
        mIsPrepaid = isPrepaid;
        mPayRights = payRights;
        mCouponId = couponId;
        mRightsAccountId = sysTenantMeterAccount;

        // The prepaid title and the fee notice icon apply only to prepaid payments; otherwise the
        // icon is hidden.
        mTvPayAmount.setText("¥  " + payAmount);
        if (isPrepaid) {
            mTvPayTitle.setText(mContext.getString(R.string.hhny_pay_money));
            mIvPayNotice.setVisibility(View.VISIBLE);
        } else {
            mIvPayNotice.setVisibility(View.GONE);
        }
        // The list is cleared in place because the adapter holds this same instance. Example:
        // default WECHAT on a non-SMART channel gives [WECHAT selected, ALIPAY]; on SMART it gives
        // [ALIPAY selected]; any other default gives [ALIPAY selected, WECHAT] off SMART and
        // [ALIPAY selected] on it.
        mPayWayList.clear();
        choosePosition = 0;
        if (TextUtils.equals("WECHAT", defaultPayWay)) {

            if (Channel.INSTANCE.current() != Channel.SMART) {//非SMART渠道，添加微信支付
                mPayWayList.add(new PayWayBean("WECHAT", true));
            }
            // Alipay is pre-selected here only on SMART, where it is the sole entry because WeChat
            // was skipped.
            mPayWayList.add(new PayWayBean("ALIPAY", Channel.INSTANCE.current() == Channel.SMART));

        } else {

            mPayWayList.add(new PayWayBean("ALIPAY", true));
            if (Channel.INSTANCE.current() != Channel.SMART) {//非SMART渠道，添加微信支付
                mPayWayList.add(new PayWayBean("WECHAT", false));
            }
        }
        initPayAdapter();
    }

    /**
     * 初始化数据
     * 传参
     *
     * @param orderDetailId 订单id
     * @param payAmount     支付金额
     * @param defaultPayWay 默认支付方式
     */
    public void initPayAmount(String orderDetailId, String payAmount, String defaultPayWay) {
        // Routes the pay click to getParkingChargeSign. The prepaid, rights, coupon and
        // rights-account fields keep whatever earlier calls set.
        isParkingChargeOrder = true;
        mOrderDetailId = orderDetailId;
        mPayAmount = payAmount;

        mTvPayAmount.setText("¥  " + payAmount);
        mIvPayNotice.setVisibility(View.GONE);
        mPayWayList.clear();
        choosePosition = 0;
        if (TextUtils.equals("WECHAT", defaultPayWay)) {

            if (Channel.INSTANCE.current() != Channel.SMART) {//非SMART渠道，添加微信支付
                mPayWayList.add(new PayWayBean("WECHAT", true));
            }
            mPayWayList.add(new PayWayBean("ALIPAY", Channel.INSTANCE.current() == Channel.SMART));

        } else {

            mPayWayList.add(new PayWayBean("ALIPAY", true));
            if (Channel.INSTANCE.current() != Channel.SMART) {//非SMART渠道，添加微信支付
                mPayWayList.add(new PayWayBean("WECHAT", false));
            }
        }
        initPayAdapter();
    }

    /**
     * The first call wires the RecyclerView and adapter over mPayWayList; later calls only redraw.
     * This is how both initPayAmount overloads and a selection change refresh the list.
     */
    private void initPayAdapter() {
        if (mPayAdapter == null) {

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRvPayWay.setLayoutManager(linearLayoutManager);
            mPayAdapter = new PayAdapter(R.layout.item_pay, mPayWayList);
            mRvPayWay.setAdapter(mPayAdapter);
            mPayAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The tap proceeds only when isFastClick returns true, the same guard onClick
                    // uses, so rapid repeat taps are ignored.
                    if (ButtonUtils.isFastClick()) {
                        if (choosePosition != position) {
                            // Moves the selected flag from the old index to the tapped one so
                            // exactly one entry stays selected, then redraws through the
                            // notifyDataSetChanged branch.
                            mPayWayList.get(choosePosition).setSelected(false);
                            mPayWayList.get(position).setSelected(true);
                            choosePosition = position;
                            initPayAdapter();
                        }
                    }
                }
            });
        } else {
            mPayAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // A rejected click still reaches the analytics tracking call before returning, so every
        // exit path is tracked.
        if (!ButtonUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_start) {

            // Parking orders use the map-based endpoint; all other orders go through getPaySing.
            if (isParkingChargeOrder) {
                getParkingChargeSign();
            } else {
                getPaySing();
            }

        } else if (id == R.id.iv_pay_notice || id == R.id.rl_pay_notice) {

            showNoticePopup();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 获取支付签名
     */
    private void getPaySing() {
        // Each signing callback hides the loading dialog again, on success or failure.
        showLoadingDialog();

        // Example: prepaid WeChat gives paymentType PRE_PAY, prepayType APP and the WeChat app id.
        // Non-prepaid Alipay gives APP, a null prepayType and a null app id.
        String paymentType = mIsPrepaid ? "PRE_PAY" : "APP";//支付类型
        String payChannel = mPayWayList.get(choosePosition).getPayWay();//支付渠道
        String prepayType = (mIsPrepaid && TextUtils.equals("WECHAT", payChannel)) ? "APP" : null;//预付款支付方式 如果是微信支付，则添加
        String appId = TextUtils.equals("WECHAT", payChannel) ? EvriLinApi.buildSdk().getConfigManager().getWxAppId() : null;//微信APPid
        // Holds the chosen channel first, then the rights type if one is set, e.g. [ALIPAY,
        // mPayRights]. Only the non-prepaid request sends it.
        List<String> payRights = new ArrayList<>();//支付权益类型：支付渠道及权益类型
        if (!TextUtils.isEmpty(payChannel)) {
            payRights.add(payChannel);
        }
        if (!TextUtils.isEmpty(mPayRights)) {
            payRights.add(mPayRights);
        }

        if (mIsPrepaid) {
            // Prepaid requests carry the channel and amount directly, with no rights, coupon or
            // rights account.
            PaySignRequest request = new PaySignRequest(
                    mOrderDetailId,//su订单ID
                    paymentType,//支付类型
                    payChannel,//支付方式
                    null,//钱包支付密码
                    mPayAmount,//支付金额
                    prepayType,//预付款支付方式
                    appId,//微信APPid
                    null,//支付权益类型
                    null,//优惠券ID
                    null//权益账号id
            );
            getPrepaidPaySign(request, payChannel);
        } else {

            // Non-prepaid requests leave channel and amount null. The channel travels inside
            // payRights, together with the coupon and the rights account.
            PaySignRequest request = new PaySignRequest(
                    mOrderDetailId,//su订单ID
                    paymentType,//支付类型
                    null,//支付方式
                    null,//钱包支付密码
                    null,//支付金额
                    null,//预付款支付方式
                    appId,//微信APPid
                    payRights,//支付权益类型
                    mCouponId,//优惠券ID
                    mRightsAccountId//权益账号id
            );
            getPaySign(request, payChannel);
        }
    }


    /**
     * 获取停车费支付签名
     */
    private void getParkingChargeSign() {

        // Parking orders always use payType APP. appId is filled only for WeChat, so for Alipay
        // the map holds a null appId.
        String payType = "APP";//支付类型
        String payChannel = mPayWayList.get(choosePosition).getPayWay();//支付渠道
        String appId = TextUtils.equals("WECHAT", payChannel) ? EvriLinApi.buildSdk().getConfigManager().getWxAppId() : null;//微信APPid

        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", mOrderDetailId);
        params.put("payType", payType);
        params.put("payChannel", payChannel);
        params.put("appId", appId);

        getParkingChargePaySign(params, payChannel);
    }

    /**
     * 获取预付款支付签名
     *
     * @param request    签名参数
     * @param payChannel 支付渠道
     */
    private void getPrepaidPaySign(PaySignRequest request, final String payChannel) {

        mPayHttpUtils.onPrepaidPayInfo(request);
        //设置支付回调接口
        mPayHttpUtils.setPrepaidPayCallback(new PayHttpUtils.PrepaidPayCallback() {
            @Override
            public void onPrepaidPaySignResultSuccess(String result) {
                // payChannel was captured at click time, so the result goes to the SDK that was
                // selected then. onSignSuccess fires before that SDK is opened.
                HHLog.d("PaymentDialog", "支付获取支付签名成功");
                hideLoadingDialog();
                if (mPayResultCallback != null) {
                    mPayResultCallback.onSignSuccess();
                }
                if (TextUtils.equals("WECHAT", payChannel)) {
                    goWeChatPay(result);
                } else {
                    goAlipay(result);
                }
            }

            @Override
            public void onPrepaidPaySignResultFailed(String err) {
                // A failure hides loading and shows the server message as a toast;
                // PayResultCallback is not told.
                HHLog.d("PaymentDialog", "支付获取支付签名失败=" + err);
                hideLoadingDialog();
                ToastManager.buildManager().showErrorToast(err);
            }
        });
    }

    /**
     * 获取支付签名
     *
     * @param request    签名参数
     * @param payChannel 支付渠道
     */
    private void getPaySign(PaySignRequest request, final String payChannel) {
        mPayHttpUtils.onPayInfo(request);
        //设置支付回调接口
        mPayHttpUtils.setPayCallback(new PayHttpUtils.PayCallback() {
            @Override
            public void onPaySignResultSuccess(String result) {
                // Same sign-result routing as the prepaid path, with the regular PayCallback type.
                HHLog.d("PaymentDialog", "支付获取支付签名成功");
                hideLoadingDialog();
                if (mPayResultCallback != null) {
                    mPayResultCallback.onSignSuccess();
                }
                if (TextUtils.equals("WECHAT", payChannel)) {
                    goWeChatPay(result);
                } else {
                    goAlipay(result);
                }
            }

            @Override
            public void onPaySignResultFailed(String err) {
                HHLog.d("PaymentDialog", "支付获取支付签名失败=" + err);
                hideLoadingDialog();
                ToastManager.buildManager().showErrorToast(err);
            }

            @Override
            public void onPaySuccess() {
                // 推送支付成功
                PostTypeEvent<String> event = new PostTypeEvent<>();
                // Posted on the default EventBus for any subscriber; the parking-charge path
                // leaves this callback empty.
                event.type = 10001;
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * 获取停车费支付签名
     *
     * @param params     签名参数
     * @param payChannel 支付渠道
     */
    private void getParkingChargePaySign(HashMap<String, Object> params, final String payChannel) {

        // Same flow as getPaySign, except that onPaySuccess posts no event.
        mPayHttpUtils.onPCPayInfo(params);
        //设置支付回调接口
        mPayHttpUtils.setPayCallback(new PayHttpUtils.PayCallback() {
            @Override
            public void onPaySignResultSuccess(String result) {
                HHLog.d("PaymentDialog", "支付获取支付签名成功");
                hideLoadingDialog();
                if (mPayResultCallback != null) {
                    mPayResultCallback.onSignSuccess();
                }
                if (TextUtils.equals("WECHAT", payChannel)) {
                    goWeChatPay(result);
                } else {
                    goAlipay(result);
                }
            }

            @Override
            public void onPaySignResultFailed(String err) {
                HHLog.d("PaymentDialog", "支付获取支付签名失败=" + err);
                hideLoadingDialog();
                ToastManager.buildManager().showErrorToast(err);
            }

            @Override
            public void onPaySuccess() {

            }
        });
    }


    //调起支付宝支付
    private void goAlipay(final String signature) {

        // payV2 runs on a new thread, as the SDK comment below requires, and its result map is
        // handed back through mHandler tagged SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(ActivityHelper.getInstance().getCurrentActivity());
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(signature, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //调起微信SDK支付
    private void goWeChatPay(String result) {

        // Checks that WeChat is installed and that its API level is high enough, showing an error
        // toast and stopping if either check fails.
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), EvriLinApi.buildSdk().getConfigManager().getWxAppId());
        if (!api.isWXAppInstalled()) {
            ToastManager.buildManager().showErrorToast("未安装微信应用");
            return;
        }
        int wxSdkVersion = api.getWXAppSupportAPI();
        // The value reported by getWXAppSupportAPI is compared with this threshold, and older
        // WeChat builds are refused.
        if (wxSdkVersion < 570425345) {
            ToastManager.buildManager().showErrorToast("微信版本不支持支付功能，请升级");
            return;
        }
        // The sign result is parsed as JSON straight into the SDK's PayReq.
        PayReq payReq = JsonUtils.fromJsonString(result, PayReq.class);
        api.sendReq(payReq);
    }

    /**
     * 财务费提示弹窗
     */
    private EasyPopup mNoticePopup;

    /**
     * Closes any popup already showing, builds it once at screen width minus 38dp by 80dp, and
     * anchors it to the title. It then schedules an auto-close after delayTime on the worker
     * thread, which hops back to the UI thread.
     */
    private void showNoticePopup() {
        dismissNoticePopup();
        if (mNoticePopup == null) {
            mNoticePopup = EasyPopup.create()
                    .setContentView(mContext, R.layout.popupwindow_pay_notice)
                    .setWidth(DensityUtils.getScreenWH(mContext)[0] - DensityUtils.dp2px(mContext, 38f))
                    .setHeight(DensityUtils.dp2px(mContext, 80f))
                    .setFocusAndOutsideEnable(true)
                    .apply();
        }
        mNoticePopup.showAtAnchorView(mTvPayTitle, 2, 3, 0, 0);

        //倒计时关闭弹窗，在子线程Handler中延时处理
        if (mWorkHandler == null) {
            initHandlerThread();
        }
        // The context is cast to BaseMvpActivity to reach runOnUiThread, so the auto-close works
        // only when the dialog was created with such an activity.
        mWorkHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                ((BaseMvpActivity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissNoticePopup();
                    }
                });
            }
        }, delayTime);

        // Dismissal by any route clears pending worker tasks, so a delayed close left over from an
        // earlier showing cannot fire on a later one.
        mNoticePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                removeHandlerMessage();
            }
        });
    }

    //销毁财务费提示弹窗
    private void dismissNoticePopup() {
        // Does nothing when the popup was never built or is not showing.
        if (mNoticePopup != null && mNoticePopup.isShowing()) {
            mNoticePopup.dismiss();
        }
    }

    //打开支付宝SDK返回信息处理
    private Handler mHandler = new Handler() {
        // Created with the no-argument Handler constructor, so it runs on the looper of the thread
        // that built the dialog, receiving results posted from the Alipay thread.
        @Override
        public void handleMessage(Message msg) {
            hideLoadingDialog();
            @SuppressWarnings("unchecked")
            AlipayResultBean alipayResult = new AlipayResultBean((Map<String, String>) msg.obj);// 同步返回需要验证的信息
            // Only status 9000 reports success and 8000 reports nothing; every other status,
            // including 6001 and 6002, reports failure.
            String resultInfo = alipayResult.getResultStatus();
            if (TextUtils.equals(resultInfo, "9000")) {
                showPayResult(true);
            } else if (TextUtils.equals(resultInfo, "8000")) {
                //支付结果确认中，用户查询支付结果

            } else if (TextUtils.equals(resultInfo, "6001")) {
                //中途取消支付
                showPayResult(false);
            } else if (TextUtils.equals(resultInfo, "6002")) {
                //网络连接出错
                showPayResult(false);
            } else {
                // 支付失败
                showPayResult(false);
            }
        }
    };

    /**
     * Loading is held by a shared manager, started with this dialog's context.
     */
    public void showLoadingDialog() {
        LoadingManager.INSTANCE.startLoading(mContext);
    }

    public void hideLoadingDialog() {
        LoadingManager.INSTANCE.stopLoading();
    }

    //创建子线程
    private void initHandlerThread() {
        // Keeps an existing thread and handler. Called from initView, and again from
        // showNoticePopup after destroyHandlerThread has set both fields to null.
        if (handlerThread == null) {
            handlerThread = new HandlerThread("payment_dialog_thread");
        }
        handlerThread.start();

        if (mWorkHandler == null) {
            mWorkHandler = new Handler(handlerThread.getLooper());
        }

    }

    //移除Handler的所有消息
    private void removeHandlerMessage() {
        // Passing null removes every pending callback and message, which includes any scheduled
        // popup close.
        if (mWorkHandler != null) {
            //移除发消息
            mWorkHandler.removeCallbacksAndMessages(null);
        }
    }

    //销毁Handler子线程
    public void destroyHandlerThread() {

        // Clears pending tasks, quits the looper and sets both fields to null, so a later
        // initHandlerThread builds a fresh thread.
        if (mWorkHandler != null) {
            //移除发消息
            mWorkHandler.removeCallbacksAndMessages(null);
            mWorkHandler = null;
        }

        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }

    }

    /**
     * 退出时销毁业务类
     */
    @Override
    public void onDetachedFromWindow() {
        // First stops the network layer and clears its callbacks, then closes the popup and the
        // loading dialog, then stops the worker thread.
        super.onDetachedFromWindow();
        if (mPayHttpUtils != null) {
            mPayHttpUtils.interrupt();
            mPayHttpUtils.clearCallback();
        }
        dismissNoticePopup();
        hideLoadingDialog();
        destroyHandlerThread();
    }


    /**
     * Does nothing when no callback is set; reached only from mHandler.
     */
    private void showPayResult(boolean result) {
        if (mPayResultCallback != null) {
            if (result) {
                mPayResultCallback.onPaySuccess();
            } else {
                mPayResultCallback.onPayFailed();
            }
        }
    }

    /**
     * 设置支付回调接口
     */
    public void setPayCallback(PayResultCallback callback) {
        mPayResultCallback = callback;
    }

    /**
     * Each row is styled from its PayWayBean. WECHAT gets the WeChat icon, label and black text,
     * and any other way is drawn as Alipay. Only a selected row shows the highlight background and
     * the check image.
     */
    public static class PayAdapter extends BaseQuickAdapter<PayWayBean, BaseViewHolder> {

        public PayAdapter(int layoutResId, List<PayWayBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PayWayBean item) {

            if (TextUtils.equals("WECHAT", item.getPayWay())) {
                helper.setBackgroundResource(R.id.iv_pay_way, R.drawable.pay_wechat);
                helper.setText(R.id.tv_pay_way, getContext().getString(R.string.hhny_pay_wechat_pay));
                helper.setTextColor(R.id.tv_pay_way, getContext().getResources().getColor(R.color.common_black));
                if (item.isSelected()) {
                    helper.setBackgroundResource(R.id.ll_alipay, R.drawable.shape_4dp_color_wechat_bg);
                    helper.setBackgroundResource(R.id.iv_alipay_choose, R.drawable.pay_wechat_choose);
                    helper.setGone(R.id.iv_alipay_choose, false);
                } else {
                    // Background 0 clears a highlight a recycled row may still carry from an
                    // earlier selected item.
                    helper.setBackgroundResource(R.id.ll_alipay, 0);
                    helper.setGone(R.id.iv_alipay_choose, true);
                }
            } else {
                helper.setBackgroundResource(R.id.iv_pay_way, R.drawable.pay_alipay);
                helper.setText(R.id.tv_pay_way, getContext().getString(R.string.hhny_pay_alipay));
                helper.setTextColor(R.id.tv_pay_way, getContext().getResources().getColor(R.color.alipay_blue));
                if (item.isSelected()) {
                    helper.setBackgroundResource(R.id.ll_alipay, R.drawable.shape_4dp_color_alipay_bg);
                    helper.setBackgroundResource(R.id.iv_alipay_choose, R.drawable.pay_alipay_choose);
                    helper.setGone(R.id.iv_alipay_choose, false);
                } else {
                    helper.setBackgroundResource(R.id.ll_alipay, 0);
                    helper.setGone(R.id.iv_alipay_choose, true);
                }
            }
        }
    }

    /**
     * 支付回调接口
     */
    public interface PayResultCallback {
        /**
         * Fires when the server signature arrives, before the payment SDK is opened; onPaySuccess
         * and onPayFailed come only from Alipay results.
         */
        void onSignSuccess();

        void onPaySuccess();

        void onPayFailed();
    }

}
