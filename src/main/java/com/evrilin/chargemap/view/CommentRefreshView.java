/*
 * Loads and shows a charging station's comments: a set of labels with comment counts, a radar
 * chart with a total score, and a paged comment list filtered by the selected label. Control runs
 * getData → loadCommentLabel → initLabelData, which picks the selected label, then
 * resetLoadCommentList rebuilds both label adapters and fires the list and radar requests, whose
 * callbacks toggle the chart, the scroll area and the two empty-result views. Both label adapters
 * share one label list, and the list adapter owns the comment list; tagId and the page counter
 * `current` are mutated in place when a label is tapped, and page 1 is then reloaded. In station
 * mode (setStationComment) the page size drops to 3, paging is off, and grid taps and empty/more
 * states go to CommentChargeStationListener instead. A bus event of type 35 and a successful
 * delete both rerun the label load.
 */
package com.evrilin.chargemap.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evrilin.chargemap.R;
import com.evrilin.chargemap.activity.CommentActivity;
import com.evrilin.chargemap.activity.HomeMapActivity;
import com.evrilin.chargemap.bean.request.BaseListRequest;
import com.evrilin.chargemap.bean.request.CommentListRequest;
import com.evrilin.chargemap.bean.response.CommentLabelResponse;
import com.evrilin.chargemap.bean.response.CommentListResponse;
import com.evrilin.chargemap.bean.response.CommentRadarResponse;
import com.evrilin.chargemap.http.CommentHttpUtils;
import com.evrilin.chargemap.utils.ChannelUtils;
import com.evrilin.chargemap.utils.CommentUtils;
import com.evrilin.chargemap.utils.TrackerUtils;
import com.evrilin.chargemap.view.charting.charts.RadarChart;
import com.evrilin.common.eventbus.PostTypeEvent;
import com.evrilin.common.kotlin.HHAnyExtKt;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.ButtonUtils;
import com.evrilin.common.utils.DensityUtils;
import com.evrilin.common.utils.EmptyListUtils;
import com.evrilin.common.utils.HHLog;
import com.evrilin.common.utils.PhoneUtils;
import com.evrilin.common.view.EmptyResultView;
import com.evrilin.common.view.refresh.MyRefreshLottieFooter;
import com.evrilin.library.widget.dialog.AlertDialog;
import com.normelio.basework.utils.LoadingManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentRefreshView extends LinearLayout implements View.OnClickListener {

    /**
     * Passed to every CommentDetailView in CommentListAdapter.convert, so a new value only shows
     * on rows bound after it is set.
     */
    private int mCommentDetailMargin;
    private Context mContext;
    private CommentHttpUtils mCommentHttpUtils;
    /**
     * Index of the selected label in mCommentLabelResponseList; the horizontal strip scrolls to it
     * after each adapter refresh.
     */
    private int currentLabelPosition = 0;
    /**
     * Flipped at the start of each strip animation, not its end, so the scroll listener starts
     * only one show or hide per threshold crossing.
     */
    private boolean isShowLabelHorizontal = false;
    private boolean isStationComment = false;
    /**
     * Backing list of both label adapters; it is cleared and refilled in place, never reassigned,
     * so both adapters keep seeing the current labels.
     */
    private List<CommentLabelResponse> mCommentLabelResponseList = new ArrayList<>();
    private CommentLabelAdapter mLabelHorizontalAdapter, mLabelGridAdapter;

    /**
     * Id of the selected label, sent as the remark tag filter; may be preset through setTags
     * before getData and is overwritten whenever a label is chosen.
     */
    private String tagId;

    /**
     * One-based page index; the value 1 makes the list callbacks replace rather than append, and a
     * failed load-more decrements it back.
     */
    private int current = 1;
    /**
     * Ten rows per page normally, three in station mode.
     */
    private int size = 10;
    private List<CommentListResponse.RecordsBean> mCommentList = new ArrayList<>();
    private CommentListAdapter mCommentListAdapter;
    private AlertDialog mConfirmTipDialog;
    private String mStationName, mStationId;
    /**
     * Number of label grid rows minus one, e.g. 7 labels give ceil(7/3) - 1 = 2; used to work out
     * the scroll threshold for the horizontal strip.
     */
    private int mTagsMarginCount;
    private CommentChargeStationListener mCommentChargeStationListener;
    private RadarChart mViewRadarChart;
    private TextView mTvTotalScore;
    /**
     * Holds the last radar response that had a non-empty score list.
     */
    private CommentRadarResponse mRadarResponse;
    private RecyclerView mRvLabelHorizontal;
    private RecyclerView mRvLabelGrid;
    private RecyclerView mRvCommentDetail;
    private EmptyResultView mEmptyResultNoData;
    private EmptyResultView mEmptyResultNoNet;
    private SmartRefreshLayout mRefreshLayout;
    private NestedScrollView mNestedScrollView;

    public void setCommentDetailMargin(int commentDetailMargin) {
        mCommentDetailMargin = commentDetailMargin;
    }

    /**
     * Read on each row bind, like the detail margin, and handed to every CommentDetailView.
     */
    public void setStationName(String commentStationName) {
        mStationName = commentStationName;
    }

    /**
     * The listener is only called in station mode: showMoreView, noMoreDataView and currentTags
     * are all reached through isStationComment branches.
     */
    public void setCommentChargeStationListener(CommentChargeStationListener commentChargeStationListener) {
        mCommentChargeStationListener = commentChargeStationListener;
    }

    /**
     * Both constructors inflate and wire everything at once, so setStationComment and the setters
     * can be called right after construction.
     */
    public CommentRefreshView(Context context) {
        super(context);

        mContext = context;

        initView();
    }

    public CommentRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        initView();
    }


    /**
     * Inflates the layout straight into this LinearLayout, looks up the chart, scroll area, label
     * lists and empty views, and adjusts spacing for the hosting screen.
     */
    private void initView() {
        // Registered on construction and again on attach, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // One HTTP helper serves all four request kinds; each load method installs its own
        // callback on it.
        mCommentHttpUtils = new CommentHttpUtils(mContext);
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.hhny_cm_view_comment, this);

        RelativeLayout rlList = rootView.findViewById(R.id.rl_comment);

        // 图表
        mViewRadarChart = rootView.findViewById(R.id.view_radar_chart);
        mTvTotalScore = rootView.findViewById(R.id.tv_total_score);

        mNestedScrollView = rootView.findViewById(R.id.rv_comment_scroll);
        mRvLabelHorizontal = rootView.findViewById(R.id.rv_comment_label_horizontal);

        // Needs only the inflated root, so the refresh layout is ready before any load method
        // touches it.
        initLoadMore(rootView);

        mRvLabelGrid = rootView.findViewById(R.id.rv_comment_label_grid);
        mRvCommentDetail = rootView.findViewById(R.id.rv_comment_detail);

        mEmptyResultNoData = rootView.findViewById(R.id.view_comment_empty_result_no_data);
        mEmptyResultNoNet = rootView.findViewById(R.id.view_comment_empty_result_no_net);
        // The no-network view doubles as a retry button: it reruns the label load for the stored
        // station id, which cascades to the list and the radar.
        mEmptyResultNoNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoadDialog();
                getData(mStationId);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Inside CommentActivity the list area fills the screen and both empty views are centred
        // with 60dp bottom padding; elsewhere the list wraps its content and keeps the empty
        // views' own margins.
        if (mContext instanceof CommentActivity) { // 评论入口
            mRvLabelGrid.setPadding(DensityUtils.dp2px(mContext, 15), DensityUtils.dp2px(mContext, 19), DensityUtils.dp2px(mContext, 15), 0);
            rlList.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            mEmptyResultNoData.setMarginTop(0);
            mEmptyResultNoNet.setMarginTop(0);
            mEmptyResultNoData.setPadding(0, 0, 0, DensityUtils.dp2px(mContext, 60));
            mEmptyResultNoNet.setPadding(0, 0, 0, DensityUtils.dp2px(mContext, 60));
            ((RelativeLayout.LayoutParams) mEmptyResultNoData.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            ((RelativeLayout.LayoutParams) mEmptyResultNoNet.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        } else { // 其他入口
            mRvLabelGrid.setPadding(DensityUtils.dp2px(mContext, 8), DensityUtils.dp2px(mContext, 19), DensityUtils.dp2px(mContext, 8), 0);
            rlList.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

    }

    /**
     * Sets up the paging footer; pull-down refresh is turned off, so onLoadMore is the path the
     * user triggers by scrolling to the end.
     */
    private void initLoadMore(View rootView) {
        mRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        MyRefreshLottieFooter refreshFooter = new MyRefreshLottieFooter(mContext);
        if (ChannelUtils.INSTANCE.isCommonChannel()) {
            refreshFooter.setAnimationViewJson("hhny_cm_loading.json");
        }
        // Blank tip text keeps the footer empty at the end of data; the last comment row shows the
        // no-more marker instead.
        refreshFooter.setNoMoreDataTips("  ");
        mRefreshLayout.setRefreshFooter(refreshFooter);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; onFailed rolls it back so the next
                // load-more asks for the same page again.
                current++;
                loadCommentList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the footer's end-of-data flag before restarting at page 1.
                mRefreshLayout.setNoMoreData(false);
                current = 1;
                loadCommentList();
            }
        });
    }

    /**
     * Must be called after construction and before getData, so the first request already uses size
     * 3; with refresh and load-more both off, only that first page is ever shown.
     */
    public void setStationComment() {
        isStationComment = true;
        size = 3;
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
    }

    /**
     * Preselects a label by id; initLabelData falls back to the first label when the id is absent
     * from the filtered list.
     */
    public void setTags(String tagId) {
        this.tagId = tagId;
    }

    /**
     * Entry point: stores the station id that every later request uses, then starts the label →
     * list/radar chain.
     */
    public void getData(String stationId) {
        mStationId = stationId;
        loadCommentLabel();
    }

    /**
     * Shows the no-data view and hides the chart, score, scroll area and strip; the view height is
     * derived from the screen, e.g. a 2000px screen at 3px per dp with a 72px status bar gives
     * 2000 - 225 + 72 - 642 = 1205px.
     */
    private void setNoMoreData() {

        setShowNoMoreView();

        mViewRadarChart.setVisibility(View.GONE);
        mTvTotalScore.setVisibility(View.GONE);
        mNestedScrollView.setVisibility(View.GONE);
        mRvLabelHorizontal.setVisibility(View.GONE);
        mEmptyResultNoNet.setVisibility(View.GONE);
        mEmptyResultNoData.setVisibility(View.VISIBLE);

        int screenHeight = DensityUtils.getScreenWH(mContext)[1];
        int mapHeight = screenHeight - DensityUtils.dp2px(mContext, 75) + DensityUtils.getStatusBarHeight(mContext);
        mEmptyResultNoData.getLayoutParams().height =  mapHeight - DensityUtils.dp2px(mContext, 214);
    }


    /**
     * Used for label failures and for every list failure, including a failed load-more, and swaps
     * all content for the retry view.
     */
    private void setNoNet() {
        setShowNoMoreView();
        mViewRadarChart.setVisibility(View.GONE);
        mTvTotalScore.setVisibility(View.GONE);
        mNestedScrollView.setVisibility(View.GONE);
        mRvLabelHorizontal.setVisibility(View.GONE);
        mEmptyResultNoNet.setVisibility(View.VISIBLE);
        mEmptyResultNoData.setVisibility(View.GONE);
    }

    /**
     * Reveals the scroll area that holds the chart, label grid and list, and clears both empty
     * views; the horizontal strip stays hidden until the scroll listener animates it in.
     */
    private void showLabelView() {
        mNestedScrollView.setVisibility(View.VISIBLE);
        mRvLabelHorizontal.setVisibility(View.GONE);
        mEmptyResultNoNet.setVisibility(View.GONE);
        mEmptyResultNoData.setVisibility(View.GONE);
    }

    /**
     * Tells the station screen that comments exist, only in station mode.
     */
    private void setShowMoreView() {
        if (isStationComment && mCommentChargeStationListener != null) {
            mCommentChargeStationListener.showMoreView();
        }
    }

    /**
     * Tells the station screen there is nothing to show; called from both the no-data and the
     * no-network states.
     */
    private void setShowNoMoreView() {
        if (isStationComment && mCommentChargeStationListener != null) {
            mCommentChargeStationListener.noMoreDataView();
        }
    }


    /**
     * The request is sent first and the callback is installed on the shared helper right after;
     * the callback set here replaces the one from any earlier call.
     */
    public void loadCommentRadar() {

        // 雷达图
        mCommentHttpUtils.getRadarData(mStationId);
        mCommentHttpUtils.setCommentRadarImpl(new CommentHttpUtils.CommentRadarImpl() {
            @Override
            public void onSuccess(CommentRadarResponse response) {
                // The chart and score appear only when the score list has at least one entry; both
                // outcomes and the failure path end in showLabelView, so the scroll area becomes
                // visible even without a chart.
                if (response != null && response.getRemarkTagScoreBoList() != null && response.getRemarkTagScoreBoList().size() > 0) {
                    mRadarResponse = response;
                    CommentUtils.initRadarChart(mViewRadarChart, mRadarResponse);
                    mTvTotalScore.setText(mRadarResponse.getTotalScore());
                    mViewRadarChart.setVisibility(View.VISIBLE);
                    mTvTotalScore.setVisibility(View.VISIBLE);
                } else {
                    mViewRadarChart.setVisibility(View.GONE);
                    mTvTotalScore.setVisibility(View.GONE);
                }

                showLabelView();
            }

            @Override
            public void onFailed(String errorMsg) {
                mViewRadarChart.setVisibility(View.GONE);
                mTvTotalScore.setVisibility(View.GONE);

                showLabelView();
            }
        });
    }


    /**
     * The global loading dialog is skipped in station mode; on success with labels it stays up
     * until the list callback hides it.
     */
    public void loadCommentLabel() {
        if (!isStationComment) {
            showLoadDialog();
        }
        mCommentHttpUtils.getCommentLabel(mStationId);
        mCommentHttpUtils.setCommentLabelImpl(new CommentHttpUtils.CommentLabelImpl() {
            @Override
            public void onSuccess(List<CommentLabelResponse> response) {
                if (response == null || response.size() == 0) { //没有标签
                    hideLoadDialog();
                    setNoMoreData();
                } else {
                    List<CommentLabelResponse> labelResponseList = new ArrayList<>();
                    for (CommentLabelResponse commentLabelResponse : response) {
                        // Labels with a zero count are dropped, e.g. counts [5, 0, 2] keep two
                        // labels; if all are dropped the result is treated like an empty response.
                        if (commentLabelResponse.getRemarkTagCount() != 0) { //过滤评论个数为0的标签
                            labelResponseList.add(commentLabelResponse);
                        }
                    }
                    if (labelResponseList.size() > 0) {
                        // Refilled in place so both existing label adapters pick up the new labels
                        // when notified.
                        mCommentLabelResponseList.clear();
                        mCommentLabelResponseList.addAll(labelResponseList);
                        initLabelData();
                    } else {
                        hideLoadDialog();
                        setNoMoreData();
                    }
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                hideLoadDialog();
                setNoNet();
            }
        });
    }

    /**
     * Picks exactly one selected label, preferring tagId, then restarts the list and radar for it;
     * does nothing on an empty list.
     */
    private void initLabelData() {
        if (mCommentLabelResponseList.size() > 0) {
            mTagsMarginCount = (int) Math.ceil(mCommentLabelResponseList.size() / 3F) - 1;
            HHLog.e("dev", "mTagsMarginCount===" + mTagsMarginCount);

            if (!TextUtils.isEmpty(tagId)) {
                currentLabelPosition = -1;
                // Stops at the first matching id, so with duplicate ids only the first is
                // selected.
                for (int i = 0; i < mCommentLabelResponseList.size(); i++) { // 选中特定标签，如果没有则默认选中第一个标签
                    if (TextUtils.equals(mCommentLabelResponseList.get(i).getTagId(), tagId)) {
                        mCommentLabelResponseList.get(i).setSelect(true);
                        currentLabelPosition = i;
                        break;
                    }
                }
                // The preset id matched no label, so the first label and its id replace it.
                if (currentLabelPosition == -1) {
                    // 默认选中第一个标签
                    mCommentLabelResponseList.get(0).setSelect(true);
                    tagId = mCommentLabelResponseList.get(0).getTagId();
                    currentLabelPosition = 0;
                }
            } else {
                // 默认选中第一个标签
                mCommentLabelResponseList.get(0).setSelect(true);
                tagId = mCommentLabelResponseList.get(0).getTagId();
                currentLabelPosition = 0;
            }

            resetLoadCommentList();
        }

    }

    /**
     * Clears and notifies the comment list first so the old label's comments vanish before the new
     * page arrives, then refreshes both label lists and fires the list and radar requests.
     */
    private void resetLoadCommentList() {
        current = 1;
        mCommentList.clear();
        if (mCommentListAdapter != null) {
            mCommentListAdapter.notifyDataSetChanged();
        }
        initLabelHorizontalAdapter();
        initLabelGridAdapter();
        loadCommentList();
        loadCommentRadar();
    }

    /**
     * Builds a paged request (station, tag, size, current) and resets the footer's end-of-data
     * state, so load-more is possible again until the callback finds no next page.
     */
    private void loadCommentList() {
        CommentListRequest request = new CommentListRequest();
        request.setStationId(mStationId);
        request.setRemarkTagId(tagId);
        BaseListRequest<CommentListRequest> baseListRequest = new BaseListRequest<>();
        baseListRequest.setSize(size);
        baseListRequest.setCurrent(current);
        baseListRequest.setCondition(request);

        mRefreshLayout.resetNoMoreData();

        mCommentHttpUtils.getCommentList(baseListRequest);
        mCommentHttpUtils.setCommentListImpl(new CommentHttpUtils.CommentListImpl() {
            @Override
            public void onSuccess(CommentListResponse response) {
                hideLoadDialog();
                // Page 1 replaces the whole list; later pages append.
                if (current == 1) {  //刷新
                    mRefreshLayout.finishRefresh();
                    mCommentList.clear();
                    if (response != null) {
                        if (response.getRecords() != null && response.getRecords().size() > 0) { // 评论列表不为空
                            mCommentList.addAll(response.getRecords());
                            // Only a first page with records reports showMoreView to the station
                            // screen.
                            setShowMoreView();
                        } else {
                            setNoMoreData();
                        }
                        // The list adapter is created lazily on the first successful page, so
                        // load-more callbacks assume it already exists.
                        initCommentListAdapter();

                        // The no-more marker follows hasNext; notifyItemChanged on the last index
                        // rebinds the final row so the marker appears or disappears.
                        if (!response.isHasNext()) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                            mCommentListAdapter.setShowNoMoreData(true);
                            mCommentListAdapter.notifyItemChanged(mCommentListAdapter.getData().size() - 1);
                        } else {
                            mCommentListAdapter.setShowNoMoreData(false);
                            mCommentListAdapter.notifyItemChanged(mCommentListAdapter.getData().size() - 1);
                        }
                    } else {
                        setNoMoreData();
                        initCommentListAdapter();
                    }
                } else { //加载更多
                    // A load-more page with no records is treated as the end of data, same as
                    // hasNext being false.
                    if (response != null && response.getRecords() != null && response.getRecords().size() != 0) {
                        mCommentList.addAll(response.getRecords());

                        if (response.isHasNext()) {
                            mRefreshLayout.finishLoadMore();
                            mCommentListAdapter.setShowNoMoreData(false);
                        } else {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                            mCommentListAdapter.setShowNoMoreData(true);
                        }
                        initCommentListAdapter();
                    } else {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                        mCommentListAdapter.setShowNoMoreData(true);
                        initCommentListAdapter();
                    }

                }
            }

            @Override
            public void onFailed(String errorMsg) {
                hideLoadDialog();
                if (current == 1) {  //刷新
                    mRefreshLayout.finishRefresh();
                } else { //加载更多
                    // Rolls back the page advanced in onLoadMore; only load-more failures show the
                    // error toast.
                    current--;
                    mRefreshLayout.finishLoadMore();
                    ToastManager.buildManager().showToast(errorMsg);
                }
                setNoNet();
            }
        });
    }

    /**
     * Only reports the click to the analytics tracker.
     */
    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Builds the horizontal strip once and afterwards just notifies it; skipped entirely in
     * station mode, where the strip is never created.
     */
    private void initLabelHorizontalAdapter() {
        if (!isStationComment) {
            if (mLabelHorizontalAdapter == null) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mRvLabelHorizontal.setLayoutManager(linearLayoutManager);

                mLabelHorizontalAdapter = new CommentLabelAdapter(R.layout.hhny_cm_item_comment_label_view, mCommentLabelResponseList);
                mRvLabelHorizontal.setAdapter(mLabelHorizontalAdapter);
                mLabelHorizontalAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // Proceeds only when ButtonUtils.isFastClick() returns true.
                        if (ButtonUtils.isFastClick()) {
                            if (view.getId() == R.id.item_tv_comment_label) {
                                // Tapping the label that is already selected does nothing.
                                if (!mCommentLabelResponseList.get(position).isSelect()) {
                                    //1. 更新原位标签，选中标签
                                    for (int index = 0; index < mCommentLabelResponseList.size(); index++) {
                                        if (index == position) {
                                            mCommentLabelResponseList.get(index).setSelect(true);
                                        } else {
                                            mCommentLabelResponseList.get(index).setSelect(false);
                                        }
                                    }
                                    currentLabelPosition = position;
                                    tagId = mCommentLabelResponseList.get(position).getTagId();
                                    //2. 重新加载评论列表
                                    current = 1;
                                    showLoadDialog();
                                    loadCommentList();

                                    // Both adapters exist by now, so these calls only notify them
                                    // and scroll the strip to the new position.
                                    initLabelGridAdapter();
                                    initLabelHorizontalAdapter();
                                }
                            }
                        }
                    }
                });
            } else {
                mLabelHorizontalAdapter.notifyDataSetChanged();
            }

            mRvLabelHorizontal.scrollToPosition(currentLabelPosition);
        }

    }

    /**
     * The grid shows three labels per row and exists in both modes; after the first call this only
     * notifies it.
     */
    private void initLabelGridAdapter() {
        if (mLabelGridAdapter == null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            gridLayoutManager.setAutoMeasureEnabled(true);
            mRvLabelGrid.setLayoutManager(gridLayoutManager);

            mLabelGridAdapter = new CommentLabelAdapter(R.layout.hhny_cm_item_comment_label_view, mCommentLabelResponseList);
            mRvLabelGrid.setAdapter(mLabelGridAdapter);
            mLabelGridAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (ButtonUtils.isFastClick()) {
                        if (view.getId() == R.id.item_tv_comment_label) {
                            CommentLabelResponse response = mCommentLabelResponseList.get(position);
                            // tagId changes before the mode check, so in station mode the view's
                            // own filter is updated even though no reload happens here.
                            tagId = response.getTagId();
                            // The tracking event is sent only when the host is HomeMapActivity.
                            normalClick("010150");
                            if (!isStationComment) {
                                //1. 更新原位标签，选中标签
                                for (int index = 0; index < mCommentLabelResponseList.size(); index++) {
                                    if (index == position) {
                                        mCommentLabelResponseList.get(index).setSelect(true);
                                    } else {
                                        mCommentLabelResponseList.get(index).setSelect(false);
                                    }
                                }
                                currentLabelPosition = position;
                                //2. 重新加载评论列表
                                current = 1;
                                showLoadDialog();
                                loadCommentList();

                                initLabelGridAdapter();
                                initLabelHorizontalAdapter();
                            } else {
                                // In station mode the tap is handed to the station screen with the
                                // tapped id; selection flags stay unchanged.
                                setCurrentTagId(tagId);
                            }
                        }
                    }
                }
            });
        } else {
            mLabelGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Creates the list adapter and its empty view once; later calls only notify. The
     * strip-toggling scroll listener is attached only outside station mode.
     */
    private void initCommentListAdapter() {
        if (mCommentListAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRvCommentDetail.setLayoutManager(linearLayoutManager);

            mCommentListAdapter = new CommentListAdapter(R.layout.hhny_cm_item_comment_detail_view, mCommentList);
            mRvCommentDetail.setAdapter(mCommentListAdapter);
            mCommentListAdapter.setEmptyView(EmptyListUtils.getAdapterEmptyView(mContext, mContext.getString(R.string.comment_empty), R.drawable.hhny_cm_ic_no_data));

            if (!isStationComment) {
                mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // Threshold is chart height + 32dp per row gap + 6dp per gap less one,
                        // e.g. chart 600px, two gaps, 3px per dp: 600 + 192 + 18 = 810px; with
                        // zero gaps it becomes chart height minus 6dp.
                        int alphaRvHeight = mViewRadarChart.getHeight() + DensityUtils.dp2px(mContext, 32) * mTagsMarginCount + DensityUtils.dp2px(mContext, 6) * (mTagsMarginCount - 1);
                        if (scrollY > alphaRvHeight) {
                            // The flag check means a show or hide starts only when the scroll
                            // position crosses the threshold, not on every scroll event.
                            if (!isShowLabelHorizontal) {
                                doShowRvAnim();
                            }

                        } else {
                            if (isShowLabelHorizontal) {
                                doHideRvAnim();
                            }
                        }
                    }
                });
            }
        } else {
            mCommentListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Forwards the tapped label id to the station screen when a listener is set.
     */
    private void setCurrentTagId(String tagId) {
        if (mCommentChargeStationListener != null) {
            mCommentChargeStationListener.currentTags(tagId);
        }
    }


    /**
     * Inner, not static, because binding reads the view's margin, station name and mode and calls
     * showDeleteDialog.
     */
    public class CommentListAdapter extends BaseQuickAdapter<CommentListResponse.RecordsBean, BaseViewHolder> {
        private boolean mShowNoMoreData;

        public CommentListAdapter(int layoutResId, List<CommentListResponse.RecordsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommentListResponse.RecordsBean item) {
            CommentDetailView commentDetailView = helper.getView(R.id.view_comment_detail);
            commentDetailView.setCommentDetailMargin(mCommentDetailMargin);
            commentDetailView.setStationName(mStationName);
            // The position captured at bind time is what the delete callback carries.
            int position = helper.getBindingAdapterPosition();
            commentDetailView.setData(item);
            // Only the row bound as the last item hides its divider.
            if (position == getData().size() - 1) { // 最后一条
                commentDetailView.hideBottomLine();
            }

            commentDetailView.setCommentDetailClickListener(new CommentDetailView.CommentDetailClickListener() {
                @Override
                public void goDelete() {
                    showDeleteDialog(item.getRemarkId(), position);
                }
            });

            // The marker goes on the last row only; in station mode it is always passed false, so
            // it never shows there.
            if (mShowNoMoreData && position == getData().size() - 1) {
                commentDetailView.showNoMoreData(!isStationComment);
            } else {
                commentDetailView.showNoMoreData(false);
            }

        }

        /**
         * Only stores the flag; callers notify the adapter afterwards so rows rebind.
         */
        public void setShowNoMoreData(boolean showNoMoreData) {
            mShowNoMoreData = showNoMoreData;
        }
    }


    /**
     * The flag flips at once but the strip becomes VISIBLE only when the enter animation ends.
     */
    private void doShowRvAnim() {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.common_top_enter);
        mRvLabelHorizontal.startAnimation(animation);
        isShowLabelHorizontal = true;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mRvLabelHorizontal.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Mirrors doShowRvAnim: the flag clears at once and the strip is set GONE when the exit
     * animation ends.
     */
    private void doHideRvAnim() {
        Animation animationRightOut = AnimationUtils.loadAnimation(mContext, R.anim.common_top_exit);
        mRvLabelHorizontal.startAnimation(animationRightOut);
        isShowLabelHorizontal = false;
        animationRightOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mRvLabelHorizontal.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Dismisses any dialog still showing, then asks for confirmation; the positive button closes
     * it and starts the delete.
     */
    public void showDeleteDialog(String remarkId, int position) {
        destroyDeleteDialog();
        mConfirmTipDialog = new AlertDialog.Builder(mContext)
                .setTitle("是否删除该条评价")
                .setNegative("取消", (di, view) -> mConfirmTipDialog.dismiss())
                .setPositive("删除", (dialog, view) -> {
                    mConfirmTipDialog.dismiss();
                    doDelete(remarkId, position);
                }).create();
        mConfirmTipDialog.show();
    }

    /**
     * The reference is cleared only when the dialog is showing; a dismissed dialog keeps its
     * reference until replaced.
     */
    private void destroyDeleteDialog() {
        if (mConfirmTipDialog != null && mConfirmTipDialog.isShowing()) {
            mConfirmTipDialog.dismiss();
            mConfirmTipDialog = null;
        }
    }

    /**
     * On success the whole chain reloads from labels, so counts, list and radar all reflect the
     * removed comment; failures only toast the message.
     */
    private void doDelete(String id, int position) {
        showLoadDialog();
        mCommentHttpUtils.goCommentDelete(id);
        mCommentHttpUtils.setCommentDeleteImpl(new CommentHttpUtils.CommentDeleteImpl() {
            @Override
            public void onSuccess(String response) {
                hideLoadDialog();
                ToastManager.buildManager().showToast("删除成功");
                loadCommentLabel();
            }

            @Override
            public void onFailed(String errorMsg) {
                hideLoadDialog();
                ToastManager.buildManager().showToast(errorMsg);
            }
        });
    }

    /**
     * The loading indicator is owned by a shared singleton, so hideLoadDialog stops it whichever
     * caller started it.
     */
    private void showLoadDialog() {
        LoadingManager.INSTANCE.startLoading(mContext);
    }

    private void hideLoadDialog() {
        LoadingManager.INSTANCE.stopLoading();
    }

    /**
     * Registering the label view as a click child is what routes taps to the onItemChildClick
     * handlers above.
     */
    public static class CommentLabelAdapter extends BaseQuickAdapter<CommentLabelResponse, BaseViewHolder> {

        public CommentLabelAdapter(int layoutResId, List<CommentLabelResponse> data) {
            super(layoutResId, data);
            addChildClickViewIds(R.id.item_tv_comment_label);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommentLabelResponse item) {
            TextView mTvLabel = helper.getView(R.id.item_tv_comment_label);
            int width = PhoneUtils.getScreenWidth(getContext());

            ViewGroup.LayoutParams layoutParams = mTvLabel.getLayoutParams();
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
            if (getContext() instanceof CommentActivity) {
                // Three labels share the width left after padding, e.g. a 1080px screen at 3px per
                // dp gives (1080 - 114 - 48) / 3 = 306px; the other branch gives (1080 - 156 - 36)
                // / 3 = 296px.
                int tvWidth = (width - DensityUtils.dp2px(getContext(), 38) - DensityUtils.dp2px(getContext(), 16)) / 3;
                int tvHeight = DensityUtils.dp2px(getContext(), 32);
                relativeLayoutParams.bottomMargin = DensityUtils.dp2px(getContext(), 8);
                // setMargins sets all four margins, including the bottom value assigned on the
                // line before.
                relativeLayoutParams.setMargins(DensityUtils.dp2px(getContext(), 4), 0, DensityUtils.dp2px(getContext(), 4), DensityUtils.dp2px(getContext(), 8));

                relativeLayoutParams.width = tvWidth;
                relativeLayoutParams.height = tvHeight;
            } else {
                int tvWidth = (width - DensityUtils.dp2px(getContext(), 52) - DensityUtils.dp2px(getContext(), 12)) / 3;
                int tvHeight = DensityUtils.dp2px(getContext(), 30);
                relativeLayoutParams.bottomMargin = DensityUtils.dp2px(getContext(), 12);
                relativeLayoutParams.setMargins(DensityUtils.dp2px(getContext(), 3), 0, DensityUtils.dp2px(getContext(), 3), DensityUtils.dp2px(getContext(), 12));

                relativeLayoutParams.width = tvWidth;
                relativeLayoutParams.height = tvHeight;
            }
            mTvLabel.setLayoutParams(layoutParams);

            // Counts from 10000 up are shown as "9999+", e.g. 12345 → "9999+", while 9999 is shown
            // as is.
            if (item.getRemarkTagCount() >= 10000) {
                mTvLabel.setText(getContext().getString(R.string.comment_label, item.getDisplayName(), "9999+"));
            } else {
                mTvLabel.setText(getContext().getString(R.string.comment_label, item.getDisplayName(), HHAnyExtKt.parseString(Integer.valueOf(item.getRemarkTagCount()))));
            }

            // The selected state drives both the selector background and the text colour list set
            // below.
            mTvLabel.setSelected(item.isSelect());
            mTvLabel.setBackgroundResource(R.drawable.hhny_cm_selector_bg_comment_tag);
            mTvLabel.setTextColor(getContext().getResources().getColorStateList(R.color.hhny_cm_color_comment_tag_text));
        }
    }

    /**
     * Stops pending requests and drops their callbacks, closes the delete dialog, stops the shared
     * loading indicator and leaves the event bus.
     */
    public void onDestroy() {
        if (mCommentHttpUtils != null) {
            mCommentHttpUtils.interrupt();
            mCommentHttpUtils.clearCallback();
        }
        destroyDeleteDialog();
        hideLoadDialog();
        unRegisterEventbus();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleanup runs before the superclass detach, and both are wrapped so an exception is
        // printed rather than thrown.
        try {
            onDestroy();
            super.onDetachedFromWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented by the station screen: currentTags receives grid taps, showMoreView follows a
     * non-empty first page, noMoreDataView follows the no-data and no-network states.
     */
    public interface CommentChargeStationListener {
        void currentTags(String tagId);

        void showMoreView();

        void noMoreDataView();
    }

    /**
     * Sends the tracking event only when hosted in HomeMapActivity.
     */
    private void normalClick(String sensorId) {
        if (getContext() instanceof HomeMapActivity) {
            TrackerUtils.normalClick(sensorId);
        }
    }

    /**
     * Delivered on the main thread; type 35 reloads labels, and with them the list and radar,
     * while other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostTypeEvent event) {
        switch (event.type) {
            case 35:
                loadCommentLabel();
                break;
            default:
                break;
        }
    }

    /**
     * Called from onDestroy; onAttachedToWindow registers again if the view is reattached.
     */
    public void unRegisterEventbus() {
        EventBus.getDefault().unregister(this);
    }
}
