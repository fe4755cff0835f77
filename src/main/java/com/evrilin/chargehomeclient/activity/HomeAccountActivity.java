/*
 * Shows one charging pile's header and the list of users it is shared with, and lets the user add,
 * rename, delete, enable or disable those users and rename the pile itself. The pile object
 * arrives in the intent under "pile_info", and its holder id, kept in mPileId, goes into every
 * presenter request. Each user action opens a dialog or popup, checks the input, shows a loading
 * dialog and calls the presenter. The presenter answers through the HomeAccountContract.View
 * callbacks here, which refresh the list from the server or patch it in place. A pile rename
 * stores the typed text in currentName before the request, and the success callback copies it into
 * mSavedPileName so that later header redraws keep it.
 */
package com.evrilin.chargehomeclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrilin.chargehomeclient.R;
import com.evrilin.chargehomeclient.adapter.HomeAccountListAdapter;
import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.bean.request.HomeBindAccountRequest;
import com.evrilin.chargehomeclient.bean.request.HomeModifyAccountNameRequest;
import com.evrilin.chargehomeclient.bean.request.HomeShareAccountEnableRequest;
import com.evrilin.chargehomeclient.bean.response.HomeAccountInfoResponse;
import com.evrilin.chargehomeclient.bean.response.HomePileInfoResponse;
import com.evrilin.chargehomeclient.common.ConstantManager;
import com.evrilin.chargehomeclient.contract.HomeAccountContract;
import com.evrilin.chargehomeclient.manager.BluetoothManager;
import com.evrilin.chargehomeclient.presenter.HomeAccountPresenter;
import com.evrilin.chargehomeclient.utils.FastClickUtils;
import com.evrilin.chargehomeclient.utils.HomePileTrackUtils;
import com.evrilin.chargehomeclient.utils.PhoneUtils;
import com.evrilin.chargehomeclient.utils.StringUtils;
import com.evrilin.chargehomeclient.utils.ThemeUtils;
import com.evrilin.common.dialog.CommonInputDialog;
import com.evrilin.common.dialog.CommonSubmitDialog;
import com.evrilin.common.easypopup.EasyPopup;
import com.evrilin.common.glide.GlideUtils;
import com.evrilin.common.manager.EvriLinApi;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.ToastUtils;
import com.normelio.basework.base.BaseMvpActivity;
import com.normelio.basework.utils.TitleBarManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Implements the contract view so that presenter results come back through the on... callbacks
 * below. It also handles clicks for the share button, the rename text and the account row in the
 * header.
 */
public class HomeAccountActivity extends BaseMvpActivity<HomeAccountPresenter> implements HomeAccountContract.View,
        View.OnClickListener {

    /**
     * Returned as PILE_POSITION when the back arrow finishes the screen; nothing in this class
     * changes it from 0.
     */
    private int choosePosition = 0;

    /**
     * Pile passed in by the caller. It drives the header and is forwarded as "pile_info" to the
     * history and account-change screens.
     */
    private HomePileInfoResponse mHomePileInfoResponse;
    private RecyclerView mRVAccount;
    private TextView tvShareBottomTip;
    private TextView mTvModifyName;

    /**
     * Null until the first shared-user list arrives; the title-bar limit check treats null as no
     * users yet.
     */
    private HomeAccountListAdapter mAccountAdapter;
    private RelativeLayout llAccountHeadLayout;
    /**
     * 车头信息
     */
    private ImageView ivHeadOwner;
    private ImageView ivAccountHead;
    private TextView tvAccountName;
    private TextView tvAccountImei;
    private TextView tvAccountCode;
    private LinearLayout llModifyAccount;
    /**
     * 为空数据
     */
    private RelativeLayout rlEmptyContainer;
    private TextView btnShare;

    /**
     * Each show method below creates a new dialog and replaces the field; the matching dismiss
     * helper only dismisses when the field is non-null and showing.
     */
    private CommonInputDialog mModifyNameDialog;
    private CommonSubmitDialog mDeleteNameDialog;
    /**
     * Built once on first use and reused; its item listeners are rebound on every show so they act
     * on the row that opened it.
     */
    private EasyPopup mDeleteAccountPop;
    private CommonInputDialog mShareDialog;
    private CommonSubmitDialog mAccountShareEnableDialog;

    /**
     * Holder id of the pile, read once in initView; every request and tracking call uses it.
     */
    private String mPileId;
    private CommonInputDialog mModifyPileCustomNameDialog;
    /**
     * Text the user submitted in the pile rename dialog, set just before the request so the rename
     * callbacks can display it.
     */
    private String currentName;
    /**
     * Stays null until a pile rename succeeds; initStart then puts it over the name taken from the
     * intent object.
     */
    private String mSavedPileName;
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    @Override
    public int getContentView() {
        return R.layout.activity_home_account;

    }

    @Override
    public void initTitleBar() {
        TitleBarManager titleBarManager = getTitleBar();
        // The back arrow goes through onFinishForResult so the caller gets RESULT_OK with
        // PILE_POSITION instead of a plain finish.
        titleBarManager.setLeftImageListening(v -> {
            onFinishForResult();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        titleBarManager.setTitleText(getString(R.string.home_pile_amount_manager));
        titleBarManager.setRightText(getString(R.string.home_account_auxiliary_share));
        ThemeUtils.getInstance().changeTitleBar(titleBarManager, this);
        titleBarManager.setRightTextListening(v -> {
            // Adding is blocked once the list holds 5 or more users. For example, with 5 rows a
            // warning toast shows and no dialog opens; with 4 the add dialog opens.
            if (mAccountAdapter != null && mAccountAdapter.getData().size() >= 5) {
                ToastManager.buildManager()
                        .showWarnToast(getString(R.string.home_account_bottom_warming_share_tip), 1500);
                // The click is still recorded for analytics on this early return, because the
                // tracking call at the end is skipped.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            showAddShareAccountDialog();
            // Logs the press under a fixed event code together with the pile id.
            HomePileTrackUtils.trackerButtonPressByType("050301", mPileId);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        titleBarManager.setTitleBold();
    }

    @Override
    public void initStatusBar() {
        // The base status bar setup is skipped for the Normelio theme. The Radar theme keeps its
        // status bar and gets a white title bar instead.
        if (!ThemeUtils.getInstance().isNormelioVersion()) {
            super.initStatusBar();
        }
        if (!ThemeUtils.getInstance().isRadarVersion()) {
            setTransparent();
            setStatusBarColor(R.color.hh_common_bg_color);
        } else {
            getTitleBar().seTitleBarBgColor(getResources().getColor(R.color.hh_common_color_white));
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The header is redrawn from the pile object passed in the intent on every resume. The
        // rename callbacks never change this object; a name saved since then is shown instead.
        initStart();
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // The caller must supply a HomePileInfoResponse under "pile_info", because the holder
            // id is read from it straight away.
            mHomePileInfoResponse = (HomePileInfoResponse) intent.getSerializableExtra("pile_info");
            mPileId = mHomePileInfoResponse.getHolderId();
        }
        mRVAccount = findViewById(R.id.rv_account_list);
        tvShareBottomTip = findViewById(R.id.tv_account_share_bottom_tip);
        mTvModifyName = findViewById(R.id.tv_account_modify_name);
        llAccountHeadLayout = findViewById(R.id.home_head_layout);
        // The header views are looked up inside the head layout, not the whole activity.
        ivAccountHead = llAccountHeadLayout.findViewById(R.id.iv_head_account_head);
        tvAccountName = llAccountHeadLayout.findViewById(R.id.tv_head_account_title);
        tvAccountImei = llAccountHeadLayout.findViewById(R.id.tv_head_account_online_state);
        tvAccountCode = llAccountHeadLayout.findViewById(R.id.tv_head_account_code);
        llModifyAccount = llAccountHeadLayout.findViewById(R.id.ll_head_account_car_identify);
        rlEmptyContainer = findViewById(R.id.rl_account_container_auxiliary_empty);
        btnShare = findViewById(R.id.btn_account_share_account);
        ivHeadOwner = llAccountHeadLayout.findViewById(R.id.tv_head_account_owner);

        // Only these three views send clicks to onClick; list rows use the adapter's listener
        // instead.
        btnShare.setOnClickListener(this);
        mTvModifyName.setOnClickListener(this);
        llModifyAccount.setOnClickListener(this);

    }


    /**
     * Draws the header from the intent object first, then swaps in the last successfully saved
     * pile name, if any, so a rename survives later resumes.
     */
    private void initStart() {
        // 车头信息
        updateView(mHomePileInfoResponse);
        if (mSavedPileName != null) {
            tvAccountName.setText(mSavedPileName);
        }
    }

    /**
     * The owner badge is visible only when isOwner() is true. The avatar loads as a circle through
     * Glide using the SDK context. The two labels are formatted string resources filled with the
     * holder code and the bound mobile.
     */
    private void updateView(HomePileInfoResponse homePileInfoResponse) {
        ivHeadOwner.setVisibility(homePileInfoResponse.isOwner() ? View.VISIBLE : View.GONE);
        tvAccountName.setText(homePileInfoResponse.getHolderCustomName());
        GlideUtils.setCircleImage(EvriLinApi.buildSdk().getContext(), homePileInfoResponse.getImgUrl(), ivAccountHead);
        tvAccountImei.setText(getString(R.string.home_account_device_imei, homePileInfoResponse.getHolderCode()));
        tvAccountCode.setText(getString(R.string.home_account_bind_manager_account, homePileInfoResponse.getMobile()));
    }

    /**
     * Asks the presenter for the users this pile is shared with; the answer comes back in
     * onSharedUserListData.
     */
    @Override
    public void loadData() {
        // 账户桩分享用户列表
        presenter.getSharedUserList(mPileId);
    }


    /**
     * A null or empty result shows only the empty container; any users show the list and the
     * bottom tip. The adapter and its listener are built on the first call only, and later calls
     * replace its data and redraw.
     */
    @Override
    public void onSharedUserListData(List<HomeAccountInfoResponse> result) {
        // 数据为空 展示空数据 显示分享按钮
        if (result == null || result.isEmpty()) {
            // 隐藏 recycler 隐藏 添加分享蒙版 显示 空数据
            mRVAccount.setVisibility(View.GONE);
            tvShareBottomTip.setVisibility(View.GONE);
            rlEmptyContainer.setVisibility(View.VISIBLE);
        } else {
            // 展示 recycler
            mRVAccount.setVisibility(View.VISIBLE);
            tvShareBottomTip.setVisibility(View.VISIBLE);
            rlEmptyContainer.setVisibility(View.GONE);
        }
        // The item listener is attached only when the adapter is created, so a single listener
        // serves all later list refreshes.
        if (mAccountAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            mRVAccount.setLayoutManager(layoutManager);
            mAccountAdapter = new HomeAccountListAdapter(this, result);
            mRVAccount.setAdapter(mAccountAdapter);

            mAccountAdapter.setAccountItemClickListener(new HomeAccountListAdapter.AccountItemClickListener() {
                @Override
                public void onItemSwitchOpenClick(TextView button, int position, HomeAccountInfoResponse data) {
                    HomeShareAccountEnableRequest request = new HomeShareAccountEnableRequest();
                    request.setHolderId(mPileId);
                    request.setMobile(data.getMobile());
                    request.setUserId(data.getUserId());
                    doSwitchControl(button, data, request);
                }

                @Override
                public void onItemSwitchCloseClick(TextView button, int position,
                                                   HomeAccountInfoResponse data) {
                    showAccountShareEnableDialog(button, data);
                }

                @Override
                public void onMenuItemClick(View v, int position, HomeAccountInfoResponse data) {
                    showMenuPopup(v, position, data);
                }

                @Override
                public void onItemClick(View v, int position, HomeAccountInfoResponse data) {
                    // Opens the charge history filtered to this shared user, passing the pile, the
                    // user id as "share_code", the user name as "share_name" and the all-history
                    // icon flag.
                    Intent intent = new Intent(HomeAccountActivity.this, HomeChargeHistoryActivity.class);
                    intent.putExtra("pile_all_history_icon",true);
                    intent.putExtra("pile_info", mHomePileInfoResponse);
                    intent.putExtra("share_code", data.getUserId());
                    intent.putExtra("share_name", data.getName());
                    startActivity(intent);
                }
            });
        } else {
            // Later refreshes keep the same adapter, so the scroll position and the listener stay
            // in place.
            mAccountAdapter.setData(result);
            mAccountAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Both the direct open path and the confirmed close path go through here. The switch view and
     * row data are handed to the presenter and come back in onShareAccountEnable.
     */
    private void doSwitchControl(TextView switchView, HomeAccountInfoResponse data, HomeShareAccountEnableRequest request) {
        presenter.switchAccountShare(switchView, data, request);
    }

    /**
     * On success the whole list is fetched again so the new user appears; on failure the server's
     * own message is shown.
     */
    @Override
    public void onBindAccount(HomeNormalResult result) {
        if (result.data) {
            ToastManager.buildManager().showSuccessToast(getString(R.string.home_success), 1500);
            presenter.getSharedUserList(mPileId);
        } else {
            ToastManager.buildManager().showErrorToast(result.msg, 1500);
        }
    }

    /**
     * On success, every row whose mobile matches the toggled user gets enable set to the opposite
     * of data.isEnable(), and the list is redrawn without a new fetch. For example, a row with
     * enable true becomes false.
     */
    @Override
    public void onShareAccountEnable(TextView switchView, HomeAccountInfoResponse data,
                                     HomeNormalResult result) {
        if (result.data) {
            for (HomeAccountInfoResponse accountInfoResponse : mAccountAdapter.getData()) {
                if (TextUtils.equals(accountInfoResponse.getMobile(), data.getMobile())) {
                    accountInfoResponse.setEnable(!data.isEnable());
                }
            }
            mAccountAdapter.notifyDataSetChanged();
        } else {
            ToastManager.buildManager().showErrorToast(getString(R.string.home_account_share_failed), 1500);
        }


    }

    /**
     * A successful rename of a shared user refreshes the whole list from the server instead of
     * patching one row.
     */
    @Override
    public void onModifyAccountName(HomeNormalResult result) {
        if (result.data) {
            ToastManager.buildManager().showSuccessToast(getString(R.string.home_account_modify_success), 1500);
            presenter.getSharedUserList(mPileId);
        } else {
            ToastManager.buildManager().showErrorToast(getString(R.string.home_account_modify_failed), 1500);
        }
    }

    /**
     * The list is fetched again first, then the success toast shows; a failure leaves the list
     * untouched.
     */
    @Override
    public void onDeleteShareAccount(HomeNormalResult result) {
        if (result.data) {
            presenter.getSharedUserList(mPileId);
            ToastManager.buildManager().showSuccessToast(getString(R.string.home_common_delete_success), 1500);
        } else {
            ToastManager.buildManager().showErrorToast(getString(R.string.home_common_delete_failed), 1500);
        }

    }

    /**
     * Result of the network rename path. currentName holds the text that passed the checks in
     * showModifyPileNameDialog.
     */
    @Override
    public void onModifyPileName(HomeNormalResult result) {
        if (result.data) {
            ToastManager.buildManager().showSuccessToast(getString(R.string.home_account_modify_success), 1500);
            // The header text changes here and the saved name is kept for later redraws; the pile
            // object keeps its old name.
            mSavedPileName = currentName;
            tvAccountName.setText(currentName);
        } else {
            ToastManager.buildManager().showErrorToast(getString(R.string.home_account_modify_failed), 1500);
        }
    }

    /**
     * Result of the Bluetooth rename path, handled the same way as the network path: on success
     * the saved name and the header both take currentName.
     */
    @Override
    public void onModifyBlePileName(HomeNormalResult result) {
        if (result.data) {
            ToastManager.buildManager().showSuccessToast(getString(R.string.home_account_modify_success), 1500);
            mSavedPileName = currentName;
            tvAccountName.setText(currentName);
        } else {
            ToastManager.buildManager().showErrorToast(getString(R.string.home_account_modify_failed), 1500);
        }
    }


    /**
     * Returns choosePosition to the caller as PILE_POSITION with RESULT_OK, then closes the
     * screen.
     */
    private void onFinishForResult() {
        Intent intent = new Intent();
        intent.putExtra("PILE_POSITION", choosePosition);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * For each target, when FastClickUtils.check returns true the handler returns before acting
     * but still records the click.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_account_share_account) {
            if (FastClickUtils.check(btnShare)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            showAddShareAccountDialog();
            HomePileTrackUtils.trackerButtonPressByType("050302", mPileId);
        } else if (id == R.id.tv_account_modify_name) {
            if (FastClickUtils.check(mTvModifyName)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The pile can be renamed only by its owner, only while
            // ConstantManager.NETWORK_CONNECTED is true and the pile reports network status 1.
            // Every other case shows a warning instead, so the Bluetooth path in the dialog is
            // reached only after this check passes.
            if (mHomePileInfoResponse.isOwner()) {
                if (ConstantManager.NETWORK_CONNECTED && mHomePileInfoResponse.getNetworkStatus() == 1) {
                    showModifyPileNameDialog();
                } else {
                    ToastManager.buildManager().showWarnToast(getString(R.string.home_about_cannot_modify_name_offline));
                }

            } else {
                ToastManager.buildManager().showWarnToast(getString(R.string.home_about_cannot_modify_name_not_owner));
            }
        } else if (id == R.id.ll_head_account_car_identify) {
            if (FastClickUtils.check(llModifyAccount)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Opens the account-change screen with the same pile object.
            Intent intent = new Intent(this, HomeAccountChangeActivity.class);
            intent.putExtra("pile_info", mHomePileInfoResponse);
            startActivity(intent);
        }
        // Records the click for analytics on every path that did not return early.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 展示菜单
     *
     * @param v                   当前view
     * @param homeAccountInfoBean 数据对象
     */
    private void showMenuPopup(View v, int position, HomeAccountInfoResponse homeAccountInfoBean) {
        dismissMenuPopup();
        if (mDeleteAccountPop == null) {
            mDeleteAccountPop = EasyPopup.create()
                    .setContentView(this, R.layout.home_popup_vin_control)
                    .setWidth(PhoneUtils.dp2px(v.getContext(), 104))
                    .setHeight(PhoneUtils.dp2px(v.getContext(), 101))
                    .setFocusAndOutsideEnable(true)
                    .apply();
            // The delete item's label is set only when the popup is first built, because the
            // layout is reused for both actions.
            TextView tvDelete = mDeleteAccountPop.findViewById(R.id.tv_delete_vin);
            tvDelete.setText(R.string.home_account_delete_account);
        }
        TextView tvModifyName = mDeleteAccountPop.findViewById(R.id.tv_update_name);
        TextView tvDelete = mDeleteAccountPop.findViewById(R.id.tv_delete_vin);
        tvModifyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDeleteAccountPop.dismiss();
                showModifyAccountNameDialog(homeAccountInfoBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDeleteAccountPop.dismiss();
                showDeleteAccountDialog(homeAccountInfoBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mDeleteAccountPop.showAtAnchorView(v, 2, 4, 0, 0);
    }

    /**
     * 隐藏菜单
     */
    private void dismissMenuPopup() {
        if (mDeleteAccountPop != null && mDeleteAccountPop.isShowing()) {
            mDeleteAccountPop.dismiss();
        }
    }


    /**
     * 修改分享用户名称
     */
    private void showModifyAccountNameDialog(HomeAccountInfoResponse data) {
        dismissAddShareDialog();
        mModifyNameDialog = new CommonInputDialog(this);
        if (ThemeUtils.getInstance().isNormelioVersion()) {
            mModifyNameDialog.setNormelioTheme();
        }
        if (ThemeUtils.getInstance().isRadarVersion()) {
            mModifyNameDialog.setRadarTheme();
        }
        mModifyNameDialog.setTitleText(getString(R.string.home_account_modify_auxiliary_account_modify_name));
        mModifyNameDialog.setEtOneHint(getString(R.string.home_update_car_name_input));
        mModifyNameDialog.setOnSureClickListener(new CommonInputDialog.OnSureClickListener() {
            @Override
            public void onClick(View v, String et_one, String et_two) {
                if (TextUtils.isEmpty(et_one)) {
                    ToastManager.buildManager().showWarnToast(getString(R.string.home_update_car_name_input), 1500);
                } else if (StringUtils.stringFilter(et_one)) {
                    ToastManager.buildManager().showWarnToast(getString(R.string.home_update_car_name_input_illegal), 1500);
                } else if (et_one.length() > 14) {
                    ToastManager.buildManager()
                            .showWarnToast(getString(R.string.home_account_dialog_please_input_true_name));
                } else {
                    // The request is built and sent only after every check passes; until then the
                    // dialog stays open for correction.
                    dismissModifyAccountNameDialog();
                    showLoadingDialog();
                    HomeModifyAccountNameRequest request = new HomeModifyAccountNameRequest();
                    request.setHolderId(mPileId);
                    request.setName(et_one);
                    request.setMobile(data.getMobile());
                    request.setUserId(String.valueOf(data.getUserId()));
                    presenter.modifyShareAccountName(request);
                }
            }
        });
        mModifyNameDialog.setOnCancelClickListener(new CommonInputDialog.OnCancelClickListener() {
            @Override
            public void onCancel() {
                dismissModifyAccountNameDialog();
            }
        });
        mModifyNameDialog.show();
    }

    /**
     * 关闭重命名弹窗
     */
    private void dismissModifyAccountNameDialog() {
        if (mModifyNameDialog != null && mModifyNameDialog.isShowing()) {
            mModifyNameDialog.dismiss();
        }
    }

    /**
     * 修改桩名称
     */
    private void showModifyPileNameDialog() {
        dismissAddShareDialog();
        mModifyPileCustomNameDialog = new CommonInputDialog(this);
        if (ThemeUtils.getInstance().isNormelioVersion()) {
            mModifyPileCustomNameDialog.setNormelioTheme();
        }
        if (ThemeUtils.getInstance().isRadarVersion()) {
            mModifyPileCustomNameDialog.setRadarTheme();
        }
        mModifyPileCustomNameDialog.setTitleText(getString(R.string.home_account_modify_auxiliary_account_modify_name));
        mModifyPileCustomNameDialog.setEtOneHint(getString(R.string.home_update_car_name_input));
        mModifyPileCustomNameDialog.setOnSureClickListener(new CommonInputDialog.OnSureClickListener() {
            @Override
            public void onClick(View v, String et_one, String et_two) {
                if (TextUtils.isEmpty(et_one)) {
                    ToastManager.buildManager().showWarnToast(getString(R.string.home_update_car_name_input), 1500);
                } else if (StringUtils.stringFilter(et_one)) {
                    ToastManager.buildManager().showWarnToast(getString(R.string.home_update_car_name_input_illegal), 1500);
                } else if (et_one.length() > 14) {
                    ToastManager.buildManager()
                            .showWarnToast(getString(R.string.home_account_dialog_please_input_true_name));
                } else {
                    dismissModifyPileNameDialog();
                    showLoadingDialog();
                    currentName = et_one;
                    // 蓝牙已连接时通过蓝牙修改桩名称
                    if (BluetoothManager.getInstance().isConnected(mPileId)) {
                        presenter.modifyBlePileCustomName(et_one);
                    } else {
                        presenter.modifyPileCustomName(mPileId, et_one);
                    }

                }
            }
        });
        mModifyPileCustomNameDialog.setOnCancelClickListener(new CommonInputDialog.OnCancelClickListener() {
            @Override
            public void onCancel() {
                dismissModifyPileNameDialog();
            }
        });
        mModifyPileCustomNameDialog.show();
    }

    /**
     * 关闭重命名弹窗
     */
    private void dismissModifyPileNameDialog() {
        if (mModifyPileCustomNameDialog != null && mModifyPileCustomNameDialog.isShowing()) {
            mModifyPileCustomNameDialog.dismiss();
        }
    }

    /**
     * 删除分享用户
     */
    private void showDeleteAccountDialog(HomeAccountInfoResponse data) {
        dismissDeleteAccountDialog();
        mDeleteNameDialog = new CommonSubmitDialog(this);
        mDeleteNameDialog.setDialogTitle(getString(R.string.home_account_delete_account));
        mDeleteNameDialog.setDialogMessageId(R.string.home_account_modify_auxiliary_account_delete);
        mDeleteNameDialog.setDialogMessageColor(getResources().getColor(R.color.common_text_color_bf));
        mDeleteNameDialog.setCancelButtonText(getString(R.string.home_close_later));
        mDeleteNameDialog.setCancelButtonTextColor(getResources().getColor(R.color.common_text_color_8c));
        mDeleteNameDialog.setSureButtonText(getString(R.string.home_account_change_sure_delete));
        mDeleteNameDialog.setSureButtonTextColor(getResources().getColor(R.color.hh_common_app_color));
        if (ThemeUtils.getInstance().isNormelioVersion()) {
            mDeleteNameDialog.setNormelioTheme();
        }
        if (ThemeUtils.getInstance().isRadarVersion()) {
            mDeleteNameDialog.setRadarTheme();
        }
        final TextView tvContent = mDeleteNameDialog.findViewById(R.id.confirm_content);
        tvContent.setGravity(Gravity.CENTER);
        tvContent.setLines(2);
        tvContent.setSingleLine(false);
        mDeleteNameDialog.setOnSureClickListener(new CommonSubmitDialog.OnSureClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request reuses the enable request type, filled with the pile id, user
                // id and mobile of the chosen row.
                dismissDeleteAccountDialog();
                showLoadingDialog();
                HomeShareAccountEnableRequest request = new HomeShareAccountEnableRequest();
                request.setHolderId(mPileId);
                request.setUserId(data.getUserId());
                request.setMobile(data.getMobile());
                presenter.deleteShareAccount(request);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mDeleteNameDialog.setOnCancelClickListener(new CommonSubmitDialog.OnCancelClickListener() {
            @Override
            public void onCancel() {
                dismissDeleteAccountDialog();
            }
        });
        mDeleteNameDialog.show();
    }

    /**
     * 移除删除分享用户弹窗
     */
    private void dismissDeleteAccountDialog() {
        if (mDeleteNameDialog != null && mDeleteNameDialog.isShowing()) {
            mDeleteNameDialog.dismiss();
        }
    }

    /**
     * 显示添加分享用户弹窗
     */
    private void showAddShareAccountDialog() {
        dismissAddShareDialog();
        mShareDialog = new CommonInputDialog(this);
        mShareDialog.setTitleText(getString(R.string.home_account_dialog_title_add_share));
        mShareDialog.setEtOneHint(getString(R.string.home_account_hint_share_mobile));
        mShareDialog.setEtTwoHint(getString(R.string.home_account_hint_share_name));
        mShareDialog.setSureText(getString(R.string.home_account_change_sure_add));
        mShareDialog.setCancelTextColor(getResources().getColor(R.color.common_text_color_99));
        if (ThemeUtils.getInstance().isNormelioVersion()) {
            mShareDialog.setNormelioTheme();
        }
        if (ThemeUtils.getInstance().isRadarVersion()) {
            mShareDialog.setRadarTheme();
        }
        mShareDialog.setOnSureClickListener(new CommonInputDialog.OnSureClickListener() {
            @Override
            public void onClick(View v, String et_one, String et_two) {
                if (TextUtils.isEmpty(et_one)) {
                    // 提示输入手机号
                    ToastManager.buildManager().
                            showWarnToast(getString(R.string.home_account_dialog_please_input_phone), 1500);
                } else if (TextUtils.isEmpty(et_two)) {
                    // 提示输入昵称
                    ToastManager.buildManager().
                            showWarnToast(getString(R.string.home_account_dialog_please_input_name), 1500);
                } else if (!StringUtils.isMobileNO(et_one)) {
                    ToastManager.buildManager().
                            showWarnToast(getString(R.string.home_account_dialog_please_input_true_phone), 1500);
                } else if (et_two.length() > 14) {
                    ToastManager.buildManager()
                            .showWarnToast(getString(R.string.home_account_dialog_please_input_true_name), 1500);
                } else if (StringUtils.stringFilter(et_two)) {
                    ToastManager.buildManager().showWarnToast(getString(R.string.home_update_car_name_input_illegal), 1500);
                } else {
                    // 发起绑定请求
                    dismissAddShareDialog();
                    showLoadingDialog();
                    HomeBindAccountRequest request = new HomeBindAccountRequest();
                    request.setHolderId(mPileId);
                    request.setMobile(et_one);
                    request.setName(et_two);
                    presenter.bindAccount(request);
                }

            }
        });
        mShareDialog.setOnCancelClickListener(new CommonInputDialog.OnCancelClickListener() {
            @Override
            public void onCancel() {
                dismissAddShareDialog();
            }
        });
        mShareDialog.show();
    }

    /**
     * 移除添加分享用户弹窗
     */
    private void dismissAddShareDialog() {
        if (mShareDialog != null && mShareDialog.isShowing()) {
            mShareDialog.dismiss();
        }
    }

    /**
     * Confirmation shown before turning sharing off for a user. Confirming sends the same enable
     * request as turning it on, through doSwitchControl, and onShareAccountEnable then flips the
     * row.
     */
    private void showAccountShareEnableDialog(TextView swtichView, HomeAccountInfoResponse data) {
        dismissDeleteAccountDialog();
        mAccountShareEnableDialog = new CommonSubmitDialog(this);
        mAccountShareEnableDialog.setDialogTitle(getString(R.string.home_account_permission_manage));
        mAccountShareEnableDialog.setDialogMessageId(R.string.home_account_modify_auxiliary_account_close);
        mAccountShareEnableDialog.setDialogMessageColor(getResources().getColor(R.color.common_text_color_bf));
        mAccountShareEnableDialog.setCancelButtonText(getString(R.string.home_close_later));
        mAccountShareEnableDialog.setCancelButtonTextColor(getResources().getColor(R.color.common_text_color_8c));
        mAccountShareEnableDialog.setSureButtonText(getString(R.string.home_close_sure));
        mAccountShareEnableDialog.setSureButtonTextColor(getResources().getColor(R.color.hh_common_app_color));
        if (ThemeUtils.getInstance().isNormelioVersion()) {
            mAccountShareEnableDialog.setNormelioTheme();
        }
        if (ThemeUtils.getInstance().isRadarVersion()) {
            mAccountShareEnableDialog.setRadarTheme();
        }
        final TextView tvContent = mAccountShareEnableDialog.findViewById(R.id.confirm_content);
        tvContent.setGravity(Gravity.CENTER);
        tvContent.setLines(2);
        tvContent.setSingleLine(false);
        mAccountShareEnableDialog.setOnSureClickListener(new CommonSubmitDialog.OnSureClickListener() {
            @Override
            public void onClick(View v) {
                dismissAccountShareEnableDialog();
                showLoadingDialog();
                HomeShareAccountEnableRequest request = new HomeShareAccountEnableRequest();
                request.setHolderId(mPileId);
                request.setMobile(data.getMobile());
                request.setUserId(data.getUserId());
                doSwitchControl(swtichView, data, request);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mAccountShareEnableDialog.setOnCancelClickListener(new CommonSubmitDialog.OnCancelClickListener() {
            @Override
            public void onCancel() {
                dismissAccountShareEnableDialog();
            }
        });
        mAccountShareEnableDialog.show();
    }

    private void dismissAccountShareEnableDialog() {
        if (mAccountShareEnableDialog != null && mAccountShareEnableDialog.isShowing()) {
            mAccountShareEnableDialog.dismiss();
        }
    }

    /**
     * Cancels any toast shown through ToastUtils when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ToastUtils.cancel();
    }
}
