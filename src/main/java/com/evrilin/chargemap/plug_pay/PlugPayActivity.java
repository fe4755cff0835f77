/*
 * Shows plug-and-charge status for one vehicle: the user's avatar and name, the vehicle model and
 * VIN, an open or paused tag, the password-free payment status and an eight-cell plate-number
 * grid. Each onResume calls reLoad, which fetches PlugPayInfo through PlugPayModel for the current
 * vinCode and passes it to handleUserInfo; a null result shows the error view instead. Opening and
 * closing go through presenter.openAndClosePlugPay, and handleOpenAndClose then reloads. Plate
 * edits come back from a web page callback and rewrite carNumList, the list the grid adapter also
 * holds, in place. The isCarListPage flag makes onActivityResult, not onResume, do the reload
 * after the car list returns.
 */
package com.evrilin.chargemap.plug_pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.StopCarNumBean;
import com.evrilin.chargemap.model.PlugPayModel;
import com.evrilin.chargemap.plug_pay.car.CarInfo;
import com.evrilin.chargemap.plug_pay.car.CarListActivity;
import com.evrilin.chargemap.plug_pay.channel.PlugPayConfigActivity;
import com.evrilin.chargemap.plug_pay.channel.PlugPaySettingItemInfo;
import com.evrilin.chargemap.utils.TrackerUtils;
import com.evrilin.chargemap.web.UrlUtils;
import com.evrilin.common.config.Channel;
import com.evrilin.common.easypopup.EasyPopup;
import com.evrilin.common.glide.GlideUtils;
import com.evrilin.common.kotlin.HHAnyExtKt;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.ButtonUtils;
import com.evrilin.common.utils.DensityUtils;
import com.evrilin.common.utils.PhoneUtils;
import com.evrilin.common.view.EmptyResultView;
import com.evrilin.common.web.NativeCallbackStack;
import com.evrilin.common.web.WebViewActivity;
import com.evrilin.library.meepo.Meepo;
import com.evrilin.library.widget.dialog.AlertDialog;
import com.evrilin.module.http.config.EnergyCallback;
import com.evrilin.module.http.config.EnergyError;
import com.evrilin.module.http.config.EnergyFailure;
import com.normelio.basework.base.BaseMvpActivity;
import com.normelio.basework.utils.JsonUtils;
import com.normelio.basework.utils.TitleBarManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlugPayActivity extends BaseMvpActivity<PlugPayPresenter> implements PlugPayContract.View, AuthPlugPayHelper.LyAuthPlugPayListener {

    /**
     * The car-list result is read in onActivityResult with the literal "vinCode", the same string
     * as this key.
     */
    public static final String KEY_VIN_CODE = "vinCode";

    /**
     * onActivityResult acts on a result only when it carries this request code and RESULT_OK.
     */
    private static final int CAR_LIST_CODE = 1001;

    /**
     * The VIN travels under KEY_VIN_CODE, the extra that Meepo.inject reads into vinCode. reLoad()
     * sends the vinCode field, which is later replaced by the VIN the server returns and by the
     * car-list result.
     */
    public static void show(Context context, String vinCode) {
        Intent intent = new Intent(context, PlugPayActivity.class);
        intent.putExtra(KEY_VIN_CODE, vinCode);
        context.startActivity(intent);
    }

    /**
     * Used for direct fetches here (user info, score switch); opening and closing go through the
     * presenter instead.
     */
    private PlugPayModel mPlugPayModel = new PlugPayModel();

    private TitleBarManager mTitleBar;
    private ScrollView mScrollView;
    private ImageView mIvUserHead;
    private TextView mTvUserName;
    private TextView mTvCarModel;
    private TextView mTvCarVIN;
    private EmptyResultView mErrorView;
    private TextView mTvCarTag;
    private ImageView mIvPayStatus;
    private TextView mTvPayStatus;

    //无密支付
    private ConstraintLayout mWithoutPswCl;

    //车牌号输入
    private TextView mTvStopCarTitle;
    private RecyclerView mRvStopCarNum;
    private ImageView mIvCarNumberEdit;
    private TextView mTvStopNotice;

    private Group mGroupBtnOpen;
    private CheckBox mCbAgreement;
    private TextView mTvAgreement;
    private TextView mBtnOpen;
    private TextView mBtnClose;

    /**
     * Set only when a load succeeds, so a failed reload leaves the previous response in place for
     * the buttons and dialogs that read it.
     */
    private PlugPayInfo mUserInfo;
    private StopCarNumAdapter mStopCarNumAdapter;
    /**
     * handleUserInfo clears this at the end of its first call, even a failed one, so the
     * paused-status dialog can appear at most once and only if the first load reports status 2.
     */
    private boolean isShowTipDialog = true;

    private EasyPopup mPopAgreementCheckTip;
    private AlertDialog mZeekrScoreDialog;

    /**
     * Always eight cells after initCarNumData; the adapter holds this same list, so changes are
     * made in place and then notified rather than by swapping the list.
     */
    private List<StopCarNumBean> carNumList = new ArrayList<>();

    /**
     * Unlike mUserInfo, this is overwritten on every load, including with null on failure;
     * switchZeekrScore bails out when it is null.
     */
    private PlugPayInfo mPlugPayInfo;
    /**
     * Set just before the car list opens and cleared at the end of each onResume.
     */
    private boolean isCarListPage = false;
    private boolean isPaySettingPage = false;

    @Override
    public int getContentView() {
        return R.layout.hhny_cm_activity_plug_pay;
    }


    @Override
    public void initTitleBar() {
        mTitleBar = getTitleBar();
        mTitleBar.setTitleText("即插即充");
        mTitleBar.setLeftImageListening(v -> {
            finish();
        });
    }

    @Override
    public void initView() {
        mScrollView = findViewById(R.id.scroll_view);
        mIvUserHead = findViewById(R.id.iv_plug_pay_user_head);
        mTvUserName = findViewById(R.id.tv_plug_pay_user_name);
        mTvCarModel = findViewById(R.id.tv_plug_pay_car_model);
        mTvCarVIN = findViewById(R.id.tv_plug_pay_car_vin);
        mErrorView = findViewById(R.id.view_plug_pay_net_error);
        mTvCarTag = findViewById(R.id.tv_plug_pay_car_tag);
        mTvPayStatus = findViewById(R.id.tv_sign_pay_channel_status);
        mIvPayStatus = findViewById(R.id.iv_pay_status_logo);
        mWithoutPswCl = findViewById(R.id.cl_without_psd);

        mTvStopCarTitle = findViewById(R.id.tv_stop_car_title);
        mRvStopCarNum = findViewById(R.id.rv_stop_car_num);
        mIvCarNumberEdit = findViewById(R.id.iv_car_number_edit);
        mTvStopNotice = findViewById(R.id.tv_stop_notice);

        mGroupBtnOpen = findViewById(R.id.group_plug_pay_open);
        mCbAgreement = findViewById(R.id.cb_plug_pay_agreement);
        mTvAgreement = findViewById(R.id.tv_plug_pay_agreement);
        mBtnOpen = findViewById(R.id.btn_plug_pay_open);
        mBtnClose = findViewById(R.id.btn_plug_pay_close);
    }

    String vinCode;

    @Override
    public void initData() {
        Meepo.inject(this);

        // Tapping the error view retries the same fetch with the current vinCode.
        mErrorView.setOnClickListener(v -> reLoad());
        String explainLinkText;
        // The RADAR channel leaves off the trailing note about supported devices; both texts keep
        // the agreement title.
        if (Channel.INSTANCE.current() == Channel.RADAR) {
            explainLinkText = "开通即代表已阅读并同意《即插即充用户协议》，开通后，所有即插即充账单将由主用车人支付";
        } else {
            explainLinkText = "开通即代表已阅读并同意《即插即充用户协议》，开通后，所有即插即充账单将由主用车人支付(目前仅支持极充设备)";
        }

        // The title starts after the 11 characters before it and is 10 characters long, so the
        // span covers 11 to 21, brackets included.
        int startIndex = explainLinkText.indexOf("《即插即充用户协议》");
        int endIndex = startIndex + "《即插即充用户协议》".length();
        SpannableStringBuilder wordBuilder = new SpannableStringBuilder(explainLinkText);
        ClickableSpan wordSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Before the first successful load mUserInfo is null and a tap on the link does
                // nothing.
                if (mUserInfo != null) {
                    WebViewActivity.show(PlugPayActivity.this, mUserInfo.getAgreementUrl());
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.hhny_cm_c_t_high_light));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };

        wordBuilder.setSpan(wordSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not deliver touches to the ClickableSpan.
        mTvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mTvAgreement.setText(wordBuilder, TextView.BufferType.SPANNABLE);

        initListener();
        initCarNumData();
    }

    private void initListener() {
        // Opens the payment configuration screen; the onResume on return reloads, picking up any
        // change in the payment status row.
        mWithoutPswCl.setOnClickListener(v -> {
            isPaySettingPage = true;
            PlugPayConfigActivity.show(this);
        });

        mBtnOpen.setOnClickListener(v -> {
            // The handler proceeds only when isFastClick returns true; otherwise the tap is
            // dropped.
            if (!ButtonUtils.isFastClick()) {
                return;
            }
            TrackerUtils.normalClick("010501");
            // With the agreement unchecked, only the short popup above the checkbox appears and
            // nothing is sent.
            if (!mCbAgreement.isChecked()) {
                showAgreementCheckPop();
            } else {
                // 先判断免密支付方式是否已开通
                if (mUserInfo == null || mUserInfo.getDefaultPayAuto() == null || !mUserInfo.getDefaultPayAuto().isOpen()) {
                    // Opening needs password-free payment already on; this dialog offers to start
                    // that authorization instead.
                    showOpenFailDialog();
                } else if (mUserInfo.getVehicleInfoVo() != null) {
                    presenter.openAndClosePlugPay(this, HHAnyExtKt.parseString(mUserInfo.getVehicleInfoVo().getId()), true);
                }
            }
        });

        mBtnClose.setOnClickListener(v -> {
            if (!ButtonUtils.isFastClick()) {
                return;
            }
            TrackerUtils.normalClick("010502");
            showCloseDialog();
        });

        mIvCarNumberEdit.setOnClickListener(v -> {
            if (!ButtonUtils.isFastClick()) {
                return;
            }
            editCarNum();
        });

        // Paired with AuthPlugPayHelper.onDestroy(this) in onDestroy; its callback arrives in
        // onCloseAuth.
        AuthPlugPayHelper.getInstance().addListener(this);
    }


    private void editCarNum() {
        // Stays empty when there is no vehicle or its id is 0, so the edit page URL is built with
        // an empty id.
        String vehicleId = "";
        if (mUserInfo != null && mUserInfo.getVehicleInfoVo() != null && mUserInfo.getVehicleInfoVo().getId() != 0) {
            vehicleId = HHAnyExtKt.parseString(mUserInfo.getVehicleInfoVo().getId());
        }
        WebViewActivity.Companion.show(this, UrlUtils.getEditCarUrl(vehicleId), new NativeCallbackStack.NativeResultCallback() {
            @Override
            public void onCallback(HashMap<String, Object> map) {
                if (map != null) {
                    // The page returns its result under "value": empty means the plate was
                    // removed, otherwise it is a JSON CarInfo.
                    String carNum = (String) map.get("value");
                    if (TextUtils.isEmpty(carNum)) {
                        if (mUserInfo != null && mUserInfo.getVehicleInfoVo() != null) {
                            mUserInfo.getVehicleInfoVo().setPlateNumber("");
                        }
                        // carNum is empty here, so this resets the grid to its placeholder hints.
                        updateStopCarNumData(carNum);
                    } else {
                        updateCarInfo(carNum);
                    }
                }
            }
        }, true, "");
    }

    /**
     * The model keeps the raw plate, while the grid gets a copy with a space inserted after the
     * first two characters.
     */
    private void updateCarInfo(String carNum) {
        CarInfo carInfo = JsonUtils.fromJsonString(carNum, CarInfo.class);

        if (carInfo != null) {
            if (mUserInfo != null && mUserInfo.getVehicleInfoVo() != null) {
                mUserInfo.getVehicleInfoVo().setPlateNumber(carInfo.getPlateNumber());
            }
            String plateNumber = carInfo.getPlateNumber();
            if (!TextUtils.isEmpty(plateNumber)) {
                // For example "AB12345" (7 chars) becomes "AB 12345" (8 chars), filling all eight
                // cells with the space in cell 2; an 8-character plate becomes 9 and only its
                // first 8 are shown.
                if (plateNumber.length() > 2) {
                    StringBuilder stringBuilder = new StringBuilder(plateNumber);
                    stringBuilder.insert(2, " ");
                    plateNumber = stringBuilder.toString();
                }
            }
            updateStopCarNumData(plateNumber);
        } else {
            // Unparseable JSON is treated like a removed plate: model plate cleared and grid
            // reset.
            if (mUserInfo != null && mUserInfo.getVehicleInfoVo() != null) {
                mUserInfo.getVehicleInfoVo().setPlateNumber("");
            }
            updateStopCarNumData("");
        }
    }

    /**
     * Each cell starts with an empty value and one hint character, the last one "+"; the adapter
     * shows the hint whenever the value is empty.
     */
    private void initCarNumData() {
        carNumList.clear();
        carNumList.add(new StopCarNumBean("", "请"));
        carNumList.add(new StopCarNumBean("", "添"));
        carNumList.add(new StopCarNumBean("", "加"));
        carNumList.add(new StopCarNumBean("", "车"));
        carNumList.add(new StopCarNumBean("", "牌"));
        carNumList.add(new StopCarNumBean("", "号"));
        carNumList.add(new StopCarNumBean("", "码"));
        carNumList.add(new StopCarNumBean("", "+"));
        initStopCarNumAdapter();
    }

    private void initStopCarNumAdapter() {
        // The adapter is built once; later calls only notify, which works because carNumList is
        // the same object the adapter holds.
        if (mStopCarNumAdapter == null) {
            // Eight columns put all eight cells in a single row.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 8);
            layoutManager.setAutoMeasureEnabled(true);
            mRvStopCarNum.setLayoutManager(layoutManager);

            mStopCarNumAdapter = new StopCarNumAdapter(R.layout.hhny_cm_item_stop_car_number, carNumList);
            mRvStopCarNum.setAdapter(mStopCarNumAdapter);

            mStopCarNumAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only the cell root registered in StopCarNumAdapter is checked, and any cell
                    // opens the same edit page.
                    if (view.getId() == R.id.rl_stop_car_number) {
                        editCarNum();
                    }
                }
            });
        } else {
            mStopCarNumAdapter.notifyDataSetChanged();
        }
    }

    private void updateStopCarNumData(String carNum) {
        // Null or empty resets all eight cells through initCarNumData.
        if (TextUtils.isEmpty(carNum)) {
            initCarNumData();
        } else {
            // 车牌号不足8位时，清空最后一格，显示+号提示
            int splitNum = 8;
            // For "AB 1234" (7 chars) splitNum is 7, cell 7 is cleared so its "+" hint shows, and
            // cells 0 to 6 get one character each.
            if (carNum.length() < 8) {
                splitNum = carNum.length();
                if (carNumList.size() > 7) {
                    carNumList.get(7).setCarNum("");
                }
            }
            // A value longer than 8 characters still fills only cells 0 to 7.
            if (carNumList.size() >= splitNum) {
                for (int i = 0; i < splitNum; i++) {
                    carNumList.get(i).setCarNum(HHAnyExtKt.parseString(carNum.charAt(i)));
                }
            }
            initStopCarNumAdapter();
        }
    }

    private void reLoad() {
        // vinCode may be the launch extra, the VIN from the last response or the car-list result,
        // whichever was set last.
        mPlugPayModel.getPlugPayUserInfo(this, vinCode, new EnergyCallback<PlugPayInfo>() {
            @Override
            public void onDone() {
                // onDone hides the loading dialog, so it is expected to run after each of the
                // outcome callbacks below.
                hideLoadingDialog();
            }

            @Override
            public void onSuccessful(PlugPayInfo data) {
                handleUserInfo(data);
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                // Both failure paths pass null so the error view replaces the content, and then
                // show the server message as a toast.
                handleUserInfo(null);
                ToastManager.buildManager().showErrorToast(failure.getMessage());
            }

            @Override
            public void onError(EnergyError error) {
                handleUserInfo(null);
                ToastManager.buildManager().showErrorToast(error.getMessage());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume is reported to the helper before any reload.
        AuthPlugPayHelper.getInstance().onActivityResume(this);
        // 从车辆列表返回时由 onActivityResult 负责刷新
        if (!isCarListPage) {
            reLoad();
        }
        isCarListPage = false;
    }


    public void handleUserInfo(PlugPayInfo userInfo) {
        mPlugPayInfo = userInfo;

        if (userInfo != null) {
            mErrorView.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);
            mTvStopCarTitle.setVisibility(View.VISIBLE);
            mUserInfo = userInfo;

            GlideUtils.setCircleImage(this, userInfo.getAvatar(), mIvUserHead, R.drawable.hhny_cm_ic_user_head);
            mTvUserName.setText(userInfo.getNickName());
            // The switch action appears only for more than one vehicle; otherwise the right text
            // is emptied.
            if (userInfo.getVehicleCount() > 1) {
                mTitleBar.setRightText("切换车辆");
                mTitleBar.setRightTextListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Set before launching so the following onResume leaves the reload to
                        // onActivityResult.
                        isCarListPage = true;
                        Intent intent = new Intent(PlugPayActivity.this, CarListActivity.class);
                        startActivityForResult(intent, CAR_LIST_CODE);
                    }
                });
            } else {
                mTitleBar.setRightText("");
            }

            if (userInfo.getVehicleInfoVo() != null) {
                mTvCarModel.setText(userInfo.getVehicleInfoVo().getVehicleModel() + " " + userInfo.getVehicleInfoVo().getPlateNumber());
                mTvCarVIN.setText("VIN码 " + userInfo.getVehicleInfoVo().getVinCode());
                mTvCarTag.setVisibility(View.VISIBLE);

                // Later reloads follow the VIN of the vehicle the server returned.
                vinCode = userInfo.getVehicleInfoVo().getVinCode();

                // Rebuilds the grid from the server plate; an empty plate resets it to hints.
                updateStopCarNumData(userInfo.getVehicleInfoVo().getPlateNumber());

                int openStatus = userInfo.getVehicleInfoVo().getOpenStatus();
                // Status 1 shows the open tag, 2 the paused tag and possibly the one-time dialog,
                // and any other value hides the tag.
                switch (openStatus) {
                    case 1:
                        mTvCarTag.setText(getResources().getString(R.string.hhny_cm_plug_open));
                        mTvCarTag.setBackgroundResource(R.drawable.hhny_cm_bg_plug_open);
                        mTvCarTag.setTextColor(getResources().getColor(R.color.hhny_cm_c_t_plug_open));
                        break;
                    case 2:
                        //已暂停
                        mTvCarTag.setText(getResources().getString(R.string.hhny_cm_plug_pause));
                        mTvCarTag.setBackgroundResource(R.drawable.hhny_cm_bg_plug_pause);
                        mTvCarTag.setTextColor(getResources().getColor(R.color.hhny_cm_color_plug_pause));
                        if (isShowTipDialog) {
                            showPlugPayEnableDialog();
                        }
                        break;
                    default:
                        mTvCarTag.setVisibility(View.GONE);
                        break;
                }

                // The open group or the close button is chosen from isOpen, separately from the
                // status tag above.
                if (userInfo.getVehicleInfoVo().isOpen()) {
                    mGroupBtnOpen.setVisibility(View.GONE);
                    mBtnClose.setVisibility(View.VISIBLE);
                } else {
                    mGroupBtnOpen.setVisibility(View.VISIBLE);
                    mBtnClose.setVisibility(View.GONE);
                }
            }

            PlugPaySettingItemInfo defaultPayAuto = userInfo.getDefaultPayAuto();
            // The row reads "已开通" only when a default payment method exists and is open; a missing
            // one counts as not opened.
            if (defaultPayAuto != null && defaultPayAuto.isOpen()) {
                mTvPayStatus.setText("已开通");
                mTvPayStatus.setTextColor(getResources().getColor(R.color.hhny_cm_c_t_plug_opened));

                mIvPayStatus.setImageDrawable(getResources().getDrawable(R.drawable.hhny_cm_ic_no_psw_main_color_right_arrow));
            } else {
                mTvPayStatus.setText("未开通");
                mTvPayStatus.setTextColor(getResources().getColor(R.color.hhny_cm_c_t_second));
                mIvPayStatus.setImageDrawable(getResources().getDrawable(R.drawable.hhny_cm_ic_right_arrow_black));
            }


            mTvStopNotice.setText(R.string.charge_notice_no_car_number);
        } else {
            // Places the error view roughly at mid-screen: half the screen height passed through
            // px2dp, minus 110.
            int eleH = DensityUtils.px2dp(this, DensityUtils.getScreenWH(this)[1] / 2F);
            mErrorView.setMarginTop(eleH - 110);
            mErrorView.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.GONE);
        }

        isShowTipDialog = false;
    }

    /**
     * Sends the requested type and, on success only, copies it into the cached integral data;
     * failures only show a toast.
     */
    private void switchZeekrScore(String type) {
        if (mPlugPayInfo == null || mPlugPayInfo.getIntegralDTO() == null) {
            return;
        }
        mPlugPayModel.requestOpenZeekrScore(this, type, new EnergyCallback<String>() {
            @Override
            public void onDone() {
                hideLoadingDialog();
            }

            @Override
            public void onSuccessful(String data) {
                mPlugPayInfo.getIntegralDTO().setType(type);
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                ToastManager.buildManager().showErrorToast(failure.getMessage());
            }

            @Override
            public void onError(EnergyError error) {
                ToastManager.buildManager().showErrorToast(error.getMessage());
            }
        });
    }


    /**
     * Shown for paused status; the positive button starts authorization with the default payment
     * setting code, and the helper later reports through onCloseAuth.
     */
    private void showPlugPayEnableDialog() {
        new AlertDialog.Builder(this)
                .setTitle("免密支付方式未开通")
                .setContent("即插即充功能无法正常使用")
                .setNegative("取消", ((dialog, v) -> dialog.dismiss()))
                .setPositive("去开通", (dialog, v) -> {
                    dialog.dismiss();
                    if (mUserInfo == null || mUserInfo.getDefaultPayAuto() == null) {
                        return;
                    }
                    AuthPlugPayHelper.getInstance().openPayUserAuth(this, mUserInfo.getDefaultPayAuto().getSettingCode());
                })
                .show();
    }

    /**
     * Same actions as the paused dialog, with text for the open-button path when password-free
     * payment is off.
     */
    private void showOpenFailDialog() {
        new AlertDialog.Builder(this)
                .setTitle("免密支付方式未开通")
                .setContent("无法开通即插即充功能")
                .setNegative("取消", ((dialog, v) -> dialog.dismiss()))
                .setPositive("去开通", (dialog, v) -> {
                    dialog.dismiss();
                    if (mUserInfo == null || mUserInfo.getDefaultPayAuto() == null) {
                        return;
                    }
                    AuthPlugPayHelper.getInstance().openPayUserAuth(this, mUserInfo.getDefaultPayAuto().getSettingCode());
                })
                .show();
    }

    /**
     * Without a loaded response there is no vehicle id to send, so no dialog appears.
     */
    private void showCloseDialog() {
        if (mUserInfo == null) {
            return;
        }

        new AlertDialog.Builder(this)
                .setTitle("关闭即插即充")
                .setContent("关闭后，您的爱车将无法使用即插即充功能")
                .setNegative("我再想想", ((dialog, v) -> dialog.dismiss()))
                .setPositive("确认关闭", (dialog, v) -> {
                    dialog.dismiss();
                    presenter.openAndClosePlugPay(this, HHAnyExtKt.parseString(mUserInfo.getVehicleInfoVo().getId()), false);
                })
                .show();
    }

    @Override
    public void handleOpenAndClose(boolean open) {
        // Open success says "开通成功", close says "操作成功"; the reload then refreshes the tag and
        // buttons.
        String tip = open ? "开通成功" : "操作成功";
        ToastManager.buildManager().showSuccessToast(tip);
        reLoad();
    }

    private void showAgreementCheckPop() {
        // A popup already on screen is dismissed so it can be shown again from the same anchor.
        if (mPopAgreementCheckTip != null && mPopAgreementCheckTip.isShowing()) {
            mPopAgreementCheckTip.dismiss();
        }

        // The popup is built once and reused on later taps.
        if (mPopAgreementCheckTip == null) {
            mPopAgreementCheckTip = EasyPopup.create()
                    .setContentView(this, R.layout.hhny_cm_popupwindow_agreement_notice_bg)
                    .setWidth(DensityUtils.dp2px(this, 140))
                    .setHeight(DensityUtils.dp2px(this, 35))
                    .setFocusAndOutsideEnable(true)
                    .apply();
        }

        // Each call schedules its own dismissal 1500 ms later.
        mPopAgreementCheckTip.getContentView().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPopAgreementCheckTip.dismiss();
            }
        }, 1500);

        // Shown above the checkbox, left-aligned and shifted 3 dp left.
        mPopAgreementCheckTip.showAtAnchorView(mCbAgreement, EasyPopup.ABOVE, EasyPopup.ALIGN_LEFT,
                -DensityUtils.dp2px(this, 3f), 0);
    }

    private void destroyZeekrScoreDialog() {
        if (mZeekrScoreDialog != null && mZeekrScoreDialog.isShowing()) {
            mZeekrScoreDialog.dismiss();
            mZeekrScoreDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the car list returns RESULT_OK with data, using the VIN it sends back.
        if (requestCode == CAR_LIST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                vinCode = data.getStringExtra("vinCode");
                reLoad();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the helper this activity is gone, matching the listener added in initListener,
        // then dismisses any showing dialog.
        AuthPlugPayHelper.getInstance().onDestroy(this);
        destroyZeekrScoreDialog();
    }

    /**
     * A successful authorization of any authType reloads the page; a failure leaves it unchanged.
     */
    @Override
    public void onCloseAuth(int authType, boolean isSuccess) {
        if (isSuccess) {
            reLoad();
        }
    }

    /**
     * Nothing is loaded here; fetching happens in reLoad, started from onResume, the error view,
     * results and callbacks.
     */
    @Override
    public void loadData() {

    }

    /**
     * Renders each StopCarNumBean as a square cell showing either its character or its hint.
     */
    public static class StopCarNumAdapter extends BaseQuickAdapter<StopCarNumBean, BaseViewHolder> {

        public StopCarNumAdapter(int layoutResId, List<StopCarNumBean> data) {
            super(layoutResId, data);
            // Registering the cell root is what lets the activity's child-click listener open the
            // plate editor.
            addChildClickViewIds(R.id.rl_stop_car_number);
        }

        @Override
        protected void convert(BaseViewHolder helper, StopCarNumBean item) {
            TextView mTvCarNumber = helper.getView(R.id.tv_input_car_num);
            TextView mTvCarNumberHint = helper.getView(R.id.tv_input_car_num_hint);

            // 每个格子为正方形，边长按可用屏幕宽度8等分
            int size = (PhoneUtils.getScreenWidth(getContext()) -
                    DensityUtils.dp2px(getContext(), 38) -
                    DensityUtils.dp2px(getContext(), 20 * 2) -
                    DensityUtils.dp2px(getContext(), 7 * 2)) / 8;
            // The same LayoutParams object is set on both views, so value and hint are the same
            // square; the cast needs a RelativeLayout parent.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvCarNumber.getLayoutParams();
            layoutParams.height = size;
            layoutParams.width = size;
            mTvCarNumber.setLayoutParams(layoutParams);
            mTvCarNumberHint.setLayoutParams(layoutParams);

            // An empty value hides the value view and shows the hint; otherwise the reverse.
            if (TextUtils.isEmpty(item.getCarNum())) {
                helper.setGone(R.id.tv_input_car_num, true);
                helper.setGone(R.id.tv_input_car_num_hint, false);
            } else {
                helper.setGone(R.id.tv_input_car_num, false);
                helper.setGone(R.id.tv_input_car_num_hint, true);
            }
            helper.setText(R.id.tv_input_car_num, item.getCarNum());
            helper.setText(R.id.tv_input_car_num_hint, item.getCarNumHint());
        }
    }


}
