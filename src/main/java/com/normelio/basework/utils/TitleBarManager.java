/*
 * Binds title bar views from an activity layout by fixed ids and exposes chainable setters that
 * each return this. It also detects a double tap on the bar from raw touch-down events. The tap
 * state lives in instance fields shared by every touch the bar receives.
 */
package com.normelio.basework.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normelio.basework.application.R;

public class TitleBarManager {
    /*
     * 双击控件的监听接口
     */
    public interface DoubleClickListener {

        void doubleClick();
    }

    /**
     * The tap counter and timestamps below persist between touch events; totalTime is the largest
     * gap in milliseconds that still counts as a double tap.
     */
    private DoubleClickListener listener;
    /*
     * 双击时间间隔常量
     */
    private final int totalTime = 1000;
    /*
     * 用于存储点击次数
     */
    private int count = 0;
    /*
     * 第一次点击的时间
     */
    private long firstClick = 0;
    /*
     * 第二次点击的时间
     */
    private long secondClick = 0;

    private RelativeLayout mRlTitleBar;
    private ImageView mIvBack;
    private TextView mTvTitleBarTitle;
    private TextView mTvTitleRightText;
    private ImageView mIvRight;


    /**
     * The activity must already have set content containing these ids. Otherwise findViewById
     * returns null and every setter fails.
     */
    public TitleBarManager(Activity activity) {
        mRlTitleBar = activity.findViewById(R.id.rl_title_bar);
        mIvBack = activity.findViewById(R.id.iv_back);
        mTvTitleBarTitle = activity.findViewById(R.id.tv_title_bar_title);
        mTvTitleRightText = activity.findViewById(R.id.tv_title_bar_right_text);
        mIvRight = activity.findViewById(R.id.iv_title_bar_right);
    }

    /**
     * 设置标题栏背景
     */
    public TitleBarManager seTitleBarBgColor(int resId) {
        // The value goes to setBackgroundColor, so it must be an ARGB color value, not a resource
        // id.
        mRlTitleBar.setBackgroundColor(resId);
        return this;
    }

    /**
     * 设置返回
     */
    public TitleBarManager setLeftImage(int resId) {
        // A positive id shows the icon and 0 hides it; setImageResource(0) also clears the image.
        mIvBack.setVisibility(resId > 0 ? View.VISIBLE : View.GONE);
        mIvBack.setImageResource(resId);
        return this;
    }

    /**
     * 设置标题
     */
    public TitleBarManager setTitleText(String title) {
        mTvTitleBarTitle.setText(title);
        return this;
    }
        /**
         * 字体加粗
         */
    public TitleBarManager setTitleBold() {
        mTvTitleBarTitle.getPaint().setFakeBoldText(true);
        return this;
    }
    /**
     * 设置标题文字颜色
     */
    public TitleBarManager setTitleTextColor(int color) {
        mTvTitleBarTitle.setTextColor(color);
        return this;
    }

    /**
     * 设置右边的文字
     */
    public TitleBarManager setRightText(String msg) {
        // Null or empty text hides the right-hand label.
        mTvTitleRightText.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        mTvTitleRightText.setText(msg);
        return this;
    }

    /**
     * 设置右边文字的背景
     */
    public TitleBarManager setRightTextBg(int resId) {
        mTvTitleRightText.setBackgroundResource(resId);
        return this;
    }

    /**
     * 设置右边文字的颜色
     */
    public TitleBarManager setRightTextColor(int color) {
        mTvTitleRightText.setTextColor(color);
        return this;
    }

    /**
     * 设置右边文字大小
     */
    public TitleBarManager setRightTextSize(int sp) {
        // TextView.setTextSize(float) reads the value as sp.
        mTvTitleRightText.setTextSize(sp);
        return this;
    }

    /**
     * 设置右边的图片
     */
    public TitleBarManager setRightImage(int i) {
        // Same rule as the back icon: a positive id shows the image and 0 hides it.
        mIvRight.setVisibility(i > 0 ? View.VISIBLE : View.GONE);
        mIvRight.setImageResource(i);
        return this;
    }

    /**
     * 点击左边
     */
    public TitleBarManager setLeftImageListening(View.OnClickListener listener) {
        mIvBack.setOnClickListener(listener);
        return this;
    }

    public TitleBarManager setLeftImageLongListening(View.OnLongClickListener listener){
        mIvBack.setOnLongClickListener(listener) ;
        return this ;
    }

    /**
     * 点击右边图片
     */
    public TitleBarManager setRightImageListening(View.OnClickListener listener) {
        mIvRight.setOnClickListener(listener);
        return this;
    }

    /**
     * 点击右边文本
     */
    public TitleBarManager setRightTextListening(View.OnClickListener listener) {
        mTvTitleRightText.setOnClickListener(listener);
        return this;
    }

    /**
     * 右边图片控件
     */
    public ImageView getRightImage() {
        return mIvRight;
    }

    /**
     * 右边文字控件
     */
    public TextView getRightTextView() {
        return mTvTitleRightText;
    }

    /**
     * 双击标题栏监听
     */
    public TitleBarManager setDoubleClickBackListening(final DoubleClickListener listener) {
        this.listener = listener;
        mRlTitleBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN counts as a tap. With taps at 0 ms and 400 ms, the gap of 400
                // is under 1000, so the listener fires and the state resets. With a second tap at
                // 1500 ms, the gap of 1500 is too long, so that tap becomes the first of a new
                // pair.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    count++;
                    if (1 == count) {
                        firstClick = System.currentTimeMillis();
                    } else if (2 == count) {
                        secondClick = System.currentTimeMillis();
                        if (secondClick - firstClick < totalTime) {
                            if (listener != null) {
                                listener.doubleClick();
                            }
                            count = 0;
                            firstClick = 0;
                        } else {
                            firstClick = secondClick;
                            count = 1;
                        }
                        secondClick = 0;

                    }
                }
                // Returning true consumes every touch that reaches the bar itself. Taps that a
                // clickable child handles first never arrive here.
                return true;
            }
        });
        return this;

    }
}
