/*
 * Gives typed, non-null references to six child views of layout hhny_cm_activity_scan_capture and
 * to its RelativeLayout root. inflate builds the layout and passes the root to bind. bind looks up
 * each view by id in order and either constructs the binding or throws, naming the first id it
 * could not find.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;

public final class HhnyCmActivityScanCaptureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button captureIntPutNum;

  @NonNull
  public final TextView captureOpenLight;

  /**
   * Typed as FrameLayout, so child views can be added to it through this reference.
   */
  @NonNull
  public final FrameLayout captureScanView;

  @NonNull
  public final Button captureStartLight;

  @NonNull
  public final LinearLayout llBtnInput;

  @NonNull
  public final ImageView scanBack;

  private HhnyCmActivityScanCaptureBinding(@NonNull RelativeLayout rootView,
      @NonNull Button captureIntPutNum, @NonNull TextView captureOpenLight,
      @NonNull FrameLayout captureScanView, @NonNull Button captureStartLight,
      @NonNull LinearLayout llBtnInput, @NonNull ImageView scanBack) {
    this.rootView = rootView;
    this.captureIntPutNum = captureIntPutNum;
    this.captureOpenLight = captureOpenLight;
    this.captureScanView = captureScanView;
    this.captureStartLight = captureStartLight;
    this.llBtnInput = llBtnInput;
    this.scanBack = scanBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmActivityScanCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmActivityScanCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching happens in the addView below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.hhny_cm_activity_scan_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmActivityScanCaptureBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // The first null lookup breaks to the throw below with id on that view. For example, if
    // capture_scan_view is absent, id is R.id.capture_scan_view, and capture_start_light,
    // ll_btn_input and scan_back are never looked up.
    missingId: {
      id = R.id.capture_int_put_num;
      // If a view with this id exists but is not a Button, the implicit cast from findViewById
      // throws ClassCastException instead of the missing-view message.
      Button captureIntPutNum = rootView.findViewById(id);
      if (captureIntPutNum == null) {
        break missingId;
      }

      id = R.id.capture_open_light;
      TextView captureOpenLight = rootView.findViewById(id);
      if (captureOpenLight == null) {
        break missingId;
      }

      id = R.id.capture_scan_view;
      FrameLayout captureScanView = rootView.findViewById(id);
      if (captureScanView == null) {
        break missingId;
      }

      id = R.id.capture_start_light;
      Button captureStartLight = rootView.findViewById(id);
      if (captureStartLight == null) {
        break missingId;
      }

      id = R.id.ll_btn_input;
      LinearLayout llBtnInput = rootView.findViewById(id);
      if (llBtnInput == null) {
        break missingId;
      }

      id = R.id.scan_back;
      ImageView scanBack = rootView.findViewById(id);
      if (scanBack == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root cast throws ClassCastException if
      // the layout root is not a RelativeLayout.
      return new HhnyCmActivityScanCaptureBinding((RelativeLayout) rootView, captureIntPutNum,
          captureOpenLight, captureScanView, captureStartLight, llBtnInput, scanBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
