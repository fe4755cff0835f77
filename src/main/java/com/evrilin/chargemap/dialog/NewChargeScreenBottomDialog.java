/*
 * Shows a bottom sheet of charging-station filter groups, each a titled grid of selectable tags.
 * The caller passes previously chosen filters as JSON and then calls getChargeScreenData. The
 * fetched groups get the saved selections marked, are shown through the two nested adapters, and
 * are cached in shared preferences under CHARGE_FILTER_KEY. A null or empty result falls back to
 * the cached groups, or to a no-network or no-data view when nothing is cached. Confirming sends
 * only the selected tags to FilterSelectListener as JSON, and dismissing after an unconfirmed
 * reset sends an empty string.
 */
package com.evrilin.chargemap.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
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
import com.normelio.basework.base.BaseBottomSheetDialog;
import com.normelio.basework.utils.JsonUtils;
import com.normelio.basework.utils.LoadingManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class NewChargeScreenBottomDialog extends BaseBottomSheetDialog implements View.OnClickListener {

    /**
     * Shared-preferences key holding the JSON of the full group list, selected and unselected
     * items alike. It is rewritten after every non-empty fetch and on confirm, and whether it is
     * empty decides if a null or empty fetch can fall back to cached groups.
     */
    public static final String CHARGE_FILTER_KEY = "CHARGE_FILTER_KEY";

    private BottomSheetBehavior mDialogBehavior;
    private LinearLayout mLlContainer;
    private LinearLayout mLlFilterResult;
    private RecyclerView mRecyclerView;
    private EmptyResultView mViewNoNet;
    private EmptyResultView mViewNoData;
    private Context mContext;
    private MapHttpUtils mLyChargeHttpUtils;
    /**
     * Cleared and refilled in place by initChargeScreenData and showPreviousFilter, so the parent
     * adapter built over this instance sees the new contents. The reset button replaces the
     * reference with the list returned by ChargeScreenManager.
     */
    private List<ScreenBeanResponse> mStationBeanList;//全局列表数据
    /**
     * Stays null when the constructor gets an empty string, in which case no selection is
     * restored. Only items whose selected flag is set are copied onto the fetched data.
     */
    private List<ScreenBeanResponse> selectedItems;//保存的选中数据

    private ChargeScreenAdapter mChargeScreenAdapter;
    /**
     * Set by the reset button and cleared by confirm or by dismiss. dismiss reports an empty
     * filter only while this is true, so a reset followed by confirm sends no extra empty
     * callback.
     */
    private boolean isReset = false;

    private FilterSelectListener mSelectListener;

    /**
     * keepFiltrate is the JSON a listener received earlier: an array of groups that hold only
     * their selected items. It is parsed with fastjson into selectedItems, and a null or empty
     * value leaves selectedItems null.
     */
    public NewChargeScreenBottomDialog(Context context, String keepFiltrate) {
        super(context, R.style.common_alert_dialog);
        if (!TextUtils.isEmpty(keepFiltrate)) {
            selectedItems = JSON.parseArray(keepFiltrate, ScreenBeanResponse.class);
        }
        mContext = context;
        View mDialogView = LayoutInflater.from(context).inflate(R.layout.new_hhny_cm_popupwindow_charge_station_list_screen, null);
        setContentView(mDialogView);
        // BottomSheetBehavior.from needs the sheet container that setContentView wraps the view
        // in, so this call must follow setContentView.
        mDialogBehavior = BottomSheetBehavior.from((View) mDialogView.getParent());
        setCancelable(true);
        initView(mDialogView);
    }

    public void setSelectListener(FilterSelectListener selectListener) {
        this.mSelectListener = selectListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_anim_style);
        // Sheet height is the screen height minus 75dp plus the status bar height. For example, a
        // 2000px screen at density 3 (75dp = 225px) with a 75px status bar gives 2000 - 225 + 75 =
        // 1850px. The same value is used as the peek height and the state is set to expanded, so
        // the sheet opens at full height in one step.
        int height = DensityUtils.getScreenWH(getContext())[1] - DensityUtils.dp2px(getContext(), 75) + DensityUtils.getStatusBarHeight(mContext);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        mDialogBehavior.setPeekHeight(height);
        mDialogBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private void initView(View view) {

        // One request helper per dialog. interruptHttp stops it when the dialog is dismissed.
        mLyChargeHttpUtils = new MapHttpUtils(mContext);

        ImageView close = view.findViewById(R.id.screen_close);
        mLlContainer = view.findViewById(R.id.ll_container);
        mLlFilterResult = view.findViewById(R.id.ll_filter_result);
        mRecyclerView = view.findViewById(R.id.screen_recycler);
        mViewNoNet = (EmptyResultView) view.findViewById(R.id.view_no_net);
        mViewNoData = (EmptyResultView) view.findViewById(R.id.view_no_data);
        TextView reset = view.findViewById(R.id.screen_reset_btn);
        TextView sure = view.findViewById(R.id.screen_sure_btn);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mLlContainer.setBackgroundResource(R.drawable.hhny_cm_ic_top_radius_bottom_bg);

        // Both empty views take clicks, and onClick treats a click on either as a retry that
        // fetches the data again.
        mViewNoNet.setMarginTop(110);
        mViewNoData.setMarginTop(110);

        mStationBeanList = new ArrayList<>();

        close.setOnClickListener(this);
        reset.setOnClickListener(this);
        sure.setOnClickListener(this);
        mViewNoData.setOnClickListener(this);
        mViewNoNet.setOnClickListener(this);
    }


    /**
     * Starts the filter request and registers the callback that passes the returned group list to
     * initChargeScreenData.
     */
    public void getChargeScreenData() {
        mLyChargeHttpUtils.getScreenData();
        mLyChargeHttpUtils.setChargeScreenImpl(sensorScreenBeanList -> initChargeScreenData(sensorScreenBeanList));
    }

    /**
     * The cache is read before branching. A null list with no cache shows the no-network view. An
     * empty list with no cache shows the no-data view. Either case with a cache shows the cached
     * groups. A non-empty list shows the fresh groups with the saved selections restored and
     * overwrites the cache.
     */
    private void initChargeScreenData(List<ScreenBeanResponse> sensorScreenBeanList) {
        String string = SharedPreferenceUtils.getString(CHARGE_FILTER_KEY);
        if (sensorScreenBeanList == null) {
            if (TextUtils.isEmpty(string)) {
                mLlFilterResult.setVisibility(View.GONE);
                mViewNoData.setVisibility(View.GONE);
                mViewNoNet.setVisibility(View.VISIBLE);
            } else {
                mLlFilterResult.setVisibility(View.VISIBLE);
                mViewNoData.setVisibility(View.GONE);
                mViewNoNet.setVisibility(View.GONE);
                showPreviousFilter(string);
            }
        } else if (sensorScreenBeanList.size() == 0) {
            if (TextUtils.isEmpty(string)) {
                mLlFilterResult.setVisibility(View.GONE);
                mViewNoData.setVisibility(View.VISIBLE);
                mViewNoNet.setVisibility(View.GONE);
            } else {
                mLlFilterResult.setVisibility(View.VISIBLE);
                mViewNoData.setVisibility(View.GONE);
                mViewNoNet.setVisibility(View.GONE);
                showPreviousFilter(string);
            }
        } else {
            mLlFilterResult.setVisibility(View.VISIBLE);
            mViewNoData.setVisibility(View.GONE);
            mViewNoNet.setVisibility(View.GONE);
            mStationBeanList.clear();
            // For each saved group except recommendType, the fetched group of the same type is
            // found. Every fetched item whose dataCode matches a saved item that is selected is
            // then marked selected. For example, a saved group with item code A selected marks
            // fetched item A in that group. Saved items that are not selected leave the fetched
            // items as they are.
            if (selectedItems != null && selectedItems.size() > 0) {
                // recommendType 不参与选中回显
                for (ScreenBeanResponse modelBean : selectedItems) {
                    if ("recommendType".equals(modelBean.getType())) continue;
                    for (ScreenBeanResponse selectedBean : sensorScreenBeanList) {
                        if (selectedBean.getType().equals(modelBean.getType())) {
                            //保存的item列表
                            for (DataListBean modelItemBean : modelBean.getDataList()) {
                                //所有item列表
                                for (DataListBean selectedItemBean : selectedBean.getDataList()) {
                                    if (modelItemBean.isSelected()) {
                                        if (selectedItemBean.getDataCode().equals(modelItemBean.getDataCode())) {
                                            selectedItemBean.setSelected(true);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The list is filled after marking, so the adapter and the cache both hold the
            // restored selections. The cache stores every group and item, not just the selected
            // ones.
            mStationBeanList.addAll(sensorScreenBeanList);
            initChargeScreenAdapter();
            SharedPreferenceUtils.put(CHARGE_FILTER_KEY, JsonUtils.toJsonString(mStationBeanList));
        }
    }

    /**
     * Parses the cached JSON with a Gson TypeToken. A null or empty parse leaves the list empty,
     * but the adapter is still refreshed so no stale rows remain.
     */
    private void showPreviousFilter(String keepFiltrate) {
        mStationBeanList.clear();
        List<ScreenBeanResponse> fromJsonString = JsonUtils.fromJsonString(keepFiltrate,
                new TypeToken<List<ScreenBeanResponse>>() {
                }.getType());
        if (fromJsonString != null && fromJsonString.size() > 0) {
            mStationBeanList.addAll(fromJsonString);
        }
        initChargeScreenAdapter();
    }

    @Override
    public void onClick(View v) {
        // When ButtonUtils.isFastClick returns false the click is dropped, but it is still
        // reported to the analytics helper, as it is at the end of the method.
        if (!ButtonUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.screen_close) {
            dismiss();
        } else if (id == R.id.screen_reset_btn) {
            if (mStationBeanList != null && mStationBeanList.size() > 0) {
                // Does nothing when there are no groups. Otherwise the rebuilt list is shown and
                // isReset is set, so closing without confirming tells the listener to drop its
                // filters.
                mStationBeanList = ChargeScreenManager.build().reResetData(mStationBeanList);
                initChargeScreenAdapter();
                isReset = true;
            }
        } else if (id == R.id.screen_sure_btn) {
            if (mStationBeanList != null && mStationBeanList.size() > 0) {
                // The full list with its current flags is saved as the new cache. Clearing isReset
                // keeps dismiss from overriding this result with an empty string.
                SharedPreferenceUtils.put(CHARGE_FILTER_KEY, JsonUtils.toJsonString(mStationBeanList));
                isReset = false;
                if (mSelectListener != null) {
                    // Each group is copied with its type, name and only its selected items, and
                    // groups with no selected item are left out. For example, group A with item 1
                    // selected and item 2 not, plus group B with nothing selected, yields a list
                    // holding only A with item 1. If no group remains, the listener gets ""
                    // instead of "[]".
                    List<ScreenBeanResponse> array = new ArrayList<>();
                    for (ScreenBeanResponse sensorScreenBeanList : mStationBeanList) {
                        ScreenBeanResponse beanResponse = new ScreenBeanResponse();
                        beanResponse.setDataList(new ArrayList<>());
                        beanResponse.setType(sensorScreenBeanList.getType());
                        beanResponse.setName(sensorScreenBeanList.getName());
                        boolean isExist = false;
                        for (DataListBean bean : sensorScreenBeanList.getDataList()) {
                            if (bean.isSelected()) {
                                beanResponse.getDataList().add(bean);
                                isExist = true;
                            }
                        }
                        if (isExist) {
                            array.add(beanResponse);
                        }
                    }

                    if (array.size() > 0) {
                        mSelectListener.onScreenSelect(JSON.toJSONString(array));
                    } else {
                        mSelectListener.onScreenSelect("");
                    }
                }

                // Reached only when the list is non-empty, so confirming with no groups loaded
                // leaves the sheet open.
                dismiss();
            }

        } else if (id == R.id.view_no_data
                || id == R.id.view_no_net) {
            getChargeScreenData();
        }


        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Binds one group: a grey title ending in a colon, and a nested three-column grid of its
     * items. Each bind creates a new grid layout manager and child adapter over the group's own
     * item list. A tag click therefore flips the flag on the same objects held in
     * mStationBeanList, which is what confirm and the cache later read.
     */
    public class ChargeScreenAdapter extends BaseQuickAdapter<ScreenBeanResponse, BaseViewHolder> {
        public ChargeScreenAdapter(int id, List<ScreenBeanResponse> list) {
            super(id, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ScreenBeanResponse item) {

            TextView mTvParentTitle = helper.getView(R.id.screen_parent_tv_name);
            mTvParentTitle.setTextColor(Color.parseColor("#A7A9AA"));
            mTvParentTitle.setText(item.getName() + ":");

            RecyclerView mRecyclerView = helper.getView(R.id.screen_child_recycler);
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
            layoutManager.setAutoMeasureEnabled(true);
            mRecyclerView.setLayoutManager(layoutManager);

            ChargeScreenChildAdapter mAdapter = new ChargeScreenChildAdapter(R.layout.hhny_cm_dialog_charge_screen_list_child_view, item.getDataList());
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int childPosition) {
                    if (view.getId() == R.id.screen_child_text) {

                        // Toggles the tapped item's selected flag, then redraws only this group's
                        // grid.
                        if (item.getDataList().get(childPosition).isSelected()) {
                            item.getDataList().get(childPosition).setSelected(false);
                        } else {
                            item.getDataList().get(childPosition).setSelected(true);
                        }

                        mAdapter.notifyDataSetChanged();
                    }
                }
            });

        }
    }

    /**
     * Registers the tag text as a child-click view so the parent adapter's
     * OnItemChildClickListener fires for it. Each tag is made 37dp tall, and selected tags get the
     * selected background, colour and bold type.
     */
    public class ChargeScreenChildAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
        public ChargeScreenChildAdapter(int id, List<DataListBean> list) {
            super(id, list);
            addChildClickViewIds(R.id.screen_child_text);
        }

        @Override
        protected void convert(BaseViewHolder helper, DataListBean item) {
            TextView textView = helper.getView(R.id.screen_child_text);
            textView.setText(item.getDataValue());
            // The cast requires the tag's parent in the child layout to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.height = DensityUtils.dp2px(mContext, 37);
            textView.setLayoutParams(layoutParams);
            if (item.isSelected()) {
                textView.setBackgroundResource(R.drawable.hhny_cm_bg_tag_selected_new);
                textView.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_c_t_tag_selected_new));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                textView.setBackgroundResource(R.drawable.hhny_cm_bg_tag_normal_new);
                textView.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_color_text_selected_normal));
                textView.setTypeface(Typeface.DEFAULT);
            }
        }
    }

    /**
     * The adapter is created once, over the list instance current at that moment. Later calls only
     * notify it that its data changed.
     */
    private void initChargeScreenAdapter() {
        if (mChargeScreenAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            mRecyclerView.setLayoutManager(layoutManager);
            mChargeScreenAdapter = new ChargeScreenAdapter(R.layout.hhny_cm_item_charge_screen_list_parent_view_new, mStationBeanList);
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

    /**
     * Stops the running request and clears its callback. Called from dismiss.
     */
    public void interruptHttp() {
        if (mLyChargeHttpUtils != null) {
            mLyChargeHttpUtils.interrupt();
            mLyChargeHttpUtils.clearCallback();
        }
    }

    /**
     * Hides the loading indicator and stops the request after the sheet closes. If the last action
     * was a reset that was never confirmed, the listener gets "" and the flag is cleared, so this
     * happens once.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        hideLoadingDialog();
        interruptHttp();
        // 重置过滤条根栏里显示 && 回调接口数据还原
        if (isReset && mSelectListener != null) {
            mSelectListener.onScreenSelect("");
            isReset = false;
        }
    }

    /**
     * json is a JSON array of groups that hold only their selected items, or an empty string when
     * nothing is selected or after an unconfirmed reset.
     */
    public interface FilterSelectListener {
        void onScreenSelect(String json);
    }
}
