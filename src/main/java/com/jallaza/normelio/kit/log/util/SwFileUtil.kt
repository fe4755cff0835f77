/*
 * Prepares directories and files for the app. Cache subdirectories go under the application cache
 * dir. Storage subdirectories go under the external files dir when storage is mounted, otherwise
 * under the internal files dir. Directory getters create missing directories and first delete any
 * plain file with the same name. Deletion and size helpers walk directory trees recursively. The
 * close helpers flush output streams before closing and print errors instead of throwing them.
 * Everything depends on SWBaseApplication.getInstance() being available, and on
 * SWAssetUtil.context when storage is unmounted.
 */
package com.jallaza.normelio.kit.log.util

import android.content.Context
import android.os.Environment
import android.text.TextUtils
import com.jallaza.swmodulemanager.base.SWBaseApplication
import com.jallaza.swmodulemanager.util.SWAssetUtil
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.io.OutputStream

object SwFileUtil {
    /**
     * Prefix for getExternalSubDirectory paths; for example, fileDirName "logs" becomes
     * "/root/logs".
     */
    private const val APP_ROOT_DIRECTORY = "/root"
    private const val DEFAULT_PHOTO_DIRECTORY = "photo"

    /**
     * 获取Cache目录下的子目录
     *
     * @param subDirName 子目录
     * @return 返回Cache目录下对应的子目录
     */
    @JvmStatic
fun getSubCacheDir(subDirName: String): File? {
        // An empty name returns null rather than the cache dir itself.
        if (TextUtils.isEmpty(subDirName)) {
            return null
        }
        val file = File(SWBaseApplication.getInstance().cacheDir, subDirName)
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }


    /**
     * 关闭流
     *
     * @param closeable 实现Closeable接口的相关的类
     * @param <T> 类型
     */
    @JvmStatic
fun <T : Closeable?> safeClose(closeable: T) {
        // A null closeable is allowed by the type bound and is skipped. Errors are printed, not
        // rethrown.
        try {
            if (closeable is OutputStream) {
                closeable.flush()
            }
            closeable?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Check if the file is exists
     * @param file file to check
     * @return true when exists, otherwise false
     */
    @JvmStatic
fun isFileExist(file: File?): Boolean {
        return file != null && file.exists()
    }

    /**
     * Check if the file is exists
     * @param filePath file to check
     * @return true when exists, otherwise false
     */
    @JvmStatic
fun isFileExist(filePath: String?): Boolean {
        // A null or empty path is false without touching the file system.
        return if (TextUtils.isEmpty(filePath)) {
            false
        } else isFileExist(File(filePath))
    }

    /**
     * Check if the file is file or directory
     * @param file file to check
     * @return true when file, otherwise false
     */
    @JvmStatic
fun isFile(file: File): Boolean {
        // False both for missing paths and for directories.
        return isFileExist(file) && file.isFile
    }

    /**
     * 获取内码盘子目录
     *
     * @param subDirName 子目录名称
     * @return 内码盘子目录
     */
    @JvmStatic
fun getSubExternalDir(subDirName: String): File? {
        if (TextUtils.isEmpty(subDirName)) {
            return null
        }
        // With package "com.example.app" and subDirName "logs", the path is "app/logs". A null
        // from getSubFileDirImpl ends here with null.
        val subFileDirImpl =
            getSubFileDirImpl("" + appRootDir + File.separator + subDirName) ?: return null
        // A regular file at this path would stop mkdirs from creating the directory, so it is
        // deleted first.
        if (isFile(subFileDirImpl)) {
            //说明存在同名文件
            deleteIfExist(subFileDirImpl)
        }
        if (!subFileDirImpl.exists()) {
            subFileDirImpl.mkdirs()
        }
        return subFileDirImpl
    }

    private fun getSubFileDirImpl(subDirName: String): File? {
        val subFile: File?
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            subFile =
                SWBaseApplication.getInstance().getExternalFilesDir(subDirName) ?: return null
        } else {
            // In this branch the directory is only named, not created; the public callers create
            // it with mkdirs.
            val dirFile = File(SWAssetUtil.context.filesDir, subDirName)
            subFile = dirFile
        }
        return subFile
    }

    private val appRootDir: String?
        get() {
            // Takes the last dot-separated segment of the package name, so "com.example.app" gives
            // "app".
            val packName: String = SWBaseApplication.getInstance().packageName
            val split = packName.split(".")
            if (split.isNotEmpty()) {
                return split[split.size - 1]
            }
            return null
        }

    /**
     * Delete file or directory
     * @param file file to delete
     */
    @JvmStatic
fun deleteIfExist(file: File) {
        // A path that does not exist is a no-op.
        if (isFileExist(file)) {
            if (file.isFile) {
                file.delete()
            } else if (file.isDirectory) {
                deleteDirectory(file)
            }
        }
    }

    /**
     * Deletes depth-first: children go before their parent, because File.delete cannot remove a
     * non-empty directory. When listFiles returns null, the directory is left in place.
     */
    private fun deleteDirectory(dirFile: File?) {
        if (dirFile == null || !dirFile.exists()) {
            return
        }
        if (dirFile.isFile) {
            dirFile.delete()
            return
        }
        val fileList = dirFile.listFiles()
        if (fileList != null) {
            if (fileList.size == 0) {
                dirFile.delete()
            } else {
                for (file in fileList) {
                    deleteDirectory(file)
                }
                dirFile.delete()
            }
        }
    }

    /**
     * 安全关闭流
     * @param closeable to impl Closeable
     */
    @JvmStatic
fun closeStreamSafely(closeable: Closeable?) {
        // Works like safeClose, but for a plain Closeable?, and checks for null explicitly.
        if (closeable != null) {
            try {
                if (closeable is OutputStream) {
                    closeable.flush()
                }
                closeable.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * create file
     * @param filePath file to create
     * @return created file
     */
    @JvmStatic
fun createFileIfNotExist(filePath: String): File? {
        val file = File(filePath)
        // An existing path is returned as is, even when it is a directory.
        if (isFileExist(filePath)) {
            return file
        }
        val parentFile = file.parentFile
        if (!parentFile.exists()) {
            parentFile.mkdirs()
        } else {
            // When the parent path is taken by a plain file, that file is deleted and the
            // directory is created in its place.
            if (parentFile.isFile) {
                parentFile.delete()
                parentFile.mkdirs()
            }
        }
        try {
            // An IOException gives null. Otherwise the file is returned, since the existence check
            // above already handled the case where it was present.
            file.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
        return file
    }

    /**
     * 获取存储文件目录
     * @param fileDirName 目录名称
     * @return 根据名称获取的目录
     */
    @JvmStatic
fun getExternalSubDirectory(fileDirName: String): File? {
        if (TextUtils.isEmpty(fileDirName)) {
            return null
        }
        // fileDirName "logs" resolves to "/root/logs" under the external or internal files dir. A
        // plain file at that path is replaced by a directory.
        val subFileDirImpl =
            getSubFileDirImpl(APP_ROOT_DIRECTORY + File.separator + fileDirName) ?: return null
        if (isFile(subFileDirImpl)) {
            deleteIfExist(subFileDirImpl)
        }
        if (!subFileDirImpl.exists()) {
            subFileDirImpl.mkdirs()
        }
        return subFileDirImpl
    }

    /**
     * 获取存储文件目录
     * @param fileDirName 目录名称
     * @return 根据名称获取的目录
     */
    @JvmStatic
fun getExternalSubDirectory(context: Context, fileDirName: String): File? {
        if (TextUtils.isEmpty(fileDirName)) {
            return null
        }
        val subFileDirImpl =
            getSubFileDirImpl(APP_ROOT_DIRECTORY + File.separator + fileDirName) ?: return null
        if (isFile(subFileDirImpl)) {
            deleteIfExist(subFileDirImpl)
        }
        if (!subFileDirImpl.exists()) {
            subFileDirImpl.mkdirs()
        }
        return subFileDirImpl
    }

    /**
     * 获取文件大小
     *
     * @param path 文件或者文件夹路径
     */
    @JvmStatic
fun getFileLen(path: String?): Long {
        var size: Long = 0
        // A null, empty or missing path yields 0.
        if (!TextUtils.isEmpty(path) && isFileExist(path)) {
            size = getFileLen(File(path))
        }
        return size
    }

    /**
     * 获取文件大小
     *
     * @param file 文件或者文件夹
     */
    @JvmStatic
fun getFileLen(file: File?): Long {
        var size: Long = 0
        // For a directory the sizes are summed recursively: files of 10 and 20 bytes plus a
        // subdirectory holding 5 bytes give 35. A null listFiles counts as empty.
        if (file != null && isFileExist(file)) {
            if (file.isFile) {
                size = file.length()
            } else if (file.isDirectory) {
                for (listFile in file.listFiles().orEmpty()) {
                    size += getFileLen(listFile)
                }
            }
        }
        return size
    }
}
