/*
 * Identifies a call site by the class and method name of one stack frame of the given Throwable;
 * equality and hash use only these two, ignoring line numbers.
 */
package com.jallaza.normelio.lib.cost

class MethodInvoker(ex: Throwable, index: Int=1) {

    var invokeClass: String
    var invokeMethod: String

    init {
        val stackElement = ex.stackTrace[index]
        invokeClass = stackElement.className
        invokeMethod = stackElement.methodName
    }

    override fun equals(other: Any?): Boolean {
        return other is MethodInvoker &&
               other.invokeClass == invokeClass &&
               other.invokeMethod == invokeMethod
    }

    override fun hashCode(): Int {
        return 31 * invokeClass.hashCode() + invokeMethod.hashCode()
    }
}
