/*
 * Builds an outlined rounded-rectangle drawable for tags. The corner radius depends on the current
 * channel: 9 for SMART, 1 for RADAR, otherwise 4. The stroke has width 2 in the given color.
 */
package com.evrilin.chargemap.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.evrilin.common.config.Channel;
import com.evrilin.common.utils.DrawableUtils;

/**
 * description: 矩形
 */
public class CornerRectangleUtils {

  private Context mContext;

  public CornerRectangleUtils(Context context) {
    mContext = context;
  }

  public Drawable getTagBg(int color) {
    int corner = 4;
    if (Channel.INSTANCE.current() == Channel.SMART) {
      corner = 9;
    } else if (Channel.INSTANCE.current() == Channel.RADAR) {
      corner = 1;
    }

    return new DrawableUtils(mContext).setCornerRadii(corner).setStroke(2, color).build();
  }
}
