/*
 * Rotating text banner built on ViewSwitcher. setArticleList caches the list and its size, resets
 * the index and shows the first string in the item layout's tv_info. It then posts a runnable that
 * advances the index modulo the size every 3000 ms and shows the next string. Each change slides
 * the new item up from below while the old one slides up and out. The runnable reposts itself only
 * while there is more than one item. It is removed whenever a new list is set and when the view
 * detaches, so only one rotation loop ever runs.
 */
package com.evrilin.charge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.evrilin.charge.R;
import com.evrilin.common.utils.ButtonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class RelativeSwitcherView extends ViewSwitcher implements ViewSwitcher.ViewFactory, View.OnClickListener {
    /**
     * Both values are in milliseconds: DURATION is for the outgoing slide, and SETDURATION for the
     * incoming slide, which lasts as long as the 3000 ms post interval.
     */
    private static final int DURATION = 1500;
    private static final int SETDURATION = 3000;

    /**
     * The index points at the item now shown. size is cached when the list is set, and the
     * runnable uses it as the modulus.
     */
    private int index;
    private List<String> arrays;
    private int size;
    private AttributeSet attrs;

    private OnMyClickListener mListener;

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
        arrays = new ArrayList<>();
        // ViewSwitcher calls makeView through this factory to create the two children it
        // alternates between.
        setFactory(this);

        setInAnimation(animIn());
        setOutAnimation(animOut());

        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both branches record the same analytics click; the fast-click check only decides whether
        // to return early.
        if (!ButtonUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public View makeView() {
        View view = View.inflate(getContext(), R.layout.hhny_charge_view_switcher, null);
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private Animation animIn() {
        // The view moves from one parent height below (fromY 1) to its resting place (0), linearly
        // over SETDURATION.
        TranslateAnimation animationSet = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 1,
                Animation.RELATIVE_TO_PARENT, -0);
        animationSet.setDuration(SETDURATION);
        animationSet.setInterpolator(new LinearInterpolator());
        return animationSet;
    }

    private Animation animOut() {
        // The view moves from its resting place to one parent height above (toY -1) over DURATION,
        // so it leaves faster than the new item arrives.
        TranslateAnimation animationSet = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, -1);
        animationSet.setDuration(DURATION);
        animationSet.setInterpolator(new LinearInterpolator());
        return animationSet;
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            // Removing the runnable stops the self-reposting loop after detach. super runs in
            // finally, so detaching always completes even if the removal throws.
            removeCallbacks(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            super.onDetachedFromWindow();
        }

    }

    public void setOnMyClickListener(OnMyClickListener listener) {
        mListener = listener;
    }

    public void setArticleList(List<String> list) {
        // The pending advance from an earlier list is cancelled before the state is reset, so two
        // loops cannot interleave.
        removeCallbacks(runnable);
        index = 0;
        size = (list == null) ? 0 : list.size();
        arrays = list;

        if (size > 0) {
            if(arrays != null && arrays.size() > 0) {
                setDataForView(arrays.get(index));
            }
            // With a single item, the runnable runs once, sees size 1 and stops without reposting.
            postDelayed(runnable, 3000);
        } else {
            // A null or empty list leaves the current text on screen, because setDataForView
            // ignores null.
            setDataForView(null);
        }
    }

    private void setDataForView(String text) {
        if (text != null) {
            // The hidden child is filled before showNext, so the new text is already in place as
            // it slides in. The cast requires the item layout's root to be a RelativeLayout.
            RelativeLayout itemView = (RelativeLayout) this.getNextView();
            TextView textView = itemView.findViewById(R.id.tv_info);

            textView.setText(text);
            this.showNext();
        }
    }

    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            if (size > 1) {
                index++;

                // With size 3, index 2 becomes 3 and wraps to 0, so the rotation cycles forever.
                index = (index) % size;
                // size is cached, so this bounds check guards against the list having shrunk since
                // it was set.
                if(arrays != null && arrays.size() > index) {
                    setDataForView(arrays.get(index));
                }
                postDelayed(this, 3000);
            }
        }
    };

    public interface OnMyClickListener {
        public void clickWhich(String which);
    }
}
