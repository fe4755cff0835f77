/*
 * Wraps the comment-screen layout, whose root is a RelativeLayout, and exposes its refresh layout,
 * three RecyclerViews, scroll container, score text, radar chart and three empty-result views as
 * final fields. Either inflate overload loads the layout and hands the root to bind. bind looks
 * each child up by id in a fixed order and stops at the first one that is absent. The constructor
 * is private and only bind calls it, so every instance holds non-null references that are resolved
 * once and then read directly by callers.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.view.charting.charts.RadarChart;
import com.evrilin.common.view.EmptyResultView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class HhnyCmViewCommentBinding implements ViewBinding {
  /**
   * This is the object getRoot returns. bind casts its argument to RelativeLayout, so the layout's
   * top element must be of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * This is the same object as the root, not a separate child. bind assigns it from the cast root
   * rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout rlComment;

  @NonNull
  public final RecyclerView rvCommentDetail;

  @NonNull
  public final RecyclerView rvCommentLabelGrid;

  @NonNull
  public final RecyclerView rvCommentLabelHorizontal;

  @NonNull
  public final NestedScrollView rvCommentScroll;

  @NonNull
  public final TextView tvTotalScore;

  @NonNull
  public final EmptyResultView viewCommentEmptyResultNoData;

  @NonNull
  public final EmptyResultView viewCommentEmptyResultNoNet;

  @NonNull
  public final EmptyResultView viewCommentListEmptyResultNoNet;

  @NonNull
  public final RadarChart viewRadarChart;

  private HhnyCmViewCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout rlComment,
      @NonNull RecyclerView rvCommentDetail, @NonNull RecyclerView rvCommentLabelGrid,
      @NonNull RecyclerView rvCommentLabelHorizontal, @NonNull NestedScrollView rvCommentScroll,
      @NonNull TextView tvTotalScore, @NonNull EmptyResultView viewCommentEmptyResultNoData,
      @NonNull EmptyResultView viewCommentEmptyResultNoNet,
      @NonNull EmptyResultView viewCommentListEmptyResultNoNet,
      @NonNull RadarChart viewRadarChart) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rlComment = rlComment;
    this.rvCommentDetail = rvCommentDetail;
    this.rvCommentLabelGrid = rvCommentLabelGrid;
    this.rvCommentLabelHorizontal = rvCommentLabelHorizontal;
    this.rvCommentScroll = rvCommentScroll;
    this.tvTotalScore = tvTotalScore;
    this.viewCommentEmptyResultNoData = viewCommentEmptyResultNoData;
    this.viewCommentEmptyResultNoNet = viewCommentEmptyResultNoNet;
    this.viewCommentListEmptyResultNoNet = viewCommentListEmptyResultNoNet;
    this.viewRadarChart = viewRadarChart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have nothing to resolve against, and the
   * returned view stays detached.
   */
  @NonNull
  public static HhnyCmViewCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmViewCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params suited to
    // parent's type, and leaves attaching to the step below. When attachToParent is true, parent
    // must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.hhny_cm_view_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and its descendants. A binding is returned only when all ten id
   * lookups succeed.
   */
  @NonNull
  public static HhnyCmViewCommentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // A failed lookup breaks out of this block, which skips the return and falls through to the
    // throw while id still holds the failing view's id. For example, if refreshLayout is found but
    // rv_comment_detail is not, id equals R.id.rv_comment_detail when the break runs, and no later
    // lookup is tried.
    missingId: {
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // This cast runs after only the first lookup, so a root of another type throws
      // ClassCastException before the remaining ids are checked.
      RelativeLayout rlComment = (RelativeLayout) rootView;

      id = R.id.rv_comment_detail;
      RecyclerView rvCommentDetail = rootView.findViewById(id);
      if (rvCommentDetail == null) {
        break missingId;
      }

      id = R.id.rv_comment_label_grid;
      RecyclerView rvCommentLabelGrid = rootView.findViewById(id);
      if (rvCommentLabelGrid == null) {
        break missingId;
      }

      id = R.id.rv_comment_label_horizontal;
      RecyclerView rvCommentLabelHorizontal = rootView.findViewById(id);
      if (rvCommentLabelHorizontal == null) {
        break missingId;
      }

      id = R.id.rv_comment_scroll;
      NestedScrollView rvCommentScroll = rootView.findViewById(id);
      if (rvCommentScroll == null) {
        break missingId;
      }

      id = R.id.tv_total_score;
      TextView tvTotalScore = rootView.findViewById(id);
      if (tvTotalScore == null) {
        break missingId;
      }

      id = R.id.view_comment_empty_result_no_data;
      EmptyResultView viewCommentEmptyResultNoData = rootView.findViewById(id);
      if (viewCommentEmptyResultNoData == null) {
        break missingId;
      }

      id = R.id.view_comment_empty_result_no_net;
      EmptyResultView viewCommentEmptyResultNoNet = rootView.findViewById(id);
      if (viewCommentEmptyResultNoNet == null) {
        break missingId;
      }

      id = R.id.view_comment_list_empty_result_no_net;
      EmptyResultView viewCommentListEmptyResultNoNet = rootView.findViewById(id);
      if (viewCommentListEmptyResultNoNet == null) {
        break missingId;
      }

      id = R.id.view_radar_chart;
      RadarChart viewRadarChart = rootView.findViewById(id);
      if (viewRadarChart == null) {
        break missingId;
      }

      return new HhnyCmViewCommentBinding((RelativeLayout) rootView, refreshLayout, rlComment,
          rvCommentDetail, rvCommentLabelGrid, rvCommentLabelHorizontal, rvCommentScroll,
          tvTotalScore, viewCommentEmptyResultNoData, viewCommentEmptyResultNoNet,
          viewCommentListEmptyResultNoNet, viewRadarChart);
    }
    // getResourceName turns the int id into a package:id/entry name, so the message names the
    // missing view rather than printing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
