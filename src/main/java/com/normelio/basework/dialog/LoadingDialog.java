/*
 * Shows a centered, non-cancelable loading dialog. Its indicator is either a Lottie view or an
 * ImageView driven by a view animation, and it can show optional text. The constructor inflates
 * the layout, binds the views in initView and then starts the default JSON animation. Each
 * setAnimation* method calls stopAnim first, so only one of the two indicator views is visible and
 * animating at a time. The dialog stops the animations again when it is detached from its window.
 */
package com.normelio.basework.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.normelio.basework.application.R;
import com.normelio.basework.base.BaseDialog;

/**
 * LoadingDialog
 *
 */
public class LoadingDialog extends BaseDialog {

    private Context mContext;
    private LinearLayout mLlContainer;
    private TextView mTvTitle;
    private ImageView mIvLoading;
    private LottieAnimationView mLottieAnimationView;
    private Animation mAnimation;

    /**
     * Order matters: setContentView must run before initView, because findViewById only finds
     * views once the content is set. With setCancelable(false) the back key does not close the
     * dialog, so the caller has to dismiss it.
     */
    public LoadingDialog(Context context) {
        super(context, R.style.normelio_dialog_transparent);
        this.mContext = context;
        getWindow().setGravity(Gravity.CENTER);
        setCancelable(false);
        setContentView(LayoutInflater.from(context).inflate(R.layout.normelio_dialog_base_load_view, null));
        initView();
    }


    private void initView() {
        mLlContainer = findViewById(R.id.ll_container);
        mIvLoading = findViewById(R.id.iv_loading);
        mLottieAnimationView = findViewById(R.id.view_loading_lottie);
        mTvTitle = findViewById(R.id.loading_text);
        initAnim();
    }

    private void initAnim() {
        setAnimationViewJson("common_anim_loading.json");
    }

    /**
     * Null or empty text hides the title view entirely instead of showing a blank line.
     */
    public void setLoadingText(String loadingText) {
        if (TextUtils.isEmpty(loadingText)) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(loadingText);
        }
    }

    public void setLoadingBg(int resId) {
        mLlContainer.setBackgroundResource(resId);
    }

    /**
     * 设置json格式动画
     *
     * @param fileName
     */
    public void setAnimationViewJson(String fileName) {
        // Stops whatever is playing before switching indicators, so an old image animation does
        // not keep running behind the Lottie view.
        stopAnim();
        mLottieAnimationView.setVisibility(View.VISIBLE);
        mIvLoading.setVisibility(View.GONE);
        // Lottie resolves this name as an asset file name, for example the default
        // "common_anim_loading.json".
        mLottieAnimationView.setAnimation(fileName);
        startPlayJsonAnim();
    }

    /**
     * 设置json格式动画
     */
    public void setAnimationViewJson(Animation animation) {
        stopAnim();
        mLottieAnimationView.setVisibility(View.VISIBLE);
        mIvLoading.setVisibility(View.GONE);
        mLottieAnimationView.setAnimation(animation);
        startPlayJsonAnim();
    }

    /**
     * 设置图片动画
     *
     * @param bg
     * @param animaId
     */
    public void setAnimationViewImage(int bg, int animaId) {
        // bg becomes the ImageView's background, and animaId is an animation resource that is
        // played on that view.
        stopAnim();
        mLottieAnimationView.setVisibility(View.GONE);
        mIvLoading.setVisibility(View.VISIBLE);
        mIvLoading.setBackgroundResource(bg);
        // startPlayAnimDrawable runs after the background is set, so the animation acts on the new
        // image.
        startPlayAnimDrawable(animaId);
    }

    private void startPlayJsonAnim() {
        if (mLottieAnimationView != null && !mLottieAnimationView.isAnimating()) {
            mLottieAnimationView.playAnimation();
        }
    }

    private void startPlayAnimDrawable(int animaId) {
        // The animation is loaded only on the first call and then cached, so later calls reuse it
        // even if they pass a different animaId.
        if (this.mAnimation == null) {
            mAnimation = AnimationUtils.loadAnimation(mContext, animaId);
            // A linear interpolator keeps the animation at a constant rate instead of easing at
            // each end.
            LinearInterpolator lir = new LinearInterpolator();
            mAnimation.setInterpolator(lir);
        }
        // Resetting the animation and clearing it from the view makes startAnimation begin again
        // from the first frame.
        this.mAnimation.reset();
        //清除之前的动画再重新设置
        mIvLoading.clearAnimation();
        mIvLoading.startAnimation(mAnimation);
    }

    private void stopAnim() {
        //重置播放动画状态
        if (mLottieAnimationView != null && mLottieAnimationView.isAnimating()) {
            mLottieAnimationView.cancelAnimation();
        }
        if (mAnimation != null) {
            mAnimation.reset();
        }
        if (mIvLoading != null) {
            mIvLoading.clearAnimation();
        }
    }

    /**
     * Stopping the animations on detach keeps them from running on after the dialog has left the
     * screen.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d("LoadingDialog", "销毁进度条加载框onDetachedFromWindow");
        //关闭动画
        stopAnim();
    }

}
