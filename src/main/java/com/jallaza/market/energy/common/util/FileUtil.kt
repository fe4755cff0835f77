/*
 * Helpers for closing streams, checking that paths exist, deleting and measuring files
 * recursively, and resolving app directories. Directory getters use the app's external files
 * directory when storage is mounted and the internal files directory otherwise. They then delete
 * any plain file sitting at the path and create the directory. createPhotoFile builds a file name
 * from a timestamp inside the photo directory.
 */
package com.jallaza.market.energy.common.util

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

/**
 * @description:  文件操作工具类
 */
object FileUtil {
    /**
     * The subfolder that getPhotoDirectory resolves under APP_ROOT_DIRECTORY.
     */
    private const val DEFAULT_PHOTO_DIRECTORY = "photo"

    /**
     * 应用存放默认根文件夹名称
     */
    private const val APP_ROOT_DIRECTORY = "/root"

    /**
     * 安全关闭流,输出流先flush
     * @param stream
     */
    @JvmStatic
    fun <T : Closeable> safeClose(stream: T?) {
        // Flushing before close writes out buffered output. A null stream is skipped, and errors
        // from flush or close are logged and swallowed.
        try {
            if (stream is OutputStream) {
                stream.flush()
            }
            stream?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 安全退出对应的流文件
     * @param stream
     */
    @JvmStatic
    fun closeStreamSafely(stream: Closeable?) {
        // Behaves like safeClose but takes a plain Closeable instead of a type parameter.
        stream?.let {
            try {
                if (it is OutputStream) {
                    it.flush()
                }
                it.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun createFileIfNotExist(filePath: String): File? {
        val file = File(filePath)

        // An existing path, whether a file or a directory, is returned unchanged.
        if (isFileExist(filePath)) return file

        val parentFile = file.parentFile
        if (!parentFile.exists()) {
            parentFile.mkdirs()
        } else if (parentFile.isFile) {
            parentFile.delete()
            parentFile.mkdirs()
        }

        try {
            file.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }

        return file
    }

    /**
     * 判断文件是否已经存在
     * @param file
     * @return
     */
    @JvmStatic
    fun isFileExist(file: File?): Boolean {
        // This is also true for directories. Use isFile to require a regular file.
        return null != file && file.exists()
    }

    /**
     * 判断文件是否已经存在
     * @param filePath
     * @return
     */
    @JvmStatic
    fun isFileExist(filePath: String?): Boolean {
        // A null or empty path counts as missing.
        return if (TextUtils.isEmpty((filePath))) {
            false
        } else isFileExist(File(filePath!!))
    }


    @JvmStatic
    fun isFile(file: File): Boolean = isFileExist(file) && file.isFile

    /**
     * 删除指定文件目录
     *
     * @param file
     */
    @JvmStatic
    fun deleteIfExist(file: File) {
        // A missing path does nothing, and a directory is removed recursively.
        if (isFileExist(file)) {
            if (file.isFile) {
                file.delete()
            } else if (file.isDirectory) {
                deleteDirectory(file)
            }
        }
    }


    /**
     * 删除指定文件夹
     *
     * @param directory the folder which we want to delete
     */
    private fun deleteDirectory(directory: File?) {
        // The walk is depth first. Children are deleted before their directory because File.delete
        // fails on a directory that is not empty.
        if (null == directory || !directory.exists()) return
        if (directory.isFile) {
            directory.delete()
            return
        }

        // If listFiles returns null, because of an I/O error or because the path is not a
        // directory, the directory is left as it is.
        val files = directory.listFiles() ?: return

        if (files.isEmpty()) {
            directory.delete()
        } else {
            for (file in files) {
                deleteDirectory(file)
            }
            directory.delete()
        }

    }

    /**
     * 获取以应用根文件夹名称为父目录的扩展子目录
     * @param subDirName
     * @return
     */
    @JvmStatic
    fun getSubExternalDir(subDirName: String): File? {
        // The path starts with the last package segment. For package "com.example.shop" and
        // subDirName "logs", getSubFileDirImpl receives "shop/logs".
        if (TextUtils.isEmpty(subDirName)) return null

        val subDir = getSubFileDirImpl(
            "${getAppRootDir()}${File.separator}$subDirName"
        ) ?: return null
        // A plain file at the path is deleted so that mkdirs can create the directory.
        if (isFile(subDir)) {
            deleteIfExist(subDir)
        }

        if (!subDir.exists()) {
            subDir.mkdirs()
        }

        return subDir
    }

    @JvmStatic
    fun getExternalSubDirectory(subFileName: String): File? {
        if (TextUtils.isEmpty(subFileName)) return null

        // This prefixes the fixed APP_ROOT_DIRECTORY, so "photo" becomes "/root/photo", resolved
        // under the storage root.
        val subDir = getSubFileDirImpl(
            "$APP_ROOT_DIRECTORY${File.separator}$subFileName"
        ) ?: return null
        if (isFile(subDir)) {
            deleteIfExist(subDir)
        }

        if (!subDir.exists()) {
            subDir.mkdirs()
        }

        return subDir
    }

    /**
     * 获取扩展目录下图片存放目录
     */
    @JvmStatic
    fun getPhotoDirectory(): File? = getExternalSubDirectory(DEFAULT_PHOTO_DIRECTORY)


    /**
     * 返回在SD卡指定子文件目录下存放文件的子目录
     * @param subDirName
     * @return
     */
    private fun getSubFileDirImpl(subDirName: String): File? {
        // getExternalFilesDir creates the directory itself and returns null when external storage
        // is unavailable, and that null reaches the caller. The internal fallback is not created
        // here, so callers run mkdirs.
        return if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            HostApplicationLike.getGlobalContext().getExternalFilesDir(subDirName)
                ?: return null
        } else {
            // AssetUtil.context is the same global context used in the other branch.
            File(AssetUtil.context.filesDir, subDirName)
        }
    }

    /**
     * 获取该应用存放根文件夹名称:通过包名的最后一个分隔符所返回的字符串
     * @return
     */
    private fun getAppRootDir(): String? {
        val packageName = HostApplicationLike.getGlobalContext().packageName
        // Only the last segment is used, so "com.example.shop" gives "shop".
        val list: List<String> = packageName.split(".")
        return if (!list.isEmpty()) list[list.size - 1] else null
    }


    // MARK:-文件操作方法
    @JvmStatic
    fun createPhotoFile(imageType: ImageType?): File? {
        // A null imageType falls back to ".jpg".
        val suffix: String = imageType?.run {
            suffix
        } ?: ".jpg"
        val fileSrc = DateUtil.formatFileTimeStamp() + suffix

        // The name is MD5Util's result for the timestamp plus the suffix. Two calls in the same
        // millisecond give the same name, and createFileIfNotExist then returns the file that
        // already exists.
        val fileName = MD5Util.getMD5EncryptedString(fileSrc) + suffix

        val file = File(getPhotoDirectory(), fileName)
        return createFileIfNotExist(file.path)
    }

    /**
     * 获取指定文件子目录下一层目录
     * @param subFileName
     * @return
     */
    @JvmStatic
    fun getExternalSubDirectory(context: Context, subFileName: String): File? {
        // This resolves the same path as the one-argument overload.
        if (TextUtils.isEmpty(subFileName)) {
            return null
        }
        //外部存储
        val subDir = getSubFileDirImpl(
            "$APP_ROOT_DIRECTORY${File.separator}$subFileName"
        ) ?: return null
        if (isFile(subDir)) {
            deleteIfExist(subDir)
        }

        //目录不存在，则创建
        if (!subDir.exists()) {
            subDir.mkdirs()
        }
        return subDir
    }

    /**
     * 获得某一文件路径的大小，文件夹的话就是文件夹下所有文件大小之和
     *
     * @param filePath 指定的文件路径
     * @return
     */
    @JvmStatic
    fun getFileLen(filePath: String?): Long {
        // A null, empty or missing path gives 0.
        return if (filePath.isNullOrEmpty() || !isFileExist(filePath)) {
            0
        } else {
            getFileLen(File(filePath))
        }
    }

    /**
     * 获得某一文件路径的大小，文件夹的话就是文件夹下所有文件大小之和
     *
     * @param file 指定的文件
     * @return
     */
    @JvmStatic
    fun getFileLen(file: File?): Long {
        // Sizes are summed recursively. A directory holding files of 10 and 20 bytes plus a
        // subfolder with a 5-byte file gives 35. Directory entries themselves add nothing.
        var size: Long = 0
        if (file == null || !isFileExist(file)) {
            return size
        }
        if (file.isFile) {
            size += file.length()
        } else if (file.isDirectory) {
            // A directory that cannot be listed adds 0.
            val files = file.listFiles() ?: return size
            for (temp in files) {
                size += getFileLen(temp)
            }
        }
        return size
    }


    /**
     * 获取cache目录下指定目录
     */
    @JvmStatic
    fun getSubCacheDir(subDirName: String): File? {
        if (TextUtils.isEmpty(subDirName)) {
            return null
        }

        // The directory is under the internal cache directory, so no storage-state check is
        // needed.
        val subDir = File(
                HostApplicationLike.getGlobalContext().cacheDir,
                subDirName
        )
        if (!subDir.exists()) {
            subDir.mkdirs()
        }

        return subDir
    }
}
