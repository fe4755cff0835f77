/*
 * Holds a typed reference to the single RecyclerView in the hhny_cm_activity_interest layout.
 * inflate builds the layout and can attach it to a parent, then hands the root to bind. bind looks
 * up the list by ID and throws if it is absent, so a returned binding always holds a non-null
 * list.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;

public final class HhnyCmActivityInterestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The one required child; bind fails if the layout has no view with ID rv_interest.
   */
  @NonNull
  public final RecyclerView rvInterest;

  private HhnyCmActivityInterestBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvInterest) {
    this.rootView = rootView;
    this.rvInterest = rvInterest;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmActivityInterestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmActivityInterestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, while attachment is done by hand so the returned root is
    // the inflated view rather than the parent.
    View root = inflater.inflate(R.layout.hhny_cm_activity_interest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmActivityInterestBinding bind(@NonNull View rootView) {
    // Looks up the required view; if it is missing, it is reported by its ID.
    int id;
    missingId:
    {
      id = R.id.rv_interest;
      RecyclerView rvInterest = rootView.findViewById(id);
      if (rvInterest == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so the layout's top-level element must be of that type
      // or the cast throws.
      return new HhnyCmActivityInterestBinding((RelativeLayout) rootView, rvInterest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
