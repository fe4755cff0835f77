package com.lanrotor.gpaysdk.service.models

/**
 * Alipay's answer to an authorisation (pre-auth): resultStatus ("9000" done), and in result the
 * fields result_code ("200" granted) and auth_code. removeBrackets strips the quotes around them.
 */
class AuthResult(rawResult: Map<String, String>?, removeBrackets: Boolean) {
    val resultStatus: String? = rawResult?.get("resultStatus")
    val result: String? = rawResult?.get("result")
    val memo: String? = rawResult?.get("memo")
    val resultCode: String? = field("result_code", removeBrackets)
    val authCode: String? = field("auth_code", removeBrackets)

    private fun field(name: String, removeBrackets: Boolean): String? {
        val value = result?.split("&")?.firstOrNull { it.startsWith("$name=") }?.substringAfter("=") ?: return null
        return if (removeBrackets) value.removeSurrounding("\"") else value
    }
}
