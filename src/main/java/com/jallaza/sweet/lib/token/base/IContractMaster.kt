/*
 * Declares registration calls for a single token protocol slot and a set of header interpolators.
 * Each add or remove reports a Boolean outcome. Add accepts null, while remove needs a non-null
 * argument.
 */
package com.jallaza.sweet.lib.token.base

import com.jallaza.sweet.lib.token.IHeaderInterpolator
import com.jallaza.sweet.lib.token.ITokenProtocol

interface IContractMaster{
    /**
     * 提供自定义的token处理协议
     *
     * @param protocol
     *
     * @return 返回注册结果
     */
    fun provideProtocol(protocol: ITokenProtocol?): Boolean

    /**
     * Returns whether the given protocol was the one held and was cleared.
     */
    fun removeProtocol(protocol: ITokenProtocol): Boolean

    /**
     * 提供请求头插值器
     *
     * @return 添加是否成功
     */
    fun provideInterpolator(interpolator: IHeaderInterpolator?): Boolean

    /**
     * @return 删除是否成功
     */
    fun removeInterpolator(interpolator: IHeaderInterpolator): Boolean
}
