/*
 * Shows a list of rights entries handed over by the launching screen and lets the user pick one,
 * returning the pick as the activity result. initData copies the serialized list and the current
 * selection id from the intent into rightsDTOList and interestId. initAdapter then binds that same
 * list to the RecyclerView. The adapter reads interestId while binding to set each row's checkbox.
 * A tap on a row's check area for an entry other than the current one sends that entry back under
 * "key_interest_info" with RESULT_OK and closes the screen.
 */
package com.evrilin.chargemap.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.response.ChargeConfirmResponse;
import com.evrilin.chargemap.view.LinearDecoration;
import com.evrilin.chargemap.view.seekbar.NoDragSeekBar;
import com.evrilin.common.glide.GlideUtils;
import com.evrilin.common.kotlin.HHAnyExtKt;
import com.evrilin.common.utils.ButtonUtils;
import com.evrilin.common.utils.DensityUtils;
import com.evrilin.common.utils.EmptyListUtils;
import com.normelio.basework.base.BaseMvpActivity;
import com.normelio.basework.utils.TitleBarManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InterestActivity extends BaseMvpActivity {
    private RecyclerView mRvInterest;
    /**
     * InterestAdapter is created once in initAdapter; its non-null state is what makes later
     * initAdapter calls only refresh.
     */
    private InterestAdapter mInterestAdapter;
    /*已选择的权益id*/
    private String interestId;

    /**
     * The rows are read from this list by index in the click handler, so it must stay in the same
     * order as the adapter's rows.
     */
    private List<ChargeConfirmResponse.RightsDTO> rightsDTOList = new ArrayList<>();

    @Override
    public int getContentView() {
        return R.layout.hhny_cm_activity_interest;
    }

    @Override
    public void initTitleBar() {
        TitleBarManager titleManager = getTitleBar();
        titleManager.setTitleText("权益列表");
        titleManager.setLeftImageListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void initView() {
        mRvInterest = findViewById(R.id.rv_interest);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Clearing first means a repeat call to initData replaces the entries instead of appending
        // duplicates.
        rightsDTOList.clear();
        if (intent != null) {
            // When an intent exists, the "key_interest_list" extra must be present, because addAll
            // on a null collection throws NullPointerException. Without an intent the list stays
            // empty and the empty view set in initAdapter is shown.
            rightsDTOList.addAll((List) intent.getSerializableExtra("key_interest_list"));
            interestId = intent.getStringExtra("key_interest_id");
        }
        initAdapter();
    }

    @Override
    public void loadData() {
    }

    private void initAdapter() {
        // The first call sets up the layout manager, adapter, divider, empty view and click
        // handling. Later calls only notify, so they rely on the adapter still showing
        // rightsDTOList.
        if (null == mInterestAdapter) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            mRvInterest.setLayoutManager(layoutManager);

            mInterestAdapter = new InterestAdapter(R.layout.hhny_cm_item_interest, rightsDTOList);
            mRvInterest.setAdapter(mInterestAdapter);
            // The divider is 1dp converted to pixels for this screen's density and is drawn in the
            // common background colour.
            mRvInterest.addItemDecoration(new LinearDecoration(
                    LinearLayoutManager.VERTICAL,
                    DensityUtils.dp2px(this, 1),
                    ContextCompat.getColor(this, R.color.common_bg_color)));

            mInterestAdapter.setEmptyView(EmptyListUtils.getAdapterEmptyView(this, getString(R.string.hhny_cm_no_data, "权益"), R.drawable.hhny_cm_ic_no_data));
            mInterestAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Handling goes on only when ButtonUtils.isFastClick() returns true; otherwise
                    // the tap is dropped.
                    if (!ButtonUtils.isFastClick()) {
                        return;
                    }
                    // Both the row's check area and its checkbox lead to the same selection path.
                    if (view.getId() == R.id.rl_check || view.getId() == R.id.scan_check_box) {
                        // Tapping the entry that is already selected does nothing and keeps the
                        // screen open. With no prior selection, any tapped row is returned.
                        if (TextUtils.isEmpty(interestId) || !TextUtils.equals(interestId, rightsDTOList.get(position).getAccountId())) {
                            Intent intent = new Intent();
                            // The entry is sent back as the Serializable object itself, under the
                            // key the caller reads.
                            intent.putExtra("key_interest_info", (Serializable) rightsDTOList.get(position));
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                }
            });
        } else {
            mInterestAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds one rights entry per row. Every branch sets the views it affects in both directions,
     * because row views are reused for other entries while scrolling.
     */
    public class InterestAdapter extends BaseQuickAdapter<ChargeConfirmResponse.RightsDTO, BaseViewHolder> {

        public InterestAdapter(int layoutResId, List data) {
            super(layoutResId, data);
            // Both ids are registered once here so the child click listener in initAdapter
            // receives taps from either view on every row.
            addChildClickViewIds(R.id.scan_check_box,R.id.rl_check);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChargeConfirmResponse.RightsDTO data) {
            // The format string receives the amount and the third-party amount as they arrive, as
            // strings.
            helper.setText(R.id.tv_remaining_interest, getString(R.string.charge_interest_total_remaining, data.getAmount(), data.getAmountThird()));
            /*计算进度*/
            double amount = HHAnyExtKt.parseDouble(data.getAmount());
            double total = HHAnyExtKt.parseDouble(data.getTotalAmount());
            // The result is a percentage of amount over total. For example, amount "30" and total
            // "120" give 30 * 100 / 120 = 25.0, so the progress is 25. With a total of 0, a
            // positive amount gives Infinity, which the int cast turns into Integer.MAX_VALUE,
            // while 0 / 0 gives NaN, which the cast turns into 0.
            double remaining = amount * 100f / total;

            helper.setText(R.id.tv_my_interest, getString(R.string.charge_my_interest, data.getAmount(), data.getTotalAmount()));

            // Own entries drive the "my" seek bar and may load a logo. Shared entries drive the
            // share seek bar. Each branch also sets the other seek bar and the logo view, so a
            // reused row does not keep the previous entry's layout.
            if (data.isOwn()) {
                helper.setText(R.id.tv_my_interest_title, data.getName() + "的权益");
                NoDragSeekBar seekBarMyInterest = (NoDragSeekBar) helper.getView(R.id.seekbar_my_interest);
                seekBarMyInterest.setProgress((int) remaining);
                helper.setVisible(R.id.seekbar_my_interest, true);
                helper.setGone(R.id.seekbar_share_interest, false);
                // The logo is loaded through Glide only when a URL is present.
                if (TextUtils.isEmpty(data.getRightsLogoUrl())) {
                    helper.setGone(R.id.iv_interest_logo, false);
                } else {
                    helper.setGone(R.id.iv_interest_logo, true);
                    GlideUtils.setImage(getContext(), data.getRightsLogoUrl(), (ImageView) helper.getView(R.id.iv_interest_logo));
                }
            } else {
                helper.setText(R.id.tv_my_interest_title, data.getName() + "共享权益");
                NoDragSeekBar seekBarShareInterest = (NoDragSeekBar) helper.getView(R.id.seekbar_share_interest);
                seekBarShareInterest.setProgress((int) remaining);
                helper.setVisible(R.id.seekbar_share_interest, true);
                helper.setGone(R.id.seekbar_my_interest, false);
                helper.setGone(R.id.iv_interest_logo, false);
            }

            // With no current selection, the checkbox's checked state is left as is and only
            // setGone is applied. Otherwise exactly the row whose account id matches interestId is
            // checked, and every other row is explicitly unchecked, so a reused view cannot stay
            // ticked.
            if (TextUtils.isEmpty(interestId)) {
                helper.setGone(R.id.scan_check_box, false);
            } else {
                if (TextUtils.equals(interestId, data.getAccountId())) {
                    setChecked(helper, R.id.scan_check_box, true);
                } else {
                    setChecked(helper, R.id.scan_check_box, false);
                }
            }

            // Text for the plate and VIN lines is set only when the value is non-empty; otherwise
            // only the view's visibility is changed.
            if (TextUtils.isEmpty(data.getCarNo())) {
                helper.setGone(R.id.tv_car, false);
            } else {
                helper.setGone(R.id.tv_car, true);
                helper.setText(R.id.tv_car, getString(R.string.charge_my_interest_car, data.getCarNo()));
            }

            if (TextUtils.isEmpty(data.getVin())) {
                helper.setGone(R.id.tv_vin, false);
            } else {
                helper.setGone(R.id.tv_vin, true);
                helper.setText(R.id.tv_vin, getString(R.string.charge_my_interest_vin, data.getVin()));
            }
            /*剩余金额为空或为0时，不能
             * 1.选中
             * 2.文字颜色灰化*/
            if (TextUtils.isEmpty(data.getAmount()) || HHAnyExtKt.parseDouble(data.getAmount()) == 0) {
                // The check area of an empty or zero-amount row has setGone applied with false,
                // and its texts take the muted colour.
                helper.setGone(R.id.rl_check, false);
                helper.setTextColor(R.id.tv_my_interest_title, getResources().getColor(R.color.common_text_color_bf));
                helper.setTextColor(R.id.tv_car, getResources().getColor(R.color.common_text_color_bf));
                helper.setTextColor(R.id.tv_vin, getResources().getColor(R.color.common_text_color_bf));
                helper.setTextColor(R.id.tv_remaining_interest, getResources().getColor(R.color.common_text_color_bf));
            } else {
                // Rows with an amount restore the normal colour, because a reused view may still
                // carry the muted colour from an empty row.
                helper.setTextColor(R.id.tv_my_interest_title, getResources().getColor(R.color.hhny_cm_text_color_26));
                helper.setTextColor(R.id.tv_car, getResources().getColor(R.color.hhny_cm_text_color_26));
                helper.setTextColor(R.id.tv_vin, getResources().getColor(R.color.hhny_cm_text_color_26));
                helper.setTextColor(R.id.tv_remaining_interest, getResources().getColor(R.color.hhny_cm_text_color_26));
            }

            // The checkbox is disabled when nothing is selected yet or when this row is the
            // selected one. It is enabled for every other row.
            if (TextUtils.isEmpty(interestId) || TextUtils.equals(interestId, data.getAccountId())) {
                helper.getView(R.id.scan_check_box).setEnabled(false);
            } else {
                helper.getView(R.id.scan_check_box).setEnabled(true);
            }
        }

        private void setChecked(BaseViewHolder helper, int viewId, boolean checked) {
            View view = helper.getView(viewId);
            // The call acts only on views that implement Checkable; for any other view it silently
            // does nothing.
            if (view instanceof Checkable) {
                ((Checkable) view).setChecked(checked);
            }
        }

    }
}
