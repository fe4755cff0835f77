/*
 * Loads images into ImageViews through Glide. Each loader first asks activityIsDestroy whether the
 * context is a finishing or destroyed Activity and returns quietly if so. Otherwise it builds one
 * Glide request with a display option, such as a cross-fade, circle crop, rounded-corner crop or
 * blur, plus an error drawable. The private size helpers read a view's width or height from
 * layout, layout params or measurement.
 */
package com.evrilin.common.glide;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.evrilin.common.R;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class GlideUtils {

  public void loadImage(Context context, String url, ImageView mView) {
    // Glide rejects loads started for a destroyed Activity, so the request is dropped before it is
    // built.
    if (activityIsDestroy(context)) {
      return;
    }
    Glide.with(context).load(url).into(mView);
  }

  public void loadAsGifImage(Context context, String url, ImageView mView) {
    if (activityIsDestroy(context)) {
      return;
    }
    // 将gif展示成gif图
    Glide.with(context).asGif().load(url).into(mView);
  }

  /**
   * 设置图片
   */
  public static <T> void setImage(Context context, T url, ImageView iv) {
    //判断Activity是否销毁
    if (activityIsDestroy(context)) {
      return;
    }
    // T goes straight to Glide's load, so the source can be any type Glide accepts; a failed load
    // shows common_load_error.
    Glide.with(context)
        .load(url)
        .transition(DrawableTransitionOptions.withCrossFade())
        .error(R.drawable.common_load_error)
        .into(iv);
  }

  /**
   * 设置图片
   */
  public static <T> void setImage(Context context, T url, ImageView iv, int errorResId) {
    //判断Activity是否销毁
    if (activityIsDestroy(context)) {
      return;
    }
    // Same as the three-argument setImage except that the caller chooses the error drawable.
    Glide.with(context)
        .load(url)
        .transition(DrawableTransitionOptions.withCrossFade())
        .error(errorResId)
        .into(iv);
  }

  /**
   * 设置圆形图片
   */
  public static <T> void setCircleImage(Context context, T url, ImageView iv) {
    if (activityIsDestroy(context)) {
      return;
    }

    // The circle crop is applied as a bitmap transform, and failures show the circular
    // placeholder.
    Glide.with(context)
        .load(url)
        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
        .error(R.drawable.common_load_error_circle)
        .into(iv);
  }

  /**
   * 设置圆形图片
   */
  public static <T> void setCircleImage(Context context, T url, ImageView iv, int errorResId) {
    if (activityIsDestroy(context)) {
      return;
    }
    Glide.with(context)
        .load(url)
        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
        .error(errorResId)
        .into(iv);
  }

  public static <T> void setRoundImage(Context context, T url, int radius, ImageView iv) {
    if (activityIsDestroy(context)) {
      return;
    }
    // radius is handed unchanged to CenterCropRoundCornerTransform.
    Glide.with(context)
        .load(url)
        .apply(RequestOptions.bitmapTransform(new CenterCropRoundCornerTransform(radius)))
        .error(R.drawable.common_load_error)
        .into(iv);
  }

  /**
   * 设置模糊转换的图片
   */
  public static <T> void setBlurTransImage(Context context, T url, ImageView iv) {
    if (activityIsDestroy(context)) {
      return;
    }
    Glide.with(context)
        .load(url)
        .apply(RequestOptions.bitmapTransform(new BlurTransformation(15, 4)))
        .error(R.drawable.common_load_error)
        .into(iv);
  }

  /**
   * 判断Activity是否Destroy
   *
   * @param context 上下文
   * @return true 已经被销毁
   */
  private static boolean activityIsDestroy(Context context) {
    // Only Activity contexts are checked; any other context counts as alive, so the load goes
    // ahead.
    if (context instanceof Activity) {
      //判断Activity是否销毁
      if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
        return true;
      }
    }
    return false;
  }

  private int getWidth(ImageView target) {
    int width = target.getWidth();
    // Before layout the width is 0, so layout params are tried, then a positive measured width
    // overrides them: width 0, params 200, measured 180 gives 180.
    if (width <= 0) {
      if (target.getLayoutParams() != null
          && target.getLayoutParams().width > 0) {
        width = target.getLayoutParams().width;
      }
      if (target.getMeasuredWidth() > 0) {
        width = target.getMeasuredWidth();
      }
    }
    return width;
  }

  private int getHeight(ImageView target) {
    int height = target.getHeight();
    // Unlike getWidth, a positive layout-params height wins: height 0, params 200, measured 180
    // gives 200; negative params such as MATCH_PARENT are skipped.
    if (height <= 0) {
      if (target.getLayoutParams() != null && target.getLayoutParams().height > 0) {
        return target.getLayoutParams().height;
      }
      if (target.getMeasuredHeight() > 0) {
        return target.getMeasuredHeight();
      }
    }
    return height;
  }
}
