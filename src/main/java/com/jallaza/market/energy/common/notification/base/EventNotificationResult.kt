/*
 * Carries a publish outcome; isSuccessful is true only when resultCode is 200, the code of
 * EventNotificationError.Success.
 */
package com.jallaza.market.energy.common.notification.base

data class EventNotificationResult(
        val resultCode: Int,
        val message: String?
){
    fun isSuccessful():Boolean = resultCode == EventNotificationError.Success.code
}
