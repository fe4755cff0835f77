/*
 * Binds one comment record to an inflated comment card: avatar, name, owner badge, identity label
 * icons, comment text with an expand button, a three-column grid of video covers followed by
 * photos, the reply block, publish time, star score, tag text, like count and the delete button.
 * setData stores the record in a field that the root click, media clicks and like request all read
 * later, so it must run before the user can tap anything. A like tap disables the like button and
 * sends a request through a lazily created CommentHttpUtils. On success the callback flips the
 * record's like flag, adjusts its count and redraws. The button is re-enabled on failure, on an
 * unlike, or when the like animation ends. Detaching from the window interrupts that request and
 * clears its callback.
 */
package com.evrilin.chargemap.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evrilin.chargemap.R;
import com.evrilin.chargemap.activity.MyCommentActivity;
import com.evrilin.chargemap.adapter.CommentListImageAdapter;
import com.evrilin.chargemap.bean.CommentDetailImageBean;
import com.evrilin.chargemap.bean.request.CommentLikeRequest;
import com.evrilin.chargemap.bean.response.CommentListResponse;
import com.evrilin.chargemap.http.CommentHttpUtils;
import com.evrilin.chargemap.utils.CommentUtils;
import com.evrilin.chargemap.utils.EvaluateUtils;
import com.evrilin.chargemap.view.album.GlideEngine;
import com.evrilin.chargemap.view.ratingbar.StarRatingBar;
import com.evrilin.common.kotlin.HHAnyExtKt;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.ButtonUtils;
import com.evrilin.common.utils.DensityUtils;
import com.evrilin.common.utils.HHLog;
import com.evrilin.library.widget.textview.AdaptiveTextView;
import com.evrilin.picture.lib.PictureSelector;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论详情
 */

public class CommentDetailView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private RelativeLayout mRlUser;
    private ImageView mIvCirCleHead;
    private TextView mTvOwner;
    private TextView mTvUserName;
    private RecyclerView mRvUserLabel;
    private AppCompatTextView mTvComment;
    private TextView mTvShowDetailComment;
    private RecyclerView mRvImage;
    private LinearLayout mLlReply;
    private TextView mTvReply;
    private AdaptiveTextView mTvReplyContent;
    private TextView mTvTime;
    private StarRatingBar mStarRatingBar;
    private TextView mTvDesc;
    private LinearLayout mLlGood;
    private TextView mTvGood;
    private ImageView mIvGood;
    private LinearLayout mLlDelete;
    private View mBottomLine;
    private TextView mTvNoMoreComment;

    /**
     * Backing list for the media grid, cleared and refilled on each bind with videos first and
     * photos after. Grid click positions index straight into it.
     */
    private List<CommentDetailImageBean> list;
    /**
     * Set only by setData and null before it; the root, like, expand and media handlers all read
     * it.
     */
    private CommentListResponse.RecordsBean bean;//评论的详情

    //listener
    private CommentDetailClickListener mCommentDetailClickListener;

    private CommentHttpUtils mCommentHttpUtils;// 点赞网络请求

    /**
     * Handed to CommentListImageAdapter when the grid is built inside setData. It must be set
     * before setData, because a change afterwards does not reach the adapter that already exists.
     */
    private int mCommentDetailMargin;//整个item的两边的间距，图片计算的时候使用

    /**
     * Read only when the root view is tapped, so it may be set before or after setData.
     */
    private String mStationName;//充电站名称

    public void setCommentDetailMargin(int margin) {
        this.mCommentDetailMargin = margin;
    }

    public void setStationName(String stationName) {
        this.mStationName = stationName;
    }

    /**
     * The view never deletes anything itself. goDelete is called on a delete tap only when a
     * listener has been set.
     */
    public interface CommentDetailClickListener {
        void goDelete();
    }

    public void setCommentDetailClickListener(CommentDetailClickListener commentDetailClickListener) {
        mCommentDetailClickListener = commentDetailClickListener;
    }

    public CommentDetailView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public CommentDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext())
            .inflate(R.layout.hhny_cm_view_comment_detail, this);
        mRlUser = view.findViewById(R.id.rl_user);
        mIvCirCleHead = view.findViewById(R.id.iv_circle_head);
        mTvOwner = view.findViewById(R.id.tv_owner);
        mTvUserName = view.findViewById(R.id.tv_user_name);
        mRvUserLabel = view.findViewById(R.id.rv_user_label);
        mTvComment = view.findViewById(R.id.tv_comment);
        mTvShowDetailComment = view.findViewById(R.id.tv_show_detail_comment);
        mRvImage = view.findViewById(R.id.rv_image);
        mLlReply = view.findViewById(R.id.ll_reply);
        mTvReply = view.findViewById(R.id.tv_reply);
        mTvReplyContent = view.findViewById(R.id.tv_reply_content);
        mTvTime = view.findViewById(R.id.tv_time);
        mStarRatingBar = view.findViewById(R.id.srb_star);
        mTvDesc = view.findViewById(R.id.tv_desc);
        mLlGood = view.findViewById(R.id.ll_good);
        mTvGood = view.findViewById(R.id.tv_good);
        mIvGood = view.findViewById(R.id.iv_good);
        mLlDelete = view.findViewById(R.id.ll_delete);
        mBottomLine = view.findViewById(R.id.bottom_line);
        mTvNoMoreComment = view.findViewById(R.id.tv_no_more_comment);

        Drawable drawable = getResources().getDrawable(R.drawable.hhny_cm_ic_common_normal_down_app_color);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, DensityUtils.dp2px(mContext, 14), DensityUtils.dp2px(mContext, 14));
        mTvShowDetailComment.setCompoundDrawables(null, null, drawable, null);

        list = new ArrayList<>();

        mLlGood.setOnClickListener(this);
        mLlDelete.setOnClickListener(this);
        mTvShowDetailComment.setOnClickListener(this);

        // A tap on the whole card opens MyCommentActivity only for the user's own comment, passing
        // the record and the station name as extras. Taps on other users' comments do nothing.
        view.setOnClickListener(v -> {
            if (bean.isSelfFlag()) {
                Intent intent = new Intent(mContext, MyCommentActivity.class);
                intent.putExtra("commentInfo", bean);
                intent.putExtra("stationName", mStationName);
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * 设置数据
     *
     * @param bean {@link CommentListResponse.RecordsBean}
     */
    public void setData(CommentListResponse.RecordsBean bean) {
        this.bean = bean;
        GlideEngine.setCircleImage(mContext, bean.getAvatarUrl(), mIvCirCleHead, R.drawable.hhny_cm_ic_user_head);
        // A null or blank nickname falls back to the placeholder string resource.
        mTvUserName.setText(TextUtils.isEmpty(bean.getNickName()) ? mContext.getString(R.string.comment_empty_name) : bean.getNickName());
        if (bean.isSelfFlag()) {
            mTvOwner.setVisibility(View.VISIBLE);
        } else {
            mTvOwner.setVisibility(View.GONE);
        }
        initContent();
        initUserLabelAdapter();
        initAdapter(bean);
        // The reply block shows only when a reply object exists and its respondent is non-empty.
        // The text shown is the reply's reply field, not the respondent.
        if (bean.getReply() != null && !TextUtils.isEmpty(bean.getReply().getRespondent())) {
            mLlReply.setVisibility(View.VISIBLE);
            mTvReply.setText(mContext.getResources()
                .getString(R.string.hhny_cm_str_comment_reply));

            mTvReplyContent.setText(bean.getReply().getReply());
            // setAdaptiveText is deferred to the first global layout after this bind. The listener
            // removes itself, so it runs once per bind; until then the plain text set just above
            // is displayed.
            mTvReplyContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mTvReplyContent.setAdaptiveText(bean.getReply().getReply());
                    mTvReplyContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            mLlReply.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(bean.getCreatedTime())) {
            // An empty created time clears the field rather than leaving the value from a previous
            // bind.
            mTvTime.setText("");
        } else {
            // The formatted time is prefixed with a fixed "published at" label.
            mTvTime.setText("发布于" + CommentUtils.updateCreateTimeShow(bean.getCreatedTime()));
        }
        mStarRatingBar.setStar(bean.getScore());
        if (!TextUtils.isEmpty(bean.getTagDisPlayName())) {
            mTvDesc.setText(bean.getTagDisPlayName());
        }
        updateLike();
        // The delete control appears only on the user's own comment, matching the owner badge
        // above.
        if (bean.isSelfFlag()) {
            mLlDelete.setVisibility(View.VISIBLE);
        } else {
            mLlDelete.setVisibility(View.GONE);
        }
    }

    private void initContent() {
        // An empty or null comment hides the text view and the expand button.
        if (!TextUtils.isEmpty(bean.getContent())) {
            mTvComment.setVisibility(View.VISIBLE);
            SpannableStringBuilder spannable = EvaluateUtils.updateInputInfo(bean.getContent());
            mTvComment.setText(spannable);
            // Deferred with post so the TextView has a Layout by the time this runs. The ellipsis
            // count of the last laid-out line is above zero only when the text was cut off, and
            // only then does the expand button appear. For example, if the layout allows three
            // lines and the text needs five, line index 2 reports a positive count.
            mTvComment.post(new Runnable() {
                @Override
                public void run() {
                    Layout layout = mTvComment.getLayout();
                    int line = mTvComment.getLineCount() - 1;
                    int end = layout.getEllipsisCount(line);
                    HHLog.d("省略字符数 = " + end);
                    if (end > 0) {
                        mTvShowDetailComment.setVisibility(View.VISIBLE);
                    } else {
                        mTvShowDetailComment.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // An empty comment hides the expand button as well, so nothing can try to expand
            // hidden text.
            mTvComment.setVisibility(View.GONE);
            mTvShowDetailComment.setVisibility(View.GONE);
        }
    }

    private void initUserLabelAdapter() {
        // A null or empty identity list hides the label row. Otherwise a new adapter is created on
        // every bind.
        if (bean.getUserIdentity() == null || bean.getUserIdentity().size() == 0) {
            mRvUserLabel.setVisibility(View.GONE);
        } else {
            mRvUserLabel.setVisibility(View.VISIBLE);
            CommentUserLabelAdapter adapter = new CommentUserLabelAdapter(R.layout.hhny_cm_item_comment_user_label, bean.getUserIdentity());
            mRvUserLabel.setAdapter(adapter);
        }
    }

    /**
     * Flattens the videos and photos into one list. Each video becomes a cover URL plus a video
     * URL flagged as video; each photo becomes a URL with no video URL. With 1 video and 2 photos,
     * position 0 is the video and positions 1 and 2 are the photos.
     */
    private void initAdapter(CommentListResponse.RecordsBean bean) {
        list.clear();
        if (bean.getVideoInfo() != null && bean.getVideoInfo().size() > 0) {
            for (CommentListResponse.VideoInfoBean videoInfoBean : bean.getVideoInfo()) {
                list.add(new CommentDetailImageBean(videoInfoBean.getVideoCoverUrl(), videoInfoBean.getVideoUrl(), true));
            }
        }

        if (bean.getImgUrls() != null && bean.getImgUrls().size() > 0) {
            for (int i = 0; i < bean.getImgUrls().size(); i++) {
                String url = bean.getImgUrls().get(i);
                list.add(new CommentDetailImageBean(url, null, false));
            }
        }
        HHLog.d("图片个数 = " + list.size());
        if (list.size() > 0) {
            mRvImage.setVisibility(View.VISIBLE);
            // A fresh three-column layout manager and adapter are built on each bind, so the grid
            // never keeps items from a previous record.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            gridLayoutManager.setAutoMeasureEnabled(true);
            mRvImage.setLayoutManager(gridLayoutManager);

            final CommentListImageAdapter adapter = new CommentListImageAdapter(mContext, R.layout.hhny_cm_item_comment_detail_image, list, mCommentDetailMargin);
            mRvImage.setAdapter(adapter);
            adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    // A tap on the background image previews a photo or plays a video, depending
                    // on the item's flag. A tap on the video icon always plays.
                    int id = view.getId();
                    CommentDetailImageBean imageBean = list.get(position);
                    if (id == R.id.iv_image_bg) {
                        if (!imageBean.isVideo()) {
                            previewPhotos(position);
                        } else {
                            playVideo(imageBean.getVideoUrl());
                        }
                    } else if (id == R.id.iv_video) {
                        playVideo(imageBean.getVideoUrl());
                    }
                }
            });
        } else {
            mRvImage.setVisibility(View.GONE);
        }

    }

    /**
     * 图片预览
     */
    private void previewPhotos(int position) {
        // Grid positions include the videos, which come first, so the video count is subtracted to
        // get the photo index. With 1 video and 2 photos, grid position 2 becomes photo index 1.
        // An index past the last photo opens nothing.
        if (bean.getVideoInfo() != null && bean.getVideoInfo().size() > 0) {
            position = position - bean.getVideoInfo().size();
        }
        if (bean.getImgUrls() != null && bean.getImgUrls().size() > 0) {
            if (position <= bean.getImgUrls().size() - 1) {
                // The cast requires the view's context to be an Activity.
                PictureSelector.create((Activity) mContext)
                    .themeStyle(R.style.picture_style)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .openExternalPreview(position, EvaluateUtils.getLocalMediaList(bean.getImgUrls()));
            }
        }
    }

    /**
     * Hands the video URL to PictureSelector's external player; like the photo preview, this needs
     * an Activity context.
     */
    private void playVideo(String videoUrl) {
        PictureSelector.create((Activity) mContext)
            .externalPictureVideo(videoUrl);
    }

    @Override
    public void onClick(View v) {
        // The click goes on only when ButtonUtils.isFastClick returns true. Otherwise the tap is
        // dropped entirely.
        if (!ButtonUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.ll_good) {//点赞
            // The button stays disabled until the request fails, an unlike succeeds, or the like
            // animation ends, so repeated taps cannot send overlapping requests.
            mLlGood.setEnabled(false);
            doLike();
        } else if (id == R.id.ll_delete) {
            if (mCommentDetailClickListener != null) {
                mCommentDetailClickListener.goDelete();
            }
        } else if (id == R.id.tv_show_detail_comment) {
            // 显示全部显示
            mTvComment.setMaxLines(Integer.MAX_VALUE);
            // The button stays hidden until the next bind's post check runs again.
            mTvShowDetailComment.setVisibility(View.GONE);
        }
    }

    /**
     * The request asks for the opposite of the current like state. The callback is replaced on
     * every call, and the local flag and count change only in onSuccess.
     */
    private void doLike() {
        if (mCommentHttpUtils == null) {
            mCommentHttpUtils = new CommentHttpUtils(mContext);
        }
        CommentLikeRequest request = new CommentLikeRequest();
        request.setRemarkId(bean.getRemarkId());
        request.setLikeFlag(!bean.isSelfLikeFlag());// true 点赞   false 取消点赞
        mCommentHttpUtils.getCommentLike(request);
        mCommentHttpUtils.setCommentLikeImpl(new CommentHttpUtils.CommentLikeImpl() {
            @Override
            public void onSuccess(@NonNull String msg) {
                // The count is stored as a string, so it is parsed, moved by one and written back.
                // For example, "12" becomes "13" after a like and "11" after an unlike.
                bean.setSelfLikeFlag(!bean.isSelfLikeFlag());
                int likeNum = HHAnyExtKt.parseInt(bean.getUserLikeTotal());
                if (bean.isSelfLikeFlag()) {
                    bean.setUserLikeTotal(HHAnyExtKt.parseString(likeNum + 1));
                } else {
                    bean.setUserLikeTotal(HHAnyExtKt.parseString(likeNum - 1));
                }
                updateLike();

                // After a like, the button is re-enabled when the animation ends; after an unlike,
                // it is re-enabled at once.
                if (bean.isSelfLikeFlag()) {
                    startLikeAnim();
                } else {
                    mLlGood.setEnabled(true);
                }
            }

            @Override
            public void onFailed(@NotNull String msg) {
                // On failure the flag and count stay as they were; the button is re-enabled and
                // the returned message is shown as a toast.
                mLlGood.setEnabled(true);
                ToastManager.buildManager().showToast(msg);
            }
        });
    }

    private void startLikeAnim() {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.hhny_cm_anim_do_like);
        mIvGood.startAnimation(animation);
        // The listener exists only to re-enable the like button when the animation ends.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLlGood.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * A count of 0 shows the empty-like string, a count of 10000 or more shows "9999+", and
     * anything else shows the stored string unchanged. So 9999 is shown as "9999" and 10000 as
     * "9999+". The icon and text colour follow the like flag.
     */
    private void updateLike() {
        if (HHAnyExtKt.parseInt(bean.getUserLikeTotal()) == 0) {
            mTvGood.setText(mContext.getString(R.string.comment_good_empty));
        } else if (HHAnyExtKt.parseInt(bean.getUserLikeTotal()) >= 10000) {
            mTvGood.setText(mContext.getString(R.string.comment_good, "9999+"));
        } else {
            mTvGood.setText(mContext.getString(R.string.comment_good, bean.getUserLikeTotal()));
        }
        if (bean.isSelfLikeFlag()) {
            mIvGood.setBackgroundResource(R.drawable.hhny_cm_ic_comment_like_click);
            mTvGood.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_color_pay_amount));
        } else {
            mIvGood.setBackgroundResource(R.drawable.hhny_cm_ic_comment_like);
            mTvGood.setTextColor(mContext.getResources().getColor(R.color.hhny_cm_text_color_26));
        }
    }

    /**
     * 最后一个item隐藏底部横线
     */
    public void hideBottomLine() {
        // Nothing in this class makes the line visible again, so a recycled view keeps it hidden.
        mBottomLine.setVisibility(View.GONE);
    }

    /**
     * 显示没有更多评论的文字提示
     *
     * @param toEnd 是否到底部
     */
    public void showNoMoreData(boolean toEnd) {
        mTvNoMoreComment.setVisibility(toEnd ? VISIBLE : GONE);
    }


    /**
     * Does nothing if no like request was ever sent. Otherwise it stops the request and drops the
     * callback, so no result reaches this view afterwards.
     */
    public void onDestroy() {
        if (mCommentHttpUtils != null) {
            mCommentHttpUtils.interrupt();
            mCommentHttpUtils.clearCallback();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // onDestroy runs before the superclass call, and any exception thrown by either is printed
        // and swallowed.
        try {
            onDestroy();
            super.onDetachedFromWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class CommentUserLabelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public CommentUserLabelAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, String data) {
            ImageView iv = holder.getView(R.id.iv_user_label);
            // Each item string is passed as the image source to the Glide engine and loaded into
            // the label icon.
            GlideEngine.createGlideEngine().loadImage(getContext(), data, iv);
        }
    }

}
