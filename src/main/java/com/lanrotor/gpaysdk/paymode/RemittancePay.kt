/*
 * Shows remittance account details in GPayRemittanceSucActivity, using the GPaySdkActivity view
 * model as a cache. If queryPayInfo already holds accountInfo, it is given the car owner name and
 * copy-button flag and launched directly. Otherwise a remit request goes to the server, and a
 * successful result is decorated the same way, launched and stored as accountInfo, so later calls
 * take the cached path. The callback is never called here, and nothing happens unless the context
 * is a GPaySdkActivity.
 */
package com.lanrotor.gpaysdk.paymode

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.Observer
import com.lanrotor.gpaysdk.R
import com.lanrotor.gpaysdk.common.GPayData
import com.lanrotor.gpaysdk.common.GPayRemitV4Req
import com.lanrotor.gpaysdk.service.repository.ApiService
import com.lanrotor.gpaysdk.service.repository.api.OrderService
import com.lanrotor.gpaysdk.utils.PayResultCallback
import com.lanrotor.gpaysdk.utils.Utils
import com.lanrotor.gpaysdk.view.ui.GPayRemittanceSucActivity
import com.lanrotor.gpaysdk.view.ui.GPaySdkActivity
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody

class RemittancePay(mGPayData: GPayData, callback: PayResultCallback) : Pay(mGPayData, callback) {

    override fun pay(context: Activity) {
        (context as? GPaySdkActivity)?.let {
            val queryPayInfo = it.viewModel?.queryPayInfo
            var info = queryPayInfo?.accountInfo
            info?.also { ret ->
                info?.carOwnerName = it.viewModel?.queryPayInfo?.carOwnerName
                // A missing config or flag hides the copy button (false).
                info?.isShowCopyButton = it.viewModel?.queryPayInfo?.cashierDeskConfig?.saveTransferAccountShow ?: false
                val intent = Intent(context, GPayRemittanceSucActivity::class.java)
                intent.putExtra("remittance", Gson().toJson(info))
                it.launch.launch(intent)
            } ?: run {
                it.showLoadingDialog(Utils.getApp().getString(R.string.jumping))
                // A null payId is sent as an empty string. The body is the request object
                // serialized to JSON.
                val queryInBody = GPayRemitV4Req(gPayData.payId ?: "").run {
                    RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(this))
                }
                // The returned LiveData is observed with the activity as lifecycle owner, so
                // updates stop once the activity is destroyed.
                val liveData = ApiService.create(OrderService::class.java).remit(gPayData.token, queryInBody)
                liveData.observe(it, Observer { response ->
                    it.closeLoadingDialog()
                    // Both succ == true and a non-null result are required. A null response or any
                    // other failure only shows a network-error toast after the loading dialog
                    // closes.
                    if (response?.succ == true && response.result != null) {
                        response.result?.also { ret ->
                            ret.carOwnerName = it.viewModel?.queryPayInfo?.carOwnerName
                            ret.isShowCopyButton = it.viewModel?.queryPayInfo?.cashierDeskConfig?.saveTransferAccountShow ?: false
                            val intent = Intent(it, GPayRemittanceSucActivity::class.java)
                            intent.putExtra("remittance", Gson().toJson(ret))
                            it.launch.launch(intent)
                            // firstCreate is cleared after the JSON extra is built, so the screen
                            // receives the value as fetched while the cached copy holds false.
                            ret.firstCreate = false
                            it.viewModel?.queryPayInfo?.accountInfo = ret
                        }

                    } else {
                        Toast.makeText(it, Utils.getApp().getString(R.string.network_error), Toast.LENGTH_SHORT).show()
                    }
                })
            }
        }
    }
}
