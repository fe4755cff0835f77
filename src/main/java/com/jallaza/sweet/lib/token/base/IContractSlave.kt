/*
 * Declares read access to the registered protocol, which may be null, and to the interpolators.
 */
package com.jallaza.sweet.lib.token.base

import com.jallaza.sweet.lib.token.IHeaderInterpolator
import com.jallaza.sweet.lib.token.ITokenProtocol

interface IContractSlave{
    fun fetchProtocol(): ITokenProtocol?
    fun fetchInterpolators(): List<IHeaderInterpolator>
}
