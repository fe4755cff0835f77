/*
 * Handles common file chores: creating directories and files along with missing parents, testing
 * existence, recursively deleting or measuring directory trees, and closing streams. Errors are
 * caught and printed rather than thrown, so callers see failure as a null, zero or false result.
 * The path-based helpers reuse the File-based isFileExist.
 */
package com.jallaza.rxhttp.util

import android.text.TextUtils
import com.jallaza.swmodulemanager.base.SWBaseApplication
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.io.OutputStream

object FileUtil {

    private const val APP_ROOT_DIRECTORY = "/root"
    private const val DEFAULT_PHOTO_DIRECTORY = "photo"

    /**
     * A null or empty name returns null; otherwise the directory is created under the cache dir
     * along with any missing parents.
     */
    @JvmStatic
    fun getSubCacheDir(subDirName: String): File? {
        if (TextUtils.isEmpty(subDirName)) {
            return null
        }
        val subDir = File(SWBaseApplication.getInstance().cacheDir, subDirName)
        if (!subDir.exists()) {
            subDir.mkdirs()
        }
        return subDir
    }

    /**
     * Output streams are flushed first so buffered bytes reach their target; a null stream is
     * ignored.
     */
    @JvmStatic
    fun <T : Closeable> safeClose(stream: T?) {
        try {
            if (stream is OutputStream) {
                stream.flush()
            }
            stream?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun isFileExist(file: File?): Boolean = file != null && file.exists()

    /**
     * Null or empty paths count as not existing before any File is built.
     */
    @JvmStatic
    fun isFileExist(filePath: String?) = if (TextUtils.isEmpty(filePath)) false else isFileExist(File(filePath!!))

    @JvmStatic
    fun isFile(file: File): Boolean = isFileExist(file) && file.isFile

    @JvmStatic
    fun deleteIfExist(file: File) {
        if (isFileExist(file)) {
            when {
                file.isFile -> file.delete()
                file.isDirectory -> deleteDirectory(file)
            }
        }
    }

    /**
     * Children are deleted depth first, because File.delete only removes an empty directory.
     */
    private fun deleteDirectory(directory: File?) {
        if (directory == null || !directory.exists()) {
            return
        }
        if (directory.isFile) {
            directory.delete()
        } else {
            // Null means the listing failed, and the directory is left in place.
            val files = directory.listFiles() ?: return
            if (files.isEmpty()) {
                directory.delete()
            } else {
                files.forEach {
                    deleteDirectory(it)
                }
                // 删除当前目录
                directory.delete()
            }
        }
    }

    @JvmStatic
    fun closeStreamSafely(stream: Closeable?) {
        try {
            stream?.run {
                if (this is OutputStream) {
                    flush()
                }
                close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 创建文件
     * 如果文件存在则返回该文件
     * 如果文件不存在则创建并返回
     * 如果父路径不存在则创建
     * 如果父路径是文件则删除创建同名目录
     */
    @JvmStatic
    fun createFileIfNotExist(filePath: String): File? {
        val file = File(filePath)
        // 文件存在直接返回
        if (isFileExist(filePath)) {
            return file
        }
        // 父文件不存在则创建
        val parentFile = file.parentFile
        when {
            !parentFile.exists() -> parentFile.mkdirs()
            parentFile.isFile -> {
                parentFile.delete()
                parentFile.mkdirs()
            }
        }

        try {
            // createNewFile returns false if the file already appeared; the file is returned
            // either way.
            file.createNewFile()
            return file
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    @JvmStatic
    fun getFileLen(filePath: String?): Long = if (filePath.isNullOrEmpty() || !isFileExist(filePath)) 0L else getFileLen(File(filePath))

    @JvmStatic
    fun getFileLen(file: File?): Long {
        // Lengths are summed recursively; for example, a directory holding a 100-byte file and a
        // subdirectory with a 50-byte file gives 150, and directories themselves add nothing.
        var size: Long = 0
        if (file != null && isFileExist(file)) {
            when {
                file.isFile -> size = file.length()
                file.isDirectory -> {
                    // listFiles() returns null when the directory cannot be read
                    val files = file.listFiles()
                    files?.forEach { size += getFileLen(it) }
                }
            }
        }
        return size
    }
}
