package com.evrilin.chargehomeclient.callback;

/**
 * A pile of the home page's list was clicked.
 */
public interface HomeItemClickCallback {
    void onItemClick(int position);
}
