/*
 * Shows a single station review and lets it be deleted. initData reads an order detail id, a
 * station name and a serialized review record from the Intent. loadData uses those values: it
 * either renders the passed record directly or, when an order detail id exists, fetches the review
 * from the server and renders that. updateCommentView fills the time, stars, tag text, content,
 * image grid and reply, hiding each part whose source is empty. Deleting goes through a
 * confirmation dialog and a delete request, then posts an event of type 35 and closes the page.
 */
package com.evrilin.chargemap.activity;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.adapter.CommentListImageAdapter;
import com.evrilin.chargemap.api.ChargeMapApi;
import com.evrilin.chargemap.bean.CommentDetailImageBean;
import com.evrilin.chargemap.bean.response.CommentListResponse;
import com.evrilin.chargemap.utils.CommentUtils;
import com.evrilin.chargemap.utils.EvaluateUtils;
import com.evrilin.chargemap.view.album.GlideEngine;
import com.evrilin.chargemap.view.ratingbar.StarRatingBar;
import com.evrilin.common.eventbus.PostTypeEvent;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.library.widget.dialog.AlertDialog;
import com.evrilin.library.widget.textview.AdaptiveTextView;
import com.evrilin.module.http.config.EnergyCallback;
import com.evrilin.module.http.config.EnergyError;
import com.evrilin.module.http.config.EnergyFailure;
import com.evrilin.picture.lib.PictureSelector;
import com.normelio.basework.base.BaseMvpActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的评价
 */
public class MyCommentActivity extends BaseMvpActivity {
    private String mOrderDetailId;// 订单详情id
    private String mStationName;// 充电站名称
    /**
     * The review currently displayed, set from the Intent and replaced by each rendered record.
     * The delete click reads its remark id; while this is null, delete does nothing.
     */
    private CommentListResponse.RecordsBean mRecordsBean;

    /**
     * Set visible each time a record is rendered.
     */
    private NestedScrollView mClRoot;

    private TextView mTvStationName;// 充电站名称
    private TextView mTvTime;// 评价时间
    private StarRatingBar mStarRatingBar;// 评价星级
    private TextView mTvDesc;// 评价描述
    private TextView mTvContent;// 评价内容
    private RecyclerView mRvImage;// 评价图片
    private LinearLayout mLlDelete;// 删除整条评论
    private LinearLayout mLlReply;// 回复区域
    private TextView mTvReply;// 回复标题
    private AdaptiveTextView mTvReplyContent;// 回复的内容

    /**
     * Delete confirmation dialog, rebuilt on every delete request.
     */
    private AlertDialog mConfirmTipDialog;
    /**
     * Shown when fetching fails with a message; confirming it finishes the activity.
     */
    private AlertDialog mOfflineDialog;

    @Override
    public int getContentView() {
        return R.layout.hhny_cm_activity_my_comment;
    }

    @Override
    public void initTitleBar() {

        getTitleBar().setTitleText("我的评价");
        // The back arrow finishes the page; the click is also passed to the tracking helper.
        getTitleBar().setLeftImageListening(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void initView() {
        mClRoot = findViewById(R.id.cl_root);
        mTvStationName = findViewById(R.id.tv_station_name);
        mTvTime = findViewById(R.id.tv_time);
        mStarRatingBar = findViewById(R.id.srb_star);
        mTvDesc = findViewById(R.id.tv_desc);
        mTvContent = findViewById(R.id.tv_content);
        mRvImage = findViewById(R.id.rv_image);
        mLlDelete = findViewById(R.id.ll_delete);
        mLlReply = findViewById(R.id.ll_reply);
        mTvReply = findViewById(R.id.tv_reply);
        mTvReplyContent = findViewById(R.id.tv_reply_content);

        // Delete uses the remark id of the record currently shown, so a fetched record replaces
        // the one from the Intent here.
        mLlDelete.setOnClickListener(v -> {
            if (mRecordsBean != null) {
                showDeleteDialog(mRecordsBean.getRemarkId());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void initData() {

        // Each field is assigned only when its key exists, and otherwise stays null.
        if (getIntent().hasExtra("orderDetailId")) {
            mOrderDetailId = getIntent().getStringExtra("orderDetailId");
        }
        if (getIntent().hasExtra("stationName")) {
            mStationName = getIntent().getStringExtra("stationName");
        }
        if (getIntent().hasExtra("commentInfo")) {
            // The extra must be a Serializable of this exact type for the cast to succeed.
            mRecordsBean = (CommentListResponse.RecordsBean) getIntent().getSerializableExtra("commentInfo");
        }
    }

    @Override
    public void loadData() {
        // A null or empty order detail id means the record from the Intent is rendered and no
        // request is made.
        if (TextUtils.isEmpty(mOrderDetailId)) {
            updateCommentView(mRecordsBean);
        } else {
            getCommentDetail();
        }
    }

    /**
     * 显示提示弹窗，确认后关闭页面
     */
    private void showOfflineDialog(String message) {
        // Touching outside does not cancel it; its positive button dismisses it and finishes the
        // activity.
        mOfflineDialog = new AlertDialog.Builder(MyCommentActivity.this).setTitle(message).setCancelOnTouchOutSideEnable(false)
                .setNegative(false).setPositive((dialogs, button) -> {
                    dialogs.dismiss();
                    finish();
                }).create();
        mOfflineDialog.show();
    }

    /**
     * The reference is cleared only when the dialog was still showing.
     */
    private void destroyOfflineDialog() {
        if (mOfflineDialog != null && mOfflineDialog.isShowing()) {
            mOfflineDialog.dismiss();
            mOfflineDialog = null;
        }
    }

    /**
     * Loads the review for mOrderDetailId. A null result leaves the screen unchanged. A failure
     * with a message opens the dialog that closes the page, while a failure without one does
     * nothing. An error only shows a toast.
     */
    private void getCommentDetail() {
        EnergyHttp.provide(ChargeMapApi.class).getCommentByOrderId(mOrderDetailId).call(MyCommentActivity.this, new EnergyCallback<CommentListResponse.RecordsBean>() {
            @Override
            public void onSuccessful(CommentListResponse.RecordsBean detailInfo) {
                if (detailInfo != null) {
                    updateCommentView(detailInfo);
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                if (!TextUtils.isEmpty(failure.getMessage())) {
                    showOfflineDialog(failure.getMessage());
                }
            }

            @Override
            public void onError(EnergyError error) {
                ToastManager.buildManager().showErrorToast(error.getMessage());
            }
        });

    }

    /**
     * Renders a record and stores it as the current one so that delete can use its remark id. The
     * station name comes from the Intent, not the record. Each optional section is hidden when its
     * source is empty and made visible otherwise, so a repeated call with a sparser record clears
     * stale sections.
     */
    private void updateCommentView(CommentListResponse.RecordsBean recordsBean) {
        mClRoot.setVisibility(View.VISIBLE);
        mRecordsBean = recordsBean;
        mTvStationName.setText(mStationName);
        // The raw creation time is formatted by CommentUtils before display.
        if (TextUtils.isEmpty(recordsBean.getCreatedTime())) {
            mTvTime.setVisibility(View.GONE);
        } else {
            mTvTime.setVisibility(View.VISIBLE);
            mTvTime.setText(CommentUtils.updateCreateTimeShow(recordsBean.getCreatedTime()));
        }
        mStarRatingBar.setStar(recordsBean.getScore());
        if (TextUtils.isEmpty(recordsBean.getTagDisPlayName())) {
            mTvDesc.setVisibility(View.GONE);
        } else {
            mTvDesc.setVisibility(View.VISIBLE);
            mTvDesc.setText(recordsBean.getTagDisPlayName());
        }
        if (TextUtils.isEmpty(recordsBean.getContent())) {
            mTvContent.setVisibility(View.GONE);
        } else {
            mTvContent.setVisibility(View.VISIBLE);
            // Content is shown as the SpannableStringBuilder that EvaluateUtils builds from it,
            // not as plain text.
            SpannableStringBuilder spBuilder = EvaluateUtils.updateInputInfo(recordsBean.getContent());
            mTvContent.setText(spBuilder);
        }
        // A new three-column layout manager and adapter are created on every call, replacing any
        // previous ones.
        if (recordsBean.getImgUrls() != null && recordsBean.getImgUrls().size() > 0) {
            mRvImage.setVisibility(View.VISIBLE);
            List<CommentDetailImageBean> imgList = new ArrayList<>();
            // Each URL becomes one grid item in the same order, so an item's position equals its
            // index in getImgUrls; previewPhotos relies on this.
            for (String imgUrl : recordsBean.getImgUrls()) {
                imgList.add(new CommentDetailImageBean(imgUrl, null, false));
            }
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            gridLayoutManager.setAutoMeasureEnabled(true);
            mRvImage.setLayoutManager(gridLayoutManager);
            CommentListImageAdapter imageAdapter = new CommentListImageAdapter(MyCommentActivity.this, R.layout.hhny_cm_item_comment_detail_image, imgList, 0);
            mRvImage.setAdapter(imageAdapter);
            // A tap on the item background opens the photo preview at that position, or plays the
            // video if the item is flagged as video. A tap on the video icon always plays the
            // video.
            imageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                int viewId = view.getId();
                CommentDetailImageBean stationCommentImgBean = imgList.get(position);
                if (viewId == R.id.iv_image_bg) {
                    if (!stationCommentImgBean.isVideo()) {
                        previewPhotos(recordsBean, position);
                    } else {// 播放视频
                        playVideo(stationCommentImgBean.getVideoUrl());
                    }
                } else if (viewId == R.id.iv_video) {
                    playVideo(stationCommentImgBean.getVideoUrl());
                }
            });
        } else {
            mRvImage.setVisibility(View.GONE);
        }
        // The section shows only when a reply object exists with a non-empty respondent; the reply
        // text itself may still be empty.
        if (recordsBean.getReply() != null && !TextUtils.isEmpty(recordsBean.getReply().getRespondent())) {
            mLlReply.setVisibility(View.VISIBLE);
            mTvReply.setText(getResources().getString(R.string.hhny_cm_str_comment_reply));
            mTvReplyContent.setText(recordsBean.getReply().getReply());
            // The adaptive text is applied again in the first global layout callback, after the
            // view has been laid out. The listener then removes itself so later layouts don't
            // repeat it.
            mTvReplyContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mTvReplyContent.setAdaptiveText(recordsBean.getReply().getReply());
                    mTvReplyContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            mLlReply.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the full-screen image preview at the tapped position, using the record's whole URL
     * list.
     */
    private void previewPhotos(CommentListResponse.RecordsBean recordsBean, int position) {
        // The grid holds the images only, so its position is the image index. An index past the
        // last image returns without opening a preview.
        if (recordsBean.getImgUrls() == null || recordsBean.getImgUrls().size() <= 0 || position > (recordsBean.getImgUrls().size() - 1)) {
            return;
        }
        PictureSelector.create(this)
                .themeStyle(R.style.picture_style)
                .imageEngine(GlideEngine.createGlideEngine()).openExternalPreview(position, EvaluateUtils.getLocalMediaList(recordsBean.getImgUrls()));
    }

    private void playVideo(String videoUrl) {
        // The URL is passed as is to the picture library's external video player.
        PictureSelector.create(this).externalPictureVideo(videoUrl);
    }

    /**
     * 删除评论
     */
    public void showDeleteDialog(String remarkId) {
        // Any confirmation still showing is dismissed first, so two never stack.
        destroyDeleteDialog();

        mConfirmTipDialog = new AlertDialog.Builder(MyCommentActivity.this).setTitle("是否删除该条评价")
                .setNegative("取消", (dialogs, button) -> mConfirmTipDialog.dismiss()).setPositive("删除", (dialogs, button) -> {
                    mConfirmTipDialog.dismiss();
                    doDelete(remarkId);
                }).create();
        mConfirmTipDialog.show();
    }

    private void destroyDeleteDialog() {
        if (mConfirmTipDialog != null && mConfirmTipDialog.isShowing()) {
            mConfirmTipDialog.dismiss();
            mConfirmTipDialog = null;
        }
    }

    /**
     * Sends the delete request under a loading dialog, and every callback hides that dialog.
     */
    private void doDelete(String remarkId) {
        showLoadingDialog();

        HashMap<String, Object> map = new HashMap<>();
        map.put("remarkId", remarkId);
        EnergyHttp.provide(ChargeMapApi.class).requestCommentDeleteData(map).call(this, new EnergyCallback<String>() {
            @Override
            public void onSuccessful(String respBean) {
                hideLoadingDialog();
                ToastManager.buildManager().showToast("删除成功");
                PostTypeEvent eventBusInfo = new PostTypeEvent();
                // Type 35 is posted on the default EventBus so subscribers listening for it can
                // react before this page closes.
                eventBusInfo.type = 35;
                EventBus.getDefault().post(eventBusInfo);
                finish();
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                // On failure or error the page stays open, so the user can try deleting again.
                hideLoadingDialog();
                ToastManager.buildManager().showErrorToast(failure.getMessage());
            }

            @Override
            public void onError(EnergyError error) {
                hideLoadingDialog();
                ToastManager.buildManager().showErrorToast(error.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dialogs still showing are dismissed so they don't outlive the activity.
        destroyDeleteDialog();
        destroyOfflineDialog();
    }
}
