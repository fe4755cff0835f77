/*
 * Shows a rating as a horizontal row of star images, in whole or half steps. initView reads the
 * styled attributes, and setStarImageView then builds one ImageView per star and applies the
 * starting rating through setStar. setStar is the only path that repaints the stars; tapping a
 * star works out a new rating from the tapped index and the current one. Most other setters only
 * store a value, which shows at the next rebuild, repaint or tap.
 */
package com.evrilin.chargemap.view.ratingbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrilin.chargemap.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;

public class StarRatingBar extends LinearLayout {
    // 设置评分改变监听器
    private OnRatingChangeListener mOnRatingChangeListener;
    // 设置是否可点击
    private boolean mClickable;
    // 设置总星数
    public void setStarCount(int starCount) {
        // Old children are removed first so the child count matches mStarCount, because setStar
        // reaches the stars by child position.
        this.mStarCount = starCount;
        this.removeAllViews();
        this.setStarImageView();
    }
    // 总星数
    private int mStarCount;
    // 星星间的间隔
    private float mStarPadding;
    // 默认图片
    private Drawable mStarDefaultDrawable;
    // 颜色填充后的图片
    private Drawable mStarFillDrawable;
    // 半个星时的图片
    private Drawable mStarHalfDrawable;

    /**
     * Used only when the tapped star is the highest lit one. Half toggles that star between half
     * and full, and Fill ignores the tap.
     */
    private StepSize mStepSize;
    // 星的大小
    private float mStarSize;
    // 当前分数
    private float mStarSelectedNum;

    public StarRatingBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.initView(context, attributeSet);
    }

    public StarRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.setOrientation(LinearLayout.HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.hhny_cm_StarRatingBar);
        this.mStarSize = a.getDimension(R.styleable.hhny_cm_StarRatingBar_hhny_cm_starSize, 50.0F);
        this.mStarPadding = a.getDimension(R.styleable.hhny_cm_StarRatingBar_hhny_cm_starPadding, 20.0F);
        this.mStarSelectedNum = a.getFloat(R.styleable.hhny_cm_StarRatingBar_hhny_cm_startSelectedNum, 0.0F);
        // fromStep accepts only 0 (Half) and 1 (Fill) and throws for anything else. The default of
        // 1 gives Fill.
        this.mStepSize = StepSize.fromStep(a.getInt(R.styleable.hhny_cm_StarRatingBar_hhny_cm_stepSize, 1));
        this.mStarCount = a.getInteger(R.styleable.hhny_cm_StarRatingBar_hhny_cm_starCount, 5);
        this.mStarDefaultDrawable = a.getDrawable(R.styleable.hhny_cm_StarRatingBar_hhny_cm_starDefault);
        this.mStarFillDrawable = a.getDrawable(R.styleable.hhny_cm_StarRatingBar_hhny_cm_starFill);
        this.mStarHalfDrawable = a.getDrawable(R.styleable.hhny_cm_StarRatingBar_hhny_cm_starHalf);
        this.mClickable = a.getBoolean(R.styleable.hhny_cm_StarRatingBar_hhny_cm_clickable, true);
        a.recycle();
        this.setStarImageView();
    }

    // 设置星星图片
    private void setStarImageView() {
        for (int i = 0; i < this.mStarCount; ++i) {
            ImageView imageView = this.getStarImageView();
            imageView.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    if (StarRatingBar.this.mClickable) {
                        // selectedNum becomes the zero-based index of the highest lit star. A
                        // rating of 3.0 has no fraction, so it drops to 2, while 2.5 stays 2
                        // because a half star shows at index 2. A rating of 0 gives -1, so every
                        // tap counts as above it. The fraction is taken via BigDecimal on
                        // Float.toString, so 2.5 yields exactly 0.5.
                        int selectedNum = (int) StarRatingBar.this.mStarSelectedNum;
                        BigDecimal bg = new BigDecimal(Float.toString(StarRatingBar.this.mStarSelectedNum));
                        BigDecimal bgr = new BigDecimal(Float.toString(selectedNum));
                        float decimalPart = bg.subtract(bgr).floatValue();
                        if (decimalPart == 0.0F) {
                            --selectedNum;
                        }

                        // A tap above the highest lit star, or below it (the else branch), sets
                        // the rating to that star as full: tapping index 4 gives 5.0.
                        if (StarRatingBar.this.indexOfChild(view) > selectedNum) {
                            StarRatingBar.this.setStar((float) (StarRatingBar.this.indexOfChild(view) + 1));
                        } else if (StarRatingBar.this.indexOfChild(view) == selectedNum) {
                            // In Fill mode, tapping the highest lit star changes nothing; only the
                            // click tracking runs before the early return.
                            if (StarRatingBar.this.mStepSize == StepSize.Fill) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                return;
                            }
                            // The drawable's constant state is compared with the half drawable's
                            // to see whether the tapped star shows half. With a rating of 3.0,
                            // tapping index 2 gives 2.5, and tapping it again gives 3.0.
                            if (imageView.getDrawable().getCurrent().getConstantState().equals(StarRatingBar.this.mStarHalfDrawable.getConstantState())) {
                                StarRatingBar.this.setStar((float) (StarRatingBar.this.indexOfChild(view) + 1));
                            } else {
                                StarRatingBar.this.setStar((float) StarRatingBar.this.indexOfChild(view) + 0.5F);
                            }
                        } else {
                            StarRatingBar.this.setStar((float) (StarRatingBar.this.indexOfChild(view) + 1));
                        }
                    }
                    // Tracking runs on every click, including when the bar is not clickable.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            this.addView(imageView);
        }

        // The starting rating is applied only after every child exists, because setStar indexes
        // the children.
        this.setStar(this.mStarSelectedNum);
    }

    private ImageView getStarImageView() {
        ImageView imageView = new ImageView(this.getContext());
        // The size is rounded to whole pixels. Only a right margin is set, so the last star also
        // has a trailing gap.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Math.round(this.mStarSize), Math.round(this.mStarSize));
        layoutParams.setMargins(0, 0, Math.round(this.mStarPadding), 0);
        imageView.setLayoutParams(layoutParams);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageDrawable(this.mStarDefaultDrawable);
        return imageView;
    }

    /**
     * The listener hears the new value before any star is repainted. It also fires when
     * setStarCount rebuilds the row.
     */
    public void setStar(float starSelectedNum) {
        if (this.mOnRatingChangeListener != null) {
            this.mOnRatingChangeListener.onRatingChange(starSelectedNum);
        }

        this.mStarSelectedNum = starSelectedNum;
        // Stars below the truncated integer part are filled and the rest are reset. Any positive
        // fraction then turns the next star half: 3.5 or 3.2 gives three full stars and a half
        // star at index 3.
        int intPart = (int) this.mStarSelectedNum;
        BigDecimal b1 = new BigDecimal(Float.toString(this.mStarSelectedNum));
        BigDecimal b2 = new BigDecimal(Float.toString((float) intPart));
        float decimalPart = b1.subtract(b2).floatValue();

        int i;
        for (i = 0; i < intPart; ++i) {
            ((ImageView) this.getChildAt(i)).setImageDrawable(this.mStarFillDrawable);
        }

        for (i = intPart; i < this.mStarCount; ++i) {
            ((ImageView) this.getChildAt(i)).setImageDrawable(this.mStarDefaultDrawable);
        }

        // This runs after the reset loop so the half drawable replaces that star's default image.
        if (decimalPart > 0.0F) {
            ((ImageView) this.getChildAt(intPart)).setImageDrawable(this.mStarHalfDrawable);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.mOnRatingChangeListener = onRatingChangeListener;
    }

    public void setStarSize(float starSize) {
        this.mStarSize = starSize;
    }

    public void setStarPadding(float starPadding) {
        this.mStarPadding = starPadding;
    }

    public void setStarSelectedNum(float starSelectedNum) {
        this.mStarSelectedNum = starSelectedNum;
    }

    public void setStarDefaultDrawable(Drawable starDefaultDrawable) {
        this.mStarDefaultDrawable = starDefaultDrawable;
    }

    public void setStarFillDrawable(Drawable starFillDrawable) {
        this.mStarFillDrawable = starFillDrawable;
    }

    public void setStarHalfDrawable(Drawable starHalfDrawable) {
        this.mStarHalfDrawable = starHalfDrawable;
    }

    public void setStepSize(StepSize stepSize) {
        this.mStepSize = stepSize;
    }

    public void setClickable(boolean mClickable) {
        this.mClickable = mClickable;
    }


    public interface OnRatingChangeListener {
        void onRatingChange(float rating);
    }
}
