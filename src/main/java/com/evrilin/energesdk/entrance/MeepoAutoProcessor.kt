/*
 * Navigates to the stored route through Meepo with the held context whenever process is called.
 */
package com.evrilin.energesdk.entrance

import android.content.Context
import com.evrilin.library.meepo.Meepo

class MeepoAutoProcessor(
    var context: Context,
    private var route: String
) : AutoProcessor {
    override fun process() {
        Meepo.navigate(context, route)
    }
}
