package com.jallaza.core.common.protect

/**
 * 代码免疫LDP保护
 */
@Target(AnnotationTarget.CLASS,AnnotationTarget.FIELD,AnnotationTarget.FUNCTION,AnnotationTarget.CONSTRUCTOR)
@Retention(AnnotationRetention.RUNTIME)
annotation class NOLDPProtect
