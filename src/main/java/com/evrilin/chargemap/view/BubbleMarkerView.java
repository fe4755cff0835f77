/*
 * Draws one map marker bubble for a charging station, choosing which of several overlapping child
 * panels is visible from the fields of a ChargeStationListResponse. The constructor inflates the
 * layout once and caches every child view; initData then sets the unselected look and
 * showChooseMarker the selected look, both on those same cached views. Each call hides all panels
 * except the one it needs, so either method can be called repeatedly on one instance and the last
 * call decides what is shown. Layout params and padding are edited in place on the cached views.
 */
package com.evrilin.chargemap.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.response.ChargeStationListResponse;
import com.evrilin.chargemap.textview.NoPaddingTextView;
import com.evrilin.chargemap.utils.ChannelUtils;
import com.evrilin.common.utils.DensityUtils;
import com.normelio.basework.utils.ParseUtil;

public class BubbleMarkerView extends RelativeLayout {
    private Context mContext;
    private RelativeLayout mRlTotal, mLlDetailUnchoose;
    private TextView mTvTotalZeekr, mTvTotal, mTvMaintenance;
    private ImageView mHighQualityUnChooseIv;
    private ImageView mHighQualityChooseIv;
    private LinearLayout mLlDetailChoose;
    private NoPaddingTextView mTvDetailChooseFree, mTvDetailChooseTotal;
    private NoPaddingTextView mTvDetailUnchooseFree, mTvDetailUnchooseTotal;
    private ImageView mIvDetailChooseLogo, mIvDetailUnchooseLogo;
    private LinearLayout mLlNormalMarker;
    private FrameLayout mUnableChargeFl;
    private TextView mUnableTotalCountTv;

    public BubbleMarkerView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    /**
     * Inflating with this view as the root attaches the layout's children directly to the bubble,
     * so the findViewById lookups below resolve against it. Every field is assigned only here, and
     * both initData and showChooseMarker assume each id exists in the layout.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.hhny_cm_view_bubble_marker, this);

        mRlTotal = view.findViewById(R.id.rl_total_marker);
        mTvTotalZeekr = view.findViewById(R.id.tv_total_marker_zeekr);
        mTvTotal = view.findViewById(R.id.tv_total_marker);

        mLlDetailChoose = view.findViewById(R.id.ll_detail_choose_marker);
        mTvDetailChooseFree = view.findViewById(R.id.tv_detail_total_choose_free);
        mTvDetailChooseTotal = view.findViewById(R.id.tv_detail_choose_total);
        mIvDetailChooseLogo = view.findViewById(R.id.iv_detail_choose_zeekr);
        mHighQualityUnChooseIv = view.findViewById(R.id.iv_high_quality_unchoose_logo);
        mHighQualityChooseIv = view.findViewById(R.id.iv_high_quality_logo);

        mLlDetailUnchoose = view.findViewById(R.id.ll_detail_unchoose_marker);
        mTvDetailUnchooseFree = view.findViewById(R.id.tv_detail_total_unchoose_free);
        mTvDetailUnchooseTotal = view.findViewById(R.id.tv_detail_unchoose_total);
        mIvDetailUnchooseLogo = view.findViewById(R.id.iv_detail_unchoose_zeekr);

        mUnableChargeFl = view.findViewById(R.id.fl_unable_charge_marker);
        mUnableTotalCountTv = view.findViewById(R.id.tv_unable_total_count);

        mLlNormalMarker = view.findViewById(R.id.ll_normal_marker);

        mTvMaintenance = view.findViewById(R.id.tv_maintenance);
    }


    /**
     * Shows exactly one of three panels: the total bubble when mapStationType is 1, the unselected
     * detail bubble when the station has free connectors and status is not 6, and otherwise the
     * unable-to-charge panel. The selected-detail and maintenance views are always hidden here,
     * which undoes an earlier showChooseMarker call.
     */
    public void initData(ChargeStationListResponse response) {
        if (response.getMapStationType() == 1) {
            mRlTotal.setVisibility(VISIBLE);
            mLlDetailChoose.setVisibility(GONE);
            mLlDetailUnchoose.setVisibility(GONE);
            mUnableChargeFl.setVisibility(GONE);
            mTvMaintenance.setVisibility(GONE);

            // On the self-operated path the alternate total view is shown and no count text is
            // written. Only the plain total view receives the connector count.
            if (response.isSelfOperateFlag()) {// 自营
                mTvTotal.setVisibility(GONE);
                mTvTotalZeekr.setVisibility(VISIBLE);
            } else {
                mTvTotalZeekr.setVisibility(GONE);
                mTvTotal.setVisibility(VISIBLE);
                mTvTotal.setText(response.getAllConnectorCount());
            }
        } else if (ParseUtil.parseInt(response.getAvailableCount()) > 0 &&
                response.getStationStatus() != 6) {//可充电状态
            // Example: an available count of "3" parses to 3 > 0, so a station with status 2 lands
            // here, while a count of "0" or status 6 falls through to the unable panel.
            mRlTotal.setVisibility(GONE);
            mLlDetailChoose.setVisibility(GONE);
            mLlDetailUnchoose.setVisibility(VISIBLE);
            mUnableChargeFl.setVisibility(GONE);
            mTvMaintenance.setVisibility(GONE);
            // The marketing-price icon takes priority over the high-quality icon. The high-quality
            // drawable is only assigned when that flag is set, because the view is hidden
            // otherwise.
            if (response.isMarketingPriceFlag()) {
                mHighQualityUnChooseIv.setVisibility(VISIBLE);
                mHighQualityUnChooseIv.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.hhny_cm_bubble_discounts_ic));
            } else {
                if (response.isHighQualityFlag()) {
                    mHighQualityUnChooseIv.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.hhny_cm_ic_high_quality));
                }
                mHighQualityUnChooseIv.setVisibility(response.isHighQualityFlag() ? VISIBLE : GONE);
            }

            // Example: an available count of "3" and 8 connectors in total render as "3" next to
            // "/8".
            mTvDetailUnchooseFree.setText(response.getAvailableCount());
            mTvDetailUnchooseTotal.setText("/" + response.getAllConnectorCount());

            //自营电站
            if (response.isSelfOperateFlag()) {
                // Self-operated stations always show the first logo drawable with a 3dp gap before
                // the free count. Every branch sets both margins, so values left by an earlier
                // call on this reused view do not carry over.
                mIvDetailUnchooseLogo.setVisibility(VISIBLE);
                mIvDetailUnchooseLogo.setBackground(ContextCompat.getDrawable(mContext, R.drawable.hhny_cm_ic_unchoose_map_zeekr_logo));
                ((RelativeLayout.LayoutParams) mLlNormalMarker.getLayoutParams()).leftMargin = DensityUtils.dp2px(mContext, 7.0F);
                ((LinearLayout.LayoutParams) mTvDetailUnchooseFree.getLayoutParams()).leftMargin = DensityUtils.dp2px(mContext, 3.0F);
            } else {
                // The channel flag picks the second logo drawable and the 3dp gap. Without it, the
                // background is cleared, the gap becomes 0 and the logo is hidden. The marker
                // keeps its 7dp left margin in both cases.
                if (response.isChannelSelfOperateFlag()) {
                    mIvDetailUnchooseLogo.setBackground(ContextCompat.getDrawable(mContext, R.drawable.hhny_cm_ic_unchoose_map_zeekr_logo2));
                    ((LinearLayout.LayoutParams) mTvDetailUnchooseFree.getLayoutParams()).leftMargin = DensityUtils.dp2px(mContext, 3.0F);
                } else {
                    mIvDetailUnchooseLogo.setBackground(null);
                    ((LinearLayout.LayoutParams) mTvDetailUnchooseFree.getLayoutParams()).leftMargin = 0;
                }
                mIvDetailUnchooseLogo.setVisibility(response.isChannelSelfOperateFlag() ? VISIBLE : GONE);
                ((RelativeLayout.LayoutParams) mLlNormalMarker.getLayoutParams()).leftMargin = DensityUtils.dp2px(mContext, 7.0F);
            }
        } else {
            // Covers every station whose map type is not 1 and whose available count is not above
            // zero or whose status is 6. Only the total connector count is shown.
            mRlTotal.setVisibility(GONE);
            mLlDetailChoose.setVisibility(GONE);
            mLlDetailUnchoose.setVisibility(GONE);
            mUnableChargeFl.setVisibility(VISIBLE);
            mTvMaintenance.setVisibility(GONE);

            mUnableTotalCountTv.setText(response.getAllConnectorCount());
        }
    }

    /**
     * Switches the bubble to its selected look. The maintenance view replaces everything for
     * status 6. Otherwise the selected detail panel is shown, with its icon, margins and padding
     * chosen from the self-operated flag, the channel and businessType.
     */
    public void showChooseMarker(ChargeStationListResponse response) {
        // Status 6 returns before any text, icon or margin is touched, so the detail panel keeps
        // whatever an earlier call set, hidden behind GONE.
        if (response.getStationStatus() == 6) {
            mRlTotal.setVisibility(GONE);
            mLlDetailUnchoose.setVisibility(GONE);
            mLlDetailChoose.setVisibility(GONE);
            mIvDetailChooseLogo.setVisibility(GONE);
            mUnableChargeFl.setVisibility(GONE);
            mTvMaintenance.setVisibility(VISIBLE);
            return;
        }

        mRlTotal.setVisibility(GONE);
        mLlDetailUnchoose.setVisibility(GONE);
        mLlDetailChoose.setVisibility(VISIBLE);
        mUnableChargeFl.setVisibility(GONE);
        mTvMaintenance.setVisibility(GONE);

        // Same icon priority as the unselected bubble: the marketing-price icon first, then the
        // high-quality icon only when its flag is set.
        if (response.isMarketingPriceFlag()) {
            mHighQualityChooseIv.setVisibility(VISIBLE);
            mHighQualityChooseIv.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.hhny_cm_bubble_discounts_ic));
        } else {
            if (response.isHighQualityFlag()) {
                mHighQualityChooseIv.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.hhny_cm_ic_high_quality));
            }
            mHighQualityChooseIv.setVisibility(response.isHighQualityFlag() ? VISIBLE : GONE);
        }

        // This is the panel's live layout params object, so the margin assignments below change
        // the view directly and are not applied through setLayoutParams.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLlDetailChoose.getLayoutParams();

        if (response.isSelfOperateFlag()) {
            int businessType = response.getBusinessType();

            // In the common channel the panel margins are zero. businessType 0 or 4 shows the
            // light-charge icon at a 6dp/5dp offset with 29dp left padding so the text clears it.
            // Any other type hides the icon and uses 10dp padding on both sides.
            if (ChannelUtils.INSTANCE.isCommonChannel()) {
                params.topMargin = 0;
                params.leftMargin = 0;

                if (businessType == 0 || businessType == 4) {
                    mIvDetailChooseLogo.setVisibility(VISIBLE);
                    mIvDetailChooseLogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.hhny_cm_ic_light_charge));
                    ((RelativeLayout.LayoutParams) mIvDetailChooseLogo.getLayoutParams()).setMargins(DensityUtils.dp2px(mContext, 6.0F), DensityUtils.dp2px(mContext, 5.0F), 0, 0);
                    mLlDetailChoose.setPadding(DensityUtils.dp2px(mContext, 29.0F), 0, DensityUtils.dp2px(mContext, 10.0F), 0);
                } else {
                    mIvDetailChooseLogo.setVisibility(GONE);
                    mLlDetailChoose.setPadding(DensityUtils.dp2px(mContext, 10.0F), 0, DensityUtils.dp2px(mContext, 10.0F), 0);
                }
            } else {
                // Outside the common channel, types 0, 1, 3 and 4 all get a 35dp top margin, a
                // 10dp left margin and 32dp left padding. Only the icon differs: light-charge for
                // 3, super-charge for 1, extreme-charge for 0 and 4. Every other type falls back
                // to no icon, zero margins and 10dp padding.
                if (businessType == 3) {
                    mIvDetailChooseLogo.setVisibility(VISIBLE);
                    mIvDetailChooseLogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.hhny_cm_ic_light_charge));
                    params.topMargin = DensityUtils.dp2px(mContext, 35.0F);
                    params.leftMargin = DensityUtils.dp2px(mContext, 10.0F);
                    mLlDetailChoose.setPadding(DensityUtils.dp2px(mContext, 32.0F), 0, DensityUtils.dp2px(mContext, 10.0F), 0);
                } else if (businessType == 0 || businessType == 1 || businessType == 4) {
                    mIvDetailChooseLogo.setImageDrawable(mContext.getResources().getDrawable(businessType == 1 ? R.drawable.hhny_cm_ic_super_charge : R.drawable.hhny_cm_ic_extreme_charge));
                    params.topMargin = DensityUtils.dp2px(mContext, 35.0F);
                    params.leftMargin = DensityUtils.dp2px(mContext, 10.0F);
                    mIvDetailChooseLogo.setVisibility(VISIBLE);
                    mLlDetailChoose.setPadding(DensityUtils.dp2px(mContext, 32.0F), 0, DensityUtils.dp2px(mContext, 10.0F), 0);
                } else {
                    mIvDetailChooseLogo.setVisibility(GONE);
                    params.topMargin = 0;
                    params.leftMargin = 0;
                    mLlDetailChoose.setPadding(DensityUtils.dp2px(mContext, 10.0F), 0, DensityUtils.dp2px(mContext, 10.0F), 0);
                }
            }
        } else {
            // Non-self-operated stations always get the plain panel: no icon, zero margins and
            // 10dp padding on both sides.
            params.topMargin = 0;
            params.leftMargin = 0;
            mIvDetailChooseLogo.setVisibility(GONE);
            mLlDetailChoose.setPadding(DensityUtils.dp2px(mContext, 10.0F), 0, DensityUtils.dp2px(mContext, 10.0F), 0);
        }

        // Example: 3 free out of 8 connectors renders as "空3" followed by "/总8".
        mTvDetailChooseFree.setText("空" + response.getAvailableCount());
        mTvDetailChooseTotal.setText("/总" + response.getAllConnectorCount());
    }
}
