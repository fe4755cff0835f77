/*
 * Static helpers for the download, patch and offline-page code: locating and creating the internal
 * cache and app-specific external directories, creating and deleting files and directory trees,
 * deriving file names and chunk paths from URLs and destination paths, hashing file contents and
 * signing URLs. Downloaded chunks live under a chunk directory that getChunkFilePath and
 * getChunkDirectry derive from the destination path, and appendFile copies a chunk back into the
 * destination at a byte offset. The directory helpers fetch the Context from ComponentProvider and
 * create missing directories on each call.
 */
package com.jallaza.sweet.lib.common.file;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.jallaza.sweet.lib.common.file.impl.DownloadTask;
import com.jallaza.sweet.lib.common.log.LogUtil;
import com.jallaza.sweet.lib.common.util.AssertHelper;
import com.jallaza.sweet.lib.common.util.ComponentProvider;
import com.jallaza.sweet.lib.common.util.MD5Util;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;

import okio.BufferedSource;
import okio.Okio;

public class FileUtil {


    /**
     * Root under the app's external files directory; each external-directory helper prefixes its
     * sub path with it.
     */
    private static final String SUB_DIRECTORY = "/sweet";
    private static final String SUB_TOTAL_DIRECTORY = "total";
    private static final String SUB_INCREMENT_DIRECTORY = "increment";//增量包保持目录
    private static final String SUB_PATCH_DIRECTORY = "patch";//合并得到的patch包保存目录
    private static final String SUB_OFFLINE_DIRECTORY = "offline";//离线包目录
    /**
     * Put in place of the grandparent level of a destination path by the chunk path helpers.
     */
    private static final String SUB_CHUNK_DIRECTORY = "chunk";
    private static final String SUB_DEFAULT_DIRECTORY = "default";//默认目录

    public static final String FILE_TYPE_SUFFIX_APK = ".apk";
    public static final String FILE_TYPE_SUFFIX_INCREMENT = ".patch";

    private static final String DEFAULT_TYPE = "default";
    /**
     * Compared with the full MediaType string in isApkType, so a type that carries parameters does
     * not match.
     */
    private static final String MEIDA_TYPE_APK = "application/vnd.android.package-archive";//apk包下载

    public static File getCacheDir() {
        Context context = ComponentProvider.getInstance().provideContext();
        AssertHelper.checkNotNull(context, "Context can't be null!");
        return context.getCacheDir();
    }

    /**
     * An empty name returns null; otherwise the named sub directory of the internal cache is
     * created if missing and returned.
     */
    public static File getSubCacheDir(String subName) {
        if (TextUtils.isEmpty(subName)) {
            return null;
        } else {
            Context context = ComponentProvider.getInstance().provideContext();
            AssertHelper.checkNotNull(context, "Context can't be null!");
            File cacheDir = new File(context.getCacheDir(), subName);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            return cacheDir;
        }
    }

    public static boolean isFileExist(String filePath) {
        return !TextUtils.isEmpty(filePath) && new File(filePath).exists();
    }

    /**
     * False when the path is missing or a directory; e.g. a 100-byte file checked against 200
     * gives false.
     */
    public static boolean isFileLenMatch(String filePath, long dstFileLength) {
        File dstFile = new File(filePath);
        return isFile(dstFile) && dstFile.length() == dstFileLength;
    }


    public static String getFilePath(File file) {
        if (file == null) {
            return null;
        } else {
            return file.getPath();
        }
    }

    public static boolean isFileExist(File file) {
        return file != null && file.exists();
    }

    public static boolean isFile(File file) {
        return isFileExist(file) && file.isFile();
    }

    public static boolean isFileDirectory(File file) {
        return isFileExist(file) && file.isDirectory();
    }


    /**
     * 创建文件，删除之前的文件
     *
     * @param filePath
     * @return
     */
    public static File createFileForEach(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        } else {
            File tmpFile = new File(filePath);

            //1、删除老的文件
            if (FileUtil.isFileDirectory(tmpFile)) {
                deleteDirectory(tmpFile);
            }

            //2、创建新的文件
            File parentFile = tmpFile.getParentFile();
            // Parent directories are created first, because createNewFile throws when the parent
            // does not exist.
            parentFile.mkdirs();

            try {
                tmpFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                // Any IOException yields null instead of a file.
                return null;
            }

            return tmpFile;
        }
    }

    /**
     * 如果不存在，新创建
     *
     * @param filePath
     * @return
     */
    public static File createFileIfNotExist(String filePath) {
        File targetFile = new File(filePath);
        File parentFile = targetFile.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        } else if (parentFile.isFile()) {
            parentFile.delete();
            parentFile.mkdirs();
        }
        try {
            targetFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return targetFile;
    }

    /**
     * Handles both a single file and a whole directory tree; a missing or empty path does nothing.
     */
    public static void deleteIfExist(String filePath) {
        if (isFileExist(filePath)) {
            LogUtil.t(DownloadTask.TAG).w("deleteIfExist  filePath: " + filePath);

            File tmpFile = new File(filePath);
            if (tmpFile.isFile()) {
                tmpFile.delete();
            } else if (tmpFile.isDirectory()) {
                deleteDirectory(tmpFile);
            }
        }
    }

    public static void deleteIfExist(File file) {
        if (isFileExist(file)) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                deleteDirectory(file);
            }
        }
    }


    /**
     * Depth-first: children are removed before the directory itself, since File.delete fails on a
     * non-empty directory. When listFiles returns null the directory is left in place.
     */
    private static void deleteDirectory(File dirFile) {
        if (dirFile == null || !dirFile.exists()) {
            return;
        }

        if (dirFile.isFile()) {
            dirFile.delete();
            return;
        }

        File[] files = dirFile.listFiles();
        if (files != null) {
            if (files.length == 0) {
                dirFile.delete();
            } else {
                for (File tmpFile : files) {
                    deleteDirectory(tmpFile);
                }
                dirFile.delete();

            }
        }

    }


    /**
     * 获取外部公开子目录
     *
     * @param subFileName
     * @return
     */
    public static File getExternalSubDirectory(String subFileName) {
        if (TextUtils.isEmpty(subFileName)) {
            return null;
        }

        // getExternalFilesDir gives the app-specific external directory, e.g. subFileName offline
        // gives <external files>/sweet/offline.
        File subRootDir = ComponentProvider.getInstance().provideContext().getExternalFilesDir(SUB_DIRECTORY + File.separator + subFileName);
        if (!subRootDir.exists()) {
            subRootDir.mkdirs();
        }

        return subRootDir;
    }


    public static File getMediaDirectory(String mediaType) {

        // An empty media type falls back to default, giving sweet/default/default.
        String typeValid = mediaType;

        if (TextUtils.isEmpty(mediaType)) {
            typeValid = DEFAULT_TYPE;
        }

        File subDir = ComponentProvider.getInstance().provideContext().getExternalFilesDir(SUB_DIRECTORY + File.separator + SUB_DEFAULT_DIRECTORY + File.separator + typeValid);
        if (!subDir.exists()) {
            subDir.mkdirs();
        }
        return subDir;
    }


    public static File getTotalDirectory() {
        return getCustomSubDirectory(SUB_TOTAL_DIRECTORY);
    }

    public static File getIncrementDirectory() {
        return getCustomSubDirectory(SUB_INCREMENT_DIRECTORY);
    }

    public static File getPatchDirectory() {
        return getCustomSubDirectory(SUB_PATCH_DIRECTORY);
    }

    private static File getCustomSubDirectory(String subName) {
        File subDir = ComponentProvider.getInstance().provideContext().getExternalFilesDir(SUB_DIRECTORY + File.separator + subName);
        if (!subDir.exists()) {
            subDir.mkdirs();
        }

        return subDir;
    }


    /**
     * The name is the MD5 of the whole URL plus the URL's extension, e.g. .../app.apk?v=2 gives
     * <md5>.apk; a URL with no usable extension gets the bare hash.
     */
    public static String getMD5FileName(String sourceUrl) {
        String md5Name = MD5Util.getMD5EncryptedString(sourceUrl);
        String fileExtention = getFileExtensionFromUrl(sourceUrl);
        String fileName = md5Name;
        if (!TextUtils.isEmpty(fileExtention)) {
            fileName = fileName + "." + fileExtention;
        }
        return fileName;
    }

    /**
     * Returns only the hash of the URL, with no extension appended.
     */
    public static String getMD5FileNameIncludeExt(String sourceUrl) {
        return MD5Util.getMD5EncryptedString(sourceUrl);
    }


    public static String getFileExtensionFromUrl(String url) {
        if (url != null && url.length() != 0) {
            // Fragment and query are cut off first (only when their marker is not the first
            // character) so a dot inside them is not taken as the extension.
            int fragment = url.lastIndexOf('#');
            if (fragment > 0) {
                url = url.substring(0, fragment);
            }

            int query = url.lastIndexOf('?');
            if (query > 0) {
                url = url.substring(0, query);
            }

            // 47 is the character code of '/', so filename is the text after the last slash, or
            // the whole string when there is none.
            int filenamePos = url.lastIndexOf(47);
            String filename = 0 <= filenamePos ? url.substring(filenamePos + 1) : url;
            // A name with characters outside letters, digits and _ . - ( ) % gives an empty
            // extension, as does a name without a dot; for a.tar.gz only gz is returned.
            if (!filename.isEmpty() && Pattern.matches("[a-zA-Z_0-9\\.\\-\\(\\)\\%]+", filename)) {
                int dotPos = filename.lastIndexOf('.');
                return 0 <= dotPos ? filename.substring(dotPos + 1) : "";
            } else {
                return "";
            }
        } else {
            return "";
        }
    }


    /**
     * 获取文件的md5值
     *
     * @param file
     * @return
     */

    public static String getFileMD5EncryptedString(File file) {

        // Null, missing and directory inputs return null rather than a hash.
        if (file == null || !file.exists() || !file.isFile()) {

            return null;

        }

        MessageDigest digest = null;

        FileInputStream in = null;

        byte buffer[] = new byte[1024];

        int len;

        try {

            digest = MessageDigest.getInstance("MD5");

            in = new FileInputStream(file);

            // Reads in 1 KB blocks so a large file is hashed without being loaded whole.
            while ((len = in.read(buffer, 0, 1024)) != -1) {

                digest.update(buffer, 0, len);

            }

            in.close();

        } catch (Exception e) {

            e.printStackTrace();

            // The close inside the try was skipped when an exception was thrown, so the stream is
            // closed here before null is returned.
            closeStreamSafely(in);

            return null;

        }

        return bytesToHexString(digest.digest());

    }


    /**
     * 字节数组转16进制字符串
     *
     * @param bytes
     * @return
     */

    private static String bytesToHexString(byte[] bytes) {

        StringBuilder sb = new StringBuilder("");

        // A null or empty array returns null, not an empty string.
        if (bytes == null || bytes.length <= 0) {

            return null;

        }

        for (int i = 0; i < bytes.length; i++) {

            // Masking with 0xFF turns a negative byte into 0..255 and a one-digit result is
            // zero-padded, e.g. 0x0A gives 0a and -1 gives ff, so each byte becomes exactly two
            // lowercase hex digits.
            int v = bytes[i] & 0xFF;

            String temp = Integer.toHexString(v);

            if (temp.length() < 2) {

                sb.append(0);

            }

            sb.append(temp);

        }

        return sb.toString();

    }


    /**
     * Close errors are printed and not rethrown, so callers can use this inside finally blocks.
     */
    public static void closeStreamSafely(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Example with /data/app/total/a.b.apk and index 3: the split yields an empty segment, data,
     * app, total and a.b.apk; the name is cut at its first dot to a, the parent is total, the
     * segments before the parent give data/ and app/ (the empty one is skipped), and the result is
     * data/app/chunk/total/a/a_3.
     */
    public static String getChunkFilePath(String destFilePath, int index) {
        if (destFilePath == null || destFilePath.length() == 0) {
            return null;
        }
        String[] destFilePaths = destFilePath.split("/");
        String destFileName = destFilePaths[destFilePaths.length - 1];
        // The path has to split into at least two segments, because the parent is read at length -
        // 2.
        String parent = destFilePaths[destFilePaths.length - 2];
        if (destFileName.contains(".")) {
            destFileName = destFileName.substring(0, destFileName.indexOf("."));
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < destFilePaths.length - 2; i++) {
            if (destFilePaths[i] == null || destFilePaths[i].length() == 0) {
                continue;
            }
            sb.append(destFilePaths[i]).append(File.separator);
        }
        sb.append(SUB_CHUNK_DIRECTORY).append(File.separator).append(parent).append(File.separator).append(destFileName).append(File.separator).append(destFileName).append("_").append(index);
        return sb.toString();
    }

    /**
     * Same derivation as getChunkFilePath without the per-chunk file name, ending in a separator:
     * /data/app/total/a.apk gives data/app/chunk/total/a/.
     */
    public static String getChunkDirectry(String destFilePath) {
        if (destFilePath == null || destFilePath.length() == 0) {
            return null;
        }
        String[] destFilePaths = destFilePath.split("/");
        String destFileName = destFilePaths[destFilePaths.length - 1];
        String parent = destFilePaths[destFilePaths.length - 2];
        if (destFileName.contains(".")) {
            destFileName = destFileName.substring(0, destFileName.indexOf("."));
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < destFilePaths.length - 2; i++) {
            if (destFilePaths[i] == null || destFilePaths[i].length() == 0) {
                continue;
            }
            sb.append(destFilePaths[i]).append(File.separator);
        }
        sb.append(SUB_CHUNK_DIRECTORY).append(File.separator).append(parent).append(File.separator).append(destFileName).append(File.separator);
        return sb.toString();
    }


    /**
     * Copies the chunk into destFile starting at targetFileOffset, overwriting bytes there and
     * growing the file when the copy runs past its end; e.g. a 5 KB chunk at offset 10240 fills
     * bytes 10240 to 15359. A missing chunk or a negative offset does nothing.
     */
    public static void appendFile(File destFile, File chunkFile, long targetFileOffset) {
        if (isFileExist(chunkFile) && targetFileOffset >= 0) {
            RandomAccessFile accessFile = null;
            BufferedSource buffer = null;
            try {
                accessFile = new RandomAccessFile(destFile, "rw");
                // Seeking past the current end does not change the file length until the write.
                accessFile.seek(targetFileOffset);
                buffer = Okio.buffer(Okio.source(chunkFile));

                byte[] bytes = new byte[5 * 1024];
                int len = -1;

                while ((len = buffer.read(bytes)) != -1) {
                    accessFile.write(bytes, 0, len);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                FileUtil.closeStreamSafely(accessFile);
                FileUtil.closeStreamSafely(buffer);
            }
        }
    }


    /**
     * Appends the fixed query e=3600, signs the resulting URL with getHmacSha1Encrypt and adds
     * token=accessKey:signature; returns null if the algorithm or key is rejected.
     */
    public static String getQiniuDownloadUrl(String downloadUrl) {
        String url = downloadUrl + "?e=3600";

        try {
            String accessKey = "YOUR_QINIU_ACCESS_KEY";
            String secretKey = "YOUR_QINIU_SECRET_KEY";

            String token = accessKey + ":" + getHmacSha1Encrypt(url, secretKey);
            return url + "&token=" + token;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 使用 HMAC-SHA1 签名方法对对encryptText进行签名
     *
     * @param encryptText 被签名的字符串
     * @param encryptKey  密钥
     * @return
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeyException
     */
    public static String getHmacSha1Encrypt(String encryptText, String encryptKey) throws NoSuchAlgorithmException, InvalidKeyException {
        // Empty text or key returns an empty string instead of throwing.
        if (encryptText == null || encryptText.length() == 0 || encryptKey == null || encryptKey.length() == 0) {
            return "";
        }

        // String.getBytes uses the platform default charset, for both the key and the text.
        byte[] data = encryptKey.getBytes();
        // 根据给定的字节数组构造一个密钥,第二参数指定一个密钥算法的名称
        SecretKey secretKey = new SecretKeySpec(data, "HmacSHA1");
        // 生成一个指定 Mac 算法 的 Mac 对象
        Mac mac = Mac.getInstance("HmacSHA1");
        // 用给定密钥初始化 Mac 对象
        mac.init(secretKey);
        // 完成 Mac 操作
        byte[] text = encryptText.getBytes();
        byte[] digest = mac.doFinal(text);

        // URL-safe Base64 without line wrapping or a trailing newline.
        return Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_WRAP);
    }



    public static boolean isApkType(MediaType contentType) {
        if (contentType == null) {
            return false;
        }
        // A null or empty content type counts as not an APK.
        if (TextUtils.isEmpty(contentType.toString())) {
            return false;
        }
        return TextUtils.equals(MEIDA_TYPE_APK, contentType.toString());
    }

    /**
     * Decides by path suffix only and case-sensitively, so a.APK does not match.
     */
    public static boolean isApkType(File file) {
        if(file != null ){
            return file.getPath().endsWith(FILE_TYPE_SUFFIX_APK);
        } else {
            return  false;
        }
    }

    public static String getLocalFileUrl(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            return "file://" + filePath;
        }
        return null;
    }

    /**
     * Maps a page URL to a file named by its MD5, with no extension, in the external sweet/offline
     * directory, creating that directory if needed.
     */
    public static String getMD5FilePath(String htmlUrl) {
        if (TextUtils.isEmpty(htmlUrl)) {
            return null;
        } else {
            String md5Name = MD5Util.getMD5EncryptedString(htmlUrl);
            File parentFile = getCustomSubDirectory(SUB_OFFLINE_DIRECTORY);
            File indexFile = new File(parentFile, md5Name);
            return indexFile.getPath();
        }
    }
}
