package com.lanrotor.gpaysdk.service.repository

/** The cashier backend's answer: succ, and the result or a message. */
data class ApiResponse<T>(
    var succ: Boolean = false,
    var code: String? = null,
    var message: String? = null,
    var result: T? = null
)
