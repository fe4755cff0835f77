package com.evrilin.common.view.indicator.navigator;

import android.content.Context;

import com.evrilin.common.view.indicator.IPagerIndicator;

/**
 * What a CommonNavigator shows: how many titles, each title's view and the indicator under them
 * (none when null).
 */
public abstract class CommonNavigatorAdapter {
    private Runnable mObserver;

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    void setObserver(Runnable observer) {
        mObserver = observer;
    }

    /** the navigator builds its titles again */
    public final void notifyDataSetChanged() {
        if (mObserver != null) {
            mObserver.run();
        }
    }
}
