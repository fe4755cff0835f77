/*
 * Holds a single policy-permission provider that can be replaced and read back.
 */
package com.jallaza.swmodulemanager.policy

interface IPolicyContract {

    /**
     * 获取当前策略权限提供器
     */
    fun getPolicyProvider(): IPolicyPermissionProvider?

    /**
     * 设置当前策略权限提供器
     */
    fun setPolicyProvider(policy: IPolicyPermissionProvider)
}
