/*
 * The three action kinds a TextData can carry: route, url and routes.
 */
package com.jallaza.market.energy.common.data

enum class ActionType {
    route, url, routes
}
