/*
 * Lets the user edit charging-trip preferences: maximum range, remaining range, preferred energy
 * resource, a charge-at/charge-to strategy and a route preference. loadData asks the presenter for
 * the stored settings, and onGetSuccess or resetPreferenceSuccess hands back a list of keyed
 * entries. initPreferenceSetView routes each entry, by its data key, to the matching seek bar,
 * slider or grid. Every control listener writes straight into the mCur fields, so those fields
 * follow what the screen shows. Pressing confirm packs the fields into a PreferenceSetRequest for
 * the presenter, and onSaveSuccess returns RESULT_OK and closes the screen.
 */
package com.evrilin.chargemap.activity;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.adapter.CapacityAdapter;
import com.evrilin.chargemap.adapter.ChargeTypeAdapter;
import com.evrilin.chargemap.bean.CapacityBean;
import com.evrilin.chargemap.bean.ChargeTypeBean;
import com.evrilin.chargemap.bean.request.PreferenceSetRequest;
import com.evrilin.chargemap.bean.response.PreferenceSetResponse;
import com.evrilin.chargemap.contract.PreferenceSetContract;
import com.evrilin.chargemap.presenter.PreferenceSetPresenter;
import com.evrilin.chargemap.utils.PreferenceSetUtils;
import com.evrilin.chargemap.view.DoubleSeekBar;
import com.evrilin.chargemap.view.seekbar.CustomSeekBar;
import com.evrilin.common.kotlin.HHAnyExtKt;
import com.evrilin.common.utils.ButtonUtils;
import com.evrilin.common.utils.HHLog;
import com.normelio.basework.base.BaseMvpActivity;
import com.normelio.basework.utils.ParseUtil;
import com.normelio.basework.utils.TitleBarManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class PreferenceSetActivity extends BaseMvpActivity<PreferenceSetPresenter> implements PreferenceSetContract.View, View.OnClickListener {
    /**
     * Data keys matched against PreferenceSetResponse.getDataKey() in initPreferenceSetView; an
     * entry whose key matches none of these is skipped.
     */
    private static final String KEY_MAX_ENDURANCE = "maxEndurance";//最大续航
    private static final String KEY_CURRENT_END_URANCE = "remainingPower";//剩余续航
    private static final String KEY_CHARGE_TYPE = "resourceType";//补能偏好
    private static final String KEY_CHARGE_STRATEGY = "chargeStrategy";//补能策略
    private static final String KEY_ROUTE_PREFERENCE = "routePreference";//路线偏好
    private static final String KEY_SOC = "soc";
    /**
     * 最大续航
     */
    private TextView mTvMaxDistanceTitle;
    private TextView mTvMaxDistance;
    private CustomSeekBar mSeekMaxDistance;

    /**
     * 剩余续航
     */
    private TextView mTvLastDistanceTitle;
    private TextView mTvLastDistance;
    private CustomSeekBar mSeekLastDistance;
    /**
     * 补能资源
     */
    private TextView mTvTypeTitle;
    private RecyclerView mRvType;


    /**
     * 补能策略
     */
    private TextView mTvPreferenceElectricTitle;
    private TextView mTvPreferenceElectric;
    private DoubleSeekBar mDoubleSeekBar;

    private TextView mBtnConfirm;
    /**
     * 路线偏好
     */
    private TextView mTvElectricCapacityTitle;
    private RecyclerView mRvElectricCapacity;
    private CapacityAdapter mCapacityAdapter;
    private ChargeTypeAdapter mChargeTypeAdapter;

    /**
     * Backing lists handed to the two adapters when they are built; initPreferenceSetView clears
     * and refills them in place, passes them to the adapter again and then notifies it.
     */
    private final List<CapacityBean> mCapacityList = new ArrayList<>();
    private final List<ChargeTypeBean> mTypeList = new ArrayList<>();

    /**
     * Defaults that hold until server entries arrive; if no entry for a key comes back, these are
     * the values sent on confirm.
     */
    private int mCurMaxVoyage = 1;// 默认最大续航
    private int mCurSurplusVoyage = 1;// 默认剩余续航

    private int mCurResourcesType = 0; //默认补能偏好
    private int mCurCapacity;
    /**
     * Lower and upper ends of the charge strategy; 51 is the bottom of the right-hand range fixed
     * in initPreferenceEle.
     */
    private int mCurEleSurplus = 1;//默认补能策略 达到该电量去充电
    private int mCurEleCharge = 51;//默认充电电量至该电量

    /**
     * Kept as the title string the route grid reports, not parsed to int like the resource type.
     */
    private String mCurRoutePreference = "0";//默认路线偏好

    /**
     * Last list received from the presenter; both result callbacks replace its contents rather
     * than merging into it.
     */
    private List<PreferenceSetResponse> mPreferenceSetResponses = new ArrayList<>();

    public int getContentView() {
        return R.layout.hhny_cm_activity_preference_set;
    }

    @Override
    public void initTitleBar() {
        TitleBarManager titleBar = getTitleBar();
        titleBar.setLeftImageListening(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        titleBar.setTitleText(getString(R.string.preference_title));
        titleBar.setRightText(getString(R.string.preference_reset));
        // Reset asks the presenter to restore defaults, with the result arriving through
        // resetPreferenceSuccess. The request goes out only when ButtonUtils.isFastClick() returns
        // true; otherwise the click is just tracked.
        titleBar.getRightTextView().setOnClickListener(v -> {
            if (!ButtonUtils.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            presenter.resetPreference(PreferenceSetActivity.this);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void initView() {
        mTvElectricCapacityTitle = findViewById(R.id.tv_route_preference_title);
        mRvElectricCapacity = findViewById(R.id.rv_route_preference);
        //最大续航
        mTvMaxDistanceTitle = findViewById(R.id.tv_current_max_distance_title);
        mTvMaxDistance = findViewById(R.id.tv_current_max_distance);
        mSeekMaxDistance = findViewById(R.id.preference_seek_max_distance);
        //剩余续航
        mTvLastDistanceTitle = findViewById(R.id.tv_current_last_distance_title);
        mTvLastDistance = findViewById(R.id.tv_current_last_distance);
        mSeekLastDistance = findViewById(R.id.preference_seek_last_distance);
        //补能偏好
        mTvTypeTitle = findViewById(R.id.tv_preference_type_title);
        mRvType = findViewById(R.id.rv_preference_type);
        //补能策略
        mTvPreferenceElectricTitle = findViewById(R.id.tv_preference_electric_title);
        mTvPreferenceElectric = findViewById(R.id.tv_preference_electric);
        mBtnConfirm = findViewById(R.id.btn_confirm);
        mDoubleSeekBar = findViewById(R.id.double_seek_bar);

        mBtnConfirm.setOnClickListener(this);

        // initPreferenceSetView later calls setChargeTypeBean and setCapacityList on these
        // adapters, so they have to be created here first.
        initCapacityAdapter();
        initChargeTypeAdapter();

        // Placeholder ranges and values shown before data arrives; initPreferenceSetView calls
        // these again with the server min, max, default and unit, replacing the listeners.
        initMaxVoyage(1, 1000, 1, "km");
        initSurplusVoyage(1, 1000, 1, "%");
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {
        showLoadingDialog();
        presenter.getPreferenceSet(this);
    }

    @Override
    public void onClick(View view) {
        // Same gate as the reset button: the save runs only when ButtonUtils.isFastClick() returns
        // true.
        if (!ButtonUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (view.getId() == R.id.btn_confirm) {
            showLoadingDialog();
            PreferenceSetRequest setRequest = new PreferenceSetRequest();
            setRequest.setMaxEndurance(mCurMaxVoyage);
            setRequest.setRemainingPower(mCurSurplusVoyage);
            setRequest.setResourceType(mCurResourcesType);
            // The strategy travels as one comma-joined string, so a lower end of 20 and an upper
            // end of 80 are sent as "20,80".
            setRequest.setChargeStrategy(mCurEleSurplus + "," + mCurEleCharge);
            setRequest.setRoutePreference(mCurRoutePreference);
            presenter.savePreferenceSet(setRequest, this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void initCapacityAdapter() {
        // Three-column grid; tapping a cell stores that cell's title string as the route
        // preference sent on confirm.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setAutoMeasureEnabled(true);
        mRvElectricCapacity.setLayoutManager(manager);
        mCapacityAdapter = new CapacityAdapter(this, mCapacityList);
        mRvElectricCapacity.setAdapter(mCapacityAdapter);
        mCapacityAdapter.setOnItemClickListener((title, position) -> {
            mCurRoutePreference = title;
        });
    }

    private void initChargeTypeAdapter() {
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setAutoMeasureEnabled(true);
        mRvType.setLayoutManager(manager);
        mChargeTypeAdapter = new ChargeTypeAdapter(this, mTypeList);
        mRvType.setAdapter(mChargeTypeAdapter);

        mChargeTypeAdapter.setOnItemClickListener((title, position) -> {
            // Unlike the route grid, the charge-type title is converted to an int before it is
            // stored.
            mCurResourcesType = HHAnyExtKt.parseInt(title);
        });
    }

    /**
     * Sets the seek bar's min, max and unit, shows current plus unit in the label and places the
     * thumb at current minus min, so min 1 and current 1 put it at offset 0. The listener writes
     * each reported progress into mCurMaxVoyage and the label.
     */
    private void initMaxVoyage(int min, int max, int current, String unit) {
        mSeekMaxDistance.setSeekBarValue(min, max, unit);
        mTvMaxDistance.setText(current + unit);
        mSeekMaxDistance.setProgress(current - min);
        mSeekMaxDistance.setProgressChangedListener(new CustomSeekBar.ProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress) {
                mTvMaxDistance.setText(progress + unit);
                mCurMaxVoyage = progress;
            }
        });
    }

    /**
     * Same steps as initMaxVoyage for the remaining-range bar, with the listener feeding
     * mCurSurplusVoyage and its label.
     */
    private void initSurplusVoyage(int min, int max, int current, String unit) {
        mSeekLastDistance.setSeekBarValue(min, max, unit);
        mTvLastDistance.setText(current + unit);
        mSeekLastDistance.setProgress(current - min);
        mSeekLastDistance.setProgressChangedListener(new CustomSeekBar.ProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress) {
                mTvLastDistance.setText(progress + unit);
                mCurSurplusVoyage = progress;
            }
        });
    }

    /**
     * The left thumb picks the level that triggers charging and the right thumb the level to
     * charge up to. The left range is fixed to min..50 and the right to 51..max, so the thumbs
     * never share a value; with min 0 and max 100, a left of 20 and a right of 80 are both
     * allowed. Each listener updates its end and rebuilds the same summary from the current pair.
     */
    private void initPreferenceEle(int min, int max, int curMin, int curMax, String unit) {
        HHLog.d("initPreferenceEle()=" + curMin + "," + curMax);
        mCurEleSurplus = curMin;
        mCurEleCharge = curMax;

        // The summary resource takes both ends with their unit appended and is rendered as HTML,
        // so markup in the resource shows as styling.
        String string = getResources().getString(R.string.hhny_cm_str_preference_electric_surplus, mCurEleSurplus + unit, mCurEleCharge + unit);
        mTvPreferenceElectric.setText(Html.fromHtml(string));

        mDoubleSeekBar.setLeftRange(min, 50);
        mDoubleSeekBar.setRightRange(51, max);

        mDoubleSeekBar.setLeftProgress(mCurEleSurplus);
        mDoubleSeekBar.setRightProgress(mCurEleCharge);

        mDoubleSeekBar.setOnSeekBarChangeListener(new DoubleSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onLeftProgressChanged(int progress) {
                mCurEleSurplus = (int) Math.ceil(progress);
                String estr = getResources().getString(R.string.hhny_cm_str_preference_electric_surplus, mCurEleSurplus + unit, mCurEleCharge + unit);
                mTvPreferenceElectric.setText(Html.fromHtml(estr));
            }

            @Override
            public void onRightProgressChanged(int progress) {
                mCurEleCharge = (int) Math.ceil(progress);
                String estr = getResources().getString(R.string.hhny_cm_str_preference_electric_surplus, mCurEleSurplus + unit, mCurEleCharge + unit);
                mTvPreferenceElectric.setText(Html.fromHtml(estr));
            }
        });
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSaveSuccess() {
        // RESULT_OK tells the launching screen the settings were saved.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onGetSuccess(List<PreferenceSetResponse> list) {
        mPreferenceSetResponses.clear();
        mPreferenceSetResponses.addAll(list);
        initPreferenceSetView(mPreferenceSetResponses);
    }

    @Override
    public void resetPreferenceSuccess(List<PreferenceSetResponse> list) {
        mPreferenceSetResponses.clear();
        // A null list on reset empties the stored entries but leaves the controls showing their
        // previous values.
        if (list == null) {
            return;
        }
        mPreferenceSetResponses.addAll(list);
        initPreferenceSetView(mPreferenceSetResponses);
    }

    /**
     * Walks the entries once in order. Each recognized key sets its title from getDataName and its
     * current value from getDefaultValue, then rebuilds its control. If a key appears twice, the
     * later entry overwrites the earlier one.
     */
    private void initPreferenceSetView(List<PreferenceSetResponse> list) {
        for (int i = 0; i < list.size(); i++) {
            PreferenceSetResponse response = list.get(i);
            String dataKey = response.getDataKey();
            if (TextUtils.equals(dataKey, KEY_MAX_ENDURANCE)) {
                mTvMaxDistanceTitle.setText(response.getDataName());
                mCurMaxVoyage = HHAnyExtKt.parseInt(response.getDefaultValue());
                initMaxVoyage(HHAnyExtKt.parseInt(response.getMinValue()), HHAnyExtKt.parseInt(response.getMaxValue()),
                        mCurMaxVoyage, response.getUnit());
            } else if (TextUtils.equals(dataKey, KEY_CURRENT_END_URANCE)) {
                mTvLastDistanceTitle.setText(response.getDataName());
                mCurSurplusVoyage = HHAnyExtKt.parseInt(response.getDefaultValue());
                initSurplusVoyage(HHAnyExtKt.parseInt(response.getMinValue()), HHAnyExtKt.parseInt(response.getMaxValue()),
                        mCurSurplusVoyage, response.getUnit());
            } else if (TextUtils.equals(dataKey, KEY_CHARGE_TYPE)) {
                mTvTypeTitle.setText(response.getDataName());
                mCurResourcesType = HHAnyExtKt.parseInt(response.getDefaultValue());
                mTypeList.clear();
                mTypeList.addAll(PreferenceSetUtils.getChargeTypeBeanList(response));
                mChargeTypeAdapter.setChargeTypeBean(mTypeList);
                mChargeTypeAdapter.notifyDataSetChanged();
            } else if (TextUtils.equals(dataKey, KEY_ROUTE_PREFERENCE)) {
                // The route default is kept twice: as the raw string sent on confirm and as a
                // parsed int in mCurCapacity.
                mCurRoutePreference = response.getDefaultValue();
                mTvElectricCapacityTitle.setText(response.getDataName());
                mCurCapacity = HHAnyExtKt.parseInt(response.getDefaultValue());
                mCapacityList.clear();
                mCapacityList.addAll(PreferenceSetUtils.getCapacityBeanList(response));
                mCapacityAdapter.setCapacityList(mCapacityList);
                mCapacityAdapter.notifyDataSetChanged();
            } else if (TextUtils.equals(dataKey, KEY_CHARGE_STRATEGY)) {
                mTvPreferenceElectricTitle.setText(response.getDataName());
                // 达到该电量去充电
                mCurEleSurplus = HHAnyExtKt.parseInt(response.getSliderValue());
                // 充电电量至该电量
                mCurEleCharge = HHAnyExtKt.parseInt(response.getDefaultValue());
                // A unit made only of digits is replaced by "%" before it is shown next to the
                // strategy values.
                String unit = response.getUnit();
                int min = ParseUtil.parseInt(response.getMinValue());
                int max = ParseUtil.parseInt(response.getMaxValue());
                initPreferenceEle(min, max, mCurEleSurplus, mCurEleCharge, TextUtils.isDigitsOnly(unit) ? "%" : unit);
            }
        }
    }
}
