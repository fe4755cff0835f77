/*
 * Shows a station's tags either as an image or as a text chip. Tags whose type is
 * "highQualityStation" load their value as an image through GlideUtils. All others show their
 * value as text, coloured by the type number given at construction. The binding is inflated
 * without a parent, so the row gets the RecyclerView's default layout params, and each bind
 * re-binds the view to reach its children.
 */
package com.evrilin.chargemap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.response.TagResponse;
import com.evrilin.chargemap.databinding.HhnyCmItemDetailTagBinding;
import com.evrilin.chargemap.utils.CornerRectangleUtils;
import com.evrilin.common.glide.GlideUtils;

import java.util.List;

public class StationDetailTagAdapter extends RecyclerView.Adapter<StationDetailTagAdapter.ViewHolder> {

    private Context mContext;
    private List<TagResponse> mData;
    /**
     * Selects chip colours: 1 gives white text and a white-based background, 2 and 3 give the
     * station tag colour.
     */
    private int mType;

    public StationDetailTagAdapter(Context context, List<TagResponse> mData, int type) {
        this.mContext = context;
        this.mData = mData;
        this.mType = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        HhnyCmItemDetailTagBinding binding = HhnyCmItemDetailTagBinding.inflate(LayoutInflater.from(mContext));
        return new StationDetailTagAdapter.ViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int i) {
        HhnyCmItemDetailTagBinding binding = HhnyCmItemDetailTagBinding.bind(holder.itemView);

        // getTagType must be non-null, because equals is called on it.
        if (mData.get(i).getTagType().equals("highQualityStation")) {
            binding.ivTag.setVisibility(View.VISIBLE);
            binding.tvTag.setVisibility(View.GONE);
            GlideUtils.setImage(mContext, mData.get(i).getTagValue(), binding.ivTag);
        } else {
            binding.ivTag.setVisibility(View.GONE);
            binding.tvTag.setVisibility(View.VISIBLE);
            // A new helper is created on each bind to build the rounded chip background.
            CornerRectangleUtils cornerRectangleUtils = new CornerRectangleUtils(mContext);

            // A type other than 1, 2 or 3 sets no colours, so the chip keeps its layout defaults
            // or those from a previous bind.
            if (mType == 1) {
                binding.tvTag.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_white));
                binding.tvTag.setBackground(cornerRectangleUtils.getTagBg(R.color.hhny_cm_white));
            } else if (mType == 2 || mType == 3) {
                binding.tvTag.setBackground(cornerRectangleUtils.getTagBg(R.color.hhny_cm_c_t_tag_station));
                binding.tvTag.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_c_t_tag_station));
            }

            binding.tvTag.setText(mData.get(i).getTagValue());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
