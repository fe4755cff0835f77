/*
 * Reads the app's own first signature from the package manager and returns its SHA-1 digest as
 * uppercase hex bytes joined by colons, or null on any exception.
 */
package com.jallaza.core.common.util

import android.content.Context
import android.content.pm.PackageManager

import java.security.MessageDigest

object KeystoreUtil {


	fun getSignatureKey(context: Context): String? {
		return try {
			val packageInfo = context.packageManager.getPackageInfo(
				context.packageName, PackageManager.GET_SIGNATURES)
			val sign = packageInfo.signatures!![0]
			var md5 = MessageDigest.getInstance("MD5")
			md5.update(sign.toByteArray())
			var finger = toHexString(md5.digest()) //md5签名
			md5 = MessageDigest.getInstance("SHA1")
			md5.update(sign.toByteArray())
			finger = toHexString(md5.digest()) //sha1签名
			finger
		} catch (e: Exception) {
			null
		}

	}

	/**
	 * bytes转换成16进制的字符串表示
	 */
	private fun toHexString(bytes: ByteArray): String? {
		if (bytes.isEmpty()) return null
		val buffer = StringBuilder()

		for (i in bytes.indices) {

			// Masking with 0xFF turns a negative byte into 0..255, e.g. -1 becomes ff rather than
			// ffffffff, before padding to two digits.
			var temp = Integer.toHexString(0xFF and bytes[i].toInt())
			if (temp.length == 1) {
				temp = "0$temp" //md5的每位前都不能省略0
			}
			buffer.append(temp)
			if (i != bytes.size - 1) {
				buffer.append(":")
			}
		}

		return buffer.toString().uppercase()
	}
}
