/*
 * Lets a screen pick images, videos, camera shots or any document, uploads each pick through
 * OssManager, and reports the name, URL, size and cover records to a callback. chooseFile resets
 * the batch state and opens either a PictureSelector screen, whose result goes through
 * reqUploadFiles and uploadFileByOss to uploadOSSFile, or the system file chooser, whose result
 * the host must forward to onActivityResult. State lives in this object, so every caller shares
 * urlList, uploadCount, callBack and the dialog. Content URIs become file paths by a MediaStore
 * query before Android Q, or by copying into the app cache from Q on.
 */
package com.evrilin.common.utils

import android.app.Activity
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.FileUtils
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.evrilin.common.R
import com.evrilin.common.glide.GlideEngine
import com.evrilin.common.kotlin.getSizeStr
import com.evrilin.common.kotlin.ifNo
import com.evrilin.common.manager.EvriLinApi
import com.evrilin.common.manager.ToastManager
import com.evrilin.module.http.oss.HhBusinessType
import com.evrilin.module.http.oss.OssManager
import com.evrilin.module.http.oss.UploadListener
import com.evrilin.module.http.oss.UploadVo
import com.evrilin.picture.lib.PictureSelector
import com.evrilin.picture.lib.config.PictureMimeType
import com.evrilin.picture.lib.entity.LocalMedia
import com.evrilin.picture.lib.listener.OnResultCallbackListener
import com.evrilin.picture.lib.tools.SdkVersionUtils
import com.normelio.basework.dialog.LoadingDialog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.GregorianCalendar
import java.util.Locale

object UploadFileUtil {

    /**
     * Values for the type argument of chooseFile; a string that matches none of them opens
     * nothing.
     */
    const val TYPE_PHOTO = "photo"
    const val TYPE_FILE = "file"
    const val TYPE_CAMERA = "camera"
    const val TYPE_PHOTOANDCAMERA = "photoAndCamera"
    /**
     * Sub-types for TYPE_PHOTOANDCAMERA, read only by the chooseFile overload that takes
     * photoAndCameraType; TYPE_PHOTOANDCAMERA_PHOTO has the same text as TYPE_PHOTO but is matched
     * in a separate when.
     */
    private const val TYPE_PHOTOANDCAMERA_VIDEO = "video"
    private const val TYPE_PHOTOANDCAMERA_PHOTO = "photo"
    private const val TYPE_PHOTOANDCAMERA_BOTH = "both"

    /**
     * One uploaded item: display name, remote URL, size text from getSizeStr, and the cover URL,
     * which is the uploaded first frame for an mp4 and an empty string for every other file.
     */
    data class FileInfo(var fileName: String, var fileUrl: String, var fileSize: String, var videoCoverUrl: String?)

    /**
     * Set only by openFileChooser and read only by onActivityResult, so a file pick reaches the
     * caller only if the host forwards its activity result here.
     */
    private var callBack: ((done: List<FileInfo>) -> Unit)? = null
    /**
     * Created lazily by showLoadingDialog and set back to null by hideLoadingDialog, so the next
     * batch builds a dialog on its own context.
     */
    private var mLoadingDialog: LoadingDialog? = null
    /**
     * Records of the current batch; every callback receives this same list object, which the next
     * chooseFile call empties.
     */
    val urlList= mutableListOf<FileInfo>()

    /**
     * Counts finished uploads in the batch, with success, failure and a skipped item each adding
     * one and a video with its cover counting once. It is
     * compared with the selection size to decide when an image batch is complete, and it is passed
     * to OssManager as the upload index.
     */
    var uploadCount = 0
    /**
     * 选择文件/照片/拍照
     * @param   type            选择方式
     * @param   count           选择数量
     * @param   callback        选择结果
     *
     */
     fun chooseFile(context: Fragment, type: String,count: Int,
                   callback: ((list: List<FileInfo>) -> Unit)) {
         // Both the list and the counter must be reset before a new picker opens, because the
         // completion check compares uploadCount with the new selection size; a leftover count
         // from an earlier batch would make the check fire early or never.
         urlList.clear()
         uploadCount = 0
        // The reset above still happens when type matches no branch, so an unknown type clears the
        // previous batch without opening anything.
        when (type) {
            TYPE_PHOTO -> openAlbum(context,count,callback)
            TYPE_FILE -> openFileChooser(context,count,callback)
            TYPE_CAMERA -> openCamera(context,callback)
            TYPE_PHOTOANDCAMERA -> openAlbumAndCamera(context,count,callback)
        }
    }
     fun chooseFile(context: Activity, type: String,count: Int,
                   callback: ((list: List<FileInfo>) -> Unit)) {
         urlList.clear()
         uploadCount = 0
        when (type) {
            TYPE_PHOTO -> openAlbum(context,count,callback)
            TYPE_FILE -> openFileChooser(context,count,callback)
            TYPE_CAMERA -> openCamera(context,callback)
            TYPE_PHOTOANDCAMERA -> openAlbumAndCamera(context,count,callback)
        }
    }

    /**
     * 选择文件/照片/拍照
     * @param   type            选择方式
     * @param   photoAndCameraType            类型:web端附件类型妥投获取图片video视频both视频和照片
     * @param   count           选择数量
     * @param   callback        选择结果
     *
     */

     fun chooseFile(context: Fragment, type: String, photoAndCameraType: String,
                   videoDuration: Int,videoQuality: String, count: Int,
                   callback: ((list: List<FileInfo>) -> Unit)) {
         urlList.clear()
         uploadCount = 0
        when (type) {
            TYPE_PHOTO -> openAlbum(context,count,callback)
            TYPE_FILE -> openFileChooser(context,count,callback)
            TYPE_CAMERA -> openCamera(context,callback)
            TYPE_PHOTOANDCAMERA -> {
                // Chooses the picker by photoAndCameraType: "photo" opens images with a camera
                // entry, "video" opens videos only, "both" opens images and videos, and any other
                // value falls back to images with a camera entry.
                when (photoAndCameraType) {
                    TYPE_PHOTOANDCAMERA_PHOTO -> openAlbumAndCamera(context,count,callback)
                    TYPE_PHOTOANDCAMERA_VIDEO -> openVideo(context, videoDuration,videoQuality, callback)
                    TYPE_PHOTOANDCAMERA_BOTH -> openAlbumBoth(context, videoDuration, videoQuality, callback)
                    else -> openAlbumAndCamera(context,count,callback)
                }
            }
        }
    }


    /**
     * 打开文件
     */
    private fun openFileChooser(context: Fragment, count: Int, done: ((list: List<FileInfo>) -> Unit)) {
        // The callback is kept in a field because the chooser answers through the host's
        // onActivityResult and not through a listener.
        callBack = done
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
        }
        // 1122 is the request code that onActivityResult checks; the two must stay equal or the
        // result is ignored.
        context.startActivityForResult(Intent.createChooser(intent, "file Chooser"), 1122)
    }

    /**
     * 打开文件
     */
    private fun openFileChooser(context: Activity, count: Int, done: ((list: List<FileInfo>) -> Unit)) {
        // Same as the Fragment version, with the result delivered to the Activity's
        // onActivityResult.
        callBack = done
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
        }
        context.startActivityForResult(Intent.createChooser(intent, "file Chooser"), 1122)
    }

    private fun openAlbum(context: Fragment, count: Int, done: ((list: List<FileInfo>) -> Unit)) {
        // Images only, with no camera entry in the grid, preview on, compression at quality 80
        // with minimumCompressSize 100, and at most count picks; the result list goes to
        // reqUploadFiles.
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_style_common)
                .isAndroidQTransform(false) //android q版本兼容
                .isPreviewImage(true)  //预览
                .isCamera(false)  //拍照
                .isCompress(true)    //压缩
                .compressQuality(80)                  // 图片压缩质量
                .minimumCompressSize(100)
                .maxSelectNum(count)
                .synOrAsy(false)                        //同步还是异步压缩
                .closeAndroidQChangeWH(true)
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    // The picked items are uploaded one by one; done runs from uploadFileByOss
                    // once the counter reaches the number of picked items.
                    override fun onResult(result: List<LocalMedia>) {
                        reqUploadFiles(context, result, done)
                    }

                    // Cancelling the picker runs nothing, so done is not called and no dialog is
                    // shown.
                    override fun onCancel() {}
                })
    }

    private fun openAlbum(context: Activity, count: Int, done: ((list: List<FileInfo>) -> Unit)) {
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_style_common)
                .isAndroidQTransform(false) //android q版本兼容
                .isPreviewImage(true)  //预览
                .isCamera(false)  //拍照
                .isCompress(true)    //压缩
                .compressQuality(80)                  // 图片压缩质量
                .minimumCompressSize(100)
                .maxSelectNum(count)
                .synOrAsy(false)                        //同步还是异步压缩
                .closeAndroidQChangeWH(true)
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: List<LocalMedia>) {
                        reqUploadFiles(context, result, done)
                    }

                    override fun onCancel() {}
                })
    }

    private fun reqUploadFiles(context: Fragment, result: List<LocalMedia>, done: (list: List<FileInfo>) -> Unit) {
        // requireContext throws if the fragment is no longer attached, so the dialog needs the
        // fragment still on screen when the picker returns.
        showLoadingDialog(context.requireContext())
        for (i in result.indices) {
            // Path preference: the Android Q copy first, then the compressed file, then the
            // original. An item with none of these is skipped, counted as finished, and never reaches
            // the upload.
            var path: String? = result[i].androidQToPath
            if (TextUtils.isEmpty(path)) {
                path = result[i].compressPath
            }
            if (TextUtils.isEmpty(path)) {
                path = result[i].realPath
            }
            if (TextUtils.isEmpty(path)) {
                uploadCount++
                continue
            }
            // Each upload starts here without waiting for the previous one; completion is tracked
            // only through uploadCount.
            val file = File(path!!)
            uploadFileByOss(file, path, result, done)
        }

    }
    private fun reqUploadFiles(context: Activity, result: List<LocalMedia>, done: (list: List<FileInfo>) -> Unit) {
        // Same loop as the Fragment version, with the dialog on the activity; for example, three
        // picks where one has no path give one skip, then two completed uploads bring uploadCount
        // to 3, which equals result.size and ends the batch.
        showLoadingDialog(context)

        for (i in result.indices) {
            var path: String? = result[i].androidQToPath
            if (TextUtils.isEmpty(path)) {
                path = result[i].compressPath
            }
            if (TextUtils.isEmpty(path)) {
                path = result[i].realPath
            }
            if (TextUtils.isEmpty(path)) {
                uploadCount++
                continue
            }
            val file = File(path!!)
            uploadFileByOss(file,path!!,result,done)
        }

    }

    /**
     * Handles only request code 1122 from openFileChooser, and only when a callback is stored and
     * the Intent carries a Uri; anything else is ignored.
     */
    fun onActivityResult(context: Context, requestCode: Int, resultCode: Int, data: Intent?) {
        if (1122 == requestCode) {
            callBack?.let { callback ->
                data?.takeIf { it.data != null }?.let {
                    // The path is resolved with the SDK's context; on Android Q and later this
                    // copies the content into the app's external cache first, so a large file
                    // costs a full copy before the upload starts.
                    val fileAbsolutePath = getFileAbsolutePath(EvriLinApi.buildSdk().context, it.data!!)
                    fileAbsolutePath.isNullOrEmpty().ifNo {
                        showLoadingDialog(context)
                        val file = File(fileAbsolutePath!!)
                        // On success FileUrlCallback appends the record and calls the callback
                        // with urlList; on failure the callback still runs with the current list,
                        // which then holds no record for this file.
                        uploadOSSFile(file, FileUrlCallback(file, callback)) { callback(urlList) }
                    }
                }
            }
        }
    }

    /**
     * Returns a local path for a Uri, or null when the context or Uri is null or no path can be
     * found.
     */
    private fun getFileAbsolutePath(context: Context?, imageUri: Uri?): String? {
        context ?: return null
        imageUri ?: return null
        // Document URIs before API 29 are mapped by provider authority: external storage maps
        // straight to a path, while downloads and media look up the MediaStore data column.
        if (Build.VERSION.SDK_INT < 29 && DocumentsContract.isDocumentUri(context, imageUri)) {
            // ExternalStorageProvider
            if (isExternalStorageDocument(imageUri)) {
                val docId = DocumentsContract.getDocumentId(imageUri)
                val split = docId.split(":".toRegex()).toTypedArray()
                val type = split[0]
                // For example, a document id "primary:DCIM/a.jpg" splits into type "primary" and
                // "DCIM/a.jpg", giving the external storage root plus "/DCIM/a.jpg"; a non-primary
                // volume returns nothing here and falls through to the checks below.
                if ("primary".equals(type, ignoreCase = true)) {
                    return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                }
            } else if (isDownloadsDocument(imageUri)) {
                // DownloadsProvider
                val id = DocumentsContract.getDocumentId(imageUri)
                // The download id is parsed as a Long, and a non-numeric id gives no Uri, so null
                // is returned.
                val contentUri = id.toLongOrNull()?.let {
                    ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"),
                            it
                    )
                }
                return getDataColumn(context, contentUri, null, null)
            } else if (isMediaDocument(imageUri)) {
                // MediaProvider
                val docId = DocumentsContract.getDocumentId(imageUri)
                val split = docId.split(":".toRegex()).toTypedArray()
                val type = split[0]
                var contentUri: Uri? = null
                // For example, "image:42" queries the Images table with _id = 42; a type other
                // than image, video or audio leaves contentUri null, and getDataColumn then
                // returns null.
                when (type) {
                    "image" -> {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    }
                    "video" -> {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    }
                    "audio" -> {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }
                }
                val selection = "_id=?"
                val selectionArgs = arrayOf(
                        split[1]
                )
                return getDataColumn(context, contentUri, selection, selectionArgs)
            }
        }
        // From API 29 on, every Uri, document or not, goes through uriToFileApiQ.
        if (Build.VERSION.SDK_INT >= 29) {
            return uriToFileApiQ(context, imageUri)
        } else if ("content".equals(imageUri.scheme, ignoreCase = true)) {
            // For a Google Photos Uri, the last path segment is returned as the path, with no
            // query.
            return if (isGooglePhotosUri(imageUri)) imageUri.lastPathSegment else
                getDataColumn(context, imageUri, null, null)
        } else if ("file".equals(imageUri.scheme, ignoreCase = true)) {
            return imageUri.path
        }
        return null
    }


    private fun getRealFilePath(context: Context, uri: Uri?): String? {
        var path: String? = null
        if (null == uri) return null
        val scheme = uri.scheme
        if (scheme == null)
            path = uri.path
        else if (ContentResolver.SCHEME_FILE == scheme) {
            path = uri.path
        } else if (ContentResolver.SCHEME_CONTENT == scheme) {
            val cursor: Cursor? = context.contentResolver.query(uri, arrayOf<String>(MediaStore.Images.ImageColumns.DATA), null, null, null)
            if (null != cursor) {
                if (cursor!!.moveToFirst()) {
                    val index: Int = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                    if (index > -1) {
                        path = cursor.getString(index)
                    }
                }
                cursor.close()
            }
        }
        return path
    }

    private fun isExternalStorageDocument(uri: Uri): Boolean {
        return "com.android.externalstorage.documents" == uri.authority
    }


    private fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }


    /**
     * Reads the DATA column of the first row matching the Uri and selection; returns null for a
     * null Uri, a null cursor or an empty result.
     */
    private fun getDataColumn(

            context: Context, uri: Uri?, selection: String?,
            selectionArgs: Array<String>?
    ): String? {
        uri ?: return null
        var cursor: Cursor? = null
        val column = MediaStore.Files.FileColumns.DATA
        val projection = arrayOf(
                column
        )
        try {
            cursor = context.contentResolver.query(
                    uri, projection, selection, selectionArgs,
                    null
            )
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws if the provider has no DATA column; the finally
                // block still closes the cursor.
                val column_index: Int = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(column_index)
            }
        } finally {
            cursor?.close()
        }
        return null
    }


    private fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }


    private fun isGooglePhotosUri(uri: Uri): Boolean {
        return "com.google.android.apps.photos.content" == uri.authority
    }

    private fun getFileFromContentUri(app: Context, contentUri: Uri?): String? {
        if (contentUri == null) {
            return null
        }
        val filePath: String
        val filePathColumn: Array<String?> = arrayOf<String?>(
                MediaStore.Images.Media.DATA,
                MediaStore.MediaColumns.DISPLAY_NAME
        )
        val contentResolver: ContentResolver = app.getContentResolver()
        val cursor: Cursor? = contentResolver.query(contentUri, filePathColumn, null, null, null)
        if (cursor != null) {
            cursor.moveToFirst()
            try {
                filePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]))
            } catch (e: Exception) {
                return ""
            } finally {
                cursor.close()
            }
            return filePath
        }
        return ""
    }

    /**
     * Android Q以上：把Uri对应的文件复制到应用缓存目录后返回其路径
     */
    private fun uriToFileApiQ(context: Context, uri: Uri): String? {
        // A file Uri is used as it is; a content Uri is copied into the external cache dir under
        // its display name. A null cursor gives an empty string, and an IOException during the
        // copy gives null.
        var file: File? = null
        if (ContentResolver.SCHEME_FILE == uri.scheme) {
            file = File(uri.path)
        } else if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
            // 把文件复制到沙盒目录
            val contentResolver = context.contentResolver
            val cursor: Cursor = contentResolver.query(uri, null, null, null, null)
                    ?: return ""
            cursor.use {
            if (cursor.moveToFirst()) {
                // The name comes from OpenableColumns.DISPLAY_NAME, so only providers that supply
                // that column can be copied.
                val displayName: String = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                try {
                    val `is` = contentResolver.openInputStream(uri)
                    val cache: File? = context.getExternalCacheDir()
                    val path: String = cache?.getAbsolutePath() ?: ""
                    // Taking File(displayName).name keeps only the last segment, so the copy lands
                    // directly in the cache dir; a second file with the same display name replaces
                    // the first copy.
                    val target = File(path, File(displayName).name)
                    // use closes both streams when the copy ends or throws.
                    `is`!!.use { input ->
                        FileOutputStream(target).use { fos -> FileUtils.copy(input, fos) }
                    }
                    file = target
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            }
        }
        return file?.absolutePath
    }


    /**
     * The dialog is built once with the given context, made non-cancellable, then reused with the
     * upload text until hideLoadingDialog clears it.
     */
    internal fun showLoadingDialog(context: Context) {
        //显示进度条
        if (mLoadingDialog?.isShowing == true) {
            mLoadingDialog!!.dismiss()
            return
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog(context)
            mLoadingDialog!!.setCancelable(false)
        }
        mLoadingDialog!!.setLoadingText("上传中...")
        mLoadingDialog!!.show()
    }

    internal fun hideLoadingDialog() {
        mLoadingDialog?.dismiss()
        // Clearing the field means the next show builds a new dialog, so a dialog never outlives
        // its batch.
        mLoadingDialog = null
    }


    /**
     * The uploadCount at call time becomes the upload index. A failure hides the dialog, shows a
     * toast and runs failed, but callBack is never run. A success runs callBack only for a
     * non-empty URL. The dialog is also hidden in onFinish.
     */
    fun uploadOSSFile(file:File ,callBack: (fileUrl: String) -> Unit, failed: () -> Unit = {}) {
        // Every upload uses the STATION_LANDING business type and the SDK's context, whatever
        // screen started it.
        OssManager.uploadFile(HhBusinessType.STATION_LANDING, file.absolutePath, EvriLinApi.buildSdk().context, object : UploadListener {
            override fun onFailure(imgUrl: String?, index: Int) {
                uploadCount++
                hideLoadingDialog()
                ToastManager.buildManager().showToast("上传失败")
                failed()
            }

            override fun onProgress(progress: Long, index: Int) {

            }

            override fun onSuccess(url: String, index: Int) {
                uploadCount++
                if (!TextUtils.isEmpty(url)) {
                    callBack(url)
                } else {
                    // This branch runs only for an empty URL, so the toast shows the failure text;
                    // the counter has still gone up, but failed is not run.
                    ToastManager.buildManager().showToast(if (TextUtils.isEmpty(url)) "上传失败" else url)
                }
            }

            override fun onFinish(list: List<UploadVo>) {
                // onFinish hides the dialog even when a batch callback has not run yet.
                hideLoadingDialog()
            }

        },uploadCount)

    }


    /**
     * 上传视频和视频封面
     */
    private fun uploadFileByOss(file: File, path: String, result: List<LocalMedia>, done: (list: List<FileInfo>) -> Unit) {
        // Videos are detected by a case-sensitive "mp4" suffix. Their first frame is uploaded as a
        // cover, and the entry is added only after the cover upload, with the cover URL as
        // videoCoverUrl. done fires after each video rather than once per batch.
        // A failed upload finishes the batch too when it is the last one, so the caller still gets
        // the list of those that succeeded.
        val failed = { if (result.size == uploadCount) done(urlList) }
        uploadOSSFile(file, { url ->
            if (path.endsWith("mp4")) {
                // getFirstframe saves frame zero as a JPEG in the cache and returns its path.
                val videoPath = getFirstframe(path)
                val f = File(videoPath)
                // The cover's own completion stands in for the video's count.
                uploadCount--
                uploadOSSFile(f, {
                    // The record holds the video's URL, the video's name and size, and the cover's
                    // URL as videoCoverUrl.
                    urlList.add(FileInfo(file.name,url,file.getSizeStr(),it))
                    hideLoadingDialog()
                    done(urlList)
                }, failed)

            } else {
                // Images add their record at once; for example, with result.size 2, the first
                // success makes uploadCount 1 and only adds, and the second makes it 2, which
                // hides the dialog and calls done.
                urlList.add(FileInfo(file.name,url,file.getSizeStr(),""))
                if (result.size == uploadCount) { //所有都上传完成后
                    hideLoadingDialog()
                    done.invoke(urlList)

                }
            }

        }, failed)
    }


    /**
     * Same image settings as openAlbum, except that isCamera(true) adds a camera entry to the
     * grid.
     */
    private fun openAlbumAndCamera(context: Fragment, count: Int, done: ((list: List<FileInfo>) -> Unit)) {
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_style_common)
                .isAndroidQTransform(false) //android q版本兼容
                .isPreviewImage(true)  //预览
                .isCamera(true)  //拍照
                .isCompress(true)    //压缩
                .compressQuality(80)                  // 图片压缩质量
                .minimumCompressSize(100)
                .maxSelectNum(count)
                .synOrAsy(false)                        //同步还是异步压缩
                .closeAndroidQChangeWH(true)
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: List<LocalMedia>) {
                        reqUploadFiles(context, result, done)
                    }

                    override fun onCancel() {}
                })
    }

    private fun openAlbumAndCamera(context: Activity, count: Int, done: ((list: List<FileInfo>) -> Unit)) {
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_style_common)
                .isAndroidQTransform(false) //android q版本兼容
                .isPreviewImage(true)  //预览
                .isCamera(true)  //拍照
                .isCompress(true)    //压缩
                .compressQuality(80)                  // 图片压缩质量
                .minimumCompressSize(100)
                .maxSelectNum(count)
                .synOrAsy(false)                        //同步还是异步压缩
                .closeAndroidQChangeWH(true)
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: List<LocalMedia>) {
                        reqUploadFiles(context, result, done)
                    }

                    override fun onCancel() {}
                })
    }

    private fun openCamera(context: Fragment, done: ((list: List<FileInfo>) -> Unit)) {
        // Opens the camera directly for images; the captured result goes through the same
        // reqUploadFiles path as the album picks.
        PictureSelector.create(context)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCompress(true)    //压缩
                .compressQuality(80)                  // 图片压缩质量
                .minimumCompressSize(100)
                .synOrAsy(false)                        //同步还是异步压缩
                .closeAndroidQChangeWH(true)
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: List<LocalMedia>) {
                        reqUploadFiles(context, result, done)
                    }

                    override fun onCancel() {}
                })
    }

    private fun openCamera(context: Activity, done: ((list: List<FileInfo>) -> Unit)) {
        PictureSelector.create(context)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCompress(true)    //压缩
                .compressQuality(80)                  // 图片压缩质量
                .minimumCompressSize(100)
                .synOrAsy(false)                        //同步还是异步压缩
                .closeAndroidQChangeWH(true)
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: List<LocalMedia>) {
                        reqUploadFiles(context, result, done)
                    }

                    override fun onCancel() {}
                })
    }

    private fun openVideo(context: Fragment, videoDuration: Int, videoQuality: String, done: (list: List<FileInfo>) -> Unit) {
        // Videos only; the picked and recorded lengths are held to at least 3 seconds, and the
        // maximum is videoDuration unless it is below 3, which gives 15 (for example 0 gives 15,
        // 30 gives 30).
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofVideo())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCompress(true)
                .videoMinSecond(3)
                .videoMaxSecond(if (videoDuration < 3) 15 else videoDuration)
                .recordVideoMinSecond(3)
                .recordVideoSecond(if (videoDuration < 3) 15 else videoDuration)
                .compressQuality(80)
                .minimumCompressSize(100)
                .synOrAsy(false)
                .closeAndroidQChangeWH(true)
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: List<LocalMedia>) {
                        reqUploadFiles(context, result, done)
                    }

                    override fun onCancel() {}
                })
    }

    private fun openAlbumBoth(context: Fragment, videoDuration: Int, videoQuality: String, done: (list: List<FileInfo>) -> Unit) {
        // Opens both images and videos with the same duration limits as openVideo; only picks
        // whose path ends in "mp4" get a cover upload.
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofAll())
                .videoMinSecond(3)
                .videoMaxSecond(if (videoDuration < 3) 15 else videoDuration)
                .recordVideoMinSecond(3)
                .recordVideoSecond(if (videoDuration < 3) 15 else videoDuration)
                .imageEngine(GlideEngine.createGlideEngine())
                .isCompress(true)
                .compressQuality(80)
                .minimumCompressSize(100)
                .synOrAsy(false)
                .closeAndroidQChangeWH(true)
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: List<LocalMedia>) {
                        reqUploadFiles(context, result, done)
                    }

                    override fun onCancel() {}
                })
    }

    /**
     * 获取视频封面
     */
    private fun getFirstframe(filePath: String): String {
        // Returns a JPEG path for the video's first frame, or an empty string when the file is
        // missing, no frame is decoded, external storage is not mounted, or writing fails.
        var bitmap: Bitmap?
        var file = ""
        val retriever = MediaMetadataRetriever()
        if (File(filePath).exists()) {
            retriever.setDataSource(filePath)
            // Time 0 asks the retriever for the frame at the start of the video.
            bitmap = retriever.getFrameAtTime(0)
            retriever.release()
            if (bitmap == null) return ""
        } else {
            return ""
        }

        // The frame is written only when external storage reports MEDIA_MOUNTED, even though the
        // target folder is in the app's internal cache.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            var outputStream: FileOutputStream? = null
            try {
                val date = GregorianCalendar()
                val timeStamp = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(date.time)
                // The frames go in framePicture under the application cache dir, created on first
                // use.
                val cachePath = EvriLinApi.buildSdk().application.cacheDir.absolutePath + "/framePicture/"
                val fileDir = File(cachePath)
                if (!fileDir.exists()) {
                    fileDir.mkdirs()
                }
                // The file name is the local time to the second, for example 20240101120000.jpg
                // for 12:00:00.
                file = cachePath + "$timeStamp.jpg"
                outputStream = FileOutputStream(file)
                bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                outputStream.flush()
                outputStream.close()
                file = File(cachePath, "$timeStamp.jpg").absolutePath
            } catch (ex: Exception) {
                ex.printStackTrace()
                return ""
            }
        } else {
            bitmap!!.recycle()
            return ""
        }
        return file
    }

}
