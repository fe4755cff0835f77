package com.evrilin.chargemap.callback;

/**
 * Told when the station list's sliding panel comes to rest, with the index of the position it
 * stopped at (0 is the lowest).
 */
public interface OnSlideListener {

    void onSlideFinish(int index);
}
