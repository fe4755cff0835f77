/*
 * Pull-to-refresh header for a SmartRefreshLayout list with two animation modes: a Lottie view or
 * a frame animation drawn as an ImageView background. Only one mode is visible at a time, and
 * isShowJsonAnim records which one; the frame animation is the default. onStateChanged maps pull
 * states to status text. onStartAnimator sets the last-refresh time label from the previously
 * stored start time, then records the new one and starts the active animation. onFinish stops that
 * animation and shows a success or failure text.
 */
package com.evrilin.common.view.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.evrilin.common.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyRefreshLottieHeader extends LinearLayout implements RefreshHeader {
    /**刷新动画*/
    private LottieAnimationView mAnimationView;
    private ImageView mIvRefreshLoadingAnim;
    /** "下拉刷新"、"正在刷新"、"..." */
    private TextView mTvRefreshStatus;
    private TextView mTvRefreshTime;
    /** 是否为Json动画 */
    private boolean isShowJsonAnim = false;

    public MyRefreshLottieHeader(Context context) {
        super(context);
        initView(context);
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState){
            // None shares the pull-down text, so once the header resets it shows the pull hint
            // again. States in the default branch leave the text unchanged, which keeps onFinish's
            // success or failure text on screen.
            case None:
            case PullDownToRefresh:
                mTvRefreshStatus.setText(getContext().getString(R.string.header_pull_down_to_refresh));
                break;
            case Refreshing:
                mTvRefreshStatus.setText(getContext().getString(R.string.header_refreshing));
                break;
            case ReleaseToRefresh:
                mTvRefreshStatus.setText(getContext().getString(R.string.header_release_to_refresh));
                break;
            default:
                break;
        }

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    /**
     * Start time of the previous refresh. 0 means no refresh has started yet on this instance.
     */
    private long refreshMillis = 0L;

    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

        long millis = System.currentTimeMillis();
        // The label shows when the previous refresh started, not the current one. Example: the
        // first refresh has refreshMillis 0, so it shows 刚刚 ("just now"). A refresh 120000 ms
        // later still shows 刚刚, because 120000 is at most 180000. A refresh ten minutes after that
        // shows the formatted time of the previous start.
        if(refreshMillis == 0 || millis - refreshMillis <= 3*60*1000L){
            mTvRefreshTime.setText("刚刚");
        } else {
            mTvRefreshTime.setText(sdf.format(new Date(refreshMillis)));
        }
        // Stored only after the label is set, so the comparison above always uses the earlier
        // start time.
        refreshMillis = millis;

        if(isShowJsonAnim){
            if(null != mAnimationView && !mAnimationView.isAnimating()){
                mAnimationView.playAnimation();
            }
        } else {
            if(null != mAnimationDrawable && !mAnimationDrawable.isRunning()){
                mAnimationDrawable.start();
            }
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        if(isShowJsonAnim){
            if(null != mAnimationView && mAnimationView.isAnimating()){
                mAnimationView.cancelAnimation();
            }
        } else {
            if(null != mAnimationDrawable && mAnimationDrawable.isRunning()){
                mAnimationDrawable.stop();
                // Resets to frame 0 so the next start begins from the first frame instead of where
                // it stopped.
                mAnimationDrawable.selectDrawable(0);
            }
        }
        if (success) {
            mTvRefreshStatus.setText(getContext().getString(R.string.header_refresh_success));
        } else {
            mTvRefreshStatus.setText(getContext().getString(R.string.header_refresh_failed));
        }
        // Delay in milliseconds that the refresh layout waits after the finish before it retracts
        // the header, so the result text stays readable.
        return 500;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    /** 帧动画 */
    private AnimationDrawable mAnimationDrawable;

    private void initView(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = mInflater.inflate(R.layout.common_smart_refresh_head, this);

        mAnimationView = mView.findViewById(R.id.view_refresh_loading_lottie);
        mIvRefreshLoadingAnim = mView.findViewById(R.id.iv_refresh_loading_anim);
        mTvRefreshStatus = mView.findViewById(R.id.tv_refresh_status);
        mTvRefreshTime = mView.findViewById(R.id.tv_refresh_time);
        initAnim();
    }

    private void initAnim() {
        // The frame mode is the default; setAnimationViewJson switches to Lottie later.
        isShowJsonAnim = false;
        mAnimationView.setVisibility(GONE);
        mIvRefreshLoadingAnim.setVisibility(VISIBLE);
        mIvRefreshLoadingAnim.setBackgroundResource(R.drawable.common_refresh_anim);
        mAnimationDrawable = (AnimationDrawable) mIvRefreshLoadingAnim.getBackground();
    }

    public void setAnimationViewJson(String json){
        isShowJsonAnim = true;
        mAnimationView.setVisibility(VISIBLE);
        mIvRefreshLoadingAnim.setVisibility(GONE);
        // mAnimationDrawable is kept, but isShowJsonAnim now routes start and stop to the Lottie
        // view.
        mAnimationView.setAnimation(json);
    }

    public void setAnimationViewJson(Animation animation){
        isShowJsonAnim = true;
        mAnimationView.setVisibility(VISIBLE);
        mIvRefreshLoadingAnim.setVisibility(GONE);
        // This overload passes a view Animation to View.setAnimation rather than loading a Lottie
        // composition.
        mAnimationView.setAnimation(animation);
    }

    /**
     * imageResId must be an animation-list drawable, or the cast below fails.
     */
    public void setAnimationViewImage(@DrawableRes int imageResId){
        isShowJsonAnim = false;
        mAnimationView.setVisibility(GONE);
        mIvRefreshLoadingAnim.setVisibility(VISIBLE);
        mIvRefreshLoadingAnim.setBackgroundResource(imageResId);
        mAnimationDrawable = (AnimationDrawable) mIvRefreshLoadingAnim.getBackground();
    }



    @Override
    public View getView() {
        // The header is itself the view the layout adds, since its content was inflated into it.
        return MyRefreshLottieHeader.this;
    }
}
