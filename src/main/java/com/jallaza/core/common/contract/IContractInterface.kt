/*
 * Contract for supplying a session protocol and reading it back later.
 */
package com.jallaza.core.common.contract

/**
 * 契约接口
 */
interface IContractInterface {
    fun provideProtocol(protocol: ISessionProtocol?): Boolean
    fun fetchProtocol(): ISessionProtocol?
}
