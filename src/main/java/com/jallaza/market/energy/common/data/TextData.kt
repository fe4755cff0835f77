/*
 * Mutable holder for a piece of text with integer color and size. It optionally carries a router
 * URL and an ActionType, set by the secondary constructor or afterwards through the vars.
 */
package com.jallaza.market.energy.common.data

import android.graphics.Color

class TextData(
    var content: String,
    var color: Int,
    var size: Int
) {

    var routerUrl: String? = null
    var actionType: ActionType? = null

    init {
        Color.parseColor("#000000")
    }

    /**
     * Delegates to the primary constructor, then fills the two link fields; routerUrl must be
     * non-null here even though the property allows null.
     */
    constructor(content: String, color: Int, size: Int, routerUrl: String, actionType: ActionType?) : this(
        content,
        color,
        size
    ) {
        this.routerUrl = routerUrl
        this.actionType = actionType
    }
}
