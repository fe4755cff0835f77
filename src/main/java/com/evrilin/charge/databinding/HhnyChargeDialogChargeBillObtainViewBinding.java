/*
 * Binds R.layout.hhny_charge_dialog_charge_bill_obtain_view, whose root is a LinearLayout, and
 * keeps references to one image view and two text views inside it. inflate builds the tree and
 * hands it to bind. bind resolves each id in turn and throws, naming the first id that is absent.
 * Otherwise it returns an instance whose fields are all non-null.
 */
package com.evrilin.charge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrilin.charge.R;

public final class HhnyChargeDialogChargeBillObtainViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView waitEndChargeFailImage;

  @NonNull
  public final TextView waitEndChargeTextContent;

  @NonNull
  public final TextView waitEndChargeTextTitle;

  private HhnyChargeDialogChargeBillObtainViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView waitEndChargeFailImage, @NonNull TextView waitEndChargeTextContent,
      @NonNull TextView waitEndChargeTextTitle) {
    this.rootView = rootView;
    this.waitEndChargeFailImage = waitEndChargeFailImage;
    this.waitEndChargeTextContent = waitEndChargeTextContent;
    this.waitEndChargeTextTitle = waitEndChargeTextTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyChargeDialogChargeBillObtainViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Neither parent nor attaching is used, so the caller must place getRoot() into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyChargeDialogChargeBillObtainViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the layout root, which is what bind and
    // the root cast expect. parent, when given, still decides the LayoutParams type.
    View root = inflater.inflate(R.layout.hhny_charge_dialog_charge_bill_obtain_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyChargeDialogChargeBillObtainViewBinding bind(@NonNull View rootView) {
    int id;
    // Example: if wait_end_charge_text_content is missing, the image lookup succeeds and id
    // becomes R.id.wait_end_charge_text_content. The break then skips the return, and the
    // exception names that view.
    missingId: {
      id = R.id.wait_end_charge_fail_image;
      ImageView waitEndChargeFailImage = rootView.findViewById(id);
      if (waitEndChargeFailImage == null) {
        break missingId;
      }

      id = R.id.wait_end_charge_text_content;
      TextView waitEndChargeTextContent = rootView.findViewById(id);
      if (waitEndChargeTextContent == null) {
        break missingId;
      }

      id = R.id.wait_end_charge_text_title;
      TextView waitEndChargeTextTitle = rootView.findViewById(id);
      if (waitEndChargeTextTitle == null) {
        break missingId;
      }

      // This cast requires the layout's top-level element to be a LinearLayout; any other type
      // throws ClassCastException here, after all lookups have passed.
      return new HhnyChargeDialogChargeBillObtainViewBinding((LinearLayout) rootView,
          waitEndChargeFailImage, waitEndChargeTextContent, waitEndChargeTextTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
