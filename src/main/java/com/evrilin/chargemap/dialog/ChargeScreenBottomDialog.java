/*
 * Shows a bottom-sheet filter dialog that fetches filter groups over HTTP and renders each group
 * as a row holding a three-column grid of toggleable tags. When the response is null or empty, it
 * falls back to the JSON copy cached under "ke_filter" in shared preferences. Tag taps flip the
 * selected flag on the beans inside mStationBeanList, so confirming persists exactly what the user
 * sees, pushes it into ChargeScreenManager and notifies the listener. Reset sets isReset, and
 * dismiss then clears the manager's selection and notifies. Callers must invoke
 * getChargeScreenData after construction, because the constructor only builds views.
 */
package com.evrilin.chargemap.dialog;

import android.content.Context;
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

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.evrilin.chargemap.utils.ChannelUtils;
import com.evrilin.common.utils.ButtonUtils;
import com.evrilin.common.utils.DensityUtils;
import com.evrilin.common.utils.PhoneUtils;
import com.evrilin.common.utils.SharedPreferenceUtils;
import com.evrilin.common.view.EmptyResultView;
import com.normelio.basework.base.BaseBottomSheetDialog;
import com.normelio.basework.utils.JsonUtils;
import com.normelio.basework.utils.LoadingManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选
 */
public class ChargeScreenBottomDialog extends BaseBottomSheetDialog implements View.OnClickListener {

    private Context mContext;
    private RecyclerView mRecyclerView;
    private ChargeScreenAdapter mChargeScreenAdapter;
    /**
     * Backing list for the parent adapter: the adapter receives this reference when first created,
     * and tag toggles mutate its beans in place.
     */
    private List<ScreenBeanResponse> mStationBeanList;
    private MapHttpUtils mLyChargeHttpUtils;
    /**
     * Used in onCreate to force the sheet fully open at the computed height.
     */
    private BottomSheetBehavior mDialogBehavior;
    /**
     * True after reset and until confirm; dismiss uses it to clear the manager's selection and
     * notify the listener once.
     */
    private boolean isReset = false;
    private ScreenSelectListener mSelectListener;

    private LinearLayout mLlContainer;
    private LinearLayout mLlFilterResult;
    private EmptyResultView mViewNoNet;
    private EmptyResultView mViewNoData;


    public interface ScreenSelectListener {
        void onScreenSelect();
    }

    public ChargeScreenBottomDialog(@NonNull Context context) {
        super(context, R.style.common_alert_dialog);
        mContext = context;

        View mView = LayoutInflater.from(context).inflate(R.layout.hhny_cm_popupwindow_charge_station_list_screen, null);
        setContentView(mView);
        // Must follow setContentView, since the inflated view has no parent before it is attached
        // to the dialog.
        mDialogBehavior = BottomSheetBehavior.from((View) mView.getParent());//getParent() 返回 ViewParent，须强转为 View

        this.setCancelable(true);

        initView(mView);
    }

    public void setSelectListener(ScreenSelectListener listener) {
        mSelectListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window sheetDialogWindow = getWindow();

        sheetDialogWindow.setGravity(Gravity.BOTTOM);
        sheetDialogWindow.setWindowAnimations(R.style.bottom_anim_style);
        // Second value from getScreenWH, minus 75dp, plus status bar height; e.g. 2400 - 225 (75dp
        // at density 3) + 72 = 2247px.
        int dialogHeight = DensityUtils.getScreenWH(getContext())[1] - DensityUtils.dp2px(getContext(), 75) + DensityUtils.getStatusBarHeight(mContext);
        sheetDialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight);
        // Peek height equals the window height, so together with STATE_EXPANDED the sheet opens
        // without a half-collapsed step.
        mDialogBehavior.setPeekHeight(dialogHeight);
        mDialogBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private void initView(View view) {
        mLyChargeHttpUtils = new MapHttpUtils(mContext);
        ImageView mTvClose = view.findViewById(R.id.screen_close);
        mLlContainer = view.findViewById(R.id.ll_container);
        mLlFilterResult = view.findViewById(R.id.ll_filter_result);
        mRecyclerView = view.findViewById(R.id.screen_recycler);
        mViewNoNet = view.findViewById(R.id.view_no_net);
        mViewNoData = view.findViewById(R.id.view_no_data);
        TextView btnReset = view.findViewById(R.id.screen_reset_btn);
        TextView btnSure = view.findViewById(R.id.screen_sure_btn);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mLlContainer.setBackgroundResource(R.drawable.hhny_cm_ic_top_radius_bottom_bg);
        mViewNoNet.setMarginTop(110);
        mViewNoData.setMarginTop(110);


        // Created empty here and only cleared and refilled later, except on reset, where it is
        // replaced by the manager's returned list.
        mStationBeanList = new ArrayList<>();

        mTvClose.setOnClickListener(this);
        btnReset.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        mViewNoData.setOnClickListener(this);
        mViewNoNet.setOnClickListener(this);
    }

    /**
     * 获取筛选数据
     */
    public void getChargeScreenData() {
        mLyChargeHttpUtils.getScreenData();
        // The callback is registered on the same MapHttpUtils instance, and interruptHttp's
        // clearCallback detaches it again on dismiss.
        mLyChargeHttpUtils.setChargeScreenImpl(this::initChargeScreenData);

    }

    /**
     * Picks one of three views. Null data shows the cached filter, or the no-network view if no
     * cache exists. Empty data shows the cache, or the no-data view. Non-empty data is displayed
     * and written back to the cache.
     */
    private void initChargeScreenData(List<ScreenBeanResponse> data) {
        String screenValue = SharedPreferenceUtils.getString("ke_filter");
        if (data == null) {
            if(TextUtils.isEmpty(screenValue)){
                mLlFilterResult.setVisibility(View.GONE);
                mViewNoData.setVisibility(View.GONE);
                mViewNoNet.setVisibility(View.VISIBLE);
            }else{
                mLlFilterResult.setVisibility(View.VISIBLE);
                mViewNoData.setVisibility(View.GONE);
                mViewNoNet.setVisibility(View.GONE);
                showPreviousFilter(screenValue);
            }
        } else if (data.size() == 0) {
            if(TextUtils.isEmpty(screenValue)){
                mLlFilterResult.setVisibility(View.GONE);
                mViewNoData.setVisibility(View.VISIBLE);
                mViewNoNet.setVisibility(View.GONE);
            }else{
                mLlFilterResult.setVisibility(View.VISIBLE);
                mViewNoData.setVisibility(View.GONE);
                mViewNoNet.setVisibility(View.GONE);
                showPreviousFilter(screenValue);
            }
        } else {
            mLlFilterResult.setVisibility(View.VISIBLE);
            mViewNoData.setVisibility(View.GONE);
            mViewNoNet.setVisibility(View.GONE);
            mStationBeanList.clear();
            // When the manager reports a previous filter, the list returned by equalsSelectedData
            // replaces the raw server list so earlier choices carry over.
            if (ChargeScreenManager.build().getIsFilterData()) {
                //用户之前有筛选数据
                List<ScreenBeanResponse> screenBeanResp =
                        ChargeScreenManager.build().equalsSelectedData(data);
                mStationBeanList.addAll(screenBeanResp);
            } else {
                mStationBeanList.addAll(data);
            }
            initChargeScreenAdapter();
            // The cache is overwritten with the displayed list, so a later failed fetch still
            // shows this state.
            SharedPreferenceUtils.put("ke_filter",
                    JsonUtils.toJsonString(mStationBeanList));
        }
    }

    /**筛选上次设置过的数据*/
    private void showPreviousFilter(String data){
        mStationBeanList.clear();
        List<ScreenBeanResponse> stationBeanResp = JsonUtils.fromJsonString(data,
                new TypeToken<List<ScreenBeanResponse>>() {
                }.getType());
        if(stationBeanResp != null && stationBeanResp.size() > 0){
            mStationBeanList.addAll(stationBeanResp);
        }
        initChargeScreenAdapter();
    }

    @Override
    public void onClick(View v) {
        // The click is acted on only when isFastClick returns true; otherwise it is just tracked
        // and dropped.
        if (!ButtonUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.screen_close) {
            dismiss();

        } else if (id == R.id.screen_reset_btn) {
            //重置
            if (mStationBeanList != null && mStationBeanList.size() > 0) {
                // The list reference is replaced. initChargeScreenAdapter creates a new adapter
                // only when none exists, so an existing adapter is just notified.
                mStationBeanList = ChargeScreenManager.build().reResetData(mStationBeanList);
                initChargeScreenAdapter();
                isReset = true;
            }

        } else if (id == R.id.screen_sure_btn) {
            //确定
            if (mStationBeanList != null && mStationBeanList.size() > 0) {
                SharedPreferenceUtils.put("ke_filter",
                        JsonUtils.toJsonString(mStationBeanList));
                // Cleared before updateScreenData so the real list is stored instead of null, and
                // so the dismiss below does not notify the listener a second time.
                isReset = false;
                updateScreenData();
                if (mSelectListener != null) {
                    mSelectListener.onScreenSelect();
                }
                dismiss();
            }

        } else if (id == R.id.view_no_data || id == R.id.view_no_net) {
            // Both empty-state views act as retry buttons that refetch the data.
            getChargeScreenData();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The adapter is built only on first call with the current mStationBeanList reference; later
     * calls just ask it to rebind its rows.
     */
    private void initChargeScreenAdapter() {
        if (mChargeScreenAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            mRecyclerView.setLayoutManager(linearLayoutManager);

            mChargeScreenAdapter = new ChargeScreenAdapter(
                    R.layout.hhny_cm_item_charge_screen_list_parent_view, mStationBeanList);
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
        // Loading is hidden and the request is interrupted on every dismissal path, whether close,
        // confirm, back or outside tap.
        super.dismiss();
        hideLoadingDialog();
        interruptHttp();
        // Reset without confirm clears the manager's selection on close. If no listener is set,
        // isReset stays true.
        if (isReset) {
            if (mSelectListener != null) {
                updateScreenData();
                mSelectListener.onScreenSelect();
                isReset = false;
            }
        }
    }

    private void updateScreenData() {
        // A confirm stores the current list as the user's selection; a pending reset stores null
        // in both manager fields instead.
        if (!isReset) {
            ChargeScreenManager.build().setUserSelectedData(mStationBeanList);
            ChargeScreenManager.build().setIsFilterData(mStationBeanList);
        } else {
            ChargeScreenManager.build().setUserSelectedData(null);
            ChargeScreenManager.build().setIsFilterData(null);
        }
    }


    /**
     * Binds one row per filter group: its name, an optional share tip, and a nested grid of that
     * group's tags.
     */
    public class ChargeScreenAdapter extends BaseQuickAdapter<ScreenBeanResponse, BaseViewHolder> {

        public ChargeScreenAdapter(@LayoutRes int layoutResId, @Nullable List<ScreenBeanResponse> data) {
            super(layoutResId, data);

        }

        @Override
        protected void convert(BaseViewHolder holder, ScreenBeanResponse receiverData) {
            holder.setText(R.id.screen_parent_tv_name, receiverData.getName());
            // The share tip shows only on the common channel for the group whose type is
            // "operatorType"; setGone false makes it visible.
            if(ChannelUtils.INSTANCE.isCommonChannel() && "operatorType".equals(receiverData.getType())){
                holder.setGone(R.id.group_share_tip ,false);
            }else{
                holder.setGone(R.id.group_share_tip ,true);
            }
            RecyclerView recyclerView = holder.getView(R.id.screen_child_recycler);
            // A new grid manager and child adapter are created on every bind, so recycled rows
            // never keep another group's tags.
            GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext, 3);
            linearLayoutManager.setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(linearLayoutManager);
            ChargeScreenChildAdapter childAdapter = new ChargeScreenChildAdapter(R.layout.hhny_cm_dialog_charge_screen_list_child_view, receiverData.getDataList());
            recyclerView.setAdapter(childAdapter);
            childAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    int id = view.getId();
                    if (id == R.id.screen_child_text) {
                        if (receiverData.getDataList().get(position).isSelected()) {
                            receiverData.getDataList().get(position).setSelected(false);
                        } else {
                            receiverData.getDataList().get(position).setSelected(true);
                        }
                        childAdapter.notifyDataSetChanged();
                    }
                }
            });


        }
    }

    public class ChargeScreenChildAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

        public ChargeScreenChildAdapter(@LayoutRes int layoutResId, @Nullable List data) {
            super(layoutResId, data);
            // Registers the tag text for child clicks so the parent's listener fires on it.
            addChildClickViewIds(R.id.screen_child_text);
        }

        @Override
        protected void convert(BaseViewHolder holder, DataListBean dataListBean) {
            TextView textView = holder.getView(R.id.screen_child_text);
            textView.setText(dataListBean.getDataValue());
            // Three equal columns from the screen width minus 19dp on each side and 32dp of gaps,
            // using integer division. For example, 1080px at density 3 gives (1080 - 114 - 96) / 3
            // = 290px.
            int itemWidth = (PhoneUtils.getScreenWidth(mContext)
                    - DensityUtils.dp2px(mContext, 19 * 2)
                    - DensityUtils.dp2px(mContext, 32)) / 3;
            // The cast requires the tag's parent in the item layout to be a LinearLayout; any
            // other parent throws ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = DensityUtils.dp2px(mContext, 37);
            textView.setLayoutParams(layoutParams);

            // Background and text colour follow the bean's selected flag, so notifyDataSetChanged
            // after a toggle is enough to restyle the tag.
            if (dataListBean.isSelected()) {
                textView.setBackgroundResource(R.drawable.hhny_cm_bg_tag_selected);
                textView.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_c_t_tag_selected));
            } else {
                textView.setBackgroundResource(R.drawable.hhny_cm_bg_tag_normal);
                textView.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_color_text_selected_normal));
            }
        }


    }

}
