/*
 * Shows a non-cancelable dialog that explains why a permission is wanted, picked by a tag string,
 * and reports the user's choice through two optional callback interfaces. A caller sets the tag
 * and callbacks, for example with setPrivacyCallback, and then calls show. Show first checks the
 * matching runtime permission and then reports agree at once, reports disagree with a toast, or
 * displays the dialog. Once the dialog is displayed, onViewCreated fills the title and body from
 * the tag and wires the two buttons. The agree and disagree buttons and the already-granted path
 * store the current time in shared preferences under a key built from the class name and tag, and
 * show passes that same key to PermissionEventUtil.isOverTime.
 */
package com.jallaza.market.energy.common.dialog

import android.Manifest
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentManager

import com.jallaza.core.common.stack.ActivityStackProxy
import com.jallaza.market.energy.common.R
import com.jallaza.market.energy.common.base.BaseDialogFragment
import com.jallaza.market.energy.common.util.PermissionEventUtil
import com.jallaza.market.energy.common.util.ScreenShotHelper
import com.jallaza.market.energy.common.util.SharePreferenceUtils
import com.jallaza.market.energy.common.util.UiUtil
import com.yanzhenjie.permission.AndPermission

class PrivacyAgainSureDialogFragment : BaseDialogFragment() {

    companion object {
        /**
         * Tag values are compared against tagName in onViewCreated and show, and they become part
         * of the preference keys. READ and WRITE have no branch in either method, so they keep the
         * layout texts, skip any permission check and get the generic toast text.
         */
        const val DIALOG_TYPE_NOTICE = "NOTICE"
        const val DIALOG_TYPE_READ_PHONE_STATE = "READ_PHONE_STATE"
        const val DIALOG_TYPE_LOCATION = "LOCATION"
        const val DIALOG_CALL_PHONE = "CALL_PHONE"
        const val DIALOG_TYPE_BLUETOOTH = "Bluetooth"
        const val DIALOG_TYPE_CAMERA_READ_WRITE = "CAMERA_READ_WRITE"
        const val DIALOG_TYPE_RECORD_AUDIO = "RECORD_AUDIO"
        const val DIALOG_TYPE_READ_WRITE = "READ_WRITE"
        const val DIALOG_TYPE_CAMERA = "CAMERA"
        const val DIALOG_TYPE_READ = "READ"
        const val DIALOG_TYPE_WRITE = "WRITE"

        const val STATUS_SUCCESS = 0
        const val STATUS_REFUSE = 1
        const val STATUS_REFUSE_PERMANENT = 2
        const val STATUS_DEFAULT = 3
    }

    var handler = Handler(Looper.getMainLooper())

    /**
     * Chooses the texts and which permissions show checks, so it must be set before show. A null
     * value matches no branch and appears as "null" inside the keys, e.g.
     * "PrivacyAgainSureDialogFragmentnull".
     */
    private var tagName: String? = null

    private var titleText: TextView? = null

    private var contentText: TextView? = null

    /**
     * Both callbacks may be set at once; every result goes to callback first, then to callbacks.
     */
    private var callback: PrivacyAgainCallback? = null

    private var callbacks: ScreenShotHelper.PrivacyAgainCallback? = null

    /**
     * Runtime simple class name. With tagName "CAMERA" it forms the timestamp key
     * "PrivacyAgainSureDialogFragmentCAMERA" and the agree flag key
     * "CAMERAPrivacyAgainSureDialogFragment", so changing it makes earlier stored values
     * unreachable.
     */
    var tagStr = this::class.java.simpleName

    fun getCallback(): PrivacyAgainCallback? {
        return callback
    }

    fun setCallback(callback: PrivacyAgainCallback?) {
        this.callback = callback
    }

    fun getCallbacks(): ScreenShotHelper.PrivacyAgainCallback? {
        return callbacks
    }

    fun setCallbacks(callbacks: ScreenShotHelper.PrivacyAgainCallback?) {
        this.callbacks = callbacks
    }


    fun getTagName(): String? {
        return tagName
    }

    fun setTagName(tagName: String?) {
        this.tagName = tagName
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_privacy_again_sure
    }

    override fun getWidth(): Int {
        return UiUtil.dip2px(295)
    }

    override fun getHeight(): Int {
        return UiUtil.dip2px(393)
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun needCancelable(): Boolean {
        return false
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleText = view.findViewById<TextView>(R.id.title_privacy_text)
        contentText = view.findViewById<TextView>(R.id.content_privacy_text)
        // Texts come from the current activity on the stack, not from this fragment's context. If
        // that activity is null, a matched branch assigns null, which a TextView shows as empty.
        var activity = ActivityStackProxy.instance.getCurrent()
        // Unmatched tags, including BLUETOOTH's siblings READ and WRITE and a null tag, leave the
        // layout texts in place.
        when (tagName) {
            DIALOG_TYPE_NOTICE -> {
                titleText?.text = activity?.getString(R.string.message_permission_notice_title)
                contentText?.text = activity?.getString(R.string.message_permission_notice_content)
            }
            DIALOG_TYPE_READ_PHONE_STATE -> {
                titleText?.text = activity?.getString(R.string.message_permission_on_homepage_title)
                contentText?.text =
                    activity?.getString(R.string.message_permission_on_homepage_content)
            }
            DIALOG_TYPE_LOCATION -> {
                titleText?.text = activity?.getString(R.string.message_permission_location_title)
                contentText?.text = activity?.getString(R.string.message_permission_location_content)
            }
            DIALOG_CALL_PHONE -> {
                titleText?.text = activity?.getString(R.string.message_permission_call_phone_title)
                contentText?.text =
                    activity?.getString(R.string.message_permission_call_phone_content)
            }
            DIALOG_TYPE_BLUETOOTH -> {
                titleText?.text = activity?.getString(R.string.message_permission_bluetooth_title)
                contentText?.text =
                    activity?.getString(R.string.message_permission_bluetooth_content)
            }
            DIALOG_TYPE_CAMERA_READ_WRITE -> {
                titleText?.text =
                    activity?.getString(R.string.message_permission_camera_read_write_title)
                contentText?.text =
                    activity?.getString(R.string.message_permission_camera_read_write_content)
            }
            DIALOG_TYPE_RECORD_AUDIO -> {
                titleText?.text =
                    activity?.getString(R.string.message_permission_record_dudio_title)
                contentText?.text =
                    activity?.getString(R.string.message_permission_record_dudio_content)
            }
            DIALOG_TYPE_READ_WRITE -> {
                titleText?.text = activity?.getString(R.string.message_permission_read_write_title)
                contentText?.text =
                    activity?.getString(R.string.message_permission_read_write_content)
            }
            DIALOG_TYPE_CAMERA -> {
                titleText?.text = activity?.getString(R.string.message_permission_camera_title)
                contentText?.text = activity?.getString(R.string.message_permission_camera_content)
            }
        }
        // Disagree stores only the timestamp, not the agree flag. Dismiss is requested before the
        // callbacks run.
        view.findViewById<TextView>(R.id.disagree_privacy_text)!!.setOnClickListener {
            dismiss()
            // Milliseconds since the epoch, saved under the same key that show later passes to
            // isOverTime.
            val boo: Long = java.lang.System.currentTimeMillis()
            SharePreferenceUtils.getInstace().save("$tagStr$tagName", boo)
            if (getCallback() != null) {
                getCallback()?.disagree()
            }
            if (getCallbacks() != null) {
                getCallbacks()?.disagree()
            }
        }
        view.findViewById<TextView>(R.id.agree_privacy_text)!!.setOnClickListener {
            dismiss()
            val boo: Long = java.lang.System.currentTimeMillis()
            SharePreferenceUtils.getInstace().save("$tagStr$tagName", boo)
            // The agree flag uses the reversed key. In this class it is read only by the log line
            // in show and decides nothing.
            SharePreferenceUtils.getInstace().save("$tagName$tagStr", true)
            if (getCallback() != null) {
                getCallback()?.agree()
            }
            if (getCallbacks() != null) {
                getCallbacks()?.agree()
            }
        }

        // Together with needCancelable returning false, neither a back press nor an outside tap
        // can close the dialog, so the two buttons are the only exits and each reports a result.
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setCancelable(false)
        setCancelable(false)
    }

    /**
     * Takes effect only after onViewCreated has found the views. Before that the field is null and
     * the call does nothing, and onViewCreated then sets the tag-based text anyway.
     */
    fun setTitleText(text: String) {
        titleText?.text = text
    }

    fun setContentText(text: String) {
        contentText?.text = text
    }

    /**
     * Sets the tag and one callback together, so call it before show, which reads tagName. The
     * other callback field is left as it was.
     */
    fun setPrivacyCallback(callback: PrivacyAgainCallback, tagName: String) {
        this.callback = callback
        this.tagName = tagName
    }

    fun setPrivacyCallbacks(callback: ScreenShotHelper.PrivacyAgainCallback, tagName: String) {
        this.callbacks = callback
        this.tagName = tagName
    }


    /**
     * Receives the outcome. Agree also comes from show without any dialog when the permission is
     * already held, and disagree comes when show declines to display.
     */
    interface PrivacyAgainCallback {
        fun agree()
        fun disagree()
    }

    // Skips the dialog when the permission is already granted; otherwise the dialog
    // is only shown once the waiting period for this tag has elapsed.
    override fun show(manager: FragmentManager, tag: String?) {
        // Each branch checks the permissions that match the tag, and activity!! throws if no
        // activity is current. BLUETOOTH and other unlisted tags leave boo false, so the decision
        // then rests on isOverTime alone.
        var activity = ActivityStackProxy.instance.getCurrent()
        var boo = false
        if (tagName == DIALOG_TYPE_LOCATION) {
            boo = AndPermission.hasPermissions(
                activity!!, Manifest.permission.ACCESS_COARSE_LOCATION
            )
        } else if (tagName == DIALOG_TYPE_CAMERA) {
            boo = AndPermission.hasPermissions(
                activity!!, Manifest.permission.CAMERA
            )
        } else if (tagName == DIALOG_TYPE_READ_WRITE) {
            boo = AndPermission.hasPermissions(
                activity!!, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        } else if (tagName == DIALOG_CALL_PHONE) {
            boo = AndPermission.hasPermissions(
                activity!!,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE,
            )
        } else if (tagName == DIALOG_TYPE_CAMERA_READ_WRITE) {
            // With several permissions listed, boo is true only when all of them are granted. For
            // example, camera granted but storage denied still counts as not granted.
            boo = AndPermission.hasPermissions(
                activity!!,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
            )
        } else if (tagName == DIALOG_TYPE_RECORD_AUDIO) {
            boo = AndPermission.hasPermissions(
                activity!!,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
            )
        } else if (tagName == DIALOG_TYPE_READ_PHONE_STATE) {
            boo = AndPermission.hasPermissions(
                activity!!,
                Manifest.permission.READ_PHONE_STATE
            )
        } else if (tagName == DIALOG_TYPE_NOTICE) {
            // Notification state is read with the possibly null activity, unlike the other
            // branches, which assert it non-null.
            boo = NotificationsCheckUtil.areNotificationsEnabled(activity)
        }

        // Logs the stored agree flag beside the live permission result; neither the flag nor the
        // log changes the branch taken below.
        Log.w(
            "PrivacyAgainSure",
            "开启：agree==" + SharePreferenceUtils.getInstace()
                .getBoolean("$tagName$tagStr", false) + "   boolean==" + boo
        );
        // Already granted: the timestamp under the isOverTime key is refreshed and agree is sent
        // without showing the dialog.
        if (boo) {
            val boolean: Long = java.lang.System.currentTimeMillis()
            Log.w("PrivacyAgainSure", "成功：权限已经获取");
            SharePreferenceUtils.getInstace().save("$tagStr$tagName", boolean)
            if (callback != null) {
                if (callback != null)
                    callback?.agree()
            }
            if (callbacks != null) {
                if (callbacks != null)
                    callbacks?.agree()
            }

        } else if (boo) {
            Log.w("PrivacyAgainSure", "成功：");
            val boolean: Long = java.lang.System.currentTimeMillis()
            SharePreferenceUtils.getInstace().save("$tagStr$tagName", boolean)
            if (callback != null) {
                if (callback != null)
                    callback?.agree()
            }
            if (callbacks != null) {
                if (callbacks != null)
                    callbacks?.agree()
            }
        } else if (!PermissionEventUtil.getInstance()
                .isOverTime("$tagStr$tagName")) {
            // Reached when isOverTime returns false for the timestamp key. A short toast chosen by
            // tag is shown instead of the dialog, and unknown tags such as READ or null use the
            // generic message.
            val stringRes = when (tagName) {
                DIALOG_TYPE_NOTICE -> R.string.message_permission_notice
                DIALOG_TYPE_READ_PHONE_STATE -> R.string.message_permission_on_homepage
                DIALOG_TYPE_LOCATION -> R.string.message_permission_location
                DIALOG_CALL_PHONE -> R.string.message_permission_call_phone
                DIALOG_TYPE_BLUETOOTH -> R.string.message_permission_bluetooth
                DIALOG_TYPE_CAMERA_READ_WRITE -> R.string.message_permission_camera_read_write
                DIALOG_TYPE_RECORD_AUDIO -> R.string.message_permission_record_dudio
                DIALOG_TYPE_READ_WRITE -> R.string.message_permission_read_write
                DIALOG_TYPE_CAMERA -> R.string.message_permission_camera
                else -> R.string.message_permission
            }
            Toast.makeText(activity, stringRes, Toast.LENGTH_SHORT).show()

            Log.w("PrivacyAgainSure", "失败 时间未到：" + boo);
            // Both callbacks get disagree although the user was not asked. No timestamp is written
            // on this path, so the stored time is left unchanged.
            if (callback != null) {
                if (callback != null)
                    callback?.disagree()
            }
            if (callbacks != null) {
                if (callbacks != null)
                    callbacks?.disagree()
            }
        } else {
            Log.w("PrivacyAgainSure", "失败 时间已到：" + boo);
            // Only this branch displays the dialog; the result then arrives later from the button
            // listeners set in onViewCreated.
            super.show(manager, tag)
        }
    }
}
