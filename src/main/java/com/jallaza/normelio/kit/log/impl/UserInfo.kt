/*
 * Holds a mutable user uuid and prints it as user_uuid:value.
 */
package com.jallaza.normelio.kit.log.impl

data class UserInfo(
    var uuid: String?,
) {
    override fun toString(): String {
        return "user_uuid:$uuid"
    }
}
