/*
 * Keeps at most one ITokenProtocol and an ordered list of distinct IHeaderInterpolator objects.
 * Callers register and remove them, and the fetch methods read them back. A different protocol can
 * be registered only after the current one is removed.
 */
package com.jallaza.sweet.lib.token.impl

import com.jallaza.sweet.lib.token.IHeaderInterpolator
import com.jallaza.sweet.lib.token.ITokenContract
import com.jallaza.sweet.lib.token.ITokenProtocol

class SWTokenContractImpl : ITokenContract {
    private var currentProtocol: ITokenProtocol? = null

    /**
     * Created on first access. fetchInterpolators returns this same list, not a copy, so a holder
     * of it sees later adds and removes.
     */
    private val interpolators by lazy {
        mutableListOf<IHeaderInterpolator>()
    }

    override fun fetchProtocol(): ITokenProtocol? = currentProtocol

    override fun fetchInterpolators(): List<IHeaderInterpolator> = interpolators

    /**
     * 提供自定义的token处理协议
     *
     * @param protocol
     *
     * @return 返回注册结果
     */
    override fun provideProtocol(protocol: ITokenProtocol?): Boolean {
        // Registering the same protocol again (by equals) reports true. Passing null, or a
        // different protocol while one is held, reports false and leaves the slot unchanged.
        return when {
            //已经注册过
            currentProtocol != null && currentProtocol == protocol -> true

            //还未注册过
            currentProtocol == null && protocol != null -> {
                currentProtocol = protocol
                true
            }

            //协议注册失败
            else -> false
        }
    }

    /**
     * 移除已注册的token处理协议
     *
     * @param protocol
     *
     * @return 返回移除结果
     */
    override fun removeProtocol(protocol: ITokenProtocol): Boolean {
        // Matches by equals. When nothing is held or another protocol is held, the result is false
        // and nothing changes.
        return if (currentProtocol == protocol) {
            currentProtocol = null
            true
        } else false
    }

    /**
     * An interpolator already present (by equals) reports true without being added again, so each
     * appears once, in order of first registration.
     */
    override fun provideInterpolator(interpolator: IHeaderInterpolator?): Boolean {
        return when {

            //参数无效
            interpolator == null -> false

            //已经注册过
            interpolators.contains(interpolator) -> true

            //没有注册过,且有效
            else -> interpolators.add(interpolator)
        }
    }

    override fun removeInterpolator(interpolator: IHeaderInterpolator): Boolean {
        // An interpolator that was never added gives false.
        return if (interpolators.contains(interpolator)) {
            interpolators.remove(interpolator)
        } else false
    }
}
