/*
 * Displays one rights-and-benefits card built from a RightsAndBenefitsResponse passed in the
 * fragment arguments. newInstance packs the data and a single-card flag into a Bundle.
 * onCreateView inflates the view binding itself and at once calls loadData, which reads both keys
 * back and hands them to initData. initData picks the own or third-party styling, fills the amount
 * labels and sets three progress bars, one of whose widths is worked out after layout. The binding
 * is held only between onCreateView and onDestroyView.
 */
package com.evrilin.chargemap.fragment;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.response.RightsAndBenefitsResponse;
import com.evrilin.chargemap.databinding.HhnyCmFragmentRightsAndBenefitsBinding;
import com.evrilin.common.utils.DensityUtils;
import com.evrilin.common.utils.DrawableUtils;
import com.normelio.basework.base.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class RightsAndBenefitsFragment extends BaseFragment {
    private static final String KEY_RIGHTS_DATA = "key_rights_data";
    private static final String KEY_IS_SINGLE = "key_is_single";
    /**
     * Created in onCreateView and cleared in onDestroyView; initData assumes it is non-null, so it
     * may only run while the view exists.
     */
    private HhnyCmFragmentRightsAndBenefitsBinding mViewBinding;

    public static Fragment newInstance(RightsAndBenefitsResponse data, boolean isSingle) {
        RightsAndBenefitsFragment fragment = new RightsAndBenefitsFragment();
        Bundle bundle = new Bundle();
        // Both keys must be present, or loadData renders nothing.
        bundle.putSerializable(KEY_RIGHTS_DATA, data);
        bundle.putBoolean(KEY_IS_SINGLE, isSingle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentView() {
        // Returns 0 because the view comes from the binding in onCreateView instead of a layout
        // id.
        return 0;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without the container, and loadData runs before the root is returned, so every
        // label is filled before the view is attached.
        mViewBinding = HhnyCmFragmentRightsAndBenefitsBinding.inflate(getLayoutInflater());
        loadData();
        return mViewBinding.getRoot();
    }

    @Override
    public void loadData() {
        // If either key is missing, nothing is rendered and the layout keeps its defaults.
        if (getArguments() != null && getArguments().containsKey(KEY_RIGHTS_DATA) && getArguments().containsKey(KEY_IS_SINGLE)) {
            boolean isSingle = getArguments().getBoolean(KEY_IS_SINGLE);
            initData((RightsAndBenefitsResponse) getArguments().getSerializable(KEY_RIGHTS_DATA), isSingle);
        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void initData(RightsAndBenefitsResponse data, boolean isSingle) {
        // Null data still gets the own-rights backgrounds but leaves every label, size and
        // progress bar untouched.
        if (data == null) {
            mViewBinding.ivBg.setBackgroundResource(R.drawable.hhny_cm_ic_bg_zeekr_rights_top);
            mViewBinding.nsvScroll.setBackgroundResource(R.drawable.hhny_cm_ic_bg_zeekr_rights_bottom);
            return;
        }
        // Single-card mode uses a 94dp header instead of 126dp, and the scroll view's top margin
        // is set to match so the content starts right below the header.
        mViewBinding.ivBg.getLayoutParams().height = DensityUtils.dp2px(getContext(), isSingle ? 94f : 126f);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mViewBinding.nsvScroll.getLayoutParams();
        params.topMargin = DensityUtils.dp2px(getContext(), isSingle ? 94f : 126f);
        // Own rights hide the share tag; any other rights show it on a tinted background.
        if (data.isOwn()) {
            mViewBinding.ivBg.setBackgroundResource(R.drawable.hhny_cm_ic_bg_zeekr_rights_top);
            mViewBinding.nsvScroll.setBackgroundResource(R.drawable.hhny_cm_ic_bg_zeekr_rights_bottom);
            mViewBinding.tvShare.setVisibility(View.GONE);
        } else {
            mViewBinding.ivBg.setBackgroundResource(R.drawable.hhny_cm_ic_bg_third_rights_top);
            mViewBinding.nsvScroll.setBackgroundResource(R.drawable.hhny_cm_ic_bg_third_rights_bottom);
            mViewBinding.tvShare.setVisibility(View.VISIBLE);
            // The radii are four x/y pairs; the third pair is zero, so one corner stays square
            // while the other three round by 5.
            GradientDrawable background = new DrawableUtils(getContext()).setBackgroundColor(R.color.hhny_cm_color_DAF6F0)
                    .setCornerRadii(new float[]{5f, 5f, 5f, 5f, 0f, 0f, 5f, 5f})
                    .build();
            mViewBinding.tvShare.setBackground(background);
        }

        if (TextUtils.isEmpty(data.getCarNo())) {
            mViewBinding.tvLicensePlate.setVisibility(View.GONE);
        } else {
            mViewBinding.tvLicensePlate.setVisibility(View.VISIBLE);
            mViewBinding.tvLicensePlate.setText(data.getCarNo());
        }

        // Two decimals in the default locale, e.g. 12.5 becomes "12.50".
        mViewBinding.tvSumMoney.setText(String.format("%.2f", data.getTotalDeductionAmount()));
        mViewBinding.tvLeft.setText(String.format(getResources().getString(R.string.hhny_chargemap_unit), data.getAmount()));
        // The used amount is the total minus the remaining amount, computed in BigDecimal built
        // from the two doubles.
        mViewBinding.tvUsed.setText(String.format(getResources().getString(R.string.hhny_chargemap_unit), doubleMinus(data.getTotalAmount(), data.getAmount())));
        mViewBinding.tvLeftTips.setText(String.format(getResources().getString(R.string.hhny_chargemap_label_tips), data.getAmount(), data.getAmountThird()));

        // Captured in a local so the posted task does not read the field, which onDestroyView sets
        // to null.
        final HhnyCmFragmentRightsAndBenefitsBinding binding = mViewBinding;
        // Posted so it runs after layout, when progressUsable has a real width.
        binding.progressUsable.post(() -> {
            BigDecimal mMax = new BigDecimal(binding.progressUsable.getWidth());
            BigDecimal mAmountThird = new BigDecimal(data.getTotalAmountThird());
            BigDecimal mTotalAmount = new BigDecimal(data.getTotalAmount());
            // The third-party bar width is the full width scaled by totalAmountThird over
            // totalAmount, rounded to two places and then truncated: a 300px bar with 40 of 100
            // gives 120px. A zero total gives 0 instead of dividing by zero.
            int w = mTotalAmount.equals(BigDecimal.ZERO) ? 0 : mMax.multiply(mAmountThird).divide(mTotalAmount, 2, RoundingMode.HALF_UP).intValue();
            ConstraintLayout.LayoutParams llp = (ConstraintLayout.LayoutParams) binding.progressThird.getLayoutParams();
            llp.width = w;
            binding.progressThird.setLayoutParams(llp);
        });

        // The percent is the ratio rounded half-up to two places, times 100, then truncated: 2 of
        // 3 gives 0.67 and then 67, and a zero total gives 0.
        int progress = doubleDivide(data.getAmount(), data.getTotalAmount()).multiply(new BigDecimal(100)).toBigInteger().intValue();
        int progressThird = doubleDivide(data.getAmountThird(), data.getTotalAmountThird()).multiply(new BigDecimal(100)).toBigInteger().intValue();
        mViewBinding.progressUsable.setProgress(progress);
        // The usable and self bars share one percent; only the third bar uses the third-party
        // amounts.
        mViewBinding.progressSelf.setProgress(progress);
        mViewBinding.progressThird.setProgress(progressThird);
        mViewBinding.tvUsableLeft.setText(String.format(getResources().getString(R.string.hhny_chargemap_left_unit), data.getAmount()));
        mViewBinding.tvSelfLeft.setText(String.format(getResources().getString(R.string.hhny_chargemap_left_unit), data.getAmount()));
        mViewBinding.tvThirdLeft.setText(String.format(getResources().getString(R.string.hhny_chargemap_left_unit), data.getAmountThird()));
    }

    private BigDecimal doubleMinus(double minuend, double amount) {
        BigDecimal tBigDecimal = new BigDecimal(minuend);
        BigDecimal aBigDecimal = new BigDecimal(amount);
        return tBigDecimal.subtract(aBigDecimal);
    }

    /**
     * Returns zero for a zero divisor instead of throwing; otherwise the quotient has scale 2, so
     * percentages built from it move in whole steps.
     */
    private BigDecimal doubleDivide(double dividend, double divisor) {
        BigDecimal dividendB = new BigDecimal(dividend);
        BigDecimal divisorB = new BigDecimal(divisor);
        if (divisorB.equals(BigDecimal.ZERO)) return BigDecimal.ZERO;
        return dividendB.divide(divisorB, 2, RoundingMode.HALF_UP);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the fragment keeps no reference to views that are already
        // destroyed.
        if (mViewBinding != null) {
            mViewBinding = null;
        }
    }
}
