package com.jallaza.normelio.lib.dex.impl

/**
 * A class found in a dex file under one of the scanned packages.
 */
data class PackageMatchResult(val packageName: String, val className: String)
