/*
 * Mobile operator categories, each paired with a lowercase string code.
 */
package com.jallaza.normelio.kit.log.impl

enum class Operator(val value: String) {

    Mobile("mobile"),
    Union("union"),
    Telcom("telcom"),
    Unknown("unknown")

}
