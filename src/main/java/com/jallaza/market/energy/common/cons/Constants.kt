/*
 * Shared constants, with intent extra key names grouped under Extra.
 */
package com.jallaza.market.energy.common.cons

object Constants {
    object Extra {
        /**
         * Extra key that DialogProxy.show uses to pass the FragmentStore tag to RxDialogActivity.
         */
        const val KEY_NAME_DIALOG_FRAGMENT_TAG = "extra_name_dialog_fragment_tag"
    }

    @Deprecated("useless")
    const val HEADER_TOKEN_VERIFY_DEFAULT = "YOUR_HEADER_TOKEN"
}
