/*
 * Carries a CPU core count and maximum frequency; EMPTY has neither.
 */
package com.jallaza.normelio.kit.log.impl

data class CPUInfo(val coreNum: Int?, val maxFreq: String?){
    companion object{
        val EMPTY = CPUInfo(null, null)
    }
}
