/*
 * Binds second-level feedback tags into fixed-width cells. Each cell's width is forced to the
 * value given at construction, and its selected state and name come from the item. Taps on the tag
 * text are routed to the adapter's child-click listener.
 */
package com.evrilin.chargemap.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.FeedbackTagListBean;

public class SecondTagAdapter extends BaseQuickAdapter<FeedbackTagListBean.SecondTagListVo, BaseViewHolder> {
    private final int mWidth;

    public SecondTagAdapter(int width) {
        super(R.layout.hhny_cm_adapter_feedback_second_tag_item);
        // Registers the tag text so its clicks reach the child-click listener rather than the
        // item-click listener.
        addChildClickViewIds(R.id.tv_tag_name);
        mWidth = width;
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedbackTagListBean.SecondTagListVo item) {
        TextView tv = helper.getView(R.id.tv_tag_name);
        // The cast requires the list to use a GridLayoutManager.
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) tv.getLayoutParams();
        params.width = mWidth;

        // The selected flag drives the view's selected drawable state.
        tv.setSelected(item.isSelected());
        tv.setText(item.getTagName());


    }
}
