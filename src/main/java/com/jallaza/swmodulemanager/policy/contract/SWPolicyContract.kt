/*
 * Acts as a process-wide holder for an IPolicyPermissionProvider. getInstance returns one shared
 * instance, setPolicyProvider replaces the stored provider, and getPolicyProvider returns that
 * provider, or null until one is set.
 */
package com.jallaza.swmodulemanager.policy.contract

import com.jallaza.swmodulemanager.policy.IPolicyContract
import com.jallaza.swmodulemanager.policy.IPolicyPermissionProvider

@PublishedApi
internal class SWPolicyContract : IPolicyContract {

    private var mLayoutProvider : IPolicyPermissionProvider? = null

    companion object {

        /**
         * 单例实例
         */
        private val instance : IPolicyContract = SWPolicyContract()

        @JvmStatic
        fun getInstance() : IPolicyContract {
            return instance
        }
    }

    override fun getPolicyProvider(): IPolicyPermissionProvider? {
        return mLayoutProvider
    }

    override fun setPolicyProvider(policy: IPolicyPermissionProvider) {
        this.mLayoutProvider = policy
    }
}
