/*
 * Declares one method that returns header names mapped to values.
 */
package com.jallaza.sweet.lib.token

interface IHeaderInterpolator{
    fun provideHeaders(): Map<String, String>
}
