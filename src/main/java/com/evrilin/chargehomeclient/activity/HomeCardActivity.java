/*
 * Card management screen that shows one of three pages in R.id.frame_card_list. Page 0 is work
 * mode, shown by HomeCardFragment with card_mode 1. Pages 1 (bind, mode 2) and 2 (unbind, mode 3)
 * share one HomeCardBindAndUnbindFragment. The page handlers and the EventBus ChangePageEvent each
 * call showCurrentItem and then initTabColor. The canAddCard and canUnbindCard flags are updated
 * by EventBus events and card-list callbacks, and they gate the add and unbind handlers. Back from
 * page 1 or 2 returns to page 0, and back from page 0 finishes with a result. EventBus
 * registration in initView is paired with the unregister in onDestroy.
 */
package com.evrilin.chargehomeclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.evrilin.chargehomeclient.R;
import com.evrilin.chargehomeclient.bean.event.HomeCardEvent;
import com.evrilin.chargehomeclient.bean.response.HomeCardListInfoResponse;
import com.evrilin.chargehomeclient.bean.response.HomePileInfoResponse;
import com.evrilin.chargehomeclient.contract.HomeCardContract;
import com.evrilin.chargehomeclient.fragment.HomeCardBindAndUnbindFragment;
import com.evrilin.chargehomeclient.fragment.HomeCardFragment;
import com.evrilin.chargehomeclient.manager.FragmentPageManager;
import com.evrilin.chargehomeclient.presenter.HomeCardPresenter;
import com.evrilin.chargehomeclient.utils.ThemeUtils;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.HHLog;
import com.evrilin.common.utils.ToastUtils;
import com.normelio.basework.base.BaseMvpActivity;
import com.normelio.basework.utils.TitleBarManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/* 说明：
*  卡片管理页面 (绑卡、解绑卡 操作集合页面)
* */


public class HomeCardActivity extends BaseMvpActivity<HomeCardPresenter> implements HomeCardContract.View {

    private TitleBarManager titleBarManager;
    private HomePileInfoResponse mHomePileInfoResponse;
    /**
     * Returned to the caller as the PILE_POSITION extra; nothing in this class changes it from 0.
     */
    private int choosePosition = 0;
    private List<Fragment> mFragmentContainer = new ArrayList<>();
    private LinearLayout mTLCard;

    /**
     * Tab titles keyed by page index 0 to 2, rebuilt in initData.
     */
    private SparseArray<String> cardTitle = new SparseArray<>();
    /**
     * Both flags start true, so adding and unbinding are allowed until a list callback or an
     * EventBus event says otherwise.
     */
    private boolean canAddCard = true;//是否能添加卡片,Default yes
    private boolean canUnbindCard = true;//是否能解绑IC卡，Default yes
    /**
     * Both fragments are created once and reused on every page switch, so each keeps its state
     * between visits.
     */
    private HomeCardFragment cardFragment = new HomeCardFragment();
    private HomeCardBindAndUnbindFragment homeCardBindAndUnbindFragment = new HomeCardBindAndUnbindFragment();
    /**
     * Index of the page currently shown; onFinishForResult reads it to choose between stepping
     * back to page 0 and finishing.
     */
    private int curFragmentPos = 0;

    @Override
    public int getContentView() {
        return R.layout.activity_home_card;
    }

    @Override
    public void initTitleBar() {
        titleBarManager = getTitleBar();
        ThemeUtils.getInstance().changeTitleBar(titleBarManager, this);
        titleBarManager.setLeftImageListening(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFinishForResult();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        titleBarManager.setTitleText(getString(R.string.home_card_manage));
        titleBarManager.setTitleBold();
        // The radar theme has no tab row for adding, so the "add card" action is placed as
        // right-hand text in the title bar.
        if (ThemeUtils.getInstance().isRadarVersion()) {
            titleBarManager.setRightText(getString(R.string.home_card_add_card));
            titleBarManager.setRightTextListening(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onAddCard(view);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    @Override
    public void initStatusBar() {
        if (!ThemeUtils.getInstance().isNormelioVersion()) {
            super.initStatusBar();
        }
        // A non-radar theme gets a transparent status bar on the common background colour. The
        // radar branch paints the title bar white through titleBarManager, which is assigned in
        // initTitleBar.
        if (!ThemeUtils.getInstance().isRadarVersion()) {
            setTransparent();
            setStatusBarColor(R.color.hh_common_bg_color);
        } else {
            titleBarManager.seTitleBarBgColor(getResources().getColor(R.color.hh_common_color_white));
        }
    }

    @Override
    public void initView() {
        /*注册订阅者，按需注册*/
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Passes this activity to the FragmentPageManager singleton, which the later showFragment
        // calls use.
        FragmentPageManager.getInstance().getSupportManager(this);
        mTLCard = findViewById(R.id.tab_card_title);
        TextView tvCardWorkMode = findViewById(R.id.tv_card_work_mode);
        TextView tvCardAddCard = findViewById(R.id.tv_card_add_card);
        TextView tvCardUnbindCard = findViewById(R.id.tv_card_unbind_card);
    }

    @Override
    public void initData() {
        HHLog.d("initData: ");
        mHomePileInfoResponse = (HomePileInfoResponse) getIntent().getSerializableExtra("pile_info");

        // Clearing first means a repeated initData rebuilds the titles instead of keeping stale
        // entries.
        cardTitle.clear();
        cardTitle.append(0, getString(R.string.home_card_work_mode));//工作模式
        cardTitle.append(1, getString(R.string.home_card_add_card));//绑卡
        cardTitle.append(2, getString(R.string.home_card_unbind_card));//解绑卡

        // The screen always opens on the work-mode page.
        addFragment();
    }

    /**
     * In the radar theme only the title bar changes: pages 1 and 2 get their own title and an
     * empty right text, so "add card" appears only on page 0. Otherwise the method walks the first
     * tabSize children of mTLCard, highlights the child at pos and greys the rest. For example,
     * pos 1 hides the row, highlights child 1 and sets the title to "add card".
     */
    private void initTabColor(int tabSize, int pos) {
        if (ThemeUtils.getInstance().isRadarVersion()) {
            switch (pos) {
                case 1:
                    titleBarManager.setTitleText(getString(R.string.home_card_add_card));
                    titleBarManager.setRightText("");
                    break;
                case 2:
                    titleBarManager.setTitleText(getString(R.string.home_card_unbind_card));
                    titleBarManager.setRightText("");
                    break;
                default:
                    titleBarManager.setTitleText(getString(R.string.home_card_manage));
                    titleBarManager.setRightText(getString(R.string.home_card_add_card));
                    break;
            }

        } else {
            TextView tv_item;
            for (int i = 0; i < tabSize; i++) {
                // Assumes the first tabSize children of the tab row are TextViews.
                tv_item = (TextView) mTLCard.getChildAt(i);

                // The tab row is visible only on page 0; setting it on every pass gives the same
                // result each time.
                if (pos > 0) {
                    mTLCard.setVisibility(View.GONE);
                } else {
                    mTLCard.setVisibility(View.VISIBLE);
                }
                if (pos == i) {
                    // The title is updated only when pos matches a child index, so a pos of
                    // tabSize or more leaves the title unchanged.
                    changeTitleBarText(pos);
                    if (ThemeUtils.getInstance().isNormelioVersion()) {
                        tv_item.setTextColor(getResources().getColor(R.color.hh_common_text_color_13));
                    } else {
                        tv_item.setTextColor(getResources().getColor(R.color.hh_common_color_white));
                    }

                    tv_item.setBackgroundResource(R.drawable.home_shape_solid_corner_58);
                } else {
                    if (ThemeUtils.getInstance().isNormelioVersion()) {
                        tv_item.setTextColor(getResources().getColor(R.color.hh_common_text_color));
                    } else {
                        tv_item.setTextColor(getResources().getColor(R.color.hh_common_text_color_33));
                    }
                    tv_item.setBackgroundResource(R.drawable.home_shape_solid_corner_58_gray);

                }
            }
        }

    }

    private void addFragment() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("pile_info", mHomePileInfoResponse);
        bundle.putInt("card_mode", 1);
        cardFragment.setArguments(bundle);
        FragmentPageManager.getInstance().showFragment(R.id.frame_card_list, cardFragment);
        curFragmentPos = 0;

    }

    /**
     * Maps the page index to a fragment and mode: 0 shows cardFragment with mode 1, 1 shows the
     * shared fragment with mode 2, and 2 shows it with mode 3. Any other value does nothing and
     * leaves curFragmentPos unchanged.
     */
    private void showCurrentItem(int pos) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("pile_info", mHomePileInfoResponse);
        switch (pos) {
            case 1:
                bundle.putInt("card_mode", 2);
                // Arguments are replaced only while the fragment is not added, because a fragment
                // refuses new arguments once its state is saved.
                if (!homeCardBindAndUnbindFragment.isAdded()) {
                    homeCardBindAndUnbindFragment.setArguments(bundle);
                }
                // The callback is reset on every switch because the shared fragment keeps the
                // arguments from its first add. If it was first opened for binding (mode 2) and
                // later shown for unbinding, the callback returns 3 while the arguments still hold
                // 2.
                homeCardBindAndUnbindFragment.setCardModeChangeCallback(new HomeCardBindAndUnbindFragment.CardModeChangeInterface() {
                    @Override
                    public int getCurCarMode() {
                        return 2;
                    }
                });
                FragmentPageManager.getInstance().showFragment(R.id.frame_card_list, homeCardBindAndUnbindFragment);
                curFragmentPos = 1;
                break;
            case 2:
                bundle.putInt("card_mode", 3);
                if (!homeCardBindAndUnbindFragment.isAdded()) {
                    homeCardBindAndUnbindFragment.setArguments(bundle);
                }
                homeCardBindAndUnbindFragment.setCardModeChangeCallback(new HomeCardBindAndUnbindFragment.CardModeChangeInterface() {
                    @Override
                    public int getCurCarMode() {
                        return 3;
                    }
                });
                FragmentPageManager.getInstance().showFragment(R.id.frame_card_list, homeCardBindAndUnbindFragment);
                curFragmentPos = 2;
                break;
            case 0:
                bundle.putInt("card_mode", 1);
                if (!cardFragment.isAdded()) {
                    cardFragment.setArguments(bundle);
                }
                FragmentPageManager.getInstance().showFragment(R.id.frame_card_list, cardFragment);
                curFragmentPos = 0;
                break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread because it changes views; the event position uses the same 0 to
     * 2 indexes as showCurrentItem.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initCardPage(HomeCardEvent.ChangePageEvent changePageEvent){
        HHLog.d("initCardPage: "+changePageEvent.getPosition());
        showCurrentItem(changePageEvent.getPosition());
        // 3 is the number of tabs in the tab row.
        initTabColor(3, changePageEvent.getPosition());
    }

    /**
     * The two getCardUnbindEvent overloads are dispatched by EventBus according to parameter type.
     * Each one overwrites its flag, so the latest event or list callback wins.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCardUnbindEvent(HomeCardEvent.HomeCardUnbindEvent unbindEvent){
        canUnbindCard = unbindEvent.canUnbindCard();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCardUnbindEvent(HomeCardEvent.HomeCardBindEvent bindEvent){
        canAddCard = bindEvent.canBindCard();
    }

    /**
     * Any position other than 0 or 1 falls through to the unbind title.
     */
    private void changeTitleBarText(int position) {
        String textTitle;
        switch (position) {
            case 0:
                textTitle = getString(R.string.home_card_manage);
                break;
            case 1:
                textTitle = getString(R.string.home_card_add_card);
                break;
            case 2:
            default:
                textTitle = getString(R.string.home_card_unbind_card);
        }
        titleBarManager.setTitleText(textTitle);
    }

    @Override
    public void onCardListData(List<HomeCardListInfoResponse> cardList) {

        // Ten or more cards blocks adding, and an empty list blocks unbinding. These callbacks
        // only clear the flags; setting them back to true comes from the bind and unbind events.
        if (cardList.size() >= 10) {
            canAddCard = false;
        }
        if (cardList.isEmpty()) {
            canUnbindCard = false;
        }
    }

    @Override
    public void onBleCardListData(List<HomeCardListInfoResponse> cardList) {
        // Applies the same limits as onCardListData to the list delivered through this callback.
        if (cardList.size() >= 10) {
            canAddCard = false;
        }
        if (cardList.isEmpty()) {
            canUnbindCard = false;
        }
    }

    @Override
    public void loadData() {

    }

    /**
     * Back works in two steps: from page 1 or 2 it returns to work mode, and only from page 0 does
     * it finish with RESULT_OK and PILE_POSITION.
     */
    private void onFinishForResult() {
        if (curFragmentPos != 0) {
            showCurrentItem(0);
            initTabColor(3, 0);
        } else {
            Intent intent = new Intent();
            intent.putExtra("PILE_POSITION", choosePosition);
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register in initView. The FragmentPageManager singleton
        // is also told to destroy its fragments for this screen.
        EventBus.getDefault().unregister(this);
        FragmentPageManager.getInstance().destroyFragment();
        ToastUtils.cancel();
    }

    /**
     * Public handlers taking a View switch pages; onAddCard is also wired to the radar title-bar
     * text.
     */
    public void onWorkMode(View view) {
        showCurrentItem(0);
        initTabColor(3, 0);
    }

    public void onAddCard(View view) {
        // While the flag is false, a warning toast is shown and the current page stays as it is.
        if (!canAddCard) {
            ToastManager.buildManager().showWarnToast(getString(R.string.home_card_bind_card_is_more_than_limited), Toast.LENGTH_SHORT);
            return;
        }
        showCurrentItem(1);
        initTabColor(3, 1);
    }

    public void onUnbindCard(View view) {
        if (!canUnbindCard) {
            ToastManager.buildManager().showWarnToast(getString(R.string.home_card_can_not_unbind_card), Toast.LENGTH_SHORT);
            return;
        }
        showCurrentItem(2);
        initTabColor(3, 2);
    }
}
