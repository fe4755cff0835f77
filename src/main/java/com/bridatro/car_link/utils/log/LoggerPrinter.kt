/*
 * Receives one log record: Android priority, optional tag, message.
 */
package com.bridatro.car_link.utils.log

/**
 * 日志的抽象角色
 */
fun interface LoggerPrinter {
    fun printLog(priority: Int, tag: String?, msg: String)
}
