/*
 * Converts images between Drawable, Bitmap, PNG bytes, Base64 text and JPEG files, and rotates or
 * shrinks bitmaps. File steps go through FileUtil, and shrinking decodes with inSampleSize and
 * RGB_565 to cut memory. compressBitmap(Bitmap) depends on saveBitmap2Local writing a temporary
 * JPEG, which it decodes smaller and then deletes. Most methods return null instead of throwing
 * when input is null or a step fails.
 */
package com.jallaza.core.common.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PixelFormat
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Base64

import com.jallaza.normelio.kit.log.impl.LogReportUtil

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

import kotlin.jvm.JvmStatic

object ImageUtil {

	/*
    *  Convert drawable to bitmap
    * */
	@JvmStatic
	fun convert2Bitmap(drawable: Drawable): Bitmap {
		// A BitmapDrawable hands back the bitmap it already holds, so nothing new is drawn.
		if (drawable is BitmapDrawable && drawable.bitmap != null) {
			return drawable.bitmap
		}
		val bitmap: Bitmap?
		if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
			bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight,
					Bitmap.Config.ARGB_8888)
		} else {
			bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
		}
		val canvas = Canvas(bitmap!!)
		drawable.setBounds(0, 0, canvas.width, canvas.height)
		drawable.draw(canvas)
		return bitmap
	}
	/**
	 * decode Bitmap From file
	 */
	@JvmStatic
	fun decodeBitmapFromFile(filePath: String): Bitmap? {
		// A missing file gives null, and BitmapFactory also returns null for a file it cannot
		// decode.
		return if (!FileUtil.isFileExist(filePath)) {
			null
		} else BitmapFactory.decodeFile(filePath, BitmapFactory.Options())
	}
	@JvmStatic
	fun rotateBitmap(bitmap: Bitmap, degree: Int): Bitmap {
		val m = Matrix()
		m.postRotate(degree.toFloat())
		var bmp: Bitmap? = null
		try {
			bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width,
					bitmap.height, m, true)
		} catch (error: OutOfMemoryError) {
			bmp = null
		}

		if (bmp == null) {
			bmp = bitmap
		}
		// Once a new bitmap exists the input is recycled, so callers must use only the returned
		// one; when rotation fails or yields the same object, the input is kept.
		if (bitmap != bmp) {
			bitmap.recycle()
		}
		return bmp
	}
	@JvmStatic
	fun convertFromDrawable(sourceDrawable: Drawable?): Bitmap? {
		if (sourceDrawable != null) {
			val mWidth = sourceDrawable.intrinsicWidth
			val mHeight = sourceDrawable.intrinsicHeight
			// Needs a positive intrinsic size, unlike convert2Bitmap; opaque drawables get
			// RGB_565, two bytes per pixel instead of four.
			val bitmap = Bitmap.createBitmap(mWidth, mHeight,
					if (sourceDrawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565)
			val canvas = Canvas(bitmap)
			sourceDrawable.setBounds(0, 0, mWidth, mHeight)
			sourceDrawable.draw(canvas)
			return bitmap
		}
		return null
	}

	@JvmStatic
	fun convertBitmap2Bytes(sourceBitmap: Bitmap): ByteArray {
		val outStream = ByteArrayOutputStream()
		sourceBitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream)
		return outStream.toByteArray()
	}

	/**
	 * 将Bitmap转化成Drawable
	 *
	 * @param sourceBitmap 需要转换的Bitmap对象
	 * @return 返回转换成功的Drawable对象
	 */
	@JvmStatic
	fun convertFromBitmap(sourceBitmap: Bitmap?): Drawable? {
		if (sourceBitmap != null) {
			val drawable = BitmapDrawable(sourceBitmap)
			drawable.setBounds(0, 0, sourceBitmap.width, sourceBitmap.height)
			drawable.invalidateSelf()
			return drawable
		}
		return null
	}

	@JvmStatic
	fun saveBitmap2Local(bitmap: Bitmap?, filePath: String,
		useInSample: Boolean): String? {
		if (bitmap != null) {
			// Any old file is deleted first so the JPEG is written into a fresh file at the same
			// path.
			FileUtil.deleteIfExist(File(filePath))
			val myCaptureFile = FileUtil.createFileIfNotExist(filePath) ?: return null
			var fos: FileOutputStream? = null
			try {
				fos = FileOutputStream(myCaptureFile)
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
				if (useInSample) {
					// Re-decode the written file at half size and save it again in place
					val options = BitmapFactory.Options()
					options.inSampleSize = 2
					val sampledBitmap = BitmapFactory.decodeFile(myCaptureFile?.path, options)
					// Passing false stops the recursion after one pass, e.g. 4000x3000 becomes
					// 2000x1500; a failed decode gives null.
					return saveBitmap2Local(sampledBitmap, myCaptureFile!!.path, false)
				}
				return myCaptureFile?.path
			} catch (e: FileNotFoundException) {
				e.printStackTrace()
			} finally {
				FileUtil.closeStreamSafely(fos)
			}
		}
		return null
	}

	/**
	 * 保存bitmap到本地
	 */
	@JvmStatic
	fun saveBitmap2Local(bitmap: Bitmap?, quality: Int? = 100): String? {
		if (bitmap != null) {
			// Each call writes to a new photo file chosen by FileUtil, and a null quality falls
			// back to 100.
			val myCaptureFile = FileUtil.createPhotoFile(ImageType.JPEG) ?: return null
			var fos: FileOutputStream? = null
			try {
				fos = FileOutputStream(myCaptureFile)
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality?:100, fos)
				return myCaptureFile?.path
			} catch (e: FileNotFoundException) {
				e.printStackTrace()
			} finally {
				FileUtil.closeStreamSafely(fos)
			}
		}
		return null
	}

	@JvmStatic
	fun compressBitmap(
		bitmap: Bitmap?, inSampleSize: Int? = 4,quality: Int? = 80
	): Bitmap? {
		if (bitmap == null) {
			return null
		}
		// The bitmap is round-tripped through a temporary JPEG at the given quality, default 80,
		// and that file is deleted after decoding.
		val localPath: String? = saveBitmap2Local(bitmap, quality)
		val options = BitmapFactory.Options()
		// The decoder samples by powers of two, so the default 4 turns 1200x800 into 300x200.
		options.inSampleSize = inSampleSize?:4
		// 默认是Bitmap.Config.ARGB_8888
		// 表示16位位图 565代表对应三原色占的位数
		options.inPreferredConfig = Bitmap.Config.RGB_565
		val result = BitmapFactory.decodeFile(localPath, options)
		if (localPath != null) {
			FileUtil.deleteIfExist(File(localPath))
		}
		return result
	}

	@JvmStatic
	fun compressBitmap(
		filePath: String? , inSampleSize: Int? = 4,quality: Int? = 80
	): Bitmap? {
		if (!FileUtil.isFileExist(filePath)) {
			return null
		}
		val options = BitmapFactory.Options()
		options.inSampleSize = inSampleSize?:4
		options.inPreferredConfig = Bitmap.Config.RGB_565
		return BitmapFactory.decodeFile(filePath, options)
	}

	@JvmStatic
	fun base64ToBitmap(data: String?): Bitmap? {
		return try {
			// Malformed Base64 throws IllegalArgumentException, caught below, and bytes that are
			// not an image make decodeByteArray return null.
			val decode = Base64.decode(data, Base64.DEFAULT)
			BitmapFactory.decodeByteArray(decode, 0, decode.size, BitmapFactory.Options())
		} catch (e: Exception) {
			e.printStackTrace()
			null
		}
	}

	@JvmStatic
	fun convert2Base64(bitmap: Bitmap?): String? {
		if (bitmap == null) {
			return null
		}
		var byteArrayOutputStream: ByteArrayOutputStream? = null
		try {
			byteArrayOutputStream = ByteArrayOutputStream()
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
			byteArrayOutputStream.flush()
			// JPEG drops any alpha channel, and DEFAULT flags wrap the text with line breaks,
			// which base64ToBitmap accepts when decoding.
			return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
		} catch (e: Exception) {
			e.printStackTrace()
		} finally {
			LogReportUtil.safetyCloseStream(byteArrayOutputStream)
		}
		return null
	}

}
