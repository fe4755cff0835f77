/*
 * Shows each pile from a list of HomePileListSyncRequest as a row with its holder name, formatted
 * Bluetooth address and a connect-state label. bindData formats the raw address with
 * StringUtils.string2Mac. It asks ClientManager's client for a connect status only when the pile
 * was found and that formatted address passes StringUtils.isBluetoothMac. The status decides the
 * label text, its colour, the icon and whether the row takes taps. Taps go to
 * OnBluetoothItemClickListener with the bound position and data.
 */
package com.evrilin.chargehomeclient.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrilin.chargehomeclient.R;
import com.evrilin.chargehomeclient.bean.request.HomePileListSyncRequest;
import com.evrilin.chargehomeclient.manager.ClientManager;
import com.evrilin.chargehomeclient.utils.StringUtils;
import com.evrilin.common.utils.HHLog;
import com.normelio.basework.adapter.BaseRecycleAdapter;
import com.normelio.basework.adapter.BaseRecyclerHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeBluetoothAdapter extends BaseRecycleAdapter<HomePileListSyncRequest> {

    /**
     * Assigned by the constructor and by setData; bindData works on the item passed to it rather
     * than on this field.
     */
    private List<HomePileListSyncRequest> mList = new ArrayList<>();
    private Context mContext;
    private OnBluetoothItemClickListener mOnBluetoothItemClickListener;

    public HomeBluetoothAdapter(Context context, List<HomePileListSyncRequest> homeBluetoothList) {
        super(context, homeBluetoothList, R.layout.home_item_bluetooth);
        this.mContext = context;
        this.mList = homeBluetoothList;
    }
    /**
     * Only points the field at the new list, without copying, clearing or notifying; the list
     * handed to the superclass constructor is left as it was.
     */
    public void setData(List<HomePileListSyncRequest> mList) {
        this.mList = mList;
    }

    public void setBluetoothItemClick(OnBluetoothItemClickListener listener) {
        this.mOnBluetoothItemClickListener = listener;
    }

    @Override
    public void bindData(BaseRecyclerHolder holder, HomePileListSyncRequest data, int position) {
        RelativeLayout ll_bluetooth = holder.getView(R.id.ll_bluetooth);
        TextView tv_bluetooth_name = holder.getView(R.id.tv_bluetooth_name);
        TextView tv_bluetooth_code = holder.getView(R.id.tv_bluetooth_code);
        TextView tv_bluetooth_connect_state = holder.getView(R.id.tv_bluetooth_connect_state);
        ImageView iv_bluetooth_connect = holder.getView(R.id.iv_bluetooth_connect);

        // The same formatted address is shown in the row and used as the key passed to
        // getConnectStatus.
        String bluetoothMac = StringUtils.string2Mac(data.getBluetoothMacAddress());
        tv_bluetooth_name.setText(data.getHolderName());
        tv_bluetooth_code.setText(bluetoothMac);
        // In Android, setOnClickListener makes the view clickable, so the setClickable calls below
        // must come after it, or a disabled row would accept taps again.
        ll_bluetooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnBluetoothItemClickListener) {
                    mOnBluetoothItemClickListener.onItemClick(position, data);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // status stays -1 when the pile was not found or the formatted address fails the MAC
        // check. Then the row is not clickable. Status 2 offers disconnect and shows the icon.
        // Status 0 offers connect. Any other value is shown the same way as -1.
        if (data.isFounded()) {
            int status = -1;
            if (StringUtils.isBluetoothMac(bluetoothMac)) {
                status = ClientManager.getClient().getConnectStatus(bluetoothMac);
            }
            HHLog.d("bluetooth status " + status);
            // Placed first, this catch-all handles -1 and any status other than 0 and 2, so the
            // trailing check on 0 is the only case left after the check on 2.
            if (status != 2 && status != 0) {
                ll_bluetooth.setClickable(false);
                tv_bluetooth_connect_state.setText(mContext.getString(R.string.home_bluetooth_do_connect));
                tv_bluetooth_connect_state.setTextColor(mContext.getResources().getColor(R.color.hh_common_text_color_bf));
                iv_bluetooth_connect.setVisibility(View.GONE);
            } else if (status == 2) {
                ll_bluetooth.setClickable(true);
                tv_bluetooth_connect_state.setText(mContext.getString(R.string.home_bluetooth_do_disconnect));
                tv_bluetooth_connect_state.setTextColor(mContext.getResources().getColor(R.color.hh_common_bluetooth_success_text_color));
                iv_bluetooth_connect.setVisibility(View.VISIBLE);
            } else if (status == 0) {
                ll_bluetooth.setClickable(true);
                tv_bluetooth_connect_state.setText(mContext.getString(R.string.home_bluetooth_do_connect));
                tv_bluetooth_connect_state.setTextColor(mContext.getResources().getColor(R.color.hh_common_bluetooth_text_color));
                iv_bluetooth_connect.setVisibility(View.GONE);
            }
        } else {
            // A pile that was not found gets the same look as an unknown status: row not
            // clickable, connect label in the muted colour, icon hidden.
            ll_bluetooth.setClickable(false);
            tv_bluetooth_connect_state.setText(mContext.getString(R.string.home_bluetooth_do_connect));
            tv_bluetooth_connect_state.setTextColor(mContext.getResources().getColor(R.color.hh_common_text_color_bf));
            iv_bluetooth_connect.setVisibility(View.GONE);
        }


    }


    /**
     * Single callback for a row tap; it can fire only while the row is clickable, which only
     * statuses 2 and 0 allow.
     */
    public interface OnBluetoothItemClickListener {
        void onItemClick(int position, HomePileListSyncRequest data);
    }
}
