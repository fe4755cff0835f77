/*
 * Shows a popup of activity cards in a swipeable pager, with a dot indicator when there is more
 * than one card and a close button. The host calls setData with the list, which wires the adapter,
 * card clicks, indicator and auto-scroll from that one list. Clicking a card that has a jump URL,
 * or pressing close, reports the popup codes of every listed item through postClose and hides the
 * view. Detaching from the window undoes the page callback and indicator binding that setData set
 * up.
 */
package com.evrilin.chargemap.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.activity.HomeMapActivity;
import com.evrilin.chargemap.activity.OrderDetailActivity;
import com.evrilin.chargemap.activity.OrderPaySuccessActivity;
import com.evrilin.chargemap.adapter.ActivityDialogAdapter;
import com.evrilin.chargemap.api.ChargeMapApi;
import com.evrilin.chargemap.bean.response.ActivityDialogInfoResponse;
import com.evrilin.chargemap.utils.TrackerUtils;
import com.evrilin.common.utils.DensityUtils;
import com.evrilin.common.utils.DrawableUtils;
import com.evrilin.common.view.banner.BannerConstraintLayout;
import com.evrilin.common.view.indicator.MagicIndicator;
import com.evrilin.common.view.indicator.ViewPagerHelper;
import com.evrilin.common.view.indicator.navigator.RoundPointNavigator;
import com.evrilin.common.web.WebViewActivity;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.library.meepo.Meepo;
import com.evrilin.module.http.config.EnergyCallback;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityView extends ConstraintLayout {
    private BannerConstraintLayout mBannerLayout;
    private MagicIndicator mIndicator;
    private ImageView mIvClose;
    /**
     * Kept so the click handler can start activities and pick a tracking page code by checking
     * which activity class this context is.
     */
    private Context mContext;
    private ViewPager2 mVpActivity;
    /**
     * Set only when setData receives more than one item; a non-null value means it is registered,
     * which onDetachedFromWindow relies on.
     */
    private ViewPager2.OnPageChangeCallback mOnPageChangeCallback;

    public ActivityView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public ActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public ActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    public ActivityView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * Inflating with this view as the root attaches the layout's children here, so the lookups
     * below find them through the returned view.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.hhny_cm_dialog_activity, this);
        mBannerLayout = view.findViewById(R.id.activity_dialog_layout);
        mVpActivity = view.findViewById(R.id.vp_activity_dialog);
        mIndicator = view.findViewById(R.id.indicator_dialog);
        mIvClose = view.findViewById(R.id.iv_close_dialog);

        // Gives the pager a background whose corners are rounded by 8dp, converted to pixels for
        // the current screen.
        GradientDrawable drawable = new DrawableUtils(mContext)
                .setCornerRadii(DensityUtils.dp2px(mContext, 8.0F))
                .build();
        mVpActivity.setBackground(drawable);
    }

    public void setData(List<ActivityDialogInfoResponse.ActivityInfo> activityInfoList) {
        // Keeps up to two pages on each side of the visible one laid out.
        mVpActivity.setOffscreenPageLimit(2);
        ActivityDialogAdapter adapter = new ActivityDialogAdapter(mContext, activityInfoList);
        // A click first records a tracking event, then navigates only if the item has a jump URL.
        adapter.setMOnItemClickListener(position -> {
            String pageCode;
            // The page code depends on the host activity class; any other host sends an empty page
            // code.
            if (activityInfoList.get(position) != null) {
                if (mContext instanceof HomeMapActivity) {
                    pageCode = "010142";
                } else if (mContext instanceof OrderDetailActivity){
                    pageCode = "010306";
                } else if (mContext instanceof OrderPaySuccessActivity){
                    pageCode = "011501";
                } else {
                    pageCode = "";
                }
                TrackerUtils.trackPopupClick(activityInfoList.get(position).getPopupCode(), pageCode);
            }
            // With a null item or an empty URL the click is only tracked and the popup stays open.
            if (activityInfoList.get(position) != null && !TextUtils.isEmpty(activityInfoList.get(position).getJumpUrl())) {
                // Items that need no login open WebViewActivity directly; the rest go through a
                // Meepo route with the same URL and title flag.
                if (!activityInfoList.get(position).isNeedLogin()) {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("key_web_url", activityInfoList.get(position).getJumpUrl());
                    intent.putExtra("key_is_need_title", true);
                    mContext.startActivity(intent);

                    // Starting the page also reports the close and hides the popup, like the close
                    // button does.
                    postClose(activityInfoList);
                    setVisibility(GONE);
                } else {
                    Meepo.build(mContext, "hh-energy://action/common/webViewAfterLogin")
                            .param("key_web_url", activityInfoList.get(position).getJumpUrl())
                            .param("key_is_need_title", true)
                            .navigate();

                    postClose(activityInfoList);
                    setVisibility(GONE);
                }

            }
        });

        mVpActivity.setAdapter(adapter);
        ViewPagerHelper.bind(mIndicator, mVpActivity);

        // A single-item list hides the indicator and gets neither auto-scroll nor a page callback.
        if (activityInfoList.size() > 1) {
            mIndicator.setVisibility(VISIBLE);
            RoundPointNavigator navigator = new RoundPointNavigator(mContext);
            navigator.setPointCount(activityInfoList.size());
            navigator.setNormalPointColor(Color.parseColor("#73D8D8D8"));
            navigator.setSelectedPointColor(Color.parseColor("#D8D8D8"));
            navigator.setPointSpacing(DensityUtils.dp2px(mContext, 4.0F));
            mIndicator.setNavigator(navigator);

            mBannerLayout.startBanner(mVpActivity);

            mOnPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    // Pager positions are reduced modulo the list size before reaching the
                    // indicator, so with 3 items position 7 lights dot 1.
                    mIndicator.onPageScrolled(position % activityInfoList.size(), positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    mIndicator.onPageSelected(position % activityInfoList.size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);
                    mIndicator.onPageScrollStateChanged(state);
                }
            };
            mVpActivity.registerOnPageChangeCallback(mOnPageChangeCallback);
        } else {
            mIndicator.setVisibility(GONE);
        }

        // Closing reports the close to the server, hides the view and records the click for
        // analytics.
        mIvClose.setOnClickListener(v -> {
            postClose(activityInfoList);
            setVisibility(GONE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Reports the popup code of every item in the list, not only the one clicked, under a fixed
     * resource code; the empty callback overrides nothing, so the reply is not acted on here.
     */
    private void postClose(List<ActivityDialogInfoResponse.ActivityInfo> list) {
        List<String> popupCodeList = new ArrayList<>();
        for (ActivityDialogInfoResponse.ActivityInfo info : list) {
            popupCodeList.add(info.getPopupCode());
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("cmsResourceCode", "01010142");
        map.put("popupCodeList", popupCodeList);
        EnergyHttp.provide(ChargeMapApi.class)
                .postCloseActivityDialog(map)
                .call(mContext, new EnergyCallback<Boolean>() {
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the field after unregistering means a second detach skips this step, while the
        // indicator is unbound on every detach.
        if (mOnPageChangeCallback != null) {
            mVpActivity.unregisterOnPageChangeCallback(mOnPageChangeCallback);
            mOnPageChangeCallback = null;
        }
        ViewPagerHelper.unBind(mVpActivity);
    }
}
