/*
 * Turns a stored name into an AppEnvKit, giving null for an empty string.
 */
@file:JvmName("AppDeploymentProxyKt")

package com.jallaza.sweet.sdk.init

import com.jallaza.swannotation.base.AppEnvKit

internal fun String.convertFrom(): AppEnvKit? {
    return if (isNullOrEmpty()) null else AppEnvKit.convert(this)
}
