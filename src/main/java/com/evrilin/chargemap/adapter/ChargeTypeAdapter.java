/*
 * Shows charge type choices as tags, three per row, allowing one selection at a time. It uses the
 * same item layout and sizing as the capacity tags. Each bind shows the bean's data name and
 * colours the tag from the select flag in mTypeBeanList. A tap on an unselected tag calls
 * setSelect, which rewrites every flag and reports the chosen default value to the listener. The
 * adapter then rebinds all rows.
 */
package com.evrilin.chargemap.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.ChargeTypeBean;
import com.evrilin.common.utils.DensityUtils;
import com.evrilin.common.utils.PhoneUtils;
import com.normelio.basework.adapter.BaseRecycleAdapter;
import com.normelio.basework.adapter.BaseRecyclerHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class ChargeTypeAdapter extends BaseRecycleAdapter<ChargeTypeBean> {

    private Context mContext;
    /**
     * Source of the select flags for highlight, click check and setSelect. setChargeTypeBean swaps
     * only this reference, so it must line up by position with the bound data.
     */
    private List<ChargeTypeBean> mTypeBeanList;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        /**
         * content is the chosen bean's default value, not its displayed name.
         */
        void onItemClick(String content, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public ChargeTypeAdapter(Context context, List<ChargeTypeBean> chargeTypeBeanList) {
        super(context, chargeTypeBeanList, R.layout.hhny_cm_item_preference_set_elec_capacity_view);
        this.mContext = context;
        this.mTypeBeanList = chargeTypeBeanList;
    }

    public void setChargeTypeBean(List<ChargeTypeBean> chargeTypeBeanList) {
        this.mTypeBeanList = chargeTypeBeanList;
    }

    @Override
    public void bindData(BaseRecyclerHolder holder, ChargeTypeBean chargeTypeBean, int position) {
        TextView tvType = holder.getView(R.id.battery_item_tv);
        // Same formula as the capacity tags. On a 1080px, density 3 screen this is (1080 − 114 −
        // 72) / 3 = 298px.
        int mItemSize = (int) ((PhoneUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 38) - DensityUtils.dp2px(mContext, 24)) / 3.0f);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvType.getLayoutParams();
        layoutParams.width = mItemSize;
        layoutParams.height = DensityUtils.dp2px(mContext, 40);
        layoutParams.leftMargin = DensityUtils.dp2px(mContext, 6);
        layoutParams.rightMargin = DensityUtils.dp2px(mContext, 6);
        tvType.setLayoutParams(layoutParams);
        tvType.setText(chargeTypeBean.getDataName());

        //点击效果
        boolean isSelected = mTypeBeanList.get(position).isSelect();
        if (isSelected) {
            tvType.setBackgroundResource(R.drawable.hhny_cm_bg_tag_selected);
            tvType.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_c_t_tag_selected));
        } else {
            tvType.setBackgroundResource(R.drawable.hhny_cm_bg_tag_normal);
            tvType.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_c_t_tag_normal));
        }
        // The check reads the flag from mTypeBeanList by position, so a tap on the selected tag
        // leaves flags unchanged and fires no listener.
        tvType.setOnClickListener(v -> {
            if (!mTypeBeanList.get(position).isSelect()) {
                setSelect(position);
                notifyDataSetChanged();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 选中
     *
     * @param selectPosition
     */
    private void setSelect(int selectPosition) {
        // Exactly one flag ends up true, with one listener call. An out-of-range index clears
        // every flag silently.
        for (int i = 0; i < mTypeBeanList.size(); i++) {
            if (i == selectPosition) {
                mTypeBeanList.get(i).setSelect(true);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mTypeBeanList.get(i).getDefaultValue(), selectPosition);
                }
            } else {
                mTypeBeanList.get(i).setSelect(false);
            }
        }
    }

}
