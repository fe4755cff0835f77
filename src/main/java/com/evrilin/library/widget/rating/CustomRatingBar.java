/*
 * Draws a row of star images and lets the user pick a whole number of them. Two full-row bitmaps,
 * unselected and selected, are built once from the XML attributes. onDraw paints the unselected
 * row whole, then the selected row clipped from the left by rating, the fraction of the row that
 * is filled. Both bitmaps are held through weak references and are rebuilt in onDraw when they
 * have been cleared or recycled. Touches snap rating to a whole-star fraction and report the
 * resulting star count to the listener.
 */
package com.evrilin.library.widget.rating;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evrilin.library.R;
import com.evrilin.library.utils.ktx.HHContextExtKt;

import java.lang.ref.WeakReference;

@SuppressLint("Recycle")
public class CustomRatingBar extends View {
    /**
     * 默认的个数
     */
    private final static int DEFAULT_SHAPE_COUNT = 5;
    /**
     * 默认的未选中的图片
     */
    private final static int DEFAULT_SHAPE_UNSELECTED_RES = R.drawable.hhny_base_ic_star_unselect;
    /**
     * 默认选中的图片
     */
    private final static int DEFAULT_SHAPE_SELECTED_RES = R.drawable.hhny_base_ic_star_select;
    /**
     * 默认每个星星的宽度
     */
    private final static float DEFAULT_SHAPE_WIDTH = 35f;
    /**
     * 默认每个星星的高度
     */
    private final static float DEFAULT_SHAPE_HEIGHT = 35f;
    /**
     * 默认星星之间的间隔
     */
    private final static float DEFAULT_SHAPE_SPACE = 10f;

    private int shapeUnselectedRes, shapeSelectedRes;
    /**
     * All three are in pixels, converted from the dp values read in init.
     */
    private int shapeWidth, shapeHeight, shapeSpace;
    private int shapeCount;
    private float rating; //星星的比例
    private Context context;
    /**
     * Weak references let the collector reclaim these bitmaps; onDraw rebuilds them on demand.
     */
    private WeakReference<Bitmap> selectTotalShapeBitmap;  //选中总体的星星
    private WeakReference<Bitmap> unSelectTotalShapeBitmap;  //未选择的星星
    /**
     * With the defaults this is five 35dp stars plus four 10dp gaps, 215dp worth of pixels.
     */
    private int totalWidth;
    private int totalHeight;
    private boolean isIndicator; //是否是指示器模式
    private OnShapeChangedListener onShapeChangedListener;

    public CustomRatingBar(Context context) {
        this(context, null);
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    //参数的初始化
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.hhny_base_CustomRatingBar);
        if (typedArray != null) {
            shapeUnselectedRes = typedArray.getResourceId(R.styleable.hhny_base_CustomRatingBar_hhny_base_unselected_drawable, DEFAULT_SHAPE_UNSELECTED_RES);
            shapeSelectedRes = typedArray.getResourceId(R.styleable.hhny_base_CustomRatingBar_hhny_base_selected_drawable, DEFAULT_SHAPE_SELECTED_RES);
            isIndicator = typedArray.getBoolean(R.styleable.hhny_base_CustomRatingBar_hhny_base_is_indicator, false);
            shapeCount = typedArray.getInt(R.styleable.hhny_base_CustomRatingBar_hhny_base_shape_count, DEFAULT_SHAPE_COUNT);
            //解决自定义数量过少
            shapeCount = shapeCount < 2 ? 2 : shapeCount;
            shapeWidth = HHContextExtKt.dp2px(typedArray.getFloat(R.styleable.hhny_base_CustomRatingBar_hhny_base_shape_width, DEFAULT_SHAPE_WIDTH));
            shapeHeight = HHContextExtKt.dp2px(typedArray.getFloat(R.styleable.hhny_base_CustomRatingBar_hhny_base_shape_height, DEFAULT_SHAPE_HEIGHT));
            shapeSpace = HHContextExtKt.dp2px(typedArray.getFloat(R.styleable.hhny_base_CustomRatingBar_hhny_base_shape_space, DEFAULT_SHAPE_SPACE));
            // The XML rating is stored as given, without the upper clamp that setRating applies.
            rating = typedArray.getFloat(R.styleable.hhny_base_CustomRatingBar_hhny_base_rating, 0f);
            typedArray.recycle();
        }
        // These sizes must be computed before the bitmaps below, because getRatingBitmap uses them
        // to size its canvas.
        totalWidth = shapeWidth * shapeCount + (shapeCount - 1) * shapeSpace;
        totalHeight = shapeHeight;
        //直接计算好选中和未选中的图片
        selectTotalShapeBitmap = new WeakReference<>(getRatingBitmap(shapeSelectedRes));
        unSelectTotalShapeBitmap = new WeakReference<>(getRatingBitmap(shapeUnselectedRes));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //设置宽高
        int finalWidth = totalWidth + getPaddingLeft() + getPaddingRight();
        int finalHeight = totalHeight + getPaddingBottom() + getPaddingTop();
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The reference may have been cleared by the collector, so the bitmap is rebuilt before
        // drawing.
        Bitmap unSelectTotalShapeBitmapC = unSelectTotalShapeBitmap.get();
        if (unSelectTotalShapeBitmapC == null || unSelectTotalShapeBitmapC.isRecycled()) {
            //已经被回收了重新获取
            unSelectTotalShapeBitmapC = getRatingBitmap(shapeUnselectedRes);
            unSelectTotalShapeBitmap = new WeakReference<>(unSelectTotalShapeBitmapC);//重新绑定
        }
        // The unselected row is drawn first at full width so that the selected part, drawn next,
        // covers it from the left.
        Paint paint = new Paint();
        canvas.drawBitmap(unSelectTotalShapeBitmapC,
                new Rect(0, 0, unSelectTotalShapeBitmapC.getWidth(), unSelectTotalShapeBitmapC.getHeight()),
                new Rect(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + unSelectTotalShapeBitmapC.getWidth(), getPaddingTop() + unSelectTotalShapeBitmapC.getHeight()),
                paint);

        //选中星星
        if (rating > 0) {
            Bitmap selectTotalShapeBitmapC = selectTotalShapeBitmap.get();
            if (selectTotalShapeBitmapC == null || selectTotalShapeBitmapC.isRecycled()) {
                //已经被回收了重新获取
                selectTotalShapeBitmapC = getRatingBitmap(shapeSelectedRes);
                selectTotalShapeBitmap = new WeakReference<>(selectTotalShapeBitmapC);//重新绑定
            }
            // This covers each filled star plus one gap per whole star. Example with 100px stars,
            // 30px gaps and 5 stars: rating 0.5 gives 250 + 2*30 = 310, which cuts the third star
            // (260–360) in half, and rating 0.6 gives 300 + 90 = 390, exactly where the fourth
            // star starts.
            int finalSelectedWidth = (int) (shapeWidth * shapeCount * rating + ((int) (shapeCount * rating) * shapeSpace));
            // At rating 1 the formula adds a gap after the last star, for example 500 + 150 = 650
            // against a 620px row, so the width is clamped to the bitmap.
            if (finalSelectedWidth > selectTotalShapeBitmapC.getWidth()) {
                finalSelectedWidth = selectTotalShapeBitmapC.getWidth();
            }
            canvas.drawBitmap(selectTotalShapeBitmapC, new Rect(0, 0, finalSelectedWidth, selectTotalShapeBitmapC.getHeight()),
                    new Rect(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + finalSelectedWidth, getPaddingTop() + selectTotalShapeBitmapC.getHeight()), paint);
        }
    }

    /**
     * 设置选中的比例
     *
     * @param rating 星星的比例
     */
    public void setRating(float rating) {
        // Only the upper bound is clamped; a value of 0 or less leaves no selected part drawn,
        // because onDraw checks rating > 0.
        this.rating = rating > 1 ? 1 : rating;
        invalidate();
    }

    /**
     * 获取选中的比例
     *
     * @return 比例
     */
    public float getRating() {
        return this.rating;
    }

    /**
     * 获取选中星星个数
     *
     * @return 星星的个数
     */
    public int getSelectCount() {
        // The product is truncated, so 5 stars at rating 0.5 count as 2.
        return (int) (shapeCount * rating);
    }

    /**
     * 设置选中星星个数
     *
     * @param selectedCount 选中多少个星星
     */
    public void setSelectedCount(int selectedCount) {
        // For example, 3 of 5 gives 0.6; counts are not clamped, so more than shapeCount gives a
        // rating above 1, whose drawn width is still limited by the bitmap width.
        this.rating = selectedCount * 1f / shapeCount;
        invalidate();
    }

    /**
     * 生成整行星星的Bitmap
     *
     * @param resId 图片ID
     * @return Bitmap
     */
    private Bitmap getRatingBitmap(int resId) {
        // The source drawable is decoded once, stretched into each star slot, and then recycled,
        // since only the composite row is kept.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        Bitmap finalBitmap = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBitmap);
        Paint paint = new Paint();
        for (int i = 0; i < shapeCount; i++) {
            // Slot i starts at (shapeWidth + shapeSpace) * i, matching the spacing used for
            // totalWidth.
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect((shapeWidth + shapeSpace) * i, 0, (shapeWidth + shapeSpace) * i + shapeWidth, 0 + shapeHeight), paint);
        }
        bitmap.recycle();
        return finalBitmap;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In indicator mode touches are not consumed, so they pass on to other views.
        if (isIndicator) return false;
        float startX = event.getX() - getPaddingLeft();
        for (int i = 0; i < shapeCount; i++) {
            //计算当前的点在哪一区间里面
            int leftX = (shapeWidth + shapeSpace) * i - shapeSpace / 2;
            int rightX = leftX + (shapeWidth + shapeSpace) * 1;
            if (startX >= leftX && startX <= rightX) {
                // Any touch event inside a zone (down, move or up) snaps the rating to whole
                // stars, for example i = 2 of 5 gives 0.6. Returning true keeps later move events
                // coming here, so dragging updates the rating.
                this.rating = (i + 1) * 1f / shapeCount;
                invalidate();
                // The listener fires on every handled event, even when the count has not changed.
                if (onShapeChangedListener != null) onShapeChangedListener.onShapeChanged(getSelectCount());
                return true;
            }
        }
        return false;
    }

    public void setOnShapeChangedListener(OnShapeChangedListener listener) {
        this.onShapeChangedListener = listener;
    }

    public interface OnShapeChangedListener {
        /**
         * Receives the selected star count, computed the same way as getSelectCount.
         */
        void onShapeChanged(int selectCount);
    }
}
