/*
 * Shows and edits the user's payment deduction settings. loadData and every retry call reload,
 * which asks the presenter for the pay setting; handlePaySettingSuccess then rebuilds each section
 * from the returned bean. Switch taps send "open" or "close" with a setting code through the
 * presenter, and its success callbacks set the switch, query again and call notification. EventBus
 * events arrive on the main thread: type 26 carries an integer id list for updatePayOrder, and
 * type 29 forces a reload. Registration with EventBus and AuthPlugPayHelper happens in initView
 * and is undone in onDestroy, so the two places must stay paired.
 */
package com.evrilin.chargemap.plug_pay.channel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.PaySettingBean;
import com.evrilin.chargemap.plug_pay.AuthPlugPayHelper;
import com.evrilin.chargemap.plug_pay.adapter.PayOrderAdapter;
import com.evrilin.chargemap.utils.TrackerUtils;
import com.evrilin.chargemap.view.switchbutton.SwitchButton;
import com.evrilin.common.eventbus.PostTypeEvent;
import com.evrilin.common.utils.DensityUtils;
import com.evrilin.common.utils.HHLog;
import com.evrilin.common.view.EmptyResultView;
import com.evrilin.library.widget.dialog.AlertDialog;
import com.normelio.basework.base.BaseMvpActivity;
import com.normelio.basework.utils.TitleBarManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the contract View so the presenter can call back, and the auth listener so a
 * successful onCloseAuth triggers a reload.
 */
public class PlugPayConfigActivity extends BaseMvpActivity<PlugPayConfigPresenter> implements PlugPayConfigContract.View, AuthPlugPayHelper.LyAuthPlugPayListener {


    private RecyclerView mPayOrderRv;
    private PlugPaySettingView mLLChannel;
    private PayOrderAdapter mPayOrderAdapter;
    private TextView mPayOrderTipsTv, mLongClickTv;
    private SwitchButton mZeekrScoreSb, mRightsSb, mPayOrderSb;
    private Group mWithoutPswGroup, mZeekrScoreGroup, mRightsGroup;
    private ConstraintLayout mPayOrderCl, mContainerCl;
    /**
     * Status strings sent to the server and compared with the bean's switch statuses; the
     * presenter tests against the literal "open", so this value must stay equal to it.
     */
    private final String OPEN = "open";
    private final String CLOSE = "close";
    /**
     * Read from the intent extra in initView and defaults to false; only when true does
     * notification post its refresh event.
     */
    private boolean isFromChargingReadyPage;
    private View mLine;//作为分割线，只在有积分时展示，无积分时隐藏
    private EmptyResultView mEmptyView;

    /**
     * Starts the page without the extra, so isFromChargingReadyPage stays false and no refresh
     * event is posted after changes.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, PlugPayConfigActivity.class));
    }

    public static void show(Context context, boolean isFromChargingReadyPage) {
        Intent intent = new Intent(context, PlugPayConfigActivity.class);
        intent.putExtra("isFromChargingReadyPage", isFromChargingReadyPage);
        context.startActivity(intent);
    }


    @Override
    public int getContentView() {
        return R.layout.hhny_cm_activity_plug_pay_config;
    }

    @Override
    public void initTitleBar() {
        TitleBarManager titleBarManager = getTitleBar();
        titleBarManager.setTitleText("支付设置");
        titleBarManager.setLeftImageListening(v -> {
            PlugPayConfigActivity.this.onBackPressed();
        });
    }


    @Override
    public void initView() {
        // Must run once per instance, matching the unregister in onDestroy; registering the same
        // subscriber twice makes EventBus throw.
        EventBus.getDefault().register(this);
        mPayOrderRv = findViewById(R.id.rv_pay_order);
        mLLChannel = findViewById(R.id.ll_plug_pay_config_channel);
        mLLChannel.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        mZeekrScoreSb = findViewById(R.id.sb_zeekr_score);
        mPayOrderSb = findViewById(R.id.sb_pay_order_setting);
        mPayOrderTipsTv = findViewById(R.id.tv_pay_order_setting_tips);
        mLongClickTv = findViewById(R.id.tv_long_click_drag);
        // Paired with AuthPlugPayHelper.onDestroy(this) in onDestroy; the helper reports back
        // through onCloseAuth.
        AuthPlugPayHelper.getInstance().addListener(this);
        Intent intent = getIntent();
        isFromChargingReadyPage = intent.getBooleanExtra("isFromChargingReadyPage", false);
        mWithoutPswGroup = findViewById(R.id.group_without_psw);
        mZeekrScoreGroup = findViewById(R.id.group_zeekr_score);
        mPayOrderCl = findViewById(R.id.cl_pay_order);
        mLine = findViewById(R.id.line2);
        mEmptyView = findViewById(R.id.view_no_net);
        mContainerCl = findViewById(R.id.cl_container);
        mRightsGroup = findViewById(R.id.group_rights);
        mRightsSb = findViewById(R.id.sb_rights);
    }


    @Override
    public void initData() {
        mPayOrderAdapter = new PayOrderAdapter();
        // The adapter's own callback drives drag handling, and it only works once attached to the
        // same RecyclerView that shows the adapter.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(mPayOrderAdapter.callback);
        itemTouchHelper.attachToRecyclerView(mPayOrderRv);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mPayOrderRv.setLayoutManager(mLayoutManager);
        mPayOrderRv.setAdapter(mPayOrderAdapter);
        mRightsSb.setOnSwitchButtonChangeListener(new SwitchButton.SwitchButtonChangeListener() {
            @Override
            public void OnOpenSwitch() {
                showLoadingDialog();
                presenter.setDeductionSwitch(PlugPayConfigActivity.this, OPEN, "RIGHTS_DEDUCTION");
            }

            @Override
            public void OnCloseSwitch() {
                // Closing rights deduction needs confirmation: only the positive button shows
                // loading and sends CLOSE, while the negative button just dismisses and sends
                // nothing.
                new AlertDialog.Builder(PlugPayConfigActivity.this).setTitle("确认关闭权益抵扣")
                        .setContent("关闭后将无法自动抵扣权益，请谨慎操作！")
                        .setNegative("我再想想", ((dialog, view) -> dialog.dismiss()))
                        .setPositive("确认关闭", (dialog, view) -> {
                            dialog.dismiss();
                            showLoadingDialog();
                            presenter.setDeductionSwitch(PlugPayConfigActivity.this, CLOSE, "RIGHTS_DEDUCTION");
                        }).show();
            }
        });
        mZeekrScoreSb.setOnSwitchButtonChangeListener(new SwitchButton.SwitchButtonChangeListener() {
            @Override
            public void OnOpenSwitch() {
                HHLog.e(">>>", "OnOpenSwitch");
                // Each switch direction reports its own click code before the request is sent.
                TrackerUtils.normalClick("010703");
                showLoadingDialog();
                presenter.setDeductionSwitch(PlugPayConfigActivity.this, OPEN, "INTEGRAL");
            }

            @Override
            public void OnCloseSwitch() {
                HHLog.e(">>>", "OnCloseSwitch");
                TrackerUtils.normalClick("010704");
                showLoadingDialog();
                presenter.setDeductionSwitch(PlugPayConfigActivity.this, CLOSE, "INTEGRAL");
            }
        });
        mPayOrderSb.setOnSwitchButtonChangeListener(new SwitchButton.SwitchButtonChangeListener() {
            @Override
            public void OnOpenSwitch() {
                TrackerUtils.normalClick("010705");
                showLoadingDialog();
                presenter.setPayOrder(PlugPayConfigActivity.this, OPEN);
            }

            @Override
            public void OnCloseSwitch() {
                TrackerUtils.normalClick("010706");
                showLoadingDialog();
                presenter.setPayOrder(PlugPayConfigActivity.this, CLOSE);
            }
        });
        // The empty view is shown after a failed query (see loadFail), so tapping it retries the
        // same query.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
    }

    @Override
    public void loadData() {
        reload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AuthPlugPayHelper.getInstance().onActivityResume(this);
    }

    /**
     * Guarded because the presenter may not be attached yet; with no presenter the call does
     * nothing and the page keeps its current content.
     */
    public void reload() {
        if (Objects.nonNull(presenter)) {
            presenter.queryPaySetting(this);
        }
    }

    /**
     * Clears the channel views first, so a null result (sent by the presenter on failure) leaves
     * the list empty. Each item's checked flag is copied into selected before the list goes to the
     * channel view.
     */
    @Override
    public void handleSettingInfo(PlugPaySettingItemInfo.LyPlugPaySettingInfo settingInfo) {
        mLLChannel.removeAllViews();
        if (settingInfo == null) {
            return;
        }
        for (PlugPaySettingItemInfo paySettingList : settingInfo.getPaySettingList()) {
            paySettingList.setSelected(paySettingList.isChecked());
        }
        mLLChannel.fromMoreConfig(true).setData(settingInfo.getPaySettingList());

    }

    /**
     * Closes the page whatever value arrives; the presenter calls this with false on failure too.
     */
    @Override
    public void handleUpdateSetting(boolean isUpdate) {
        super.onBackPressed();
    }

    /**
     * The container is shown and the empty view hidden before the null check, so a null bean still
     * leaves the page visible with its previous contents. For each status, null or empty hides
     * that section, and otherwise the switch is checked only when the status equals OPEN.
     */
    @Override
    public void handlePaySettingSuccess(PaySettingBean ld) {
        mContainerCl.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        if (null == ld) {
            return;
        }
        setAliPayData(ld);
        // Example: rights status "close" shows the rights group with the switch off; "" or null
        // hides the group entirely.
        if (!TextUtils.isEmpty(ld.getRightsSwitchStatus())) {
            mRightsSb.setChecked(OPEN.equals(ld.getRightsSwitchStatus()));
            mRightsGroup.setVisibility(View.VISIBLE);
        } else {
            mRightsGroup.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(ld.getIntegralSwitchStatus())) {
            mZeekrScoreSb.setChecked(OPEN.equals(ld.getIntegralSwitchStatus()));
            mZeekrScoreGroup.setVisibility(View.VISIBLE);
        } else {
            mZeekrScoreGroup.setVisibility(View.GONE);
        }
        // The divider is only recomputed in the visible branch; after the integral group is
        // decided, it follows that group's visibility.
        if (TextUtils.isEmpty(ld.getSettleOrderSwitchStatus())) {
            mPayOrderCl.setVisibility(View.GONE);
        } else {
            mLine.setVisibility(mZeekrScoreGroup.getVisibility() == View.VISIBLE?View.VISIBLE:View.GONE);
            mPayOrderCl.setVisibility(View.VISIBLE);
            if (OPEN.equals(ld.getSettleOrderSwitchStatus())) {
                mPayOrderSb.setChecked(true);
                mPayOrderRv.setVisibility(View.VISIBLE);
                mPayOrderTipsTv.setText(R.string.hhny_chargemap_deduct_according_to_custom_order);
                if (ld.getSettingTypeVoList() != null) {
                    // The drag hint appears only when there is something to reorder: for example,
                    // a list of 2 entries shows it, while 1 or 0 entries hide it.
                    mLongClickTv.setVisibility(ld.getSettingTypeVoList().size()<=1?View.GONE:View.VISIBLE);
                    mPayOrderAdapter.replaceData(ld.getSettingTypeVoList());
                } else {
                    mLongClickTv.setVisibility(View.GONE);
                    // With no list, the adapter's backing data is cleared in place and the whole
                    // list is redrawn, so stale entries from an earlier query disappear.
                    mPayOrderAdapter.getData().clear();
                    mPayOrderAdapter.notifyDataSetChanged();
                }
            } else {
                mPayOrderSb.setChecked(false);
                mPayOrderRv.setVisibility(View.GONE);
                mLongClickTv.setVisibility(View.GONE);
                mPayOrderTipsTv.setText(R.string.hhny_chargemap_deduct_according_to_custom_order_close);
            }
        }
    }


    /**
     * Sets the switch at once, then queries again so the other sections reflect the server's new
     * state, and finally notifies the charging-ready flow.
     */
    @Override
    public void handleZeekrScore(boolean isOpen) {
        mZeekrScoreSb.setChecked(isOpen);
        reload();
        notification();
    }

    @Override
    public void handleRights(boolean isOpen) {
        mRightsSb.setChecked(isOpen);
        reload();
        notification();
    }

    @Override
    public void handlePayOrder(boolean isOpen) {
        mPayOrderSb.setChecked(isOpen);
        reload();
        notification();
    }

    /**
     * After a reorder, the list already shows the new order, so only the notification is sent and
     * no query runs.
     */
    @Override
    public void handlePayOrderUpdate() {
        notification();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        AuthPlugPayHelper.getInstance().onDestroy(this);
        EventBus.getDefault().unregister(this);
    }


    /**
     * The type argument is ignored; any successful close triggers a query, and a failure changes
     * nothing.
     */
    @Override
    public void onCloseAuth(int type, boolean isSuccess) {
        if (isSuccess) reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostTypeEvent event) {
        if (event.type == 26) {
            if (Objects.isNull(event.data)) return;
            // Unchecked cast: senders of type 26 must put a List of Integer in data, or the
            // presenter call gets the wrong element type.
            List<Integer> list = (List<Integer>) event.data;
            presenter.updatePayOrder(this, list);

        } else if (event.type == 29) {
            reload();
        }
    }

    /**
     * Only null hides the group, unlike the other statuses: an empty string still shows it with
     * the switch off. It builds a one-item list with setting code 2 and replaces whatever data the
     * channel view held.
     */
    private void setAliPayData(PaySettingBean ld) {
        if (ld.getAliPaySwitchStatus() == null) {
            mWithoutPswGroup.setVisibility(View.GONE);
        } else {
            List<PlugPaySettingItemInfo> list = new ArrayList<>();
            PlugPaySettingItemInfo info = new PlugPaySettingItemInfo();
            info.setSettingCode(2);
            info.setOpen(OPEN.equals(ld.getAliPaySwitchStatus()));
            list.add(info);
            mLLChannel.fromMoreConfig(true).setData(list);
            mWithoutPswGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts type 28 only when opened with isFromChargingReadyPage true; otherwise switch changes
     * stay local to this page.
     */
    private void notification() {
        if (!isFromChargingReadyPage) {
            return;
        }
        HHLog.e("<<<", "通知充电准备页刷新");
        PostTypeEvent event = new PostTypeEvent();
        event.type = 28;
        EventBus.getDefault().post(event);
    }

    @Override
    public void loadFail(int type) {
        super.loadFail(type);
        if (type == 1) {
            // Type 1 comes from a failed pay setting query. The empty view is placed by converting
            // half the screen height to dp and subtracting 129, and the content container is
            // hidden until a retry succeeds.
            mEmptyView.setMarginTop(DensityUtils.px2dp(this, DensityUtils.getScreenWH(this)[1] / 2f) - 129);
            mEmptyView.setVisibility(View.VISIBLE);
            mContainerCl.setVisibility(View.GONE);
        }
    }
}
