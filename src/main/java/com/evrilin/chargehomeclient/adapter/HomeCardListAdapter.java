/*
 * Lists cards as rows showing UID and name, with a more-info icon and a whole-row tap. bindData
 * fills the texts and wires both tap targets to the single CardItemClickListener, passing the
 * tapped view, the bound position and the data. The listener field is read at tap time, so it may
 * be set after rows are bound.
 */
package com.evrilin.chargehomeclient.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrilin.chargehomeclient.R;
import com.evrilin.chargehomeclient.bean.response.HomeCardListInfoResponse;
import com.evrilin.common.utils.HHLog;
import com.normelio.basework.adapter.BaseRecycleAdapter;
import com.normelio.basework.adapter.BaseRecyclerHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeCardListAdapter
        extends BaseRecycleAdapter<HomeCardListInfoResponse> {

    private List<HomeCardListInfoResponse> mList = new ArrayList<>();

    private Context context;
    public HomeCardListAdapter(Context context, List<HomeCardListInfoResponse> data) {
        super(context, data, R.layout.home_item_card_info);
        this.context = context;
        this.mList = data;
    }
    /**
     * Clears and refills the list object from the constructor in place. Giving it that same list
     * empties it, a null throws, and no change is signalled.
     */
    public void setData(List<HomeCardListInfoResponse> mList) {
        this.mList.clear();
        this.mList.addAll(mList);
    }

    private CardItemClickListener cardItemClickListener;

    public void setCardItemClickListener(CardItemClickListener cardItemClickListener) {
        this.cardItemClickListener = cardItemClickListener;
    }
    @Override
    public void bindData(BaseRecyclerHolder holder, HomeCardListInfoResponse data, int position) {
        TextView tv_card_item_card_code = holder.getView(R.id.tv_card_item_card_code);
        TextView tv_card_item_card_name = holder.getView(R.id.tv_card_item_card_name);
        ImageView iv_card_item_more_info = holder.getView(R.id.iv_card_item_more_info);
        tv_card_item_card_code.setText(data.getCardUid());
        tv_card_item_card_name.setText(data.getCardName());
        // Writes the name and UID joined with no separator.
        HHLog.i("bindData: " + data.getCardName() +data.getCardUid());
        iv_card_item_more_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != cardItemClickListener) {
                    cardItemClickListener.onMenuItemClick(view, position, data);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Set directly on itemView, unlike the account list, which goes through
        // holder.setOnItemClickListener. The icon, made clickable by its own listener, takes its
        // own taps, so they do not reach onCardItemClick.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != cardItemClickListener) {
                    cardItemClickListener.onCardItemClick(view, position, data);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public interface CardItemClickListener {
        void onCardItemClick(View view, int position, HomeCardListInfoResponse data);
        void onMenuItemClick(View view, int position, HomeCardListInfoResponse data);
    }
}
