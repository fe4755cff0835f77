package com.evrilin.chargemap.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.evrilin.chargemap.databinding.HhnyCmViewMapGuideBinding;
import com.evrilin.library.meepo.Meepo;

/**
 * The map home's first-run guide over the map: first the scan entry, then the two steps of
 * plug-and-charge. "Next" goes on, "close" ends the guide, "open" ends it and opens the
 * plug-and-charge page. It shows once; after it ends it stays hidden.
 */
public class HomeMapGuideView extends RelativeLayout {
    private static final String PREFS = "hhny_cm_home_map_guide";
    private static final String KEY_SHOWN = "shown";
    private final HhnyCmViewMapGuideBinding mBinding;

    public HomeMapGuideView(Context context) {
        this(context, null);
    }

    public HomeMapGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBinding = HhnyCmViewMapGuideBinding.inflate(LayoutInflater.from(context), this, true);
        mBinding.tvGuideScanNext.setOnClickListener(v -> showStep(1));
        mBinding.tvGuidePlugNext.setOnClickListener(v -> showStep(2));
        mBinding.tvGuidePlugClose.setOnClickListener(v -> finish());
        mBinding.tvGuidePlugOpen.setOnClickListener(v -> {
            finish();
            Meepo.build(getContext(), "hh_energy://page/chargeMap/plugPayPage").navigate();
        });
        if (prefs().getBoolean(KEY_SHOWN, false)) {
            setVisibility(View.GONE);
        } else {
            showStep(0);
        }
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void showStep(int step) {
        setVisibility(View.VISIBLE);
        mBinding.rlGuideScan.setVisibility(step == 0 ? View.VISIBLE : View.GONE);
        mBinding.rlGuidePlug1.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
        mBinding.rlGuidePlug2.setVisibility(step == 2 ? View.VISIBLE : View.GONE);
    }

    private void finish() {
        prefs().edit().putBoolean(KEY_SHOWN, true).apply();
        setVisibility(View.GONE);
    }
}
