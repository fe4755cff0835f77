/*
 * Reads the subclass hooks at fixed points: cancelability in onCreate, the layout when the view is
 * inflated, and the size in onStart, once the dialog window exists. The window background is made
 * transparent, so only the inflated layout draws the dialog's visible area.
 */
package com.jallaza.market.energy.common.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * 弹窗基类：布局、大小和是否可取消由子类给出
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected abstract int getLayoutResId();

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract boolean isFullScreen();

    public abstract boolean needCancelable();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(needCancelable());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog installs the view itself, and the container
        // only supplies layout params.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog, and then the window is
        // left alone.
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (isFullScreen()) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            // Values go straight to Window.setLayout, so they are pixels or a LayoutParams
            // constant, as the subclass chooses.
            window.setLayout(getWidth(), getHeight());
        }
    }
}
