/*
 * Binds each electric-fee entry to one price-detail row: its time frame, total price, electricity
 * fee and service fee. Each amount is prefixed with "¥", or shown as "--" when the entry has none.
 * When the entry's marketing-price flag is set and a channel price exists, that channel price
 * appears struck through in its own view, and the text colours change. bindData, overriding the
 * base adapter's hook, fills one row from one entry using views looked up by id in the holder.
 */
package com.evrilin.chargemap.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.response.ElectricFeeListBean;
import com.normelio.basework.adapter.BaseRecycleAdapter;
import com.normelio.basework.adapter.BaseRecyclerHolder;

import java.util.ArrayList;

public class PriceDetailsAdapter extends BaseRecycleAdapter<ElectricFeeListBean> {

    /**
     * Used only to resolve colour resources in bindData.
     */
    private Context         mContext;
    private ArrayList<ElectricFeeListBean> mListBeans;

    public PriceDetailsAdapter(Context context, ArrayList<ElectricFeeListBean> listBeans) {
        super(context, listBeans, R.layout.hhny_cm_item_station_detail_price_details);
        mContext = context;
        mListBeans = listBeans;
    }

    @Override
    public void bindData(BaseRecyclerHolder holder, ElectricFeeListBean electricFeeListBean, int i) {
        TextView price_item_time =
                (TextView) holder.getView(R.id.price_item_time);

        TextView price_item_money =
                (TextView) holder.getView(R.id.price_item_money);

        TextView price_item_ele =
                (TextView) holder.getView(R.id.price_item_ele);

        TextView price_item_service =
                (TextView) holder.getView(R.id.price_item_service);

        TextView tvOriginalPrice = (TextView) holder.getView(R.id.tv_original_price);
        TextView tvOriginalServicePrice = (TextView) holder.getView(R.id.tv_original_service_price);

        // The time frame is set as-is, with no "--" fallback, unlike the three amounts below.
        price_item_time.setText(electricFeeListBean.getTimeFrame());

        // TextUtils.isEmpty treats null and "" the same, so a missing total shows "--" rather than
        // "¥null".
        if (TextUtils.isEmpty(electricFeeListBean.getTotalPrice())) {
            price_item_money.setText("--");
        } else {
            price_item_money.setText("¥" + electricFeeListBean.getTotalPrice());
        }

        if (TextUtils.isEmpty(electricFeeListBean.getOutFeeElectric())) {
            price_item_ele.setText("--");
        } else {
            price_item_ele.setText("¥" + electricFeeListBean.getOutFeeElectric());
        }

        if (TextUtils.isEmpty(electricFeeListBean.getOutFeeService())) {
            price_item_service.setText("--");
        } else {
            price_item_service.setText("¥" + electricFeeListBean.getOutFeeService());
        }
        // Both conditions must hold. A set flag with an empty channel total takes the else branch.
        // Each branch sets both the colour and the visibility, so a reused row never keeps the
        // previous entry's strike-through or highlight.
        if (electricFeeListBean.isMarketingPriceFlag() &&  !TextUtils.isEmpty(electricFeeListBean.getChannelTotalPrice())) {
            price_item_money.setTextColor(ContextCompat.getColor(mContext, R.color.hhny_cm_color_FF5800));
            tvOriginalPrice.setText("¥" + electricFeeListBean.getChannelTotalPrice());
            // setPaintFlags replaces every paint flag with strike-through alone, which clears
            // anti-aliasing; the next line turns it back on.
            tvOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);//添加中划线
            tvOriginalPrice.getPaint().setAntiAlias(true);//抗锯齿
            tvOriginalPrice.setVisibility(View.VISIBLE);
        } else {
            price_item_money.setTextColor(ContextCompat.getColor(mContext, R.color.common_text_color_26));
            tvOriginalPrice.setVisibility(View.GONE);
        }
        // Checked separately from the total. With the flag set, a channel total "1.2" and an empty
        // channel service fee, only the original total is shown struck through.
        if (electricFeeListBean.isMarketingPriceFlag() &&  !TextUtils.isEmpty(electricFeeListBean.getChannelOutFeeService())) {
            tvOriginalServicePrice.setText("¥" + electricFeeListBean.getChannelOutFeeService());
            tvOriginalServicePrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);//添加中划线
            tvOriginalServicePrice.getPaint().setAntiAlias(true);//抗锯齿
            tvOriginalServicePrice.setVisibility(View.VISIBLE);
            // The service fee gets a different colour depending on whether its original price is
            // shown beside it.
            price_item_service.setTextColor(ContextCompat.getColor(mContext, R.color.common_text_color_8c));
        } else {
            tvOriginalServicePrice.setVisibility(View.GONE);
            price_item_service.setTextColor(ContextCompat.getColor(mContext, R.color.common_text_color_bf));
        }
    }

}
