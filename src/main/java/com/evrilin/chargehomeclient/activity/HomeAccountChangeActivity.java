/*
 * Hosts two fragments, a code step and a mobile step, for changing the account bound to a charging
 * pile. Only one of the two is visible at a time. The pile info comes in through the "pile_info"
 * intent extra and is handed to whichever fragment is shown. The fragments ask for a page switch
 * by posting a HomeAccountEvent.ChangePageEvent on EventBus, which this activity handles on the
 * main thread. The activity registers with EventBus in initView and unregisters in onDestroy.
 * Pressing back in the title bar finishes with a result rather than a plain finish.
 */
package com.evrilin.chargehomeclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evrilin.chargehomeclient.R;
import com.evrilin.chargehomeclient.bean.event.HomeAccountEvent;
import com.evrilin.chargehomeclient.bean.response.HomePileInfoResponse;
import com.evrilin.chargehomeclient.fragment.HomeAccountChangeCodeFragment;
import com.evrilin.chargehomeclient.fragment.HomeAccountChangeMobileFragment;
import com.evrilin.chargehomeclient.utils.ThemeUtils;
import com.evrilin.common.utils.ToastUtils;
import com.normelio.basework.base.BaseMvpActivity;
import com.normelio.basework.utils.TitleBarManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
* 更改账户
*/

public class HomeAccountChangeActivity extends BaseMvpActivity {

    /**
     * This value goes back to the caller as "PILE_POSITION". Nothing in this class assigns it
     * after it starts at 0.
     */
    private int choosePosition = 0;
    /**
     * Both fragments are built once per activity and then reused. showPage switches between them
     * by hiding and showing, so each keeps its state across switches.
     */
    private Fragment codeFragment = new HomeAccountChangeCodeFragment();
    private Fragment mobileFragment = new HomeAccountChangeMobileFragment();
    /**
     * The fragment currently on screen, which is hidden on the next switch. It is null until the
     * first showPage.
     */
    private Fragment lastFragment;
    private HomePileInfoResponse mHomePileInfoResponse;
    private String mPileId;

    @Override
    public int getContentView() {
        return R.layout.activity_home_account_change;
    }

    @Override
    public void initTitleBar() {
        TitleBarManager titleBar = getTitleBar();
        ThemeUtils.getInstance().changeTitleBar(titleBar, this);
        titleBar.setLeftImageListening(new View.OnClickListener() {
            public void onClick(View v) {
                HomeAccountChangeActivity.this.onFinishForResult();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        titleBar.setTitleText(getString(R.string.home_account_change_pile_account));
        titleBar.setTitleBold();
    }

    /**
     * Normelio skips the base status bar. Other non-Radar themes get a transparent bar tinted with
     * the common background. Radar only turns the title bar white.
     */
    @Override
    public void initStatusBar() {
        if (!ThemeUtils.getInstance().isNormelioVersion()) {
            super.initStatusBar();
        }
        if (!ThemeUtils.getInstance().isRadarVersion()) {
            setTransparent();
            setStatusBarColor(R.color.hh_common_bg_color);
            return;
        }
        getTitleBar().seTitleBarBgColor(getResources().getColor(R.color.hh_common_color_white));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            // The cast assumes the caller stored a HomePileInfoResponse under "pile_info". The
            // next line reads the holder id from it straight away.
            this.mHomePileInfoResponse = (HomePileInfoResponse) intent.getSerializableExtra("pile_info");
            this.mPileId = this.mHomePileInfoResponse.getHolderId();
        }
        // The code step is the first page shown.
        showPage(this.codeFragment);
    }

    @Override
    public void loadData() {

    }

    /**
     * Builds a single transaction that hides the previous fragment, adds the target if it is not
     * yet attached, and shows it. Each call also resets the target's arguments to the current pile
     * info. commitAllowingStateLoss lets a switch requested by an event commit even after the
     * activity state has been saved.
     */
    private void showPage(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (this.lastFragment != null) {
            transaction.hide(this.lastFragment);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("pile_info", this.mHomePileInfoResponse);
        fragment.setArguments(bundle);
        if (!fragment.isAdded()) {
            transaction.add(R.id.fl_change_account, fragment);
        }
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
        this.lastFragment = fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveChangePage(HomeAccountEvent.ChangePageEvent event) {
        // Position 0 selects the code fragment. Any other value, for example 1 or -1, selects the
        // mobile fragment.
        if (event.getPosition() == 0) {
            showPage(this.codeFragment);
        } else {
            showPage(this.mobileFragment);
        }
    }

    private void onFinishForResult() {
        Intent intent = new Intent();
        intent.putExtra("PILE_POSITION", this.choosePosition);
        // -1 is Activity.RESULT_OK, so the caller sees a successful result even when the user only
        // backs out.
        setResult(-1, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending toast so it does not outlive the page.
        ToastUtils.cancel();
        EventBus.getDefault().unregister(this);
    }
}
