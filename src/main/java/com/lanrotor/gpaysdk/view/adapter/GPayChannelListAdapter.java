/*
 * Shows the payment channels in a RecyclerView, one data-bound row per channel, and tracks the
 * chosen channel through each channel's own selected flag. The host passes the list through the
 * constructor or setDatas, sets the pay style before rows are bound, and registers a click
 * listener, which receives the row position stored in the icon view's tag. setSelected marks a
 * channel, publishes it to a LiveData and redraws every row. A row whose channel has a valid
 * promotion URL shows a promotion strip whose more button opens that URL.
 */
package com.lanrotor.gpaysdk.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotor.gpaysdk.R;
import com.lanrotor.gpaysdk.common.PayStyle;
import com.lanrotor.gpaysdk.databinding.ItemChannelNewGpaySdkBinding;
import com.lanrotor.gpaysdk.service.models.GPayChannel;
import com.lanrotor.gpaysdk.service.models.GPayOrderInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class GPayChannelListAdapter extends RecyclerView.Adapter<GPayChannelListAdapter.ViewHolder> {
    /**
     * Used only to start the activity that opens a promotion link.
     */
    private Context context;


    /**
     * Read in onBindViewHolder, so it applies only to rows bound after it is set.
     */
    private PayStyle payStyle;
    private List<GPayChannel> gPayChannels;
    private OnItemClickListener mOnItemClickListener;

    public GPayChannelListAdapter(Context mContext, List<GPayChannel> gPayChannels) {
        this.gPayChannels = gPayChannels;
        context = mContext;
    }

    /**
     * Replaces the list reference and redraws all rows.
     */
    public void setDatas(List<GPayChannel> gPayChannels) {
        this.gPayChannels = gPayChannels;
        notifyDataSetChanged();
    }

    /**
     * Clears the flag on every channel but requests no redraw, so the views change only after a
     * later notify, such as the one in setSelected.
     */
    public void cancelSelected() {
        for (GPayChannel account : this.gPayChannels) {
            account.setSelected(false);
        }
    }

    /**
     * A position at or past the end returns false instead of throwing; with 3 channels, position 3
     * gives false.
     */
    public boolean isNowSelected(int position) {
        return this.gPayChannels.size() > position ? this.gPayChannels.get(position).isSelected() : false;
    }

    /**
     * Sets the flag, pushes the channel to liveData, then redraws the full range so flags cleared
     * earlier by cancelSelected also show. It returns the same fixed label every time, and on an
     * empty list it does nothing else.
     */
    public String setSelected(int position, MutableLiveData<GPayChannel> liveData, GPayOrderInfo payInfo) {
        if (gPayChannels.size() == 0) {
            return "立即支付";
        }

        String rtString = "立即支付";
        gPayChannels.get(position).setSelected(true);
        liveData.setValue(gPayChannels.get(position));
        notifyItemRangeChanged(0, gPayChannels.size());
        return rtString;
    }

    @Override
    public GPayChannelListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_new_gpay_sdk, parent, false);
        return new GPayChannelListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GPayChannelListAdapter.ViewHolder holder, int position) {

        GPayChannel bean = gPayChannels.get(position);
        holder.bind(bean);

        // The click lambda reads the position back from this tag, so it reports the holder's
        // latest bound position.
        holder.mBinding.gpayItemChanelIc.setTag(position);
        holder.mBinding.setPayStyle(payStyle);
        // Rows get a click handler only if a listener was registered before they were bound.
        if (this.mOnItemClickListener != null) {
            holder.mBinding.gpayLL.setOnClickListener(view -> {
                mOnItemClickListener.onItemClick(view, (Integer) holder.mBinding.gpayItemChanelIc.getTag());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }

        try {
            // The strip shows only for a non-empty link that URLUtil.isValidUrl accepts. Both GONE
            // branches are needed because a recycled holder may still show the previous row's
            // strip.
            if (bean.getPromotionLink()!=null&&!bean.getPromotionLink().isEmpty()) {
                if(URLUtil.isValidUrl(bean.getPromotionLink())){
                    holder.mBinding.csRedTicket.setVisibility(View.VISIBLE);
                    holder.mBinding.tvRedTicketName.setText(bean.getPromotionLinkDesc());
                    holder.mBinding.tvMore.setOnClickListener(v->{
                        // Opens the link with an ACTION_VIEW intent started from the adapter's
                        // context.
                        context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(bean.getPromotionLink())));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                    }else{
                        holder.mBinding.csRedTicket.setVisibility(View.GONE);
                    }
            }else{
                holder.mBinding.csRedTicket.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    public int getItemCount() {
        // A null list and an empty list both count as zero items.
        return (gPayChannels != null && !gPayChannels.isEmpty()) ? gPayChannels.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public PayStyle getPayStyle() {
        return payStyle;
    }

    public void setPayStyle(PayStyle payStyle) {
        this.payStyle = payStyle;
    }

    /**
     * Binds the inflated row once per holder, and bind then only swaps the item on that binding.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        public ItemChannelNewGpaySdkBinding mBinding;

        public ViewHolder(View view) {
            super(view);
            mBinding = DataBindingUtil.bind(view);
        }


        public void bind(GPayChannel obj) {
            mBinding.setItem(obj);
        }
    }

    /**
     * Of its two methods, only onItemClick is called by this adapter.
     */
    public interface OnItemClickListener {

        void onItemClick(View view, int position);

        /**
         * 长按
         */
        void onItemLongClick(View view, int position);
    }


}
