/*
 * Lets the user search for a charging station or place and hands the chosen location back to the
 * activity that started it through setResult. initData reads the caller's position, city, distance
 * and map corner from the Intent and passes them to SearchResultView, which searches as the input
 * text changes. The view's history and result callbacks build the returned Intent. The search_from
 * extra picks the mode: 0 returns a station id or address for the map, and 1 returns a route start
 * or end point and rejects a choice equal to the other end. initData uses views that initView
 * looks up.
 */
package com.evrilin.chargemap.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.SearchResultHistoryBean;
import com.evrilin.chargemap.bean.response.RecordsBean;
import com.evrilin.chargemap.utils.MapUtils;
import com.evrilin.chargemap.view.SearchResultView;
import com.evrilin.common.bean.CoordinateBean;
import com.evrilin.common.kotlin.HHAnyExtKt;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.ButtonUtils;
import com.evrilin.common.utils.HHLog;
import com.evrilin.common.utils.PositionConvertUtil;
import com.evrilin.common.view.ClearEditText;
import com.normelio.basework.base.BaseMvpActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class SearchMapActivity  extends BaseMvpActivity implements View.OnClickListener{

    private String mCurrentCity;
    /**
     * Read from key_distance, 0 when the extra is missing, and only forwarded to SearchResultView.
     */
    private long mDistance;
    /**
     * Default coordinates, kept until initData overwrites them; the Intent reads fall back to the
     * same numbers when the extras are absent.
     */
    private double mCurrentLat = 39.908948;
    private double mCurrentLon = 116.397484;
    private LatLng mCurrentLatLng;
    /**
     * North-east map corner as strings, null when the caller sends none, forwarded unchanged to
     * SearchResultView.
     */
    private String mNorthEastLat;
    private String mNorthEastLng;


    //route plan (mSearchFrom: 0 = map, 1 = route plan)
    private int mSearchFrom = 0;
    /**
     * Names of the current route start and end, read only in route-plan mode, so the user cannot
     * pick the same point for both ends.
     */
    private String mStartName;
    private String mEndName;
    /**
     * Which route point is being chosen, 0 or 1 as startAndEndIsEquals reads it, and -1 when the
     * extra is absent. It is returned to the caller as route_plan_before_position.
     */
    private int mLocationPosition;

    //view
    private ClearEditText mEtSearchInput;
    private TextView mTvSearchCancel;
    private SearchResultView mSearchResultView;
    /**
     * Row for picking the current location, shown only in route-plan mode while the input is
     * empty.
     */
    private RelativeLayout mMyLocationRl;

    @Override
    public int getContentView() {
        return R.layout.hhny_cm_activity_search_map;
    }

    @Override
    public void initTitleBar() {
        hideTitleBar();
    }

    @Override
    public void initView() {
        mEtSearchInput = findViewById(R.id.et_search_input);
        mTvSearchCancel = findViewById(R.id.tv_search_cancel);
        mSearchResultView = findViewById(R.id.view_search_result);
        mMyLocationRl = findViewById(R.id.rl_my_location);

        mEtSearchInput.requestFocus();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        mCurrentLat = intent.getDoubleExtra("key_lat",39.908948);
        mCurrentLon = intent.getDoubleExtra("key_lon",116.397484);
        mCurrentLatLng = new LatLng(mCurrentLat,mCurrentLon);
        mCurrentCity = intent.getStringExtra("key_city");
        mDistance = intent.getLongExtra("key_distance",0);
        mNorthEastLat = intent.getStringExtra("key_map_north_east_lat");
        mNorthEastLng = intent.getStringExtra("key_map_north_east_lng");

        // Any value other than 1 is treated as map mode here, but the click callbacks only act for
        // 0 or 1, so other values return nothing.
        mSearchFrom = intent.getIntExtra("search_from",0);
        if (mSearchFrom == 1) {
            mMyLocationRl.setVisibility(View.VISIBLE);
            mLocationPosition = intent.getIntExtra("route_plan_before_position",-1);
            mStartName = intent.getStringExtra("key_start_name");
            mEndName = intent.getStringExtra("key_end_name");
        }else {
            mMyLocationRl.setVisibility(View.GONE);
        }
        // An empty or missing city falls back to a fixed default city name, so the view always
        // receives a city.
        if (TextUtils.isEmpty(mCurrentCity)){
            mCurrentCity = "\u676d\u5dde";
        }
        HHLog.d("initData()...mCurrentLat="+mCurrentLat+",mCurrentLon="+mCurrentLon+",mCurrentCity="+mCurrentCity);

        // Must run after the Intent values are read, since the view is handed the primitive values
        // and string references as they are at this point.
        mSearchResultView.setData(mCurrentLat,mCurrentLon,mCurrentLatLng,mCurrentCity,mDistance,mNorthEastLat,mNorthEastLng,"key_search_history");

        // Listeners are attached only after the result view has its data, so the first text change
        // already searches with the caller's context.
        setListener();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void hideLoading() {

    }

    private void setListener() {
        mEtSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the box, is forwarded as the full current text.
                mSearchResultView.updateSearchResult(s.toString());
                // In route-plan mode the my-location row toggles: it is visible on empty text and
                // hidden once the user types.
                if (mSearchFrom == 1) {
                    if (TextUtils.isEmpty(s.toString())) {
                        mMyLocationRl.setVisibility(View.VISIBLE);
                    }else {
                        mMyLocationRl.setVisibility(View.GONE);
                    }
                }

            }
        });
        mTvSearchCancel.setOnClickListener(this);
        mSearchResultView.setSearchResultListener(new SearchResultView.SearchResultListener() {
            @Override
            public void onHistoryClick(SearchResultHistoryBean bean) {
                if (bean.getType() == 0) {
                    CoordinateBean gcj02 = PositionConvertUtil.gcj02ToBd09(mCurrentLat, mCurrentLon);
                    CoordinateBean bdSearch = PositionConvertUtil.gcj02ToBd09(bean.getLat(), bean.getLng());
                    MapUtils.getDistance(new LatLng(gcj02.getLatitude(), gcj02.getLongitude()), new LatLng(bdSearch.getLatitude(), bdSearch.getLongitude()));
                }

                // The result carries lat, lon and search type; in map mode type 0 is treated as a
                // station and returns its id, and any other type returns the name as an address.
                Intent intent = new Intent();
                intent.putExtra("key_lat",bean.getLat());
                intent.putExtra("key_lon",bean.getLng());
                intent.putExtra("key_search_type",bean.getType());
                if (mSearchFrom == 0) {
                    if (bean.getType() == 0) {
                        intent.putExtra("key_station_id",bean.getChargeStationId());
                    }else {
                        intent.putExtra("key_search_address",bean.getStationName());
                    }
                    setResult(RESULT_OK,intent);
                    finish();
                }else if (mSearchFrom == 1){
                    // A history entry with an empty name does nothing in route-plan mode, and the
                    // activity stays open.
                    String name = bean.getStationName();
                    if (!TextUtils.isEmpty(name)){
                        // Example: choosing position 1 with a name equal to mStartName shows the
                        // fixed toast and keeps the activity open instead of returning.
                        if (startAndEndIsEquals(name)){
                            ToastManager.buildManager().showToast("\u8d77\u70b9\u548c\u7ec8\u70b9\u4e0d\u80fd\u76f8\u540c");
                        }else {
                            intent.putExtra("key_search_address",bean.getStationName());
                            intent.putExtra("route_plan_before_position",mLocationPosition);
                            setResult(RESULT_OK,intent);
                            finish();
                        }
                    }
                }
            }

            @Override
            public void onSearchInfoClick(RecordsBean bean) {
                // Search results are always returned as type 0, so map mode gets the station id
                // passed through HHAnyExtKt.parseString.
                Intent intent = new Intent();
                intent.putExtra("key_lat",bean.getLat());
                intent.putExtra("key_lon",bean.getLng());
                intent.putExtra("key_search_type",0);
                if (mSearchFrom == 0) {
                    intent.putExtra("key_station_id",HHAnyExtKt.parseString(bean.getStationId()));
                    setResult(RESULT_OK,intent);
                    finish();
                }else if (mSearchFrom == 1){
                    String name = bean.getStationName();
                    if (!TextUtils.isEmpty(name)){
                        if (startAndEndIsEquals(name)){
                            ToastManager.buildManager().showToast("\u8d77\u70b9\u548c\u7ec8\u70b9\u4e0d\u80fd\u76f8\u540c");
                        }else {
                            intent.putExtra("key_search_address",bean.getStationName());
                            intent.putExtra("route_plan_before_position",mLocationPosition);
                            setResult(RESULT_OK,intent);
                            finish();
                        }
                    }
                }
            }
        });

        mMyLocationRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The analytics tracking call runs on this early-return path as well as at the end, so
        // each click is tracked exactly once.
        if (!ButtonUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_search_cancel) {
            // Cancel returns RESULT_CANCELED with no data Intent.
            setResult(RESULT_CANCELED);
            finish();
        }else if (id == R.id.rl_my_location){
            Intent intent = new Intent();
            // My location is returned as type 1 with the stored current coordinates and a fixed
            // label as the address; the label is first checked against the other route end's name
            // like any other choice.
            if (startAndEndIsEquals("\u6211\u7684\u4f4d\u7f6e")){
                ToastManager.buildManager().showToast("\u8d77\u70b9\u548c\u7ec8\u70b9\u4e0d\u80fd\u76f8\u540c");
            }else {
                intent.putExtra("key_lat",mCurrentLat);
                intent.putExtra("key_lon",mCurrentLon);
                intent.putExtra("key_search_type",1);
                intent.putExtra("key_search_address","\u6211\u7684\u4f4d\u7f6e");
                intent.putExtra("route_plan_before_position",mLocationPosition);
                setResult(RESULT_OK,intent);
                finish();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }



    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSearchResultView != null) {
            // Clears the callback so the view keeps no reference to this activity after
            // destruction.
            mSearchResultView.setSearchResultListener(null);
        }
    }

    // position 0 is being compared against the end name, position 1 against the start name
    private boolean startAndEndIsEquals(String name) {
        // Any other position, such as the -1 default, yields false, so nothing is rejected; name
        // must not be null since equals is called on it, which each caller ensures.
        return (mLocationPosition == 0 && name.equals(mEndName)) ||
                (mLocationPosition == 1 && name.equals(mStartName));
    }
}
