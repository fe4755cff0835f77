/*
 * Holds one process-wide, replaceable, nullable IProgressProvider slot behind a single shared
 * instance.
 */
package com.jallaza.sweet.lib.common.file.impl

class ProgressProviderHost private constructor() {

    var provider: IProgressProvider? = null

    companion object {
        @JvmStatic
        val instance = ProgressProviderHost()
    }
}
