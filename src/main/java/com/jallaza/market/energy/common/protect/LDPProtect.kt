/*
 * A marker annotation with no members, kept at runtime so reflection can see it on the classes,
 * fields, functions and constructors it marks.
 */
package com.jallaza.market.energy.common.protect

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * 不能进行数据混淆的类，函数，成员变量等加上此标注
 */
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.CONSTRUCTOR)
@Retention(AnnotationRetention.RUNTIME)
annotation class LDPProtect
