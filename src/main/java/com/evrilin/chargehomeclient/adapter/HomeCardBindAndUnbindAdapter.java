/*
 * Shows the result of binding or unbinding cards, one row per card with its name, UID and a
 * success or error image. It registers no tap handling, and setData swaps the contents of the list
 * object received in the constructor in place.
 */
package com.evrilin.chargehomeclient.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrilin.chargehomeclient.R;
import com.evrilin.chargehomeclient.bean.response.HomeCardBindAndUnbindResponse;
import com.normelio.basework.adapter.BaseRecycleAdapter;
import com.normelio.basework.adapter.BaseRecyclerHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeCardBindAndUnbindAdapter extends BaseRecycleAdapter<HomeCardBindAndUnbindResponse> {

    private List<HomeCardBindAndUnbindResponse> mList = new ArrayList<>();

    private Context context;
    public HomeCardBindAndUnbindAdapter(Context context, List<HomeCardBindAndUnbindResponse> data) {
        super(context, data, R.layout.home_item_card_bind_unbind);
        this.mList = data;
        this.context = context;
    }
    /**
     * Clears and then refills the held list. Passing that same list leaves it empty, a null
     * argument throws at addAll, and nothing notifies the view.
     */
    public void setData(List<HomeCardBindAndUnbindResponse> mList) {
        this.mList.clear();
        this.mList.addAll(mList);
    }
    @Override
    public void bindData(BaseRecyclerHolder holder, HomeCardBindAndUnbindResponse data, int position) {
        TextView tv_card_bind_unbind_name = holder.getView(R.id.tv_card_bind_unbind_name);
        TextView tv_card_bind_unbind_code = holder.getView(R.id.tv_card_bind_unbind_code);
        ImageView iv_card_bind_unbind_status = holder.getView(R.id.iv_card_bind_unbind_status);
        tv_card_bind_unbind_name.setText(data.getCardName());
        tv_card_bind_unbind_code.setText(data.getCardUid());
        // Each bind decodes a new Bitmap from the drawable resource. The success image is picked
        // only when isSuccess is true; otherwise the error image is used.
        if (data.isSuccess()) {
            Bitmap successImg = BitmapFactory.decodeResource(context.getResources(), R.drawable.home_pile_test_success);
            iv_card_bind_unbind_status.setImageBitmap(successImg);
        }else {
            Bitmap successImg = BitmapFactory.decodeResource(context.getResources(), R.drawable.home_pile_test_error);
            iv_card_bind_unbind_status.setImageBitmap(successImg);

        }
    }
}
