package com.jallaza.core.common.protect

/**
 * LDP 保护标记
 */
@Target(AnnotationTarget.CLASS,AnnotationTarget.FIELD,AnnotationTarget.FUNCTION,AnnotationTarget.CONSTRUCTOR)
@Retention(AnnotationRetention.RUNTIME)
annotation class LDPProtect
