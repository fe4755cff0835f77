/*
 * Shows the settings screen for a user's home charging piles: one swipeable page per pile, rows
 * that act on the pile currently shown, and a dialog for binding another pile. The pile list and
 * the starting index come from the launching intent. choosePosition and mPileId track the shown
 * pile through swipes, list reloads and deletions. A successful bind makes the presenter reload
 * the list, and onPileSuccess then rebuilds the pages. EventBus events from other screens replace
 * or remove entries. Leaving through the title back arrow or the back key returns the shown index
 * to the caller.
 */
package com.evrilin.chargehomeclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evrilin.chargehomeclient.R;
import com.evrilin.chargehomeclient.adapter.HomeMyPagerAdapter;
import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.bean.event.HomePileDeleteEvent;
import com.evrilin.chargehomeclient.bean.event.HomePileDetailEvent;
import com.evrilin.chargehomeclient.bean.request.HomeAddPileRequest;
import com.evrilin.chargehomeclient.bean.response.HomePileInfoResponse;
import com.evrilin.chargehomeclient.common.ConstantManager;
import com.evrilin.chargehomeclient.contract.HomePileSettingContract;
import com.evrilin.chargehomeclient.fragment.HomePileSettingFragment;
import com.evrilin.chargehomeclient.presenter.HomePileSettingPresenter;
import com.evrilin.chargehomeclient.utils.FastClickUtils;
import com.evrilin.chargehomeclient.utils.HomePileTrackUtils;
import com.evrilin.chargehomeclient.utils.PhoneUtils;
import com.evrilin.chargehomeclient.utils.ThemeUtils;
import com.evrilin.chargehomeclient.view.CommonOperateView;
import com.evrilin.chargehomeclient.view.rectindicator.BannerIndicator;
import com.evrilin.chargehomeclient.workorder.HomeWorkOrderWebActivity;
import com.evrilin.common.activity.CommonScanCaptureActivity;
import com.evrilin.common.config.Channel;
import com.evrilin.common.dialog.CommonInputDialog;
import com.evrilin.common.dialog.CommonSubmitDialog;
import com.evrilin.common.manager.EvriLinApi;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.HHLog;
import com.evrilin.common.utils.ToastUtils;
import com.evrilin.common.web.WebViewActivity;
import com.normelio.basework.base.BaseMvpActivity;
import com.normelio.basework.utils.NetWorkUtils;
import com.normelio.basework.utils.TitleBarManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the View side of the pile-setting contract: the presenter reports back through
 * onAddPileSuccess, onAddPileFailed and onPileSuccess after the requests made in the bind dialog
 * and in onAddPileSuccess.
 */
public class HomePileSettingActivity extends BaseMvpActivity<HomePileSettingPresenter> implements HomePileSettingContract.View {
    private BannerIndicator mMagicIndicator;
    private ViewPager mVpChargePile;
    /**
     * Option rows; the click handlers read the pile at choosePosition when tapped, so each row
     * acts on whichever page is currently showing.
     */
    private CommonOperateView mViewAbout, mViewHistory,mViewCard, mViewTest, mViewBluetooth, mViewAdd, mViewWorkOrder, mViewPrivacy;
    /**
     * Dividers that are shown or hidden together with the card row and the privacy row.
     */
    private View mViewCardLine, mPrivacyLine;

    /**
     * Index into mHomeChargePileList of the pile on screen; set from the intent, then by page
     * swipes, reloads and deletions, and handed back to the caller in onFinishForResult.
     */
    private int choosePosition = 0;
    /**
     * Replaced by the intent's list in initData, which can leave it null when the extra is absent;
     * later reloads refill this same list object in place.
     */
    private List<HomePileInfoResponse> mHomeChargePileList = new ArrayList<>();
    /**
     * One fragment per pile, in list order, so a pager index equals a list index; destroyFragment
     * empties it before each rebuild.
     */
    private List<Fragment> mFragmentContainer = new ArrayList<>();
    /**
     * Kept as fields so an open dialog can be dismissed before a new one is made and again in
     * onDestroy.
     */
    private CommonInputDialog mBindingDialog;
    private CommonSubmitDialog mBindingErrorDialog;

    /**
     * Holder id of the shown pile, used to find the same pile again after a reload or deletion
     * shifts indexes.
     */
    private String mPileId;
    /**
     * Kept so the previous listener can be removed when pages are rebuilt; otherwise every rebuild
     * would add one more listener.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;
    private CompositeDisposable disposable = new CompositeDisposable();

    @Override
    public int getContentView() {
        return R.layout.home_activity_pile_setting;
    }

    /**
     * The back arrow goes through onFinishForResult, as the hardware back key does, so the caller
     * receives the shown index either way.
     */
    @Override
    public void initTitleBar() {
        TitleBarManager titleBar = getTitleBar();
        ThemeUtils.getInstance().changeTitleBar(titleBar, this);
        titleBar.setLeftImageListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinishForResult();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        titleBar.setTitleText(getString(R.string.home_pile_title));
        titleBar.setTitleBold();
    }

    @Override
    public void initStatusBar() {
        // The base status bar setup is skipped for the Normelio theme. The Radar theme gets a white
        // title bar instead of the transparent status bar.
        if(!ThemeUtils.getInstance().isNormelioVersion()){
            super.initStatusBar();
        }
        if(!ThemeUtils.getInstance().isRadarVersion()){
            setTransparent();
            setStatusBarColor(R.color.hh_common_bg_color);
        }else {
            getTitleBar().seTitleBarBgColor(getResources().getColor(R.color.hh_common_color_white));
        }
    }

    /**
     * Registers with EventBus for the pile detail and delete events; onDestroy unregisters,
     * keeping each registration paired.
     */
    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        mVpChargePile = (ViewPager)findViewById(R.id.vp_charge_pile);
        mMagicIndicator = (BannerIndicator) findViewById(R.id.magic_indicator);

        mViewAbout = (CommonOperateView) findViewById(R.id.view_about);
        mViewHistory = (CommonOperateView) findViewById(R.id.view_history);
        mViewCard = (CommonOperateView) findViewById(R.id.view_card);
        mViewCardLine = findViewById(R.id.v_card_bottom_line);
        mViewTest = (CommonOperateView) findViewById(R.id.view_test);
        mViewBluetooth = (CommonOperateView) findViewById(R.id.view_bluetooth);
        mViewAdd = (CommonOperateView) findViewById(R.id.view_add);
        mViewWorkOrder = (CommonOperateView) findViewById(R.id.view_work_order);
        mViewPrivacy = (CommonOperateView) findViewById(R.id.view_privacy_policy);
        mPrivacyLine = findViewById(R.id.view_privacy_line);

        mViewAbout.setTitleTextSize(14);
        mViewHistory.setTitleTextSize(14);
        mViewCard.setTitleTextSize(14);
        mViewTest.setTitleTextSize(14);
        mViewBluetooth.setTitleTextSize(14);
        mViewAdd.setTitleTextSize(14);
        mViewWorkOrder.setTitleTextSize(14);

        // The privacy row and its divider appear only on the Radar channel; on other channels they
        // keep their layout defaults.
        if(Channel.INSTANCE.current() == Channel.RADAR) {
            mPrivacyLine.setVisibility(View.VISIBLE);
            mViewPrivacy.setVisibility(View.VISIBLE);
            mViewPrivacy.setTitleTextSize(14);
            mViewPrivacy.setOnLlClickListener(new CommonOperateView.OnLlClickListener() {
                @Override
                public void onClick() {
                    HomeWorkOrderWebActivity.show(HomePileSettingActivity.this, EvriLinApi.buildSdk().getNewH5Host() + "/common-business/evrilin/PrivateRulerEntry?bizType=familyPile");
                }
            });
        }
    }

    /**
     * Reads the list and index from the intent, fixes mPileId, and shows the card row only when
     * the user owns that pile. For example, index 2 in a three-pile list with isOwner false hides
     * the card row and its divider. A null or empty list builds no pages and leaves mPileId null.
     * A non-empty list needs PILE_POSITION inside its range, or get throws.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        choosePosition = intent.getIntExtra("PILE_POSITION", 0);
        mHomeChargePileList = (List<HomePileInfoResponse>) getIntent().getSerializableExtra("PILE_LIST");
        if(mHomeChargePileList != null && !mHomeChargePileList.isEmpty()){
            mPileId = mHomeChargePileList.get(choosePosition).getHolderId();
            HomePileInfoResponse response = mHomeChargePileList.get(choosePosition);
            mViewCard.setVisibility(response.isOwner()? View.VISIBLE : View.GONE);
            mViewCardLine.setVisibility(response.isOwner() ?  View.VISIBLE : View.GONE);
            // The work order row is changed only on the Radar channel; elsewhere it keeps its
            // layout visibility.
            if(Channel.INSTANCE.current() == Channel.RADAR) {
                mViewWorkOrder.setVisibility(response.isOwner() ? View.VISIBLE : View.GONE);
            }
            initIndicatorAdapter();
        }
    }

    /**
     * Click handlers are attached only after initData has filled the list, because they index into
     * it.
     */
    @Override
    public void loadData() {
        setListener();
    }
    /**
     * Each handler first drops fast repeated taps through FastClickUtils.check, then reads the
     * pile at choosePosition at tap time, opens the matching screen, and records a tracking event
     * with that pile's holder id.
     */
    private void setListener() {
        mViewAbout.setOnLlClickListener(new CommonOperateView.OnLlClickListener() {
            @Override
            public void onClick() {
                if (FastClickUtils.check(mViewAbout)) return;
                Intent intent = new Intent(HomePileSettingActivity.this, HomePileAboutActivity.class);
                intent.putExtra("PILE_ID", mHomeChargePileList.get(choosePosition).getHolderId());
                startActivity(intent);
                if (choosePosition >= mHomeChargePileList.size()) {
                    return;
                }
                HomePileTrackUtils.trackerButtonPressByType("050204", mHomeChargePileList.get(choosePosition).getHolderId());
            }
        });

        mViewHistory.setOnLlClickListener(new CommonOperateView.OnLlClickListener() {
            @Override
            public void onClick() {
                if (FastClickUtils.check(mViewHistory)) return;
                Intent intent = new Intent(HomePileSettingActivity.this, HomeChargeHistoryActivity.class);
                intent.putExtra("pile_all_history_icon", false);
                intent.putExtra("pile_info", mHomeChargePileList.get(choosePosition));
                startActivity(intent);
                HomePileTrackUtils.trackerButtonPressByType("050205", mHomeChargePileList.get(choosePosition).getHolderId());
            }
        });

        mViewCard.setOnLlClickListener(new CommonOperateView.OnLlClickListener() {
            @Override
            public void onClick() {
                if (FastClickUtils.check(mViewCard)) return;
                Intent intent = new Intent(HomePileSettingActivity.this, HomeCardActivity.class);
                intent.putExtra("pile_info", mHomeChargePileList.get(choosePosition));
                startActivity(intent);
                HomePileTrackUtils.trackerButtonPressByType("050206", mHomeChargePileList.get(choosePosition).getHolderId());
            }
        });

        mViewTest.setOnLlClickListener(new CommonOperateView.OnLlClickListener() {
            @Override
            public void onClick() {
                if (FastClickUtils.check(mViewTest)) return;
                Intent intent = new Intent(HomePileSettingActivity.this, HomePileTestActivity.class);
                intent.putExtra("pile_info", mHomeChargePileList.get(choosePosition));
                startActivity(intent);
                HomePileTrackUtils.trackerButtonPressByType("050207", mHomeChargePileList.get(choosePosition).getHolderId());
            }
        });

        mViewBluetooth.setOnLlClickListener(new CommonOperateView.OnLlClickListener() {
            @Override
            public void onClick() {

                if(FastClickUtils.check(mViewBluetooth))return;
                Intent intent = new Intent(HomePileSettingActivity.this, HomeBluetoothActivity.class);
                intent.putExtra("pile_info", mHomeChargePileList.get(choosePosition));
                startActivity(intent);
                HomePileTrackUtils.trackerButtonPressByType("050208", mHomeChargePileList.get(choosePosition).getHolderId());
            }
        });

        // Opens the bind dialog; the tracking event carries the holder id of the pile on screen,
        // not the pile being bound.
        mViewAdd.setOnLlClickListener(new CommonOperateView.OnLlClickListener() {
            @Override
            public void onClick() {
                if(FastClickUtils.check(mViewAdd))return;
                showBindingDialog();
                HomePileTrackUtils.trackerButtonPressByType("050209", mHomeChargePileList.get(choosePosition).getHolderId());
            }
        });

        mViewWorkOrder.setOnLlClickListener(new CommonOperateView.OnLlClickListener() {
            @Override
            public void onClick () {
                if (FastClickUtils.check(mViewWorkOrder)) return;
                HomeWorkOrderWebActivity.show(HomePileSettingActivity.this, EvriLinApi.buildSdk().getNewH5Host() + "/workOrder/radar/");
            }
        });
    }

    /**
     * Rebuilds all pages from the current list: each fragment gets its pile, the total count and
     * its own index. Then the pager jumps to choosePosition and the page listener is replaced. The
     * jump runs before the new listener is attached, so the new listener does not fire for it, and
     * any old listener still attached would only set choosePosition to the value it already has.
     */
    private void initIndicatorAdapter() {
        // Tears down and clears the old fragments first; without this the new fragments would be
        // appended after the stale ones.
        destroyFragment();
        if (mHomeChargePileList.size() > 0) {
            for (int i = 0; i < mHomeChargePileList.size(); i++) {
                HomePileSettingFragment pileSettingFragment = new HomePileSettingFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("pile_info", mHomeChargePileList.get(i));
                bundle.putInt("PILE_COUNT", mHomeChargePileList.size());
                bundle.putInt("PILE_POSITION", i);
                pileSettingFragment.setArguments(bundle);
                mFragmentContainer.add(pileSettingFragment);
            }
            HomeMyPagerAdapter viewPagerAdapter = new HomeMyPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, mFragmentContainer);
            mVpChargePile.setAdapter(viewPagerAdapter);
            // The offscreen limit equals the page count, so with 3 piles all 3 fragments stay
            // alive and swipes do not recreate them.
            mVpChargePile.setOffscreenPageLimit(mFragmentContainer.size());

            // The indicator shows only with two or more pages; INVISIBLE keeps the space it takes
            // in the layout.
            if (mFragmentContainer.size() > 1) {
                mMagicIndicator.setVisibility(View.VISIBLE);
                mMagicIndicator.setUpWidthViewPager(mVpChargePile);
            } else {
                mMagicIndicator.setVisibility(View.INVISIBLE);
            }

            mVpChargePile.setCurrentItem(choosePosition);
            if (mPageChangeListener != null) mVpChargePile.removeOnPageChangeListener(mPageChangeListener);
            mPageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the selection, mPileId and the card row in step with the page the user
                    // swiped to.
                    choosePosition = position;
                    mPileId = mHomeChargePileList.get(choosePosition).getHolderId();
                    mViewCard.setVisibility(mHomeChargePileList.get(choosePosition).isOwner() ? View.VISIBLE : View.GONE);
                    mViewCardLine.setVisibility(mHomeChargePileList.get(choosePosition).isOwner() ?  View.VISIBLE : View.GONE);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            };
            mVpChargePile.addOnPageChangeListener(mPageChangeListener);
        }
    }

    /**
     * Builds a new dialog each time, after dismissing any one still open. The code field takes at
     * most 20 characters and the key field at most 6. Confirming checks the input and passes a
     * HomeAddPileRequest to the presenter, whose reply arrives in onAddPileSuccess or
     * onAddPileFailed.
     */
    private void showBindingDialog() {
        dismissBindingDialog();
        mBindingDialog = new CommonInputDialog(this);
        mBindingDialog.setTitleText(getString(R.string.home_binding_title));
        mBindingDialog.setEtOneHint(getString(R.string.home_binding_code));
        mBindingDialog.setEtTwoHint(getString(R.string.home_binding_key));
        // Plain text with the visible-password variation, so typed characters stay readable
        // instead of being masked.
        mBindingDialog.setOneTextType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        mBindingDialog.setTwoTextType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        mBindingDialog.setTwoTextMaxLength(6);
        mBindingDialog.setOneTextMaxLength(20);
        mBindingDialog.setTvDes(getString(R.string.home_binding_source));
        mBindingDialog.setTVDesSize(12);
        mBindingDialog.setCancelTextColor(getResources().getColor(R.color.common_text_color_99));
        mBindingDialog.setSureTextColor(getResources().getColor(R.color.hh_common_app_color));
        mBindingDialog.setDesTextColor(getResources().getColor(R.color.hh_common_app_color));
        mBindingDialog.setSureText(getString(R.string.home_bind_sure));
        mBindingDialog.setOneImageDrawable(R.drawable.home_sacancode_blue);
        if (ThemeUtils.getInstance().isNormelioVersion()) mBindingDialog.setNormelioTheme();
        if (ThemeUtils.getInstance().isRadarVersion()) {
            mBindingDialog.setRadarTheme();
            // The description color is set after setRadarTheme, so it takes precedence over
            // whatever the theme set.
            TextView tvDes = (TextView) (mBindingDialog.findViewById(R.id.tv_des));
            tvDes.setTextColor(getResources().getColor(R.color.hh_common_radar_text_color));
        }
        mBindingDialog.setOnTvDesClickListener(new CommonInputDialog.OnTvDesClickListener() {
            @Override
            public void onDesClick() {
                // With a network the help page opens in a web view; without one a fallback screen
                // opens and is given the URL.
                String findKeyUrl = ConstantManager.getFindKeyUrl();
                if (NetWorkUtils.isNetworkAvailable(HomePileSettingActivity.this)) {
                    WebViewActivity.show(HomePileSettingActivity.this, findKeyUrl);
                } else {
                    Intent intent = new Intent(HomePileSettingActivity.this, HomeNetworkDefaultActivity.class);
                    intent.putExtra("url", findKeyUrl);
                    startActivity(intent);
                }
            }
        });
        mBindingDialog.setOnCancelClickListener(new CommonInputDialog.OnCancelClickListener() {
            @Override
            public void onCancel() {
                mBindingDialog.dismiss();
            }
        });
        mBindingDialog.setOnSureClickListener(new CommonInputDialog.OnSureClickListener() {
            @Override
            public void onClick(View view, String accountCode, String bindPwd) {
                // An empty pile code only shows a toast and leaves the dialog open.
                if (TextUtils.isEmpty(accountCode)) {
                    ToastManager.buildManager().showToast("请输入桩编码", 1500);
                } else {
                    // Together with the 6-character limit on the field, this accepts exactly 6
                    // characters: "12345" shows a toast, "123456" dismisses the dialog and sends
                    // the request.
                    if (!TextUtils.isEmpty(bindPwd) && bindPwd.length() >= 6) {
                        mBindingDialog.dismiss();
                        showLoadingDialog();
                        HomeAddPileRequest param = new HomeAddPileRequest();
                        param.setHolderCode(accountCode);
                        param.setBindingKey(bindPwd);
                        presenter.getAddPileData(param);
                    } else {
                        ToastManager.buildManager().showToast("请输入桩6位密钥", 1500);
                    }
                }
            }
        });

        // The scan icon starts the scanner with request code 1000, which onActivityResult matches.
        mBindingDialog.setOnOneImageClickListener(new CommonInputDialog.OnOneImageClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(HomePileSettingActivity.this, CommonScanCaptureActivity.class);
                startActivityForResult(intent, 1000);
            }
        });
        mBindingDialog.show();
    }

    private void dismissBindingDialog() {
        if (mBindingDialog != null && mBindingDialog.isShowing()) mBindingDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scanned code goes into the code field only while the bind dialog is still open;
        // otherwise the result is dropped.
        if (data != null && requestCode == 1000 && resultCode == RESULT_OK) {
            String scanResult = data.getStringExtra("scan_code_result");
            if (mBindingDialog != null && mBindingDialog.isShowing()) mBindingDialog.setOneText(scanResult);
        }
    }

    /**
     * A true data flag means the bind went through, so the full list is reloaded and handled in
     * onPileSuccess; a false flag shows an error dialog chosen by the response code.
     */
    @Override
    public void onAddPileSuccess(HomeNormalResult response) {
        if(response.data){
            presenter.getPileData();
        }else {
            dismissBindingDialog();
            showBindingErrorDialog(response);
        }
    }

    @Override
    public void onAddPileFailed() {
        ToastManager.buildManager().showToast("新增失败", 1500);
    }

    /**
     * Refills the list in place and looks for the previously shown pile by holder id. For example,
     * with B shown at index 1 in [A, B], a reload returning [C, A, B] sets choosePosition to 2, so
     * B stays on screen. If the id is not found, choosePosition keeps its old value. A null reply
     * only shows a toast and keeps the current pages.
     */
    @Override
    public void onPileSuccess(List<HomePileInfoResponse> data) {
        if(data != null){
            mHomeChargePileList.clear();
            mHomeChargePileList.addAll(data);
            for(int i =0; i < mHomeChargePileList.size(); i ++){
                if(TextUtils.equals(mHomeChargePileList.get(i).getHolderId(), mPileId)){
                    choosePosition = i;
                    break;
                }
            }
            initIndicatorAdapter();

        }else {
            ToastManager.buildManager().showToast("桩数据获取错误", 1500);
        }
    }

    /**
     * The title comes from the response message, or is empty when that is empty. Three codes set
     * the message text and button labels; any other code keeps the dialog's defaults. The buttons
     * do this: for "0301" the confirm button dials a phone number and cancel reopens the bind
     * dialog; for "0305" cancel dials and confirm reopens; for every other code both buttons
     * reopen the bind dialog.
     */
    private void showBindingErrorDialog(HomeNormalResult response) {
        // Held in a local variable that the button listeners below capture and test.
        String code = response.code;
        dismissBindingErrorDialog();
        mBindingErrorDialog = new CommonSubmitDialog(this);
        String des = response.msg;
        mBindingErrorDialog.setDialogTitle(TextUtils.isEmpty(des) ? "" : des);
        if ("0301".equals(code)) {
            mBindingErrorDialog.setDialogMessageId(R.string.home_400_content);
            mBindingErrorDialog.setDialogMessageColor(getResources().getColor(R.color.common_text_color_bf));
            mBindingErrorDialog.setCancelButtonText(getString(R.string.home_close));
            mBindingErrorDialog.setCancelButtonTextColor(getResources().getColor(R.color.common_text_color_8c));
            mBindingErrorDialog.setSureButtonText(getString(R.string.home_400));
            mBindingErrorDialog.setSureButtonTextColor(getResources().getColor(R.color.hh_common_app_color));
        } else if ("0304".equals(code)) {
            mBindingErrorDialog.setDialogMessageId(R.string.home_binding_source);
            mBindingErrorDialog.setDialogMessageColor(getResources().getColor(R.color.hh_common_app_color));
            mBindingErrorDialog.setCancelButtonText(getString(R.string.home_close));
            mBindingErrorDialog.setCancelButtonTextColor(getResources().getColor(R.color.common_text_color_8c));
            mBindingErrorDialog.setSureButtonText(getString(R.string.home_reset_input));
            mBindingErrorDialog.setSureButtonTextColor(getResources().getColor(R.color.hh_common_app_color));
        } else if ("0305".equals(code)) {
            mBindingErrorDialog.setDialogMessageId(R.string.home_400_content);
            mBindingErrorDialog.setDialogMessageColor(getResources().getColor(R.color.common_text_color_bf));
            mBindingErrorDialog.setCancelButtonText(getString(R.string.home_400));
            mBindingErrorDialog.setCancelButtonTextColor(getResources().getColor(R.color.common_text_color_8c));
            mBindingErrorDialog.setSureButtonText(getString(R.string.home_reset_input));
            mBindingErrorDialog.setSureButtonTextColor(getResources().getColor(R.color.hh_common_app_color));
        }

        // Only the Normelio theme is applied to this dialog.
        if (ThemeUtils.getInstance().isNormelioVersion()) mBindingErrorDialog.setNormelioTheme();
        mBindingErrorDialog.setOnCancelClickListener(new CommonSubmitDialog.OnCancelClickListener() {
            @Override
            public void onCancel() {
                if ("0305".equals(code)) {
                    PhoneUtils.callPhone(HomePileSettingActivity.this);
                } else {
                    mBindingErrorDialog.dismiss();
                    showBindingDialog();
                }
            }
        });

        mBindingErrorDialog.setOnSureClickListener(new CommonSubmitDialog.OnSureClickListener() {
            @Override
            public void onClick(View view) {
                if ("0301".equals(code)) {
                    PhoneUtils.callPhone(HomePileSettingActivity.this);
                } else {
                    mBindingErrorDialog.dismiss();
                    showBindingDialog();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mBindingErrorDialog.show();
    }

    private void dismissBindingErrorDialog() {
        if (mBindingErrorDialog != null && mBindingErrorDialog.isShowing()) mBindingErrorDialog.dismiss();
    }
    /**
     * Calls each fragment's own teardown and then empties the container. The cast holds because
     * only initIndicatorAdapter adds to the container, and it adds only HomePileSettingFragment
     * instances.
     */
    private void destroyFragment() {
        if (mFragmentContainer.size() > 0) {
            for (int i = 0; i < mFragmentContainer.size(); i++) {
                HomePileSettingFragment tempFragment = (HomePileSettingFragment) mFragmentContainer.get(i);
                tempFragment.destroyFragment();
            }
        }
        mFragmentContainer.clear();
    }
    /**
     * Consumes the back key and returns true, so the default back handling does not also run and
     * the result set in onFinishForResult is the one delivered.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onFinishForResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Always reports RESULT_OK with the current index, so the calling screen can select the same
     * pile.
     */
    private void onFinishForResult() {
        Intent intent = new Intent();
        intent.putExtra("PILE_POSITION",choosePosition);
        setResult(RESULT_OK, intent);
        finish();
    }
    /**
     * Runs on the posting thread, since no thread mode is given. It replaces the entry only when
     * the tag is 0 and the position is inside the list; other tags and positions are ignored. The
     * pages are not rebuilt, so existing fragments keep the arguments they were created with.
     */
    @Subscribe
    public void onHomePileDetailEvent(HomePileDetailEvent event) {
        HHLog.i("onHomePileDetailEvent: " + event.getPosition());
        if (mHomeChargePileList != null && mHomeChargePileList.size() > event.getPosition()) {
            if (event.getTag() == 0) {
                mHomeChargePileList.set(event.getPosition(), event.getResponse());
            }
        }
    }

    /**
     * Removes the entry on the main thread and finishes the screen if none remain. Otherwise the
     * index is clamped, the previously shown pile is looked up by holder id, and the pages are
     * rebuilt. For example, with C shown in [A, B, C], deleting A gives [B, C]: the clamp turns 2
     * into 1 and the search finds C at 1. Deleting C instead leaves the clamped index 1, so B is
     * shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomePileDeleteEvent(HomePileDeleteEvent event) {
        mHomeChargePileList.remove(event.getPosition());
        if (!mHomeChargePileList.isEmpty()) {
            // Clamping first means the index is valid even when the deleted pile was the shown
            // one, in which case the id search below finds nothing.
            if(choosePosition > mHomeChargePileList.size()-1){
                choosePosition = mHomeChargePileList.size()-1;
            }
            for(int i =0; i < mHomeChargePileList.size(); i ++){
                if(TextUtils.equals(mHomeChargePileList.get(i).getHolderId(), mPileId)){
                    choosePosition = i;
                    break;
                }
            }
            // mPileId is reset from the chosen entry so that it points at the pile now on screen.
            mPileId = mHomeChargePileList.get(choosePosition).getHolderId();
            initIndicatorAdapter();
            mViewCard.setVisibility(mHomeChargePileList.get(choosePosition).isOwner() ? View.VISIBLE : View.GONE);
            mViewCardLine.setVisibility(mHomeChargePileList.get(choosePosition).isOwner() ?  View.VISIBLE : View.GONE);
        } else {
            finish();
        }
    }

    /**
     * Cancels pending toasts, dismisses both dialogs so no dialog windows outlive the activity,
     * tears down the fragments and ends the EventBus registration made in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ToastUtils.cancel();
        dismissBindingDialog();
        dismissBindingErrorDialog();
        destroyFragment();
        EventBus.getDefault().unregister(this);
    }

}
