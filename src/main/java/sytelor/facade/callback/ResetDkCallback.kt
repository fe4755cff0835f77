/*
 * Reports success or failure, with an optional DkRequestException, of a digital-key reset.
 */
package sytelor.facade.callback

import sytelor.facade.bean.DkRequestException

interface ResetDkCallback {
    fun onResetSuccess()
    fun onResetFailed(e: DkRequestException?)
}
