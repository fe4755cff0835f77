/*
 * Load-more footer for a SmartRefreshLayout list. It inflates a layout holding a Lottie animation
 * and a status text, then reacts to the layout's callbacks. onStartAnimator shows and plays the
 * animation with the load-more text, and onFinish cancels it and shows a failure text if loading
 * failed. setNoMoreData either hides the animation behind a no-more-data tip or restores the
 * load-more state. The tip text is state set by setNoMoreDataTips, and setNoMoreData fills it with
 * a default string when it is empty.
 */
package com.evrilin.common.view.refresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.evrilin.common.R;
import com.evrilin.common.utils.HHLog;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class MyRefreshLottieFooter extends LinearLayout implements RefreshFooter {
    private LottieAnimationView mAnimationView;
    private TextView mTvLoadingText;
    /**
     * Stays empty until set. When it is empty or null, setNoMoreData stores the default
     * no-more-data string here, and later calls reuse that stored text.
     */
    private String mNoMoreDataTips = "";


    public MyRefreshLottieFooter(Context context) {
        super(context);
        initView(context);
    }

    public void setNoMoreDataTips(String mNoMoreDataTips) {
        this.mNoMoreDataTips = mNoMoreDataTips;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        HHLog.d("MyRefreshLottieFooter", "setLoadmoreFinished="+noMoreData);
        // With noMoreData false the footer returns to its normal look: the animation is visible
        // and the text reads load-more.
        if (!noMoreData) {
            mAnimationView.setVisibility(VISIBLE);
            mTvLoadingText.setText(getContext().getString(R.string.footer_load_more));
            return false;
        }
        // TextUtils.isEmpty is true for both null and "", so setNoMoreDataTips(null) also falls
        // back to the string resource.
        if (TextUtils.isEmpty(mNoMoreDataTips)) {
            mNoMoreDataTips = getContext().getString(R.string.footer_load_more_no_more_data);
        }
        mTvLoadingText.setText(mNoMoreDataTips);
        // The animation stays hidden until onStartAnimator or setNoMoreData(false) makes it visible again.
        mAnimationView.setVisibility(GONE);
        return false;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate lets the footer slide in with the content as it is pulled up, rather than
        // staying fixed behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

        // The visibility is set again here because setNoMoreData(true) may have hidden the
        // animation before this load started.
        mAnimationView.setVisibility(VISIBLE);
        mTvLoadingText.setText(getContext().getString(R.string.footer_load_more));
        if(null != mAnimationView && !mAnimationView.isAnimating()){
            mAnimationView.playAnimation();
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        Log.d("MyRefreshLottieFooter", "onFinish="+success);
        if(null != mAnimationView && mAnimationView.isAnimating()){
            mAnimationView.cancelAnimation();
        }
        // On success the text stays as onStartAnimator set it, so only a failed load changes it.
        if (!success) {
            mTvLoadingText.setText(getContext().getString(R.string.footer_load_more_failed));
        }
        // Delay in milliseconds that the refresh layout waits after the finish before it retracts
        // the footer.
        return 500;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    private void initView(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout to the footer and returns the footer
        // itself, so the lookups below search its own children.
        View mView = mInflater.inflate(R.layout.common_smart_refresh_footer, this);

        mAnimationView = mView.findViewById(R.id.loading_lottie);
        mTvLoadingText = mView.findViewById(R.id.loading_text);
        initAnimation();
    }

    private void initAnimation() {
        // Lottie loads this file by name from the app's assets, and setAnimationViewJson(String)
        // can replace it later.
        mAnimationView.setAnimation("common_anim_load_more.json");
    }

    public void setAnimationViewJson(String json){
        mAnimationView.setAnimation(json);
    }

    /**
     * This overload reaches View.setAnimation, which attaches a view Animation to the Lottie view
     * rather than loading a Lottie composition.
     */
    public void setAnimationViewJson(Animation animation){
        mAnimationView.setAnimation(animation);
    }


    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
    }

    @Override
    public View getView() {
        // The footer is itself the view the layout adds, since its content was inflated into it.
        return MyRefreshLottieFooter.this;
    }
}
