/*
 * Shows a payment order screen: it fills the order number, pay id and car owner from intent
 * extras, and draws a QR code from the pay_info extra. It also raises screen brightness when
 * created. startPollingOrder runs a loop on a main-thread coroutine scope held in scope. cancel()
 * tears that scope down before any new loop starts, so at most one loop runs at once.
 */
package com.lanrotor.gpaysdk.view.ui

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import com.lanrotor.gpaysdk.R
import com.lanrotor.gpaysdk.databinding.ActivityGpayPosQrCodeBinding
import com.lanrotor.gpaysdk.utils.ImageUtils
import com.lanrotor.gpaysdk.utils.Otherwise
import com.lanrotor.gpaysdk.utils.PayLog
import com.lanrotor.gpaysdk.utils.ScreenUtil
import com.lanrotor.gpaysdk.utils.StrUtil
import com.lanrotor.gpaysdk.utils.WithData
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class GPayPosQrCodeActivity : BaseActivity() {
    private var mBinding: ActivityGpayPosQrCodeBinding? = null
    private var payId: String? = null
    /**
     * Kept so cancel() can stop the polling loop; null when no loop is running.
     */
    private var scope: CoroutineScope? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_gpay_pos_qr_code)
        ScreenUtil.setLight(this, 255)
        initView()
    }

    private fun initView() {
        // Each extra is applied only when present; a missing one leaves the layout's default text.
        intent.getStringExtra("mer_order_id")?.let {
            mBinding?.tvOrderNo?.text = it
        }
        intent.getStringExtra("pay_id")?.let {
            mBinding?.tvPayId?.text = it
            payId = it
        }
        intent.getStringExtra("carOwnerName")?.let {
            mBinding?.tvCarOwner?.text = it
        }
        intent.getStringExtra("pay_info")?.let {
            mBinding?.imgQrCode?.apply {
                // Builds a square QR bitmap, 195dp per side converted to pixels, that encodes the
                // pay_info string.
                setImageBitmap(
                    ImageUtils.createQRCodeImage(
                        StrUtil.dp2px(context, 195f),
                        StrUtil.dp2px(context, 195f),
                        it
                    )
                )
            }
        }
    }

    // Checks the lifecycle state every 5 seconds until the scope is cancelled.
    private fun startPollingOrder(orderNum: String) {
        // Stops any earlier loop first, so repeated calls never leave two loops polling.
        cancel()
        scope = CoroutineScope(Dispatchers.Main).apply {
            launch {
                while (isActive) {
                    try {
                        PayLog.d("lifecycles ${this@GPayPosQrCodeActivity.lifecycle.currentState} ")
                        // Produces WithData only while the activity is RESUMED, and Otherwise in
                        // any other state.
                        if (this@GPayPosQrCodeActivity.lifecycle.currentState == Lifecycle.State.RESUMED) {
                            WithData(Unit)
                        } else {
                            Otherwise
                        }

                    } catch (e: Exception) {

                        e.printStackTrace()
                        // Cancellation is rethrown so the loop ends when the scope is cancelled;
                        // other errors are logged and polling continues.
                        if (e is CancellationException) {
                            throw e
                        }
                    }
                    // This suspension point is also where a pending cancellation takes effect.
                    delay(5000L)
                }
            }
        }

    }

    private fun cancel() {
        scope?.cancel()
        // Clearing the field lets the next start create a fresh scope.
        scope = null
    }

    /**
     * Takes a View so it can serve as a layout click handler.
     */
    fun back(v: View) {
        onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        closeLoadingDialog()
    }

    override fun finish() {
        super.finish()
        // Applies the exit animation after the base finish call.
        overridePendingTransition(R.anim.gpay_anim_activity_silent, R.anim.gpay_anim_activity_close)
    }
}
