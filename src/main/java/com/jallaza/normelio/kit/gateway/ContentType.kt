/*
 * Body encodings for gateway requests; convert parses a name without regard to case.
 */
package com.jallaza.normelio.kit.gateway

enum class ContentType {
    /**
     * form表单
     */
    Form,

    /**
     * json 上传
     */
    Json,

    /**
     * 默认
     */
    Default;

    companion object {
        /**
         * Null or empty gives Default, "json" gives Json, and an unknown name gives null.
         */
        fun convert(str: String?): ContentType? {
            if (str.isNullOrEmpty()) {
                return Default
            }

            values().forEach {
                if (it.name.equals(str, true)) {
                    return it
                }
            }

            return null
        }

    }
}
