/*
 * Maps page kinds to their string codes and parses a code back into its kind.
 */
package com.jallaza.core.common.route

/**
 *
 * @param value String
 * @constructor
 */
enum class PageType(val value: String) {
    Weex("1"),
    H5("2"),
    JS("4"),
    Native("0"),
    App("3");
    /**
     * @return String
     */
    fun getPageValue():String{
        return this.value
    }
    companion object{
        /**
         * @param type String?
         * @return PageType?
         */
        fun convert(type:String?):PageType?{
            // Null or empty input, or a code with no match, yields null; for example, "4" gives JS
            // and "5" gives null.
            if(type.isNullOrEmpty()){
                return null
            };
            for (pageType in values()) {
                if(pageType.getPageValue() == type) {
                    return pageType;
                }
            }
            return null
        }
    }
}
