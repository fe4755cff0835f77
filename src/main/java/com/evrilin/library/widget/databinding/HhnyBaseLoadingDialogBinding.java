/*
 * Inflates and binds the loading-dialog layout: a LinearLayout root holding a Lottie animation
 * view and a message TextView. inflate inflates the layout unattached and adds it to the parent
 * only if asked, then delegates to bind. bind looks up each child by ID in order and stops at the
 * first one that is absent. It then turns that ID into a resource name for the exception message,
 * so a layout mismatch names the exact view that is missing.
 */
package com.evrilin.library.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.evrilin.library.widget.R;

public final class HhnyBaseLoadingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView loadingLottie;

  @NonNull
  public final TextView loadingMessage;

  private HhnyBaseLoadingDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView loadingLottie, @NonNull TextView loadingMessage) {
    this.rootView = rootView;
    this.loadingLottie = loadingLottie;
    this.loadingMessage = loadingMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyBaseLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyBaseLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment, when requested, happens through
    // addView on the next lines.
    View root = inflater.inflate(R.layout.hhny_base_loading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyBaseLoadingDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Any break jumps past the return below, so control reaches the throw only when a lookup
    // failed, with id still holding the ID that was not found.
    missingId: {
      id = R.id.loading_lottie;
      LottieAnimationView loadingLottie = rootView.findViewById(id);
      if (loadingLottie == null) {
        break missingId;
      }

      id = R.id.loading_message;
      TextView loadingMessage = rootView.findViewById(id);
      if (loadingMessage == null) {
        break missingId;
      }

      // Both children were found; the root must be a LinearLayout or this cast throws
      // ClassCastException.
      return new HhnyBaseLoadingDialogBinding((LinearLayout) rootView, loadingLottie,
          loadingMessage);
    }
    // getResourceName yields the full resource name, so the message identifies the view rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
