/*
 * Static helpers for files on Android: folders under the external storage root, writing byte
 * arrays and bitmaps, copying, reading text from paths or assets, measuring and formatting sizes,
 * and deleting files or folder trees with toast feedback. Text reading goes through
 * inputStream2String and copying through copyFileFast. Most stream handling ends in closeIO, which
 * turns a close failure into an unchecked exception. Deletion starts at delete, which hands a
 * plain file to deleteSingleFile and a folder to deleteDirectory; deleteDirectory recurses and
 * stops at the first failure. No state is kept, and updateMedia is the only method that needs an
 * instance.
 */
package com.evrilin.common.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.util.Log;

import com.evrilin.common.manager.ToastManager;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;

public class HhFileUtils {

    /**
     * 检查sdcard是否加载
     */
    public static boolean checkSDcard() {
        // True only for a read-write mount; a read-only mount reports a different state and gives
        // false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /***
     * 将byte[] 数据写入本地SD卡中，文件已存在时不写入
     * @param imgInfo
     * @param path
     * @param name
     */
    static public void saveFileCache(byte[] imgInfo, String path, String name) {
        // The mkdirs result is ignored, so a folder that already exists is fine.
        new File(path).mkdirs();
        File file = new File(path, name);
        ByteArrayInputStream bais = new ByteArrayInputStream(imgInfo);
        // An existing file is left untouched even if its content differs from imgInfo.
        if (!file.exists()) {
            FileOutputStream fos = null;
            try {
                file.createNewFile();
                fos = new FileOutputStream(file);
                int len = -1;
                byte[] temp = new byte[1024];
                // Copies the in-memory bytes in 1024-byte chunks until read returns -1.
                while (-1 != (len = bais.read(temp))) {
                    fos.write(temp, 0, len);
                }
                fos.flush();
            } catch (Exception e) {
                // Any failure while creating or writing the file reaches the caller as an
                // unchecked exception.
                throw new RuntimeException(HhFileUtils.class.getClass().getName(), e);
            } finally {
                //关闭流
                closeIO(bais, fos);
            }
        }
    }

    /**
     * 返回保存在SD卡根目录的文件
     *
     * @param folder   文件在SD卡上的路径
     * @param fileName 文件名称
     */
    public static File getSaveFile(String folder, String fileName) {
        // getSavePath creates the folder first, so createNewFile below has a parent to write into.
        File file = new File(getSavePath(folder) + File.separator + fileName);
        try {
            // Returns false without changing anything when the file already exists; an IOException
            // is only printed, so a File is returned either way.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 返回保存在SD卡根目录下的文件夹路径
     *
     * @param folder 文件在SD卡上的路径
     */
    public static String getSavePath(String folder) {
        return getSaveFolder(folder).getAbsolutePath();
    }

    /**
     * 返回保存在SD卡根目录下的文件夹
     *
     * @param folder 文件在SD卡上的路径
     */
    public static File getSaveFolder(String folder) {
        // folder may hold separators, such as "app/images", and mkdirs creates every missing
        // level; the trailing separator is dropped when File normalizes the path.
        File file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator + folder + File.separator);
        file.mkdirs();// 创建文件夹
        return file;
    }

    /**
     * 输入流转字符数组
     *
     * @param is
     * @return
     */
    public static final byte[] input2byte(InputStream is) {
        // A null stream gives null, as does a read failure further down, so callers can't tell the
        // two apart.
        if (is == null) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[100];
        try {
            int len = 0;
            // Reads in 100-byte chunks while read returns a positive count.
            while ((len = is.read(buffer, 0, 100)) > 0) {
                bos.write(buffer, 0, len);
            }
            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Only the byte buffer is closed; the caller still owns is and must close it.
            closeIO(bos);
        }

    }

    /**
     * 由uri获取File实例
     *
     * @param context
     * @param uri
     * @return
     */
    public static File uri2File(Activity context, Uri uri) {
        // Asks the content provider for the DATA column, which holds the file-system path behind
        // the uri.
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(context, uri, proj, null, null, null);
        // loadInBackground runs the query on the calling thread.
        Cursor cursor = loader.loadInBackground();
        try {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // Only the first row is used.
            cursor.moveToFirst();
            return new File(cursor.getString(column_index));
        } finally {
            // The cursor is closed even when getColumnIndexOrThrow throws because the provider has
            // no DATA column.
            cursor.close();
        }
    }

    /**
     * 拷贝文件
     *
     * @param source
     * @param target
     */
    public static void copyFile(File source, File target) {
        // A missing source or a null target makes the call return quietly, with nothing copied and
        // no error.
        if (source == null || !source.exists()) {
            return;
        }

        if (target == null) {
            return;
        }
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            fileInputStream = new FileInputStream(source);
            // An existing target is truncated when it is opened for writing below, so its old
            // content is replaced.
            if (!target.exists()) {
                target.createNewFile();
            }
            fileOutputStream = new FileOutputStream(target);
            copyFileFast(fileInputStream, fileOutputStream);
        } catch (Exception e) {
            throw new RuntimeException(HhFileUtils.class.getClass().getName(), e);
        } finally {
            //关闭流
            closeIO(fileInputStream, fileOutputStream);
        }
    }

    /**
     * Copies the whole source channel from position 0 in one transferTo call, and closes neither
     * stream; copyFile closes both afterwards.
     */
    public static void copyFileFast(FileInputStream fileInputStream, FileOutputStream fileOutputStream) throws IOException {
        FileChannel src = fileInputStream.getChannel();
        FileChannel dest = fileOutputStream.getChannel();
        src.transferTo(0, src.size(), dest);
    }

    /**
     * 关闭IO流
     *
     * @param closeable io对象
     */
    public static void closeIO(Closeable... closeable) {
        // Closes in argument order, skipping nulls; a null or empty array does nothing.
        if (closeable != null && closeable.length > 0) {
            for (Closeable io : closeable) {
                if (io == null) {
                    continue;
                }
                try {
                    io.close();
                } catch (IOException e) {
                    // An IOException from one close is rethrown unchecked and ends the loop.
                    throw new RuntimeException(HhFileUtils.class.getClass().getName(), e);
                }
            }
        }
    }

    /**
     * 将Bitmap保存为图片文件
     *
     * @param mBitmap
     * @param path
     * @return
     */
    public static boolean bitmapToFile(Bitmap mBitmap, String path) {
        if (mBitmap == null) {
            return false;
        }
        boolean result = false;
        BufferedOutputStream stream = null;
        try {
            // Opening the path fails with FileNotFoundException when its folder is missing; that
            // is printed and the method returns false.
            stream = new BufferedOutputStream(new FileOutputStream(path), 8192);
            // PNG is lossless, so Bitmap.compress ignores the quality 70; true only when compress
            // succeeds.
            result = mBitmap.compress(Bitmap.CompressFormat.PNG, 70, stream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            closeIO(stream);
        }
        return result;
    }

    /**
     * 采集读文件
     *
     * @param path 路径
     */
    public static String readFile(String path) {
        FileInputStream fileIS = null;
        try {
            fileIS = new FileInputStream(path);
        } catch (Exception e) {
            // The message carries the path, but the original exception is not attached as the
            // cause.
            throw new RuntimeException(HhFileUtils.class.getName() + "readFile---->" + path + " not found");
        }
        // inputStream2String closes the stream when it is done.
        return inputStream2String(fileIS);
    }

    /**
     * assets目录下面的文件不能通过路径打开，将其复制到缓存目录后返回路径
     *
     * @param loadPath 缓存目录下的文件名
     * @param dbName   assets目录下的文件名
     * @return 缓存目录下文件的路径
     */
    public static String getAssetsPath(Context context, String loadPath, String dbName) {
        // The copy is made once: when the cache file already exists it is returned as it is, so a
        // changed asset is not copied again.
        File pathName = new File(context.getCacheDir() + "/" + loadPath);
        if (!pathName.exists()) {
            InputStream in = null;
            FileOutputStream fos = null;
            try {
                in = context.getAssets().open(dbName);
                // The buffer is sized by available() and filled with a single read.
                byte[] buffer = new byte[in.available()];
                in.read(buffer);
                in.close();
                fos = new FileOutputStream(pathName);
                fos.write(buffer);
                fos.close();
            } catch (Exception e) {
                closeIO(in, fos);
                // A partly written copy is deleted so the next call tries again instead of
                // returning a damaged file.
                pathName.delete();
                throw new RuntimeException(e);
            } finally {
                closeIO(in, fos);
            }
        }
        return pathName.getPath();
    }

    /**
     * assets目录下面的文件不能通过路径打开，通过输入流的形式打开
     *
     * @param fileName 为assets目录下面的文件所在的路径，包括文件名
     * @return
     */
    public static String readFileFromAssets(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getResources().getAssets().open(fileName);
        } catch (Exception e) {
            // An asset that can't be opened is reported unchecked with its name in the message.
            throw new RuntimeException(HhFileUtils.class.getName() + ".readFileFromAssets---->" + fileName + " not found");
        }

        return inputStream2String(in);
    }

    /**
     * @param in InputStream对象
     * @return 以字符串形式返回
     */
    public static String inputStream2String(InputStream in) {
        if (null == in) {
            return null;
        }
        StringBuilder builder = null;
        try {
            // Bytes are decoded with the platform default charset, which is UTF-8 on Android.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            builder = new StringBuilder();
            String line;
            while (null != (line = reader.readLine())) {
                // Line terminators are dropped, so "a\nb" comes back as "ab".
                builder.append(line);
            }
        } catch (Exception e) {
            // 读取失败时返回已读取的内容
        } finally {
            closeIO(in);
        }
        // builder is set before any read can fail, so null is returned only for a null stream.
        return null != builder ? builder.toString() : null;
    }

    /**
     * 从本地或者网络文件中获取MimeType
     *
     * @param url
     * @return
     */
    public static String getMimeType(String url) throws IOException, MalformedURLException {
        // Works for any scheme that URL supports, such as file: or http:; a malformed string
        // throws MalformedURLException.
        URL u = new URL(url);
        URLConnection uc;
        uc = u.openConnection();
        // For http this is the response Content-Type header; it is null when the type is unknown.
        return uc.getContentType();
    }

    /**
     * 获取文件夹大小
     *
     * @param file File实例
     * @return long值
     */
    public static final long getFileSize(File file) {
        // Recursively sums the lengths of files only; directory entries add nothing themselves.
        // A missing path, or one that cannot be listed, gives 0.
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += child.isDirectory() ? getFileSize(child) : child.length();
            }
        }
        return size;
    }

    /**
     * 转换文件大小
     *
     * @param fileSize 文件长度
     * @return
     */
    public static final String formatFileSize(long fileSize) {
        // "##.00" always prints two decimals but no leading zero for values under 1.
        DecimalFormat df = new DecimalFormat("##.00");
        String fileSizeString = "";
        // The limits are 1024, 1024² and 1024³; for example 1536 falls in the second branch and
        // gives "1.50K", and 500 gives "500.00B".
        if (fileSize < 1024) {
            fileSizeString = df.format((double) fileSize) + "B";
        } else if (fileSize < 1048576) {
            fileSizeString = df.format((double) fileSize / 1024) + "K";
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format((double) fileSize / 1048576) + "M";
        } else {
            fileSizeString = df.format((double) fileSize / 1073741824) + "G";
        }
        // Only a size of 0 formats as ".00B", so it becomes "0.00B".
        return fileSizeString.equals(".00B") ? "0" + fileSizeString : fileSizeString;
    }

    /**
     * 转换文件大小
     *
     * @param fileSize 文件长度
     * @return
     */
    public static final String formatFileSize(Context context, long fileSize) {
        // Uses the platform formatter, which picks units and number format from the context's
        // locale.
        return Formatter.formatFileSize(context, fileSize);
    }

    /**
     * 清理文件夹
     *
     * @param dirFile 文件夹目录
     */
    public static final void cleanCache(File dirFile) {
        // Deletes only the plain files directly inside dirFile; subfolders and their content stay,
        // and failed deletes are ignored.
        if (null != dirFile && dirFile.exists()) {
            File[] children = dirFile.listFiles();
            for (File child : children) {
                if (!child.isDirectory()) {
                    child.delete();
                }
            }
        }
    }

    /**
     * 删除文件，可以是文件或文件夹
     *
     * @param fileName 要删除的文件名
     * @return 删除成功返回true，否则返回false
     */
    public static boolean delete(String fileName) {
        File file = new File(fileName);
        // A missing path shows a toast and returns false.
        if (!file.exists()) {
            ToastManager.buildManager().showToast("删除文件失败:" + fileName + "不存在！");
            return false;
        } else {
            if (file.isFile()) {
                return deleteSingleFile(fileName);
            } else {
                return deleteDirectory(fileName);
            }
        }
    }

    /**
     * 删除单个文件
     *
     * @param filePath 要删除的文件名
     * @return 删除成功返回true，否则返回false
     */
    private static boolean deleteSingleFile(String filePath) {
        File file = new File(filePath);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            // A failed delete shows a toast naming the path and returns false.
            if (file.delete()) {
                Log.e("--Method--", "Copy_Delete.deleteSingleFile: 删除单个文件" + filePath + "成功！");
                return true;
            } else {
                ToastManager.buildManager().showToast("删除单个文件" + filePath + "失败！");
                return false;
            }
        } else {
            ToastManager.buildManager().showToast("删除单个文件失败：" + filePath + "不存在！");
            return false;
        }
    }

    /**
     * 删除目录及目录下的文件
     *
     * @param filePath 要删除的目录的文件路径
     * @return 目录删除成功返回true,否则返回false
     */
    private static boolean deleteDirectory(String filePath) {
        // 如果dir不以文件分隔符结尾，自动添加文件分隔符
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }
        File dirFile = new File(filePath);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            ToastManager.buildManager().showToast("删除目录失败：" + filePath + "不存在！");
            return false;
        }
        boolean flag = true;
        // 删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        // Depth first: each subfolder is emptied and removed through a recursive call before the
        // loop moves on.
        for (File file : files) {
            // 删除子文件
            if (file.isFile()) {
                flag = deleteSingleFile(file.getAbsolutePath());
                if (!flag) {
                    // The first failure stops the loop, so later entries are left in place.
                    break;
                }
            } // 删除子目录
            else if (file.isDirectory()) {
                flag = deleteDirectory(file.getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }
        // The folder itself is removed only after every child succeeded, because File.delete fails
        // on a folder that is not empty.
        if (!flag) {
            ToastManager.buildManager().showToast("删除目录失败！");
            return false;
        }
        // 删除当前目录
        if (dirFile.delete()) {
            Log.e("--Method--", "Copy_Delete.deleteDirectory: 删除目录" + filePath + "成功！");
            return true;
        } else {
            ToastManager.buildManager().showToast("删除目录：" + filePath + "失败！");
            return false;
        }
    }

    /* 从媒体库删除文件 */
    public void updateMedia(Context context, String[] paths) {
        ContentResolver contentResolver = context.getContentResolver();
        // Removes rows from the external audio table whose DATA column equals the path passed as
        // the selection argument.
        contentResolver.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media.DATA + "=?", paths);
    }

}
