/*
 * Binds charging terminals into rows that show a status icon, connector number, optional charge
 * level, power text, weekly use count, parking-space number and, for some stations, a parking-lock
 * button. The lock flag and lock type are set at construction and read on every bind; both are
 * public, so the owner can change them and rebind. Taps on the lock button reach the adapter's
 * child-click listener. The button's enabled state, selected state and text are derived from the
 * terminal's front lock status.
 */
package com.evrilin.chargemap.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.response.ChargeConfirmResponse;
import com.evrilin.chargemap.bean.response.TerminalInfoResponse;

import java.util.List;

public class TerminalInfoAdapter extends BaseQuickAdapter<TerminalInfoResponse.TerminalInfoBean, BaseViewHolder> {
    /**
     * The lock button is configured only when this is 2 and mParkingLockFlag is true.
     */
    public int mParkingLockType;
    public boolean mParkingLockFlag;
    private Context mContext;

    /**
     * data is a raw List handed to the base adapter; its items must be TerminalInfoBean.
     */
    public TerminalInfoAdapter(Context context, int layoutId, List data, boolean parkingLockFlag, int parkingLockType) {
        super(layoutId, data);
        mContext = context;
        mParkingLockFlag = parkingLockFlag;
        mParkingLockType = parkingLockType;
        addChildClickViewIds(R.id.tv_lock);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TerminalInfoResponse.TerminalInfoBean terminalInfoBean) {
        // Status values outside 0 to 4 set no icon, so the row keeps whatever icon the reused
        // holder last had.
        int status = terminalInfoBean.getStatus();
        // status 终端状态
        if (status == 0) { //离线
            baseViewHolder.setBackgroundResource(R.id.iv_terminal_status, R.drawable.hhny_cm_ic_terminal_info_offline);
        } else if (status == 1) { //空闲中
            baseViewHolder.setBackgroundResource(R.id.iv_terminal_status, R.drawable.hhny_cm_ic_terminal_info_free);
        } else if (status == 2) {
            baseViewHolder.setBackgroundResource(R.id.iv_terminal_status, R.drawable.hhny_cm_ic_terminal_info_using);
        } else if (status == 3) { //故障中
            baseViewHolder.setBackgroundResource(R.id.iv_terminal_status, R.drawable.hhny_cm_ic_terminal_info_broken);
        } else if (status == 4) {
            baseViewHolder.setBackgroundResource(R.id.iv_terminal_status, R.drawable.hhny_cm_ic_terminal_info_charge);
        }

        baseViewHolder.setText(R.id.tv_terminal_connector_no, mContext.getResources().getString(R.string.terminal_info_connector_num, terminalInfoBean.getConnectorId()));
        // 仅状态4、非交流且soc有值时显示soc
        if (status == 4 && !terminalInfoBean.isAc() && !TextUtils.isEmpty(terminalInfoBean.getSoc())) {
            baseViewHolder.setVisible(R.id.ll_soc, true);
            // A percent sign is appended to the raw SOC string before it goes into the label.
            baseViewHolder.setText(R.id.tv_terminal_soc, mContext.getResources().getString(R.string.terminal_info_soc, terminalInfoBean.getSoc() + "%"));
        } else {
            // setGone hides the view without keeping its space. setVisible above makes it visible
            // again on reused rows.
            baseViewHolder.setGone(R.id.ll_soc, true);
        }

        // Power text is shown only when it is non-empty; otherwise the view is removed from the
        // layout.
        if (!TextUtils.isEmpty(terminalInfoBean.getPowerStr())) {
            baseViewHolder.setText(R.id.tv_terminal_power, terminalInfoBean.getPowerStr());
            baseViewHolder.setVisible(R.id.tv_terminal_power, true);
        } else {
            baseViewHolder.setGone(R.id.tv_terminal_power, true);
        }

        baseViewHolder.setText(R.id.tv_terminal_week_use, mContext.getResources().getString(R.string.terminal_info_week_use, terminalInfoBean.getLatelyUseTimes()));
        // With no park number, the identifier is hidden and the connector number becomes the main
        // line at 14sp in the main text colour. With a park number, the connector number drops to
        // 12sp in the secondary colour and the identifier shows the formatted park number.
        if (TextUtils.isEmpty(terminalInfoBean.getParkNo())) {
            baseViewHolder.setGone(R.id.tv_terminal_identifier, true);
            ((TextView) baseViewHolder.getView(R.id.tv_terminal_connector_no)).setTextSize(14);
            ((TextView) baseViewHolder.getView(R.id.tv_terminal_connector_no)).setTextColor(mContext.getResources().getColor(R.color.hhny_cm_c_t_main));
        } else {
            ((TextView) baseViewHolder.getView(R.id.tv_terminal_connector_no)).setTextSize(12);
            ((TextView) baseViewHolder.getView(R.id.tv_terminal_connector_no)).setTextColor(mContext.getResources().getColor(R.color.hhny_cm_c_t_second));
            baseViewHolder.setGone(R.id.tv_terminal_identifier, false);
            baseViewHolder.setText(R.id.tv_terminal_identifier, mContext.getString(R.string.hhny_cm_car_parking_number, terminalInfoBean.getParkNo()));
        }

        // When lock info is present but the flag is off or the type is not 2, tv_lock's visibility
        // is left as it was. It is hidden only when there is no lock info.
        if (terminalInfoBean.getParkingLockInfo() != null) {
            ChargeConfirmResponse.ParkingLockInfo parkingLockInfo = terminalInfoBean.getParkingLockInfo();

            if (mParkingLockFlag && mParkingLockType == 2) {
                baseViewHolder.setVisible(R.id.tv_lock, true);
                // The button is clickable only at front status 1, and status above 1 marks it
                // selected for the non-clickable colour. Status 0 is disabled and unselected with
                // the fixed lowered-lock text. Status 1 is enabled with the lock string. Status 3
                // is disabled and selected and shows the bean's status description.
                baseViewHolder.getView(R.id.tv_lock).setEnabled(parkingLockInfo.getLockFrontStatus() == 1);
                baseViewHolder.getView(R.id.tv_lock).setSelected(parkingLockInfo.getLockFrontStatus() > 1 ? true : false);//设置非点击色
                if (parkingLockInfo.getLockFrontStatus() == 0) {
                    baseViewHolder.setText(R.id.tv_lock, "已降锁");
                } else if (parkingLockInfo.getLockFrontStatus() == 1) {
                    baseViewHolder.setText(R.id.tv_lock, R.string.hhny_cm_lock);
                } else {
                    baseViewHolder.setText(R.id.tv_lock, parkingLockInfo.getLockFrontStatusDesc());
                }
            }
        } else {
            baseViewHolder.setGone(R.id.tv_lock, true);
        }

    }
}
