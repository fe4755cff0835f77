/*
 * Binds the items of a pile self-test into rows. Each item's checking result picks an icon,
 * colors, and a status label or action button, and button taps go to a listener. Rows in the
 * loading state spin their icon using one Animation instance kept by the adapter. Every bind first
 * stops any spin on the reused icon before deciding whether to start it again. setData refills the
 * list the base adapter was built with, and the click handler reads the item's result at tap time,
 * not at bind time.
 */
package com.evrilin.chargehomeclient.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrilin.chargehomeclient.R;
import com.evrilin.chargehomeclient.bean.response.HomePileTestResponse;
import com.evrilin.chargehomeclient.utils.ThemeUtils;
import com.evrilin.common.view.button.CommonNotchedButtonView;
import com.normelio.basework.adapter.BaseRecycleAdapter;
import com.normelio.basework.adapter.BaseRecyclerHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class HomePileTestAdapter extends BaseRecycleAdapter<HomePileTestResponse.ItemList> {

    /**
     * Same list object the base adapter holds; it must be non-null because setData clears it.
     */
    private List<HomePileTestResponse.ItemList> mHomePileTestList;
    private Context mContext;
    /**
     * Loaded on the first loading row and reused for every later one.
     */
    private Animation animation;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Passing the list already held does nothing; null leaves it empty.
     */
    public void setData(List<HomePileTestResponse.ItemList> list) {
        // The base adapter binds mHomePileTestList, so its contents are replaced in place.
        if (list != mHomePileTestList) {
            mHomePileTestList.clear();
            if (list != null) {
                mHomePileTestList.addAll(list);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public HomePileTestAdapter(Context context, List<HomePileTestResponse.ItemList> homePileTestList) {
        super(context, homePileTestList, R.layout.home_item_pile_test);
        this.mContext = context;
        this.mHomePileTestList = homePileTestList;
    }


    @Override
    public void bindData(BaseRecyclerHolder holder, HomePileTestResponse.ItemList data, int position) {
        ImageView iv_state = (ImageView) holder.getView(R.id.iv_state);
        TextView tv_type = (TextView) holder.getView(R.id.tv_type);
        TextView tv_state = (TextView) holder.getView(R.id.tv_state);
        CommonNotchedButtonView tv_click_state = (CommonNotchedButtonView) holder.getView(R.id.tv_click_state);
        TextView tv_line = (TextView) holder.getView(R.id.tv_line);

        tv_type.setText(data.getItemTypeName());
        int checkResult = data.getCheckingResult();

        // A recycled icon may still be spinning from the row it showed before, so it is stopped
        // before the new state is applied.
        stopLoadingAnim(iv_state);

        // Result 0 shows the begin icon in the muted color, 1 the spinning loading icon, 2 the
        // success icon with a label, 3 the error icon with a button, and 9 the abnormal icon with
        // a button. Any other value sets no icon, color or visibility here, so the row keeps
        // whatever its previous bind left.
        if (checkResult == 0) {
            iv_state.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.home_pile_test_begin));
            tv_type.setTextColor(mContext.getResources().getColor(R.color.common_text_color_bf));
            tv_line.setBackgroundColor(mContext.getResources().getColor(R.color.common_text_color_bf));
            tv_state.setVisibility(View.GONE);
            tv_click_state.setVisibility(View.GONE);
        } else if (checkResult == 1) {
            iv_state.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.home_pile_test_loading));
            startLoadingAnim(iv_state);

            tv_type.setTextColor(mContext.getResources().getColor(R.color.hh_common_app_color));
            tv_line.setBackgroundColor(mContext.getResources().getColor(R.color.hh_common_app_color));
            tv_state.setVisibility(View.GONE);
            tv_click_state.setVisibility(View.GONE);
        } else if (checkResult == 2) {
            iv_state.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.home_pile_test_success));
            tv_type.setTextColor(mContext.getResources().getColor(R.color.hh_common_app_color));
            tv_line.setBackgroundColor(mContext.getResources().getColor(R.color.hh_common_app_color));
            tv_state.setVisibility(View.VISIBLE);
            tv_click_state.setVisibility(View.GONE);
            // In state 2, item type 5 gets its own label text; every other type shares the normal
            // label.
            if (data.getItemType() == 5) {
                tv_state.setText(mContext.getString(R.string.home_test_state_version_new));
            } else {
                tv_state.setText(mContext.getString(R.string.home_test_state_normal));
            }
        } else if (checkResult == 3) {
            iv_state.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.home_pile_test_error));
            tv_type.setTextColor(mContext.getResources().getColor(R.color.hh_common_test_error_text_color));
            tv_line.setBackgroundColor(mContext.getResources().getColor(R.color.hh_common_test_error_text_color));

            tv_state.setVisibility(View.GONE);
            tv_click_state.setVisibility(View.VISIBLE);

            // In state 3, item type 5 gets the update-version text and color and other types get
            // the error text. The button background is set only when the radar theme is off; under
            // that theme it is not set here.
            if (data.getItemType() == 5) {
                tv_click_state.setText(mContext.getString(R.string.home_test_state_update_version));
                tv_click_state.setTextColor(mContext.getResources().getColor(R.color.hh_common_test_update_text_color));
                if (!ThemeUtils.getInstance().isRadarVersion())
                    tv_click_state.setBackgroundResource(R.drawable.common_selector_solid_corner_small_app);
            } else {
                tv_click_state.setText(mContext.getString(R.string.home_test_state_error));
                tv_click_state.setTextColor(mContext.getResources().getColor(R.color.hh_common_test_error_text_color));
                if (!ThemeUtils.getInstance().isRadarVersion())
                    tv_click_state.setBackgroundResource(R.drawable.common_selector_solid_corner_small_orange);
            }

        } else if (checkResult == 9) {
            iv_state.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.home_pile_test_abnormal));
            tv_type.setTextColor(mContext.getResources().getColor(R.color.hh_common_test_error_text_color));
            tv_line.setBackgroundColor(mContext.getResources().getColor(R.color.hh_common_test_error_text_color));
            tv_state.setVisibility(View.GONE);
            tv_click_state.setVisibility(View.VISIBLE);
            // State 9 uses the same button text and color for every item type.
            tv_click_state.setText(mContext.getString(R.string.home_test_state_abnormal));
            tv_click_state.setTextColor(mContext.getResources().getColor(R.color.hh_common_test_error_text_color));
            if (!ThemeUtils.getInstance().isRadarVersion())
                tv_click_state.setBackgroundResource(R.drawable.common_selector_solid_corner_small_orange);

        }

        // Only the last row hides its divider, so the list does not end with a line.
        if (position == getData().size() - 1) {
            tv_line.setVisibility(View.GONE);
        } else {
            tv_line.setVisibility(View.VISIBLE);
        }

        // The handler rereads the item's result at tap time. Result 3 with item type 5 calls
        // onUpdateVersionClick, 3 with any other type calls onErrorClick, and 9 calls
        // onAbnormalClick. Any other result only records the tap for analytics. The position
        // passed is the one captured at bind time.
        tv_click_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.getCheckingResult() == 3) {
                    if (data.getItemType() == 5) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onUpdateVersionClick(data, position, v);
                        }
                    } else {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onErrorClick(data, position, v);
                        }
                    }
                } else if (data.getCheckingResult() == 9) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onAbnormalClick(data, position, v);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * 启动状态图标动画
     */
    private void startLoadingAnim(ImageView imageView) {
        // Stopping first cancels the shared animation if this icon was running it, so the reset
        // below starts it from the beginning.
        stopLoadingAnim(imageView);
        if (animation == null) {
            animation = AnimationUtils.loadAnimation(mContext, R.anim.home_rotate_anim);
        }
        animation.reset();
        imageView.clearAnimation();
        // The duration is set on every start, overriding the resource, so one run lasts 3500 ms.
        animation.setDuration(3500L);
        imageView.startAnimation(animation);
    }

    /**
     * 取消状态图标动画
     */
    private void stopLoadingAnim(ImageView imageView) {
        // Because the animation is shared, it is only cancelled when this view is the one running
        // it, so other rows keep spinning.
        if (animation != null && (imageView == null || imageView.getAnimation() == animation)) {
            animation.cancel();
        }
        // With a null view, only the cancel above applies.
        if (imageView == null) {
            return;
        }
        imageView.clearAnimation();
    }

    /**
     * Has one callback per actionable state. Update-version and error both come from result 3,
     * split by item type 5, and abnormal comes from result 9. Each callback receives the item, its
     * bind-time position and the tapped view.
     */
    public interface OnItemClickListener {
        void onUpdateVersionClick(HomePileTestResponse.ItemList data, int position, View view);

        void onErrorClick(HomePileTestResponse.ItemList data, int position, View view);

        void onAbnormalClick(HomePileTestResponse.ItemList data, int position, View view);
    }
}
