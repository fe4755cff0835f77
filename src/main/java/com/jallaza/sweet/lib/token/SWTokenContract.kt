/*
 * Exposes one shared ITokenContract, backed by SWTokenContractImpl, as a static property.
 */
package com.jallaza.sweet.lib.token

import com.jallaza.sweet.lib.token.impl.SWTokenContractImpl

class SWTokenContract {
    companion object {

        @[JvmStatic]
        val instance: ITokenContract = SWTokenContractImpl()
    }
}
