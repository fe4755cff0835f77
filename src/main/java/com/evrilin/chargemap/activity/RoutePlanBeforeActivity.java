/*
 * Collects a route's start and end before planning. mPositionArray holds two SearchAddressBean
 * slots, index 0 for the start and 1 for the end. The start is seeded as the user's own position
 * at the map centre passed in, and the end is blank. Tapping either label opens SearchMapActivity
 * for a result with that slot index, onActivityResult writes the chosen address back into the slot
 * and its label, and the swap button reverses the slots. The remaining charge is fetched on load
 * and again after returning from the preference screen, and the plan button passes slot 0 and the
 * map state to RoutePlanActivityV2.
 */
package com.evrilin.chargemap.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.api.ChargeMapApi;
import com.evrilin.chargemap.bean.SearchAddressBean;
import com.evrilin.chargemap.bean.StartElectricQuantityBean;
import com.evrilin.common.kotlin.HHAnyExtKt;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.module.http.config.EnergyCallback;
import com.normelio.basework.base.BaseMvpActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 路线规划Activity
 */
public class RoutePlanBeforeActivity extends BaseMvpActivity implements View.OnClickListener {

    //剩余电量
    private TextView mEqValueTv;
    //起点
    private TextView mStartLocationTv;
    //终点
    private TextView mEndLocationTv;
    //路线切换
    private TextView mRoutePlanChangeTv;

    //当前缩放级别中心纬度
    private double mCurrentLat = 39.908948;
    //当前缩放级别中心经度
    private double mCurrentLon = 116.397484;
    //当前所在城市
    private String mCurrentCity;
    //直线距离
    private long mDistance;
    //地图可视区域东北角lat
    private String mNorthEastLat;
    //地图可视区域东北角lng
    private String mNorthEastLng;

    //地址集合，0:起点 1：终点
    private List<SearchAddressBean> mPositionArray = new ArrayList<>();

    //是否刷新剩余电量
    private boolean isRefreshEq = false;

    @Override
    public int getContentView() {
        return R.layout.hhny_cm_activty_route_plan_before;
    }

    @Override
    public void initTitleBar() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // isRefreshEq is set only when the preference screen is opened. The resume on return from
        // it refetches the remaining charge once, and clearing the flag stops later resumes from
        // fetching again.
        if (isRefreshEq) {
            getData();
            isRefreshEq = false;
        }
    }

    @Override
    public void initView() {
        mEqValueTv = findViewById(R.id.tv_electric_quantity_value);
        mStartLocationTv = findViewById(R.id.tv_start_location);
        mEndLocationTv = findViewById(R.id.tv_end_location);
        mRoutePlanChangeTv = findViewById(R.id.tv_route_plan_change);
        TextView startPlanTv = findViewById(R.id.tv_start_plan);
        RelativeLayout rlSettingElectricQuantity = findViewById(R.id.rl_setting_electric_quantity);
        mStartLocationTv.setOnClickListener(this);
        mEndLocationTv.setOnClickListener(this);
        mRoutePlanChangeTv.setOnClickListener(this);
        rlSettingElectricQuantity.setOnClickListener(this);
        startPlanTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // The fallback coordinates equal the field initialisers, so missing extras keep the same
        // default centre. The city, distance and north-east corner read here are later forwarded
        // unchanged to both the search page and the plan page.
        mCurrentLat = intent.getDoubleExtra("key_lat", 39.908948);
        mCurrentLon = intent.getDoubleExtra("key_lon", 116.397484);
        mCurrentCity = intent.getStringExtra("key_city");
        mDistance = intent.getLongExtra("key_distance", 0);
        mNorthEastLat = intent.getStringExtra("key_map_north_east_lat");
        mNorthEastLng = intent.getStringExtra("key_map_north_east_lng");
        // A missing or empty city falls back to a fixed city name, so the pages that receive
        // key_city never get an empty value.
        if (TextUtils.isEmpty(mCurrentCity)) {
            mCurrentCity = "杭州市";
        }
        initLocation();
    }

    private void initLocation() {
        // 起点自定义取当前位置
        SearchAddressBean startLocationBean = new SearchAddressBean();
        // The start slot is labelled "我的位置" and placed at the launch centre, so planning can start
        // before the user searches for a start.
        startLocationBean.setAddress("我的位置");
        startLocationBean.setLng(mCurrentLon);
        startLocationBean.setLat(mCurrentLat);
        mPositionArray.add(startLocationBean);

        // The end slot is an empty bean with no address or coordinates. It keeps the list at two
        // entries, so get(1), set(position) and the swap all find a slot at index 1.
        SearchAddressBean endLocationBean = new SearchAddressBean();
        mPositionArray.add(endLocationBean);
    }

    @Override
    public void loadData() {
        //获取剩余电量
        getData();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_start_location) {//起点
            intentToSearchActivity(0);
        } else if (id == R.id.tv_end_location) {//终点
            intentToSearchActivity(1);
        } else if (id == R.id.tv_route_plan_change) {
            invertedLocationOrder();//起终点反过来
        } else if (id == R.id.rl_setting_electric_quantity) {
            Intent startIntent = new Intent(this, PreferenceSetActivity.class);
            startActivity(startIntent);
            // The flag is set alongside the launch so that onResume refreshes the remaining charge
            // when the user comes back from the preference screen.
            isRefreshEq = true;
        } else if (id == R.id.tv_start_plan) {
            // The route result plans around the chosen start, with the map state this page has.
            Intent planIntent = new Intent(this, RoutePlanActivityV2.class);
            // Only slot 0's coordinates are sent. The city, distance and north-east corner are the
            // values received at launch, not anything taken from the end slot.
            planIntent.putExtra("key_lat", mPositionArray.get(0).getLat());
            planIntent.putExtra("key_lon", mPositionArray.get(0).getLng());
            planIntent.putExtra("key_city", mCurrentCity);
            planIntent.putExtra("key_distance", mDistance);
            planIntent.putExtra("key_map_north_east_lat", HHAnyExtKt.parseString(mNorthEastLat));
            planIntent.putExtra("key_map_north_east_lng", HHAnyExtKt.parseString(mNorthEastLng));
            startActivity(planIntent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used by intentToSearchActivity, so only search-page results are
        // handled here.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data == null){
                return;
            }
            double lat = data.getDoubleExtra("key_lat", 39.908948);
            double lng = data.getDoubleExtra("key_lon", 116.397484);
            String address = data.getStringExtra("key_search_address");
            // The search page returns the slot index it was given under the same key. Without it
            // the value is -1, and the result is ignored, as it is when the address is empty.
            int position = data.getIntExtra("route_plan_before_position", -1);
            if (!TextUtils.isEmpty(address) && position != -1) {
                SearchAddressBean searchAddressBean = new SearchAddressBean();
                searchAddressBean.setAddress(address);
                searchAddressBean.setLat(lat);
                searchAddressBean.setLng(lng);
                // The bounds check keeps set() from throwing, and index 0 or 1 replaces that slot
                // with a new bean holding the chosen address and coordinates.
                if (position < mPositionArray.size()) {
                    mPositionArray.set(position, searchAddressBean);
                }
                // Any position other than 0 updates the end label.
                if (position == 0){
                    //起点
                    mStartLocationTv.setText(address);
                } else {
                    //终点
                    mEndLocationTv.setText(address);
                }
            }
        }
    }

    /**
     * 获取剩余电量
     */
    private void getData() {
        EnergyHttp.provide(ChargeMapApi.class)
                .requestStartEq()
                .call(this, new EnergyCallback<StartElectricQuantityBean>() {
                    @Override
                    public void onSuccessful(StartElectricQuantityBean response) {
                        // The base callback runs before the null check. A null body, or an empty
                        // remaining-power value, leaves the previously shown text unchanged.
                        super.onSuccessful(response);
                        if (response == null) {
                            return;
                        }
                        if (!TextUtils.isEmpty(response.getRemainingPower())) {
                            mEqValueTv.setText(response.getRemainingPower());
                        }
                    }
                });
    }

    /**
     * 跳去搜索页面
     *
     * @param position 0：起点，1：终点
     */
    private void intentToSearchActivity(int position) {
        // The search page is centred on the launch map centre, not on either slot's coordinates.
        // search_from 1 and the slot index are passed so the page can return the result to the
        // right slot.
        Intent intent = new Intent(this, SearchMapActivity.class);
        intent.putExtra("key_lat", mCurrentLat);
        intent.putExtra("key_lon", mCurrentLon);
        intent.putExtra("key_city", mCurrentCity);
        intent.putExtra("key_distance", mDistance);
        intent.putExtra("key_map_north_east_lat", HHAnyExtKt.parseString(mNorthEastLat));
        intent.putExtra("key_map_north_east_lng", HHAnyExtKt.parseString(mNorthEastLng));
        intent.putExtra("route_plan_before_position", position);
        intent.putExtra("search_from", 1);
        startActivityForResult(intent, 100);
    }

    /**
     * 起点和终点互换
     */
    private void invertedLocationOrder() {
        // Reverses the two slots and then rewrites both labels from them. Before any search, a
        // swap moves "我的位置" to the end label, and the start label gets the blank bean's null
        // address, which the TextView shows as empty.
        Collections.reverse(mPositionArray);
        for (int i = 0; i < mPositionArray.size(); i++) {
            if (mPositionArray.get(i) != null) {
                String address = mPositionArray.get(i).getAddress();
                if (i == 0) {
                    mStartLocationTv.setText(address);
                } else if (i == 1) {
                    mEndLocationTv.setText(address);
                }
            }
        }
    }
}
