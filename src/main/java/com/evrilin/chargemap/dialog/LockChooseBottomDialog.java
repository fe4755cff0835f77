/*
 * Shows a bottom sheet that lists the ground locks of one station in a two-column grid, lets the
 * user pick one lock and then asks to open it. setStationId must be called to load data: it resets
 * paging and fetches page one through LockModel, and load-more gestures fetch further pages into
 * the shared mLockList. A tap on a lock updates choosePosition and enables the open button. The
 * open button runs checkLockAuth and then an open-lock query; on success it hands the request to
 * the registered OpenLockCallback and closes the sheet.
 */
package com.evrilin.chargemap.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.request.BaseListRequest;
import com.evrilin.chargemap.bean.request.LockListRequest;
import com.evrilin.chargemap.bean.request.LockOpenRequest;
import com.evrilin.chargemap.bean.response.LockListResponse;
import com.evrilin.chargemap.callback.LocationResultCallback;
import com.evrilin.chargemap.callback.OpenLockCallback;
import com.evrilin.chargemap.model.LockModel;
import com.evrilin.chargemap.utils.ChannelUtils;
import com.evrilin.chargemap.view.MaxHeightRecyclerView;
import com.evrilin.common.manager.EvriLinApi;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.DensityUtils;
import com.evrilin.common.utils.EmptyListUtils;
import com.evrilin.common.utils.PhoneUtils;
import com.evrilin.common.view.EmptyResultView;
import com.evrilin.common.view.refresh.MyRefreshLottieFooter;
import com.evrilin.module.http.config.EnergyCallback;
import com.evrilin.module.http.config.EnergyError;
import com.evrilin.module.http.config.EnergyFailure;
import com.normelio.basework.base.BaseBottomSheetDialog;
import com.normelio.basework.utils.LoadingManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 地锁列表选择弹框
 */
public class LockChooseBottomDialog extends BaseBottomSheetDialog implements View.OnClickListener {

    //页码
    private int current = 1;
    //pageSize
    private int size = 20;

    private ImageView mIvClose;
    private SmartRefreshLayout mRefreshLayout;
    private MaxHeightRecyclerView mRvLockList;
    private EmptyResultView mViewNoNet;
    private TextView mTvPhone;
    private TextView mTvOpenLock;

    //列表适配器
    private LockListAdapter mLockListAdapter;
    /**
     * Backing data for the grid. It is cleared and refilled in place on page one and appended to
     * on later pages, so adapter positions and choosePosition refer to the same indices.
     */
    private List<LockListResponse.RecordsBean> mLockList = new ArrayList<>();

    //地锁保存选中的position
    private int choosePosition = -1;

    /**
     * Receives the open request after a successful open. dismiss sets it to null, so a reused
     * dialog needs setOpenLockCallback again before each showing.
     */
    private OpenLockCallback mOpenLockCallback;

    private LockModel mLockModel = new LockModel();

    private Context mContext;

    /**
     * Set by setStationId. The id goes into every list and open request, and the coordinates are
     * passed to checkLockAuth.
     */
    private String mStationId;
    private double mStationLat;
    private double mStationLng;

    /**
     * Behaviour of the sheet container, taken in the constructor and configured in onCreate.
     */
    private BottomSheetBehavior mDialogBehavior;

    public LockChooseBottomDialog(Context context) {
        super(context, R.style.common_alert_dialog);
        mContext = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.hhny_cm_dialog_bottom_lock_choose, null);
        setContentView(contentView);
        // The inflated view has the sheet container as its parent only after setContentView, so
        // this lookup must follow that call.
        mDialogBehavior = BottomSheetBehavior.from((View) (contentView.getParent()));
        setCancelable(true);

        initView(contentView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_anim_style);
        // Window height and peek height use the same 600 dp value and the sheet starts expanded,
        // so the collapsed and expanded heights match.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 600));
        mDialogBehavior.setPeekHeight(DensityUtils.dp2px(getContext(), 600));
        mDialogBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private void initView(View contentView) {
        mIvClose = contentView.findViewById(R.id.iv_close);
        mRefreshLayout = contentView.findViewById(R.id.refreshLayout);
        mRvLockList = contentView.findViewById(R.id.rv_lock_list);
        mViewNoNet = contentView.findViewById(R.id.view_lock_list_no_net);
        mTvPhone = contentView.findViewById(R.id.tv_phone);
        mTvOpenLock = contentView.findViewById(R.id.tv_open_lock);

        // Both helpers use the views found above, so they must run after the lookups.
        initRefresh();
        initListener();
    }

    private void initListener() {
        mIvClose.setOnClickListener(this);
        mTvPhone.setOnClickListener(this);
        mTvOpenLock.setOnClickListener(this);

        //列表向上滑动时关闭嵌套滚动，其余情况开启
        mRvLockList.setNestedScrollingEnabled(true);
        // Nested scrolling lets the list hand drags to the bottom sheet. While the content moves
        // up (dy > 0) it is turned off so the sheet keeps its place, and any other scroll turns it
        // back on so a downward drag can reach the sheet again.
        mRvLockList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (dy > 0) {
                    mRvLockList.setNestedScrollingEnabled(false);
                } else {
                    mRvLockList.setNestedScrollingEnabled(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_close) {
            dismiss();
        } else if (vId == R.id.tv_phone) {
            // Dials the service number supplied by the SDK.
            PhoneUtils.callPhone(mContext, EvriLinApi.buildSdk().getServicePhone());
        } else if (vId == R.id.tv_open_lock) {
            goOpenLock();
        }
        // Click tracking runs for every click handled here, including ids that match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void initRefresh() {
        MyRefreshLottieFooter mFooter = new MyRefreshLottieFooter(mContext);
        // The custom footer animation is set only for the common channel; other channels keep the
        // footer's default animation.
        if (ChannelUtils.INSTANCE.isCommonChannel()) {
            mFooter.setAnimationViewJson("hhny_cm_loading.json");
        }
        mRefreshLayout.setRefreshFooter(mFooter);
        //关闭下拉刷新
        mRefreshLayout.setEnableRefresh(false);
        // Pull-down refresh is disabled, so first pages come from setStationId. Load-more advances
        // current before the request, and finishLoadOrRefreshOnError steps it back if that request
        // fails.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                current++;
                getLockList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRefreshLayout.setNoMoreData(false);
                current = 1;
                getLockList();
            }
        });
    }

    /**
     * Stores the station and coordinates that goOpenLock later sends, drops the old items and
     * requests the first page.
     */
    public void setStationId(String stationId, double latitude, double longitude) {
        mStationId = stationId;
        mStationLat = latitude;
        mStationLng = longitude;

        // Clearing the list, page, selection and no-more-data state here keeps a new station from
        // inheriting the previous station's page count or chosen index.
        mLockList.clear();
        current = 1;
        choosePosition = -1;
        mRefreshLayout.setNoMoreData(false);
        getLockList();
    }

    public void setOpenLockCallback(OpenLockCallback openLockCallback) {
        mOpenLockCallback = openLockCallback;
    }

    /**
     * 获取列表数据
     */
    private void getLockList() {
        // Sends one page request for mStationId with the current page number and page size. The
        // callbacks read current when they run, so the branch they take depends on the page value
        // at response time.
        LockListRequest lockListRequest = new LockListRequest();
        lockListRequest.setStationId(mStationId);

        BaseListRequest<LockListRequest> request = new BaseListRequest<>();
        request.setSize(size);
        request.setCurrent(current);
        request.setCondition(lockListRequest);
        mLockModel.getLockList(mContext, request, new EnergyCallback<LockListResponse>() {
            @Override
            public void onSuccessful(LockListResponse lockListResponse) {
                // Page one replaces the whole list. A null response leaves it empty, so
                // initAdapter shows the empty view; hasNext false blocks further load-more.
                if (current == 1) {
                    mRefreshLayout.finishRefresh();
                    mLockList.clear();
                    if (lockListResponse != null) {
                        mViewNoNet.setVisibility(View.INVISIBLE);
                        mRvLockList.setVisibility(View.VISIBLE);
                        if (lockListResponse.getRecords() != null && lockListResponse.getRecords().size() > 0) {
                            mLockList.addAll(lockListResponse.getRecords());

                        }
                        if (!lockListResponse.isHasNext()) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                    initAdapter();
                } else {
                    // Later pages append. A null or empty page is treated as the end: for example,
                    // a third page with no records only marks no more data and keeps the first two
                    // pages shown.
                    if (lockListResponse != null && lockListResponse.getRecords() != null && lockListResponse.getRecords().size() != 0) {
                        mLockList.addAll(lockListResponse.getRecords());
                        initAdapter();
                        if (lockListResponse.isHasNext()) {
                            mRefreshLayout.finishLoadMore();
                        } else {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }

                    } else {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                // A failed first page empties the grid so the adapter's empty view shows;
                // mViewNoNet is not touched on this path.
                if (current == 1) {
                    mLockList.clear();
                    initAdapter();
                }
                finishLoadOrRefreshOnError();

                ToastManager.buildManager().showErrorToast(failure.getMessage());

            }

            @Override
            public void onError(EnergyError error) {
                finishLoadOrRefreshOnError();

                // Unlike onFailure, a failed first page here hides the list and shows mViewNoNet
                // in its place.
                if (current == 1) {
                    mViewNoNet.setVisibility(View.VISIBLE);
                    mRvLockList.setVisibility(View.GONE);
                    mLockList.clear();
                    initAdapter();
                }

                ToastManager.buildManager().showErrorToast(error.getMessage());
            }

            @Override
            public void onDone() {

            }
        });
    }

    /**
     * 请求失败后处理刷新加载状态
     */
    private void finishLoadOrRefreshOnError() {
        // Undoes the increment made by onLoadMore. If page 3 fails, current returns to 2, so the
        // next load-more asks for page 3 again. A failure on page one only ends the refresh state.
        if (current > 1) {
            current--;
            mRefreshLayout.finishLoadMore();
        } else {
            mRefreshLayout.finishRefresh();
        }
    }

    /**
     * Creates the two-column grid and its adapter on first use. Later calls only call
     * notifyDataSetChanged, relying on mLockList having been changed in place; the empty view
     * appears whenever the list holds no items.
     */
    private void initAdapter() {
        if (mLockListAdapter == null) {
            GridLayoutManager mGridLayoutManager = new GridLayoutManager(mContext, 2);
            mRvLockList.setLayoutManager(mGridLayoutManager);

            mLockListAdapter = new LockListAdapter(R.layout.hhny_cm_item_lock_choose, mLockList);
            mRvLockList.setAdapter(mLockListAdapter);
            mLockListAdapter.setEmptyView(EmptyListUtils.getAdapterEmptyView(mContext, "暂无地锁信息数据", R.drawable.hhny_cm_ic_no_data));
            mLockListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The guards ignore a position outside the list, a stored choice beyond the
                    // current list, a tap on the lock already chosen, and locks whose status is 0,
                    // which the adapter draws grey.
                    if (view.getId() == R.id.tv_lock_choose) {
                        if (mLockList.size() <= position) {
                            return;
                        }
                        if (mLockList.size() <= choosePosition) {
                            return;
                        }
                        if (position == choosePosition) {
                            return;
                        }

                        LockListResponse.RecordsBean recordsBean = mLockList.get(position);
                        if (recordsBean.getLockStatus() == 0) {
                            return;
                        }
                        // The new item is marked before the old one is cleared. For example,
                        // choosing 4 after 1 sets item 4, unsets item 1 and stores 4, then enables
                        // the open button with the active style.
                        recordsBean.setChoose(true);
                        if (choosePosition != -1) {
                            mLockList.get(choosePosition).setChoose(false);
                        }

                        choosePosition = position;
                        mTvOpenLock.setBackgroundResource(R.drawable.hhny_cm_selector_main_btn);
                        mTvOpenLock.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_color_btn_main));
                        mTvOpenLock.setEnabled(true);

                        // Since the adapter already exists, this only redraws all items to show
                        // the moved selection.
                        initAdapter();
                    }
                }
            });
        } else {
            mLockListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 开锁
     */
    private void goOpenLock() {
        // Nothing happens until a lock is chosen and its index still fits inside the list.
        if (choosePosition == -1) {
            return;
        }
        if (mLockList.size() <= choosePosition) {
            return;
        }

        // checkLockAuth gets the station and its coordinates and reports the user's position. That
        // position and the chosen lock's outlockId make up the open request.
        mLockModel.checkLockAuth(mContext, "开锁中", mStationId, mStationLat, mStationLng, new LocationResultCallback() {
            @Override
            public void onUserLocation(double latitude, double longitude) {
                // choosePosition is read when the location arrives, not when the button was
                // pressed.
                LockListResponse.RecordsBean recordsBean = mLockList.get(choosePosition);

                LockOpenRequest lockOpenRequest = new LockOpenRequest();
                lockOpenRequest.setOutLockId(recordsBean.getOutlockId());
                lockOpenRequest.setStationId(mStationId);
                lockOpenRequest.setUserLat(latitude);
                lockOpenRequest.setUserLng(longitude);

                // Only success is handled. The request goes to the registered callback before the
                // sheet closes, and dismiss then drops that callback.
                mLockModel.queryOpenLockStatus(mContext, lockOpenRequest, new OpenLockCallback() {
                    @Override
                    public void success(LockOpenRequest sendRequestBean) {
                        if (mOpenLockCallback != null) {
                            mOpenLockCallback.success(sendRequestBean);
                        }
                        dismiss();
                    }

                    @Override
                    public void fail() {
                    }
                });
            }

            @Override
            public void onFinishActivity() {

            }
        });
    }

    @Override
    public void dismiss() {
        // Besides closing the sheet, stops the shared loading indicator, ends LockModel's running
        // query and releases the callback.
        super.dismiss();
        LoadingManager.INSTANCE.stopLoading();
        if (mLockModel != null) {
            mLockModel.destroyQuery();
        }
        mOpenLockCallback = null;
    }

    /**
     * Adapter for the lock grid. tv_lock_choose is registered as a child click view so that taps
     * reach onItemChildClick in initAdapter.
     */
    public static class LockListAdapter extends BaseQuickAdapter<LockListResponse.RecordsBean, BaseViewHolder> {
        public LockListAdapter(int layoutResId, List<LockListResponse.RecordsBean> data) {
            super(layoutResId, data);
            addChildClickViewIds(R.id.tv_lock_choose);
        }

        @Override
        protected void convert(BaseViewHolder helper, LockListResponse.RecordsBean item) {
            TextView tvLockChoose = helper.getView(R.id.tv_lock_choose);
            //计算地锁按钮长宽
            int width = (PhoneUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 38) - DensityUtils.dp2px(getContext(), 12)) / 2;
            // The cast requires the button's parent in the item layout to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvLockChoose.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = DensityUtils.dp2px(getContext(), 37);
            tvLockChoose.setLayoutParams(layoutParams);

            tvLockChoose.setText(item.getIdentCode());
            // A chosen lock always uses the selected style, whatever its status; only unchosen
            // locks are coloured by status.
            if (item.isChoose()) {
                tvLockChoose.setBackgroundResource(R.drawable.hhny_cm_bg_tag_selected);
                tvLockChoose.setTextColor(getContext().getResources().getColor(R.color.hhny_cm_c_t_tag_selected));
            } else {
                tvLockChoose.setBackgroundResource(R.drawable.hhny_cm_bg_tag_normal);
                //灰色地锁和正常地锁颜色不一样
                if (item.getLockStatus() == 0) {
                    tvLockChoose.setTextColor(getContext().getResources().getColor(R.color.common_text_color_8c));
                } else {
                    tvLockChoose.setTextColor(getContext().getResources().getColor(R.color.hhny_cm_color_text_selected_normal));
                }
            }
        }
    }
}
