/*
 * Keeps drop templates with the number of copies each should have, and rebuilds the moving drops
 * from them whenever the view has a size: on each addFallObject and on each onSizeChanged. Each
 * onDraw draws every drop, moves it one step, then posts the next invalidate about 16 ms later
 * while there are drops and the view is shown. The animation therefore drives itself without a
 * separate timer, and detaching removes the pending frame.
 */
package com.evrilin.chargemap.view.fallwaveview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Drops falling down the view (the charging animation), redrawn every frame while shown.
 */
public class FallView extends View {
    private static final long FRAME_MS = 16;
    private final List<FallObject> mTemplates = new ArrayList<>();
    private final List<Integer> mCounts = new ArrayList<>();
    private final List<FallObject> mObjects = new ArrayList<>();
    private final Runnable mFrame = this::invalidate;

    public FallView(Context context) {
        super(context);
    }

    public FallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** adds the given number of drops like this one */
    public void addFallObject(FallObject fallObject, int num) {
        mTemplates.add(fallObject);
        mCounts.add(num);
        place();
        invalidate();
    }

    /**
     * Before layout it does nothing, since every copy would start at x 0 in a 0 by 0 view;
     * onSizeChanged calls it again once the size is known. Each call discards all drops and places
     * fresh ones, so adding a template also scatters the earlier drops again.
     */
    private void place() {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        mObjects.clear();
        for (int i = 0; i < mTemplates.size(); i++) {
            for (int n = 0; n < mCounts.get(i); n++) {
                mObjects.add(mTemplates.get(i).copy(getWidth(), getHeight()));
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (FallObject o : mObjects) {
            o.drawAndMove(canvas, getWidth(), getHeight());
        }
        // When the view is hidden the frame chain stops and only resumes if something else
        // invalidates the view.
        if (!mObjects.isEmpty() && isShown()) {
            postDelayed(mFrame, FRAME_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mFrame);
        super.onDetachedFromWindow();
    }
}
