/*
 * Supplies page-alias and route configuration on request; either result may be null.
 */
package com.jallaza.core.common.route

interface IRouteDataClient {
    fun requestPageEntry(): PageEntryDATA?

    fun requestRouteEntry(): RouteEntryDATA?
}
