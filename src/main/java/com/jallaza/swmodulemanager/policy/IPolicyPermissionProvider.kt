/*
 * Supplies one boolean policy-permission state on demand.
 */
package com.jallaza.swmodulemanager.policy

interface IPolicyPermissionProvider {

    /**
     * 提供策略权限状态
     */
    fun providePolicyPermission(): Boolean
}
