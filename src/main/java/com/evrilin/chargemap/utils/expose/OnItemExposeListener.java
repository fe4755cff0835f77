package com.evrilin.chargemap.utils.expose;

/**
 * Told when a list row comes into view (true) or leaves it (false), for the exposure tracking.
 */
public interface OnItemExposeListener {

    void onItemViewVisible(boolean visibility, int position);
}
