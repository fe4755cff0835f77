package com.jallaza.normelio.kit.gateway

/**
 * One gateway parameter: a name and its value.
 */
data class Entry(val key: String, val value: String?)
