/*
 * Shows the user's charging piles in two ViewPagers that stay in step: a top pager of inflated
 * pile cards and a lower pager with one HomeChargeFragment per pile and a dot indicator.
 * updateData is the entry point; it replaces the pile list, destroys the old fragments and clamps
 * the selected index, then rebuilds the cards through initHomeChargePileAdapter and the fragments
 * through initIndicatorAdapter. Selecting a page in either pager, or tapping a card, updates the
 * shared choosePosition and forwards the index to the registered callback. It may also store that
 * pile as the global current device in ConstantManager, save it as JSON in shared preferences and
 * send an explicit reconnect broadcast. The host activity forwards onPause, onResume and onDestroy
 * so the fragments follow its lifecycle.
 */
package com.evrilin.chargehomeclient.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.evrilin.chargehomeclient.R;
import com.evrilin.chargehomeclient.activity.HomeBluetoothActivity;
import com.evrilin.chargehomeclient.activity.HomeChargeActivity;
import com.evrilin.chargehomeclient.adapter.HomeChargePileAdapter;
import com.evrilin.chargehomeclient.adapter.HomeChargePilePageAdapter;
import com.evrilin.chargehomeclient.adapter.HomeMyPagerAdapter;
import com.evrilin.chargehomeclient.bean.event.HomeChargeEvent;
import com.evrilin.chargehomeclient.bean.request.HomePileListSyncRequest;
import com.evrilin.chargehomeclient.bean.response.HomePileInfoResponse;
import com.evrilin.chargehomeclient.callback.HomeItemClickCallback;
import com.evrilin.chargehomeclient.common.ConstantManager;
import com.evrilin.chargehomeclient.fragment.HomeChargeFragment;
import com.evrilin.chargehomeclient.manager.BluetoothManager;
import com.evrilin.chargehomeclient.utils.PhoneUtils;
import com.evrilin.chargehomeclient.view.rectindicator.BannerIndicator;
import com.evrilin.common.glide.GlideUtils;
import com.evrilin.common.manager.EvriLinApi;
import com.evrilin.common.utils.HHLog;
import com.evrilin.common.utils.SharedPreferenceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeChargeView extends LinearLayout implements View.OnClickListener {

    private final String TAG = "HomeChargeView";

    /**
     * Fragments for the lower pager, one per pile in list order. destroyFragment clears this list,
     * initIndicatorAdapter appends to it, and the lifecycle pass-through methods iterate it.
     */
    private List<Fragment> mFragmentContainer = new ArrayList<>();
    private LinearLayout mContainerView;
    private Context mContext;

    private ViewPager mRvChargePile;
    private HomeChargePilePageAdapter mHomeChargePileAdapter;
    /**
     * Card views for the top pager. initTopPileList rebuilds the whole list on every refresh, and
     * it is handed to the pager adapter.
     */
    private List<View> pileViewList = new ArrayList<>();
    /**
     * The view's own copy of the pile list, filled by updateData. getPileList returns this same
     * list object, so a caller's changes reach it directly.
     */
    private List<HomePileInfoResponse> pileInfoResponseList = new ArrayList<>();
    private BannerIndicator mMagicIndicator;
    private ViewPager mVpGuide;
    /**
     * The listener is kept so the previous one can be removed before a new one is added; otherwise
     * each updateData would stack listeners, and one swipe would fire the callback several times.
     */
    private ViewPager.OnPageChangeListener mGuidePageListener;

    /**
     * Index into pileInfoResponseList shared by the card highlight, the signal banner, both pagers
     * and the Bluetooth activity launch.
     */
    private int choosePosition = 0;

    private RelativeLayout mRlConnectBluetooth;
    private HomeItemClickCallback itemClickCallback;
    private boolean isViewPagerScroll = false;

    public HomeChargeView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public HomeChargeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // With this view passed as root, the layout is attached to it and inflate returns this
        // view, so mContainerView is the HomeChargeView itself.
        mContainerView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.home_view_charge, this);
        mRvChargePile = mContainerView.findViewById(R.id.rv_charge);
        mVpGuide = mContainerView.findViewById(R.id.vp_guide);
        mMagicIndicator = mContainerView.findViewById(R.id.magic_indicator);
        mRlConnectBluetooth = mContainerView.findViewById(R.id.rl_connect_bluetooth);
        // The connect-Bluetooth banner; showSignalTips and the lower pager's listener decide
        // whether it is visible.
        mRlConnectBluetooth.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A tap on the banner opens the Bluetooth screen for the currently selected pile, passed
        // as the serialized "pile_info" extra.
        if (view.getId() == R.id.rl_connect_bluetooth) {
            //点击连接蓝牙
            Intent intent = new Intent(mContext, HomeBluetoothActivity.class);
            intent.putExtra("pile_info", pileInfoResponseList.get(choosePosition));
            // The new-task flag lets startActivity run even when mContext is not an Activity
            // context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
        // Runs for every click, inside or outside the banner branch, so each one is reported to
        // the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }


    /**
     * 更新数据
     */
    public void updateData(List<HomePileInfoResponse> dataList, int position) {
        // The entries are copied into this view's own list, so the caller's list object is not
        // kept, though the pile objects are shared.
        pileInfoResponseList.clear();
        pileInfoResponseList.addAll(dataList);

        // Old fragments must be released first, because initIndicatorAdapter appends to
        // mFragmentContainer rather than replacing it.
        destroyFragment();//销毁之前的Fragment

        // An out-of-range position falls back to the first pile; for example, 3 piles with
        // position 5 gives choosePosition 0.
        if (!pileInfoResponseList.isEmpty() && position >= pileInfoResponseList.size()) {
            position = 0;
        }
        choosePosition = position;
        // An empty list stops here, after the old fragments are destroyed and both pagers are
        // emptied.
        if (pileInfoResponseList.isEmpty()) {
            // The card adapter is only rebuilt if it already exists; rebuilding with an empty list
            // leaves the top pager with no cards.
            if (mHomeChargePileAdapter != null) {
                initHomeChargePileAdapter();
            }
            mVpGuide.setAdapter(null);
            return;
        }

        if (pileInfoResponseList.size() <= choosePosition) {
            HHLog.d("size: " + choosePosition);
            choosePosition = 0;
        }

        // A null entry at the chosen index falls back to index 0; index 0 is not checked again.
        if (pileInfoResponseList.get(choosePosition) == null) {
            HHLog.d("null: " + choosePosition);
            choosePosition = 0;
        }

        // Sets the pile's choose flag. The card highlight itself is drawn from choosePosition in
        // initTopPileList.
        pileInfoResponseList.get(choosePosition).setChoose(true);
        // Cards are built before fragments, because initIndicatorAdapter ends by moving both
        // pagers to choosePosition.
        initHomeChargePileAdapter();
        initIndicatorAdapter();
    }

    /**
     * 初始化桩适配器
     */
    private void initHomeChargePileAdapter() {
        // The first call creates the adapter and registers the tap and page listeners once. Later
        // calls take the else branch and only rebuild and reload the card views, so the listeners
        // are never added twice.
        if (mHomeChargePileAdapter == null) {
            initTopPileList();
            mHomeChargePileAdapter = new HomeChargePilePageAdapter(mContext, pileViewList);
            // The offscreen limit is set from the card count only at creation; later refreshes
            // keep this value.
            mRvChargePile.setOffscreenPageLimit(pileViewList.size());

            HHLog.d("choosePosition: " + choosePosition);
            mRvChargePile.setPageMargin(PhoneUtils.dp2px(getContext(), 16));
            mRvChargePile.setAdapter(mHomeChargePileAdapter);
            // Starts at page 0. updateData then moves the pager to choosePosition through
            // initIndicatorAdapter.
            mRvChargePile.setCurrentItem(0, false);

            mHomeChargePileAdapter.setOnItemClickListener(new HomeChargePileAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (itemClickCallback != null) {
                        itemClickCallback.onItemClick(position);
                    }
                    // A card tap takes the same steps as a swipe in the top pager.
                    choosePosition = position;
                    isViewPagerScroll = false;
                    // Passing false leaves the top pager where it is; only the lower pager is
                    // moved to the tapped pile.
                    updateChargeInfoView(position, false);
                    HomePileInfoResponse pileInfoResponse = pileInfoResponseList.get(position);
                    showSignalTips();

                    // Piles without a Bluetooth address stop here, so the stored current device is
                    // left unchanged.
                    if (TextUtils.isEmpty(pileInfoResponse.getBluetoothAddress())) {
                        return;
                    }
                    // The current device is only rewritten when none is set, or when it has the
                    // same holder id as this pile. Selecting a different pile while another is
                    // current leaves the stored device alone.
                    if (ConstantManager.CURRENT_DEVICE != null && !TextUtils.equals(ConstantManager.CURRENT_DEVICE.getHolderId(), pileInfoResponse.getHolderId())) {
                        return;
                    }
                    // A fresh record is built from the pile and stored as JSON under
                    // "last_bluetooth_device", before the reconnect broadcast goes out.
                    ConstantManager.CURRENT_DEVICE = new HomePileListSyncRequest();
                    ConstantManager.CURRENT_DEVICE.setHolderName(pileInfoResponse.getHolderCustomName());
                    ConstantManager.CURRENT_DEVICE.setHolderCode(pileInfoResponse.getHolderCode());
                    ConstantManager.CURRENT_DEVICE.setHolderId(pileInfoResponse.getHolderId());
                    ConstantManager.CURRENT_DEVICE.setDevicePowerType(pileInfoResponse.getDevicePowerType());
                    ConstantManager.CURRENT_DEVICE.setFounded(true);
                    ConstantManager.CURRENT_DEVICE.setBluetoothMacAddress(pileInfoResponse.getBluetoothAddress());
                    SharedPreferenceUtils.put("last_bluetooth_device", new Gson().toJson(ConstantManager.CURRENT_DEVICE));

                    sendBroadCastToBle();
                }
            });

            mRvChargePile.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {

                    if (itemClickCallback != null) {
                        itemClickCallback.onItemClick(position);
                    }

                    choosePosition = position;
                    isViewPagerScroll = false;
                    // Rebuilds every card view and moves the lower pager. Its listener then calls
                    // setCurrentItem on this pager with the same index.
                    updateChargeInfoView(position, false);

                    HomePileInfoResponse pileInfoResponse = pileInfoResponseList.get(position);
                    showSignalTips();

                    if (TextUtils.isEmpty(pileInfoResponse.getBluetoothAddress())) {
                        return;
                    }
                    if (ConstantManager.CURRENT_DEVICE != null && !TextUtils.equals(ConstantManager.CURRENT_DEVICE.getHolderId(), pileInfoResponse.getHolderId())) {
                        return;
                    }
                    ConstantManager.CURRENT_DEVICE = new HomePileListSyncRequest();
                    ConstantManager.CURRENT_DEVICE.setHolderName(pileInfoResponse.getHolderCustomName());
                    ConstantManager.CURRENT_DEVICE.setHolderCode(pileInfoResponse.getHolderCode());
                    ConstantManager.CURRENT_DEVICE.setHolderId(pileInfoResponse.getHolderId());
                    ConstantManager.CURRENT_DEVICE.setDevicePowerType(pileInfoResponse.getDevicePowerType());
                    ConstantManager.CURRENT_DEVICE.setFounded(true);
                    ConstantManager.CURRENT_DEVICE.setBluetoothMacAddress(pileInfoResponse.getBluetoothAddress());
                    SharedPreferenceUtils.put("last_bluetooth_device", new Gson().toJson(ConstantManager.CURRENT_DEVICE));

                    sendBroadCastToBle();
                }

                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        } else {
            // Later refreshes inflate new card views and hand the new list to the existing adapter
            // before notifying it.
            initTopPileList();
            mRvChargePile.setPageMargin(PhoneUtils.dp2px(getContext(), 16));
            mHomeChargePileAdapter.setHomeChargeList(pileViewList);
            mHomeChargePileAdapter.notifyDataSetChanged();
        }
    }

    private void sendBroadCastToBle() {
        Intent intent = new Intent();
        intent.setAction("android.ble.conn.RECONNECT");
        // The explicit component name addresses the app's own receiver class directly, so delivery
        // does not depend on implicit-broadcast matching.
        intent.setComponent(new ComponentName(mContext.getPackageName(), "com.evrilin.chargehomeclient.broadcast.HomeNetworkBroadcastReceiver"));
        mContext.sendBroadcast(intent);
    }

    /**
     * 初始化顶部充电桩列表
     */
    private void initTopPileList() {
        // Views are recreated from scratch each time, so their state always reflects the current
        // list and choosePosition.
        pileViewList.clear();
        for (HomePileInfoResponse homePileInfoResponse : pileInfoResponseList) {
            // attachToRoot is false; the pager adapter, not the inflater, places the views in the
            // pager.
            View normalView = LayoutInflater.from(mContext).inflate(R.layout.home_item_pile,
                    mRvChargePile, false);
            HHLog.d("HomePageAdapter", "bindData: choosePosition" + choosePosition);

            LinearLayout llItemCharge = normalView.findViewById(R.id.ll_item_charge);
            ImageView ivHead = normalView.findViewById(R.id.iv_head);
            TextView tvChargePileInfo = normalView.findViewById(R.id.tv_charge_pile_info);
            ImageView ivOnlineState = normalView.findViewById(R.id.iv_online_state);
            TextView tvOnlineState = normalView.findViewById(R.id.tv_online_state);
            ImageView tvOwner = normalView.findViewById(R.id.tv_owner);

            GlideUtils.setCircleImage(EvriLinApi.buildSdk().getContext(), homePileInfoResponse.getImgUrl(), ivHead,
                    R.drawable.common_load_error_circle);
            tvChargePileInfo.setText(homePileInfoResponse.getHolderCustomName());

            // The server-reported network status is replaced by the live Bluetooth reading when
            // this pile is the one connected over Bluetooth.
            int status = homePileInfoResponse.getNetworkStatus();
            if (BluetoothManager.getInstance().isBluetoothConnected(homePileInfoResponse.getHolderId())) {
                status = BluetoothManager.getInstance().getCurPileNetwork();
            }
            // Checks run in order: status 0 shows offline; a Bluetooth connection shows blue; dbm
            // of at least -93 with a dbm level of at least 2 shows green online; anything else
            // shows orange weak. For example, -90 with level 1 is orange.
            if (status == 0) {//离线
                ivOnlineState.setBackgroundResource(R.drawable.home_shape_dot_gray);
                tvOnlineState.setText(mContext.getString(R.string.home_charge_offline));
            } else if (BluetoothManager.getInstance().isBluetoothConnected(homePileInfoResponse.getHolderId())) {//蓝牙连接
                ivOnlineState.setBackgroundResource(R.drawable.home_shape_dot_blue_2);
                tvOnlineState.setText(mContext.getString(R.string.home_charge_bluetooth_connect));
            } else if (homePileInfoResponse.getDbm() >= -93 && homePileInfoResponse.getDbmLevel() >= 2) {//在线   信号强
                ivOnlineState.setBackgroundResource(R.drawable.home_shape_dot_green);
                tvOnlineState.setText(mContext.getString(R.string.home_charge_online));
            } else {
                //信号弱
                ivOnlineState.setBackgroundResource(R.drawable.home_shape_dot_orange);
                tvOnlineState.setText(mContext.getString(R.string.home_charge_network_weak));
            }
            if (homePileInfoResponse.isOwner()) {
                tvOwner.setVisibility(VISIBLE);
            } else {
                tvOwner.setVisibility(GONE);
            }
            if (pileInfoResponseList.size() > 1) {
                // The highlight is only drawn when there are two or more piles. indexOf matches
                // the first equal entry, which gives the position in the list.
                if (pileInfoResponseList.indexOf(homePileInfoResponse) == choosePosition)
                    llItemCharge.setBackgroundResource(R.drawable.home_charge_pile_title_right_green_solid_white);
                else
                    llItemCharge.setBackgroundResource(R.drawable.home_shape_solid_corner_12_white);
            } else {
                llItemCharge.setBackgroundResource(R.drawable.home_shape_solid_corner_12_white);
            }

            // The inner card layout, not the inflated root, is what the pager adapter receives.
            pileViewList.add(llItemCharge);

        }
        // Refreshes the banner for the selected pile after each rebuild.
        showSignalTips();
    }

    /**
     * The banner is only shown for a pile that is online but has a weak signal. For example,
     * status 1 with dbm -100 shows it, while status 0 or -80 with level 3 hides it.
     */
    private void showSignalTips() {
        if (pileInfoResponseList.isEmpty()) {
            return;
        }
        int status = pileInfoResponseList.get(choosePosition).getNetworkStatus();
        String holderId = pileInfoResponseList.get(choosePosition).getHolderId();
        if (BluetoothManager.getInstance().isBluetoothConnected(holderId)) {
            status = BluetoothManager.getInstance().getCurPileNetwork();
        }
        if (status == 0) {
            mRlConnectBluetooth.setVisibility(GONE);
        } else if (pileInfoResponseList.get(choosePosition).getDbm() >= -93
                && pileInfoResponseList.get(choosePosition).getDbmLevel() >= 2) {
            mRlConnectBluetooth.setVisibility(View.GONE);
        } else {
            mRlConnectBluetooth.setVisibility(View.VISIBLE);

        }
    }

    /**
     * 指示器
     */
    private void initIndicatorAdapter() {
        // Each fragment receives its pile and its list index as arguments under "pile_info" and
        // "PILE_POSITION".
        if (pileInfoResponseList.size() > 0) {
            for (int i = 0; i < pileInfoResponseList.size(); i++) {
                HomeChargeFragment homeChargeFragment = new HomeChargeFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("pile_info", pileInfoResponseList.get(i));
                bundle.putInt("PILE_POSITION", i);
                homeChargeFragment.setArguments(bundle);
                mFragmentContainer.add(homeChargeFragment);

            }
            // mContext must be a HomeChargeActivity here; any other context throws a
            // ClassCastException.
            FragmentManager fm = ((HomeChargeActivity) mContext).getSupportFragmentManager();
            HomeMyPagerAdapter myPagerAdapter = new HomeMyPagerAdapter(
                    fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, mFragmentContainer);
            mVpGuide.setAdapter(myPagerAdapter);
            // A limit equal to the page count keeps every fragment alive while the user swipes.
            mVpGuide.setOffscreenPageLimit(mFragmentContainer.size());

            // The indicator appears only for two or more pages. INVISIBLE keeps its layout space
            // for a single pile.
            if (mFragmentContainer.size() > 1) {
                mMagicIndicator.setVisibility(VISIBLE);
                mMagicIndicator.setUpWidthViewPager(mVpGuide);
            } else {
                mMagicIndicator.setVisibility(INVISIBLE);
            }

            if (mGuidePageListener != null) {
                mVpGuide.removeOnPageChangeListener(mGuidePageListener);
            }
            mGuidePageListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (itemClickCallback != null) {
                        itemClickCallback.onItemClick(position);
                    }
                    choosePosition = position;
                    isViewPagerScroll = false;
                    // Moving the top pager to a different page fires that pager's own
                    // onPageSelected, which runs its device update as well.
                    mRvChargePile.setCurrentItem(choosePosition);
                    HomePileInfoResponse pileInfoResponse = pileInfoResponseList.get(position);
                    // Uses the same rules as showSignalTips, applied to the newly selected pile.
                    int status = pileInfoResponse.getNetworkStatus();
                    if (BluetoothManager.getInstance().isBluetoothConnected(pileInfoResponse.getHolderId())) {
                        status = BluetoothManager.getInstance().getCurPileNetwork();
                    }
                    if (status == 0) {
                        mRlConnectBluetooth.setVisibility(GONE);
                    } else if (pileInfoResponse.getDbm() >= -93
                            && pileInfoResponse.getDbmLevel() >= 2) {
                        mRlConnectBluetooth.setVisibility(GONE);
                    } else {
                        mRlConnectBluetooth.setVisibility(View.VISIBLE);

                    }

                    // Unlike the top pager's check, this returns when the current device already
                    // has this pile's holder id. Any other pile, or no current device, is written
                    // as the new current device.
                    if (ConstantManager.CURRENT_DEVICE != null && TextUtils.equals(ConstantManager.CURRENT_DEVICE.getHolderId(), pileInfoResponse.getHolderId())) {
                        return;
                    }

                    ConstantManager.CURRENT_DEVICE = new HomePileListSyncRequest();
                    ConstantManager.CURRENT_DEVICE.setHolderName(pileInfoResponse.getHolderCustomName());
                    ConstantManager.CURRENT_DEVICE.setHolderCode(pileInfoResponse.getHolderCode());
                    ConstantManager.CURRENT_DEVICE.setHolderId(pileInfoResponse.getHolderId());
                    ConstantManager.CURRENT_DEVICE.setDevicePowerType(pileInfoResponse.getDevicePowerType());
                    ConstantManager.CURRENT_DEVICE.setFounded(true);
                    ConstantManager.CURRENT_DEVICE.setBluetoothMacAddress(pileInfoResponse.getBluetoothAddress());
                    SharedPreferenceUtils.put("last_bluetooth_device", new Gson().toJson(ConstantManager.CURRENT_DEVICE));

                    // Builds the same explicit reconnect broadcast as sendBroadCastToBle.
                    Intent intent = new Intent();
                    intent.setAction("android.ble.conn.RECONNECT");
                    intent.setComponent(new ComponentName(mContext.getPackageName(), "com.evrilin.chargehomeclient.broadcast.HomeNetworkBroadcastReceiver"));
                    mContext.sendBroadcast(intent);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            };
            mVpGuide.addOnPageChangeListener(mGuidePageListener);
            // The lower pager is moved first and the top pager second, both to choosePosition.
            mVpGuide.setCurrentItem(choosePosition);
            mRvChargePile.setCurrentItem(choosePosition);
        }
    }

    /**
     * The parameter has the same name as the field. Every pile's choose flag is cleared before
     * the new one is set. needChangePosition moves the pile pager
     * as well, for callers that did not start from it.
     */
    private void updateChargeInfoView(int choosePosition, boolean needChangePosition) {
        // Every other pile's flag is cleared first, so exactly one non-null pile ends up marked as
        // chosen. Null entries are skipped.
        for (HomePileInfoResponse pile : pileInfoResponseList) {
            if (pile != null) {
                pile.setChoose(false);
            }
        }
        this.choosePosition = choosePosition;
        pileInfoResponseList.get(choosePosition).setChoose(true);
        // Rebuilds the cards so the green highlight follows the new choosePosition.
        initHomeChargePileAdapter();

        mVpGuide.setCurrentItem(choosePosition);
        if (needChangePosition) {
            mRvChargePile.setCurrentItem(choosePosition);
        }

    }

    public int getChoosePosition() {
        return choosePosition;
    }

    /**
     * Returns the live internal list, not a copy.
     */
    public List<HomePileInfoResponse> getPileList() {
        return pileInfoResponseList;
    }

    /**
     * 更新网关 更新桩列表
     */
    public void updatePileListAdapter(HomeChargeEvent homeChargeEvent) {
        // The event's position indexes the list directly, so it must be within the current list
        // size.
        if (pileInfoResponseList.isEmpty()) {
            return;
        }
        pileInfoResponseList.get(homeChargeEvent.getPosition()).setNetworkStatus(homeChargeEvent.getNetState());
        // Rebuilds the cards so the changed status dot and text appear.
        initHomeChargePileAdapter();
    }

    /**
     * Each fragment's own destroyFragment runs before the list is cleared, so no stale fragments
     * remain for initIndicatorAdapter to append to.
     */
    private void destroyFragment() {
        if (mFragmentContainer.size() > 0) {
            for (int i = 0; i < mFragmentContainer.size(); i++) {
                HomeChargeFragment chargeFragment = (HomeChargeFragment) mFragmentContainer.get(i);
                chargeFragment.destroyFragment();
            }
        }
        mFragmentContainer.clear();
    }

    /**
     * 暂停Fragment
     */
    public void onPause() {
        // Each fragment's onPause is called directly, including fragments that are not on screen.
        if (mFragmentContainer.size() > 0) {
            for (int i = 0; i < mFragmentContainer.size(); i++) {
                HomeChargeFragment chargeFragment = (HomeChargeFragment) mFragmentContainer.get(i);
                chargeFragment.onPause();
            }
        }
    }

    /**
     * 恢复Fragment
     */
    public void onResume() {
        // Each fragment's onResume is called directly, including fragments that are not on screen.
        if (mFragmentContainer.size() > 0) {
            for (int i = 0; i < mFragmentContainer.size(); i++) {
                HomeChargeFragment chargeFragment = (HomeChargeFragment) mFragmentContainer.get(i);
                chargeFragment.onResume();
            }
        }
    }

    /**
     * 销毁Fragment
     */
    public void onDestroy() {
        // Calls onDestroy on each fragment but keeps them in the list; only destroyFragment clears
        // it.
        if (mFragmentContainer.size() > 0) {
            for (int i = 0; i < mFragmentContainer.size(); i++) {
                HomeChargeFragment chargeFragment = (HomeChargeFragment) mFragmentContainer.get(i);
                chargeFragment.onDestroy();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        HHLog.d("onDetachedFromWindow: ");
        try {
            // The fragments are released when the view leaves its window. Any exception from this
            // or the superclass call is printed and swallowed.
            destroyFragment();
            super.onDetachedFromWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only one callback is held; a new call replaces the previous one, and it receives the index
     * of every selection from either pager or a card tap.
     */
    public void setOnItemClick(HomeItemClickCallback itemClick) {
        itemClickCallback = itemClick;
    }
}
