/*
 * Builds a ready-to-show loading dialog with a spinning image and a caption. It inflates the
 * loading layout, starts the spin animation on the image, sets the caption to msg, and wraps the
 * inner layout in a dialog with the loading style. The caller gets it unshown and must call show()
 * and dismiss() itself.
 */
package com.lanrotor.gpaysdk.view.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrotor.gpaysdk.R;

public class GPayLoadingDialog {
    public static Dialog

    createLoadingDialog(Context context, String msg, boolean clearFlag) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the root's own layout params are not applied;
        // fill-parent params are supplied when the content is set below.
        View v = inflater.inflate(R.layout.dialog_loading_gpay_sdk, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v
                .findViewById(R.id.dialog_view);// 加载布局
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.gpay_loading_img);
        TextView tipTextView = (TextView) v.findViewById(R.id.gpay_loading_tip);// 提示文字
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                context, R.anim.gpay_loading);
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(msg);// 设置加载信息

        // The loading style is applied through the Dialog constructor, so it cannot be changed
        // after creation.
        Dialog loadingDialog = new

                Dialog(context, R.style.gpay_loading_dialog);// 创建自定义样式dialog

        // With no cancel path, the dialog closes only when the caller dismisses it.
        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        // A transparent window background lets only the layout's own drawing show around the
        // content.
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // When clearFlag is true, FLAG_DIM_BEHIND is cleared so the screen behind stays undimmed;
        // when false, the style's dimming is kept.
        if (clearFlag)
            loadingDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return loadingDialog;
    }
}
