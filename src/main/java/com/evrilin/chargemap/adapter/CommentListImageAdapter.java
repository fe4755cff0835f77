/*
 * Lays out a comment's images as square rounded thumbnails, three per row. A play icon appears on
 * items marked as video. The image and the video icon are registered as child click views, so taps
 * on them reach the base adapter's child click listener rather than only the row.
 */
package com.evrilin.chargemap.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.CommentDetailImageBean;
import com.evrilin.chargemap.view.album.GlideEngine;
import com.evrilin.common.utils.DensityUtils;
import com.evrilin.common.utils.PhoneUtils;

import java.util.List;

/**
 * description ：评论图片列表
 */
public class CommentListImageAdapter extends BaseQuickAdapter<CommentDetailImageBean, BaseViewHolder> {

    private Context mContext;
    private int mCommentDetailMargin;

    public CommentListImageAdapter(Context context, int layoutResId, @Nullable List data,int margin) {
        super(layoutResId, data);
        this.mContext = context;
        this.mCommentDetailMargin = margin;
        // Without these registrations, taps on the image or video icon would not produce child
        // click callbacks.
        addChildClickViewIds(R.id.iv_image_bg);
        addChildClickViewIds(R.id.iv_video);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentDetailImageBean imageBean) {
        ImageView imgBg = holder.getView(R.id.iv_image_bg);
        ImageView ivVideo = holder.getView(R.id.iv_video);

        //设置宽高
        int itemSize = (PhoneUtils.getScreenWidth(mContext) - 2 * mCommentDetailMargin - DensityUtils.dp2px(mContext, 38) - DensityUtils.dp2px(mContext, 6)) / 3;
        // Thumbnails are square, three per row.
        // Example: with a 1080px screen, margin 48, 38dp = 114 and 6dp = 18, each side is (1080 -
        // 96 - 114 - 18) / 3 = 284px.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgBg.getLayoutParams();
        // Width and height get the same value. Integer division drops any remainder pixels, so the
        // row can fall short of full width by up to two pixels.
        layoutParams.width = itemSize;
        layoutParams.height = itemSize;
        imgBg.setLayoutParams(layoutParams);
        // Loads the image URL with 2dp rounded corners into the resized view.
        GlideEngine.setRoundImage(mContext, imageBean.getImageBgUrl(), DensityUtils.dp2px(mContext, 2), imgBg);

        //视频图标
        if(imageBean.isVideo()){
            // Both branches set visibility, so a recycled row from a video item does not keep its
            // play icon.
            ivVideo.setVisibility(View.VISIBLE);
        }else {
            ivVideo.setVisibility(View.GONE);
        }
    }
}
