/*
 * Shows the vehicles (VIN codes) bound to one home charging pile and lets the user add, rename,
 * delete and activate them, and turn the pile's charge-button and quick (plug) charge switches on
 * or off. Almost every action first checks whether BluetoothManager reports a Bluetooth link to
 * this pile's holder id. With a link, it calls the presenter's Ble methods and records the result
 * in the local database DAOs with need-sync flags. Without one, it calls the presenter's network
 * methods and trusts the server reply. Presenter callbacks refill mVinList and call initVinAdapter
 * to redraw. The fields isAddVin, isQuickButtonClick, updateVinPosition, currentVinCode and
 * currentVinName tell a later callback which pending action it answers, so they must be set before
 * the presenter call. Background database work runs on RxJava's io scheduler and is held in one
 * CompositeDisposable that onDestroy disposes.
 */
package com.evrilin.chargehomeclient.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evrilin.chargehomeclient.R;
import com.evrilin.chargehomeclient.adapter.HomeCarIdentifyAdapter;
import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.bean.request.HomeAddVinRequest;
import com.evrilin.chargehomeclient.bean.request.HomePileControlRequest;
import com.evrilin.chargehomeclient.bean.request.HomeUpdateVinNameRequest;
import com.evrilin.chargehomeclient.bean.response.HomeCarIdentifyVinResponse;
import com.evrilin.chargehomeclient.bean.response.HomeChargeStateResponse;
import com.evrilin.chargehomeclient.bean.response.HomePileInfoResponse;
import com.evrilin.chargehomeclient.bean.response.HomeVinListSyncResponse;
import com.evrilin.chargehomeclient.common.ConstantManager;
import com.evrilin.chargehomeclient.contract.HomeCarIdentifyContract;
import com.evrilin.chargehomeclient.database.HomeCarDao;
import com.evrilin.chargehomeclient.database.HomePileDatabase;
import com.evrilin.chargehomeclient.database.HomePileInfoDao;
import com.evrilin.chargehomeclient.http.HomePileApi;
import com.evrilin.chargehomeclient.manager.BluetoothManager;
import com.evrilin.chargehomeclient.manager.ClientManager;
import com.evrilin.chargehomeclient.manager.HomePileManager;
import com.evrilin.chargehomeclient.presenter.HomeCarIdentifyPresenter;
import com.evrilin.chargehomeclient.utils.HomePileTrackUtils;
import com.evrilin.chargehomeclient.utils.PhoneUtils;
import com.evrilin.chargehomeclient.utils.StringUtils;
import com.evrilin.chargehomeclient.utils.ThemeUtils;
import com.evrilin.chargehomeclient.view.SwitchButton;
import com.evrilin.common.config.Channel;
import com.evrilin.common.dialog.CommonInputDialog;
import com.evrilin.common.dialog.CommonSubmitDialog;
import com.evrilin.common.easypopup.EasyPopup;
import com.evrilin.common.glide.GlideUtils;
import com.evrilin.common.manager.EvriLinApi;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.DensityUtils;
import com.evrilin.common.utils.HHLog;
import com.evrilin.common.utils.ToastUtils;
import com.evrilin.common.view.EmptyResultView;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.library.energyhttp.core.Callback;
import com.evrilin.library.energyhttp.core.FailureResult;
import com.evrilin.library.energyhttp.core.IFailure;
import com.evrilin.library.energyhttp.core.SuccessResult;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.normelio.basework.base.BaseMvpActivity;
import com.normelio.basework.utils.TitleBarManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 家充充电设备车辆标识
 */
public class HomeCarIdentifyActivity extends BaseMvpActivity<HomeCarIdentifyPresenter> implements
        HomeCarIdentifyContract.View, View.OnClickListener {

    /**
     * Pile this screen works on, read from the "pile_info" intent extra in initData. Its holder id
     * keys every request and database query. Its switch flags are edited in place by
     * onPileControlOpenData, and getButtonData replaces the whole object with the server copy.
     */
    private HomePileInfoResponse mHomePileInfoResponse;
    private RecyclerView mRvCarIdentify;
    private TextView mTvTitle;
    private ImageView mIvHead;
    private ImageView mTvOwner;
    private TitleBarManager titleBarManager;
    /**
     * Arrow image inside the add-VIN dialog. It is shown only when more than one bound VIN exists.
     * It is rotated 180 while the bound-VIN popup is closed and 0 while the popup is open.
     */
    private ImageView mIvOneImage;
    /**
     * Drop-down of bound VIN codes. It is built once on first use and then reused, so its adapter
     * keeps the list it was given at creation.
     */
    private EasyPopup mVinListPopup;

    /**
     * Rows shown by the adapter. Callbacks clear and refill this same list instance rather than
     * replacing it. updateVinPosition indexes into it, and its size decides both the empty view
     * and the add limit.
     */
    private List<HomeCarIdentifyVinResponse> mVinList = new ArrayList<>();
    private HomeCarIdentifyAdapter mHomeCarIdentifyAdapter;
    private CommonInputDialog mHomeAddVinDialog;
    /**
     * Formats the local time for the update, create and active time fields written to the local
     * database, with the hour in 24-hour form.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    //添加车辆结果弹框
    private CommonSubmitDialog mAddVinResultDialog;
    //更新车辆名称弹框
    private CommonInputDialog mUpdateCarNameDialog;
    /**
     * Set to true before a status check that starts an add and to false before one that starts a
     * delete. The status callbacks read it to choose between the add dialog and the delete dialog,
     * and showPileErrorDialog reads it to choose its message.
     */
    private boolean isAddVin = false;
    private CommonSubmitDialog mPileErrorDialog;
    private EasyPopup mMenuPopup;
    /**
     * Index in mVinList of the row being renamed, deleted or activated. onUpdateVinName,
     * onDeleteVin, onBleDelVin and the status callbacks read it. onPileVinListData resets it to 0
     * after a server reload.
     */
    private int updateVinPosition = 0;
    //删除车辆
    private CommonSubmitDialog mDeleteVINDialog;
    private EmptyResultView mViewEmpty;
    private SwitchButton mSwitchOpen;
    private SwitchButton mQuickSwitchOpen;
    /**
     * VIN of the vehicle being added, deleted or activated, stored in upper case by the add
     * dialog. The background callbacks use it as the key for local database reads and deletes, so
     * it must be assigned before the matching presenter call.
     */
    private String currentVinCode = "";
    /**
     * Name chosen in the add dialog. onBleAddVin writes it into the local record, and the retry
     * path of showAddVinResultDialog resends it.
     */
    private String currentVinName = "";
    /**
     * Holds every background database job and timer started here. Disposing it in onDestroy stops
     * them from reaching a finished activity.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Pending 32-second timeout of the latest Bluetooth add. It is kept so that a new add or the
     * arrival of onBleAddVin can remove it from the container before it fires.
     */
    private Disposable mAddVinTimeout;
    private CommonSubmitDialog mActiveVinDialog;
    private CommonSubmitDialog mHistoryErrorDialog;
    private CommonSubmitDialog mQuickDialog;
    private CommonSubmitDialog mOpenButtonDialog;
    private CommonSubmitDialog mCloseButtonDialog;
    /**
     * VIN codes returned by presenter.getBindVinCodeList. The add dialog prefills the single code,
     * or offers a drop-down when there are several.
     */
    private List<String> boundVinCodeList = new ArrayList<>();
    // 快捷按钮操作
    private boolean isQuickButtonClick = false;
    //蓝牙连接监听
    private BleConnectStatusListener bleConnectListener = new BleConnectStatusListener() {

        // Called for the MAC registered in onResume, and unregistered in onPause so it fires only
        // while the screen is in front.
        @Override
        public void onConnectStatusChanged(String mac, int status) {
            HHLog.i("onConnectStatusChanged: " + status);
            // Status value 16 is only logged as connected. Any other status clears
            // BluetoothManager's connected, network and notify state and marks
            // ConstantManager.CURRENT_DEVICE as not found and not connected.
            if (status == 16) {
                HHLog.d("is Connect ");
            } else {
                BluetoothManager.getInstance().setBluetoothConnected(false);
                BluetoothManager.getInstance().setCurPileNetwork(0);
                BluetoothManager.getInstance().setNotify(false);
                if (ConstantManager.CURRENT_DEVICE != null) {
                    ConstantManager.CURRENT_DEVICE.setFounded(false);
                    ConstantManager.CURRENT_DEVICE.setConnected(false);
                }
            }
        }
    };
    /**
     * Number appended to the default car name. The add dialog recomputes it from the existing
     * names, and it keeps its last value between dialogs when no name matches.
     */
    private int nameCount;

    @Override
    public int getContentView() {
        return R.layout.home_activity_car_identify;
    }

    @Override
    public void initTitleBar() {
        // Kept in a field because initStatusBar and initVinAdapter use it later, to set the bar's
        // background and to swap the right-text listener and colour.
        titleBarManager = getTitleBar();
        ThemeUtils.getInstance().changeTitleBar(titleBarManager, this);
        titleBarManager.setLeftImageListening(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        titleBarManager.setTitleText(getString(R.string.home_pile_car_identify));
        // The right-hand text is the add-vehicle entry. initVinAdapter decides whether tapping it
        // starts an add or shows the limit message.
        titleBarManager.setRightText(getString(R.string.home_car_identify_add_bind));
        titleBarManager.setTitleBold();
    }

    @Override
    public void initStatusBar() {
        // Reads titleBarManager in the else branch, so it depends on initTitleBar having run
        // first.
        if (!ThemeUtils.getInstance().isNormelioVersion()) {
            super.initStatusBar();
        }
        if (!ThemeUtils.getInstance().isRadarVersion()) {
            setTransparent();
            setStatusBarColor(R.color.hh_common_bg_color);
        } else {
            titleBarManager.seTitleBarBgColor(getResources().getColor(R.color.hh_common_color_white));
        }
    }

    @Override
    public void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        mIvHead = findViewById(R.id.iv_head);
        mTvOwner = findViewById(R.id.tv_owner);
        mSwitchOpen = findViewById(R.id.view_switch_open);
        mQuickSwitchOpen = findViewById(R.id.view_quick_switch_open);
        LinearLayout switchQuickLayout = findViewById(R.id.ll_identify_quick_switch);
        mViewEmpty = findViewById(R.id.view_empty);
        mRvCarIdentify = findViewById(R.id.rv_car_identify);
        // Pushes the empty-result view down from the top of its parent; the value 107 goes to
        // EmptyResultView unchanged.
        mViewEmpty.setMarginTop(107);
    }

    @Override
    public void initData() {
        // The extra is required: every following step reads getHolderId from this object.
        mHomePileInfoResponse = (HomePileInfoResponse) getIntent().getSerializableExtra("pile_info");
        // mVinList is still empty at this point, so this call shows the empty view and installs
        // the add listener on the title bar before any data arrives.
        initVinAdapter();
        // With a Bluetooth link, the switch states come from the values BluetoothManager holds for
        // the pile, replacing whatever the intent extra carried.
        if (BluetoothManager.getInstance().isBluetoothConnected(mHomePileInfoResponse.getHolderId())) {
            mHomePileInfoResponse.setPlugChargeOpen(BluetoothManager.getInstance().isCurPileQuickChargeEnable());
            mHomePileInfoResponse.setButtonOpen(BluetoothManager.getInstance().isCurPileChargeButtonEnable());
        }
        updateView(mHomePileInfoResponse);
        setListener();
        // The answer arrives in onBindVinCodeList and feeds the add dialog. The vehicle list
        // itself is loaded through loadData.
        presenter.getBindVinCodeList(mHomePileInfoResponse.getHolderId());
    }

    /**
     * Fills the header and both switches from the given pile. A null argument leaves the views
     * unchanged.
     */
    public void updateView(HomePileInfoResponse infoResponse) {
        if (infoResponse != null) {
            mTvTitle.setText(infoResponse.getHolderCustomName());
            GlideUtils.setCircleImage(EvriLinApi.buildSdk().getContext(), infoResponse.getImgUrl(), mIvHead, R.drawable.common_load_error_circle);
            if (infoResponse.isOwner()) {
                mTvOwner.setVisibility(View.VISIBLE);
            } else {
                mTvOwner.setVisibility(View.GONE);
            }
            // Calling setChecked here keeps the switches matched to the pile object after each
            // command result or refresh.
            mSwitchOpen.setChecked(infoResponse.isButtonOpen());
            mQuickSwitchOpen.setChecked(infoResponse.isPlugChargeOpen());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //注册蓝牙连接监听
        if (!TextUtils.isEmpty(BluetoothManager.getInstance().getCurrentMac())) {
            // Registers only when BluetoothManager knows a current MAC. onPause unregisters with
            // the same lookup.
            ClientManager.getClient().registerConnectStatusListener(BluetoothManager.getInstance().getCurrentMac(), bleConnectListener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(BluetoothManager.getInstance().getCurrentMac())) {
            ClientManager.getClient().unregisterConnectStatusListener(BluetoothManager.getInstance().getCurrentMac(), bleConnectListener);
        }
    }

    public void setListener() {
        // The empty view's button starts an add in the same way as the title-bar add entry. It
        // first checks the pile status (type 1), and the reply opens either the add dialog or the
        // pile error dialog. Only the network path shows a loading dialog here.
        mViewEmpty.setOnSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isAddVin = true;
                if (BluetoothManager.getInstance().isBluetoothConnected(mHomePileInfoResponse.getHolderId())) {
                    presenter.getPileBleStatus(1);
                    HomePileTrackUtils.trackerButtonPressByType("050402", mHomePileInfoResponse.getHolderId(), "bluetooth");
                } else {
                    showLoadingDialog();
                    presenter.getPileStatus(mHomePileInfoResponse.getHolderId(), 1);
                    HomePileTrackUtils.trackerButtonPressByType("050402", mHomePileInfoResponse.getHolderId(), "network");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mSwitchOpen.setOnSwitchButtonChangeListener(new SwitchButton.SwitchButtonChangeListener() {
            @Override
            public void OnOpenSwitch() {
                // Cleared so that onPileControlOpenData updates the button flag and not the
                // quick-charge flag.
                isQuickButtonClick = false;
                showOpenButtonDialog();
            }

            @Override
            public void OnCloseSwitch() {
                isQuickButtonClick = false;
                showCloseButtonDialog();
            }
        });
        mQuickSwitchOpen.setOnSwitchButtonChangeListener(new SwitchButton.SwitchButtonChangeListener() {
            @Override
            public void OnOpenSwitch() {
                // Set before any command so that onPileControlOpenData toggles the quick-charge
                // flag.
                isQuickButtonClick = true;
                // With no vehicle bound, turning quick charge on sends no command. Instead a
                // prompt offers to add a vehicle.
                if (mVinList.isEmpty()) {
                    showQuickDialog();
                } else {
                    showLoadingDialog("车辆通讯验证中");
                    if (BluetoothManager.getInstance().isBluetoothConnected(mHomePileInfoResponse.getHolderId())) {
                        presenter.setPileBleQuickButtonOpen(true);
                    } else {
                        HomePileControlRequest request = new HomePileControlRequest();
                        request.setHolderId(mHomePileInfoResponse.getHolderId());
                        // Over the network, quick charge on is sent as command state 12 and off as
                        // 13. The charge button uses 10 for on and 11 for off.
                        request.setCommandState(12);
                        presenter.setPileOpenData(request);
                    }
                }
            }

            @Override
            public void OnCloseSwitch() {
                isQuickButtonClick = true;
                showLoadingDialog("车辆通讯验证中");
                if (BluetoothManager.getInstance().isBluetoothConnected(mHomePileInfoResponse.getHolderId())) {
                    presenter.setPileBleQuickButtonOpen(false);
                } else {
                    HomePileControlRequest request = new HomePileControlRequest();
                    request.setHolderId(mHomePileInfoResponse.getHolderId());
                    request.setCommandState(13);
                    presenter.setPileOpenData(request);
                }
            }
        });
    }

    // 快捷启动弹框
    private void showQuickDialog() {
        // Each call builds a fresh dialog, after dismissing the one already showing, so only one
        // copy is ever on screen.
        dismissQuickDialog();
        mQuickDialog = new CommonSubmitDialog(this);
        if (ThemeUtils.getInstance().isNormelioVersion()) {
            mQuickDialog.setNormelioTheme();
        }
        mQuickDialog.setDialogTitle(getString(R.string.home_car_open_quick_button_title));
        mQuickDialog.setDialogMessage(getString(R.string.home_car_open_quick_button_tips));
        mQuickDialog.setCancelButtonText(getString(R.string.home_common_cancel));
        mQuickDialog.setSureButtonText(getString(R.string.home_car_open_quick_button_confirm));
        mQuickDialog.setOnCancelClickListener(new CommonSubmitDialog.OnCancelClickListener() {
            @Override
            public void onCancel() {
                mQuickDialog.dismiss();
            }
        });
        mQuickDialog.setOnSureClickListener(new CommonSubmitDialog.OnSureClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the flow as an add so the status reply opens the add dialog. This path
                // always checks status over the network, even when Bluetooth is linked.
                isAddVin = true;
                mQuickDialog.dismiss();
                presenter.getPileStatus(mHomePileInfoResponse.getHolderId(), 1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mQuickDialog.show();
    }

    private void dismissQuickDialog() {
        if (mQuickDialog != null && mQuickDialog.isShowing()) {
            mQuickDialog.dismiss();
        }
    }

    // 常规启动弹框
    private void showOpenButtonDialog() {
        dismissOpenButtonDialog();
        mOpenButtonDialog = new CommonSubmitDialog(this);
        if (ThemeUtils.getInstance().isNormelioVersion()) {
            mOpenButtonDialog.setNormelioTheme();
        }
        mOpenButtonDialog.setDialogTitle(getString(R.string.home_car_open_button_title));
        mOpenButtonDialog.setDialogMessage(getString(R.string.home_car_open_button_tips));
        // Lets the long tip text wrap onto several lines, each at most 17 ems wide.
        TextView tvRideTips = mOpenButtonDialog.findViewById(R.id.confirm_content);
        if (tvRideTips != null) {
            tvRideTips.setSingleLine(false);
            tvRideTips.setMaxEms(17);
        }
        mOpenButtonDialog.setCancelButtonText(getString(R.string.home_close_later));
        mOpenButtonDialog.setSureButtonText(getString(R.string.home_open_sure));
        mOpenButtonDialog.setOnCancelClickListener(new CommonSubmitDialog.OnCancelClickListener() {
            @Override
            public void onCancel() {
                mOpenButtonDialog.dismiss();
            }
        });
        mOpenButtonDialog.setOnSureClickListener(new CommonSubmitDialog.OnSureClickListener() {
            @Override
            public void onClick(View view) {
                // The loading dialog stays up until the result callback. The Bluetooth path sends
                // true; the network path sends command state 10.
                mOpenButtonDialog.dismiss();
                showLoadingDialog("车辆通讯验证中");
                if (BluetoothManager.getInstance().isBluetoothConnected(mHomePileInfoResponse.getHolderId())) {
                    presenter.setPileBleButtonOpen(true);
                } else {
                    HomePileControlRequest request = new HomePileControlRequest();
                    request.setHolderId(mHomePileInfoResponse.getHolderId());
                    request.setCommandState(10);
                    presenter.setPileOpenData(request);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mOpenButtonDialog.show();
    }

    private void dismissOpenButtonDialog() {
        if (mOpenButtonDialog != null) {
            mOpenButtonDialog.dismiss();
        }
    }

    // 常规关闭弹框
    private void showCloseButtonDialog() {
        dismissCloseButtonDialog();
        mCloseButtonDialog = new CommonSubmitDialog(this);
        if (ThemeUtils.getInstance().isNormelioVersion()) {
            mCloseButtonDialog.setNormelioTheme();
        }
        mCloseButtonDialog.setDialogTitle(getString(R.string.home_car_close_button_title));
        // Same wrapping as the open dialog, applied before the message is set.
        TextView tvRideTips = mCloseButtonDialog.findViewById(R.id.confirm_content);
        if (tvRideTips != null) {
            tvRideTips.setSingleLine(false);
            tvRideTips.setMaxEms(17);
        }
        mCloseButtonDialog.setDialogMessage(getString(R.string.home_car_close_button_tips));
        mCloseButtonDialog.setCancelButtonText(getString(R.string.home_close_later));
        mCloseButtonDialog.setSureButtonText(getString(R.string.home_close_sure));
        mCloseButtonDialog.setOnCancelClickListener(new CommonSubmitDialog.OnCancelClickListener() {
            @Override
            public void onCancel() {
                mCloseButtonDialog.dismiss();
            }
        });
        mCloseButtonDialog.setOnSureClickListener(new CommonSubmitDialog.OnSureClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the open path: the Bluetooth path sends false, and the network path
                // sends command state 11.
                mCloseButtonDialog.dismiss();
                showLoadingDialog("车辆通讯验证中");
                if (BluetoothManager.getInstance().isBluetoothConnected(mHomePileInfoResponse.getHolderId())) {
                    presenter.setPileBleButtonOpen(false);
                } else {
                    HomePileControlRequest request = new HomePileControlRequest();
                    request.setHolderId(mHomePileInfoResponse.getHolderId());
                    request.setCommandState(11);
                    presenter.setPileOpenData(request);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mCloseButtonDialog.show();
    }

    private void dismissCloseButtonDialog() {
        if (mCloseButtonDialog != null) {
            mCloseButtonDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // No view id is handled, so a click here only reaches the tracking helper.
        switch (view.getId()) {
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void loadData() {
        // The loading step for the vehicle list. It picks the local or server source inside
        // getCarIdentifyVin.
        getCarIdentifyVin();
    }

    private void initVinAdapter() {
        // An empty list shows only the empty view. Otherwise the list is shown and the adapter is
        // created or refreshed.
        if (mVinList.size() == 0) {
            mViewEmpty.setVisibility(View.VISIBLE);
            mRvCarIdentify.setVisibility(View.GONE);
        } else {
            mViewEmpty.setVisibility(View.GONE);
            mRvCarIdentify.setVisibility(View.VISIBLE);
            // The adapter, layout manager, spacing and click listener are set up only once. Later
            // calls just hand over the list and notify, so the spacing decoration is never added
            // twice.
            if (mHomeCarIdentifyAdapter == null) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                mRvCarIdentify.setLayoutManager(layoutManager);
                mHomeCarIdentifyAdapter = new HomeCarIdentifyAdapter(this, mVinList);
                mRvCarIdentify.setAdapter(mHomeCarIdentifyAdapter);
                //设置 item 之间的间距
                mRvCarIdentify.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        // Adds a 20-pixel gap under every row.
                        outRect.bottom = 20;
                    }
                });
                mHomeCarIdentifyAdapter.setCarItemClick(new HomeCarIdentifyAdapter.OnCarItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, HomeCarIdentifyVinResponse vinResponse) {
                        // Both branches open the same history screen with the same extras. The
                        // screen is blocked only when there is neither a Bluetooth link nor a
                        // network connection, in which case an error dialog appears instead.
                        if (BluetoothManager.getInstance().isBluetoothConnected(mHomePileInfoResponse.getHolderId())) {
                            Intent intent = new Intent(HomeCarIdentifyActivity.this, HomeChargeHistoryActivity.class);
                            intent.putExtra("pile_all_history_icon", true);
                            intent.putExtra("pile_info", mHomePileInfoResponse);
                            intent.putExtra("vin_code", vinResponse.getVinCode());
                            intent.putExtra("share_name", vinResponse.getName());
                            intent.putExtra("is_show_owner", false);
                            startActivity(intent);
                        } else {
                            if (!ConstantManager.NETWORK_CONNECTED) {
                                showHistoryErrorDialog(getString(R.string.home_history_cannot_get_network_error));
                            } else {
                                Intent intent = new Intent(HomeCarIdentifyActivity.this, HomeChargeHistoryActivity.class);
                                intent.putExtra("pile_all_history_icon", true);
                                intent.putExtra("pile_info", mHomePileInfoResponse);
                                intent.putExtra("vin_code", vinResponse.getVinCode());
                                intent.putExtra("share_name", vinResponse.getName());
                                intent.putExtra("is_show_owner", false);
                                startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void onMenuClick(View view, int position, HomeCarIdentifyVinResponse vinResponse) {
                        showMenuPopup(view, position, vinResponse);
                    }

                    @Override
                    public void onActiveClick(int position, HomeCarIdentifyVinResponse vinResponse) {
                        // Position and VIN are stored before the dialog opens, because
                        // onBleActiveVin matches rows against currentVinCode after the background
                        // work finishes.
                        updateVinPosition = position;
                        currentVinCode = vinResponse.getVinCode();
                        showActiveVinDialog(vinResponse);
                    }
                });
            } else {
                mHomeCarIdentifyAdapter.setData(mVinList);
                mHomeCarIdentifyAdapter.notifyDataSetChanged();
            }
        }

        // At most five vehicles: with fewer than five the add text keeps its normal colour and
        // starts an add. From five on it is greyed out and only shows the limit message. For
        // example, with four rows an add is allowed, and once a fifth arrives the next redraw
        // swaps the listener.
        if (mVinList.size() < 5) {
            titleBarManager.setRightTextColor(getResources().getColor(R.color.common_text_color_26));
            // The listener is replaced on every redraw, so it always matches the current row
            // count.
            titleBarManager.setRightTextListening(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isAddVin = true;
                    if (BluetoothManager.getInstance().isBluetoothConnected(mHomePileInfoResponse.getHolderId())) {
                        // A Bluetooth status check of type 1 answers in onBlePileStatus. The
                        // network check answers in onPileStatusData.
                        presenter.getPileBleStatus(1);
                        HomePileTrackUtils.trackerButtonPressByType("050401", mHomePileInfoResponse.getHolderId(), "bluetooth");
                    } else {
                        showLoadingDialog();
                        presenter.getPileStatus(mHomePileInfoResponse.getHolderId(), 1);
                        HomePileTrackUtils.trackerButtonPressByType("050401", mHomePileInfoResponse.getHolderId(), "network");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {
            titleBarManager.setRightTextColor(getResources().getColor(R.color.common_text_color_bf));
            titleBarManager.setRightTextListening(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shows the limit message through the generic tips dialog.
                    showHistoryErrorDialog(getString(R.string.home_car_identify_add_limited_tips));
                    HomePileTrackUtils.trackerButtonPressByType("050401", mHomePileInfoResponse.getHolderId());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    private void showHistoryErrorDialog(String message) {
        // Reused both for the offline history error and for the vehicle limit; only the message
        // differs, and no cancel button is shown.
        dismissHistoryErrorDialog();
        mHistoryErrorDialog = new CommonSubmitDialog(this);
        if (ThemeUtils.getInstance().isNormelioVersion()) {
            mHistoryErrorDialog.setNormelioTheme();
        }
        mHistoryErrorDialog.setDialogMessage(message);
        mHistoryErrorDialog.setDialogTitle(getString(R.string.home_history_tips));
        mHistoryErrorDialog.setSureButtonText(getString(R.string.home_i_know));
        mHistoryErrorDialog.showCancelBtn(false);
        mHistoryErrorDialog.setOnSureClickListener(new CommonSubmitDialog.OnSureClickListener() {
            @Override
            public void onClick(View view) {
                mHistoryErrorDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mHistoryErrorDialog.show();
    }

    private void dismissHistoryErrorDialog() {
        if (mHistoryErrorDialog != null) {
            mHistoryErrorDialog.dismiss();
        }
    }

    /**
     * Picks the data source: with a Bluetooth link the list comes from the local database, read
     * synchronously on the calling thread. Otherwise presenter.getVinList is called and the result
     * arrives in onPileVinListData.
     */
    private void getCarIdentifyVin() {
        showLoadingDialog();
        if (BluetoothManager.getInstance().isBluetoothConnected(mHomePileInfoResponse.getHolderId())) {
            // The loading dialog shown just before is hidden at once, because the local read does
            // not wait on any callback.
            hideLoadingDialog();
            List<HomeCarIdentifyVinResponse> localList = HomePileDatabase.getInstance(HomeCarIdentifyActivity.this).getHomeCarDao()
                    .queryCarListInfo(mHomePileInfoResponse.getHolderId(), ConstantManager.CURRENT_URL_STATE);
            // An empty or null local result leaves mVinList as it was, and initVinAdapter then
            // redraws from those old contents.
            if (null != localList && !localList.isEmpty()) {
                HHLog.d("getCarIdentifyVin: " + localList);
                mVinList.clear();
                mVinList.addAll(localList);
            }
            initVinAdapter();
        } else {
            presenter.getVinList(mHomePileInfoResponse.getHolderId());
        }
    }

    @Override
    public void onPileControlOpenData(HomeNormalResult result) {
        // Handles the reply to a button or quick-charge command. A null result leaves both the
        // flags and the switches unchanged.
        if (result == null) {
            return;
        }
        // With a Bluetooth link, the flag is re-read from the value BluetoothManager holds. Over
        // the network, success is taken as proof that the command applied, so the local flag is
        // inverted. For example, a button that was open becomes closed after command 11 succeeds.
        if (isQuickButtonClick) {
            if (BluetoothManager.getInstance().isBluetoothConnected(mHomePileInfoResponse.getHolderId())) {
                boolean isPlugChargeOpen = BluetoothManager.getInstance().isCurPileQuickChargeEnable();
                mHomePileInfoResponse.setPlugChargeOpen(isPlugChargeOpen);
            } else {
                boolean isPlugChargeOpen = mHomePileInfoResponse.isPlugChargeOpen();
                mHomePileInfoResponse.setPlugChargeOpen(!isPlugChargeOpen);
            }
        } else {
            if (BluetoothManager.getInstance().isBluetoothConnected(mHomePileInfoResponse.getHolderId())) {
                boolean isButtonOpen = BluetoothManager.getInstance().isCurPileChargeButtonEnable();
                mHomePileInfoResponse.setButtonOpen(isButtonOpen);
            } else {
                boolean isButtonOpen = mHomePileInfoResponse.isButtonOpen();
                mHomePileInfoResponse.setButtonOpen(!isButtonOpen);
            }
        }
        // Redraws the switches from the flags that were just updated.
        updateView(mHomePileInfoResponse);
        // Writes the local pile row in the background. With a Bluetooth link it sets the
        // setting-needs-sync flag, stamps the update time, and copies over only the flag that just
        // changed. Without a link the row is written back as it was read.
        disposable.add(Observable.create((ObservableEmitter<Boolean> emitter) -> {
            HomePileInfoDao homePileInfoDao = HomePileDatabase.getInstance(HomeCarIdentifyActivity.this).getHomePileDao();
            HomePileInfoResponse localPileInfo = homePileInfoDao.queryHomePileInfoById(mHomePileInfoResponse.getHolderId(),
                    ConstantManager.CURRENT_URL_STATE, HomePileManager.buildSdk().getUserId());
            if (localPileInfo != null) {
                if (BluetoothManager.getInstance().isBluetoothConnected(mHomePileInfoResponse.getHolderId())) {
                    localPileInfo.setSettingNeedSync(true);
                    localPileInfo.setSettingUpdateTime(simpleDateFormat.format(new Date()));
                    if (isQuickButtonClick) {
                        localPileInfo.setPlugChargeOpen(mHomePileInfoResponse.isPlugChargeOpen());
                    } else {
                        localPileInfo.setButtonOpen(mHomePileInfoResponse.isButtonOpen());
                    }
                }
                homePileInfoDao.updateHomePile(localPileInfo);
            }
            emitter.onNext(true);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        HHLog.d("throwable" + throwable.toString());
                    }
                }));
    }

    @Override
    public void onPileVinListData(List<HomeCarIdentifyVinResponse> data) {
        // Merges the server list into the local database and shows it.
        HomeCarDao homeCarDao = HomePileDatabase.getInstance(HomeCarIdentifyActivity.this).getHomeCarDao();
        HomePileDatabase.getInstance(HomeCarIdentifyActivity.this).getHomePileDao();
        if (data != null) {
            // Deletes the local rows that are not flagged need-sync, keeping Bluetooth-made
            // changes that have not yet been uploaded. It then inserts the server rows tagged with
            // the current URL state.
            disposable.add(Observable.create((ObservableEmitter<Boolean> emitter) -> {
                List<HomeCarIdentifyVinResponse> localList = homeCarDao.queryCarListInfo(mHomePileInfoResponse.getHolderId(), ConstantManager.CURRENT_URL_STATE);
                List<HomeCarIdentifyVinResponse> deleteCarList = new ArrayList<>();
                for (HomeCarIdentifyVinResponse responses : localList) {
                    if (!responses.isNeedSync()) {
                        deleteCarList.add(responses);
                    }
                }
                homeCarDao.deleteCarInfoList(deleteCarList);
                for (HomeCarIdentifyVinResponse response : data) {
                    response.setUrlState(ConstantManager.CURRENT_URL_STATE);
                }
                homeCarDao.insertCarList(data);
                emitter.onNext(true);
                emitter.onComplete();
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            HHLog.d("throwable" + throwable.toString());
                        }
                    }));
            // The on-screen list is replaced at once with the server data, without waiting for the
            // background database write.
            HHLog.d("onPileVinListData()=" + data.size());
            updateVinPosition = 0;
            mVinList.clear();
            mVinList.addAll(data);
            initVinAdapter();
        } else {
            // A null server reply falls back to the local database, read on the calling thread; an
            // empty local list keeps the rows already shown.
            hideLoadingDialog();
            List<HomeCarIdentifyVinResponse> localList = homeCarDao.queryCarListInfo(mHomePileInfoResponse.getHolderId(), ConstantManager.CURRENT_URL_STATE);
            if (null != localList && !localList.isEmpty()) {
                HHLog.d("getCarIdentifyVin: " + localList);
                mVinList.clear();
                mVinList.addAll(localList);
            }
            initVinAdapter();
        }
    }

    @Override
    public void onPileStatusData(HomeNormalResult data) {
        // A true data field allows the change. For an add, the add dialog opens. Otherwise the
        // delete confirmation opens for the row at updateVinPosition. A false value shows the pile
        // error dialog.
        if (data.data) {
            if (isAddVin) {
                showAddVinDialog();
            } else {
                showDeleteVINDialog(mVinList.get(updateVinPosition));
            }
        } else {
            showPileErrorDialog();
        }
    }

    @Override
    public void onAddVinData(HomeCarIdentifyVinResponse data) {
        // Upserts the vehicle the server just accepted into the local database, looked up by
        // currentVinCode. A new row is inserted with the current URL state. An existing row gets
        // every server field and need-sync false, because the server already holds it.
        disposable.add(Observable.create((ObservableEmitter<Boolean> emitter) -> {
            if (data != null) {
                HomeCarIdentifyVinResponse localCarInfo = HomePileDatabase.getInstance(HomeCarIdentifyActivity.this).getHomeCarDao()
                        .queryCarInfo(currentVinCode, ConstantManager.CURRENT_URL_STATE);
                if (null == localCarInfo) {
                    data.setUrlState(ConstantManager.CURRENT_URL_STATE);
                    HomePileDatabase.getInstance(HomeCarIdentifyActivity.this).getHomeCarDao().insertCar(data);
                } else {
                    localCarInfo.setActiveStatus(data.getActiveStatus());
                    localCarInfo.setName(data.getName());
                    localCarInfo.setVinCode(data.getVinCode());
                    localCarInfo.setHolderId(data.getHolderId());
                    localCarInfo.setUrlState(ConstantManager.CURRENT_URL_STATE);
                    localCarInfo.setNeedSync(false);
                    localCarInfo.setActiveStatusName(data.getActiveStatusName());
                    localCarInfo.setBlueToothMac(data.getBlueToothMac());
                    localCarInfo.setActiveTime(data.getActiveTime());
                    localCarInfo.setRelationId(data.getRelationId());
                    localCarInfo.setCreateTime(data.getCreateTime());
                    HomePileDatabase.getInstance(HomeCarIdentifyActivity.this).getHomeCarDao().updateCarInfo(localCarInfo);
                    emitter.onNext(true);
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        HHLog.d("throwable" + throwable.toString());
                    }
                }));
        // Opens the success screen whether or not data is null. Result code 1001 comes back
        // through onActivityResult, which reloads the list.
        Intent intent = new Intent(this, HomeCarBindingSuccessActivity.class);
        intent.putExtra("vin_info", data);
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onAddVinFailed(String reason) {
        // Type 0 makes the dialog's re-enter button reopen the add dialog.
        showAddVinResultDialog(reason, 0);
    }

    @Override
    public void onUpdateVinName(HomeNormalResult data) {
        // The new name is taken from the reply's msg field and written only to the in-memory row
        // at updateVinPosition, not to the local database.
        String msg = data.getMsg();
        mVinList.get(updateVinPosition).setName(msg);
        initVinAdapter();
    }

    @Override
    public void onDeleteVin(HomeNormalResult data) {
        // After a network delete, removes the local row keyed by currentVinCode in the background.
        // The row at updateVinPosition is removed from the on-screen list right away.
        if (data != null) {
            disposable.add(Observable.create((ObservableEmitter<Boolean> emitter) -> {
                HomePileDatabase.getInstance(HomeCarIdentifyActivity.this).getHomeCarDao()
                        .deleteCarByCode(currentVinCode, ConstantManager.CURRENT_URL_STATE);
                // The one-second sleep runs after the main-thread removal, so the emptiness check
                // sees the shortened list. For example, deleting the only vehicle leaves it empty,
                // and the switch states are then reloaded from the server.
                SystemClock.sleep(1000);
                if (mVinList.isEmpty()) {
                    getButtonData();
                }
                emitter.onNext(true);
                emitter.onComplete();
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            HHLog.d("throwable" + throwable.toString());
                        }
                    }));
            mVinList.remove(updateVinPosition);
            initVinAdapter();
        }
    }

    @Override
    public void onActiveVin(HomeNormalResult data) {
        // After a network activation, reloads the whole list to pick up the new active flags.
        getCarIdentifyVin();
    }

    @Override
    public void onBindVinCodeList(List<String> data) {
        // Replaces the stored codes with the presenter's list so the add dialog always reflects
        // the latest set.
        boundVinCodeList.clear();
        boundVinCodeList.addAll(data);
    }

    @Override
    public void onBleAddVin(HomeNormalResult data) {
        // Drops the pending timeout first, so it cannot also report "no car found" after a real
        // result.
        if (null != mAddVinTimeout) {
            disposable.remove(mAddVinTimeout);
        }
        if (null == data) {
            // Posted to the main thread, so the dialog is hidden there whichever thread delivers
            // the callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoadingDialog();
                }
            });
        } else {
            if (data.data) {
                // On success, builds the record in the background: active status 1, need-sync
                // true, and create and active times set to now. A non-empty reply code is stored
                // as the record's Bluetooth MAC.
                disposable.add(Observable.create((ObservableEmitter<HomeCarIdentifyVinResponse> emitter) -> {
                    HomeCarIdentifyVinResponse localCarInfo = HomePileDatabase.getInstance(HomeCarIdentifyActivity.this).getHomeCarDao()
                            .queryCarInfo(currentVinCode, ConstantManager.CURRENT_URL_STATE);
                    HomeCarIdentifyVinResponse mHomeCarIdentifyVin = new HomeCarIdentifyVinResponse();
                    mHomeCarIdentifyVin.setHolderId(mHomePileInfoResponse.getHolderId());
                    mHomeCarIdentifyVin.setName(currentVinName);
                    mHomeCarIdentifyVin.setVinCode(currentVinCode);
                    mHomeCarIdentifyVin.setHolderId(mHomePileInfoResponse.getHolderId());
                    mHomeCarIdentifyVin.setUrlState(ConstantManager.CURRENT_URL_STATE);
                    mHomeCarIdentifyVin.setActiveStatus(1);
                    if (!TextUtils.isEmpty(data.code)) {
                        mHomeCarIdentifyVin.setBlueToothMac(data.code);
                    }
                    mHomeCarIdentifyVin.setNeedSync(true);
                    mHomeCarIdentifyVin.setCreateTime(simpleDateFormat.format(System.currentTimeMillis()));
                    mHomeCarIdentifyVin.setActiveTime(simpleDateFormat.format(System.currentTimeMillis()));
                    //没有同步过的数据库,正常添加
                    if (null == localCarInfo) {
                        HomePileDatabase.getInstance(HomeCarIdentifyActivity.this).getHomeCarDao().insertCar(mHomeCarIdentifyVin);
                        // A new record always triggers a Bluetooth activation with the reply code.
                        // An existing record triggers one only when the code is non-empty.
                        presenter.activeBleVin(currentVinCode, data.code);
                    } else {
                        //本地数据库已有该车辆，更新激活状态
                        localCarInfo.setName(currentVinName);
                        localCarInfo.setVinCode(currentVinCode);
                        localCarInfo.setHolderId(mHomePileInfoResponse.getHolderId());
                        localCarInfo.setUrlState(ConstantManager.CURRENT_URL_STATE);
                        localCarInfo.setActiveStatus(1);
                        if (!TextUtils.isEmpty(data.code)) {
                            localCarInfo.setBlueToothMac(data.code);
                            presenter.activeBleVin(currentVinCode, data.code);
                        }
                        localCarInfo.setCreateTime(mHomeCarIdentifyVin.getCreateTime());
                        localCarInfo.setActiveTime(mHomeCarIdentifyVin.getCreateTime());
                        localCarInfo.setNeedSync(true);
                        HomePileDatabase.getInstance(HomeCarIdentifyActivity.this).getHomeCarDao().updateCarInfo(localCarInfo);
                    }
                    // mVinList is not updated by this method, so emptiness here means the vehicle
                    // just added is the first. Quick charge is switched on over Bluetooth, with
                    // isQuickButtonClick set first so that onPileControlOpenData updates the
                    // correct flag.
                    if (mVinList.isEmpty()) {
                        isQuickButtonClick = true;
                        presenter.setPileBleQuickButtonOpen(true);
                    }
                    HomePileInfoDao homePileInfoDao = HomePileDatabase.getInstance(HomeCarIdentifyActivity.this).getHomePileDao();
                    HomePileInfoResponse localPileInfo = homePileInfoDao.queryHomePileInfoById(mHomePileInfoResponse.getHolderId(),
                            ConstantManager.CURRENT_URL_STATE, HomePileManager.buildSdk().getUserId());
                    // Marks the pile's vehicle list and settings as changed locally, with fresh
                    // timestamps, so a later sync can upload them.
                    if (localPileInfo != null) {
                        localPileInfo.setVinNeedSync(true);
                        localPileInfo.setSettingUpdateTime(simpleDateFormat.format(new Date()));
                        localPileInfo.setVinUpdateTime(simpleDateFormat.format(new Date()));
                        homePileInfoDao.updateHomePile(localPileInfo);
                    }
                    // A two-second pause between the quick-charge command and the charge-button
                    // command, both of which are sent only for a first vehicle.
                    SystemClock.sleep(2000);
                    if (mVinList.isEmpty()) {
                        isQuickButtonClick = false;
                        if (presenter != null) {
                            presenter.setPileBleButtonOpen(true);
                        }
                    }

                    emitter.onNext(mHomeCarIdentifyVin);
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<HomeCarIdentifyVinResponse>() {
                            @Override
                            public void accept(HomeCarIdentifyVinResponse homeCarIdentifyVinResponse) throws Exception {
                                hideLoadingDialog();
                                Intent intent = new Intent(HomeCarIdentifyActivity.this, HomeCarBindingSuccessActivity.class);
                                intent.putExtra("vin_info", homeCarIdentifyVinResponse);
                                startActivityForResult(intent, 1001);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                HHLog.d("throwable" + throwable.toString());
                                hideLoadingDialog();
                            }
                        }));
            } else {
                // A false result means the pile found no matching vehicle. The loading dialog is
                // hidden and a toast says so.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        ToastManager.buildManager().showToast(getString(R.string.home_car_identify_no_search_car));
                    }
                });
            }
        }
    }

    @Override
    public void onBleDelVin(HomeNormalResult data) {
        // On success, deletes the local row for currentVinCode and marks the pile's vehicle list
        // as needing sync with a new timestamp. The visible row at updateVinPosition is removed at
        // once. A false result shows a failure toast and keeps the row.
        if (data.data) {
            disposable.add(Observable.create((ObservableEmitter<Boolean> emitter) -> {
                HomeCarDao homeCarDao = HomePileDatabase.getInstance(HomeCarIdentifyActivity.this).getHomeCarDao();
                HomePileInfoDao homePileInfoDao = HomePileDatabase.getInstance(HomeCarIdentifyActivity.this).getHomePileDao();
                homeCarDao.deleteCarByCode(currentVinCode, ConstantManager.CURRENT_URL_STATE);
                HomePileInfoResponse localPileInfo = homePileInfoDao.queryHomePileInfoById(mHomePileInfoResponse.getHolderId(),
                        ConstantManager.CURRENT_URL_STATE, HomePileManager.buildSdk().getUserId());
                if (localPileInfo != null) {
                    localPileInfo.setVinUpdateTime(simpleDateFormat.format(new Date()));
                    localPileInfo.setVinNeedSync(true);
                    homePileInfoDao.updateHomePile(localPileInfo);
                }
                // When the list is empty, quick charge is switched off, and one second later the
                // charge button is switched off. isQuickButtonClick is set before each command so
                // the result updates the matching flag.
                if (mVinList.isEmpty()) {
                    isQuickButtonClick = true;
                    presenter.setPileBleQuickButtonOpen(false);
                }
                SystemClock.sleep(1000);
                if (mVinList.isEmpty()) {
                    isQuickButtonClick = false;
                    if (presenter != null) {
                        presenter.setPileBleButtonOpen(false);
                    }
                }
                emitter.onNext(true);
                emitter.onComplete();
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            HHLog.d("throwable" + throwable.toString());
                        }
                    }));
            mVinList.remove(updateVinPosition);
            initVinAdapter();
        } else {
            ToastManager.buildManager().showErrorToast(getString(R.string.home_common_delete_failed));
        }
    }

    @Override
    public void onBleActiveVin(HomeNormalResult data) {
        // Enforces one active vehicle in the local database: the row whose VIN equals
        // currentVinCode gets status 1 and a new active time, and every other row gets 0. The pile
        // is also marked as needing a vehicle sync.
        if (data.data) {
            disposable.add(Observable.create((ObservableEmitter<Boolean> emitter) -> {
                HomeCarDao homeCarDao = HomePileDatabase.getInstance(HomeCarIdentifyActivity.this).getHomeCarDao();
                HomePileInfoDao homePileInfoDao = HomePileDatabase.getInstance(HomeCarIdentifyActivity.this).getHomePileDao();
                HomePileInfoResponse localPileInfo = homePileInfoDao.queryHomePileInfoById(mHomePileInfoResponse.getHolderId(),
                        ConstantManager.CURRENT_URL_STATE, HomePileManager.buildSdk().getUserId());
                if (localPileInfo != null) {
                    localPileInfo.setVinUpdateTime(simpleDateFormat.format(new Date()));
                    localPileInfo.setVinNeedSync(true);
                    homePileInfoDao.updateHomePile(localPileInfo);
                }
                List<HomeCarIdentifyVinResponse> localList = homeCarDao.queryCarListInfo(mHomePileInfoResponse.getHolderId(), ConstantManager.CURRENT_URL_STATE);
                if (null != localList && !localList.isEmpty()) {
                    for (HomeCarIdentifyVinResponse vinResponse : localList) {
                        if (TextUtils.equals(vinResponse.getVinCode(), currentVinCode)) {
                            vinResponse.setActiveStatus(1);
                            vinResponse.setActiveTime(simpleDateFormat.format(new Date()));
                        } else {
                            vinResponse.setActiveStatus(0);
                        }
                    }
                    homeCarDao.updateCarList(localList);
                }
                emitter.onNext(true);
                emitter.onComplete();
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            // Reloads the list once the background update above has finished.
                            getCarIdentifyVin();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            HHLog.d("throwable" + throwable.toString());
                        }
                    }));
            // The success toast appears as soon as the pile replies, before the background
            // database update finishes.
            HHLog.e("****", "激活成功");
            ToastManager.buildManager().showSuccessToast(getString(R.string.home_car_identify_active_success));
        } else {
            HHLog.e("****", "激活失败");
            ToastManager.buildManager().showErrorToast(getString(R.string.home_car_identify_active_failed));
        }
    }

    @Override
    public void onBlePileStatus(HomeChargeStateResponse result, int type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
                // Which charge status permits a change depends on the channel. On the channel
                // tested first, an add (type 1) needs status 2 and a delete (type 2) needs status
                // 1. On other channels, status 1 is required and type is not checked. A null
                // result always shows the pile error dialog.
                if (Channel.INSTANCE.current() == Channel.RADAR) {
                    if (type == 1) {
                        if (result != null && result.getChargeStatus() == 2) {
                            if (isAddVin) {
                                showAddVinDialog();
                            } else {
                                showDeleteVINDialog(mVinList.get(updateVinPosition));
                            }
                        } else {
                            showPileErrorDialog();
                        }
                    } else if (type == 2) {
                        if (result != null && result.getChargeStatus() == 1) {
                            if (isAddVin) {
                                showAddVinDialog();
                            } else {
                                showDeleteVINDialog(mVinList.get(updateVinPosition));
                            }
                        } else {
                            showPileErrorDialog();
                        }
                    }
                } else {
                    if (result != null && result.getChargeStatus() == 1) {
                        if (isAddVin) {
                            showAddVinDialog();
                        } else {
                            showDeleteVINDialog(mVinList.get(updateVinPosition));
                        }
                    } else {
                        showPileErrorDialog();
                    }
                }
            }
        });
    }

    /// vin码数据绑定
    // 添加vin弹框
    private void showAddVinDialog() {
        dismissAddVinDialog();
        mHomeAddVinDialog = new CommonInputDialog(this);
        // More than one bound code: the arrow image opens a drop-down of codes. Exactly one: that
        // code is prefilled. None: the VIN field starts empty.
        if (boundVinCodeList.size() > 1) {
            // 显示车辆模块列表
            mIvOneImage = mHomeAddVinDialog.findViewById(com.evrilin.common.R.id.iv_one_image);
            mIvOneImage.setVisibility(View.VISIBLE);
            mIvOneImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            Bitmap bit = BitmapFactory.decodeResource(getResources(), R.drawable.home_vin_list_more_selection);
            mIvOneImage.setImageBitmap(bit);
            mIvOneImage.setRotation(180);
            mHomeAddVinDialog.setOnOneImageClickListener(new CommonInputDialog.OnOneImageClickListener() {
                @Override
                public void onClick() {
                    if (mIvOneImage != null) {
                        mIvOneImage.setRotation(0);
                    }
                    showBoundVinListPop();
                }
            });
        } else if (boundVinCodeList.size() == 1) {
            mHomeAddVinDialog.setOneText(boundVinCodeList.get(0));
        }
        mHomeAddVinDialog.setTitleText(getString(R.string.home_car_identify_add_vin));
        mHomeAddVinDialog.setEtOneHint(getString(R.string.home_car_identify_vin_hint));
        mHomeAddVinDialog.setEtTwoHint(getString(R.string.home_car_identify_car_name_hint));
        // The VIN field is limited to 20 characters and the name field to 12.
        mHomeAddVinDialog.setOneTextMaxLength(20);
        mHomeAddVinDialog.setTwoTextMaxLength(12);
        mHomeAddVinDialog.setTvDes(getString(R.string.home_car_identify_add_notice));
        mHomeAddVinDialog.setTVDesSize(11);
        mHomeAddVinDialog.setCancelTextColor(getResources().getColor(R.color.common_text_color_99));
        mHomeAddVinDialog.setSureText(getResources().getString(R.string.home_account_change_sure_add));
        if (ThemeUtils.getInstance().isNormelioVersion()) {
            mHomeAddVinDialog.setNormelioTheme();
        }
        mHomeAddVinDialog.setOnSureClickListener(new CommonInputDialog.OnSureClickListener() {
            @Override
            public void onClick(View v, String vinNum, String carName) {
                // The dialog closes before validation, so any rejected input means the user has to
                // open it again.
                mHomeAddVinDialog.dismiss();

                if (TextUtils.isEmpty(vinNum)) {
                    ToastManager.buildManager().showToast(getString(R.string.home_car_identify_vin_hint), 1500);
                } else {
                    // A name that StringUtils.stringFilter flags is rejected before any request is
                    // sent.
                    if (StringUtils.stringFilter(carName)) {
                        ToastManager.buildManager().showToast(getString(R.string.home_update_car_name_input_illegal), 1500);
                        return;
                    }

                    // Finds the next default-name number. A name equal to the hint text sets the
                    // count to 2, and the hint followed by n sets it to n + 1. The last matching
                    // row in list order wins: with rows "hint" and "hint3", the count becomes 2
                    // and then 4. A non-numeric suffix leaves the count as it was.
                    for (HomeCarIdentifyVinResponse carInfo : mVinList) {
                        if (carInfo.getName().startsWith(getString(R.string.home_car_identify_car_name_hint))) {
                            String remainingCounts = carInfo.getName().replace(getString(R.string.home_car_identify_car_name_hint), "");
                            if (TextUtils.isEmpty(remainingCounts)) {
                                nameCount = 2;
                            } else {
                                try {
                                    int num = Integer.parseInt(remainingCounts);
                                    nameCount = num + 1;
                                } catch (NumberFormatException e) {
                                    HHLog.d("name not numbered: " + carInfo.getName());
                                }
                            }
                        }
                    }
                    // An empty name gets the plain hint text while the count is 0, and otherwise
                    // the hint text followed by the count, such as "hint4".
                    if (TextUtils.isEmpty(carName)) {
                        if (nameCount == 0) {
                            carName = getString(R.string.home_car_identify_car_name_hint);
                        } else {
                            carName = getString(R.string.home_car_identify_car_name_hint) + nameCount;
                        }
                    }
                    dismissAddVinDialog();

                    // Compares the upper-cased VIN with the local database and stops with a
                    // warning if it is already bound.
                    if (checkVinContain(vinNum.toUpperCase())) {
                        ToastManager.buildManager().showWarnToast(getString(R.string.home_car_identify_active_failed_code));
                        return;
                    }

                    showLoadingDialog();
                    // Only the stored copy is upper-cased. Both presenter.addBleVin and the
                    // network request receive vinNum as it was typed.
                    currentVinCode = vinNum.toUpperCase();
                    currentVinName = carName;
                    //如果蓝牙可用，直接添加车辆
                    if (BluetoothManager.getInstance().isBluetoothConnected(mHomePileInfoResponse.getHolderId())) {
                        presenter.addBleVin(vinNum);
                        if (null != mAddVinTimeout) {
                            // Cancels the timeout of an earlier add, leaving other pending work
                            // in this container running.
                            disposable.remove(mAddVinTimeout);
                        }
                        // Fires 32 s after the BLE add request unless onBleAddVin cancels it
                        // first. It reports that no vehicle was found and hides the loading
                        // dialog.
                        mAddVinTimeout = Observable.timer(32000L, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        ToastManager.buildManager().showToast(getString(R.string.home_car_identify_no_search_car));
                                        hideLoadingDialog();
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        HHLog.d("throwable" + throwable.toString());
                                    }
                                });
                        // Added to the container so that onDestroy also cancels a timeout that has
                        // not yet fired.
                        disposable.add(mAddVinTimeout);
                    } else {
                        // The network add sends the holder id, the chosen name and the VIN. The
                        // reply arrives in onAddVinData or onAddVinFailed.
                        HomeAddVinRequest request = new HomeAddVinRequest();
                        request.setHolderId(mHomePileInfoResponse.getHolderId());
                        request.setName(carName);
                        request.setVinCode(vinNum);
                        presenter.addVin(request);
                    }
                }
            }
        });
        mHomeAddVinDialog.show();
    }

    // 已绑定车辆vin码列表
    private void showBoundVinListPop() {
        // The popup is built on first use and shown again later without rebuilding, so its rows
        // reflect boundVinCodeList as it was when first opened.
        dismissBoundVinPop();
        if (mVinListPopup == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.home_view_pop_bind_vin_list, null);
            RecyclerView recyclerView = contentView.findViewById(R.id.rv_bound_vin_code_list);
            BoundVinCodeAdapter vinCodeAdapter = new BoundVinCodeAdapter(R.layout.home_item_bound_vin_code);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            vinCodeAdapter.setList(boundVinCodeList);
            recyclerView.setAdapter(vinCodeAdapter);
            mVinListPopup = EasyPopup.create()
                    .setContentView(contentView)
                    .setWidth(DensityUtils.dp2px(this, 237))
                    .setFocusAndOutsideEnable(true)
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            if (mIvOneImage != null) {
                                mIvOneImage.setRotation(180);
                            }
                        }
                    })
                    .apply();
        }
        // Drops down under the VIN input of the add dialog that is currently open, so it needs
        // mHomeAddVinDialog to be set.
        mVinListPopup.showAsDropDown(mHomeAddVinDialog.getOneInputView());
    }

    private void dismissBoundVinPop() {
        if (mVinListPopup != null) {
            mVinListPopup.dismiss();
        }
    }

    // 绑定列表适配器
    private class BoundVinCodeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public BoundVinCodeAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Tapping a code copies it into the add dialog's VIN field and closes the popup.
            TextView tvVin = helper.itemView.findViewById(R.id.tv_bound_vin_code);
            tvVin.setText(item);
            tvVin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mHomeAddVinDialog.setOneText(item);
                    mVinListPopup.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    /**
     * 查询当前vin是否已存在
     */
    private boolean checkVinContain(String vin) {
        // Runs the lookup on the calling thread. Any exception from the query is treated as "not
        // bound", which lets the add go ahead.
        HomeCarDao homeCarDao = HomePileDatabase.getInstance(HomeCarIdentifyActivity.this).getHomeCarDao();
        HomeCarIdentifyVinResponse localCarInfo;
        try {
            localCarInfo = homeCarDao.queryCarInfo(vin, ConstantManager.CURRENT_URL_STATE);
        } catch (Exception e) {
            return false;
        }
        return localCarInfo != null;
    }

    private void dismissAddVinDialog() {
        if (null != mHomeAddVinDialog && mHomeAddVinDialog.isShowing()) {
            mHomeAddVinDialog.dismiss();
        }
    }

    private void showAddVinResultDialog(String reason, int type) {
        // The reason becomes the title and the message stays empty. Type 0 reopens the add dialog.
        // Type 1 resends the add with currentVinCode and currentVinName over whichever link is
        // available. onAddVinFailed passes 0.
        dismissAddVinResultDialog();
        mAddVinResultDialog = new CommonSubmitDialog(this);
        mAddVinResultDialog.setDialogTitle(reason);
        mAddVinResultDialog.setDialogMessage("");
        mAddVinResultDialog.setCancelButtonText(getString(R.string.home_close));
        mAddVinResultDialog.setCancelButtonTextColor(getResources().getColor(R.color.common_text_color_8c));
        mAddVinResultDialog.setSureButtonText(getString(R.string.home_reset_input));
        mAddVinResultDialog.setSureButtonTextColor(getResources().getColor(R.color.hh_common_app_color));
        if (ThemeUtils.getInstance().isNormelioVersion()) {
            mAddVinResultDialog.setNormelioTheme();
        }
        mAddVinResultDialog.setOnSureClickListener(new CommonSubmitDialog.OnSureClickListener() {
            @Override
            public void onClick(View view) {
                mAddVinResultDialog.dismiss();
                if (type == 0) {
                    showAddVinDialog();
                } else if (type == 1) {
                    showLoadingDialog();
                    //如果蓝牙可用，直接添加车辆
                    if (BluetoothManager.getInstance().isBluetoothConnected(mHomePileInfoResponse.getHolderId())) {
                        presenter.addBleVin(currentVinCode);
                    } else {
                        HomeAddVinRequest request = new HomeAddVinRequest();
                        request.setHolderId(mHomePileInfoResponse.getHolderId());
                        request.setName(currentVinName);
                        request.setVinCode(currentVinCode);
                        presenter.addVin(request);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mAddVinResultDialog.setOnCancelClickListener(new CommonSubmitDialog.OnCancelClickListener() {
            @Override
            public void onCancel() {
                mAddVinResultDialog.dismiss();
            }
        });
        mAddVinResultDialog.show();
    }

    private void dismissAddVinResultDialog() {
        if (null != mAddVinResultDialog && mAddVinResultDialog.isShowing()) {
            mAddVinResultDialog.dismiss();
        }
    }

    private void showActiveVinDialog(HomeCarIdentifyVinResponse vinResponse) {
        dismissActiveVinDialog();
        mActiveVinDialog = new CommonSubmitDialog(this);
        mActiveVinDialog.setDialogTitle(getString(R.string.home_car_identify_active_car));
        // The message states the rule that onBleActiveVin enforces: only one vehicle can be
        // active, and activating another one makes the previous one inactive.
        mActiveVinDialog.setDialogMessage("仅同时支持激活一辆车\n原先激活的车辆将自动转为未激活");
        mActiveVinDialog.setCancelButtonText(getString(R.string.home_close_later));
        mActiveVinDialog.setCancelButtonTextColor(getResources().getColor(R.color.common_text_color_8c));
        mActiveVinDialog.setSureButtonText(getString(R.string.home_active_sure));
        mActiveVinDialog.setSureButtonTextColor(getResources().getColor(R.color.hh_common_app_color));
        if (ThemeUtils.getInstance().isNormelioVersion()) {
            mActiveVinDialog.setNormelioTheme();
        }
        mActiveVinDialog.setOnSureClickListener(new CommonSubmitDialog.OnSureClickListener() {
            @Override
            public void onClick(View view) {
                mActiveVinDialog.dismiss();
                // The Bluetooth path activates by VIN and stored MAC, answering in onBleActiveVin.
                // The network path activates by relation id, answering in onActiveVin.
                if (BluetoothManager.getInstance().isBluetoothConnected(mHomePileInfoResponse.getHolderId())) {
                    presenter.activeBleVin(vinResponse.getVinCode(), vinResponse.getBlueToothMac());
                } else {
                    presenter.activeVin(vinResponse.getRelationId());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mActiveVinDialog.setOnCancelClickListener(new CommonSubmitDialog.OnCancelClickListener() {
            @Override
            public void onCancel() {
                mActiveVinDialog.dismiss();
            }
        });
        mActiveVinDialog.show();
    }

    private void dismissActiveVinDialog() {
        if (null != mActiveVinDialog && mActiveVinDialog.isShowing()) {
            mActiveVinDialog.dismiss();
        }
    }

    private void showMenuPopup(View anchor, int position, HomeCarIdentifyVinResponse vinResponse) {
        dismissMenuPopup();
        // Built once. The listeners below are rebound on every open, so each tap acts on the row
        // that opened the menu.
        if (mMenuPopup == null) {
            mMenuPopup = EasyPopup.create().setContentView(this, R.layout.home_popup_vin_control)
                    .setWidth(PhoneUtils.dp2px(this, 108))
                    .setHeight(PhoneUtils.dp2px(this, 106))
                    .setFocusAndOutsideEnable(true)
                    .apply();
        }
        TextView tvUpdateName = mMenuPopup.findViewById(R.id.tv_update_name);
        TextView tvDeleteVin = mMenuPopup.findViewById(R.id.tv_delete_vin);
        tvUpdateName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMenuPopup.dismiss();
                // Renaming needs a network connection, even when Bluetooth is linked.
                if (!ConstantManager.NETWORK_CONNECTED) {
                    ToastManager.buildManager().showWarnToast(getString(R.string.home_car_identify_cannot_modify_name_offline));
                } else {
                    updateVinPosition = position;
                    showUpdateCarNameDialog(vinResponse);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tvDeleteVin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMenuPopup.dismiss();
                // Clears isAddVin so the status reply opens the delete confirmation, then checks
                // status with type 2. The network path uses the holder id stored on the vehicle
                // row.
                isAddVin = false;
                updateVinPosition = position;
                if (BluetoothManager.getInstance().isBluetoothConnected(mHomePileInfoResponse.getHolderId())) {
                    presenter.getPileBleStatus(2);
                } else {
                    presenter.getPileStatus(vinResponse.getHolderId(), 2);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mMenuPopup.showAtAnchorView(anchor, 2, 4, 0, 0);
    }

    private void dismissMenuPopup() {
        if (mMenuPopup != null && mMenuPopup.isShowing()) {
            mMenuPopup.dismiss();
        }
    }

    private void showUpdateCarNameDialog(HomeCarIdentifyVinResponse vinResponse) {
        dismissUpdateCarNameDialog();
        mUpdateCarNameDialog = new CommonInputDialog(this);
        mUpdateCarNameDialog.setTitleText(getString(R.string.home_update_car_name));
        // The current name is shown as the hint, and the input allows at most 12 characters.
        mUpdateCarNameDialog.setEtOneHint(vinResponse.getName());
        mUpdateCarNameDialog.setOneTextMaxLength(12);
        if (ThemeUtils.getInstance().isNormelioVersion()) {
            mUpdateCarNameDialog.setNormelioTheme();
        }
        mUpdateCarNameDialog.setOnSureClickListener(new CommonInputDialog.OnSureClickListener() {
            @Override
            public void onClick(View v, String carName, String carVin) {
                // With a single input, the first text argument carries the new name.
                mUpdateCarNameDialog.dismiss();
                if (TextUtils.isEmpty(carName)) {
                    ToastManager.buildManager().showToast(getString(R.string.home_update_car_name_input), 1500);
                } else {
                    if (StringUtils.stringFilter(carName)) {
                        ToastManager.buildManager().showToast(getString(R.string.home_update_car_name_input_illegal), 1500);
                    } else {
                        mUpdateCarNameDialog.dismiss();
                        showLoadingDialog();
                        HomeUpdateVinNameRequest request = new HomeUpdateVinNameRequest();
                        request.setName(carName);
                        request.setRelationId(vinResponse.getRelationId());
                        // The rename goes by relation id, and the reply arrives in
                        // onUpdateVinName.
                        presenter.setVinName(request);
                    }
                }
            }
        });
        mUpdateCarNameDialog.setOnCancelClickListener(new CommonInputDialog.OnCancelClickListener() {
            @Override
            public void onCancel() {
                mUpdateCarNameDialog.dismiss();
            }
        });
        mUpdateCarNameDialog.show();
    }

    private void dismissUpdateCarNameDialog() {
        if (null != mUpdateCarNameDialog && mUpdateCarNameDialog.isShowing()) {
            mUpdateCarNameDialog.dismiss();
        }
    }

    private void showPileErrorDialog() {
        dismissPileErrorDialog();
        mPileErrorDialog = new CommonSubmitDialog(this);
        if (ThemeUtils.getInstance().isNormelioVersion()) {
            mPileErrorDialog.setNormelioTheme();
        }
        mPileErrorDialog.setSureButtonText("我知道了");
        mPileErrorDialog.setDialogTitle(getString(R.string.home_history_tips));
        // The message depends on whether the blocked action was an add or a delete.
        if (isAddVin) {
            mPileErrorDialog.setDialogMessage(getString(R.string.home_car_identify_add_vin_on_standby_status));
        } else {
            mPileErrorDialog.setDialogMessage(getString(R.string.home_car_identify_delete_vin_on_standby_status));
        }
        mPileErrorDialog.showCancelBtn(false);
        mPileErrorDialog.showLineView(false);
        mPileErrorDialog.setOnSureClickListener(new CommonSubmitDialog.OnSureClickListener() {
            @Override
            public void onClick(View view) {
                mPileErrorDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mPileErrorDialog.show();
    }

    private void dismissPileErrorDialog() {
        if (null != mPileErrorDialog && mPileErrorDialog.isShowing()) {
            mPileErrorDialog.dismiss();
        }
    }

    private void showDeleteVINDialog(HomeCarIdentifyVinResponse vinResponse) {
        dismissDeleteVINDialog();
        mDeleteVINDialog = new CommonSubmitDialog(this);
        if (ThemeUtils.getInstance().isNormelioVersion()) {
            mDeleteVINDialog.setNormelioTheme();
        }
        mDeleteVINDialog.setDialogTitle(getString(R.string.home_delete_vin));
        mDeleteVINDialog.setOnSureClickListener(new CommonSubmitDialog.OnSureClickListener() {
            @Override
            public void onClick(View view) {
                mDeleteVINDialog.dismiss();
                showLoadingDialog();
                // currentVinCode is set before the request, because onDeleteVin and onBleDelVin
                // delete the local row by this value. The network delete also sends the vehicle's
                // active status.
                currentVinCode = vinResponse.getVinCode();
                if (BluetoothManager.getInstance().isBluetoothConnected(mHomePileInfoResponse.getHolderId())) {
                    presenter.deleteBleVin(vinResponse.getVinCode(), vinResponse.getBlueToothMac());
                } else {
                    presenter.deleteVin(vinResponse.getRelationId(), vinResponse.getActiveStatus());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mDeleteVINDialog.setOnCancelClickListener(new CommonSubmitDialog.OnCancelClickListener() {
            @Override
            public void onCancel() {
                mDeleteVINDialog.dismiss();
            }
        });
        mDeleteVINDialog.show();
    }

    private void dismissDeleteVINDialog() {
        if (null != mDeleteVINDialog && mDeleteVINDialog.isShowing()) {
            mDeleteVINDialog.dismiss();
        }
    }

    @Override
    public void onSyncVin(HomeVinListSyncResponse data) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only for result code 1001 with RESULT_OK and a non-null result intent. It reloads
        // the list, then after one second refreshes the switch states from the server.
        if (null != data) {
            if (requestCode == 1001 && resultCode == RESULT_OK) {
                getCarIdentifyVin();
                // The timer has no observeOn, so getButtonData starts on RxJava's computation
                // thread; its success callback posts back to the main thread.
                disposable.add(Observable.timer(1000, TimeUnit.MILLISECONDS)
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                getButtonData();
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

    private void getButtonData() {
        // Fetches the pile from the server by holder id. On success the whole
        // mHomePileInfoResponse is replaced and both switches are set from it. A failure is only
        // logged.
        EnergyHttp.provide(HomePileApi.class).requestPileInfo(mHomePileInfoResponse.getHolderId()).call(
                new Callback<HomePileInfoResponse, IFailure>() {

                    @Override
                    public void onSuccess(SuccessResult<HomePileInfoResponse> response) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (response != null && response.getData() != null) {
                                    mHomePileInfoResponse = response.getData();
                                    mSwitchOpen.setChecked(response.getData().isButtonOpen());
                                    mQuickSwitchOpen.setChecked(response.getData().isPlugChargeOpen());
                                }
                            }
                        });

                    }

                    @Override
                    public void onFailure(FailureResult<IFailure> result) {
                        HHLog.d("requestHttpData-onResponse: " + result.getFailure().getMessage());
                    }
                }
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes every dialog and popup so none outlives the window. Disposing the container then
        // stops pending background jobs and timers, including the add timeout.
        ToastUtils.cancel();
        dismissAddVinDialog();
        dismissAddVinResultDialog();
        dismissMenuPopup();
        dismissUpdateCarNameDialog();
        dismissDeleteVINDialog();
        dismissPileErrorDialog();
        dismissActiveVinDialog();
        dismissHistoryErrorDialog();
        dismissCloseButtonDialog();
        dismissOpenButtonDialog();
        dismissQuickDialog();
        dismissBoundVinPop();
        disposable.dispose();
    }
}
