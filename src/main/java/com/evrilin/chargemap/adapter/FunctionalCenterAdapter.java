/*
 * Renders the function center's entries as a name and logo, with ll_container registered for child
 * clicks. Default entries use a bundled icon resource. Others get a StateListDrawable background
 * built from two network images, one for the pressed state and one for unpressed. Each image is
 * added to the selector as its Glide load succeeds or fails.
 */
package com.evrilin.chargemap.adapter;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.response.FunctionCenterResponse;

/**
 * @explain 功能中心适配器
 */
public class FunctionalCenterAdapter extends BaseQuickAdapter<FunctionCenterResponse, BaseViewHolder> {

    public FunctionalCenterAdapter() {
        super(R.layout.hhny_cm_adapter_function_center_item);

        // Child click callbacks fire only for this container view.
        addChildClickViewIds(R.id.ll_container);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FunctionCenterResponse item) {
        helper.setText(R.id.tv_name, item.getDisplayName());

        ImageView ivLogo = helper.getView(R.id.iv_logo);
        // Default entries use a local resource and start no network load.
        if (item.isDefault()) {
            ivLogo.setBackgroundResource(item.getDefaultIcon());
        } else {
            // A new selector is created on each bind and shared by both load callbacks below. It
            // holds no states until a load finishes.
            StateListDrawable selector = new StateListDrawable();
            Glide.with(ivLogo.getContext())
                    .asDrawable()
                    .load(item.getClickIconUrl())
                    .error(item.getErrorPressIcon())
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            selector.addState(new int[]{android.R.attr.state_pressed}, resource);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // On failure Glide passes the drawable from the error(...) resource,
                            // so the pressed slot still gets an image.
                            selector.addState(new int[]{android.R.attr.state_pressed}, errorDrawable);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
            // StateListDrawable uses the first entry whose states match, and an empty state set
            // matches every state. So this entry is limited to the unpressed state, and the
            // pressed image shows no matter which load finishes first.
            Glide.with(ivLogo.getContext())
                    .asDrawable()
                    .load(item.getIconUrl())
                    .error(item.getErrorIcon())
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            selector.addState(new int[]{-android.R.attr.state_pressed}, resource);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // Failure fills the unpressed slot with the error icon passed to
                            // error(...).
                            selector.addState(new int[]{-android.R.attr.state_pressed}, errorDrawable);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
            // Installed immediately, before either load completes; the selector is filled in later
            // by the callbacks above.
            ivLogo.setBackground(selector);
        }
    }
}
