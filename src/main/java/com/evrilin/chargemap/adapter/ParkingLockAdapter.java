/*
 * Fills a grid of parking lock cells, each with an identifying code and an operation button whose
 * look and enabled state follow the lock's front status. Every cell's container is forced to the
 * width passed to the constructor. Taps on the operation button are registered as child clicks, so
 * they reach the base adapter's child click listener rather than an item click. The button's
 * layout text and colour are captured once from the first created holder and used to restore it on
 * non-common channels.
 */
package com.evrilin.chargemap.adapter;

import android.content.res.ColorStateList;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.ParkingLockItem;
import com.evrilin.chargemap.utils.ChannelUtils;

/**
 * @Description: 停车锁管理列表adapter
 */
public class ParkingLockAdapter extends BaseQuickAdapter<ParkingLockItem, BaseViewHolder> {
    /**
     * Applied as the layout width, in pixels, of every cell container in convert.
     */
    private int mWidth;
    private CharSequence mDefaultOperationText;
    private ColorStateList mDefaultOperationColor;

    public ParkingLockAdapter(int width) {
        super(R.layout.hhny_cm_adapter_parking_lock_item);
        // Registers the operation button for the base adapter's child click handling.
        addChildClickViewIds(R.id.tv_operation);
        mWidth = width;
    }

    @Override
    protected void onItemViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
        // Captured only once, from the first holder created and before convert changes the button;
        // every holder inflates the same layout, so these defaults stand for all cells.
        if (mDefaultOperationColor == null) {
            TextView operation = viewHolder.getView(R.id.tv_operation);
            mDefaultOperationText = operation.getText();
            mDefaultOperationColor = operation.getTextColors();
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, ParkingLockItem item) {
        holder.setText(R.id.tv_parking_number, item.getIdentCode());
        // The cast holds only while this container is the item root inside a RecyclerView laid out
        // by GridLayoutManager.
        GridLayoutManager.LayoutParams layoutParams = ((GridLayoutManager.LayoutParams) holder.getView(R.id.cl_parking_lock_container).getLayoutParams());
        layoutParams.width = mWidth;
        // Status 0 gives a disabled, backgroundless button with fixed text; 1 gives an enabled
        // button with the operate background; any other value shows the status description
        // disabled in the error colour.
        if (item.getLockFrontStatus() == 0) {
            holder.getView(R.id.tv_operation).setBackground(null);
            holder.getView(R.id.tv_operation).setEnabled(false);
            ((TextView) holder.getView(R.id.tv_operation)).setTextColor(getContext().getResources().getColor(R.color.hhny_cm_c_t_confirm_enabled_false));
            ((TextView) holder.getView(R.id.tv_operation)).setText("已降锁");
        } else if (item.getLockFrontStatus() == 1) {
            holder.getView(R.id.tv_operation).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.hhny_cm_available_operate_btn_bg));
            holder.getView(R.id.tv_operation).setEnabled(true);
            // On other channels the text and colour are restored to the values from the layout.
            if (ChannelUtils.INSTANCE.isCommonChannel()) {
                ((TextView) holder.getView(R.id.tv_operation)).setText("降地锁");
                ((TextView) holder.getView(R.id.tv_operation)).setTextColor(getContext().getResources().getColor(R.color.hhny_cm_color_btn_main));
            } else {
                ((TextView) holder.getView(R.id.tv_operation)).setText(mDefaultOperationText);
                ((TextView) holder.getView(R.id.tv_operation)).setTextColor(mDefaultOperationColor);
            }
        } else {
            // Every branch sets background, enabled state, text and colour, so a recycled cell
            // keeps nothing from its previous item.
            holder.getView(R.id.tv_operation).setBackground(null);
            holder.getView(R.id.tv_operation).setEnabled(false);
            ((TextView) holder.getView(R.id.tv_operation)).setTextColor(getContext().getResources().getColor(R.color.hhny_cm_c_t_lock_status_error));
            ((TextView) holder.getView(R.id.tv_operation)).setText(item.getLockFrontStatusDesc());
        }
    }
}
