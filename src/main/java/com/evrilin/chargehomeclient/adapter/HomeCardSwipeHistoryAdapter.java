/*
 * Displays card swipe history, one row per record with the card name and its time string, and no
 * tap handling.
 */
package com.evrilin.chargehomeclient.adapter;

import android.content.Context;
import android.widget.TextView;

import com.evrilin.chargehomeclient.R;
import com.evrilin.chargehomeclient.bean.response.HomeCardSwipeHistoryResponse;
import com.normelio.basework.adapter.BaseRecycleAdapter;
import com.normelio.basework.adapter.BaseRecyclerHolder;

import java.util.LinkedList;
import java.util.List;

public class HomeCardSwipeHistoryAdapter extends BaseRecycleAdapter<HomeCardSwipeHistoryResponse> {
    /**
     * The constructor replaces this LinkedList with the list it also passes to the superclass.
     */
    private List<HomeCardSwipeHistoryResponse> mList = new LinkedList<>();

    private Context context;
    public HomeCardSwipeHistoryAdapter(Context context, List<HomeCardSwipeHistoryResponse> data) {
        super(context, data, R.layout.home_item_card_swipe_history);
        this.context = context;
        this.mList = data;
    }
    /**
     * Refills that same list in place; passing the held list itself empties it, since clear runs
     * first.
     */
    public void setData(List<HomeCardSwipeHistoryResponse> mList) {
        this.mList.clear();
        this.mList.addAll(mList);
    }

    @Override
    public void bindData(BaseRecyclerHolder holder, HomeCardSwipeHistoryResponse response, int position) {
        TextView tv_card_swipe_card_name = holder.getView(R.id.tv_card_swipe_card_name);
        TextView tv_card_swipe_card_time = holder.getView(R.id.tv_card_swipe_card_time);
        tv_card_swipe_card_name.setText(response.getCardName());
        tv_card_swipe_card_time.setText(response.getTime());
    }
}
