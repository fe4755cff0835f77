/*
 * Shows recommended charging stations as a horizontal, page-snapping strip of cards. initData
 * refills the shared list in place, puts a quality tag at the front of each eligible station's tag
 * list and sends a tracking event for the first station. It then refreshes the RecyclerView, whose
 * layout manager, snap helper and listeners are built once from initView. When the strip snaps to
 * a card, onPageSelected reports the index, direction and list to the registered
 * OnStationListRecommendImpl. Tapping a card opens the station detail on HomeMapActivity, and
 * tapping the navigation icon passes the station's coordinates to the same listener.
 */
package com.evrilin.chargemap.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evrilin.chargemap.R;
import com.evrilin.chargemap.activity.HomeMapActivity;
import com.evrilin.chargemap.adapter.RecyclerViewPageChangeListenerHelper;
import com.evrilin.chargemap.adapter.StationDetailTagAdapter;
import com.evrilin.chargemap.bean.CardClickBean;
import com.evrilin.chargemap.bean.CardData;
import com.evrilin.chargemap.bean.map.CoordinateMapBean;
import com.evrilin.chargemap.bean.response.ChargeStationRecommendResponse;
import com.evrilin.chargemap.bean.response.TagResponse;
import com.evrilin.chargemap.utils.ChannelUtils;
import com.evrilin.chargemap.utils.TrackerUtils;
import com.evrilin.chargemap.view.album.GlideEngine;
import com.evrilin.chargemap.view.helper.StartPagerSnapHelper;
import com.evrilin.common.kotlin.HHAnyExtKt;
import com.evrilin.common.utils.DataUtils;
import com.evrilin.common.utils.DensityUtils;
import com.evrilin.common.utils.GaodeMapUtils;
import com.evrilin.common.utils.HHLog;
import com.normelio.basework.utils.NetWorkUtils;
import com.normelio.basework.utils.ParseUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChargeStationRecommendBottomView extends RelativeLayout implements View.OnClickListener {

    private Context mContext;
    private OnStationListRecommendImpl mOnStationListRecommendImpl;
    private ChargeStationRecommendAdapter adapter;
    /**
     * Cleared and refilled in place by initData and never reassigned; the adapter was built with
     * it, and the page and click listeners index into it by position.
     */
    private List<ChargeStationRecommendResponse> list = new ArrayList<>();
    private RecyclerView mRvRecommend;
    /**
     * Map context from the latest initData. When it is null, every card shows "0m" as its distance
     * and postTracker reports nothing.
     */
    private CoordinateMapBean mCoordinateMapBean;
    /**
     * Index of the last selected card, reset to 0 by initData, compared with each new selection to
     * work out the swipe direction.
     */
    private int mLastPosition;
    private LayoutAnimationController layoutAnimationController;
    /**
     * Created once in initStationRecommendAdapter; initData sets its oldPosition to -1 after
     * loading new data.
     */
    private RecyclerViewPageChangeListenerHelper recyclerViewPageChangeListenerHelper;

    public ChargeStationRecommendBottomView(Context context) {
        super(context);
        // mContext must be set before initView, because initStationRecommendAdapter uses it to
        // create the layout manager.
        this.mContext = context;
        initView();
    }

    public ChargeStationRecommendBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public void setOnStationListRecommendImpl(OnStationListRecommendImpl recommendImpl) {
        mOnStationListRecommendImpl = recommendImpl;
    }

    private void initView() {
        // Inflating with this view as the root attaches the layout here, and the returned root is
        // searched for the card RecyclerView.
        mRvRecommend = LayoutInflater.from(getContext()).inflate(R.layout.hhny_cm_view_charge_station_recommend, this).findViewById(R.id.rv_recommend);
        // The list is still empty here; this first call builds the adapter and listeners, so every
        // later call takes the refresh branch.
        initStationRecommendAdapter(false);
    }

    /**
     * dataList must not be null, since addAll is called on it. isScroller is passed down to
     * setAnimation.
     */
    public void initData(CoordinateMapBean coordinateMapBean, List<ChargeStationRecommendResponse> dataList, boolean isScroller) {
        mCoordinateMapBean = coordinateMapBean;
        mLastPosition = 0;
        list.clear();
        list.addAll(dataList);
        //添加优质站点标签
        for (ChargeStationRecommendResponse response : list) {
            // Only stations with both a non-empty quality tag URL and an existing tag list get the
            // tag. Its type "highQualityStation" is what the span lookup in convert checks to give
            // it a fixed width.
            if (!TextUtils.isEmpty(response.getHighQualityTagUrl()) && response.getStationTagList() != null) {
                ChargeStationRecommendResponse.StationTagList tagList = new ChargeStationRecommendResponse.StationTagList();
                tagList.setTagValue(response.getHighQualityTagUrl());
                tagList.setTagType("highQualityStation");
                response.getStationTagList().add(0, tagList);
            }
        }
        // Must run after mCoordinateMapBean is assigned above, because postTracker reads the
        // location data from it.
        postTracker(dataList);
        initStationRecommendAdapter(isScroller);
        recyclerViewPageChangeListenerHelper.oldPosition = -1;
        // Shows the first card again, matching mLastPosition being reset to 0.
        mRvRecommend.scrollToPosition(0);
    }

    /**
     * Builds the strip on the first call only; later calls just set a layout animation and redraw
     * the existing adapter from list.
     */
    private void initStationRecommendAdapter(boolean isScroller) {
        HHLog.d("initStationRecommendAdapter...list.size = " + list.size());
        if (adapter == null) {
            //创建默认的线性LayoutManager
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            mRvRecommend.setLayoutManager(layoutManager);
            //创建SnapHelper
            StartPagerSnapHelper snapHelper = new StartPagerSnapHelper();
            //attach这一步千万不能少，否则不能实现滑动后固定到某个位置，失去分页的作用
            snapHelper.attachToRecyclerView(mRvRecommend);
            //滚动监听事件
            recyclerViewPageChangeListenerHelper = new RecyclerViewPageChangeListenerHelper(snapHelper, new RecyclerViewPageChangeListenerHelper.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // The direction is 1 when the index grows and 2 otherwise. For example, moving
                    // from card 0 to card 2 gives 1, from card 2 to card 1 gives 2, and selecting
                    // the same index again also gives 2.
                    CardData cardData = new CardData();
                    cardData.setDirection(mLastPosition < position ? 1 : 2);//设置滑动方向，1:向左，2:向右
                    HHLog.e("<<<* ", "滑动方向===" + cardData.getDirection());
                    // Assumes position is inside the current list.
                    cardData.setStationId(list.get(position).getStationId());
                    cardData.setList(list);
                    cardData.setIndex(position);

                    if (mOnStationListRecommendImpl != null) {
                        mOnStationListRecommendImpl.onCardSelectedFinish(cardData);
                    }
                    // Updated only after the listener is called, so the next selection is compared
                    // with this one.
                    mLastPosition = position;
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                }
            });
            // Registering the helper as a scroll listener is what lets it call onPageSelected
            // after the snap helper settles on a card.
            mRvRecommend.addOnScrollListener(recyclerViewPageChangeListenerHelper);
            adapter = new ChargeStationRecommendAdapter(R.layout.hhny_cm_item_charge_station_recommend, list);
            mRvRecommend.setAdapter(adapter);
            // Ignores cards that have no station id. The ids of all cards with a non-empty id are
            // collected in adapter order for tracking. If the view is not hosted directly in
            // HomeMapActivity, the tap does nothing.
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //打开详情
                    ChargeStationRecommendResponse bean = list.get(position);
                    if (bean == null || TextUtils.isEmpty(bean.getStationId())) {
                        return;
                    }
                    CardClickBean cardClickBean = new CardClickBean();
                    cardClickBean.stationId = bean.getStationId();
                    List<ChargeStationRecommendResponse> dataList = adapter.getData();
                    List<String> stationIds = new ArrayList<>();
                    for (ChargeStationRecommendResponse data : dataList) {
                        if (!TextUtils.isEmpty(data.getStationId())) {
                            stationIds.add(data.getStationId());
                        }
                    }
                    if (getContext() instanceof HomeMapActivity) {
                        HomeMapActivity mapActivity = (HomeMapActivity) getContext();
                        mapActivity.showStationDetail(cardClickBean);
                        // Passes false as the first argument, where postTracker passes true for a
                        // newly loaded list, together with the tapped card's position.
                        mapActivity.trackerCardScroller(false, bean.getStationId(), stationIds, 0, position);
                    }

                }
            });
            adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // iv_navigation is the only child view registered in the adapter constructor,
                    // so this check filters for it.
                    if (view.getId() == R.id.iv_navigation) {
                        ChargeStationRecommendResponse stationBean = list.get(position);
                        if (stationBean != null && mOnStationListRecommendImpl != null) {
                            // Latitude and longitude are stored as strings and parsed with
                            // HHAnyExtKt.parseDouble before they are passed on.
                            mOnStationListRecommendImpl.onNavigation(HHAnyExtKt.parseDouble(stationBean.getLat()), HHAnyExtKt.parseDouble(stationBean.getLng()), stationBean.getStationName(), stationBean.getStationId(), stationBean.isSend2CarFlag());
                        }
                    }
                }
            });
        } else {
            // Refresh path: the layout animation is set before notifyDataSetChanged so that the
            // rebuilt cards animate in.
            setAnimation(isScroller);
            adapter.notifyDataSetChanged();
        }


    }

    @Override
    public void onClick(View view) {
        // Only forwards the click to the analytics helper and performs no view action of its own.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * A fresh animation is loaded on every call. The controller is created once with no delay
     * between children and is reused afterwards, with the new animation swapped in.
     */
    private void setAnimation(boolean isScroller) {
        Animation animation;
        animation = AnimationUtils.loadAnimation(mContext, R.anim.hhny_cm_anim__rv_anim_in);
        if (layoutAnimationController==null){
            layoutAnimationController = new LayoutAnimationController(animation);
            layoutAnimationController.setOrder(LayoutAnimationController.ORDER_NORMAL);
            layoutAnimationController.setDelay(0);
        }else {
            layoutAnimationController.setAnimation(animation);
        }
        mRvRecommend.setLayoutAnimation(layoutAnimationController);
    }

    /**
     * Callbacks implemented by the host to handle navigation taps and card selections.
     */
    public interface OnStationListRecommendImpl {

        /**
         * 导航
         *
         * @param latitude
         * @param longitude
         */
        void onNavigation(double latitude, double longitude, String stationName, String stationId, boolean send2CarFlag);

        /**
         * 滑动选中
         */
        void onCardSelectedFinish(CardData cardData);
    }

    /**
     * Binds one station response to a recommendation card. Because views are recycled, every
     * branch sets both the shown and the hidden state.
     */
    public class ChargeStationRecommendAdapter extends BaseQuickAdapter<ChargeStationRecommendResponse, BaseViewHolder> {

        public ChargeStationRecommendAdapter(int layoutResId, List<ChargeStationRecommendResponse> data) {
            super(layoutResId, data);
            // Registering the navigation icon here is what makes onItemChildClick fire for it.
            addChildClickViewIds(R.id.iv_navigation);
        }

        @Override
        protected void convert(BaseViewHolder holder, ChargeStationRecommendResponse bean) {
            //运营商logo
            if (TextUtils.isEmpty(bean.getOperatorAvatar())) {
                holder.setGone(R.id.iv_logo, true);
            } else {
                holder.setGone(R.id.iv_logo, false);
                GlideEngine.setRoundImage(mContext, bean.getOperatorAvatar(), DensityUtils.dp2px(mContext, 4), holder.getView(R.id.iv_logo));
            }
            //维保站
            if (bean.getStationStatus() == 6) {
                // For this status, the maintenance badge is shown, the title is moved 4dp right
                // and the card data is dimmed to half opacity. The else branch undoes all three
                // for a recycled view.
                holder.setGone(R.id.tv_card_maintenance, false);
                ((ConstraintLayout.LayoutParams) holder.getView(R.id.tv_station_title).getLayoutParams()).leftMargin = DensityUtils.dp2px(mContext, 4);
                setChildAlpha((ViewGroup) holder.getView(R.id.cl_data), 0.5f);
            } else {
                holder.setGone(R.id.tv_card_maintenance, true);
                ((ConstraintLayout.LayoutParams) holder.getView(R.id.tv_station_title).getLayoutParams()).leftMargin = 0;
                setChildAlpha((ViewGroup) holder.getView(R.id.cl_data), 1f);
            }
            //站点名
            holder.setText(R.id.tv_station_title, bean.getStationName());
            //站点运营时间
            holder.setText(R.id.tv_time, bean.getServiceTime());
            //站点最近一周充电次数
            holder.setText(R.id.tv_times, "最近一周充电" + bean.getLatelyUseTimes() + "次");
            //站点标签
            RecyclerView rvLabel = holder.getView(R.id.rv_label);
            // The label list would otherwise take the tap, so on finger-up it triggers the card's
            // own click.
            rvLabel.setOnTouchListener(new View.OnTouchListener() {//拦截标签列表点击，解决点击事件不生效问题
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // 当手指从 View 上抬起的时候
                        holder.itemView.performClick();// 手动调用item的点击事件
                    }
                    // Returning false still lets the label list handle the event normally.
                    return false;
                }
            });
            // A missing tag list counts as empty. When it is empty the list is made INVISIBLE, so
            // it keeps its space and the card height does not change.
            if (bean.getStationTagList() == null || bean.getStationTagList().isEmpty()) {
                // A missing or empty tag list is treated the same way: the list is made INVISIBLE,
                // not GONE, so it keeps its space.
                rvLabel.setVisibility(View.INVISIBLE);
            } else {
                rvLabel.setVisibility(View.VISIBLE);
                Paint paint = new Paint();
                paint.setTextSize(DensityUtils.dp2px(mContext, 10));
                // The span count equals this width in pixels, so one span is one pixel and a tag's
                // span size is its width. At a density of 2, maxWidth is 450 spans. A tag whose
                // text measures 60px takes 60 + 32 = 92 spans, and tags fill a row until the next
                // one would pass 450, then wrap.
                int maxWidth = DensityUtils.dp2px(mContext, 225);
                //增加适配后的布局管理器
                GridLayoutManager layoutManager = new GridLayoutManager(mContext, maxWidth) {
                    @Override
                    public boolean canScrollVertically() {
                        // Vertical scrolling is disabled so the label list never scrolls inside
                        // the card.
                        return false;
                    }
                };
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int w;
                        if ("highQualityStation".equals(bean.getStationTagList().get(position).getTagType())) {
                            w = DensityUtils.dp2px(mContext, 67);
                        } else {
                            w = (int) (paint.measureText(bean.getStationTagList().get(position).getTagValue()) + DensityUtils.dp2px(mContext, 16));
                        }
                        // The cap is needed because GridLayoutManager rejects a span size larger
                        // than the span count; a very long tag just fills one row.
                        return w > maxWidth ? maxWidth : w;
                    }
                });
                rvLabel.setLayoutManager(layoutManager);
                // The station tags are copied into TagResponse objects, the item type
                // StationDetailTagAdapter takes.
                List<TagResponse> dataList = new ArrayList<>();
                for (ChargeStationRecommendResponse.StationTagList tagList : bean.getStationTagList()) {
                    TagResponse tag = new TagResponse();
                    tag.setTagType(tagList.getTagType());
                    tag.setTagValue(tagList.getTagValue());
                    tag.setTagDesc(tagList.getTagDesc());
                    dataList.add(tag);
                }
                rvLabel.setAdapter(new StationDetailTagAdapter(mContext, dataList, 3));
            }
            //站点距离
            String distance = "0m";
            if (mCoordinateMapBean != null) {
                double dis = GaodeMapUtils.getInstance().getDistance(mCoordinateMapBean.getMarkerCenterLat(),
                        mCoordinateMapBean.getMarkerCenterLon(),
                        ParseUtil.parseDouble(bean.getLat()), ParseUtil.parseDouble(bean.getLng()));
                if (dis >= 1000) {
                    // At 1000m or more, the distance is shown in kilometres rounded to two places
                    // by DataUtils.round; for example, 1234.5m shows as about "1.23 km".
                    distance = DataUtils.round(dis / 1000, 2) + " km";
                } else {
                    distance = HHAnyExtKt.parseInt(dis) + " m";
                }
            }
            holder.setText(R.id.tv_distance, distance);
            //直流可用
            holder.setText(R.id.tv_dc_free, bean.getAbleDcCount());
            holder.setText(R.id.tv_dc_all, "/" + bean.getDcCount());
            //交流可用
            holder.setText(R.id.tv_ac_free, bean.getAbleAcCount());
            holder.setText(R.id.tv_ac_all, "/" + bean.getAcCount());
            //电费
            holder.setText(R.id.tv_price, bean.getElectricFee());
            //根据直流总数隐藏样式
            boolean isHideDC = false;
            // A DC total that parses to 0 hides the DC title, the free count and the total
            // together; the AC block below follows the same rule.
            if (HHAnyExtKt.parseInt(bean.getDcCount()) == 0) {
                isHideDC = true;
            }
            holder.setGone(R.id.tv_dc_title, isHideDC);
            holder.setGone(R.id.tv_dc_free, isHideDC);
            holder.setGone(R.id.tv_dc_all, isHideDC);
            //根据交流总数隐藏样式
            boolean isHideAC = false;
            if (HHAnyExtKt.parseInt(bean.getAcCount()) == 0) {
                isHideAC = true;
            }
            holder.setGone(R.id.tv_ac_title, isHideAC);
            holder.setGone(R.id.tv_ac_free, isHideAC);
            holder.setGone(R.id.tv_ac_all, isHideAC);
            //根据营业时间显示隐藏样式
            boolean isHideTime = false;
            // An empty service time hides the time text together with its separator line and
            // spacer view.
            if (TextUtils.isEmpty(bean.getServiceTime())) {
                isHideTime = true;
            }
            holder.setGone(R.id.tv_time, isHideTime);
            //根据营业时间隐藏“|”和占位的“·”
            holder.setGone(R.id.tv_line, isHideTime);
            holder.setGone(R.id.view_space, isHideTime);
            //根据电费隐藏样式

            boolean isHidePrice = false;
            if (TextUtils.isEmpty(bean.getElectricFee())) {
                isHidePrice = true;
            }
            holder.setGone(R.id.tv_price, isHidePrice);
            holder.setGone(R.id.tv_price_unit, isHidePrice);
            //仅最后一个item展示下方的整条布局，作为列表右侧间距
            if (holder.getAbsoluteAdapterPosition() == list.size() - 1) {
                holder.setGone(R.id.cl_end_data, false);
            } else {
                holder.setGone(R.id.cl_end_data, true);
            }
            //活动价格icon展示隐藏逻辑
            if (bean.getActivityTypes() != null) {
                List<Integer> actList = Arrays.asList(bean.getActivityTypes());
                TextView tvPrice = holder.getView(R.id.tv_original_price);
                if (actList.contains(1)) {
                    holder.setVisible(R.id.iv_price_activity, true);
                    if (!TextUtils.isEmpty(bean.getChannelElectricFee())) {
                        tvPrice.setVisibility(View.VISIBLE);
                        // setFlags replaces every paint flag with strike-through, which clears
                        // anti-aliasing, so anti-aliasing is turned back on in the next line.
                        tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//笔刷设置flag为中划线
                        tvPrice.getPaint().setAntiAlias(true);
                        tvPrice.setText(bean.getChannelElectricFee());
                    } else {
                        tvPrice.setVisibility(View.GONE);
                    }
                } else {
                    holder.setGone(R.id.iv_price_activity, true);
                    tvPrice.setVisibility(View.GONE);
                }
            } else {
                holder.setGone(R.id.iv_price_activity, true);
                holder.setGone(R.id.tv_original_price, true);
            }
            //标准版渠道展示共享提示并调整间距
            if (ChannelUtils.INSTANCE.isCommonChannel()) {
                holder.getView(R.id.cl_data).setPadding(DensityUtils.dp2px(mContext, 15), 0, 0, bean.isSelfOperateFlag() ? DensityUtils.dp2px(mContext, 15) : DensityUtils.dp2px(mContext, 18));
                //运营状态需要调整位置
                setSmartTipMargin(holder, bean.isSelfOperateFlag());
                holder.setGone(R.id.group_share_tip, !bean.isSelfOperateFlag());
                holder.getView(R.id.cl_end_data).getLayoutParams().height = DensityUtils.dp2px(mContext, 150);
                ((ConstraintLayout.LayoutParams) holder.getView(R.id.tv_line2).getLayoutParams()).goneTopMargin = DensityUtils.dp2px(mContext, 12);
            } else {
                holder.setGone(R.id.group_share_tip, true);
                holder.getView(R.id.cl_end_data).getLayoutParams().height = DensityUtils.dp2px(mContext, 139);
                ((ConstraintLayout.LayoutParams) holder.getView(R.id.tv_line2).getLayoutParams()).goneTopMargin = DensityUtils.dp2px(mContext, 15);
            }
        }

        private void setSmartTipMargin(BaseViewHolder holder, boolean isSelf) {
            // The three arrays are matched by index, so they must keep the same length and order.
            // For example, tv_station_title gets a 12dp top margin for a self-operated station and
            // 16dp otherwise.
            int[] ids = {R.id.tv_card_maintenance, R.id.tv_station_title, R.id.tv_time, R.id.tv_times, R.id.rv_label
                    , R.id.tv_line2, R.id.tv_dc_title, R.id.tv_ac_title, R.id.tv_price_unit};
            int[] selfMargin = {15, 12, 4, 4, 10, 5, 12, 12, 12};
            int[] otherMargin = {19, 16, 7, 7, 12, 12, 15, 15, 15};
            for (int i = 0; i < ids.length; i++) {
                ((ConstraintLayout.LayoutParams) holder.getView(ids[i]).getLayoutParams()).topMargin = isSelf ? DensityUtils.dp2px(mContext, selfMargin[i]) : DensityUtils.dp2px(mContext, otherMargin[i]);
            }
        }
    }

    /**
     * 切换推荐站点打点上报
     */
    private void postTracker(List<ChargeStationRecommendResponse> dataList) {
        // No event is sent for an empty or null list, a null first station or missing map context.
        // Otherwise the first station is reported as shown at index 0.
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        ChargeStationRecommendResponse bean = dataList.get(0);
        if (bean == null) {
            return;
        }
        if (mCoordinateMapBean == null) return;
        // Both location strings put longitude first, as "lon,lat".
        String currentLocation = mCoordinateMapBean.getCurrentLon() + "," + mCoordinateMapBean.getCurrentLat();
        String centerLocation = mCoordinateMapBean.getMarkerCenterLon() + "," + mCoordinateMapBean.getMarkerCenterLat();
        String centerAdress = mCoordinateMapBean.getMarkerCenterAddress();
        int zoom = mCoordinateMapBean.getZoom();
        List<String> stationIds = new ArrayList<>();
        // Only stations with a non-empty id go into the reported id list, so its indexes can
        // differ from positions in dataList.
        for (ChargeStationRecommendResponse data : dataList) {
            if (!TextUtils.isEmpty(data.getStationId())) {
                stationIds.add(data.getStationId());
            }
        }
        TrackerUtils.trackerCardScroller(true, currentLocation, centerLocation, centerAdress, zoom, bean.getStationId(), stationIds, 0, 0, NetWorkUtils.getNetworkType(getContext()));
    }

    /**
     * Changes only the direct children of parent, not deeper descendants. The maintenance badge
     * and operator logo keep full opacity, so they stand out on a dimmed card.
     */
    private void setChildAlpha(ViewGroup parent, float alpha) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View childAt = parent.getChildAt(i);
            if (childAt != null) {
                if (childAt.getId() != R.id.tv_card_maintenance && childAt.getId() != R.id.iv_logo) {
                    childAt.setAlpha(alpha);
                }
            }
        }
    }
}
