package com.evrilin.module.http.common

import com.evrilin.library.energyhttp.EnergyHttp

/**
 * The hosts of the app's backends for the chosen environment (0 dev, 1 joint test, 2 pre, any other
 * value production). setIp points every host at one address instead, e.g. "127.0.0.1:8080" or a
 * full "http://..." url; an empty value goes back to the environment's hosts. Without it the
 * setting "backend.url" (a system property), where given, is every host.
 */
object HttpManager {

    enum class Environment { DEV, RELEASE, PRE, PROD }

    private var mEnvironment = Environment.PROD
    private var mIp = ""

    fun init(env: Int) {
        mEnvironment = when (env) {
            0 -> Environment.DEV
            1 -> Environment.RELEASE
            2 -> Environment.PRE
            else -> Environment.PROD
        }
        // EnergyHttp keeps the host it was created with, so it is created again on the next call.
        EnergyHttp.clear()
    }

    fun setIp(ip: String?) {
        val address = ip?.trim() ?: ""
        mIp = when {
            address.isEmpty() -> ""
            address.startsWith("http") -> if (address.endsWith("/")) address else "$address/"
            else -> "http://$address/"
        }
        EnergyHttp.clear()
    }

    fun environment(): Environment = mEnvironment

    fun isDev() = mEnvironment == Environment.DEV

    fun isTest() = mEnvironment == Environment.RELEASE

    fun isPre() = mEnvironment == Environment.PRE

    private fun host(dev: String, test: String, pre: String, prod: String): String {
        if (mIp.isNotEmpty()) return mIp
        System.getProperty("backend.url")?.let { return it }
        return when (mEnvironment) {
            Environment.DEV -> dev
            Environment.RELEASE -> test
            Environment.PRE -> pre
            Environment.PROD -> prod
        }
    }

    fun getAppHost(): String = host(
        "https://gateway.company.example/", "https://gateway-release.company.example/",
        "https://gateway-pre.company.example/", "https://gateway-prod.company.example/"
    )

    // The setting socket.url (the start command's Socket.IO stand-in) comes before backend.url.
    fun getSocketHost(): String = (if (mIp.isEmpty()) System.getProperty("socket.url") else null) ?: host(
        "https://socket-dev.company.example/", "https://socket-release.company.example/",
        "https://socket-pre.company.example/", "https://socket-prod.company.example/"
    )

    val workOrderHost: String
        get() = host(
            "https://workorder-dev.company.example/", "https://workorder-release.company.example/",
            "https://workorder-pre.company.example/", "https://workorder-prod.company.example/"
        )

    val miniH5Host: String
        get() = host(
            "https://mini-energy-map-dev.company.example/", "https://mini-energy-map-release.company.example/",
            "https://mini-energy-map-pre.company.example/", "https://mini-energy-map-prod.company.example/"
        )
}
