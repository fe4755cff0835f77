/*
 * Binds a layout with a RelativeLayout root that holds one FallView and one WaveView. After either
 * inflate overload loads the layout, bind looks up both views by id and throws on the first id it
 * cannot find, so a returned binding always has both fields set.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.view.fallwaveview.FallView;
import com.evrilin.chargemap.view.fallwaveview.WaveView;

public final class HhnyCmViewFallWaveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FallView fallView;

  @NonNull
  public final WaveView waveView;

  private HhnyCmViewFallWaveBinding(@NonNull RelativeLayout rootView, @NonNull FallView fallView,
      @NonNull WaveView waveView) {
    this.rootView = rootView;
    this.fallView = fallView;
    this.waveView = waveView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not applied, and the view is not attached.
   */
  @NonNull
  public static HhnyCmViewFallWaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmViewFallWaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.hhny_cm_view_fall_wave, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmViewFallWaveBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // fall_view is checked first. If both views are missing, only fall_view appears in the
    // exception.
    missingId: {
      id = R.id.fall_view;
      FallView fallView = rootView.findViewById(id);
      if (fallView == null) {
        break missingId;
      }

      id = R.id.wave_view;
      WaveView waveView = rootView.findViewById(id);
      if (waveView == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after both lookups succeed.
      return new HhnyCmViewFallWaveBinding((RelativeLayout) rootView, fallView, waveView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
