package com.evrilin.energesdk.entrance

import com.evrilin.common.user.UserManager
import com.evrilin.common.utils.SharedPreferenceUtils

/**
 * Signed in, as UserManager's config tells.
 */
fun isLogin(): Boolean = UserManager.getInstance().isLogin()

/**
 * A privacy agreement has been accepted: PrivacyChecker stores its timestamp on accept.
 */
fun hasAgreePrivacy(): Boolean = SharedPreferenceUtils.getLong("privacyTimestamp", 0) != 0L
