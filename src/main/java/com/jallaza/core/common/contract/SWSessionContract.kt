/*
 * Exposes one shared session contract, created when the companion object is initialised.
 */
package com.jallaza.core.common.contract

import com.jallaza.core.common.contract.impl.SWSessionContractImpl

class SWSessionContract {
    companion object {
        @JvmStatic
        val instance: ISessionContract = SWSessionContractImpl()
    }
}
