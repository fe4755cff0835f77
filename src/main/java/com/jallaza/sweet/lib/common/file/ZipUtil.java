/*
 * Extracts each entry of a zip archive into a target directory, first deleting whatever is at that
 * path. When the first entry is a directory it is taken as the archive root, and its name prefix
 * is stripped from later entries so the root's contents land directly in the target. Each resolved
 * path is checked with isInsideDir; extraction stops with false at the first entry that would fall
 * outside the target, at an I/O error, or when the zip or target path is missing, and files
 * written before that point stay on disk.
 */
package com.jallaza.sweet.lib.common.file;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtil {
    public static boolean unzip2FolderSync(String srcZipFilePath, String targetDirPath) {
        File srcZipFile = new File(srcZipFilePath);
        if (!FileUtil.isFileExist(srcZipFile)) {
            return false;
        }
        if (TextUtils.isEmpty(targetDirPath)) {
            return false;
        }
        // Clearing the target first keeps leftovers from a previous extraction out of the new
        // contents.
        FileUtil.deleteIfExist(targetDirPath);
        ZipFile zipFile = null;
        String dirName = null;
        try {
            zipFile = new ZipFile(srcZipFile);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();

            int index = 0;
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();
                if (!zipEntry.isDirectory()) {
                    // Example: with root entry pkg/, entry pkg/js/a.js goes to target/js/a.js;
                    // with no root directory entry the full name is used.
                    String targetFilePath = targetDirPath + File.separator + getEntryNameExcludeRoot(zipEntry, dirName);
                    // 拒绝解压到目标目录之外的条目
                    if (!isInsideDir(targetDirPath, targetFilePath)) {
                        return false;
                    }
                    // createFileIfNotExist makes the parent directories, which an archive without
                    // explicit directory entries needs.
                    File targetFile = FileUtil.createFileIfNotExist(targetFilePath);
                    FileOutputStream fileOutputStream = new FileOutputStream(targetFile);
                    InputStream inputStream = null;

                    try {
                        inputStream = zipFile.getInputStream(zipEntry);
                        int len = 0;
                        byte[] buffer = new byte[1024];
                        while ((len = inputStream.read(buffer, 0, 1024)) != -1) {
                            fileOutputStream.write(buffer, 0, len);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    } finally {
                        // The nested finally closes the input stream even if closing the output
                        // stream throws.
                        try {
                            fileOutputStream.close();
                        } finally {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                        }
                    }

                } else {
                    // Directory entries after the first are created; the first one only sets
                    // dirName.
                    if (index != 0) {
                        String targetDirEntryPath = targetDirPath + File.separator + getEntryNameExcludeRoot(zipEntry, dirName);
                        if (!isInsideDir(targetDirPath, targetDirEntryPath)) {
                            return false;
                        }
                        File targetDir = new File(targetDirEntryPath);
                        if (!targetDir.exists()) {
                            targetDir.mkdirs();
                        }
                    } else {
                        // 第一个目录条目视为根目录，其下条目去掉该前缀
                        dirName = zipEntry.getName();
                    }
                }
                // index counts every entry, files included, so only the very first entry can
                // become the root.
                index++;
            }

            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Canonical paths resolve .. and symbolic links, so an entry such as ../x lands outside
     * dirPath and fails; adding the separator keeps /a/bc from matching /a/b.
     */
    private static boolean isInsideDir(String dirPath, String filePath) throws IOException {
        String dirCanonical = new File(dirPath).getCanonicalPath();
        String fileCanonical = new File(filePath).getCanonicalPath();
        return fileCanonical.equals(dirCanonical) || fileCanonical.startsWith(dirCanonical + File.separator);
    }
    
    /**
     * Strips rootName as a plain prefix; a null or empty root, or a name that does not start with
     * it, is returned unchanged, e.g. root pkg/ turns pkg/css/s.css into css/s.css.
     */
    private static String getEntryNameExcludeRoot(ZipEntry zipEntry, String rootName) {
    	if (null == zipEntry)
    		return null;
    	String entryName = zipEntry.getName();
    	if (TextUtils.isEmpty(rootName)) {
    		return entryName;
    	}
    	
    	if (entryName.startsWith(rootName)) {
    		return entryName.substring(rootName.length());
    	} else {
    		return entryName;
    	}
    }
}
