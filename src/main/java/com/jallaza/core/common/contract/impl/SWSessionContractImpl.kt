/*
 * Stores the first non-null session protocol it is given and keeps it from then on.
 */
package com.jallaza.core.common.contract.impl

import com.jallaza.core.common.contract.ISessionContract
import com.jallaza.core.common.contract.ISessionProtocol

class SWSessionContractImpl : ISessionContract {

    private var currentProtocol: ISessionProtocol? = null

    /**
     * Once a protocol is set, the result is true only for an equal one: offering B after A returns
     * false and keeps A. Offering null before any protocol is set returns false.
     */
    override fun provideProtocol(protocol: ISessionProtocol?): Boolean {
        if (currentProtocol != null) {
            return currentProtocol == protocol
        }
        if (currentProtocol == null) {
            if (protocol != null) {
                currentProtocol = protocol
                return true
            }
        }
        return false
    }

    override fun fetchProtocol(): ISessionProtocol? {
        return currentProtocol
    }
}
