/*
 * Shows battery capacity choices as tags, three across the screen width, and allows one selection
 * at a time. Each bind sizes the tag, shows the bean's content, and colours it by the bean's
 * select flag. A tap on an unselected tag runs setSelect, which rewrites every flag in
 * mCapacityList and passes the chosen default value to the listener. notifyDataSetChanged then
 * redraws all tags from the new flags.
 */
package com.evrilin.chargemap.adapter;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.CapacityBean;
import com.evrilin.common.dialog.CommonInputDialog;
import com.evrilin.common.utils.DensityUtils;
import com.evrilin.common.utils.InputFilterMinMax;
import com.evrilin.common.utils.PhoneUtils;
import com.normelio.basework.adapter.BaseRecycleAdapter;
import com.normelio.basework.adapter.BaseRecyclerHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class CapacityAdapter extends BaseRecycleAdapter<CapacityBean> {

    private Context mContext;
    /**
     * bindData indexes this list by the base adapter's position, so it must hold at least as many
     * items as the data being bound. setCapacityList replaces only this reference.
     */
    private List<CapacityBean> mCapacityList;
    private CommonInputDialog mCapacityDialog;
    private CapacityAdapter.OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        /**
         * content receives the selected bean's default value, not the text shown on the tag.
         */
        void onItemClick(String content, int position);
    }

    public void setOnItemClickListener(CapacityAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public CapacityAdapter(Context context, List<CapacityBean> capacityList) {
        super(context, capacityList, R.layout.hhny_cm_item_preference_set_elec_capacity_view);
        this.mContext = context;
        this.mCapacityList = capacityList;
    }

    public void setCapacityList(List<CapacityBean> capacityList) {
        this.mCapacityList = capacityList;
    }

    @Override
    public void bindData(BaseRecyclerHolder holder, CapacityBean capacityBean, int position) {
        TextView tvType = holder.getView(R.id.battery_item_tv);
        // The screen width minus 38dp and 24dp, split in three and truncated to int. Example: a
        // 1080px screen at density 3 gives (1080 − 114 − 72) / 3 = 298px per tag. The 6dp margins
        // on each side are added outside that width.
        int mItemSize = (int) ((PhoneUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 38) - DensityUtils.dp2px(mContext, 24)) / 3.0f);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvType.getLayoutParams();
        layoutParams.width = mItemSize;
        layoutParams.leftMargin = DensityUtils.dp2px(mContext, 6);
        layoutParams.rightMargin = DensityUtils.dp2px(mContext, 6);
        layoutParams.height = DensityUtils.dp2px(mContext, 40);
        tvType.setLayoutParams(layoutParams);
        tvType.setText(capacityBean.getContent());

        //点击效果
        boolean isSelected = mCapacityList.get(position).isSelect();
        // The highlight is read from mCapacityList at this position, while the click check below
        // reads the bound bean.
        if (isSelected) {
            tvType.setBackgroundResource(R.drawable.hhny_cm_bg_tag_selected);
            tvType.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_c_t_tag_selected));
        } else {
            tvType.setBackgroundResource(R.drawable.hhny_cm_bg_tag_normal);
            tvType.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_c_t_tag_normal));
        }
        // Tapping an already selected tag only records the analytics click. Otherwise the
        // selection moves, and a full rebind is needed so the previously selected tag also loses
        // its highlight.
        tvType.setOnClickListener(v -> {
            if (!capacityBean.isSelect()) {
                setSelect(position);
                notifyDataSetChanged();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 电池容量输入弹窗
     */
    private void showCapacityDialog() {
        if (mCapacityDialog != null && mCapacityDialog.isShowing()) {
            mCapacityDialog.dismiss();
        } else {
            mCapacityDialog = new CommonInputDialog(mContext);
            mCapacityDialog.setTitleText("电池容量（kWh）");
            mCapacityDialog.setEtOneHint("请输入电量（1～200kWh）");
            mCapacityDialog.setEtOneInputType(InputType.TYPE_CLASS_NUMBER);
            InputFilter[] filters = new InputFilter[]{new InputFilterMinMax("1", "200")};
            mCapacityDialog.setEtOneInputFilters(filters);
            mCapacityDialog.show();
            mCapacityDialog.setOnSureClickListener((view, etOneText, etTwoText) -> {
                mCapacityDialog.dismiss();
                if (!TextUtils.isEmpty(etOneText)) {
                    mCapacityList.remove(mCapacityList.size() - 1);
                    CapacityBean bean = new CapacityBean();
                    bean.setContent(String.valueOf(etOneText));
                    bean.setSelect(true);
                    mCapacityList.add(bean);
                    setSelect(mCapacityList.size() - 1);
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * 选中
     *
     * @param position
     */
    private void setSelect(int position) {
        // Each pass sets the flag at position, clears all others, and fires the listener exactly
        // once with that item's default value. A position outside the list clears every flag and
        // fires nothing.
        for (int i = 0; i < mCapacityList.size(); i++) {
            if (i == position) {
                mCapacityList.get(i).setSelect(true);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mCapacityList.get(i).getDefaultValue(), position);
                }
            } else {
                mCapacityList.get(i).setSelect(false);
            }
        }
    }
}
