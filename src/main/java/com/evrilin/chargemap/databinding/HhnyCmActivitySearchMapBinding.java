/*
 * Gives typed, non-null references to six child views of layout hhny_cm_activity_search_map, whose
 * root is a LinearLayout. Both inflate overloads end in bind, which looks up each view by id in a
 * fixed order. It either builds the binding or throws a NullPointerException naming the first id
 * not found; the resulting fields are final.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.view.SearchResultView;
import com.evrilin.common.view.ClearEditText;

public final class HhnyCmActivitySearchMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearEditText etSearchInput;

  @NonNull
  public final ImageView ivLocationLogo;

  @NonNull
  public final RelativeLayout rlMyLocation;

  @NonNull
  public final TextView tvMyLocation;

  @NonNull
  public final TextView tvSearchCancel;

  @NonNull
  public final SearchResultView viewSearchResult;

  private HhnyCmActivitySearchMapBinding(@NonNull LinearLayout rootView,
      @NonNull ClearEditText etSearchInput, @NonNull ImageView ivLocationLogo,
      @NonNull RelativeLayout rlMyLocation, @NonNull TextView tvMyLocation,
      @NonNull TextView tvSearchCancel, @NonNull SearchResultView viewSearchResult) {
    this.rootView = rootView;
    this.etSearchInput = etSearchInput;
    this.ivLocationLogo = ivLocationLogo;
    this.rlMyLocation = rlMyLocation;
    this.tvMyLocation = tvMyLocation;
    this.tvSearchCancel = tvSearchCancel;
    this.viewSearchResult = viewSearchResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmActivitySearchMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmActivitySearchMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, addView below does it, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.hhny_cm_activity_search_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmActivitySearchMapBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // A failed lookup breaks to the throw below with id unchanged. For example, if rl_my_location
    // is absent, the message names rl_my_location and the last three lookups are skipped.
    missingId: {
      id = R.id.et_search_input;
      ClearEditText etSearchInput = rootView.findViewById(id);
      if (etSearchInput == null) {
        break missingId;
      }

      id = R.id.iv_location_logo;
      ImageView ivLocationLogo = rootView.findViewById(id);
      if (ivLocationLogo == null) {
        break missingId;
      }

      id = R.id.rl_my_location;
      RelativeLayout rlMyLocation = rootView.findViewById(id);
      if (rlMyLocation == null) {
        break missingId;
      }

      id = R.id.tv_my_location;
      TextView tvMyLocation = rootView.findViewById(id);
      if (tvMyLocation == null) {
        break missingId;
      }

      id = R.id.tv_search_cancel;
      TextView tvSearchCancel = rootView.findViewById(id);
      if (tvSearchCancel == null) {
        break missingId;
      }

      id = R.id.view_search_result;
      // findViewById searches the root and every descendant, so view_search_result is found at any
      // depth; a view with this id of another type throws ClassCastException at this assignment.
      SearchResultView viewSearchResult = rootView.findViewById(id);
      if (viewSearchResult == null) {
        break missingId;
      }

      // Only reached when all six views were found; a root that is not a LinearLayout fails this
      // cast.
      return new HhnyCmActivitySearchMapBinding((LinearLayout) rootView, etSearchInput,
          ivLocationLogo, rlMyLocation, tvMyLocation, tvSearchCancel, viewSearchResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
