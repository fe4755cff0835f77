/*
 * Shows a bottom sheet of charging-station filter groups, each group a three-column grid of tags
 * that can be toggled. getChargeScreenData starts a request through MapHttpUtils, and its callback
 * fills mStationBeanList. When the response is null or empty, the callback shows the JSON list
 * cached in shared preferences under "ke_filter" instead. Tapping a tag flips the selected flag on
 * the shared bean itself, so confirm saves that same list to the cache, hands it to
 * ChargeScreenManager and notifies ScreenSelectListener. A reset followed by close clears the
 * manager's selection instead, and any dismissal stops loading and drops the pending callback.
 */
package com.evrilin.chargemap.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.screen.DataListBean;
import com.evrilin.chargemap.bean.screen.ScreenBeanResponse;
import com.evrilin.chargemap.http.MapHttpUtils;
import com.evrilin.chargemap.manage.ChargeScreenManager;
import com.evrilin.common.utils.ButtonUtils;
import com.evrilin.common.utils.DensityUtils;
import com.evrilin.common.utils.SharedPreferenceUtils;
import com.evrilin.common.view.EmptyResultView;
import com.normelio.basework.base.BaseDialog;
import com.normelio.basework.utils.JsonUtils;
import com.normelio.basework.utils.LoadingManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 充电站筛选弹窗
 */
public class ChargeScreenDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Beans shown by the adapter and saved by confirm; tag taps change these objects directly.
     */
    private List<ScreenBeanResponse> mStationBeanList;
    /**
     * Set by reset and cleared by confirm; on close it decides whether the manager's selection is
     * wiped before the listener is told.
     */
    private boolean isReset = false;
    private Context mContext;
    private ChargeScreenAdapter mChargeScreenAdapter;
    private ScreenSelectListener mSelectListener;
    private MapHttpUtils mLyChargeHttpUtils;
    private LinearLayout mLlFilterResult;
    private LinearLayout mLlContainer;
    private EmptyResultView mViewNoData;
    private EmptyResultView mViewNoNet;
    private RecyclerView mRecyclerView;

    /**
     * Full width, a fixed height of 576dp converted to pixels, and pinned to the bottom; the view
     * is inflated here so initView can find its children before the dialog is shown.
     */
    public ChargeScreenDialog(@NonNull Context context) {
        super(context, R.style.common_alert_dialog);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.hhny_cm_popupwindow_charge_station_list_screen, null);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DensityUtils.dp2px(mContext, 576);
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_anim_style);
        setCancelable(true);

        initView(view);
    }

    public void setSelectListener(ScreenSelectListener selectListener) {
        mSelectListener = selectListener;
    }

    private void initView(View view) {
        mLyChargeHttpUtils = new MapHttpUtils(mContext);
        ImageView ivClose = view.findViewById(R.id.screen_close);
        mLlContainer = view.findViewById(R.id.ll_container);
        mLlFilterResult = view.findViewById(R.id.ll_filter_result);
        mRecyclerView = view.findViewById(R.id.screen_recycler);
        mViewNoNet = view.findViewById(R.id.view_no_net);
        mViewNoData = view.findViewById(R.id.view_no_data);

        TextView tvResetBtn = view.findViewById(R.id.screen_reset_btn);
        TextView tvSureBtn = view.findViewById(R.id.screen_sure_btn);

        // A layout manager must be set before an adapter is attached; initChargeScreenAdapter sets
        // another one on its first run.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        mLlContainer.setBackgroundResource(R.drawable.hhny_cm_ic_top_radius_bottom_bg);
        mViewNoNet.setMarginTop(110);
        mViewNoData.setMarginTop(110);

        // Created once; the loaders clear and refill this list rather than replacing it.
        mStationBeanList = new ArrayList<>();

        ivClose.setOnClickListener(this);
        tvResetBtn.setOnClickListener(this);
        tvSureBtn.setOnClickListener(this);
        // Both empty-state views start the request again when tapped.
        mViewNoData.setOnClickListener(this);
        mViewNoNet.setOnClickListener(this);
    }

    /**
     * The result comes back through the callback set on MapHttpUtils, which ends loading and
     * passes the records to initChargeScreenData; dismiss clears this callback.
     */
    public void getChargeScreenData() {
        showLoadingDialog();
        mLyChargeHttpUtils.getScreenData();
        mLyChargeHttpUtils.setChargeScreenImpl((records) -> {
            hideLoadingDialog();
            initChargeScreenData(records);
        });
    }

    /**
     * A null response with no cache shows the no-network view, and an empty response with no cache
     * shows the no-data view. Either one shows the cached list when there is a cache. A non-empty
     * response, for example three groups, replaces the list and is written back to the cache, so a
     * later failed request still has filters to show.
     */
    private void initChargeScreenData(List<ScreenBeanResponse> records) {
        String screenData = SharedPreferenceUtils.getString("ke_filter");
        if (records == null) {
            if (TextUtils.isEmpty(screenData)) {
                mLlFilterResult.setVisibility(View.GONE);
                mViewNoData.setVisibility(View.GONE);
                mViewNoNet.setVisibility(View.VISIBLE);
            } else {
                mLlFilterResult.setVisibility(View.VISIBLE);
                mViewNoData.setVisibility(View.GONE);
                mViewNoNet.setVisibility(View.GONE);
                showPreviousFilter(screenData);
            }
        } else {
            if (records.size() == 0) {
                if (TextUtils.isEmpty(screenData)) {
                    mLlFilterResult.setVisibility(View.GONE);
                    mViewNoData.setVisibility(View.VISIBLE);
                    mViewNoNet.setVisibility(View.GONE);
                } else {
                    mLlFilterResult.setVisibility(View.VISIBLE);
                    mViewNoData.setVisibility(View.GONE);
                    mViewNoNet.setVisibility(View.GONE);
                    //筛选内容
                    showPreviousFilter(screenData);
                }
            } else {
                //筛选内容
                mLlFilterResult.setVisibility(View.VISIBLE);
                mViewNoData.setVisibility(View.GONE);
                mViewNoNet.setVisibility(View.GONE);
                mStationBeanList.clear();
                // When the manager holds an earlier confirmed filter, the list returned by
                // equalsSelectedData is shown instead of the raw records.
                if (ChargeScreenManager.build().getIsFilterData()) {
                    mStationBeanList.addAll(ChargeScreenManager.build().equalsSelectedData(records));
                } else {
                    mStationBeanList.addAll(records);
                }
                initChargeScreenAdapter();
                // The cache is refreshed on every non-empty response, before the user confirms
                // anything.
                SharedPreferenceUtils.put("ke_filter", JsonUtils.toJsonString(mStationBeanList));
            }
        }
    }

    /**
     * Rebuilds the list from the cached JSON; if parsing gives null or an empty list, the list
     * stays empty but the adapter is still created or refreshed.
     */
    private void showPreviousFilter(String screenData) {
        mStationBeanList.clear();
        List<ScreenBeanResponse> temp = JsonUtils.fromJsonString(screenData, new TypeToken<List<ScreenBeanResponse>>() {
        }.getType());
        if (temp != null && temp.size() > 0) {
            mStationBeanList.addAll(temp);
        }
        initChargeScreenAdapter();
    }

    @Override
    public void onClick(View view) {
        // When ButtonUtils.isFastClick() returns false, the click is only tracked and otherwise
        // ignored.
        if (!ButtonUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        int id = view.getId();
        if (id == R.id.screen_close) {
            // Closing after a reset without confirming still sends cleared selections to the
            // manager and notifies the listener.
            if (isReset && mSelectListener != null) {
                updateScreenData();
                mSelectListener.onScreenSelect();
            }
            dismiss();
        } else if (id == R.id.screen_reset_btn) {
            if (mStationBeanList != null && mStationBeanList.size() > 0) {
                // The field is replaced by the list returned from reResetData and
                // initChargeScreenAdapter refreshes the adapter; nothing is saved until confirm or
                // close.
                mStationBeanList = ChargeScreenManager.build().reResetData(mStationBeanList);
                initChargeScreenAdapter();
                isReset = true;
            }
        } else if (id == R.id.screen_sure_btn) {
            // Confirm does nothing while the list is empty, so the dialog stays open.
            if (mStationBeanList != null && mStationBeanList.size() > 0) {
                SharedPreferenceUtils.put("ke_filter", JsonUtils.toJsonString(mStationBeanList));
                // isReset must be false before updateScreenData runs, so that the current list,
                // not null, goes to the manager.
                isReset = false;
                updateScreenData();
                if (mSelectListener != null) {
                    mSelectListener.onScreenSelect();
                }
                dismiss();
            }
        } else if (id == R.id.view_no_data || id == R.id.view_no_net) {
            getChargeScreenData();
        }
        // Each click handled above is tracked once here; the early return tracks the ignored ones.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The first call creates the adapter over mStationBeanList; later calls only redraw.
     */
    private void initChargeScreenAdapter() {
        if (mChargeScreenAdapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(RecyclerView.VERTICAL);
            mRecyclerView.setLayoutManager(manager);
            mChargeScreenAdapter = new ChargeScreenAdapter(R.layout.hhny_cm_item_charge_screen_list_parent_view,
                    mStationBeanList);
            mRecyclerView.setAdapter(mChargeScreenAdapter);
        } else {
            mChargeScreenAdapter.notifyDataSetChanged();
        }
    }

    public void showLoadingDialog() {
        LoadingManager.INSTANCE.startLoading(getContext());
    }

    public void hideLoadingDialog() {
        LoadingManager.INSTANCE.stopLoading();
    }

    public void interruptHttp() {
        if (mLyChargeHttpUtils != null) {
            mLyChargeHttpUtils.interrupt();
            mLyChargeHttpUtils.clearCallback();
        }
    }

    @Override
    public void dismiss() {
        // Every dismissal hides loading and interrupts the request, including a cancel by back
        // press, so a late response never reaches the closed dialog.
        super.dismiss();
        hideLoadingDialog();
        interruptHttp();
    }

    //刷新筛选数据
    private void updateScreenData() {
        //没有重置,代表按钮确定选择
        if (!isReset) {
            // Both setters get the same list, or both get null after a reset.
            ChargeScreenManager.build().setUserSelectedData(mStationBeanList);
            ChargeScreenManager.build().setIsFilterData(mStationBeanList);
        } else {
            ChargeScreenManager.build().setUserSelectedData(null);
            ChargeScreenManager.build().setIsFilterData(null);
        }
    }

    //充电站筛选主布局
    public class ChargeScreenAdapter extends BaseQuickAdapter<ScreenBeanResponse, BaseViewHolder> {

        public ChargeScreenAdapter(int layoutResId, @Nullable List<ScreenBeanResponse> data) {
            super(layoutResId, data);
        }

        /**
         * Each bind builds a new grid and child adapter over the group's dataList, so the tags
         * always show the beans' current state.
         */
        @Override
        protected void convert(@NonNull BaseViewHolder helper, ScreenBeanResponse recordsBean) {
            helper.setText(R.id.screen_parent_tv_name, recordsBean.getName());
            RecyclerView recyclerView = helper.getView(R.id.screen_child_recycler);
            GridLayoutManager manager = new GridLayoutManager(mContext, 3);
            manager.setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(manager);
            ChargeScreenChildAdapter childAdapter = new ChargeScreenChildAdapter(R.layout.hhny_cm_dialog_charge_screen_list_child_view,
                    recordsBean.getDataList());
            recyclerView.setAdapter(childAdapter);
            //点击
            childAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                if (view.getId() == R.id.screen_child_text) {
                    // The toggle is written into the shared bean, so the choice survives rebinding
                    // and is what confirm saves.
                    if (recordsBean.getDataList().get(position).isSelected()) {
                        recordsBean.getDataList().get(position).setSelected(false);
                    } else {
                        recordsBean.getDataList().get(position).setSelected(true);
                    }
                    childAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    //充电站筛选子布局
    public class ChargeScreenChildAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
        public ChargeScreenChildAdapter(int layoutResId, @Nullable List<DataListBean> data) {
            super(layoutResId, data);
            // Registering the tag view here is what makes the parent's item-child click listener
            // fire for it.
            addChildClickViewIds(R.id.screen_child_text);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, DataListBean bean) {
            TextView tvName = helper.getView(R.id.screen_child_text);
            tvName.setText(bean.getDataValue());
            // The selected state picks both the tag background and the text color, so both change
            // on every rebind.
            if (bean.isSelected()) {
                tvName.setBackgroundResource(R.drawable.hhny_cm_bg_tag_selected);
                tvName.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_c_t_tag_selected));
            } else {
                tvName.setBackgroundResource(R.drawable.hhny_cm_bg_tag_normal);
                tvName.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_c_t_tag_normal));
            }
        }
    }

    /**
     * Called after confirm, or after a close that follows a reset, once the manager has been
     * updated.
     */
    public interface ScreenSelectListener {
        void onScreenSelect();
    }

}
