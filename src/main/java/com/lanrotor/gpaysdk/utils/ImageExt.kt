/*
 * Saves a JPEG stream as a new entry in the shared picture collection through MediaStore. First a
 * row is inserted with name, type and (from API 29) folder, then the stream is copied into it. The
 * row is removed again if copying throws.
 */
package com.lanrotor.gpaysdk.utils

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.InputStream

object ImageExt {
    /** Saves a JPEG into the phone's picture album (Pictures/relativePath); its uri, or null if it failed. */
    @JvmStatic
    fun saveToAlbum(input: InputStream, context: Context, fileName: String, relativePath: String?): Uri? {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            if (Build.VERSION.SDK_INT >= 29) {
                // The folder sits under Pictures: relativePath "gpay" gives Pictures/gpay, and
                // null gives Pictures alone.
                put(MediaStore.Images.Media.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + (relativePath?.let { "/$it" } ?: ""))
            }
        }
        val resolver = context.contentResolver
        // When no row is created there is nothing to clean up, so the method returns null.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
        return try {
            // use closes both streams whether or not the copy succeeds.
            resolver.openOutputStream(uri)?.use { out -> input.use { it.copyTo(out) } } ?: return null
            uri
        } catch (e: Exception) {
            // A failed copy deletes the row so no broken picture entry is left.
            resolver.delete(uri, null, null)
            null
        }
    }
}
