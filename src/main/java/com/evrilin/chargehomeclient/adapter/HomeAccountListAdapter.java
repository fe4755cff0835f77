/*
 * Renders each account as a list row showing its name, mobile number and creation time, with one
 * button whose wording and colours follow the account's enabled flag and the active theme. The
 * constructor hands the list and the row layout to BaseRecycleAdapter, and bindData fills every
 * row from its HomeAccountInfoResponse. Taps on the button, the whole row and the modify icon go
 * to the single AccountItemClickListener set through setAccountItemClickListener. Each tap passes
 * the row position and data captured when that row was bound.
 */
package com.evrilin.chargehomeclient.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evrilin.chargehomeclient.R;
import com.evrilin.chargehomeclient.bean.response.HomeAccountInfoResponse;
import com.evrilin.chargehomeclient.utils.ThemeUtils;
import com.evrilin.common.utils.HHLog;
import com.evrilin.common.view.button.CommonNotchedButtonView;
import com.normelio.basework.adapter.BaseRecycleAdapter;
import com.normelio.basework.adapter.BaseRecyclerHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeAccountListAdapter extends BaseRecycleAdapter<HomeAccountInfoResponse> {

    /**
     * Holds the list object given to the constructor, which also goes to the superclass; the
     * constructor replaces the empty ArrayList created here straight away.
     */
    private List<HomeAccountInfoResponse> mList = new ArrayList<>();

    private Context context;
    public HomeAccountListAdapter(Context context, List<HomeAccountInfoResponse> data) {
        super(context, data, R.layout.home_item_account_auxiliary);
        this.context = context;
        this.mList = data;
    }
    /**
     * Empties and refills the held list in place, so the list object from the constructor keeps
     * its identity, and nothing here notifies the view of the change. Passing the very list
     * already held leaves it empty, because clear runs before addAll. A null argument throws at
     * addAll.
     */
    public void setData(List<HomeAccountInfoResponse> mList) {
        this.mList.clear();
        this.mList.addAll(mList);
    }

    /**
     * Read when a tap happens rather than when a row is bound, so it may be set before or after
     * binding. While it is null, taps only reach the analytics call.
     */
    private AccountItemClickListener accountItemClickListener;

    public void setAccountItemClickListener(AccountItemClickListener accountItemClickListener) {
        this.accountItemClickListener = accountItemClickListener;
    }
    /**
     * Looks up the row's views, fills the texts, styles the button by theme and enabled flag, then
     * attaches three click listeners that capture this call's position and data.
     */
    @Override
    public void bindData(BaseRecyclerHolder holder, HomeAccountInfoResponse data, int position) {
        // Uses the RecyclerView ViewHolder API to mark this holder as not recyclable, so the list
        // does not reuse this row's views for another position.
        holder.setIsRecyclable(false);
        TextView tv_account_name = holder.getView(R.id.tv_account_name);
        CommonNotchedButtonView btn_operate_right = holder.getView(R.id.btn_operate_right);
        ImageView iv_account_modify = holder.getView(R.id.iv_account_modify);
        TextView tv_account_code = holder.getView(R.id.tv_account_code);
        TextView tv_create_time = holder.getView(R.id.tv_create_time);
        tv_account_name.setText(data.getName());
        // Two-level choice: the enabled flag picks the close or open wording, then the theme
        // checks pick the styling. The Normelio check runs first, so it wins if both checks would
        // hold, and a theme matching neither falls to the default styling.
        if (data.isEnable()) {
            if (ThemeUtils.getInstance().isNormelioVersion()) {
                HHLog.e("tester","Velora----关闭权限");
                btn_operate_right.setBackgroundResource(R.drawable.home_shape_solid_corner_12_border_white);
                btn_operate_right.setText(R.string.home_common_close_authority);
                btn_operate_right.setTextColor(context.getResources().getColor(R.color.hh_common_text_color));
            }else if (ThemeUtils.getInstance().isRadarVersion()) {
                HHLog.e("tester","皮卡----关闭权限");
                btn_operate_right.setText(context.getString(R.string.home_common_close_authority));
                btn_operate_right.setTextColor(context.getResources().getColor(R.color.hh_common_app_color));
                btn_operate_right.setButtonColor(context.getResources().getColor(R.color.hh_common_button_color));
            }else {
                HHLog.e("tester","关闭权限");
                btn_operate_right.setBackgroundResource(R.drawable.home_shape_solid_corner_6_border_white);
                btn_operate_right.setText(context.getString(R.string.home_common_close_authority));
                btn_operate_right.setTextColor(context.getResources().getColor(R.color.common_text_color_33));
            }
        } else {
            if (ThemeUtils.getInstance().isNormelioVersion()) {
                HHLog.e("tester","Velora----开启权限");
                btn_operate_right.setBackgroundResource(R.drawable.home_common_button_normal);
                btn_operate_right.setText(R.string.home_common_open_authority);
                btn_operate_right.setTextColor(context.getResources().getColor(R.color.hh_common_text_color));
            }else if (ThemeUtils.getInstance().isRadarVersion()) {
                HHLog.e("tester","皮卡----开启权限");
                btn_operate_right.setText(context.getString(R.string.home_common_open_authority));
                btn_operate_right.setTextColor(context.getResources().getColor(R.color.hh_common_color_white));
                btn_operate_right.setButtonColor(context.getResources().getColor(R.color.hh_common_app_color));
            }else {
                // Only this branch sets the background as a Drawable obtained through
                // ContextCompat instead of a resource id, and it writes no log line.
                btn_operate_right.setBackground(ContextCompat.getDrawable(context,R.drawable.home_shape_solid_corner_6_green));
                btn_operate_right.setText(context.getString(R.string.home_common_open_authority));
                btn_operate_right.setTextColor(context.getResources().getColor(R.color.common_white));
            }
        }
        // Calls isEnable again at tap time instead of reusing the value that styled the button. If
        // the data object changes after binding without a rebind, the callback chosen can differ
        // from the label shown. The analytics call runs after the callback even when no listener
        // is set.
        btn_operate_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.isEnable()) {
                    if (null != accountItemClickListener) {
                        accountItemClickListener.onItemSwitchCloseClick(btn_operate_right, position, data);
                    }
                } else {
                    if (null != accountItemClickListener) {
                        accountItemClickListener.onItemSwitchOpenClick(btn_operate_right, position, data);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Both are format string resources that take the mobile number and the creation time as
        // their single argument.
        tv_account_code.setText(context.getString(R.string.home_account_auxiliary_info, data.getMobile()));
        tv_create_time.setText(context.getString(R.string.home_account_auxiliary_create_time, data.getCreateTime()));
        // The whole-row tap is registered through the base holder and reports holder.itemView, not
        // the tapped view, to onItemClick.
        holder.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != accountItemClickListener) {
                    accountItemClickListener.onItemClick(holder.itemView, position, data);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Passes the icon view itself, not the row, to onMenuItemClick.
        iv_account_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != accountItemClickListener) {
                    accountItemClickListener.onMenuItemClick(iv_account_modify, position, data);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    /**
     * Callbacks for the row's three tap targets. A button tap becomes a close or an open call
     * according to the enabled flag, and every callback receives the bound position and data.
     */
    public interface AccountItemClickListener {
        void onItemClick(View view, int position, HomeAccountInfoResponse data);
        void onItemSwitchCloseClick(TextView view, int position, HomeAccountInfoResponse data);
        void onItemSwitchOpenClick(TextView view, int position, HomeAccountInfoResponse data);
        void onMenuItemClick(View view, int position, HomeAccountInfoResponse data);

    }
}
