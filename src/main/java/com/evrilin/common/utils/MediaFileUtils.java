package com.evrilin.common.utils;

import android.webkit.MimeTypeMap;

/**
 * Tells picked media apart by their file names.
 */
public class MediaFileUtils {

    /** whether the path names a video file, by its extension's MIME type */
    public static boolean isVideoFileType(String path) {
        if (path == null) {
            return false;
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot == path.length() - 1) {
            return false;
        }
        String ext = path.substring(dot + 1).toLowerCase(java.util.Locale.ROOT);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (mime == null) {
            return ext.equals("mp4") || ext.equals("3gp") || ext.equals("mov") || ext.equals("avi") || ext.equals("mkv") || ext.equals("webm");
        }
        return mime.startsWith("video/");
    }
}
