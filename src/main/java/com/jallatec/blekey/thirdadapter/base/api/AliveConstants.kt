/*
 * Holds a mutable shared string used as the log tag for keep-alive service messages.
 */
package com.jallatec.blekey.thirdadapter.base.api

class AliveConstants {
    companion object{
         @JvmField
         var SDK_TAG = "ICC_Keep_Alive"
    }
}
