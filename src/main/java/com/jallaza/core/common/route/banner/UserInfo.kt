/*
 * User record whose id and displayName JSON keys map to userId and nickName.
 */
package com.jallaza.core.common.route.banner

import com.alibaba.fastjson.annotation.JSONField

data class UserInfo(
    @JSONField(name = "id")
    val userId: String?,
    val mobile: String?,
    @JSONField(name = "displayName")
    val nickName: String?
)
