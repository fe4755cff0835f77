/*
 * Maps module requests such as starting login, fetching the token or user info, and custom
 * attribute access to the string codes carried in eventCode.
 */
package com.jallaza.core.common.route.event

enum class ModuleEvent(val eventCode: String) {
    EVENT_START_LOGIN("normelio_start_login"),
    EVENT_IS_LOGIN("normelio_is_user_login"),
    EVENT_GET_USER_INFO("normelio_get_userinfo"),
    EVENT_GET_USER_TOKEN("normelio_get_token"),
    EVENT_REFRESH_TOKEN("normelio_refresh_token"),
    EVENT_GET_CUSTOM_ATTR("normelio_get_custom_attr"),
    EVENT_UPDATE_CUSTOM_ATTR("normelio_update_custom_attr"),
    EVENT_USER_FORCE_QUIT("normelio_user_force_quit")
}
