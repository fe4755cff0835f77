package com.jallaza.market.energy.language.base

import java.util.Locale

/**
 * A language the app offers: the name shown and its locale.
 */
class LanguageOption(val name: String, val locale: Locale) {

    companion object {
        fun createLanguageOption(name: String, locale: Locale): LanguageOption {
            return LanguageOption(name, locale)
        }
    }
}
