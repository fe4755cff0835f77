/*
 * Shapes animation progress into a breathing pulse: progress is scaled to 0–6, rises from 0 to 1
 * along a half sine over the first third, then falls back to 0 along a squared sine.
 */
package com.evrilin.chargehomeclient.view;

import android.animation.TimeInterpolator;

// 缓呼吸效果
public class BreatheInterpolator implements TimeInterpolator {
  @Override
  public float getInterpolation(float input) {
    float offset = 0f;
    float period = 6;
    input *= 6;
    // 前 1/3 周期为上升段，其余为下降段
    if (input >= offset && input < (1 - 0.6666666F) * period) {
      float rise = period * 0.33333334F;
      return (float) (Math.sin(3.1416F / rise * (input - rise / 2.0F - offset)) * 0.5 + 0.5);
    } else if (input >= (1 - 0.6666666F) * period && input < 6) {
      return (float) Math.pow(Math.sin(3.1416F / (0.6666666F * period)
              * (input - 2.6666667F * period / 2.0F - offset)) * 0.5 + 0.5, 2.0);
    }
    // Input 1.0 scales to 6 and lands here, so the curve ends at 0.
    return 0;
  }
}
