/*
 * Holds the pre-authorization number to check, null unless supplied.
 */
package com.lanrotor.gpaysdk.common

class GPayPreAuthResultCheck(
    val preAuthNo: String? = null
)
