package com.evrilin.energesdk.manager

import com.evrilin.common.user.UserManager
import com.evrilin.module.http.refreshtoken.RefreshTokenManager

/**
 * UserManager's view of the login, read from the refresh-token config that EnergyManager sets
 * first: on the channel whose host hands in its own token, the user is signed in while the host's
 * token is there; elsewhere by the stored login status.
 */
class EnergyUserConfig : UserManager.Config {
    override fun isZeekrChannel(): Boolean = RefreshTokenManager.getInstance().isZeekr

    override fun getToken(): String? = RefreshTokenManager.getInstance().token
}
