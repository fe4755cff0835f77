/*
 * Holds typed references to the views of the hhny_cm_view_station_detail layout, so callers read
 * fields instead of repeating id lookups. Either inflate overload builds the view tree and hands
 * its root to bind. bind looks up each id under that root, wraps four included sub-layouts in
 * their own binding classes, and passes everything to the private constructor. Every field is
 * final and set once. getRoot returns the top RelativeLayout, which the caller places in a window
 * or parent. If any view is missing, bind throws rather than return a partly filled binding.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.view.LockView;
import com.evrilin.common.view.EmptyResultView;
import com.evrilin.common.view.MarqueeTextView;
import com.evrilin.common.view.banner.BannerConstraintLayout;
import com.evrilin.common.view.indicator.MagicIndicator;

public final class HhnyCmViewStationDetailBinding implements ViewBinding {
  /**
   * This is the root of the inflated tree. bind casts the passed view to RelativeLayout, so a
   * layout whose top element is another type fails with ClassCastException when the binding is
   * built.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BannerConstraintLayout bannerBook;

  @NonNull
  public final MagicIndicator bookIndicator;

  /**
   * This field, like header, station and terminal, is a nested binding made by the sub-layout's
   * own bind. The children of that sub-layout are reached through it, not through fields of this
   * class.
   */
  @NonNull
  public final HhnyCmLayoutDetailCommentViewBinding comment;

  @NonNull
  public final EmptyResultView emptyResultView;

  @NonNull
  public final HhnyCmLayoutStationDetailHeaderBinding header;

  @NonNull
  public final MagicIndicator indicatorDetail;

  @NonNull
  public final MagicIndicator indicatorHeader;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final LinearLayout llBottomContainer;

  @NonNull
  public final LinearLayout llTips;

  @NonNull
  public final NestedScrollView nsvEmpty;

  @NonNull
  public final NestedScrollView nsvScroll;

  @NonNull
  public final HhnyCmLayoutStationInfoBinding station;

  /**
   * This field, llBottomContainer, the two button texts, stationDetailTvComment and viewLock use
   * the same ids that HhnyCmViewStationDetailBotomViewBinding binds. Here each one is found by its
   * own findViewById under this root, with no nested binding in between.
   */
  @NonNull
  public final LinearLayout stationDetailBottomTitle;

  @NonNull
  public final TextView stationDetailBtnCharge;

  @NonNull
  public final TextView stationDetailBtnNavigation;

  @NonNull
  public final TextView stationDetailTvComment;

  @NonNull
  public final HhnyCmLayoutTerminalInfoListBinding terminal;

  @NonNull
  public final MarqueeTextView tvTips;

  @NonNull
  public final LockView viewLock;

  @NonNull
  public final ViewPager2 vpBook;

  /**
   * Only bind reaches this private constructor, and only after every lookup has succeeded, so no
   * field of a built instance is null.
   */
  private HhnyCmViewStationDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull BannerConstraintLayout bannerBook, @NonNull MagicIndicator bookIndicator,
      @NonNull HhnyCmLayoutDetailCommentViewBinding comment,
      @NonNull EmptyResultView emptyResultView,
      @NonNull HhnyCmLayoutStationDetailHeaderBinding header,
      @NonNull MagicIndicator indicatorDetail, @NonNull MagicIndicator indicatorHeader,
      @NonNull ImageView ivBanner, @NonNull LinearLayout llBottomContainer,
      @NonNull LinearLayout llTips, @NonNull NestedScrollView nsvEmpty,
      @NonNull NestedScrollView nsvScroll, @NonNull HhnyCmLayoutStationInfoBinding station,
      @NonNull LinearLayout stationDetailBottomTitle, @NonNull TextView stationDetailBtnCharge,
      @NonNull TextView stationDetailBtnNavigation, @NonNull TextView stationDetailTvComment,
      @NonNull HhnyCmLayoutTerminalInfoListBinding terminal, @NonNull MarqueeTextView tvTips,
      @NonNull LockView viewLock, @NonNull ViewPager2 vpBook) {
    this.rootView = rootView;
    this.bannerBook = bannerBook;
    this.bookIndicator = bookIndicator;
    this.comment = comment;
    this.emptyResultView = emptyResultView;
    this.header = header;
    this.indicatorDetail = indicatorDetail;
    this.indicatorHeader = indicatorHeader;
    this.ivBanner = ivBanner;
    this.llBottomContainer = llBottomContainer;
    this.llTips = llTips;
    this.nsvEmpty = nsvEmpty;
    this.nsvScroll = nsvScroll;
    this.station = station;
    this.stationDetailBottomTitle = stationDetailBottomTitle;
    this.stationDetailBtnCharge = stationDetailBtnCharge;
    this.stationDetailBtnNavigation = stationDetailBtnNavigation;
    this.stationDetailTvComment = stationDetailTvComment;
    this.terminal = terminal;
    this.tvTips = tvTips;
    this.viewLock = viewLock;
    this.vpBook = vpBook;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach. The returned root is detached, and its XML layout_
   * attributes are not resolved against any container.
   */
  @NonNull
  public static HhnyCmViewStationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to LayoutInflater only so the root gets layout parameters for that container;
   * attach is always false there. The addView below does any attaching, so attachToParent may be
   * true only when parent is non-null.
   */
  @NonNull
  public static HhnyCmViewStationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hhny_cm_view_station_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing id throws with the root already added to parent.
    return bind(root);
  }

  /**
   * Checks the required ids in declaration order and returns a binding only if all twenty-one are
   * found. The first absent id ends the lookup, and later ids are never examined.
   */
  @NonNull
  public static HhnyCmViewStationDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Each step stores the id before its findViewById call, so id still names the absent view at
    // the break. For example, if ll_tips is absent, id holds R.id.ll_tips and the lookups from
    // nsv_empty through vp_book never run.
    missingId: {
      id = R.id.banner_book;
      // findViewById is typed by the assignment, so a view with this id but another class gives
      // ClassCastException, not the missing-view error.
      BannerConstraintLayout bannerBook = rootView.findViewById(id);
      if (bannerBook == null) {
        break missingId;
      }

      id = R.id.book_indicator;
      MagicIndicator bookIndicator = rootView.findViewById(id);
      if (bookIndicator == null) {
        break missingId;
      }

      id = R.id.comment;
      View comment = rootView.findViewById(id);
      if (comment == null) {
        break missingId;
      }
      // The nested bind checks the included layout's own children and can throw for one of them
      // before the later ids here are examined.
      HhnyCmLayoutDetailCommentViewBinding commentBinding = HhnyCmLayoutDetailCommentViewBinding.bind(comment);

      id = R.id.empty_result_view;
      EmptyResultView emptyResultView = rootView.findViewById(id);
      if (emptyResultView == null) {
        break missingId;
      }

      id = R.id.header;
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }
      HhnyCmLayoutStationDetailHeaderBinding headerBinding = HhnyCmLayoutStationDetailHeaderBinding.bind(header);

      id = R.id.indicator_detail;
      MagicIndicator indicatorDetail = rootView.findViewById(id);
      if (indicatorDetail == null) {
        break missingId;
      }

      id = R.id.indicator_header;
      MagicIndicator indicatorHeader = rootView.findViewById(id);
      if (indicatorHeader == null) {
        break missingId;
      }

      id = R.id.iv_banner;
      ImageView ivBanner = rootView.findViewById(id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.ll_bottom_container;
      LinearLayout llBottomContainer = rootView.findViewById(id);
      if (llBottomContainer == null) {
        break missingId;
      }

      id = R.id.ll_tips;
      LinearLayout llTips = rootView.findViewById(id);
      if (llTips == null) {
        break missingId;
      }

      id = R.id.nsv_empty;
      NestedScrollView nsvEmpty = rootView.findViewById(id);
      if (nsvEmpty == null) {
        break missingId;
      }

      id = R.id.nsv_scroll;
      NestedScrollView nsvScroll = rootView.findViewById(id);
      if (nsvScroll == null) {
        break missingId;
      }

      id = R.id.station;
      View station = rootView.findViewById(id);
      if (station == null) {
        break missingId;
      }
      HhnyCmLayoutStationInfoBinding stationBinding = HhnyCmLayoutStationInfoBinding.bind(station);

      id = R.id.station_detail_bottom_title;
      LinearLayout stationDetailBottomTitle = rootView.findViewById(id);
      if (stationDetailBottomTitle == null) {
        break missingId;
      }

      id = R.id.station_detail_btn_charge;
      TextView stationDetailBtnCharge = rootView.findViewById(id);
      if (stationDetailBtnCharge == null) {
        break missingId;
      }

      id = R.id.station_detail_btn_navigation;
      TextView stationDetailBtnNavigation = rootView.findViewById(id);
      if (stationDetailBtnNavigation == null) {
        break missingId;
      }

      id = R.id.station_detail_tv_comment;
      TextView stationDetailTvComment = rootView.findViewById(id);
      if (stationDetailTvComment == null) {
        break missingId;
      }

      id = R.id.terminal;
      View terminal = rootView.findViewById(id);
      if (terminal == null) {
        break missingId;
      }
      HhnyCmLayoutTerminalInfoListBinding terminalBinding = HhnyCmLayoutTerminalInfoListBinding.bind(terminal);

      id = R.id.tv_tips;
      MarqueeTextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.view_lock;
      LockView viewLock = rootView.findViewById(id);
      if (viewLock == null) {
        break missingId;
      }

      id = R.id.vp_book;
      ViewPager2 vpBook = rootView.findViewById(id);
      if (vpBook == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root type is reported only once every child id is
      // present.
      return new HhnyCmViewStationDetailBinding((RelativeLayout) rootView, bannerBook, bookIndicator,
          commentBinding, emptyResultView, headerBinding, indicatorDetail, indicatorHeader,
          ivBanner, llBottomContainer, llTips, nsvEmpty, nsvScroll, stationBinding,
          stationDetailBottomTitle, stationDetailBtnCharge, stationDetailBtnNavigation,
          stationDetailTvComment, terminalBinding, tvTips, viewLock, vpBook);
    }
    // getResourceName gives the full package:type/entry name of the id. It throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Because of this throw, bind never returns a binding with a null field. The message ends with
    // the resolved name, for example id/ll_tips.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
