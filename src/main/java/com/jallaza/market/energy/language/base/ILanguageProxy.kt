package com.jallaza.market.energy.language.base

import android.content.Context
import java.util.ArrayList

interface ILanguageProxy {
    fun initialize(context: Context)

    fun getOptions():ArrayList<LanguageOption>

    fun getCurrentOption():LanguageOption

    fun setLanguage(option:LanguageOption)

    fun createLanguageContext(context: Context): Context

}
