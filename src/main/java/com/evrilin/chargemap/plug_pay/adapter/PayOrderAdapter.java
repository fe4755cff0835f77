/*
 * Shows a reorderable list of payment-order entries that the user can drag up and down to change
 * their order. convert draws each row's logo, name and drag handle. The public callback is meant
 * for an ItemTouchHelper, whose drag steps call moveItem to reorder this adapter's own data list
 * in place. When a drag ends, clearView records a tracking click, and postEvent broadcasts the
 * resulting order of setting types on the default EventBus, so the posted order is the order the
 * rows now show.
 */
package com.evrilin.chargemap.plug_pay.adapter;

import android.graphics.Canvas;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.PayOrderVo;
import com.evrilin.chargemap.utils.TrackerUtils;
import com.evrilin.common.eventbus.PostTypeEvent;
import com.evrilin.common.utils.HHLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PayOrderAdapter extends BaseQuickAdapter<PayOrderVo, BaseViewHolder> {

    public PayOrderAdapter() {
        super(R.layout.hhny_cm_adapter_pay_order_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayOrderVo item) {
        // Setting type 2 gets its own logo. Any other value, including a null type, falls back to
        // the same default logo.
        if (item.getSettingType() != null) {
            if (item.getSettingType() == 2) {
                helper.setImageDrawable(R.id.iv_logo, ContextCompat.getDrawable(getContext(), R.drawable.hhny_cm_ic_zeekr_rights));
            } else {
                helper.setImageDrawable(R.id.iv_logo, ContextCompat.getDrawable(getContext(), R.drawable.hhny_cm_ic_zeekr_point));
            }
        } else {
            helper.setImageDrawable(R.id.iv_logo, ContextCompat.getDrawable(getContext(), R.drawable.hhny_cm_ic_zeekr_point));
        }
        helper.setText(R.id.tv_name, item.getSettingTypeDesc());
        // The drag handle shows only when there are at least two rows, which matches
        // isLongPressDragEnabled, since a single row has nothing to reorder.
        helper.setVisible(R.id.iv_move_ic, getData().size() > 1);
    }

    /**
     * Moves the data and notifies in one step so adapter positions stay in line with the list.
     */
    private void moveItem(int start, int end) {
        // The row is removed, then inserted at the new index. For [A, B, C] with start 0 and end
        // 2, removing A leaves [B, C], and adding it at 2 gives [B, C, A], which is the move that
        // notifyItemMoved animates.
        getData().add(end, getData().remove(start));
        notifyItemMoved(start, end);
    }

    /**
     * Attach this to an ItemTouchHelper on the RecyclerView. It reads and changes this adapter's
     * data directly.
     */
    public ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Only vertical drags are allowed. The swipe flags are 0, so swiping never starts and
            // onSwiped only logs.
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Each time the dragged row passes a neighbour, the list is changed here and false is
            // returned, so ItemTouchHelper does not call onMoved.
            moveItem(viewHolder.getAbsoluteAdapterPosition(), target.getAbsoluteAdapterPosition());
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            HHLog.e("<<<", "onSwiped");
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return getData().size() > 1;
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            HHLog.e("<<<", "clearView");
            // clearView runs when the dragged row is released. Every finished drag is tracked and
            // posts the current order, even when the row ends where it began.
            TrackerUtils.normalClick("010707");
            postEvent();
        }

        @Override
        public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
            return super.getSwipeThreshold(viewHolder);
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // The dragged row is drawn half transparent. The later dY == 0 check sets opacity back
            // to 1 whenever the row sits at its layout position, and that check runs after this
            // one.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                //拖动时改变透明度
                viewHolder.itemView.setAlpha((float) 0.5);
            }
            if (dY == 0) {
                //恢复透明度
                viewHolder.itemView.setAlpha(1);
            }

            // newHeight is really the row's bottom edge after the offset. With top 40 and dY -60,
            // newY is -20, so dY becomes -40 and the row stops at 0. With list height 500, row
            // height 100, top 350 and dY 80, the bottom would be 530, so dY becomes 500 - 100 -
            // 350 = 50.
            float newY = viewHolder.itemView.getTop() + dY;
            float newHeight = newY + viewHolder.itemView.getHeight();

            if (newY < 0) {
                //向上拖动，带着view一起拖动到超出recyclerView顶端的时候
                dY = -viewHolder.itemView.getTop();
            } else if (newHeight > recyclerView.getHeight()) {
                //向下拖动，带着view一起拖动到超出recyclerView底端的时候
                dY = recyclerView.getHeight() - viewHolder.itemView.getHeight() - viewHolder.itemView.getTop();
            }
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    };

    // 发送排序事件
    private void postEvent() {
        // Setting types are collected in the list's current order, nulls included, and posted as
        // event type 26, so subscribers get the whole order and not just the moved row.
        List<Integer> settingTypeList = new ArrayList<>();
        for (PayOrderVo vo: getData()) {
            settingTypeList.add(vo.getSettingType());
        }
        PostTypeEvent event = new PostTypeEvent();
        event.type = 26;
        event.data = settingTypeList;
        EventBus.getDefault().post(event);
    }
}
