/*
 * Presents a bottom sheet with up to three menu rows and a cancel row. The layout is inflated in
 * the constructor, so the setters and show methods can be called at any time after construction.
 * Each row click passes a rapid-click gate, calls the row's listener if one is set, and then
 * closes the dialog. Every click is reported to the analytics helper, whether or not it passed the
 * gate.
 */
package com.evrilin.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.evrilin.common.R;
import com.evrilin.common.utils.ButtonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CommonBottomDialog extends BaseDialog implements View.OnClickListener {

    private Context mContext;
    private LinearLayout mLlTopMenu;
    private TextView mTvTopMenu;
    private LinearLayout mLlCenterMenu;
    private TextView mTvCenterMenu;
    private TextView mTvBottomMenu;
    private TextView mTvCancel;

    /**
     * 顶部按钮被点击
     */
    private OnTopMenuClickListener mOnTopMenuClickListener;


    /**
     * 中间按钮被点击
     */

    private OnCenterMenuClickListener mOnCenterMenuClickListener;

    /**
     * 底部按钮被点击
     */
    private OnBottomMenuClickListener mOnBottomMenuClickListener;

    /**
     * 设置顶部按钮被点击后回调的监听器
     * @param l
     */

    public void setOnTopClickListener(OnTopMenuClickListener l) {
        mOnTopMenuClickListener = l;
    }


    /**
     * 设置中间按钮被点击后回调的监听器
     * @param l
     */
    public void setOnCenterClickListener(OnCenterMenuClickListener l) {
        mOnCenterMenuClickListener = l;
    }


    /**
     * 设置底部按钮被点击后回调的监听器
     * @param l
     */
    public void setOnBottomClickListener(OnBottomMenuClickListener l) {
        mOnBottomMenuClickListener = l;
    }

    public CommonBottomDialog(Context context) {
        // The layout is set here rather than through the Builder, so BaseDialog.onCreate does not
        // change this window's size or background.
        super(context, R.style.common_alert_dialog);

        mContext = context;

        //使用View填充
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_bottom, null);
        setContentView(view);

        //对话框位置
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_anim_style);
        // Back presses do not close this dialog; it closes only through its buttons or dismiss().
        setCancelable(false);

        //初始化view
        initView(view);
    }

    /**
     * Every row, including cancel, routes to onClick, which tells them apart by view id.
     */
    private void initView(View view) {

        mLlTopMenu = view.findViewById(R.id.ll_top_menu);
        mTvTopMenu = view.findViewById(R.id.tv_top_menu);

        mLlCenterMenu = view.findViewById(R.id.ll_center_menu);
        mTvCenterMenu = view.findViewById(R.id.tv_center_menu);

        mTvBottomMenu = view.findViewById(R.id.tv_bottom_menu);

        mTvCancel = view.findViewById(R.id.tv_cancel);

        mTvTopMenu.setOnClickListener(this);
        mTvCenterMenu.setOnClickListener(this);
        mTvBottomMenu.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }


    /**
     * 显示顶部菜单
     * @param isShow
     */
    public void showTopMenu(boolean isShow) {
        // Hides the whole top row container, not just its text, so no empty space is left.
        if (isShow) {
            mLlTopMenu.setVisibility(View.VISIBLE);
        } else {
            mLlTopMenu.setVisibility(View.GONE);
        }
    }


    /**
     * 显示中间菜单
     * @param isShow
     */
    public void showCenterMenu(boolean isShow) {
        if (isShow) {
            mLlCenterMenu.setVisibility(View.VISIBLE);
        } else {
            mLlCenterMenu.setVisibility(View.GONE);
        }
    }


    /**
     * 显示底部菜单
     * @param isShow
     */
    public void showBottomMenu(boolean isShow) {
        // Unlike the top and center rows, only the TextView is toggled here, since the bottom
        // entry has no separate container.
        if (isShow) {
            mTvBottomMenu.setVisibility(View.VISIBLE);
        } else {
            mTvBottomMenu.setVisibility(View.GONE);
        }
    }

    /**
     * 设置顶部文字
     * @param content 文字
     */
    public void setTopText(String content) {
        mTvTopMenu.setText(content);
    }


    /**
     * 设置中间文字
     * @param content 文字
     */
    public void setCenterText(String content) {
        mTvCenterMenu.setText(content);
    }


    /**
     * 设置底部文字
     * @param content 文字
     */
    public void setBottomText(String content) {
        mTvBottomMenu.setText(content);
    }


    /**
     * 更改显示顶部文本的颜色
     * @param color
     */
    public void setTopTextColor(@ColorInt int color) {
        mTvTopMenu.setTextColor(color);
    }


    /**
     * 更改显示中间文本的颜色
     * @param color
     */
    public void setCenterTextColor(@ColorInt int color) {
        mTvCenterMenu.setTextColor(color);
    }

    /**
     * 更改显示底部文本的颜色
     * @param color
     */
    public void setBottomTextColor(@ColorInt int color) {
        mTvBottomMenu.setTextColor(color);
    }

    /**
     * 更改显示取消文本的颜色
     * @param color
     */
    public void setCancelTextColor(@ColorInt int color) {
        mTvCancel.setTextColor(color);
    }

    @Override
    public void onClick(View v) {
        // The click continues only when ButtonUtils.isFastClick() returns true. Otherwise it is
        // tracked and ignored, with no listener call and no dismissal.
        if (!ButtonUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();

        // For each menu row, the listener runs before dismiss(), so it still sees the dialog as
        // showing. A missing listener just closes the dialog.
        if (id == R.id.tv_top_menu) {
            if (null != mOnTopMenuClickListener) {
                mOnTopMenuClickListener.onTopMenuClick();
            }

            dismiss();
        } else if (id == R.id.tv_center_menu) {
            if (null != mOnCenterMenuClickListener) {
                mOnCenterMenuClickListener.onCenterMenuClick();
            }

            dismiss();
        } else if (id == R.id.tv_bottom_menu) {
            if (null != mOnBottomMenuClickListener) {
                mOnBottomMenuClickListener.onBottomMenuClick();
            }
            dismiss();
        } else if (id == R.id.tv_cancel) {
            dismiss();
        }
        // Reached after every id branch, including an unmatched id.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Single-method callbacks, one per row, set through the matching setOn…ClickListener method.
     */
    public interface OnTopMenuClickListener {
        void onTopMenuClick();
    }

    public interface OnCenterMenuClickListener {
        void onCenterMenuClick();
    }

    public interface OnBottomMenuClickListener {
        void onBottomMenuClick();
    }
}
