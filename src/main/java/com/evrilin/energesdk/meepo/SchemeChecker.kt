/*
 * Filters deep link strings by scheme before further parsing. Only hh_energy, hh-energy, https and
 * http go on down the chain; any other scheme is logged as a warning and ends as an UnknownEntry
 * of the source string.
 */
package com.evrilin.energesdk.meepo

import android.text.TextUtils
import com.evrilin.library.meepo.Logger
import com.evrilin.library.meepo.client.Entry
import com.evrilin.library.meepo.client.EntryParser
import com.evrilin.library.meepo.client.Preparer
import com.evrilin.library.meepo.client.UnknownEntry
import com.evrilin.library.meepo.core.Interceptor

class SchemeChecker : Preparer {

    private val mSchemes = arrayOf("hh_energy", "hh-energy", "https", "http")

    override fun intercept(chain: Interceptor.Chain<String, Entry>): Entry {
        val source = chain.source()
        val scheme = EntryParser.parseScheme(source)
        for (s in mSchemes) {
            // TextUtils.equals accepts null, so a null parsed scheme matches nothing and ends as
            // UnknownEntry.
            if (TextUtils.equals(scheme, s)) {
                return chain.proceed(source)
            }
        }
        Logger.w("Unknown scheme: $scheme")
        return UnknownEntry(source)
    }
}
