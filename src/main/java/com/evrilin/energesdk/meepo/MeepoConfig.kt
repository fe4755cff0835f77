/*
 * Supplies the router's setup as overrides: the module groups, the debug switch, the preparers and
 * the processors. The module group names all come from ConstantManager.Meepo.
 */
package com.evrilin.energesdk.meepo

import com.evrilin.energesdk.BuildConfig
import com.evrilin.energesdk.manager.ConstantManager
import com.evrilin.library.meepo.Meepo
import com.evrilin.library.meepo.client.Preparer
import com.evrilin.library.meepo.server.Processor

/**
 * The SDK's routes: its module groups, the schemes it takes (http(s) links become the web page)
 * and the @NetworkRequired check.
 */
class MeepoConfig : Meepo.Config() {
    override fun groups(): Array<String> = arrayOf(
        ConstantManager.Meepo.MODULE_MAIN,
        ConstantManager.Meepo.MODULE_COMMON,
        ConstantManager.Meepo.MODULE_PAY,
        ConstantManager.Meepo.MODULE_FAMILY_PILE,
        ConstantManager.Meepo.MODULE_STATION,
        ConstantManager.Meepo.MODULE_CHARGE,
        ConstantManager.Meepo.MODULE_CHARGE_MAP,
        ConstantManager.Meepo.MODULE_CHARGE_SERVER,
        ConstantManager.Meepo.MODULE_CAPTURE
    )

    /**
     * Follows the beta flag of the build constants, which is false in the release build shown.
     */
    override fun debug(): Boolean = BuildConfig.IS_ENERGY_BETA

    /**
     * Two preparers, listed as the scheme check first and the conversion of http entries second.
     */
    override fun preparers(): Array<Preparer> = arrayOf(SchemeChecker(), HttpEntryConvertor())

    /**
     * ConditionChecker is the only processor listed.
     */
    override fun processors(): Array<Processor> = arrayOf(ConditionChecker())
}
