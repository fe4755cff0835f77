/*
 * Holds a nullable tab index in a data class, so equality compares the index.
 */
package com.jallaza.core.common.route

data class TabIndex(val index: Int?)
