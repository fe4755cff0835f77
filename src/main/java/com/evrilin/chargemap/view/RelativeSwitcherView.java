/*
 * Cycles message-center entries one at a time, sliding each new one up from below. setArticleList
 * stores the list and fills the hidden child of the ViewSwitcher, then showNext swaps it in. A
 * self-reposting runnable advances the index every 3 seconds while there is more than one entry.
 * The two children come from makeView, so each update rewrites the view that just scrolled out.
 * Clicks on a child's body or its control icon go to OnMyClickListener with the entry at the
 * current index.
 */
package com.evrilin.chargemap.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.response.MessageCenterResponse;
import com.evrilin.common.utils.ButtonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class RelativeSwitcherView extends ViewSwitcher implements ViewSwitcher.ViewFactory, View.OnClickListener {

    private OnMyClickListener mListener;
    /**
     * Points at the control icon of the child filled most recently, and is reassigned on each
     * update.
     */
    private ImageView iv_message_control;

    public interface OnMyClickListener {
        void clickWhich(MessageCenterResponse articles);

        void clickControl(MessageCenterResponse articles);
    }

    /**
     * Position of the entry currently shown; size is fixed when setArticleList runs.
     */
    private int index;
    private int size;
    private AttributeSet attrs;
    private List<MessageCenterResponse> arrays;

    /**
     * Advances and wraps the index, so with 3 entries index 2 becomes 3 % 3 = 0, then reposts
     * itself. With one entry its first run does nothing and stops, so that entry stays still.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            if (size > 1) {
                index++;
                index = index % size;
                // Skips the update if the list shrank after setArticleList recorded its size.
                if (arrays != null && arrays.size() > index) {
                    setDataForView(arrays.get(index));
                }
                postDelayed(this, 3000);
            }
        }
    };

    public RelativeSwitcherView(Context context) {
        super(context);
        init();
    }

    public RelativeSwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        init();
    }

    private void init() {
        index = 0;
        arrays = new ArrayList<MessageCenterResponse>();
        // The factory must be set before any showNext so the switcher has its two children.
        setFactory(this);
        setInAnimation(animIn());
        setOutAnimation(animOut());
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Goes on only when ButtonUtils.isFastClick returns true; otherwise the click is only
        // tracked.
        if (!ButtonUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (null != mListener) {
            MessageCenterResponse data = null;
            // Listeners receive null when the list is empty.
            if (arrays != null && arrays.size() > 0) {
                data = arrays.get(index);
            }
            if (v.getId() == R.id.iv_message_center_control) {
                // reset hides both children and restores the first-show state before the control
                // callback runs.
                reset();
                mListener.clickControl(data);
            } else {
                mListener.clickWhich(data);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public View makeView() {
        View v = View.inflate(getContext(), R.layout.hhny_cm_view_switcher, null);
        // Full width and content height inside the switcher's frame.
        v.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return v;
    }

    /**
     * Enters from one parent height below to its place over 1.5 s, so half of each 3 s period is
     * in motion.
     */
    private Animation animIn() {
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.f, Animation.RELATIVE_TO_PARENT, -0.0f);
        translateAnimation.setDuration(1500);
        translateAnimation.setInterpolator(new LinearInterpolator());
        return translateAnimation;
    }

    /**
     * Leaves upward by one parent height at the same speed as the incoming view.
     */
    private Animation animOut() {
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.f);
        translateAnimation.setDuration(1500);
        translateAnimation.setInterpolator(new LinearInterpolator());
        return translateAnimation;
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            // Removing the runnable stops the rotation from reposting after detach; any exception
            // is printed and dropped.
            this.removeCallbacks(runnable);
            super.onDetachedFromWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnMyClickListener(OnMyClickListener listener) {
        this.mListener = listener;
    }

    public void setArticleList(List<MessageCenterResponse> arrays) {
        // Cancels the pending rotation so two loops never run at once.
        removeCallbacks(runnable);
        index = 0;
        size = arrays != null ? arrays.size() : 0;
        this.arrays = arrays;
        // A null or empty list calls setDataForView with null, which changes nothing, so the last
        // entry stays shown. The list is kept by reference.
        if (size > 0) {
            if (arrays != null && arrays.size() > 0) {
                setDataForView(this.arrays.get(index));
            }
            postDelayed(runnable, 3000);
        } else {
            setDataForView(null);
        }
    }

    /**
     * Fills the hidden child and swaps it in; a null entry is ignored.
     */
    private void setDataForView(MessageCenterResponse data) {
        if (data != null) {
            RelativeLayout view = (RelativeLayout) getNextView();
            RelativeLayout rlSwitch = view.findViewById(R.id.rl_switch);
            ImageView iv_message_center = view.findViewById(R.id.iv_message_center);
            TextView tv_message_center = view.findViewById(R.id.tv_message_center);
            iv_message_control = view.findViewById(R.id.iv_message_center_control);

            // Puts remarks and tips into the string resource; the types that use it read the
            // result as HTML.
            String showText = getResources().getString(R.string.hhny_cm_str_message_center, data.getRemarks(), data.getTips());
            // Types 1, 2, 4, 8 and 9 use the order icon and type 3 the charge icon, all with the
            // arrow. Types 5 and 6 use the location icon, a close control and fixed notices. Any
            // other type keeps the recycled child's old content but is still shown.
            if (1 == data.getType() || 2 == data.getType() || 4 == data.getType()) {
                iv_message_center.setBackgroundResource(R.drawable.hhny_cm_ic_bottom_tips_order);
                iv_message_control.setBackgroundResource(R.drawable.hhny_cm_ic_message_arrow);
                tv_message_center.setText(Html.fromHtml(showText));
            } else if (3 == data.getType()) {
                iv_message_center.setBackgroundResource(R.drawable.hhny_cm_ic_bottom_tips_charge);
                iv_message_control.setBackgroundResource(R.drawable.hhny_cm_ic_message_arrow);
                tv_message_center.setText(Html.fromHtml(showText));
            } else if (5 == data.getType()) {
                iv_message_center.setBackgroundResource(R.drawable.hhny_cm_ic_bottom_tips_location);
                iv_message_control.setBackgroundResource(R.drawable.hhny_cm_ic_map_nav_message_close);
                tv_message_center.setText(getResources().getString(R.string.hhny_cm_no_location_notice));
            } else if (6 == data.getType()) {
                iv_message_center.setBackgroundResource(R.drawable.hhny_cm_ic_bottom_tips_location);
                iv_message_control.setBackgroundResource(R.drawable.hhny_cm_ic_map_nav_message_close);
                tv_message_center.setText(getResources().getString(R.string.hhny_cm_no_location_service_notice));
            } else if (data.getType() == 8) {
                iv_message_center.setBackgroundResource(R.drawable.hhny_cm_ic_bottom_tips_order);
                iv_message_control.setBackgroundResource(R.drawable.hhny_cm_ic_message_arrow);
                tv_message_center.setText(Html.fromHtml(showText));
            } else if (data.getType() == 9) {
                iv_message_center.setBackgroundResource(R.drawable.hhny_cm_ic_bottom_tips_order);
                iv_message_control.setBackgroundResource(R.drawable.hhny_cm_ic_message_arrow);
                tv_message_center.setText(Html.fromHtml(showText));
            }
            // Listeners are set on every fill because either child may be the one shown.
            rlSwitch.setOnClickListener(this);
            iv_message_control.setOnClickListener(this);
            showNext();
        }
    }
}
