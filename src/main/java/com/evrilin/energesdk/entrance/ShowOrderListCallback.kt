package com.evrilin.energesdk.entrance

import androidx.fragment.app.Fragment

/**
 * Receives the order list page for the host to show, or null when it can't be shown.
 */
interface ShowOrderListCallback {
    fun showOrderListFragment(fragment: Fragment?)
}
