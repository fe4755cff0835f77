/*
 * Binds home charge-pile entries into card rows, each showing an image, a custom name, a
 * connection status and an owner badge, and passes card taps to a listener by position. The list
 * given to the constructor is the one the base adapter draws from, and setHomeChargeList refills
 * it in place. bindData asks the shared BluetoothManager singleton on every bind which status to
 * show.
 */
package com.evrilin.chargehomeclient.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.evrilin.chargehomeclient.R;
import com.evrilin.chargehomeclient.bean.response.HomePileInfoResponse;
import com.evrilin.chargehomeclient.manager.BluetoothManager;
import com.evrilin.common.glide.GlideUtils;
import com.evrilin.common.manager.EvriLinApi;
import com.normelio.basework.adapter.BaseRecycleAdapter;
import com.normelio.basework.adapter.BaseRecyclerHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class HomeChargePileAdapter extends BaseRecycleAdapter<HomePileInfoResponse> {

    /**
     * Same list object the base adapter holds; it must be non-null because setHomeChargeList
     * clears it.
     */
    private List<HomePileInfoResponse> mHomeChargeList;
    private Context mContext;
    /**
     * Optional; when it is null, taps are still recorded for analytics.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * A null argument empties the list; passing the list already held does nothing.
     */
    public void setHomeChargeList(List<HomePileInfoResponse> list) {
        // The base adapter binds mHomeChargeList, so its contents are replaced in place.
        if (list != mHomeChargeList) {
            mHomeChargeList.clear();
            if (list != null) {
                mHomeChargeList.addAll(list);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public HomeChargePileAdapter(Context context, List<HomePileInfoResponse> homeChargeList) {
        super(context, homeChargeList, R.layout.home_item_pile);
        this.mContext = context;
        this.mHomeChargeList = homeChargeList;
    }

    @Override
    public void bindData(BaseRecyclerHolder holder, HomePileInfoResponse data, int position) {
        CardView ll_item_charge = (CardView) holder.getView(R.id.ll_item_charge);
        ImageView iv_create_charge = (ImageView) holder.getView(R.id.iv_head);
        TextView tv_charge_pile_info = (TextView) holder.getView(R.id.tv_charge_pile_info);
        ImageView iv_online_state = (ImageView) holder.getView(R.id.iv_online_state);
        TextView tv_online_state = (TextView) holder.getView(R.id.tv_online_state);
        ImageView tv_owner = (ImageView) holder.getView(R.id.tv_owner);
        // Loads with the context from EvriLinApi rather than mContext and passes the circular
        // error drawable as the fallback image.
        GlideUtils.setCircleImage(EvriLinApi.buildSdk().getContext(), data.getImgUrl(), iv_create_charge, R.drawable.common_load_error_circle);
        tv_charge_pile_info.setText(data.getHolderCustomName());
        // Picks one of three states. Network status 0 means offline (gray dot). Any other value
        // means online: blue when BluetoothManager reports a link to this pile's holder id,
        // otherwise green. Bluetooth is checked only for piles that are not offline.
        if (data.getNetworkStatus() == 0) {
            iv_online_state.setBackgroundResource(R.drawable.home_shape_dot_gray);
            tv_online_state.setText(mContext.getString(R.string.home_charge_offline));
        } else {
            if (BluetoothManager.getInstance().isBluetoothConnected(data.getHolderId())) {
                iv_online_state.setBackgroundResource(R.drawable.home_shape_dot_blue_2);
                tv_online_state.setText(mContext.getString(R.string.home_charge_bluetooth_connect));
            } else {
                iv_online_state.setBackgroundResource(R.drawable.home_shape_dot_green);
                tv_online_state.setText(mContext.getString(R.string.home_charge_online));
            }
        }
        if (data.isOwner()) {
            tv_owner.setVisibility(View.VISIBLE);
        } else {
            tv_owner.setVisibility(View.GONE);
        }

        // The position reported is the one captured when the row was bound.
        ll_item_charge.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Receives the adapter position of a tapped card.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
