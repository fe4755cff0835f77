/*
 * Keeps the row positions last reported as shown. On each idle scroll state or global layout it
 * rebuilds that set from the layout manager and reports only the difference: new positions as
 * visible, dropped ones as hidden. The stored set belongs to the instance, so lists registered on
 * one instance share it.
 */
package com.evrilin.chargemap.utils.expose;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

/**
 * Watches a list for rows coming into and leaving view (at least half shown counts as shown) and
 * tells the listener of each change, once per change, when the list has come to rest or is laid
 * out anew.
 */
public class HomePageExposeUtil {
    /**
     * Positions reported visible at the last check, replaced wholesale at the end of each check.
     */
    private final Set<Integer> mShown = new HashSet<>();

    public void setRecyclerItemExposeListener(RecyclerView recyclerView, OnItemExposeListener listener) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    check(rv, listener);
                }
            }
        });
        // Global layout also fires on the first layout, so rows shown before any scroll are
        // reported too.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(() -> check(recyclerView, listener));
    }

    private void check(RecyclerView rv, OnItemExposeListener listener) {
        // Only linear layouts are checked, and a hidden list returns early, leaving mShown as it
        // was, so no row is reported hidden then.
        if (!(rv.getLayoutManager() instanceof LinearLayoutManager) || !rv.isShown()) {
            return;
        }
        LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
        int first = lm.findFirstVisibleItemPosition();
        int last = lm.findLastVisibleItemPosition();
        Set<Integer> now = new HashSet<>();
        if (first != RecyclerView.NO_POSITION) {
            for (int i = first; i <= last; i++) {
                View v = lm.findViewByPosition(i);
                Rect r = new Rect();
                // Example: a 200 px row with 100 px on screen counts (100 * 2 >= 200); with 99 px
                // on screen it does not.
                if (v != null && v.getGlobalVisibleRect(r) && r.height() * 2 >= v.getHeight()) {
                    now.add(i);
                }
            }
        }
        for (Integer p : now) {
            if (!mShown.contains(p)) {
                listener.onItemViewVisible(true, p);
            }
        }
        for (Integer p : mShown) {
            if (!now.contains(p)) {
                listener.onItemViewVisible(false, p);
            }
        }
        mShown.clear();
        mShown.addAll(now);
    }
}
