/*
 * Switches a home charging pile into card-binding mode (2) or card-unbinding mode (3) and shows
 * the cards the pile reports during a 60-second window. Each start reads the mode, then uses
 * Bluetooth when the pile is connected and HTTP otherwise. On success a one-second interval counts
 * down 59..0 and then posts ChangePageEvent(0); the HTTP path also polls the operation log every
 * fifth second. Card results are kept in a shared set, deduplicated by trimmed card UID, and that
 * set is recreated whenever the fragment resumes or is shown again. The subscriptions live in one
 * CompositeDisposable that is cleared on pause, hide and destroy, and also before a new countdown
 * starts.
 */
package com.evrilin.chargehomeclient.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrilin.chargehomeclient.R;
import com.evrilin.chargehomeclient.adapter.HomeCardBindAndUnbindAdapter;
import com.evrilin.chargehomeclient.bean.event.HomeCardEvent;
import com.evrilin.chargehomeclient.bean.response.HomeCardBindAndUnbindResponse;
import com.evrilin.chargehomeclient.bean.response.HomeCardChangeModeResponse;
import com.evrilin.chargehomeclient.bean.response.HomePileInfoResponse;
import com.evrilin.chargehomeclient.ble.HomeCardBleUtils;
import com.evrilin.chargehomeclient.http.HomeCardHttpUtils;
import com.evrilin.chargehomeclient.manager.BluetoothManager;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.HHLog;
import com.evrilin.common.view.button.CommonNotchedButtonView;
import com.normelio.basework.base.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class HomeCardBindAndUnbindFragment extends BaseFragment {

    private TextView tvModeTips;
    private TextView tvBindTips;
    private ImageView ivSwipeCard;
    private CommonNotchedButtonView btnCardFinish;
    private RecyclerView mRVCardList;
    private Animation mAnimation;

    /**
     * 返回当前充电桩模式
     * 2 绑定模式
     * 3 解绑模式
     */
    private int currentMode; // 当前页类型
    /**
     * Holder ID of the pile, taken from the "pile_info" argument; it identifies the pile in every
     * Bluetooth and HTTP call.
     */
    private String mPipeId;
    /**
     * Starts empty and is handed to the adapter whenever the list is (re)initialised, so each mode
     * switch starts from this list rather than from the collected set.
     */
    private List<HomeCardBindAndUnbindResponse> mList = new ArrayList<>();

    private HomeCardHttpUtils homeCardHttpUtils;
    private HomeCardBleUtils homeCardBleUtils;
    /**
     * Holds the countdown interval and the 3-second failure timer. clear() disposes them but
     * leaves the container usable, so later add() calls still work after pause or hide.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    private HomeCardBindAndUnbindAdapter mCardBindAdapter;
    private HomePileInfoResponse mHomePileInfoResponse;
    /**
     * Cards collected in this session. Incoming batches are checked against it by trimmed UID
     * before being added. Because it is a HashSet, the adapter shows cards in hash iteration
     * order, not arrival order.
     */
    private Set<HomeCardBindAndUnbindResponse> homeCardBindAndUnbindResponses = new HashSet<>();

    @Override
    public int getContentView() {
        return R.layout.home_fragment_card_bind_and_unbind;
    }

    @Override
    public void initView(View view) {

        // getSerializable("pile_info") is dereferenced at once, so the arguments must carry it
        // whenever they are set. "card_mode" is only the first value: initStart may replace it
        // with the callback's mode.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mHomePileInfoResponse = (HomePileInfoResponse) arguments.getSerializable("pile_info");
            mPipeId = mHomePileInfoResponse.getHolderId();
            currentMode = arguments.getInt("card_mode");
            HHLog.d("initView: bind card " + mPipeId + "..." + currentMode);
        }

        tvModeTips = view.findViewById(R.id.tv_card_change_mode_tip);
        tvBindTips = view.findViewById(R.id.tv_card_bind_tips);
        ivSwipeCard = view.findViewById(R.id.iv_card_swipe_card);
        btnCardFinish = view.findViewById(R.id.btn_card_bind_unbind_finish);
        mRVCardList = view.findViewById(R.id.rv_card_bind_and_unbind_list);

        // The fragment is its own click listener; onClick handles only the finish button's ID.
        btnCardFinish.setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Fresh set on every resume, so cards from an earlier session are not shown or treated as
        // duplicates.
        homeCardBindAndUnbindResponses = new HashSet<>();
        initStart();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops the countdown while paused; onResume starts a new mode switch and countdown
        // instead of continuing the old one.
        if (disposable != null) {
            disposable.clear();
        }
    }

    private void initStart() {
        // When a callback is registered, its mode overrides the "card_mode" argument on every
        // start, so the host can switch between bind and unbind without recreating the fragment.
        if (cardModeChangeInterface != null) {
            currentMode = cardModeChangeInterface.getCurCarMode();
        }
        // A live Bluetooth link to this pile selects the Bluetooth path; otherwise the mode switch
        // is requested over HTTP. Both paths pass currentMode, so their mode guard lets the call
        // through.
        if (BluetoothManager.getInstance().isBluetoothConnected(mHomePileInfoResponse.getHolderId())) {
            changeBleCarMode(currentMode);
        } else {
            changeCardMode(currentMode);
        }
        // Sets up the list, or resets it to mList, right after the switch request; the switch
        // callbacks do this again when they succeed.
        initBindCardListAdapter();
    }

    private void startAnimation() {
        if (mAnimation != null) {
            mAnimation.reset();
            mAnimation.start();
        }
    }

    private void cancelAnimation() {
        if (mAnimation != null) {
            mAnimation.cancel();
            ivSwipeCard.clearAnimation();
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops the countdown like onPause does; showing again resets the set and restarts,
        // like onResume.
        if (hidden) {
            if (disposable != null) {
                disposable.clear();
            }
        } else {
            homeCardBindAndUnbindResponses = new HashSet<>();
            initStart();
        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View v) {
        // Finish hands navigation to the host through EventBus; page 0 is the same target that
        // timeout and failure post.
        if (v.getId() == R.id.btn_card_bind_unbind_finish) {
            EventBus.getDefault().post(new HomeCardEvent.ChangePageEvent(0));
        }
        // Runs for every click, not only the finish button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 蓝牙 切换模式
     */
    private void changeBleCarMode(int mode) {
        HHLog.d("changeBleCardMode: " + mode + "..." + currentMode);
        // Ignores a mode that no longer matches currentMode, so the switch is never requested for
        // the wrong mode.
        if (mode != currentMode) return;
        if (homeCardBleUtils == null) homeCardBleUtils = new HomeCardBleUtils();

        // Type 0 shows the "switching mode" text and hides the finish button until the pile
        // answers.
        changeTipsUI(0, 0L);
        homeCardBleUtils.setOnCardChangeModeImpl(new HomeCardBleUtils.OnBleCardChangeModeImpl() {
            @Override
            public void onCardChangeModeResult(List<HomeCardBindAndUnbindResponse> list) {
                // A non-null list means the pile accepted the mode switch. An empty list still
                // counts as success; only null leads to the failure branch.
                if (list != null) {
                    changeTipsUI(1, 0L);
                    initBindCardListAdapter();
                    @SuppressLint("SimpleDateFormat")
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                    String logDate = sdf.format(curDate);

                    // Clears any earlier countdown first, so repeated successes never run two
                    // intervals at once.
                    if (disposable != null) {
                        disposable.clear();
                    }
                    // Emits 0, 1, 2, ... once per second on an io thread, so every view update
                    // below goes through runOnUiThread. The Bluetooth path only updates the
                    // countdown text; cards arrive through the bind and unbind callbacks.
                    disposable.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long tick) throws Exception {

                                    // Tick 60 is the first one past the window, 60 seconds after
                                    // the first emission. Its step (59 - 60 = -1) is ignored
                                    // because type 2 only shows the finish button.
                                    if (tick > 59) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                changeTipsUI(2, 59 - tick);
                                                EventBus.getDefault().post(new HomeCardEvent.ChangePageEvent(0));
                                            }
                                        });
                                        // Disposes the interval from inside its own tick, so no
                                        // tick after 60 is handled.
                                        disposable.clear();
                                    } else {
                                        // 当卡的数量大于9个时，停止轮训查询
                                        if (mCardBindAdapter.getData().size() > 9) {
                                            // Skips only this tick's text update; the interval
                                            // keeps running, so the completion at tick 60 still
                                            // fires even with 10 or more cards.
                                            return;
                                        }

                                        HHLog.d("accept: " + tick);
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Remaining seconds: tick 0 shows 59, tick 59 shows
                                                // 0.
                                                changeTipsUI(1, 59 - tick);
                                            }
                                        });
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    HHLog.d("throwable" + throwable.toString());
                                }
                            }));

                } else {
                    // 桩在线情况下
                    if (mHomePileInfoResponse.getNetworkStatus() == 1) {
                        // NetworkStatus 1 selects the "busy" message; any other value selects the
                        // mode-error message.
                        ToastManager.buildManager().showWarnToast(getString(R.string.home_card_change_mode_is_busy), Toast.LENGTH_SHORT);
                    } else {
                        // 桩不在线，切换模式有误
                        ToastManager.buildManager().showWarnToast(getString(R.string.home_card_change_mode_error), Toast.LENGTH_SHORT);
                    }
                    // Posts ChangePageEvent(0) once after 3 seconds, giving the toast time to show
                    // before leaving. The post comes from an io thread.
                    disposable.add(Observable.timer(3000, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long tick) throws Exception {
                                    EventBus.getDefault().post(new HomeCardEvent.ChangePageEvent(0));
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    HHLog.d("throwable" + throwable.toString());
                                }
                            }));
                }
            }

            @Override
            public void onCardBindResult(List<HomeCardBindAndUnbindResponse> list) {
                // 查询到绑定列表
                HHLog.d("onCardBindSuccess: " + (list == null));
                // Results that come before the adapter exists are dropped.
                if (list != null && mCardBindAdapter != null) {

                    // Compares each incoming card only with cards already in the set, not with
                    // others in the same batch. Example: set {"A1"}, batch ["A1 ", "B2"] drops "A1
                    // " after trim and adds B2.
                    List<HomeCardBindAndUnbindResponse> removeResponse = new ArrayList<>();
                    for (HomeCardBindAndUnbindResponse loopList : list) {
                        for (HomeCardBindAndUnbindResponse loopHash : homeCardBindAndUnbindResponses) {
                            if (TextUtils.equals(loopList.getCardUid().trim(), loopHash.getCardUid().trim())) {
                                removeResponse.add(loopList);
                            }
                        }
                    }
                    // Removes matches from the incoming list itself, so the caller's list object
                    // is changed.
                    list.removeAll(removeResponse);

                    homeCardBindAndUnbindResponses.addAll(list);
                    // Copies the set into a new list each time, giving the adapter a snapshot that
                    // later set changes do not touch.
                    List<HomeCardBindAndUnbindResponse> objects = new ArrayList<>(homeCardBindAndUnbindResponses);

                    mCardBindAdapter.setData(objects);
                    mCardBindAdapter.notifyDataSetChanged();
                    if (objects.size() > 0) {
                        // Scrolls to the last index; with two cards that is position 1.
                        mRVCardList.smoothScrollToPosition(objects.size() - 1);
                    }
                }
            }

            @Override
            public void onCardUnbindResult(List<HomeCardBindAndUnbindResponse> list) {
                HHLog.d("onCardUnbindSuccess: " + (list == null));
                // Same UID deduplication and display as the bind result, used when the pile
                // reports unbound cards.
                if (list != null && mCardBindAdapter != null) {
                    List<HomeCardBindAndUnbindResponse> removeResponse = new ArrayList<>();
                    for (HomeCardBindAndUnbindResponse loopList : list) {
                        for (HomeCardBindAndUnbindResponse loopHash : homeCardBindAndUnbindResponses) {
                            if (TextUtils.equals(loopList.getCardUid().trim(), loopHash.getCardUid().trim())) {
                                removeResponse.add(loopList);
                            }
                        }
                    }
                    list.removeAll(removeResponse);
                    homeCardBindAndUnbindResponses.addAll(list);
                    List<HomeCardBindAndUnbindResponse> objects = new ArrayList<>(homeCardBindAndUnbindResponses);

                    mCardBindAdapter.setData(objects);
                    mCardBindAdapter.notifyDataSetChanged();

                    if (objects.size() > 0) {
                        mRVCardList.smoothScrollToPosition(objects.size() - 1);
                    }
                }
            }
        });
        // The Bluetooth request takes the mode minus one: bind 2 is sent as 1, unbind 3 as 2.
        homeCardBleUtils.queryBleCardChangeMode(mPipeId, mode - 1);
    }

    /**
     * http 切换模式
     */
    private void changeCardMode(int mode) {
        HHLog.d("changeCardMode: " + mode + " curmode " + currentMode);
        // Same guard as the Bluetooth path: the request is made only for the mode currently on
        // screen.
        if (mode != currentMode) return;
        if (homeCardHttpUtils == null) homeCardHttpUtils = new HomeCardHttpUtils();

        changeTipsUI(0, 0L);
        // The HTTP request is sent with the mode value unchanged (2 or 3); the result arrives
        // through the callback registered below.
        homeCardHttpUtils.changeCardMode(mPipeId, mode);
        homeCardHttpUtils.setCardChangeMode(new HomeCardHttpUtils.CardChangeModeImpl() {
            @Override
            public void onChangeMode(HomeCardChangeModeResponse response) {
                // The callback can arrive after the fragment has left its activity, and getString
                // and the views need it attached.
                if (!isAdded()) return;
                // A null response is treated as a failed switch; anything else starts the
                // countdown.
                if (response != null) {
                    changeTipsUI(1, 0L);
                    initBindCardListAdapter();
                    @SuppressLint("SimpleDateFormat")
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                    // Time of the successful switch; every log query in this countdown uses this
                    // same timestamp.
                    String logDate = sdf.format(curDate);// 上次查询日志的时间

                    if (disposable != null) {
                        disposable.clear();
                    }
                    // Same countdown as the Bluetooth path, with polling of the operation log
                    // added.
                    disposable.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long tick) throws Exception {

                                    if (tick > 59) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                changeTipsUI(2, 59 - tick);
                                                EventBus.getDefault().post(new HomeCardEvent.ChangePageEvent(0));
                                            }
                                        });
                                        disposable.clear();
                                    } else {
                                        // 当卡的数量大于9个时，停止轮训查询
                                        if (mCardBindAdapter.getData().size() > 9) {
                                            // With 10 or more cards this tick neither polls nor
                                            // updates the text, but tick 60 still completes the
                                            // page.
                                            return;
                                        }

                                        // Polls at ticks 0, 5, ..., 55, which is 12 queries in the
                                        // window; the first runs right after the switch succeeds.
                                        if (tick % 5 == 0) {
                                            queryOperateLog(logDate);
                                        }
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                changeTipsUI(1, 59 - tick);
                                            }
                                        });
                                    }

                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    HHLog.d("throwable" + throwable.toString());
                                }
                            }));

                } else if (isAdded()) {
                    // 桩在线情况下
                    if (mHomePileInfoResponse.getNetworkStatus() == 1) {
                        ToastManager.buildManager().showWarnToast(getString(R.string.home_card_change_mode_is_busy), Toast.LENGTH_SHORT);
                    } else {
                        // 桩不在线，切换模式有误
                        ToastManager.buildManager().showWarnToast(getString(R.string.home_card_change_mode_error), Toast.LENGTH_SHORT);
                    }
                    disposable.add(Observable.timer(3000, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long tick) throws Exception {
                                    EventBus.getDefault().post(new HomeCardEvent.ChangePageEvent(0));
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
    }


    /**
     * @param type 0 mode change, 1 bind or unbind, 2 complete
     */
    private void changeTipsUI(int type, long step) {
        // Type 0 shows the switching text, 1 shows the bind or unbind countdown with step seconds,
        // 2 only reveals the finish button.
        switch (type) {
            case 0:
                tvModeTips.setVisibility(View.VISIBLE);
                tvModeTips.setText(R.string.home_card_switch_mode);
                // INVISIBLE keeps the button's space in the layout, so the screen does not shift
                // when it reappears.
                btnCardFinish.setVisibility(View.INVISIBLE);
                break;
            case 1:

                // The countdown text is chosen by currentMode; for any mode other than 2 or 3 only
                // the finish button changes.
                if (currentMode == 2) { // 绑定
                    tvBindTips.setVisibility(View.VISIBLE);
                    tvModeTips.setText(getString(R.string.home_card_card_is_binding, step));
                } else if (currentMode == 3) { // 接绑
                    tvBindTips.setVisibility(View.VISIBLE);
                    tvModeTips.setText(getString(R.string.home_card_card_is_unbinding, step));
                }
                // The button appears as soon as the pile enters the mode, so the user can finish
                // before the 60 seconds are up.
                btnCardFinish.setVisibility(View.VISIBLE);
                break;
            case 2:
                btnCardFinish.setVisibility(View.VISIBLE);
                break;

        }

    }

    /**
     * 查询操作记录And获取卡的列表
     */
    private void queryOperateLog(String logDate) {
        // Creates the HTTP helper lazily, the same way changeCardMode does, so a poll also works
        // if it is the first HTTP call.
        if (homeCardHttpUtils == null) homeCardHttpUtils = new HomeCardHttpUtils();
        HHLog.d("queryOperateLog: " + (currentMode - 2));

        // The query type is the mode minus two: bind 2 becomes 0 and unbind 3 becomes 1. logDate
        // is the switch time, used as the log's starting point.
        homeCardHttpUtils.queryCardOperate(currentMode - 2, mPipeId, logDate);
        // Registered again on every poll, so the newest listener replaces the earlier one.
        homeCardHttpUtils.setCardBindAndUnbindImpl(new HomeCardHttpUtils.CardBindAndUnbindImpl() {
            @Override
            public void onCardBindSuccess(List<HomeCardBindAndUnbindResponse> list) {
                HHLog.d("onCardBindSuccess: " + (list == null));
                if (list != null && mCardBindAdapter != null) {
                    // The finish button is shown only when this poll returned at least one card.
                    if (!list.isEmpty()) {
                        btnCardFinish.setVisibility(View.VISIBLE);
                    }
                    // Same UID deduplication as the Bluetooth callbacks, so a card reported by
                    // several polls is listed once.
                    List<HomeCardBindAndUnbindResponse> removeResponse = new ArrayList<>();
                    for (HomeCardBindAndUnbindResponse loopList : list) {
                        for (HomeCardBindAndUnbindResponse loopHash : homeCardBindAndUnbindResponses) {
                            if (TextUtils.equals(loopList.getCardUid().trim(), loopHash.getCardUid().trim())) {
                                removeResponse.add(loopList);
                            }
                        }
                    }
                    list.removeAll(removeResponse);
                    homeCardBindAndUnbindResponses.addAll(list);
                    List<HomeCardBindAndUnbindResponse> objects = new ArrayList<>(homeCardBindAndUnbindResponses);

                    mCardBindAdapter.setData(objects);
                    mCardBindAdapter.notifyDataSetChanged();
                    if (objects.size() > 0) {
                        mRVCardList.smoothScrollToPosition(objects.size() - 1);
                    }
                }
            }

            @Override
            public void onCardUnbindSuccess(List<HomeCardBindAndUnbindResponse> list) {
                HHLog.d("onCardUnbindSuccess: " + (list == null));
                if (list != null && mCardBindAdapter !=  null) {
                    if (!list.isEmpty()) {
                        btnCardFinish.setVisibility(View.VISIBLE);
                    }
                    List<HomeCardBindAndUnbindResponse> removeResponse = new ArrayList<>();
                    for (HomeCardBindAndUnbindResponse loopList : list) {
                        for (HomeCardBindAndUnbindResponse loopHash : homeCardBindAndUnbindResponses) {
                            if (TextUtils.equals(loopList.getCardUid().trim(), loopHash.getCardUid().trim())) {
                                removeResponse.add(loopList);
                            }
                        }
                    }
                    // Leaves only cards not seen before; the set then holds every card from this
                    // session.
                    list.removeAll(removeResponse);
                    homeCardBindAndUnbindResponses.addAll(list);

                    List<HomeCardBindAndUnbindResponse> objects = new ArrayList<>(homeCardBindAndUnbindResponses);

                    mCardBindAdapter.setData(objects);
                    mCardBindAdapter.notifyDataSetChanged();

                    if (objects.size() > 0) {
                        mRVCardList.smoothScrollToPosition(objects.size() - 1);
                    }
                }
            }
        });
    }

    private void initBindCardListAdapter() {
        // The layout manager and adapter are built once; later calls only put mList back as the
        // adapter's data.
        if (mCardBindAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRVCardList.setLayoutManager(linearLayoutManager);
            mCardBindAdapter = new HomeCardBindAndUnbindAdapter(getContext(), mList);
            mRVCardList.setAdapter(mCardBindAdapter);
        } else {
            // Shows mList again when a new mode switch starts, replacing the snapshot from the
            // previous session.
            mCardBindAdapter.setData(mList);
            mCardBindAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the Bluetooth listener so pile results that arrive later do not reach this
        // destroyed fragment.
        if (homeCardBleUtils != null) {
            homeCardBleUtils.clearCallback();
        }

        if (disposable != null) {
            disposable.clear();
        }
    }

    int bleQueryOffset = 0;

    /**
     * Optional host callback that supplies the current mode; when null, the "card_mode" argument
     * is used.
     */
    private CardModeChangeInterface cardModeChangeInterface;

    /**
     * Must be set before the fragment resumes for the host's mode to apply to the first start.
     */
    public void setCardModeChangeCallback(CardModeChangeInterface cardModeChangeInterface) {
        this.cardModeChangeInterface = cardModeChangeInterface;
    }

    public interface CardModeChangeInterface {
        int getCurCarMode();
    }
}
