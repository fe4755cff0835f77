/*
 * Shows the settings page for one charging pile: its name, avatar, owner badge, online state, a
 * device authentication switch, a top-display switch, account and car-identify entries and a
 * delete entry. The page is first drawn from the arguments, then refreshed on every onResume. When
 * the pile is connected over Bluetooth, the refresh reads settings over Bluetooth and then the
 * local database; otherwise it asks over HTTP and falls back to the database, then to the data
 * already held. Each successful refresh calls updateView and posts a HomePileDetailEvent carrying
 * this page's position. Switch changes go out over Bluetooth or as HTTP control requests, and
 * Bluetooth authentication results are written back to the local database on an IO thread. onPause
 * and onDestroy release the dialogs, callbacks and subscriptions set up here.
 */
package com.evrilin.chargehomeclient.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrilin.chargehomeclient.R;
import com.evrilin.chargehomeclient.activity.HomeAccountActivity;
import com.evrilin.chargehomeclient.activity.HomeCarIdentifyActivity;
import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.bean.event.HomeChargeIndexEvent;
import com.evrilin.chargehomeclient.bean.event.HomePileDeleteEvent;
import com.evrilin.chargehomeclient.bean.event.HomePileDetailEvent;
import com.evrilin.chargehomeclient.bean.request.HomePileControlRequest;
import com.evrilin.chargehomeclient.bean.response.HomePileInfoResponse;
import com.evrilin.chargehomeclient.ble.HomePileBleSettingUtils;
import com.evrilin.chargehomeclient.common.ConstantManager;
import com.evrilin.chargehomeclient.database.HomePileDatabase;
import com.evrilin.chargehomeclient.http.HomePileSettingHttpUtils;
import com.evrilin.chargehomeclient.manager.BluetoothManager;
import com.evrilin.chargehomeclient.manager.HomePileManager;
import com.evrilin.chargehomeclient.utils.FastClickUtils;
import com.evrilin.chargehomeclient.utils.HomePileTrackUtils;
import com.evrilin.chargehomeclient.utils.ThemeUtils;
import com.evrilin.chargehomeclient.view.SwitchButton;
import com.evrilin.common.config.Channel;
import com.evrilin.common.dialog.CommonSubmitDialog;
import com.evrilin.common.glide.GlideUtils;
import com.evrilin.common.manager.EvriLinApi;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.HHLog;
import com.normelio.basework.base.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 主页桩设置的fragment
 *
 * 获取桩的基本信息有两种方式：
 * 1.用蓝牙获取桩的基本信息
 * 2.用http获取桩的基本信息
 */
public class HomePileSettingFragment extends BaseFragment {

    /**
     * Pile data currently shown. It is replaced by whichever refresh path in initStart produces
     * data, and it is handed as "pile_info" to the account and car-identify screens.
     */
    private HomePileInfoResponse mHomePileInfoResponse;
    /**
     * Holder id taken from the argument data. It is the key for every Bluetooth connection check,
     * database lookup, control request, delete request and tracking call on this page.
     */
    private String mPileId;
    /**
     * Number of piles supplied by the caller. updateView shows the top-display switch row only
     * when this is above one: a count of 1 keeps the row hidden, and a count of 2 shows it.
     */
    private int mPileCount = 0;
    /**
     * This page's index in the pile list. It is sent in HomePileDetailEvent and
     * HomePileDeleteEvent so the receiver can tell which entry changed or was deleted.
     */
    private int position = 0;


    private TextView mTvTitle;  //桩名称
    private ImageView mIvHead;   //桩头像
    private ImageView mTvOwner; //归属人标识
    private ImageView mIvOnlineState;  //桩在线状态
    private TextView mTvOnlineState;  //桩在线状态描述
    private TextView mTvDeviceTitle;  //设备开关名称
    private SwitchButton mSwitchDevice;  //设备开关
    private TextView mTvHomePage;  //主页开关名称
    private SwitchButton mSwitchHomePage;  //主页开关
    private LinearLayout mRlControl;  //设备开关
    private RelativeLayout mDelRlControl;//底部删除
    private RelativeLayout mLlAmountManager;//账户管理界面
    private TextView mAccountManagerTv;   //为了变换颜色
    private LinearLayout mLLDeviceSwitch;
    private LinearLayout mLLPageSwitch;
    private View mLineView;//账户界面上的线
    private RelativeLayout mLlCarIdentify;  //车辆识别

    /**
     * Delete confirmation dialog. A new one is built each time the delete entry is clicked, and
     * the previous one is dismissed first.
     */
    private CommonSubmitDialog mDeleteDialog;

    /**
     * Confirmation dialog shown before the device switch is turned off. It is rebuilt on every
     * request and dismissed in destroyAll.
     */
    private CommonSubmitDialog mDeviceDialog;

    /**
     * Timestamp format for the setting update time written in updateAuthButton. SimpleDateFormat
     * is not thread-safe, so the IO-thread code locks on this instance while formatting.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Holds the database-write subscriptions created by updateAuthButton. destroyAll clears it,
     * which disposes any still pending when the page pauses or is destroyed.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * HTTP helper created lazily by whichever of doSwitchControl, the delete dialog or initStart
     * runs first, then shared by all three. Its requests are interrupted on pause and its
     * callbacks cleared on destroy.
     */
    private HomePileSettingHttpUtils mHomePileSettingHttpUtils;//http消息处理
    /**
     * Bluetooth helper created lazily when the pile is connected over Bluetooth. It is shared by
     * the switch handlers and initStart, and its callbacks are cleared in destroyAll and
     * onDestroy.
     */
    private HomePileBleSettingUtils mHomePileBleSettingUtils;//蓝牙消息处理

    @Override
    public int getContentView() {
        return R.layout.home_fragment_pile;
    }

    /**
     * Reads the pile data, pile count and list position from the arguments and binds all views. It
     * then draws the page once from the passed data, before onResume triggers a refresh.
     */
    @Override
    public void initView(View view) {
        //拿到传值的数据
        Bundle bundle = getArguments();
        if(bundle != null){
            // Same key that onClick uses when passing the data on to the account and car-identify
            // screens.
            mHomePileInfoResponse = (HomePileInfoResponse) bundle.getSerializable("pile_info");
            mPileId = mHomePileInfoResponse.getHolderId();
            mPileCount = (int) bundle.get("PILE_COUNT");
            // Position defaults to 0 when absent, so a missing value sends events for the first
            // list entry.
            position = bundle.getInt("PILE_POSITION");
        }

        mTvTitle = view.findViewById(R.id.tv_title);
        mIvHead = view.findViewById(R.id.iv_head);
        mTvOwner = view.findViewById(R.id.tv_owner);
        mIvOnlineState = view.findViewById(R.id.iv_online_state);
        mTvOnlineState = view.findViewById(R.id.tv_online_state);
        mTvDeviceTitle = view.findViewById(R.id.tv_device_title);
        mSwitchDevice = view.findViewById(R.id.view_switch_device);
        mTvHomePage = view.findViewById(R.id.tv_home_page);
        mSwitchHomePage = view.findViewById(R.id.view_switch_home_page);
        mLLDeviceSwitch = view.findViewById(R.id.ll_device_switch);
        mLLPageSwitch = view.findViewById(R.id.ll_page_switch);
        mRlControl = view.findViewById(R.id.rl_control);
        mDelRlControl = view.findViewById(R.id.rl_del_control);

        //账户管理相关
        mLlAmountManager = view.findViewById(R.id.ll_amount_manager);
        mAccountManagerTv = view.findViewById(R.id.tv_account_manager);
        mLlCarIdentify = view.findViewById(R.id.ll_car_identify);
        mLineView = view.findViewById(R.id.view_line);

        //数据逻辑处理
        updateView(mHomePileInfoResponse);
    }




    //主要业务处理在这里
    private void updateView(HomePileInfoResponse response) {

        // updateView is also reached from asynchronous refresh callbacks. Returning early when the
        // fragment is detached skips the getString and getContext calls below, which need an
        // attached activity.
        if (getActivity() == null) {
            return;
        }
        mTvTitle.setText(response.getHolderCustomName());
        // Avatar loaded as a circle from the image URL, using the SDK's application context rather
        // than the fragment's.
        GlideUtils.setCircleImage(EvriLinApi.buildSdk().getContext(), response.getImgUrl(), mIvHead);

        //是否为拥有者以及拥有者的人数安排页面的内容
        if (response.isOwner()) {
            //需要隐藏按钮时，隐藏车辆识别
            mLlCarIdentify.setVisibility(response.isHideButton() ? View.GONE : View.VISIBLE);

            // The divider follows the same hide rule as the car-identify entry, so no stray line
            // is left when that entry is gone.
            mLineView.setVisibility(response.isHideButton() ? View.GONE : View.VISIBLE);

            // For one build channel, the entry backgrounds depend on how many entries are shown.
            // With car identify visible, both entries get paired backgrounds and the account text
            // uses the app color. With the account entry alone, it gets a single-entry background
            // and white text.
            if (Channel.INSTANCE.current() == Channel.RADAR) {   //如果是雷达的话 为了变背景
                if (!response.isHideButton()) {
                    mLlCarIdentify.setBackground(getContext().getResources().getDrawable(R.drawable.home_charge_car_manage_bg));
                    mLlAmountManager.setBackground(getContext().getResources().getDrawable(R.drawable.home_charge_account_manage_bg));
                    mAccountManagerTv.setTextColor(getContext().getResources().getColor(R.color.hh_common_app_color));
                } else {
                    mLlAmountManager.setBackground(getContext().getResources().getDrawable(R.drawable.home_charge_account_manage_bg_single));
                    mAccountManagerTv.setTextColor(getContext().getResources().getColor(R.color.common_white));
                }
            }

            //拥有者的话显示归属人标识
            mTvOwner.setVisibility(View.VISIBLE);
            //拥有者的话 可以看认证开关
            mTvDeviceTitle.setVisibility(View.VISIBLE);
            // Only owners see the device authentication row.
            mLLDeviceSwitch.setVisibility(View.VISIBLE);

            //是拥有者的话 有显示开关
            mRlControl.setVisibility(View.VISIBLE);
            // Owners get the switch block and no delete row; the checked state mirrors the pile's
            // authentication flag.
            mDelRlControl.setVisibility(View.GONE);
            mSwitchDevice.setChecked(response.isAuthenticationOpen());
        } else {
            //不是拥有者的话 有删除
            mDelRlControl.setVisibility(View.VISIBLE);
            // Non-owners see only the delete row in place of the switch block.
            mRlControl.setVisibility(View.GONE);
        }

        //拥有桩数量
        if (mPileCount > 1) {
            // Shown only when the caller reported more than one pile; the switch reflects whether
            // this pile is displayed on top.
            mTvHomePage.setVisibility(View.VISIBLE);
            mLLPageSwitch.setVisibility(View.VISIBLE);
            mSwitchHomePage.setChecked(response.isDisplayTop());
        }

        // Network status is consulted only when there is no Bluetooth link.
        int networkStatus = response.getNetworkStatus();

        mIvOnlineState.setVisibility(View.VISIBLE);
        //根据蓝牙联网判断
        if (BluetoothManager.getInstance().isBluetoothConnected(response.getHolderId())) {
            // A Bluetooth connection takes precedence: the dot turns blue and the text reads
            // Bluetooth-connected whatever the network status is.
            mIvOnlineState.setBackgroundResource(R.drawable.home_shape_dot_blue_2);
            mTvOnlineState.setText(getString(R.string.home_charge_bluetooth_connect));
        } else {
            // Zero is treated as offline with a gray dot. Any other value counts as online: a
            // status of 2, for example, gives a green dot and the online text.
            if (networkStatus == 0) {
                mIvOnlineState.setBackgroundResource(R.drawable.home_shape_dot_gray);
                mTvOnlineState.setText(getString(R.string.home_charge_offline));
            } else {
                mIvOnlineState.setBackgroundResource(R.drawable.home_shape_dot_green);
                mTvOnlineState.setText(getString(R.string.home_charge_online));
            }
        }

    }


    //设备开关与主页开关的监听
    @Override
    public void setListener() {
        //设备开关关闭后 要提示
        mSwitchDevice.setOnSwitchButtonChangeListener(new SwitchButton.SwitchButtonChangeListener() {
            // Turning the device switch on acts at once. It goes over Bluetooth when the pile is
            // connected, and otherwise as an HTTP control request with command state 5.
            @Override
            public void OnOpenSwitch() {
                //打开设备认证开关
                if (BluetoothManager.getInstance().isBluetoothConnected(mPileId)) {  //连接蓝牙
                    // The Bluetooth helper is created on first use and then reused.
                    if(mHomePileBleSettingUtils == null){
                        mHomePileBleSettingUtils = new HomePileBleSettingUtils();
                    }
                    // The listener covers both open and close results, so it serves the same way
                    // as the one installed by the turn-off dialog.
                    mHomePileBleSettingUtils.setOnBleAuthControlImpl(new HomePileBleSettingUtils.OnBleAuthControlImpl() {
                        @Override
                        public void onAuthOpenResultImpl(HomeNormalResult normalResult) {
                            // When the result's data is true, the switch is set on and the local
                            // database row is updated; otherwise an error toast is shown.
                            if(normalResult.data){
                                mSwitchDevice.setChecked(true);
                                //更新数据库
                                updateAuthButton(true);

                            }else{
                                ToastManager.buildManager().showErrorToast("开启失败");
                            }

                        }

                        @Override
                        public void onAuthCloseResultImpl(HomeNormalResult normalResult) {
                            if(normalResult.data){
                                mSwitchDevice.setChecked(false);
                                //更新数据库
                                updateAuthButton(false);
                            }else{
                                ToastManager.buildManager().showErrorToast("关闭失败");
                            }
                        }
                    });
                    // true asks the pile to enable authentication over Bluetooth.
                    mHomePileBleSettingUtils.setPileAuthControl(mPileId,true);
                    // The on and off actions share one tracking code. The channel label and the
                    // boolean tell Bluetooth from network and on from off.
                    HomePileTrackUtils.trackerButtonPressByType("050201",mPileId,"bluetooth",true);
                } else {
                    // HTTP path: command state 5 is sent to turn on, while the turn-off
                    // confirmation in showDeviceDialog sends 6.
                    HomePileControlRequest request = new HomePileControlRequest();
                    request.setHolderId(mPileId);
                    request.setCommandState(5);
                    doSwitchControl(mSwitchDevice, request, true);
                    HomePileTrackUtils.trackerButtonPressByType("050201",mPileId,"network",true);
                }
            }

            // Turning the device switch off first needs confirmation in showDeviceDialog, and no
            // command is sent until the user confirms.
            @Override
            public void OnCloseSwitch() {
                showDeviceDialog();
            }
        });

        // The top-display switch always uses HTTP and needs no confirmation. It sends command
        // state 3 to turn on and 4 to turn off.
        mSwitchHomePage.setOnSwitchButtonChangeListener(new SwitchButton.SwitchButtonChangeListener() {
            @Override
            public void OnOpenSwitch() {
                HomePileControlRequest request = new HomePileControlRequest();
                request.setHolderId(mPileId);
                request.setCommandState(3);
                doSwitchControl(mSwitchHomePage, request, true);
            }

            @Override
            public void OnCloseSwitch() {
                HomePileControlRequest request = new HomePileControlRequest();
                request.setHolderId(mPileId);
                request.setCommandState(4);
                doSwitchControl(mSwitchHomePage, request, false);
            }
        });

        // The three entries share this fragment's onClick, which branches on the view id.
        mLlAmountManager.setOnClickListener(this);
        mLlCarIdentify.setOnClickListener(this);
        mDelRlControl.setOnClickListener(this);

    }

    /**
     * Shows loading, then sends the control request through the shared HTTP helper. The loading
     * indicator is hidden whatever the outcome. Success sets the given switch to isOpen and posts
     * HomeChargeIndexEvent(0). A false result shows the server message, and a null result shows a
     * network failure toast.
     */
    private void doSwitchControl(final SwitchButton view, HomePileControlRequest request, final boolean isOpen) {
        showLoadingDialog();
        if (mHomePileSettingHttpUtils == null) {
            mHomePileSettingHttpUtils = new HomePileSettingHttpUtils();
        }
        mHomePileSettingHttpUtils.setPileControl(request);
        mHomePileSettingHttpUtils.setHomePileControlImpl(new HomePileSettingHttpUtils.HomePileControlImpl() {
            @Override
            public void onPileControlResult(HomeNormalResult normalResult) {
                hideLoadingDialog();
                if (normalResult != null) {
                    if (normalResult.data) {
                        view.setChecked(isOpen);
                        // Posted only after a confirmed change, so other subscribers refresh only
                        // when the pile really changed.
                        EventBus.getDefault().post(new HomeChargeIndexEvent(0));
                    } else {
                        ToastManager.buildManager().showToast("请求错误：" + normalResult.msg, 1500);
                    }
                } else {
                    ToastManager.buildManager().showToast("网络请求失败", 1500);
                }
            }
        });
    }



    /**
     * Each branch first asks FastClickUtils whether the click should be ignored. If it should, the
     * branch records only the click-tracking call and returns without acting. The tracking call at
     * the end covers clicks that were handled.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_amount_manager) {     //账户管理
            if (FastClickUtils.check(mLlAmountManager)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            Intent intent = new Intent(getActivity(), HomeAccountActivity.class);
            // Passes the latest data, which may already have been replaced by a refresh in
            // initStart.
            intent.putExtra("pile_info",mHomePileInfoResponse);
            startActivity(intent);
            // Each entry has its own tracking code, with the pile id attached.
            HomePileTrackUtils.trackerButtonPressByType("050202",mPileId);
        } else if (v.getId() == R.id.ll_car_identify) {    //车辆识别
            if (FastClickUtils.check(mLlCarIdentify)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            Intent intent = new Intent(getActivity(), HomeCarIdentifyActivity.class);
            intent.putExtra("pile_info",mHomePileInfoResponse);
            startActivity(intent);
            HomePileTrackUtils.trackerButtonPressByType("050203",mPileId);
        } else if (v.getId() == R.id.rl_del_control) {   //删除按钮
            if (FastClickUtils.check(mLLDeviceSwitch)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Delete is offered only to non-owners, since updateView shows this row only for them.
            showDeleteDialog();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    //删除桩的dialog，成功后发送HomePileDeleteEvent
    private void showDeleteDialog() {
        // Dismisses any earlier delete dialog before a new one is created.
        dismissDeleteDialog();
        mDeleteDialog = new CommonSubmitDialog(getContext());
        mDeleteDialog.setDialogTitle(getString(R.string.home_pile_delete_pile));
        mDeleteDialog.setDialogMessage(getString(R.string.home_pile_delete_pile_tips));
        mDeleteDialog.setCancelButtonText(getString(R.string.home_close_later));
        mDeleteDialog.setSureButtonText(getString(R.string.home_delete_sure));
        // The two theme checks are independent; if both held, the second theme would be applied
        // last.
        if(ThemeUtils.getInstance().isNormelioVersion()){
            mDeleteDialog.setNormelioTheme();
        }
        if(ThemeUtils.getInstance().isRadarVersion()){
            mDeleteDialog.setRadarTheme();
        }
        //取消的监听  消失就好
        mDeleteDialog.setOnCancelClickListener(new CommonSubmitDialog.OnCancelClickListener() {
            @Override
            public void onCancel() {
                // Cancel only closes the dialog, and nothing is sent.
                mDeleteDialog.dismiss();
            }
        });

        //确定的监听  请求删除，成功之后通知桩列表
        mDeleteDialog.setOnSureClickListener(new CommonSubmitDialog.OnSureClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog closes before the request, so the outcome is reported only through
                // the toasts in the callback.
                mDeleteDialog.dismiss();

                //请求删除接口
                if(mHomePileSettingHttpUtils == null){
                    mHomePileSettingHttpUtils = new HomePileSettingHttpUtils();
                }
                // The delete callback is registered on the shared helper before the request is
                // issued below.
                mHomePileSettingHttpUtils.setHomePileDeleteImpl(new HomePileSettingHttpUtils.HomePileDeleteImpl() {
                    @Override
                    public void onPileDeleteResult(HomeNormalResult homeNormalResult) {
                        if(homeNormalResult != null){
                            if(homeNormalResult.data){
                                ToastManager.buildManager().showSuccessToast(getString(R.string.home_common_delete_success));
                                // Success posts this page's position so the list side knows which
                                // pile was removed.
                                EventBus.getDefault().post(new HomePileDeleteEvent(position));
                            }else{
                                ToastManager.buildManager().showErrorToast(getString(R.string.home_common_delete_failed));
                            }
                        }else{
                            // A null result is reported the same way as a refused delete.
                            ToastManager.buildManager().showErrorToast(getString(R.string.home_common_delete_failed));
                        }
                    }
                });
                // Only the holder id is sent with the delete request.
                mHomePileSettingHttpUtils.delPileInfo(mHomePileInfoResponse.getHolderId());  //只传持有者的id
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mDeleteDialog.show();
    }

    /**
     * 关闭删除桩的dialog
     */
    private void dismissDeleteDialog() {
        // Dismisses whatever delete dialog was last built. It is called before a new one is
        // created and again on destroy.
        if (mDeleteDialog != null) {
            mDeleteDialog.dismiss();
        }
    }

    //关闭设备开关的dialog
    private void showDeviceDialog() {
        // Replaces any device dialog still showing, so only one confirmation is ever open.
        dismissDeviceDialog();
        mDeviceDialog = new CommonSubmitDialog(getContext());
        mDeviceDialog.setDialogTitle(getString(R.string.home_pile_device_dialog_title));
        mDeviceDialog.setDialogMessage(getString(R.string.home_pile_device_dialog_content));
        mDeviceDialog.setCancelButtonText(getString(R.string.home_close_later));
        mDeviceDialog.setSureButtonText(getString(R.string.home_close_sure));
        // The cancel text is recolored gray for this dialog only.
        mDeviceDialog.setCancelButtonTextColor(getResources().getColor(R.color.common_text_color_99));
        if(ThemeUtils.getInstance().isNormelioVersion()){
            mDeviceDialog.setNormelioTheme();
        }
        if(ThemeUtils.getInstance().isRadarVersion()){
            mDeviceDialog.setRadarTheme();
        }
        //取消关闭 不修改桩的状态
        mDeviceDialog.setOnCancelClickListener(new CommonSubmitDialog.OnCancelClickListener() {
            @Override
            public void onCancel() {
                // Cancel sends no command. It dismisses the dialog, logs the switch's checked
                // state and reapplies that same state to the switch.
                mDeviceDialog.dismiss();
                HHLog.d("onCancel: " + mSwitchDevice.isChecked());
                mSwitchDevice.setChecked(mSwitchDevice.isChecked());
            }
        });
        //确定后 通过蓝牙或http关闭设备开关
        mDeviceDialog.setOnSureClickListener(new CommonSubmitDialog.OnSureClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming mirrors the turn-on path, but passes false over Bluetooth or command
                // state 6 over HTTP.
                mDeviceDialog.dismiss();
                if (BluetoothManager.getInstance().isBluetoothConnected(mPileId)) {  //连接蓝牙
                    if(mHomePileBleSettingUtils == null){
                        mHomePileBleSettingUtils = new HomePileBleSettingUtils();
                    }
                    // Installs the same open/close result handling as the turn-on path, so a late
                    // result from either direction is still applied.
                    mHomePileBleSettingUtils.setOnBleAuthControlImpl(new HomePileBleSettingUtils.OnBleAuthControlImpl() {
                        @Override
                        public void onAuthOpenResultImpl(HomeNormalResult normalResult) {
                            if(normalResult.data){
                                mSwitchDevice.setChecked(true);
                                //更新数据库
                                updateAuthButton(true);

                            }else{
                                ToastManager.buildManager().showErrorToast("开启失败");
                            }
                        }

                        @Override
                        public void onAuthCloseResultImpl(HomeNormalResult normalResult) {
                            if(normalResult.data){
                                mSwitchDevice.setChecked(false);
                                //更新数据库
                                updateAuthButton(false);
                            }else{
                                ToastManager.buildManager().showErrorToast("关闭失败");
                            }
                        }
                    });
                    // false asks the pile to disable authentication over Bluetooth.
                    mHomePileBleSettingUtils.setPileAuthControl(mPileId,false);
                    HomePileTrackUtils.trackerButtonPressByType("050201",mPileId,"bluetooth",false);
                } else {
                    HomePileControlRequest request = new HomePileControlRequest();
                    request.setHolderId(mPileId);
                    request.setCommandState(6);
                    doSwitchControl(mSwitchDevice, request, false);
                    HomePileTrackUtils.trackerButtonPressByType("050201",mPileId,"network",false);
                }
                // The tracking call is made after either channel's request has been sent.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mDeviceDialog.show();
    }

    private void dismissDeviceDialog() {
        // Dismisses only when the dialog is actually showing.
        if (mDeviceDialog != null && mDeviceDialog.isShowing()) {
            mDeviceDialog.dismiss();
        }
    }

    /**
     * Each time the page becomes visible, its data is fetched again. This pairs with onPause,
     * whose destroyAll releases the callbacks and requests started here.
     */
    @Override
    public void onResume() {
        super.onResume();
        HHLog.d("桩变得可见时，onResume:id=" + mPileId);
        initStart();
    }

    //更新数据库中的认证开关状态
    private void updateAuthButton(final boolean settingOpen) {
        //判断这个桩是否存在
        compositeDisposable.add(Observable.create(new ObservableOnSubscribe<String>() {
            // Runs on an IO thread. It reads this pile's row for the current URL state and user,
            // and writes only when the row exists and Bluetooth is still connected. The write
            // stores the new authentication flag, the charge-button and network values from the
            // Bluetooth manager, a fresh update time and a need-sync flag.
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                HomePileInfoResponse response = HomePileDatabase.getInstance(getContext()).getHomePileDao().queryHomePileInfoById(mPileId,
                        ConstantManager.CURRENT_URL_STATE, HomePileManager.buildSdk().getUserId());


                // The Bluetooth link is checked again here because the write runs later on another
                // thread.
                if (response != null && BluetoothManager.getInstance().isBluetoothConnected(mPileId)) {  //连接蓝牙
                    response.setAuthenticationOpen(settingOpen);
                    response.setButtonOpen(BluetoothManager.getInstance().isCurPileChargeButtonEnable());

                    if (BluetoothManager.getInstance().isBluetoothConnected(mPileId)) {  //连接蓝牙
                        response.setNetworkStatus(BluetoothManager.getInstance().getCurPileNetwork());
                    }

                    // Locked because the shared formatter may be used by more than one IO task at
                    // a time.
                    synchronized (simpleDateFormat) {
                        response.setSettingUpdateTime(simpleDateFormat.format(new Date()));
                    }
                    // The need-sync flag is set on every write made from this path.
                    response.setSettingNeedSync(true);
                    // This write changes only the local copy.
                    HomePileDatabase.getInstance(getContext()).getHomePileDao().updateHomePile(response);
                }

                // The subscriber ignores the emitted value; emitting and completing just end the
                // chain.
                emitter.onNext("");
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors such as a failed database read or write are only logged, and the
                        // UI is not changed.
                        HHLog.e("updateAuthButton: " + throwable.toString());
                    }
                }));
    }

    //依赖onResume
    private void initStart() {//获取界面的展示的内容

        // Bluetooth path. It asks the pile for its settings, and when the callback fires it
        // rebuilds the page from the local database row overlaid with live Bluetooth values.
        if (BluetoothManager.getInstance().isBluetoothConnected(mPileId)) {  //连接蓝牙
            if(mHomePileBleSettingUtils == null) {
                mHomePileBleSettingUtils = new HomePileBleSettingUtils();
            }
            // The result's data is not inspected. When no database row is found, neither the page
            // nor the list is updated.
            mHomePileBleSettingUtils.setOnPileSettingImpl(new HomePileBleSettingUtils.OnPileSettingImpl() {
                @Override
                public void onPileSettingResult(HomeNormalResult normalResult) {
                    // The row is looked up by pile id, current URL state and user id, the same key
                    // used by updateAuthButton.
                    HomePileInfoResponse response = HomePileDatabase.getInstance(getContext()).getHomePileDao().queryHomePileInfoById(mPileId,
                            ConstantManager.CURRENT_URL_STATE, HomePileManager.buildSdk().getUserId());
                    if(response != null){
                        mHomePileInfoResponse = response;
                        //蓝牙设置界面：开关界面及网络状态
                        if (BluetoothManager.getInstance().isBluetoothConnected(mPileId)) {  //连接蓝牙
                            mHomePileInfoResponse.setAuthenticationOpen(BluetoothManager.getInstance().isCurPileAuthEnable());
                            mHomePileInfoResponse.setButtonOpen(BluetoothManager.getInstance().isCurPileChargeButtonEnable());
                            mHomePileInfoResponse.setNetworkStatus(BluetoothManager.getInstance().getCurPileNetwork());
                        }
                        updateView(mHomePileInfoResponse);

                        //更新数据传输到桩列表
                        HomePileDetailEvent event = new HomePileDetailEvent();
                        // The event carries the refreshed data and this page's position so the
                        // pile list can update its matching entry.
                        event.setTag(0);
                        event.setPosition(position);
                        event.setResponse(mHomePileInfoResponse);
                        EventBus.getDefault().post(event);
                    }
                }
            });
            // The request is issued after the callback has been installed.
            mHomePileBleSettingUtils.getPileSettingInfo(mPileId);
        } else {
            // HTTP path with two fallbacks. It uses server data first, then the local database
            // row, then the data already held. Every branch that redraws the page also posts the
            // detail event.
            if (mHomePileSettingHttpUtils == null) {
                mHomePileSettingHttpUtils = new HomePileSettingHttpUtils();
            }
            mHomePileSettingHttpUtils.getPileInfo(String.valueOf(mPileId));
            mHomePileSettingHttpUtils.setHomePileInfoImpl(new HomePileSettingHttpUtils.HomePileInfoImpl() {
                @Override
                public void onPileInfo(HomePileInfoResponse homePileInfoResponse) {
                    //返回的数据为空时 数据从本地拿
                    if (homePileInfoResponse != null) {
                        // Server data replaces the held data as it is and is not merged with
                        // Bluetooth values.
                        mHomePileInfoResponse = homePileInfoResponse;
                        updateView(mHomePileInfoResponse);

                        HomePileDetailEvent event = new HomePileDetailEvent();
                        event.setTag(0);
                        event.setPosition(position);
                        event.setResponse(mHomePileInfoResponse);
                        EventBus.getDefault().post(event);
                    } else {
                        // With no server data, the stored row is used instead.
                        HomePileInfoResponse response = HomePileDatabase.getInstance(getContext()).getHomePileDao().queryHomePileInfoById(mPileId,
                                ConstantManager.CURRENT_URL_STATE, HomePileManager.buildSdk().getUserId());
                        if (response != null) {   //查询本地数据库 是否有数据，有的话 就显示
                            // If a Bluetooth link exists when the callback runs, live values
                            // overlay the stored row. This overlay also sets the quick-charge
                            // flag, which the Bluetooth path above leaves untouched.
                            if (BluetoothManager.getInstance().isBluetoothConnected(mPileId)) {  //连接蓝牙
                                response.setNetworkStatus(BluetoothManager.getInstance().getCurPileNetwork());
                                response.setAuthenticationOpen(BluetoothManager.getInstance().isCurPileAuthEnable());
                                response.setButtonOpen(BluetoothManager.getInstance().isCurPileChargeButtonEnable());
                                response.setPlugChargeOpen(BluetoothManager.getInstance().isCurPileQuickChargeEnable());
                            }
                            mHomePileInfoResponse = response;
                            updateView(mHomePileInfoResponse);//数据库的数据更新到界面

                            HomePileDetailEvent event = new HomePileDetailEvent();
                            event.setTag(0);
                            event.setPosition(position);
                            event.setResponse(mHomePileInfoResponse);
                            EventBus.getDefault().post(event);

                        } else {   //本地数据库没有数据 就用现有的数据
                            // If there is no server data, no stored row and no held data, the page
                            // is neither redrawn nor reported.
                            if (mHomePileInfoResponse != null) {
                                updateView(mHomePileInfoResponse);

                                HomePileDetailEvent event = new HomePileDetailEvent();
                                event.setTag(0);
                                event.setPosition(position);
                                event.setResponse(mHomePileInfoResponse);
                                EventBus.getDefault().post(event);
                            }
                        }
                    }
                }
            });


        }

    }

    //依赖onPause
    private void destroyAll() {
        // Called on pause and again on destroy. It closes the device dialog, interrupts the shared
        // HTTP helper, disposes pending database writes and clears the Bluetooth callbacks set up
        // on this page.
        dismissDeviceDialog();
        if (mHomePileSettingHttpUtils != null) {
            mHomePileSettingHttpUtils.interrupt();
        }

        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        if (mHomePileBleSettingUtils != null) {
            mHomePileBleSettingUtils.clearCallback();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        HHLog.d("桩变为不可见时，onPause:id=" + mPileId);
        // Releasing here means a refresh restarted in onResume is the only one still delivering
        // results.
        destroyAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Repeats the pause cleanup and also closes the delete dialog. It clears the HTTP helper's
        // callbacks, which onPause only interrupts.
        destroyAll();
        dismissDeleteDialog();
        if (mHomePileBleSettingUtils != null) {
            mHomePileBleSettingUtils.clearCallback();
        }

        if(mHomePileSettingHttpUtils != null){
            mHomePileSettingHttpUtils.clearCallback();
        }
    }

    @Override
    public void loadData() {

    }

    public void destroyFragment() {

    }
}
