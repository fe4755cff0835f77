/*
 * Binds the hhny_base_view_result layout, which also inflates directly into a parent that becomes
 * the binding's root. bind fetches the button text, the image, the description and the title by
 * ID, in that order. The first view that is not found aborts with a NullPointerException naming
 * its resource.
 */
package com.evrilin.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evrilin.library.R;

public final class HhnyBaseViewResultBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnResult;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final TextView tvResultDesc;

  @NonNull
  public final TextView tvResultTitle;

  private HhnyBaseViewResultBinding(@NonNull View rootView, @NonNull TextView btnResult,
      @NonNull ImageView ivResult, @NonNull TextView tvResultDesc,
      @NonNull TextView tvResultTitle) {
    this.rootView = rootView;
    this.btnResult = btnResult;
    this.ivResult = ivResult;
    this.tvResultDesc = tvResultDesc;
    this.tvResultTitle = tvResultTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyBaseViewResultBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is rejected because inflating attaches the views straight to parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Once the views are attached, bind searches parent, so the lookups also see any views parent
    // already held.
    inflater.inflate(R.layout.hhny_base_view_result, parent);
    return bind(parent);
  }

  @NonNull
  public static HhnyBaseViewResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_result;
      TextView btnResult = rootView.findViewById(id);
      if (btnResult == null) {
        break missingId;
      }

      id = R.id.iv_result;
      ImageView ivResult = rootView.findViewById(id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.tv_result_desc;
      TextView tvResultDesc = rootView.findViewById(id);
      if (tvResultDesc == null) {
        break missingId;
      }

      id = R.id.tv_result_title;
      TextView tvResultTitle = rootView.findViewById(id);
      if (tvResultTitle == null) {
        break missingId;
      }

      return new HhnyBaseViewResultBinding(rootView, btnResult, ivResult, tvResultDesc,
          tvResultTitle);
    }
    // The ID left from the failed lookup, such as R.id.iv_result, becomes the resource name in the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
