/*
 * Shows the rights-and-benefits screen. loadData requests the list from ChargeMapApi, and a
 * successful non-empty reply builds one RightsAndBenefitsFragment page per entry, plus a matching
 * row of scaling titles bound to the same ViewPager. Failures and errors toast the message and
 * switch to the no-network layout, and tapping that layout repeats the request. An empty list only
 * shows the top and bottom background images. mViewBinding is set in initView and read by every
 * other helper, and mContext is this activity, set in the constructor.
 */
package com.evrilin.chargemap.activity;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.api.ChargeMapApi;
import com.evrilin.chargemap.bean.response.RightsAndBenefitsListResponse;
import com.evrilin.chargemap.bean.response.RightsAndBenefitsResponse;
import com.evrilin.chargemap.databinding.HhnyCmActivityRightsAndBenefitsBinding;
import com.evrilin.chargemap.fragment.RightsAndBenefitsFragment;
import com.evrilin.common.utils.DensityUtils;
import com.evrilin.common.utils.ToastUtils;
import com.evrilin.common.view.indicator.IPagerIndicator;
import com.evrilin.common.view.indicator.LinePagerIndicator;
import com.evrilin.common.view.indicator.ViewPagerHelper;
import com.evrilin.common.view.indicator.navigator.CommonNavigator;
import com.evrilin.common.view.indicator.navigator.CommonNavigatorAdapter;
import com.evrilin.common.view.indicator.navigator.IPagerTitleView;
import com.evrilin.common.view.indicator.titles.ScaleTransitionPagerTitleView;
import com.evrilin.common.web.WebViewActivity;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.library.meepo.Meepo;
import com.evrilin.module.http.config.EnergyCallback;
import com.evrilin.module.http.config.EnergyError;
import com.evrilin.module.http.config.EnergyFailure;
import com.normelio.basework.base.BaseMvpActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class RightsAndBenefitsActivity extends BaseMvpActivity {

    private Context mContext;
    private HhnyCmActivityRightsAndBenefitsBinding mViewBinding;

    public RightsAndBenefitsActivity() {
        // Holds the activity itself so the anonymous adapters and callbacks can pass it as a
        // Context without qualifying this.
        mContext = this;
    }

    @Override
    public int getContentView() {
        return R.layout.hhny_cm_activity_rights_and_benefits;
    }

    public void initTitleBar() {
        hideTitleBar();
    }

    public void initView() {
        Meepo.inject(this);
        // Inflates the layout through view binding and sets its root as the content, so every view
        // below is reached through mViewBinding instead of findViewById.
        mViewBinding = HhnyCmActivityRightsAndBenefitsBinding.inflate(getLayoutInflater());
        setContentView(mViewBinding.getRoot());
        mViewBinding.ivBack.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The no-network view also works as a retry button: tapping it reissues the same request
        // that loadData starts.
        mViewBinding.viewNoNet.setOnClickListener(v -> {
            requestRightsAndBenefitsInfo();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mViewBinding.tvRightsExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the rules explanation page in the in-app web view at a fixed address.
                WebViewActivity.Companion.show(
                        RightsAndBenefitsActivity.this
                        , "https://h5.example/agreement/32");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void initData() {
    }

    public void loadData() {
        requestRightsAndBenefitsInfo();
    }

    private void initMagicIndicator(List<String> titleList) {
        // With zero or one title the tab row is hidden, but the navigator below is still built and
        // bound to the pager.
        if (titleList.size() <= 1) {
            mViewBinding.indicatorRights.setVisibility(View.GONE);
        } else {
            mViewBinding.indicatorRights.setVisibility(View.VISIBLE);
        }
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        // Four or more titles turn adjust mode off and three or fewer turn it on; the same
        // threshold adds 13dp of side padding to each title further down.
        if (titleList.size() > 3) {
            commonNavigator.setAdjustMode(false);
        } else {
            commonNavigator.setAdjustMode(true);
        }

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ScaleTransitionPagerTitleView scaleTitleView = new ScaleTransitionPagerTitleView(mContext);
                // Titles longer than five characters are cut to their first five plus "...", so a
                // seven-character name shows as five characters and an ellipsis.
                scaleTitleView.setText(titleList.get(position).length() > 5 ?
                        titleList.get(position).substring(0, 5) + "..."
                        : titleList.get(position));
                // Unselected titles shrink to 6/7 of full size, so the 14dp text draws at about
                // 12dp. Normal and selected colours are both white, so only the scale and the line
                // mark the current tab.
                scaleTitleView.setMinScale(6 / 7.0f);
                scaleTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                scaleTitleView.setNormalColor(mContext.getResources().getColor(R.color.hhny_cm_white));
                scaleTitleView.setSelectedColor(mContext.getResources().getColor(R.color.hhny_cm_white));
                if (titleList.size() > 3) {
                    scaleTitleView.setPadding(DensityUtils.dp2px(mContext, 13)
                            , 0, DensityUtils.dp2px(mContext, 13), 0);
                }
                // Tapping a title scrolls the pager to the page with the same index. This lines up
                // because setData builds titles and pages in the same order.
                scaleTitleView.setOnClickListener(v -> {
                    //切换viewpager
                    mViewBinding.vpRights.setCurrentItem(position, true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                return scaleTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The underline is a white bar 2dp high and 33dp wide with 2dp rounded corners,
                // and mode 2 is passed as is. Accelerate and decelerate interpolators are set for
                // its start and end.
                LinePagerIndicator linePagerIndicator =   new LinePagerIndicator(mContext);
                linePagerIndicator.setMode(2);
                linePagerIndicator.setLineHeight(DensityUtils.dp2px(mContext, 2));
                linePagerIndicator.setLineWidth(DensityUtils.dp2px(mContext, 33));
                linePagerIndicator.setRoundRadius(DensityUtils.dp2px(mContext, 2));
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator());
                linePagerIndicator.setColors(mContext.getResources().getColor(R.color.hhny_cm_white));
                return linePagerIndicator;
            }
        });

        mViewBinding.indicatorRights.setNavigator(commonNavigator);
        // Links the tab row to the pager's scrolling and selection. setData calls initViewPager
        // first, so the pager already has its adapter when this binding runs.
        ViewPagerHelper.bind(mViewBinding.indicatorRights, mViewBinding.vpRights);
    }

    private void initViewPager(List<RightsAndBenefitsResponse> responseList) {
        // All pages are created up front, one per response in list order. Each page is told
        // whether it is the only one, which is true for a one-entry list.
        List<Fragment> fragmentList = new ArrayList<>();
        for (RightsAndBenefitsResponse response : responseList) {
            fragmentList.add(RightsAndBenefitsFragment.newInstance(response, responseList.size() == 1));
        }
        mViewBinding.vpRights.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                // Returns the page count, which is 0 for an empty list.
                return fragmentList.isEmpty() ? 0 : fragmentList.size();
            }
        });
    }

    private void setData(List<RightsAndBenefitsResponse> responseList) {
        // A non-empty list hides both background images and the no-network view. This matters when
        // the load is a retry after an error.
        if (!responseList.isEmpty()) {
            mViewBinding.ivBgTop.setVisibility(View.GONE);
            mViewBinding.ivBgBottom.setVisibility(View.GONE);
            mViewBinding.viewNoNet.setVisibility(View.GONE);
            // Titles come from each entry's name in the same order as the fragments, so title i
            // belongs to page i.
            List<String> indicatorTitleList = new ArrayList<>();
            for (RightsAndBenefitsResponse response : responseList) {
                indicatorTitleList.add(response.getName());
            }
            initViewPager(responseList);
            initMagicIndicator(indicatorTitleList);
        } else {
            // An empty list only shows the backgrounds, and the no-network view keeps whatever
            // visibility it already had.
            mViewBinding.ivBgTop.setVisibility(View.VISIBLE);
            mViewBinding.ivBgBottom.setVisibility(View.VISIBLE);
        }
    }

    private void requestRightsAndBenefitsInfo() {
        EnergyHttp.provide(ChargeMapApi.class)
                .requestRightsAndBenefitsInfo()
                .call(mContext, new EnergyCallback<RightsAndBenefitsListResponse>() {
                    @Override
                    public void onSuccessful(RightsAndBenefitsListResponse response) {
                        // A null body leaves the screen as it was, with no pages and no error
                        // layout.
                        if (response == null) {
                            return;
                        }
                        setData(response.getRightsDTOList());
                    }

                    @Override
                    public void onFailure(EnergyFailure failure) {
                        // The base callback runs first, then the message is toasted and the error
                        // layout shown; onError below follows the same steps for errors.
                        super.onFailure(failure);
                        ToastUtils.showLong(failure.getMessage());
                        setErrorLayout();
                    }

                    @Override
                    public void onError(EnergyError error) {
                        super.onError(error);
                        ToastUtils.showLong(error.getMessage());
                        setErrorLayout();
                    }
                });
    }

    private void setErrorLayout() {
        // Resets the no-network view's top margin to 0 and swaps both background images to the
        // third-rights drawables. Those drawables stay set after a later successful load, because
        // setData only hides the images.
        mViewBinding.viewNoNet.setMarginTop(0);
        mViewBinding.viewNoNet.setVisibility(View.VISIBLE);
        mViewBinding.ivBgTop.setVisibility(View.VISIBLE);
        mViewBinding.ivBgBottom.setVisibility(View.VISIBLE);
        mViewBinding.ivBgTop.setBackground(ContextCompat.getDrawable(mContext, R.drawable.hhny_cm_ic_bg_third_rights_top));
        mViewBinding.ivBgBottom.setBackground(ContextCompat.getDrawable(mContext, R.drawable.hhny_cm_ic_bg_third_rights_bottom));
    }
}
