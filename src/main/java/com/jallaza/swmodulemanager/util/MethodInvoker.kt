/*
 * Identifies a call site by the class and method names in one stack frame of a given Throwable.
 * Equality and hash use only those two names, so different lines in the same method compare equal.
 */
package com.jallaza.swmodulemanager.util

/**
 * 调用者,(调用类 + 调用方法)
 */
internal class MethodInvoker constructor(
    ex: Throwable,
    index: Int = 1) {

    var invokeClass: String
    var invokeMethod: String

    init {
        // Throws ArrayIndexOutOfBoundsException when index lies beyond the trace; index 1 is the
        // frame just above the place where the Throwable was created.
        val trace = ex.stackTrace[index]

        invokeClass = trace.className
        invokeMethod = trace.methodName
    }

    override fun equals(other: Any?): Boolean {
        var result = false

        if (other != null && other is MethodInvoker) {
            result = other.invokeClass == invokeClass && other.invokeMethod == invokeMethod
        }

        return result
    }

    override fun hashCode(): Int {
        return 31 * invokeClass.hashCode() + invokeMethod.hashCode()
    }
}
