/*
 * Requests runtime permissions and reports the outcome as an Int through a callback. request
 * answers 1 at once when every permission is already granted. Otherwise, for a FragmentActivity,
 * it registers a one-off launcher on the activity's result registry, asks the system, and maps the
 * answer to 1, 0 or the go-to-settings dialog. That dialog reports 2 on cancel. On confirm, it
 * adds an invisible fragment that opens the app's settings page and receives the callback for the
 * return.
 */
package com.evrilin.common.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.evrilin.base_module.permission.InvisibleFragment
import com.evrilin.base_module.permission.InvisibleSupportFragment
import com.evrilin.common.dialog.CommonSubmitDialog

/**
 * 运行时权限申请。回调码：0 拒绝，1 已授权，2 已永久拒绝且不去设置，3 从系统设置页返回
 */
object HHPermissionUtil {
    const val REQ_CODE_PERMISSION = 0x1011
    private const val TAG_FRAGMENT = "hh_permission_fragment"

    val LOCATION = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    /**
     * Increases with every launcher, so each registration gets its own key, such as
     * hh_permission_0 and then hh_permission_1, and overlapping requests do not collide.
     */
    private var sRequestSeq = 0

    fun hasPermission(context: Context, vararg permissions: String): Boolean =
        hasPermission(context, permissions.asList())

    fun hasPermission(context: Context, permissions: List<String>): Boolean = permissions.all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    fun request(context: Context, permissions: List<String>, callback: (Int) -> Unit, desc: String) =
        request(context, permissions.toTypedArray(), callback, desc)

    fun request(context: Context, permissions: Array<String>, callback: (Int) -> Unit, desc: String) {
        if (hasPermission(context, *permissions)) {
            callback(1)
            return
        }
        if (context !is FragmentActivity) {
            // Without a FragmentActivity there is no result registry. A plain Activity goes
            // straight to the settings dialog, and any other context, such as an application
            // context, reports 0.
            if (context is Activity) showGoSettingDialog(context, callback, desc) else callback(0)
            return
        }
        // Declared before it is assigned so the result callback can refer to its own launcher.
        var launcher: ActivityResultLauncher<Array<String>>? = null
        // This register overload takes no lifecycle owner, so it works after the activity has
        // started, but the launcher has to be unregistered by hand, which the callback does first.
        launcher = context.activityResultRegistry.register(
            "hh_permission_${sRequestSeq++}", ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher?.unregister()
            when {
                // The emptiness check matters because all() over an empty map would be true; an
                // empty result is not taken as granted.
                result.isNotEmpty() && result.values.all { it } -> callback(1)
                // A denial for which the system no longer shows a rationale is read as permanent
                // and leads to the settings dialog; a denial that still allows a rationale reports
                // 0.
                permissions.any { result[it] != true && !context.shouldShowRequestPermissionRationale(it) } ->
                    showGoSettingDialog(context, callback, desc)
                else -> callback(0)
            }
        }
        launcher.launch(permissions)
    }

    /**
     * 已被永久拒绝：说明用途并引导去系统设置页，返回后回调 3
     */
    private fun showGoSettingDialog(activity: Activity, callback: (Int) -> Unit, desc: String) {
        val dialog = CommonSubmitDialog(activity)
        dialog.setDialogTitle("请在设置中开启${desc}权限")
        dialog.setCancelButtonText("取消")
        dialog.setSureButtonText("去设置")
        dialog.setOnCancelClickListener {
            dialog.dismiss()
            callback(2)
        }
        dialog.setOnSureClickListener {
            dialog.dismiss()
            // Opens the details page of this app in the system settings.
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", activity.packageName, null))
            if (activity is FragmentActivity) {
                val fragment = InvisibleSupportFragment()
                fragment.callback = callback
                // commitNow attaches the fragment synchronously, so it is already added when
                // startActivityForResult runs.
                activity.supportFragmentManager.beginTransaction().add(fragment, TAG_FRAGMENT).commitNow()
                fragment.startActivityForResult(intent, REQ_CODE_PERMISSION)
            } else {
                val fragment = InvisibleFragment()
                fragment.callback = callback
                activity.fragmentManager.beginTransaction().add(fragment, TAG_FRAGMENT).commitNow()
                fragment.startActivityForResult(intent, REQ_CODE_PERMISSION)
            }
        }
        dialog.show()
    }
}
