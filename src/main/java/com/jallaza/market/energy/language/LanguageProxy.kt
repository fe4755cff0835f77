package com.jallaza.market.energy.language

import com.jallaza.market.energy.language.base.ILanguageProxy
import com.jallaza.market.energy.language.impl.LanguageProxyImpl
import kotlin.jvm.JvmStatic

class LanguageProxy {
    companion object{
        private val instance: ILanguageProxy = LanguageProxyImpl()

        @JvmStatic
        fun getInstance(): ILanguageProxy = instance

    }
}
