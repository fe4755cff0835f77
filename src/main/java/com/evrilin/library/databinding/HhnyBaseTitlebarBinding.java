/*
 * Binds the hhny_base_titlebar layout, which is inflated straight into a caller-supplied parent.
 * The binding's root is therefore that parent, not a view from the layout. bind finds the left,
 * right and title containers and the line view by ID anywhere under the root it receives. The
 * first one missing stops the binding with a NullPointerException naming that resource.
 */
package com.evrilin.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evrilin.library.R;

public final class HhnyBaseTitlebarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout containerTitleBarLeft;

  @NonNull
  public final LinearLayout containerTitleBarRight;

  @NonNull
  public final LinearLayout containerTitleBarTitle;

  @NonNull
  public final View lineTitleBar;

  private HhnyBaseTitlebarBinding(@NonNull View rootView,
      @NonNull LinearLayout containerTitleBarLeft, @NonNull LinearLayout containerTitleBarRight,
      @NonNull LinearLayout containerTitleBarTitle, @NonNull View lineTitleBar) {
    this.rootView = rootView;
    this.containerTitleBarLeft = containerTitleBarLeft;
    this.containerTitleBarRight = containerTitleBarRight;
    this.containerTitleBarTitle = containerTitleBarTitle;
    this.lineTitleBar = lineTitleBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyBaseTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout's views are added directly to it; null is rejected
    // before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so the lookups below run on
    // parent, which now holds them.
    inflater.inflate(R.layout.hhny_base_titlebar, parent);
    return bind(parent);
  }

  @NonNull
  public static HhnyBaseTitlebarBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup; when a lookup fails it identifies the missing view, e.g.
    // R.id.line_title_bar if the line view is absent.
    int id;
    missingId: {
      id = R.id.container_title_bar_left;
      LinearLayout containerTitleBarLeft = rootView.findViewById(id);
      if (containerTitleBarLeft == null) {
        break missingId;
      }

      id = R.id.container_title_bar_right;
      LinearLayout containerTitleBarRight = rootView.findViewById(id);
      if (containerTitleBarRight == null) {
        break missingId;
      }

      id = R.id.container_title_bar_title;
      LinearLayout containerTitleBarTitle = rootView.findViewById(id);
      if (containerTitleBarTitle == null) {
        break missingId;
      }

      id = R.id.line_title_bar;
      View lineTitleBar = rootView.findViewById(id);
      if (lineTitleBar == null) {
        break missingId;
      }

      return new HhnyBaseTitlebarBinding(rootView, containerTitleBarLeft, containerTitleBarRight,
          containerTitleBarTitle, lineTitleBar);
    }
    // Reached only by a break, and turns the failed ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
