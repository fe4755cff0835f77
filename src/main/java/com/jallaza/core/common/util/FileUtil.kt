/*
 * Locates, creates, measures and deletes files and directories in the app's cache and files
 * storage. Directory helpers resolve paths through getSubFileDirImpl, which prefers external
 * storage when mounted, then clear any plain file on the target path and create missing
 * directories. createPhotoFile chains DateUtil, MD5Util and getPhotoDirectory, while deletion and
 * size measurement recurse through directory trees. Errors are printed, not thrown.
 */
package com.jallaza.core.common.util

import android.content.Context
import android.os.Environment
import android.text.TextUtils
import com.jallaza.sweet.core.base.HostApplicationLike
import com.jallaza.sweet.lib.common.util.MD5Util
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.io.OutputStream
import kotlin.jvm.JvmStatic

object FileUtil {
    private const val APP_ROOT_DIRECTORY = "/root"
    private const val DEFAULT_PHOTO_DIRECTORY = "photo"

    @JvmStatic
    fun getSubCacheDir(subDirName: String): File? {
        // Null or empty names give null; otherwise the directory under the context cache dir is
        // created if absent.
        if (TextUtils.isEmpty(subDirName)) {
            return null
        }
        val globalContext = HostApplicationLike.getGlobalContext()
        val subCacheDir = File(globalContext.cacheDir, subDirName)
        if (!subCacheDir.exists()) {
            subCacheDir.mkdirs()
        }
        return subCacheDir
    }

    @JvmStatic
    fun <T : Closeable?> safeClose(stream: T) {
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
    fun isFileExist(file: File?): Boolean {
        return file != null && file.exists()
    }

    @JvmStatic
    fun isFileExist(filePath: String?): Boolean {
        return if (TextUtils.isEmpty(filePath)) {
            false
        } else isFileExist(File(filePath!!))
    }

    @JvmStatic
    fun isFile(file: File): Boolean {
        return isFileExist(file) && file.isFile
    }

    /**
     * 获取应用根目录下的外部存储子目录，不存在时创建
     * @return
     */
    @JvmStatic
    fun getSubExternalDir(subDirName: String): File? {
        if (TextUtils.isEmpty(subDirName)) {
            return null
        }

        // Joins the last package-name segment with the subdirectory name, e.g. package a.b.app
        // with "logs" gives app/logs, then resolves it under files storage.
        val subFileDirImpl = getSubFileDirImpl("" + getAppRootDir() + File.separator + subDirName)?:return null

        // A plain file at the target path is removed first so mkdirs can create a directory there.
        if (isFile(subFileDirImpl)) {
            deleteIfExist(subFileDirImpl)
        }
        if (!subFileDirImpl.exists()) {
            subFileDirImpl.mkdirs()
        }
        return subFileDirImpl
    }

    private fun getSubFileDirImpl(subDirName: String): File? {
        // Uses getExternalFilesDir only when external storage reports MEDIA_MOUNTED; that call can
        // return null, which callers turn into a null result.
        val state = Environment.getExternalStorageState()
        return if (state == Environment.MEDIA_MOUNTED) {
            HostApplicationLike.getGlobalContext().getExternalFilesDir(subDirName)
        } else {
            File(AssetUtil.context.filesDir, subDirName)
        }
    }

    private fun getAppRootDir(): String? {
        val packageName = HostApplicationLike.getGlobalContext().packageName
        // Takes the final dot-separated segment of the package name, e.g. a.b.app gives app.
        val split = packageName.split(".")
        if (split.isNotEmpty()) {
            return split[split.size - 1]
        }
        return null
    }

    /**
     * 删除指定的文件夹或者文件
     * @param file
     */
    @JvmStatic
    fun deleteIfExist(file: File) {
        if (isFileExist(file)) {
            if (file.isFile) {
                file.delete()
            } else if (file.isDirectory) {
                deleteDirectory(file)
            }
        }
    }

    /**
     * Deletes depth-first: children are removed before their directory because File.delete fails
     * on a non-empty directory. If listFiles returns null, nothing is deleted.
     */
    private fun deleteDirectory(directory: File?) {
        if (directory == null || !directory.exists()) {
            return
        }
        if (directory.isFile) {
            directory.delete()
            return
        }
        val files = directory.listFiles()
        if (files == null) {
            return
        }
        if (files.isEmpty()) {
            directory.delete()
        } else {
            for (file in files) {
                deleteDirectory(file)
            }
            directory.delete()
        }
    }

    @JvmStatic
    fun closeStreamSafely(stream: Closeable?) {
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
    fun createFileIfNotExist(filePath: String): File? {
        val file = File(filePath)
        // An existing file is returned as is, so repeated calls with one path never truncate or
        // recreate it.
        if (isFileExist(filePath)) {
            return file
        }
        val parentFile = file.parentFile
        if (!parentFile.exists()) {
            //文件夹不存在
            parentFile.mkdirs()
        } else if (parentFile.isFile) {
            parentFile.delete()
            parentFile.mkdirs()
        }
        return try {
            // Only an IOException yields null; a false result from createNewFile still returns the
            // File.
            file.createNewFile()
            file
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 在图片目录中创建图片文件，文件名为时间戳加后缀的MD5值再加后缀，默认后缀为.jpg
     * @return 创建的图片文件，失败时为null
     */
    @JvmStatic
    fun createPhotoFile(imageType: ImageType?): File? {
        // A null type falls back to lowercase .jpg while enum suffixes are uppercase, e.g. PNG
        // gives .PNG.
        val suffix = if (imageType != null) imageType.suffix else ".jpg"
        val creatFileBaseName = StringBuilder()
        creatFileBaseName.append(DateUtil.formatFileTimeStamp()).append(suffix)
        // The name is the MD5 of timestamp plus suffix, then the suffix; two same-type calls in
        // one millisecond get the same name and thus the same existing file.
        val md5Name = MD5Util.getMD5EncryptedString(creatFileBaseName.toString()) + suffix
        val photoFile = File(getPhotoDirectory(), md5Name)
        return createFileIfNotExist(photoFile.path)
    }

    /**
     * 获取保存图片的文件夹
     * @return
     */
    @JvmStatic
    fun getPhotoDirectory(): File? {
        return getExternalSubDirectory(DEFAULT_PHOTO_DIRECTORY)
    }

    /**
     * 获取app文件存储root目录下的子目录，不存在时创建
     * @param subFileName 一级目录名称
     * @return
     */
    @JvmStatic
    fun getExternalSubDirectory(subFileName: String): File? {
        if (TextUtils.isEmpty(subFileName)) {
            return null
        }

        // Uses the fixed /root prefix rather than the package-derived root of getSubExternalDir,
        // e.g. photo resolves to /root/photo under the chosen files area.
        val subFileDirImpl = getSubFileDirImpl(APP_ROOT_DIRECTORY + File.separator + subFileName)?:return null

        if (isFile(subFileDirImpl)) {
            deleteIfExist(subFileDirImpl)
        }
        if (!subFileDirImpl.exists()) {
            subFileDirImpl.mkdirs()
        }
        return subFileDirImpl
    }

    @JvmStatic
    fun getExternalSubDirectory(context: Context, subFileName: String): File? {
        if (TextUtils.isEmpty(subFileName)) {
            return null
        }

        val subFileDirImpl = getSubFileDirImpl(APP_ROOT_DIRECTORY + File.separator + subFileName)?:return null

        if (isFile(subFileDirImpl)) {
            deleteIfExist(subFileDirImpl)
        }
        if (!subFileDirImpl.exists()) {
            subFileDirImpl.mkdirs()
        }
        return subFileDirImpl
    }

    @JvmStatic
    fun getFileLen(filePath: String?): Long {
        return if (TextUtils.isEmpty(filePath) || !isFileExist(filePath)) {
            0
        } else getFileLen(File(filePath))
    }

    @JvmStatic
    fun getFileLen(file: File?): Long {
        var len: Long = 0
        if (file != null && isFileExist(file)) {
            if (file.isFile) {
                len = file.length()
            } else if (file.isDirectory) {
                // Directories sum their contents recursively; an unlistable or empty directory
                // contributes 0.
                val files: Array<File> = file.listFiles() ?: return len
                for (subFile in files) {
                    len += getFileLen(subFile)
                }
            }
        }
        return len
    }
}
