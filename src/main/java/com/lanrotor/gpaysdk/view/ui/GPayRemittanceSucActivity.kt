/*
 * Shows the result of a remittance, lets the user copy single fields to the clipboard and saves a
 * snapshot of the details to the photo album. The data arrives as JSON in the "remittance" intent
 * extra, which Gson parses into remittanceRes and data binding puts on screen. Both copy and
 * copyToAlbum take the clicked View. Saving draws the hidden idViewInviable layout to a bitmap,
 * and below API 29 it must first hold WRITE_EXTERNAL_STORAGE, resuming in
 * onRequestPermissionsResult once that is granted. Every outcome is reported through the centred
 * custom toast built by getToastView.
 */
package com.lanrotor.gpaysdk.view.ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.lanrotor.gpaysdk.R
import com.lanrotor.gpaysdk.common.PayStyle
import com.lanrotor.gpaysdk.service.models.RemittanceRes
import com.lanrotor.gpaysdk.utils.ClipboardUtil
import com.lanrotor.gpaysdk.utils.ImageExt
import com.lanrotor.gpaysdk.utils.ImageUtils
import com.lanrotor.gpaysdk.utils.SystemBarUtil
import com.lanrotor.gpaysdk.utils.ToastUtils
import com.lanrotor.gpaysdk.utils.Utils
import com.google.gson.Gson

class GPayRemittanceSucActivity : BaseActivity() {

    /**
     * Every access uses a safe call, so code that runs before setContentView assigns the binding
     * does nothing instead of throwing.
     */
    private var mBinding: com.lanrotor.gpaysdk.databinding.ActivityGpayTelegraphSucBinding? = null

    /**
     * This stays null when the extra is missing, because Gson returns null for null input; the
     * screen then stays unfilled and copy passes nulls to ClipboardUtil.
     */
    private var remittanceRes: RemittanceRes? = null

    /**
     * onRequestPermissionsResult matches this code, so the two values must stay identical.
     */
    private val MY_PERMISSION_REQUEST_CODE = 10000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(
            this, R.layout.activity_gpay_telegraph_suc
        )
        mBinding?.payStyle = PayStyle.LIGHT
        SystemBarUtil.setLightMode(this)
        SystemBarUtil.setColor(this, ContextCompat.getColor(this, R.color.white))
        mBinding?.lifecycleOwner = this
        initView()
    }

    private fun initView() {
        mBinding?.imgBack?.let {
            it.setOnClickListener {
                onBackPressed()
            }
        }
        // Parsing runs after the back listener is set, so back still works when no data arrives.
        remittanceRes = Gson().fromJson(
            intent.getStringExtra("remittance"),
            RemittanceRes::class.java
        )
        if (remittanceRes != null) {
            setRemittanceView()
        }
    }

    private fun setRemittanceView() {
        mBinding?.remit = remittanceRes
        // The title only becomes visible here; for false or null it keeps whatever visibility the
        // layout declares.
        if (remittanceRes?.firstCreate == true) {
            mBinding?.csTitle?.visibility = View.VISIBLE
        }

        // The name is written to the visible block and to the hidden block alike, because doCopy
        // draws the hidden block; leaving either one out makes the screen and the saved image
        // differ.
        mBinding?.idView?.tvNameContent?.text = remittanceRes?.carOwnerName

        mBinding?.idViewInviable?.tvNameContent?.text = remittanceRes?.carOwnerName

        remittanceRes?.let {
            // The container of the copy buttons is only ever shown here, never hidden again.
            if (it.isShowCopyButton) {
                mBinding?.constraintLayout1?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Each button id selects one field; an id outside these six copies nothing yet still shows the
     * success toast.
     */
    fun copy(v: View) {
        when (v.id) {
            R.id.tvAccountCopy -> {
                ClipboardUtil.copyText(this, remittanceRes?.accountName)
            }
            R.id.tvSpeAccountCopy -> {
                ClipboardUtil.copyText(this, remittanceRes?.accountNo)
            }
            R.id.tvBankWfCopy -> {
                ClipboardUtil.copyText(this, remittanceRes?.bankWf)
            }
            R.id.tvBankCopy -> {
                ClipboardUtil.copyText(this, remittanceRes?.accountBankName)
            }
            R.id.tvOrderCopy -> {
                ClipboardUtil.copyText(this, remittanceRes?.orderNo)
            }
            R.id.tvNameCopy -> {
                ClipboardUtil.copyText(this, remittanceRes?.carOwnerName)
            }
        }
        val str = Utils.getApp().getString(R.string.copy_suc)
        val view = getToastView(str)
        ToastUtils.make()
            .setDurationIsLong(false)
            .setGravity(Gravity.CENTER, 0, 0)
            .show(view)
    }

    fun copyToAlbum(v: View) {
        // From API 29 the image is saved with no storage permission check at all.
        if (Build.VERSION.SDK_INT >= 29) {
            doCopy()
        } else {
            if (PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                doCopy()
            } else {
                // The grant result arrives later through onRequestPermissionsResult, and doCopy
                // runs from there.
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    MY_PERMISSION_REQUEST_CODE
                )
            }

        }

    }

    private fun doCopy() {
        // The account number is embedded in the name, so accountNo "123" gives
        // remittance_snapshot123.jpg, and a null number puts "null" in the name.
        val imgName = "remittance_snapshot${remittanceRes?.accountNo}.jpg"
        val constraintLayout = mBinding?.idViewInviable?.constraintLayout
        // When no bitmap comes back, the method ends silently without any toast.
        val bmp = ImageUtils.getViewBitmap(constraintLayout)
        bmp?.let {
            val inputStream = ImageUtils.bitmap2IS(it)
            // A non-null result from saveToAlbum counts as a saved image; null shows the failure
            // toast with the close icon.
            if (ImageExt.saveToAlbum(inputStream, this, imgName, null) != null) {
                val str = Utils.getApp().getString(R.string.photo_save)
                val view = getToastView(str)
                ToastUtils.make()
                    .setDurationIsLong(false)
                    .setGravity(Gravity.CENTER, 0, 0)
                    .show(view)
            } else {
                val str = Utils.getApp().getString(R.string.photo_save_fail)
                val view = getToastView(str, R.drawable.gpay_ic_close)
                ToastUtils.make()
                    .setDurationIsLong(false)
                    .setGravity(Gravity.CENTER, 0, 0)
                    .show(view)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            MY_PERMISSION_REQUEST_CODE -> {
                // Only the first result is read, since exactly one permission was requested; a
                // denial or an empty array shows the permission toast.
                when {
                    // an interrupted request delivers empty results
                    grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED -> {
                        doCopy()
                    }
                    else -> {
                        val str = Utils.getApp().getString(R.string.photo_permissions)
                        val view = getToastView(str, R.drawable.gpay_ic_close)
                        ToastUtils.make()
                            .setDurationIsLong(false)
                            .setGravity(Gravity.CENTER, 0, 0)
                            .show(view)
                    }
                }
            }
        }
    }

    /**
     * 自定义 toast 样式
     */
    private fun getToastView(msg: String, @DrawableRes icon: Int = R.drawable.gpay_ic_right): View {
        // With a null root the layout params of the toast root are dropped, and the view is not
        // attached to anything.
        val view = LayoutInflater.from(this).inflate(
            R.layout.gpay_toast_view,
            null,
            false
        )
        // Both ids must exist in gpay_toast_view, or the !! throws.
        val tv: TextView = view.findViewById(R.id.gpay_toast_tip)!!
        val iv: ImageView = view.findViewById(R.id.gpay_toast_center)!!
        iv.setImageResource(icon)
        tv.text = msg
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        closeLoadingDialog()
    }

    override fun finish() {
        super.finish()
        // The transition is set after finish, so every exit, including the back button, plays the
        // close animation.
        overridePendingTransition(R.anim.gpay_anim_activity_silent, R.anim.gpay_anim_activity_close)
    }

}
