/*
 * Holds the fixed module name string as a compile-time constant.
 */
package com.jallaza.core.common.route.event

object UCModuleEnv {
    /**
     * 模块名称
     */
    const val MODULE_NAME = "normelio_uc_module"
}
