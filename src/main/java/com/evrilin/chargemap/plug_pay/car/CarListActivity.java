/*
 * Lets the user choose which of their vehicles is in use and sends that choice back to the caller.
 * loadData asks the presenter for the car list, and handleCartList marks the car flagged as
 * checked as both the current and the selected car before showing the list. Tapping a row moves
 * the selection, and setBtnStatus shows the switch button only while the selection differs from
 * the current car. Pressing the button asks the presenter to update the car. On success,
 * handleUpdateCar returns the selected car's VIN as a RESULT_OK extra and closes the screen.
 */
package com.evrilin.chargemap.plug_pay.car;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evrilin.chargemap.R;
import com.evrilin.chargemap.view.LinearDecoration;
import com.evrilin.common.utils.ButtonUtils;
import com.evrilin.common.utils.DensityUtils;
import com.normelio.basework.base.BaseMvpActivity;
import com.normelio.basework.utils.TitleBarManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class CarListActivity extends BaseMvpActivity<CarListPresenter> implements CarListContract.View {
    private LyCarListAdapter mAdapter;
    private FrameLayout mFlBtnCarList;
    //当前选中车辆
    private CarInfo mSelectedCarInfo;

    //当前使用车辆
    private CarInfo mCurCarInfo;

    @Override
    public int getContentView() {
        return R.layout.hhny_cm_activity_car_list;
    }

    @Override
    public void initTitleBar() {
        TitleBarManager manager = getTitleBar();
        manager.setLeftImageListening(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        manager.setTitleText("切换车辆");
    }

    @Override
    public void initView() {
        RecyclerView mRlvCarList = (RecyclerView) findViewById(R.id.rlv_car_list);
        mFlBtnCarList = (FrameLayout) findViewById(R.id.fl_car_list_btn);
        TextView mBtnCarList = (TextView) findViewById(R.id.btn_car_list);
        mRlvCarList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new LyCarListAdapter();
        mRlvCarList.setAdapter(mAdapter);
        mRlvCarList.addItemDecoration(new LinearDecoration(1, DensityUtils.dp2px(this, 1.0F), ContextCompat.getColor(this, R.color.common_bg_color)));
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps are dropped when isFastClick returns false. The old selection is cleared
                // before the new one is set, so at most one car is selected, and the whole list is
                // refreshed so both checkboxes redraw.
                if (!ButtonUtils.isFastClick()) return;
                if (mSelectedCarInfo != null) {
                    mSelectedCarInfo.setSelect(false);
                }
                mSelectedCarInfo = mAdapter.getData().get(position);
                mSelectedCarInfo.setSelect(true);
                setBtnStatus();
                mAdapter.notifyDataSetChanged();
            }
        });
        mBtnCarList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is still reported to analytics when it is ignored, so tracking fires
                // on both paths.
                if (!ButtonUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                presenter.updateCar(mSelectedCarInfo, CarListActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {
        presenter.getCarList(this);
    }

    @Override
    public void handleCartList(List<CarInfo> data) {
        // The presenter passes null on failure or error. In that case the list and the button
        // state stay as they were.
        if (data == null) return;
        // Only the first checked car becomes current and selected. If no car is checked,
        // mCurCarInfo stays null, so any later selection shows the switch button.
        for (CarInfo info:data) {
            if (info.isChecked()) {
                info.setSelect(true);
                mCurCarInfo = info;
                mSelectedCarInfo = info;
                break;
            }
        }
        mAdapter.setNewData(data);
        setBtnStatus();
    }

    /**
     * Cars are matched by id, not by object. A selected car with id 5 hides the button when the
     * current car's id is also 5, even if they are different objects.
     */
    private void setBtnStatus() {
        // 未选中车辆或选中的就是当前车辆时隐藏切换按钮
        if (mSelectedCarInfo == null
                || (mCurCarInfo != null && mSelectedCarInfo.getId() == mCurCarInfo.getId())) {
            mFlBtnCarList.setVisibility(View.GONE);
        } else {
            mFlBtnCarList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void handleUpdateCar() {
        // With no selection, the screen still finishes but sets no result, so the caller sees
        // RESULT_CANCELED.
        if (mSelectedCarInfo != null) {
            Intent intent = new Intent();
            intent.putExtra("vinCode", mSelectedCarInfo.getVinCode());
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    public class LyCarListAdapter extends BaseQuickAdapter<CarInfo, BaseViewHolder> {

        public LyCarListAdapter() {
            super(R.layout.hhny_cm_item_car_list);
        }

        @Override
        protected void convert(BaseViewHolder helper, CarInfo item) {
            final TextView tvCarListModel = helper.getView(R.id.tv_item_car_list_model);
            final TextView tvCarListVin = helper.getView(R.id.tv_item_car_list_vin);
            final TextView tvCarListTag = helper.getView(R.id.tv_item_car_list_cur_tag);
            final CheckBox cbCarList = helper.getView(R.id.cb_item_car_list);
            // Each row shows the model and plate, the labelled VIN, a checkbox for the on-screen
            // selection, and the current-car tag only for the car flagged as checked.
            tvCarListModel.setText(item.getVehicleModel() + " " + item.getPlateNumber());
            tvCarListVin.setText("VIN码 " + item.getVinCode());
            cbCarList.setChecked(item.isSelect());
            tvCarListTag.setVisibility(item.isChecked() ? View.VISIBLE: View.GONE);
        }
    }
}
