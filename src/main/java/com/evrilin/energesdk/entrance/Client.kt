package com.evrilin.energesdk.entrance

import java.util.HashMap

/**
 * Handed to the host by LoginAgent.onLoginSdk: the host signs the user in and passes its login
 * code under "code".
 */
interface Client {
    fun login(params: HashMap<String, Any>, listener: LoginListener?)
}
