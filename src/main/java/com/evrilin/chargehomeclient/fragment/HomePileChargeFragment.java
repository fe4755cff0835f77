/*
 * Shows a pager of charge-pile cards at the top (mRvChargePile) and a second pager of per-pile
 * HomeChargeFragment detail pages (mVpGuide), kept in step through the shared index
 * choosePosition. Pile data arrives through updateData, either by a direct call or from a
 * HomeChargeDataEvent delivered on the main thread; updateData clamps the selection, flags the
 * chosen pile, then rebuilds the card views and the detail fragments. A card click, a swipe on
 * either pager, or an event-driven rebuild moves choosePosition, notifies itemClickCallback and
 * recomputes whether the Bluetooth-connect banner is visible. When the first build finds exactly
 * one pile, that pile is stored as the current device and a reconnect broadcast is sent.
 */
package com.evrilin.chargehomeclient.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.evrilin.chargehomeclient.R;
import com.evrilin.chargehomeclient.activity.HomeBluetoothActivity;
import com.evrilin.chargehomeclient.adapter.HomeChargePileAdapter;
import com.evrilin.chargehomeclient.adapter.HomeChargePilePageAdapter;
import com.evrilin.chargehomeclient.adapter.HomeMyPagerAdapter;
import com.evrilin.chargehomeclient.bean.event.HomeChargeDataEvent;
import com.evrilin.chargehomeclient.bean.event.HomeChargeEvent;
import com.evrilin.chargehomeclient.bean.request.HomePileListSyncRequest;
import com.evrilin.chargehomeclient.bean.response.HomePileInfoResponse;
import com.evrilin.chargehomeclient.callback.HomeItemClickCallback;
import com.evrilin.chargehomeclient.common.ConstantManager;
import com.evrilin.chargehomeclient.manager.BluetoothManager;
import com.evrilin.chargehomeclient.utils.PhoneUtils;
import com.evrilin.chargehomeclient.view.rectindicator.BannerIndicator;
import com.evrilin.common.glide.GlideUtils;
import com.evrilin.common.manager.EvriLinApi;
import com.evrilin.common.utils.HHLog;
import com.evrilin.common.utils.SharedPreferenceUtils;
import com.normelio.basework.base.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePileChargeFragment extends BaseFragment {
    private BannerIndicator mMagicIndicator;
    private ViewPager mRvChargePile;
    private ViewPager mVpGuide;
    private RelativeLayout mRlConnectBluetooth;
    /**
     * Detail fragments, one per pile in list order; initIndicatorAdapter destroys and refills
     * them, and onPause/onResume forward lifecycle to any not yet attached.
     */
    private List<Fragment> mFragmentContainer = new ArrayList<>();
    /**
     * Card views for the top pager; the adapter keeps this same list instance, so initTopPileList
     * refills it in place instead of replacing it.
     */
    private List<View> pileViewList = new ArrayList<>();

    private HomeChargePilePageAdapter mHomeChargePileAdapter;
    /**
     * Held so the previous guide-pager listener can be removed before a new one is added;
     * otherwise each rebuild would stack another listener.
     */
    private ViewPager.OnPageChangeListener mGuidePageListener;

    /**
     * The fragment's own copy of the pile data; getPileList hands out this live list, not a
     * snapshot.
     */
    private List<HomePileInfoResponse> pileInfoResponseList = new ArrayList<>();
    /**
     * Index shared by both pagers and by onClick; it is only clamped inside updateData, so before
     * the first non-empty update it may not point at any pile.
     */
    private int choosePosition = 0;//当前选择的桩

    private HomeItemClickCallback itemClickCallback;


    @Override
    public int getContentView() {
        return R.layout.home_fragment_pile_charge;
    }

    @Override
    public void initView(View view) {
        // initView can run more than once for the same instance, and EventBus throws if a
        // subscriber is registered twice, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mRvChargePile = (ViewPager) view.findViewById(R.id.rv_charge);
        mVpGuide = (ViewPager) view.findViewById(R.id.vp_guide);
        mMagicIndicator = (BannerIndicator) view.findViewById(R.id.magic_indicator);
        mRlConnectBluetooth = (RelativeLayout) view.findViewById(R.id.rl_connect_bluetooth);
        // Clicks on the banner are routed to onClick below.
        mRlConnectBluetooth.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Detail fragments not yet added to the child manager get pause forwarded from here.
        for (Fragment fragment : mFragmentContainer) {
            if (fragment.isAdded()) continue;
            fragment.onPause();
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Detail fragments not yet added to the child manager get resume forwarded from here.
        for (Fragment fragment : mFragmentContainer) {
            if (fragment.isAdded()) continue;
            fragment.onResume();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so the bus no longer delivers events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // The currently selected pile is passed as the serializable "pile_info" extra, the same
        // key the detail fragments receive in their arguments.
        if (v.getId() == R.id.rl_connect_bluetooth) {
            Intent intent = new Intent(getContext(), HomeBluetoothActivity.class);
            intent.putExtra("pile_info", pileInfoResponseList.get(choosePosition));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        // Records every click for analytics, whichever view was clicked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Replaces the list, then fixes the selection: with 3 piles and choosePosition 5, the index
     * becomes 0. An empty list stores the position and returns before any view is rebuilt, so the
     * previous pages stay on screen.
     */
    public void updateData(List<HomePileInfoResponse> data, int choosePosition) {
        HHLog.d("updateData: ");
        pileInfoResponseList.clear();
        pileInfoResponseList.addAll(data);
        if (!pileInfoResponseList.isEmpty() && choosePosition >= pileInfoResponseList.size()) {
            choosePosition = 0;
        }
        this.choosePosition = choosePosition;
        if (pileInfoResponseList.isEmpty()) {
            return;
        }
        if (pileInfoResponseList.size() > choosePosition) {

        } else {
            HHLog.d("size: " + this.choosePosition);
            this.choosePosition = 0;
        }
        // A null entry at the chosen index also falls back to index 0 before it is flagged.
        if (pileInfoResponseList.get(this.choosePosition) == null) {
            HHLog.d("null: " + this.choosePosition);

            this.choosePosition = 0;
        }
        pileInfoResponseList.get(this.choosePosition).setChoose(true);

        // Cards are built before the detail pager, because initIndicatorAdapter finishes by moving
        // both pagers to choosePosition.
        initHomeChargePileAdapter();
        initIndicatorAdapter();
    }

    /**
     * The first call creates the adapter, the offscreen limit and both listeners; later calls only
     * refill pileViewList and notify, so the offscreen limit keeps the pile count from the first
     * build.
     */
    private void initHomeChargePileAdapter() {
        if (mHomeChargePileAdapter == null) {
            initTopPileList();
            mHomeChargePileAdapter = new HomeChargePilePageAdapter(getContext(), pileViewList);
            mRvChargePile.setOffscreenPageLimit(pileViewList.size());
            HHLog.d("choosePosition: " + choosePosition);
            mRvChargePile.setPageMargin(PhoneUtils.dp2px(getContext(), 16));
            mRvChargePile.setAdapter(mHomeChargePileAdapter);
            // Starts at page 0; when called from updateData, initIndicatorAdapter then moves this
            // pager to choosePosition.
            mRvChargePile.setCurrentItem(0, false);

            // Only on first adapter creation with a single pile: that pile becomes
            // ConstantManager.CURRENT_DEVICE, is saved as JSON under "last_bluetooth_device", and
            // a reconnect broadcast follows.
            if (pileViewList.size() == 1) {
                ConstantManager.CURRENT_DEVICE = new HomePileListSyncRequest();
                ConstantManager.CURRENT_DEVICE.setHolderName(pileInfoResponseList.get(0).getHolderCustomName());
                ConstantManager.CURRENT_DEVICE.setHolderCode(pileInfoResponseList.get(0).getHolderCode());
                ConstantManager.CURRENT_DEVICE.setHolderId(pileInfoResponseList.get(0).getHolderId());
                ConstantManager.CURRENT_DEVICE.setDevicePowerType(pileInfoResponseList.get(0).getDevicePowerType());
                ConstantManager.CURRENT_DEVICE.setFounded(true);
                ConstantManager.CURRENT_DEVICE.setBluetoothMacAddress(pileInfoResponseList.get(0).getBluetoothAddress());
                SharedPreferenceUtils.put("last_bluetooth_device", new Gson().toJson(ConstantManager.CURRENT_DEVICE));
                sendBroadCastToBle();
            }


            // A card click does the same work as a swipe: callback, selection change, detail pager
            // move and banner refresh.
            mHomeChargePileAdapter.setOnItemClickListener(new HomeChargePileAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (itemClickCallback != null) {
                        itemClickCallback.onItemClick(position);
                    }
                    choosePosition = position;
                    // false keeps the top pager where it is, since the user acted on it directly;
                    // only the detail pager is moved.
                    updateChargeInfoView(position, false);
                    HomePileInfoResponse info = pileInfoResponseList.get(position);
                    showSignalTips();
                    if (!TextUtils.isEmpty(info.getBluetoothAddress())) {

                    }

                }
            });
            mRvChargePile.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (itemClickCallback != null) {
                        itemClickCallback.onItemClick(position);
                    }
                    choosePosition = position;
                    updateChargeInfoView(position, false);

                    HomePileInfoResponse info = pileInfoResponseList.get(position);
                    showSignalTips();
                    if (!TextUtils.isEmpty(info.getBluetoothAddress())) {

                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } else {
            // Reuses the existing adapter: views are re-inflated from the current list and pushed
            // in, which refreshes highlight and status dots.
            initTopPileList();
            mRvChargePile.setPageMargin(PhoneUtils.dp2px(getContext(), 16));

            mHomeChargePileAdapter.setHomeChargeList(pileViewList);
            mHomeChargePileAdapter.notifyDataSetChanged();

        }


    }

    /**
     * The component is set explicitly, so the RECONNECT action goes only to the named receiver
     * inside this app's own package.
     */
    private void sendBroadCastToBle() {
        Intent intent2 = new Intent();
        intent2.setAction("android.ble.conn.RECONNECT");
        intent2.setComponent(new ComponentName(getContext().getPackageName(), "com.evrilin.chargehomeclient.broadcast.HomeNetworkBroadcastReceiver"));
        getContext().sendBroadcast(intent2);

    }


    /**
     * 适配顶部图片数据
     */
    private void initTopPileList() {
        // One card per pile. Inflating against the pager with attachToRoot false gives correct
        // layout params without adding the view; the inner ll_item_charge view, not the inflated
        // root, is what goes into the pager list.
        pileViewList.clear();
        for (HomePileInfoResponse info : pileInfoResponseList) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.home_item_pile, mRvChargePile, false);
            HHLog.d("bindData: choosePosition" + choosePosition + " net " + info.getNetworkStatus());
            LinearLayout mLlItemCharge = view.findViewById(R.id.ll_item_charge);
            ImageView mIvHead = view.findViewById(R.id.iv_head);
            TextView mTvChargePileInfo = view.findViewById(R.id.tv_charge_pile_info);
            ImageView mIvOnlineState = view.findViewById(R.id.iv_online_state);
            TextView mTvOnlineState = view.findViewById(R.id.tv_online_state);
            ImageView mTvOwner = view.findViewById(R.id.tv_owner);
            GlideUtils.setCircleImage(EvriLinApi.buildSdk().getContext(), info.getImgUrl(), mIvHead, R.drawable.common_load_error_circle);
            mTvChargePileInfo.setText(info.getHolderCustomName());
            int networkStatus = info.getNetworkStatus();
            // While Bluetooth is connected to this pile, the network status reported over
            // Bluetooth replaces the server value.
            if (BluetoothManager.getInstance().isBluetoothConnected(info.getHolderId())) {
                networkStatus = BluetoothManager.getInstance().getCurPileNetwork();
            }

            // Status precedence: Bluetooth connected is blue; otherwise status 0 is gray offline;
            // dBm at least -93 with level at least 2 is green online; anything else is orange
            // weak. For example, dBm -95 with level 3 is orange.
            if (BluetoothManager.getInstance().isBluetoothConnected(info.getHolderId())) {
                mIvOnlineState.setBackgroundResource(R.drawable.home_shape_dot_blue_2);
                mTvOnlineState.setText(getString(R.string.home_charge_bluetooth_connect));
            } else if (networkStatus == 0) {
                mIvOnlineState.setBackgroundResource(R.drawable.home_shape_dot_gray);
                mTvOnlineState.setText(getString(R.string.home_charge_offline));
            } else if (info.getDbm() >= -93 && info.getDbmLevel() >= 2) {
                mIvOnlineState.setBackgroundResource(R.drawable.home_shape_dot_green);
                mTvOnlineState.setText(getString(R.string.home_charge_online));
            } else {
                mIvOnlineState.setBackgroundResource(R.drawable.home_shape_dot_orange);
                mTvOnlineState.setText(getString(R.string.home_charge_network_weak));
            }
            if (info.isOwner()) {
                mTvOwner.setVisibility(View.VISIBLE);
            } else {
                mTvOwner.setVisibility(View.GONE);
            }
            //当前桩

            if (pileInfoResponseList.size() > 1) {
                if (pileInfoResponseList.indexOf(info) == choosePosition) {
                    mLlItemCharge.setBackgroundResource(R.drawable.home_charge_pile_title_right_green_solid_white);
                } else {
                    mLlItemCharge.setBackgroundResource(R.drawable.home_shape_solid_corner_12_white);
                }
            } else {
                mLlItemCharge.setBackgroundResource(R.drawable.home_shape_solid_corner_12_white);

            }
            pileViewList.add(mLlItemCharge);
        }

        // The banner is refreshed after each rebuild because the selected pile's status may have
        // changed.
        showSignalTips();
    }

    /**
     * The banner appears only when the selected pile is online but weak: hidden for status 0 and
     * hidden when dBm is at least -93 and level at least 2. Unlike the card, a Bluetooth
     * connection alone does not hide it; only the substituted network value counts.
     */
    private void showSignalTips() {
        if (!pileInfoResponseList.isEmpty()) {

            int networkStatus = pileInfoResponseList.get(choosePosition).getNetworkStatus();
            if (BluetoothManager.getInstance().isBluetoothConnected(pileInfoResponseList.get(choosePosition).getHolderId())) {
                networkStatus = BluetoothManager.getInstance().getCurPileNetwork();
            }
            if (networkStatus == 0) {
                mRlConnectBluetooth.setVisibility(View.GONE);
            } else if (pileInfoResponseList.get(choosePosition).getDbm() >= -93 && pileInfoResponseList.get(choosePosition).getDbmLevel() >= 2) {
                mRlConnectBluetooth.setVisibility(View.GONE);
            } else {
                mRlConnectBluetooth.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initIndicatorAdapter() {
        // Old detail fragments get onDestroy called directly before the list is cleared and
        // replaced.
        for (Fragment fragment : mFragmentContainer) {
            fragment.onDestroy();
        }
        mFragmentContainer.clear();
        if (pileInfoResponseList.size() > 0) {
            for (int i = 0; i < pileInfoResponseList.size(); i++) {
                HomeChargeFragment fragment = new HomeChargeFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("pile_info", pileInfoResponseList.get(i));
                bundle.putInt("PILE_POSITION", i);
                fragment.setArguments(bundle);
                mFragmentContainer.add(fragment);
            }
            // A new adapter on the child fragment manager is built on every rebuild and replaces
            // the previous one.
            HomeMyPagerAdapter mHomeMyPagerAdapter = new HomeMyPagerAdapter(getChildFragmentManager(), mFragmentContainer);
            mVpGuide.setAdapter(mHomeMyPagerAdapter);
            // All detail pages stay alive offscreen, so swiping never recreates a
            // HomeChargeFragment.
            mVpGuide.setOffscreenPageLimit(mFragmentContainer.size());
            // With a single pile the indicator is INVISIBLE rather than GONE, so it keeps its
            // space in the layout.
            if (mFragmentContainer.size() > 1) {
                mMagicIndicator.setVisibility(View.VISIBLE);
                mMagicIndicator.setUpWidthViewPager(mVpGuide);
            } else {
                mMagicIndicator.setVisibility(View.INVISIBLE);

            }
            // Only one guide listener may be attached at a time; the old one is dropped before the
            // replacement is created.
            if (mGuidePageListener != null) {
                mVpGuide.removeOnPageChangeListener(mGuidePageListener);
            }
            mGuidePageListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    if (itemClickCallback != null) {
                        itemClickCallback.onItemClick(position);
                    }

                    choosePosition = position;
                    mRvChargePile.setCurrentItem(choosePosition);
                    HomePileInfoResponse info = pileInfoResponseList.get(position);
                    int networkStatus = info.getNetworkStatus();
                    if (BluetoothManager.getInstance().isBluetoothConnected(info.getHolderId())) {
                        networkStatus = BluetoothManager.getInstance().getCurPileNetwork();
                    }
                    if (networkStatus == 0) {
                        mRlConnectBluetooth.setVisibility(View.GONE);
                    } else if (info.getDbm() >= -93 && info.getDbmLevel() >= 2) {
                        mRlConnectBluetooth.setVisibility(View.GONE);

                    } else {
                        mRlConnectBluetooth.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            };
            mVpGuide.addOnPageChangeListener(mGuidePageListener);
            // Both pagers land on the clamped selection from updateData.
            mVpGuide.setCurrentItem(choosePosition);
            mRvChargePile.setCurrentItem(choosePosition);
        }
    }

    /**
     * 更新电桩详情
     */
    private void updateChargeInfoView(int position, boolean isUpdateTopInfo) {
        for (HomePileInfoResponse pile : pileInfoResponseList) {
            if (pile != null) pile.setChoose(false);
        }

        choosePosition = position;

        pileInfoResponseList.get(position).setChoose(true);
        initHomeChargePileAdapter();

        mVpGuide.setCurrentItem(position);
        if (isUpdateTopInfo) {
            mRvChargePile.setCurrentItem(position);
        }
    }

    public int getChoosePosition() {
        return choosePosition;
    }

    public List<HomePileInfoResponse> getPileList() {
        return pileInfoResponseList;
    }

    /**
     * The event argument is unused; the cards are re-rendered from the current list, which picks
     * up changed Bluetooth state. An empty list is skipped.
     */
    public void updatePileListAdapter(HomeChargeEvent homeChargeEvent) {
        if (pileInfoResponseList.isEmpty()) return;

        initHomeChargePileAdapter();

    }

    /**
     * The callback receives the position from all three selection paths: card click, top swipe and
     * detail swipe.
     */
    public void setOnItemClick(HomeItemClickCallback homeItemClickCallback) {
        this.itemClickCallback = homeItemClickCallback;
    }

    /**
     * Runs on the main thread because it rebuilds views. An empty list in the event is ignored, so
     * the current pages remain.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDataAndRefreshPage(HomeChargeDataEvent homeChargeDataEvent) {
        HHLog.d("HomeChargeDataEvent 刷新网络和主界面");
        List<HomePileInfoResponse> pileInfoList = homeChargeDataEvent.getPileInfoList();
        int position = homeChargeDataEvent.getPosition();
        if (!pileInfoList.isEmpty()) {
            updateData(pileInfoList, position);
        }
    }
}
