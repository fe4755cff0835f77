/*
 * Gathers the app, device, user and thread details attached to log reports, plus helpers that
 * format times, stack traces, keys and sizes for them. The realtime builders (getAppInfoRealtime,
 * getDevInfoRealtime, getUserInfoRealtime) query PackageManager, Build fields, system services
 * and, through reflection, hidden platform members on every call. Most lookups catch their own
 * exceptions and return null, an empty string or a fallback value, so a report still gets built
 * when a permission or API is missing. The only mutable state is the lazily created DecimalFormat
 * that formatUnitSize reuses.
 */
package com.jallaza.normelio.kit.log.impl

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.core.app.ActivityCompat
import com.jallaza.swmodulemanager.base.SWBaseApplication
import java.io.BufferedReader
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.io.PrintWriter
import java.io.StringWriter
import java.net.NetworkInterface
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale
import java.util.UUID
import java.util.regex.Pattern

object LogReportUtil {

/**
 * Always gives exactly two decimals, so 1.5 is written as "1.50".
 */
private const val FORMAT_FILE_LEN_DEFAULT = "0.00"

/**
 * Units are decimal powers of 1000, not 1024, so 1500 bytes formats as "1.50K".
 */
private const val LEN_UNIT_KB = (1000).toLong()

private const val LEN_UNIT_MB = (1000 * 1000).toLong()

private const val LEN_UNIT_GB = (1000 * 1000 * 1000).toLong()

/**
 * Uses a Long literal because 1000^4 overflows Int, while 1000^3 still fits in Int before toLong.
 */
private const val LEN_UNIT_TB = (1000L * 1000 * 1000 * 1000)

/**
 * Created on first use by ensureDecimalFomrat and reused by every later formatUnitSize call.
 */
private var sDecimalFormat: DecimalFormat? = null

fun getThreadInfo(
    thread: Thread? = null,
): ThreadInfo {
    // A null argument means the calling thread, which is what the no-argument overload relies on.
    val t = thread ?: Thread.currentThread()
    return ThreadInfo(
        name = t.name,
        id = t.id,
    )
}

fun getThreadInfo(): ThreadInfo {
    return getThreadInfo(null)
}

fun formatTimeStamp(timestamp: Long? = null): String {
    // Builds a new formatter per call in the default time zone; milliseconds follow the seconds
    // after a colon, not a dot.
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS")
    return format.format(timestamp ?: System.currentTimeMillis())
}

/**
 * Returns the full printStackTrace text, including any cause chain, or null for a null throwable
 * or a failure while writing.
 */
fun printThrowable(throwable: Throwable?): String? {
    var printWrite: PrintWriter? = null
    if (throwable == null) return null
    try {
        val stringWriter = StringWriter()
        printWrite = PrintWriter(stringWriter)
        throwable.printStackTrace(printWrite)
        return stringWriter.toString()
    } catch (e: Exception) {
        return null
    } finally {
        // Closing the PrintWriter also closes the StringWriter, which has no effect on the string
        // already returned.
        safetyCloseStream(printWrite)
    }
}

/**
 * Null streams are skipped and any error from close is swallowed, so this never throws.
 */
fun safetyCloseStream(s: Closeable?) {
    s?.let {
        try {
            s.close()
        } catch (e: Exception) {
        }
    }

}

/**
 * Flags 0 request no extra data; a failed lookup throws NameNotFoundException, which every caller
 * catches.
 */
private fun ensurePackageInfo(context: Context): PackageInfo {
    return context.packageManager.getPackageInfo(
        context.packageName,
        0
    )
}

fun getVersionName(context: Context): String? {

    return try {
        ensurePackageInfo(context).versionName
    } catch (exception: Exception) {
        exception.printStackTrace()
        null
    }
}

private fun getVersionCode(context: Context): String? {
    return try {
        // On API 28+ longVersionCode includes the major version in its upper 32 bits; older
        // releases only have the int versionCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ensurePackageInfo(context).longVersionCode.toString()
        } else {
            ensurePackageInfo(context).versionCode.toString()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun getAppInfoRealtime(
    context: Context
): AppInfo {
    val appInfo = AppInfo()
    appInfo.addAttr(AppAttr.BundleId, context.packageName)
    appInfo.addAttr(AppAttr.VersionCode, getVersionCode(context))
    appInfo.addAttr(AppAttr.VersionName, getVersionName(context))
    // An empty name means the label lookup failed, and then no AppName attribute is added; the
    // name is looked up twice.
    if (getAppName(context).isNotEmpty()) {
        appInfo.addAttr(AppAttr.AppName, getAppName(context))
    }
    appInfo.addAttr(AppAttr.BuildVersion, getBuildVersion())
    return appInfo
}

private fun getAppName(context: Context): String {
    return try {
        // labelRes is 0 when the label is a literal string rather than a resource, so getString
        // throws and "" is returned.
        context.getString(ensurePackageInfo(context).applicationInfo!!.labelRes)
    } catch (e: Exception) {
        ""
    }
}

private fun getBuildVersion(): String? {
    // Reads meta-data through the context returned by SWBaseApplication.getInstance(), not through
    // a caller-supplied context.
    return getMetaValue("APP_BUILD_VERSION", SWBaseApplication.getInstance())
}

private fun ensureTelephonyManager(context: Context): TelephonyManager {
    return context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
}

private fun ensureWifiManager(context: Context): WifiManager {
    return context.getSystemService(Context.WIFI_SERVICE) as WifiManager
}

private fun getIMEI(context: Context): String? {
    // Without READ_PHONE_STATE this goes to getDeviceId, which also lacks the permission and so
    // returns the Android ID.
    return if (ActivityCompat.checkSelfPermission(
            context, Manifest.permission.READ_PHONE_STATE
        ) != PackageManager.PERMISSION_GRANTED
    ) {
        getDeviceId(context)
    } else ensureTelephonyManager(context).imei
}

private fun getSN(context: Context): String? {
    return try {
        if (ActivityCompat.checkSelfPermission(
                context, Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return Build.SERIAL
        } else Build.getSerial()
    } catch (exception: Exception) {
        // Any exception, such as a SecurityException from getSerial, falls back to the
        // Build.SERIAL field.
        Build.SERIAL
    }
}

private fun getDeviceId(context: Context): String? {
    return if (ActivityCompat.checkSelfPermission(
            context, Manifest.permission.READ_PHONE_STATE
        ) != PackageManager.PERMISSION_GRANTED
    ) {
        getAndroidId(context)
    } else ensureTelephonyManager(context).deviceId
}

private fun getAndroidId(context: Context): String? {
    return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
}

private fun getMacDefault(context: Context): String? {
    val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    var info: WifiInfo? = null
    try {
        info = wifi.connectionInfo
    } catch (e: Exception) {
    }
    if (info == null) {
        return null
    }
    var macAddress = info.macAddress
    if (!TextUtils.isEmpty(macAddress)) {
        // Locale.ENGLISH keeps uppercasing independent of locale-specific case rules.
        macAddress = macAddress!!.uppercase(Locale.ENGLISH)
    }
    return macAddress
}

private fun getMacFromHardware(): String? {
    try {
        val all = Collections.list(NetworkInterface.getNetworkInterfaces())
        for (nif in all) {
            // Only the interface named wlan0 is considered; if none exists the loop ends and null
            // is returned.
            if (!nif.name.equals("wlan0", ignoreCase = true)) continue
            // An empty string here means wlan0 exists but reports no hardware address, unlike null
            // for a missing interface or an exception.
            val macBytes = nif.hardwareAddress ?: return ""
            val macBuilder = StringBuilder()
            for (b in macBytes) {
                // Each byte becomes two uppercase hex digits and a colon; the trailing colon is
                // removed after the loop.
                macBuilder.append(String.format("%02X:", b))
            }
            if (macBuilder.isNotEmpty()) {
                macBuilder.deleteCharAt(macBuilder.length - 1)
            }
            return macBuilder.toString()
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
    return null
}

private fun getMacFromFile(context: Context): String? {
    val wifiManager = ensureWifiManager(context)
    val wifiState = wifiManager.wifiState
    // Wi-Fi is switched on before reading the file, and the earlier state saved in wifiState is
    // used in finally.
    wifiManager.isWifiEnabled = true
    val file = File("/sys/class/net/wlan0/address")
    val `is` = FileInputStream(file)
    try {
        val writer = StringWriter()
        val buffer = CharArray(2048)
        val reader = BufferedReader(
            InputStreamReader(`is`, "UTF-8")
        )
        var n: Int = reader.read(buffer)
        while (n != -1) {
            writer.write(buffer, 0, n)
            n = reader.read(buffer)
        }
        return writer.toString()
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        `is`.close()
        // restore the Wi-Fi state found before reading
        val enabled: Boolean = WifiManager.WIFI_STATE_ENABLED == wifiState
        // Only the enabled state counts; any other saved state, including a transitional one,
        // leaves Wi-Fi disabled afterwards.
        wifiManager.isWifiEnabled = enabled
    }
    return null
}

private fun getMacAddress(context: Context): String? {
    // Uses only the network-interface lookup; the context argument is not used.
    return getMacFromHardware()
}

private fun getBluetoothAddr(): String? {
    val mBluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
    var bluetoothAddr: String? = null
    try {
        // read the address through the adapter's hidden service object
        val mServiceField = BluetoothAdapter::class.java
            .getDeclaredField("mService")
        mServiceField.isAccessible = true
        // A null service object returns null before getAddress is looked up.
        val mBluetoothManagerService = mServiceField[mBluetoothAdapter] ?: return null
        val mAddress = mBluetoothManagerService.javaClass.getMethod("getAddress")
        if (mAddress != null) {
            val address = mAddress.invoke(mBluetoothManagerService)
            if (address != null) {
                bluetoothAddr = address.toString()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return bluetoothAddr
}

private fun ensureWindowManager(context: Context): WindowManager {
    return context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
}

private fun getScreenResolution(context: Context): String {
    var screenHeight = 0
    var screenWidth = 0
    val dm = DisplayMetrics()
    // Real metrics include areas taken by system bars, so the size can exceed the app's usable
    // area.
    ensureWindowManager(context).defaultDisplay.getRealMetrics(dm)
    screenHeight = dm.heightPixels
    screenWidth = dm.widthPixels
    // Height comes first, so a 1080-wide, 2400-tall display gives "2400*1080".
    return String.format("%1\$d*%2\$d", screenHeight, screenWidth)
}

fun getDevInfoRealtime(
    context: Context,
): DevInfo {
    val devInfo = DevInfo()
    devInfo.addAttr(DevAttr.Platform, "android")
    devInfo.addAttr(DevAttr.SN, getSN(context))
    devInfo.addAttr(DevAttr.Model, Build.MODEL)
    devInfo.addAttr(DevAttr.Brand, Build.BRAND)
    devInfo.addAttr(DevAttr.BlueToothAddr, getBluetoothAddr())
    devInfo.addAttr(DevAttr.ScreenResolution, getScreenResolution(context))
    devInfo.addAttr(DevAttr.Manufacturer, Build.MANUFACTURER)
    devInfo.addAttr(DevAttr.Version, getOsVersion())
    devInfo.addAttr(DevAttr.ScreenDensty, getScreenDensity(context))
    // Passes the baseband property key; "no message" is returned when the property is unset.
    devInfo.addAttr(DevAttr.BaseBrand, getBaseBrand("gsm.version.baseband", "no message"))
    return devInfo
}

private fun getScreenDensity(context: Context): String? {
    // densityDpi with a "ppi" suffix, so 440 becomes "440ppi".
    return getScreenDensityDpi(context).toString() + "ppi";
}

private fun getScreenDensityDpi(context: Context): Int {
    val dm = DisplayMetrics()
    ensureWindowManager(context).defaultDisplay.getMetrics(dm);
    return dm.densityDpi
}

private fun getBaseBrand(property: String, defaultValue: String): String? {
    return try {
        // reads a system property through the hidden SystemProperties class
        val clz: Class<*> = Class.forName("android.os.SystemProperties")
        // A null receiver is used because SystemProperties.get is a static method.
        val SystemProperties: Any? = null
        val get = clz.getMethod("get", String::class.java, String::class.java)
        get.invoke(SystemProperties, property, defaultValue) as String?
    } catch (e: Exception) {
        null
    }
}

fun getOsVersion(): String {
    return Build.VERSION.RELEASE;
}

fun getUserInfoRealtime(context: Context, uuid: String? = null): UserInfo {
    // A null or empty uuid falls back to one derived from the device, so the same device gets the
    // same id.
    return UserInfo(if (uuid.isNullOrEmpty()) createUUID(context) else uuid);
}

fun createUUID(context: Context): String {
    var androidId = getAndroidId(context)
    androidId = androidId.orEmpty()
    val deviceInfo = getDevBuildInfo()
    // Both Int hash codes are sign-extended to Long and used as the high and low halves, so the
    // result is deterministic for the same Android ID and build fields, not random.
    val uuid = UUID(androidId.hashCode().toLong(), deviceInfo.hashCode().toLong())
    return uuid.toString()
}

/**
 * Produces "BRAND/PRODUCT/ID/MODEL/", including the trailing slash; changing this string changes
 * every generated UUID.
 */
private fun getDevBuildInfo(): String {
    val sb = StringBuilder()
    sb.append(Build.BRAND)
        .append("/")
    sb.append(Build.PRODUCT)
        .append("/")
    sb.append(Build.ID)
        .append("/")
    sb.append(Build.MODEL)
        .append("/")
    return sb.toString()
}

/**
 * Gives a key exactly two underscores at each end unless it already has two or more: "abc", "_abc"
 * and "abc_" all become "__abc__", "___abc" keeps its three leading underscores, and "_" stays
 * unchanged because no pattern matches it.
 */
fun formatLogReportKey(key: String?): String? {
    if (key.isNullOrEmpty()) return null;

    val builder = StringBuilder()

    if (Pattern.compile("^_[^_]+.*$").matcher(key).matches()) {
        builder.append("_");
    } else if (Pattern.compile("^[^_]+.*$").matcher(key).matches()) {
        builder.append("__");
    }

    builder.append(key);

    if (Pattern.compile("^.*[^_]_$").matcher(key).matches()) {
        builder.append("_");
    } else if (Pattern.compile("^.*[^_]$").matcher(key).matches()) {
        builder.append("__");
    }

    return builder.toString()

}

@SuppressLint("SimpleDateFormat")
fun formatTime(time: Long? = null): String? {
    return try {
        // Same layout as formatTimeStamp but without milliseconds; the default time zone applies.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        format.format(time ?: System.currentTimeMillis())
    } catch (e: Exception) {
        null
    }
}

/**
 * Null or empty content gives null; longer content is cut to its first limit characters, so limit
 * must not be negative or substring throws.
 */
fun limit(content: String?, limit: Int): String? {
    if (content.isNullOrEmpty()) return null
    if (content.length <= limit) {
        return content
    } else {
        return content.substring(0, limit)
    }
}

fun getMetaValue(
    metaName: String,
    context: Context
): String? {
    return try {
        val metaData = context.packageManager.getApplicationInfo(
            context.packageName, PackageManager.GET_META_DATA
        ).metaData
        // When no string is stored, getInt returns 0 for a missing key, so an absent key gives "0"
        // rather than null; a null metaData bundle throws and is caught as null.
        metaData.getString(metaName) ?: metaData.getInt(metaName).toString()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun formatUnitSize(length: Long?): String {
    return when {
        // Null gives "0B" and values under 1000 stay in bytes; for example, 2500000000 gives
        // "2.50G", with the decimal separator taken from the default locale.
        length == null -> "0B"
        length >= LEN_UNIT_TB -> "${ensureDecimalFomrat().format(length.toDouble() / LEN_UNIT_TB)}T"
        length >= LEN_UNIT_GB -> "${ensureDecimalFomrat().format(length.toDouble() / LEN_UNIT_GB)}G"
        length >= LEN_UNIT_MB -> "${ensureDecimalFomrat().format(length.toDouble() / LEN_UNIT_MB)}M"
        length >= LEN_UNIT_KB -> "${ensureDecimalFomrat().format(length.toDouble() / LEN_UNIT_KB)}K"
        else -> "${length}B"
    }
}

private fun ensureDecimalFomrat(): DecimalFormat {
    if (sDecimalFormat == null) {
        sDecimalFormat = DecimalFormat(FORMAT_FILE_LEN_DEFAULT)
    }
    return sDecimalFormat!!
}
}
