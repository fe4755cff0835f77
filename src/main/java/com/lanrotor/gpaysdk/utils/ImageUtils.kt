/*
 * Turns content into bitmaps and bitmaps into a stream: a QR code made from text, a snapshot of a
 * view, and a JPEG stream of a bitmap of the kind ImageExt.saveToAlbum takes.
 */
package com.lanrotor.gpaysdk.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream

object ImageUtils {
    /** A black-on-white QR code of the text, or null when it can't be encoded. */
    @JvmStatic
    fun createQRCodeImage(width: Int, height: Int, text: String): Bitmap? = try {
        // Margin 1 keeps the quiet zone one module wide, and UTF-8 lets non-ASCII text be encoded.
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height,
            mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1))
        // Pixels are laid out row by row, so index i is x = i % width and y = i / width; with
        // width 200, i 450 is pixel (50, 2).
        val pixels = IntArray(width * height) { i -> if (matrix.get(i % width, i / width)) Color.BLACK else Color.WHITE }
        Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    } catch (e: Exception) {
        PayLog.e(e.toString())
        null
    }

    /** What the view shows, or null for a missing or unmeasured view. */
    @JvmStatic
    fun getViewBitmap(view: View?): Bitmap? {
        // A view that hasn't been laid out has size 0, and createBitmap rejects a zero size.
        if (view == null || view.width <= 0 || view.height <= 0) return null
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    @JvmStatic
    fun bitmap2IS(bitmap: Bitmap): InputStream {
        val out = ByteArrayOutputStream()
        // Quality 100 JPEG; any transparency in the bitmap is not kept.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
        return ByteArrayInputStream(out.toByteArray())
    }
}
