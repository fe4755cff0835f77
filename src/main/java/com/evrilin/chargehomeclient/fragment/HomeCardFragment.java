/*
 * Shows one charging pile's bound cards and their swipe history. Both are read over Bluetooth when
 * the pile is connected, and over HTTP otherwise. onResume, and onHiddenChanged when the fragment
 * is shown again, first run initStart to prepare the card adapter and then initCardListData and
 * initCardSwipeHistory; only onHiddenChanged also calls changeMode. The Bluetooth reads wait on
 * RxJava timers held in one CompositeDisposable, which onPause and hiding clear. Card-list results
 * switch between the list and empty views and post bind/unbind availability on EventBus. A
 * per-card popup leads to delete or unbind, and a Bluetooth delete by the owner is followed by a
 * server sync whose reply replaces the list.
 */
package com.evrilin.chargehomeclient.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrilin.chargehomeclient.R;
import com.evrilin.chargehomeclient.activity.HomeChargeHistoryActivity;
import com.evrilin.chargehomeclient.adapter.HomeCardListAdapter;
import com.evrilin.chargehomeclient.adapter.HomeCardSwipeHistoryAdapter;
import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.bean.event.HomeCardEvent;
import com.evrilin.chargehomeclient.bean.request.HomeCardListSyncRequest;
import com.evrilin.chargehomeclient.bean.response.HomeCardChangeModeResponse;
import com.evrilin.chargehomeclient.bean.response.HomeCardListInfoResponse;
import com.evrilin.chargehomeclient.bean.response.HomeCardSwipeHistoryResponse;
import com.evrilin.chargehomeclient.bean.response.HomeCardSyncListResponse;
import com.evrilin.chargehomeclient.bean.response.HomePileInfoResponse;
import com.evrilin.chargehomeclient.ble.HomeCardBleUtils;
import com.evrilin.chargehomeclient.common.ConstantManager;
import com.evrilin.chargehomeclient.database.HomeCardDao;
import com.evrilin.chargehomeclient.database.HomePileDatabase;
import com.evrilin.chargehomeclient.database.HomePileInfoDao;
import com.evrilin.chargehomeclient.http.HomeCardHttpUtils;
import com.evrilin.chargehomeclient.manager.BluetoothManager;
import com.evrilin.chargehomeclient.manager.HomePileManager;
import com.evrilin.chargehomeclient.utils.PhoneUtils;
import com.evrilin.chargehomeclient.utils.StringUtils;
import com.evrilin.chargehomeclient.utils.ThemeUtils;
import com.evrilin.common.dialog.CommonSubmitDialog;
import com.evrilin.common.easypopup.EasyPopup;
import com.evrilin.common.utils.HHLog;
import com.normelio.basework.base.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class HomeCardFragment extends BaseFragment {
    /**
     * Used only by changeMode, so the mode-change callback is registered on a different instance
     * from the list, history, delete and sync callbacks, which all go on httpUtils.
     */
    private HomeCardHttpUtils homeCardHttpUtils;
    private HomeCardHttpUtils httpUtils;
    /**
     * Created lazily by whichever Bluetooth path runs first and then shared by all of them; each
     * path sets its own callback on it before sending its query.
     */
    private HomeCardBleUtils cardBleUtils;
    private RecyclerView mRVCard;
    /**
     * Read from the "pile_info" argument; almost every method calls getHolderId or isOwner on it
     * without a null check, so that argument must be supplied.
     */
    private HomePileInfoResponse mHomePileInfoResponse;
    private CommonSubmitDialog mDeleteNameDialog, mUnbindDialog;
    private EasyPopup mMenuPopup;
    private HomeCardListAdapter cardListAdapter;
    /**
     * Cards currently shown. A Bluetooth or HTTP list result replaces it with the result list
     * itself. removeCardByUid and syncCardList change it in place, and the adapter is given it
     * again after each change.
     */
    private List<HomeCardListInfoResponse> mDataList = new ArrayList<>();
    private String mPipeId;
    private RecyclerView mRVCardHistory;
    private HomeCardSwipeHistoryAdapter homeCardSwipeHistoryAdapter;
    /**
     * Passed to the history adapter when it is created and on every later initCardSwipeHistory
     * call; nothing in this class adds to it.
     */
    private List<HomeCardSwipeHistoryResponse> historyList = new ArrayList<>();
    private LinearLayout llSwipeList;
    private RelativeLayout rlEmpty;
    private TextView tvHistoryTitle;
    private TextView btnCardAdd;
    /**
     * Holds the delayed Bluetooth timers and the database comparison job. clear() cancels whatever
     * is pending but leaves the container usable, so later calls can add new work after onPause or
     * hiding.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Formats the card update time written to the pile row by the background comparison job in
     * initCardListData.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    @Override
    public int getContentView() {
        return R.layout.fragment_home_card;
    }


    @Override
    public void initView(View view) {
        // When arguments are missing, mPipeId and mHomePileInfoResponse stay null, and the later
        // Bluetooth checks would fail on getHolderId.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mHomePileInfoResponse = (HomePileInfoResponse) arguments.getSerializable("pile_info");
            mPipeId = mHomePileInfoResponse.getHolderId();
        }

        // Views are looked up once here; the list and history callbacks only toggle their
        // visibility and feed their adapters.
        llSwipeList = (LinearLayout) view.findViewById(R.id.ll_card_swipe_list);
        rlEmpty = (RelativeLayout) view.findViewById(R.id.ll_card_empty_view);
        mRVCard = (RecyclerView) view.findViewById(R.id.rv_card_list);

        tvHistoryTitle = (TextView) view.findViewById(R.id.tv_card_swipe_title);
        mRVCardHistory = (RecyclerView) view.findViewById(R.id.rv_card_swipe_history);
        btnCardAdd = (TextView) view.findViewById(R.id.btn_card_empty_bind_card);
    }


    @Override
    public void onResume() {
        super.onResume();
        HHLog.d("onResume: " + mPipeId);
        // initStart runs first so cardListAdapter exists by the time a card-list callback calls
        // setData on it.
        initStart();
        initCardListData();
        initCardSwipeHistory();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        HHLog.d("hidden" + hidden);
        // On showing, the mode is set and both loads are repeated. On hiding, pending timers are
        // cancelled so no Bluetooth query fires while the fragment is hidden.
        if (!hidden) {
            initStart();
            changeMode();
            initCardListData();
            initCardSwipeHistory();
        } else {
            if (disposable != null) {
                disposable.clear();
            }
        }
    }

    /**
     * Over Bluetooth, queryBleCardChangeMode(mPipeId, 0) is sent after 200 ms on an io thread.
     * Otherwise changeCardMode(mPipeId, 1) goes over HTTP and its response is only logged. The 200
     * ms delay is shorter than the 800 ms list delay and the 2000 ms history delay, so when all
     * three run the mode query is sent first.
     */
    private void changeMode() {
        //蓝牙判断
        if (BluetoothManager.getInstance().isBluetoothConnected(mHomePileInfoResponse.getHolderId())) {
            if (cardBleUtils == null) {
                cardBleUtils = new HomeCardBleUtils();
            }
            disposable.add(Observable.timer(200L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            cardBleUtils.queryBleCardChangeMode(mPipeId, 0);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            HHLog.d("throwable" + throwable.toString());
                        }
                    }));
        } else {
            if (homeCardHttpUtils == null) {
                homeCardHttpUtils = new HomeCardHttpUtils();
            }
            homeCardHttpUtils.changeCardMode(mPipeId, 1);
            homeCardHttpUtils.setCardChangeMode(new HomeCardHttpUtils.CardChangeModeImpl() {
                @Override
                public void onChangeMode(HomeCardChangeModeResponse response) {
                    HHLog.d("change mode 11");
                }
            });
        }
    }

    // 获取刷卡列表信息
    private void initCardListData() {
        // Over Bluetooth, the list query is sent 800 ms after the call; if the timer is cleared
        // first, nothing is sent.
        if (BluetoothManager.getInstance().isBluetoothConnected(mHomePileInfoResponse.getHolderId())) {
            if (cardBleUtils == null) {
                cardBleUtils = new HomeCardBleUtils();
            }
            disposable.add(Observable.timer(800L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // The result callback is registered before queryBleCardListInfo, so
                            // the reply has a listener.
                            cardBleUtils.setOnCardListImpl(new HomeCardBleUtils.OnBleCardListImpl() {
                                @Override
                                public void onCardListResult(List<HomeCardListInfoResponse> responses) {
                                    // With no cards, the empty view replaces the list and the
                                    // events report that unbinding is off and binding is on.
                                    if (responses == null || responses.isEmpty()) {
                                        llSwipeList.setVisibility(View.GONE);
                                        rlEmpty.setVisibility(View.VISIBLE);
                                        EventBus.getDefault().post(new HomeCardEvent.HomeCardUnbindEvent(false));
                                        EventBus.getDefault().post(new HomeCardEvent.HomeCardBindEvent(true));
                                        return;
                                    }
                                    // Only the first element's runtime type is checked; when it is
                                    // null or of another type, the whole result is dropped without
                                    // any UI change.
                                    if (responses.get(0) instanceof HomeCardListInfoResponse) {
                                        // Ten cards is the cap used for binding: 9 cards post
                                        // HomeCardBindEvent(true), and 10 or more post
                                        // HomeCardBindEvent(false).
                                        if (responses.size() >= 10) {
                                            EventBus.getDefault().post(new HomeCardEvent.HomeCardBindEvent(false));
                                        } else {
                                            EventBus.getDefault().post(new HomeCardEvent.HomeCardBindEvent(true));
                                        }
                                        EventBus.getDefault().post(new HomeCardEvent.HomeCardUnbindEvent(true));

                                        llSwipeList.setVisibility(View.VISIBLE);
                                        mRVCard.setVisibility(View.VISIBLE);
                                        rlEmpty.setVisibility(View.GONE);

                                        // From here on, mDataList is the callback's own list, so
                                        // later removals and sync replies change that list.
                                        mDataList = responses;
                                        cardListAdapter.setData(mDataList);
                                        cardListAdapter.notifyDataSetChanged();
                                        // Compares the received cards with the cards cached in the
                                        // database on an io thread. The cache is rewritten when it
                                        // is empty, when its size differs, or when the UIDs do not
                                        // all match. The job never emits, so only its error
                                        // handler ever runs, and that only logs.
                                        disposable.add(Observable.<Boolean>create(e -> {
                                            HomeCardDao cardDao = HomePileDatabase.getInstance(getContext()).getCardDao();
                                            List<HomeCardListInfoResponse> homeCardDaoCardList = cardDao.
                                                    queryCardListInfo(ConstantManager.CURRENT_URL_STATE);
                                            if (homeCardDaoCardList == null || homeCardDaoCardList.isEmpty()) {
                                                // Order of the rewrite: clear the cached cards, mark
                                                // the pile row as needing a card sync with the
                                                // current time, then insert the new list.
                                                cardDao.deleteCardList();
                                                // The pile row is looked up by holder id, URL state
                                                // and current user. If no row is found, only the
                                                // card table is rewritten.
                                                String userId = HomePileManager.buildSdk().getUserId();
                                                HomePileInfoDao homePileDao = HomePileDatabase.getInstance(getContext()).getHomePileDao();
                                                HomePileInfoResponse infoResponse = homePileDao.queryHomePileInfoById(mPipeId,
                                                        ConstantManager.CURRENT_URL_STATE, userId);
                                                if (infoResponse != null) {
                                                    infoResponse.setCardNeedSync(true);
                                                    infoResponse.setCardUpdateTime(simpleDateFormat.format(new Date()));
                                                    homePileDao.updateHomePile(infoResponse);
                                                }
                                                cardDao.insertCardList(responses);
                                            } else {
                                                if (responses.size() != homeCardDaoCardList.size()) {
                                                    cardDao.deleteCardList();
                                                    HomePileInfoDao homePileDao = HomePileDatabase.getInstance(getContext()).getHomePileDao();
                                                    String userId = HomePileManager.buildSdk().getUserId();
                                                    HomePileInfoResponse pileInfoResponse = homePileDao.queryHomePileInfoById(mPipeId, ConstantManager.CURRENT_URL_STATE, userId);
                                                    if (pileInfoResponse != null) {
                                                        pileInfoResponse.setCardNeedSync(true);
                                                        pileInfoResponse.setCardUpdateTime(simpleDateFormat.format(new Date()));
                                                        homePileDao.updateHomePile(pileInfoResponse);
                                                    }
                                                    cardDao.insertCardList(responses);
                                                } else {
                                                    // Counts pairs of cached and received cards with
                                                    // equal UIDs. Cached [A,B] and received [A,C] give
                                                    // 1, which is not 2, so the cache is rewritten. With
                                                    // duplicates, cached [A,A] and received [A,B] give
                                                    // 2, which matches the size, so the cache is kept.
                                                    int ifSame = 0;
                                                    for (HomeCardListInfoResponse homeCardListInfoResponse : homeCardDaoCardList) {
                                                        for (HomeCardListInfoResponse card : responses) {
                                                            if (TextUtils.equals(homeCardListInfoResponse.getCardUid(), card.getCardUid())) {
                                                                ifSame++;
                                                            }
                                                        }
                                                    }
                                                    if (ifSame != responses.size()) {
                                                        cardDao.deleteCardList();
                                                        HomePileInfoDao homePileDao = HomePileDatabase.getInstance(getContext()).getHomePileDao();
                                                        String userId = HomePileManager.buildSdk().getUserId();
                                                        HomePileInfoResponse pileInfoResponse = homePileDao.queryHomePileInfoById(mPipeId, ConstantManager.CURRENT_URL_STATE, userId);
                                                        if (pileInfoResponse != null) {
                                                            pileInfoResponse.setCardNeedSync(true);
                                                            pileInfoResponse.setCardUpdateTime(simpleDateFormat.format(new Date()));
                                                            homePileDao.updateHomePile(pileInfoResponse);
                                                        }
                                                        cardDao.insertCardList(responses);
                                                    }
                                                }
                                            }
                                        })
                                                .subscribeOn(Schedulers.io())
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
                                }
                            });
                            // Sent after the callback above is registered.
                            cardBleUtils.queryBleCardListInfo(mPipeId);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            HHLog.d("throwable" + throwable.toString());
                        }
                    }));
        } else {
            // Over HTTP, the same view and event logic runs, but without the first-element type
            // check and without the database comparison.
            if (httpUtils == null) {
                httpUtils = new HomeCardHttpUtils();
            }
            httpUtils.queryCardListInfo(mPipeId);
            httpUtils.setCardListImpl(new HomeCardHttpUtils.CardListImpl() {
                @Override
                public void onCardList(List<HomeCardListInfoResponse> list) {
                    if (list == null || list.isEmpty()) {
                        llSwipeList.setVisibility(View.GONE);
                        rlEmpty.setVisibility(View.VISIBLE);
                        EventBus.getDefault().post(new HomeCardEvent.HomeCardUnbindEvent(false));
                        EventBus.getDefault().post(new HomeCardEvent.HomeCardBindEvent(true));
                        return;
                    }
                    // Same 10-card limit as in the Bluetooth branch.
                    if (list.size() >= 10) {
                        EventBus.getDefault().post(new HomeCardEvent.HomeCardBindEvent(false));
                    } else {
                        EventBus.getDefault().post(new HomeCardEvent.HomeCardBindEvent(true));
                    }
                    EventBus.getDefault().post(new HomeCardEvent.HomeCardUnbindEvent(true));
                    llSwipeList.setVisibility(View.VISIBLE);
                    mRVCard.setVisibility(View.VISIBLE);
                    rlEmpty.setVisibility(View.GONE);

                    mDataList = list;
                    cardListAdapter.setData(mDataList);
                    cardListAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        HHLog.d("onPause: " + mPipeId);
        // Cancels pending Bluetooth timers and any running comparison job when the fragment leaves
        // the foreground.
        if (disposable != null) {
            disposable.clear();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls clearCallback on whichever of the two list/history helpers were created, so their
        // listeners stop being kept by those helpers after destruction.
        if (httpUtils != null) {
            httpUtils.clearCallback();
        }
        if (cardBleUtils != null) {
            cardBleUtils.clearCallback();
        }
    }


    /**
     * Loading happens in onResume and onHiddenChanged instead.
     */
    @Override
    public void loadData() {
    }

    @Override
    public void setListener() {
        // Only the empty view's bind button is wired here; card rows get their listeners in
        // initStart.
        btnCardAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The bind button posts ChangePageEvent(1) for whatever handles page changes; every click,
        // whatever the view, is passed to the analytics click tracker.
        if (v.getId() == R.id.btn_card_empty_bind_card) {
            EventBus.getDefault().post(new HomeCardEvent.ChangePageEvent(1));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * On the first call, builds the vertical layout manager, the adapter over mDataList and the
     * row listeners. Later calls only rebind the current mDataList, which matters after the list
     * reference has been replaced.
     */
    private void initStart() {
        if (cardListAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            mRVCard.setLayoutManager(linearLayoutManager);
            cardListAdapter = new HomeCardListAdapter(getContext(), mDataList);
            mRVCard.setAdapter(cardListAdapter);

            cardListAdapter.setCardItemClickListener(new HomeCardListAdapter.CardItemClickListener() {

                @Override
                public void onCardItemClick(View view, int position, HomeCardListInfoResponse response) {
                    // Opens the charge history screen for this pile, passing the tapped card's UID
                    // and name. They are read from mDataList at the given position, so that
                    // position must still be valid in the current list.
                    Intent intent = new Intent(getContext(), HomeChargeHistoryActivity.class);
                    intent.putExtra("pile_all_history_icon", true);
                    intent.putExtra("pile_info", mHomePileInfoResponse);
                    intent.putExtra("card_code", mDataList.get(position).getCardUid());
                    intent.putExtra("card_name",mDataList.get(position).getCardName());
                    startActivity(intent);
                }

                @Override
                public void onMenuItemClick(View view, int position, HomeCardListInfoResponse response) {
                    showMenuPopup(view, position, response);
                }

            });
        } else {
            cardListAdapter.setData(mDataList);
            cardListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Any open popup is dismissed first. The popup is built once, 80 dp wide and 103 dp tall on
     * the radar version or 56 dp otherwise. Its click listeners are set again on every call so
     * they capture the current position and card.
     */
    private void showMenuPopup(View view, int position, HomeCardListInfoResponse data) {
        dismissMenuPopup();
        if (mMenuPopup == null) {
            mMenuPopup = EasyPopup.create()
                    .setContentView(getContext(), R.layout.home_popup_card_control)
                    .setWidth(PhoneUtils.dp2px(getContext(), 80))
                    .setHeight(PhoneUtils.dp2px(getContext(),ThemeUtils.getInstance().isRadarVersion()? 103 : 56))
                    .setFocusAndOutsideEnable(true).apply();
        }

        TextView deleteTv = mMenuPopup.findViewById(R.id.tv_pop_delete_card);
        TextView unbindTv = mMenuPopup.findViewById(R.id.tv_pop_unbind_card);
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMenuPopup.dismiss();
                showDeleteAccountDialog(position, data);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // findViewById returns null when the layout has no unbind view, so the unbind listener is
        // attached only when the view exists.
        if (unbindTv != null) {
            unbindTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMenuPopup.dismiss();
                    // On the radar version, a confirmation dialog comes first and its confirm
                    // button posts ChangePageEvent(2). Otherwise, the event is posted at once.
                    if (ThemeUtils.getInstance().isRadarVersion()) {
                        showUnbindDialog(position, data);
                    } else {
                          EventBus.getDefault().post(new HomeCardEvent.ChangePageEvent(2));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        mMenuPopup.showAtAnchorView(view, 2, 4, 0, 0);
    }

    /**
     * Builds the delete confirmation; confirming deletes the card over Bluetooth when connected
     * and over HTTP otherwise.
     */
    private void showDeleteAccountDialog(final int position, HomeCardListInfoResponse data) {
        dismissDeleteAccountDialog();
        mDeleteNameDialog = new CommonSubmitDialog(getContext());
        mDeleteNameDialog.setDialogTitle(getString(R.string.home_card_delete_card));
        mDeleteNameDialog.setDialogMessageId(R.string.home_card_delete_card_be_sure);
        mDeleteNameDialog.setDialogMessageColor(getResources().getColor(R.color.common_text_color_bf));
        mDeleteNameDialog.setCancelButtonText(getString(R.string.home_close));
        mDeleteNameDialog.setCancelButtonTextColor(getResources().getColor(R.color.common_text_color_8c));
        mDeleteNameDialog.setSureButtonText(getString(R.string.home_common_delete));
        mDeleteNameDialog.setSureButtonTextColor(getResources().getColor(R.color.hh_common_app_color));
        // The Normelio theme is applied before the radar theme; when radar applies, it also
        // replaces the button texts set above.
        if (ThemeUtils.getInstance().isNormelioVersion()) {
            mDeleteNameDialog.setNormelioTheme();
        }

        if (ThemeUtils.getInstance().isRadarVersion()){
            mDeleteNameDialog.setRadarTheme();
            mDeleteNameDialog.setCancelButtonText(getString(R.string.home_close_later));
            mDeleteNameDialog.setSureButtonText(getString(R.string.home_delete_sure));
        }
        // The message is centered and given two lines.
        TextView contentTV = mDeleteNameDialog.findViewById(R.id.confirm_content);
        contentTV.setGravity(Gravity.CENTER);
        contentTV.setLines(2);
        contentTV.setSingleLine(false);

        mDeleteNameDialog.setOnSureClickListener(new CommonSubmitDialog.OnSureClickListener() {
            @Override
            public void onClick(View v) {
                dismissDeleteAccountDialog();
                if (BluetoothManager.getInstance().isBluetoothConnected(mHomePileInfoResponse.getHolderId())) {
                    if (cardBleUtils == null) {
                        cardBleUtils = new HomeCardBleUtils();
                    }
                    // The delete callback is set before the Bluetooth request is sent.
                    cardBleUtils.setOnCardDeleteByManualImpl(new HomeCardBleUtils.OnBleCardDeleteByManualImpl() {
                        @Override
                        public void onCardDeleteByManualResult(HomeNormalResult result) {
                            // A null result or a false data flag leaves the list unchanged.
                            if (result == null || !(result.data)) {
                                return;
                            }
                            // Removes the deleted card by its UID, as the list may have been
                            // replaced since the menu opened.
                            removeCardByUid(data.getCardUid());

                            // Only owners sync. Because the card was already removed, the request
                            // carries the remaining UIDs, and the server's reply later replaces
                            // mDataList.
                            if (mHomePileInfoResponse.isOwner()) {
                                syncCardList();
                            }

                            cardListAdapter.setData(mDataList);
                            cardListAdapter.notifyDataSetChanged();
                        }
                    });
                    cardBleUtils.queryBleCardDeleteByManual(mPipeId, data.getCardUid());
                } else {
                    if (httpUtils == null) {
                        httpUtils = new HomeCardHttpUtils();
                    }
                    // The HTTP delete removes the card locally on success, but unlike the
                    // Bluetooth path it starts no sync.
                    httpUtils.delCardByManual(data.getCardUid(), mPipeId);
                    httpUtils.setCardDeleteByManualImpl(new HomeCardHttpUtils.CardDeleteByManualImpl() {
                        @Override
                        public void onCardDelete(HomeNormalResult result) {
                            if (result == null || !(result.data)) {
                                return;
                            }
                            removeCardByUid(data.getCardUid());
                            cardListAdapter.setData(mDataList);
                            cardListAdapter.notifyDataSetChanged();
                        }
                    });
                }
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
     * On confirm, the dialog closes and ChangePageEvent(2) is posted; cancel only closes the
     * dialog.
     */
    private void showUnbindDialog(final int position, HomeCardListInfoResponse response) {
        dismissDeleteAccountDialog();
        mUnbindDialog = new CommonSubmitDialog(getContext());
        mUnbindDialog.setDialogTitle(getString(R.string.home_card_unbind_card));
        mUnbindDialog.setDialogMessageId(R.string.home_card_unbind_card_be_sure);
        mUnbindDialog.setDialogMessageColor(getResources().getColor(R.color.common_text_color_bf));
        mUnbindDialog.setCancelButtonText(getString(R.string.home_close));
        mUnbindDialog.setCancelButtonTextColor(getResources().getColor(R.color.common_text_color_8c));
        mUnbindDialog.setSureButtonText(getString(R.string.home_common_delete));
        mUnbindDialog.setSureButtonTextColor(getResources().getColor(R.color.hh_common_app_color));
        if (ThemeUtils.getInstance().isNormelioVersion()) {
            mUnbindDialog.setNormelioTheme();
        }

        // As with the delete dialog, the radar theme is applied after the Normelio one and
        // replaces the button texts.
        if (ThemeUtils.getInstance().isRadarVersion()){
            mUnbindDialog.setRadarTheme();
            mUnbindDialog.setCancelButtonText(getString(R.string.home_close_later));
            mUnbindDialog.setSureButtonText(getString(R.string.home_unbind_sure));
        }
        TextView contentTV = mUnbindDialog.findViewById(R.id.confirm_content);
        contentTV.setGravity(Gravity.CENTER);
        contentTV.setLines(2);
        contentTV.setSingleLine(false);

        mUnbindDialog.setOnSureClickListener(new CommonSubmitDialog.OnSureClickListener() {
            @Override
            public void onClick(View v) {
                dismissUnbindDialog();
                EventBus.getDefault().post(new HomeCardEvent.ChangePageEvent(2));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mUnbindDialog.setOnCancelClickListener(new CommonSubmitDialog.OnCancelClickListener() {
            @Override
            public void onCancel() {
                dismissUnbindDialog();
            }
        });
        mUnbindDialog.show();
    }


    /**
     * Removes only the first card whose UID matches. For example, [A,B,A] minus A gives [B,A], and
     * an unmatched UID leaves the list as it is. TextUtils.equals also lets a null UID match a
     * null UID.
     */
    private void removeCardByUid(String cardUid) {
        for (int i = 0; i < mDataList.size(); i++) {
            if (TextUtils.equals(mDataList.get(i).getCardUid(), cardUid)) {
                mDataList.remove(i);
                return;
            }
        }
    }

    /**
     * Dismisses only a dialog that exists and is showing, so it can be called at any time.
     */
    private void dismissDeleteAccountDialog() {
        if (mDeleteNameDialog != null && mDeleteNameDialog.isShowing()) {
            mDeleteNameDialog.dismiss();
        }
    }

    private void dismissUnbindDialog() {
        if (mUnbindDialog != null && mUnbindDialog.isShowing()) {
            mUnbindDialog.dismiss();
        }
    }

    /**
     * Same guard for the card menu popup, which showMenuPopup calls before each new showing.
     */
    private void dismissMenuPopup() {
        if (mMenuPopup != null && mMenuPopup.isShowing()) {
            mMenuPopup.dismiss();
        }
    }

    // 获取刷卡历史信息
    private void initCardSwipeHistory() {
        // Over Bluetooth, the history query waits 2000 ms, the longest of the delays, so it runs
        // after the mode and list queries.
        if (BluetoothManager.getInstance().isBluetoothConnected(mHomePileInfoResponse.getHolderId())) {
            if (cardBleUtils == null) {
                cardBleUtils = new HomeCardBleUtils();
            }
            disposable.add(Observable.timer(2000L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            cardBleUtils.setOnCardHistoryImpl(new HomeCardBleUtils.OnBleCardHistoryImpl() {
                                @Override
                                public void onCardHistoryListResult(List<HomeCardSwipeHistoryResponse> responses) {
                                    // An empty or null history hides both the title and the list.
                                    if (responses == null || responses.isEmpty()) {
                                        tvHistoryTitle.setVisibility(View.GONE);
                                        mRVCardHistory.setVisibility(View.GONE);
                                        return;
                                    }

                                    // A null first element is not checked further and passes on to
                                    // sorting; a first element of another type drops the result.
                                    if (responses.get(0) != null) {
                                        if (!(responses.get(0) instanceof HomeCardSwipeHistoryResponse)) {
                                            return;
                                        }
                                    }

                                    // The sorted copy is what gets shown; the second argument sets
                                    // how StringUtils orders the entries by time.
                                    List<HomeCardSwipeHistoryResponse> sortList = StringUtils.sortListByTime(responses, true);


                                    tvHistoryTitle.setVisibility(View.VISIBLE);
                                    mRVCardHistory.setVisibility(View.VISIBLE);

                                    homeCardSwipeHistoryAdapter.setData(sortList);
                                    homeCardSwipeHistoryAdapter.notifyDataSetChanged();
                                }
                            });
                            cardBleUtils.queryBleCardHistoryInfo(mPipeId);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            HHLog.d("throwable" + throwable.toString());
                        }
                    }));

        } else {
            // Over HTTP, only a null list hides the history. An empty list still shows the title
            // above an empty list, and the list is shown unsorted.
            if (httpUtils == null) {
                httpUtils = new HomeCardHttpUtils();
            }
            httpUtils.setCardSwipeHistoryImpl(new HomeCardHttpUtils.CardSwipeHistoryImpl() {
                @Override
                public void onCardSwipeHistory(List<HomeCardSwipeHistoryResponse> list) {
                    if (list == null) {
                        tvHistoryTitle.setVisibility(View.GONE);
                        mRVCardHistory.setVisibility(View.GONE);
                        return;
                    }

                    tvHistoryTitle.setVisibility(View.VISIBLE);
                    mRVCardHistory.setVisibility(View.VISIBLE);
                    homeCardSwipeHistoryAdapter.setData(list);
                    homeCardSwipeHistoryAdapter.notifyDataSetChanged();
                }
            });
            httpUtils.queryCardSwipeHistory(mPipeId);
        }


        // The history adapter is created here, after the request has been issued; the Bluetooth
        // callback runs at least 2000 ms later and relies on it existing. Later calls reset the
        // adapter to historyList until the new result arrives.
        if (homeCardSwipeHistoryAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            mRVCardHistory.setLayoutManager(linearLayoutManager);

            homeCardSwipeHistoryAdapter = new HomeCardSwipeHistoryAdapter(getContext(), historyList);
            mRVCardHistory.setAdapter(homeCardSwipeHistoryAdapter);
        } else {
            homeCardSwipeHistoryAdapter.setData(historyList);
            homeCardSwipeHistoryAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 刷卡列表同步到服务器
     */
    private void syncCardList() {
        // Builds a sync request from the holder id, every UID in mDataList and the current time.
        // When a reply comes back, its items are copied by name, UID and create time into
        // mDataList in place; a null reply leaves the list as it is.
        if (httpUtils == null) {
            httpUtils = new HomeCardHttpUtils();
        }
        HomeCardListSyncRequest request = new HomeCardListSyncRequest();
        request.setHolderId(mPipeId);

        List<String> cardCodes = new ArrayList<>();
        for (HomeCardListInfoResponse response : mDataList) {
            cardCodes.add(response.getCardUid());
        }
        request.setCardList(cardCodes);

        // A new formatter with the same pattern as the field; it is used on the calling thread.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = formatter.format(new Date());
        request.setUpdateTime(date);

        httpUtils.setCardSyncListImpl(new HomeCardHttpUtils.CardSyncListImpl() {
            @Override
            public void onSyncCardResult(List<HomeCardSyncListResponse> list) {
                if (list == null) {
                    return;
                }
                // Cleared in place, so the adapter and mDataList still share one list object.
                mDataList.clear();
                for (HomeCardSyncListResponse response : list) {
                    HomeCardListInfoResponse item = new HomeCardListInfoResponse();
                    item.setCardName(response.getCardName());
                    item.setCardUid(response.getCardUid());
                    item.setCreateTime(response.getCreateTime());
                    mDataList.add(item);
                }
                cardListAdapter.setData(mDataList);
                cardListAdapter.notifyDataSetChanged();
            }
        });
        // The sync is sent after its callback is registered.
        httpUtils.syncCardList(request);
    }
}
