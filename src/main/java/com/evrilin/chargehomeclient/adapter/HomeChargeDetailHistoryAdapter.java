/*
 * Binds charge-history detail records into list rows, showing who charged, the start and end
 * times, the energy, and an expandable abnormality note. setData refills the list the base adapter
 * was built with. When the user taps the abnormal icon, bindData's handler writes the expanded
 * flag back into the record, so the record, not the view, carries the expanded state across row
 * recycling.
 */
package com.evrilin.chargehomeclient.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrilin.chargehomeclient.R;
import com.evrilin.chargehomeclient.bean.response.HomeChargeHistoryDetailResponse;
import com.normelio.basework.adapter.BaseRecycleAdapter;
import com.normelio.basework.adapter.BaseRecyclerHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class HomeChargeDetailHistoryAdapter extends BaseRecycleAdapter<HomeChargeHistoryDetailResponse.RecordsBean> {
    private final Context mContext;
    /**
     * Same list object the base adapter was given; it must be non-null because setData clears it.
     */
    private List<HomeChargeHistoryDetailResponse.RecordsBean> mDetailList;

    public HomeChargeDetailHistoryAdapter(Context context, List<HomeChargeHistoryDetailResponse.RecordsBean> detailList) {
        super(context, detailList, R.layout.home_item_charge_detail);
        this.mContext = context;
        this.mDetailList = detailList;
    }

    /**
     * Passing the list already held changes nothing; passing null leaves the list empty.
     */
    public void setData(List<HomeChargeHistoryDetailResponse.RecordsBean> detailList) {
        // The base adapter binds mDetailList, so its contents are replaced in place.
        if (detailList != mDetailList) {
            mDetailList.clear();
            if (detailList != null) {
                mDetailList.addAll(detailList);
            }
        }
    }

    @Override
    public void bindData(BaseRecyclerHolder holder, HomeChargeHistoryDetailResponse.RecordsBean data, int position) {
        TextView tv_source = (TextView) holder.getView(R.id.tv_source);
        TextView tv_charge_start_time = (TextView) holder.getView(R.id.tv_charge_start_time);
        TextView tv_charge_end_time = (TextView) holder.getView(R.id.tv_charge_end_time);
        TextView tv_charge_power = (TextView) holder.getView(R.id.tv_charge_power);
        View abnormalLayout = holder.getView(R.id.tv_abnormal_des_layout);
        TextView abnormalDesc = (TextView) holder.getView(R.id.tv_abnormal_des);
        ImageView iv_abnormal = (ImageView) holder.getView(R.id.iv_abnormal);
        if (data.getChargeWay() == 1) {
        }
        // Owners see the fixed label "我"; everyone else is shown by their charge account id.
        tv_source.setText(data.isOwner() ? "我" : data.getChargeAccountId());

        String chargeStartTime = data.getChargeStartTime();
        String chargeEndTime = data.getChargeEndTime();
        // The raw time strings are passed straight into the format strings, with no parsing here.
        tv_charge_start_time.setText(mContext.getString(R.string.home_account_auxiliary_start_time, chargeStartTime));
        tv_charge_end_time.setText(mContext.getString(R.string.home_account_auxiliary_end_time, chargeEndTime));
        tv_charge_power.setText(data.getChargeElectricCount());
        abnormalDesc.setText(data.getAbnormalDesc());
        // Only a flag of 1 shows the icon; the note's visibility comes from the record's expanded
        // flag, so a recycled row shows this record's state, not the previous record's.
        if (data.getAbnormalFlag() == 1) {
            iv_abnormal.setVisibility(View.VISIBLE);
            abnormalLayout.setVisibility(data.isExpend() ? View.VISIBLE : View.GONE);
        } else {
            iv_abnormal.setVisibility(View.GONE);
            abnormalLayout.setVisibility(View.GONE);
        }
        // Each bind replaces the listener on the reused icon. A tap flips the note's visibility
        // and the record's flag together, so the next bind of this record matches what the user
        // saw.
        iv_abnormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (abnormalLayout.getVisibility() == View.VISIBLE) {
                    abnormalLayout.setVisibility(View.GONE);
                    data.setExpend(false);
                } else {
                    data.setExpend(true);
                    abnormalLayout.setVisibility(View.VISIBLE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
