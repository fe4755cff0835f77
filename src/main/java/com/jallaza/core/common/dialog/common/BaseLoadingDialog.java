/*
 * Base for a centered loading dialog that shows an image loaded with Glide and an optional text
 * message. setMessage, showMessage and setLoadingImg each store their value in a field and touch
 * the view only if it has already been found. This lets callers configure the dialog before it is
 * created. onCreate then inflates the layout from getLayoutId, looks up the views and reapplies
 * all three stored values. Subclasses must give a layout holding views with the ids tvTips and
 * ivLoading.
 */
package com.jallaza.core.common.dialog.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.bumptech.glide.Glide;
import com.jallaza.core.common.R;

public abstract class BaseLoadingDialog extends Dialog {

    protected int loadingImg;
    protected boolean showMessage = true;
    protected String message;
    protected TextView tvMessage;
    protected ImageView ivLoading;
    private Animation anim;

    protected BaseLoadingDialog(@NonNull Context context) {
        super(context);
    }

    protected BaseLoadingDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Touching outside the window does not dismiss the loading dialog.
        setCanceledOnTouchOutside(false);

        getWindow().setGravity(Gravity.CENTER);

        tvMessage = findViewById(R.id.tvTips);
        ivLoading = findViewById(R.id.ivLoading);
        // Pushes values stored before onCreate, while the views were still null, into the views.
        // It must run after the findViewById calls above.
        setMessage(message);
        showMessage(showMessage);
        setLoadingImg(loadingImg);
    }

    /**
     * Glide loads the drawable resource into the image view, so an animated GIF resource plays
     * rather than showing a single frame.
     */
    public void setLoadingImg(@DrawableRes int loadingImg) {
        this.loadingImg = loadingImg;
        if (ivLoading != null) {
            Glide.with(getContext()).load(loadingImg).into(ivLoading);
        }
    }

    public void startLoadingImg() {
        if (anim != null && ivLoading != null) {
            ivLoading.startAnimation(anim);
        }
    }

    public void setMessage(String message) {
        this.message = message;
        if (tvMessage != null) {
            tvMessage.setText(message);
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden message takes no layout space.
     */
    public void showMessage(boolean showMessage) {
        this.showMessage = showMessage;
        if (tvMessage == null) {
            return;
        }
        if (showMessage) {
            tvMessage.setVisibility(View.VISIBLE);
        } else {
            tvMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * The layout inflated in onCreate. If it lacks tvTips or ivLoading, findViewById returns null
     * and the setters silently skip that view.
     */
    @LayoutRes
    protected abstract int getLayoutId();


}
