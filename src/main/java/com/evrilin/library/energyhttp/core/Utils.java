/*
 * Static helpers used by the request code: null and error throwing, resolving a generic type
 * argument, rejecting scalar body types, and choosing unused download file names. A new file name
 * is found by counting similarly named files in the directory and inserting "(n)" before the
 * extension.
 */
package com.evrilin.library.energyhttp.core;

import android.text.TextUtils;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class Utils {

    public static <T> void checkNull(T instance, String msg) {
        if (instance == null) {
            throw new NullPointerException(msg);
        }
    }

    public static void error(String msg) {
        throw new RuntimeException(msg);
    }

    /**
     * 获取泛型参数类型
     */
    public static Type getActualGenericType(Type targetType) {
        // For example, a class declared as extending Base<String> gives String through its generic
        // superclass; a chain ending at Object yields null.
        if (targetType instanceof ParameterizedType) {
            return ((ParameterizedType) targetType).getActualTypeArguments()[0];
        } else if (targetType instanceof Class) {
            return getActualGenericType(((Class) targetType).getGenericSuperclass());
        } else {
            return targetType;
        }
    }

    /**
     * 通过接受body的参数类型检查body类型是否正确
     *
     * @param bodyObj body参数
     *
     * @return 是否正确
     */
    public static boolean isSupportedBodyType(Object bodyObj) {
        // Matching is by exact class name, so only String and these eight boxed primitives are
        // rejected; any other object passes, and a null argument throws.
        String className = bodyObj.getClass().getName();
        switch (className) {
            case "java.lang.Integer":
            case "java.lang.String":
            case "java.lang.Float":
            case "java.lang.Short":
            case "java.lang.Character":
            case "java.lang.Boolean":
            case "java.lang.Byte":
            case "java.lang.Long":
            case "java.lang.Double":
                Logger.w("Unsupported body class type: " + className);
                return false;
            default:
                break;
        }

        return true;
    }

    /**
     * 创建新的不重复的文件名
     * @param fileName 同名文件名
     * @return 不重名的文件名
     */
    public static String renameFilePath(String fileName) {
        StringBuilder sb = new StringBuilder(fileName);
        // For example, "/d/a.apk" with "a.apk" and "a(1).apk" in /d counts 2, giving "/d/a(2).apk"
        // if that path is free.
        int index = getSameFileCount(fileName);
        if (index > 0) {
            String str = "(" + index + ")";
            int pIndex = sb.lastIndexOf(".");
            // A dot that is missing or only appears in a directory name puts the "(n)" suffix at
            // the end of the path instead.
            if (pIndex <= sb.lastIndexOf("/")) {
                pIndex = sb.length();
            }
            sb.insert(pIndex, str);
            while (new File(sb.toString()).exists()) {
                // The end is taken from the old suffix before it is rebuilt, so the replace also
                // works when the count grows from "(9)" to "(10)".
                int end = pIndex + str.length();
                str = "(" + (++index) + ")";
                sb.replace(pIndex, end, str);
            }
        }

        return sb.toString();
    }

    /**
     * 获取文件名
     * @param url 文件网址(目前只考虑url地址)
     * @return 文件名
     */
    public static String getFileNameWithSuffix(String url){
        try {
            // Without a slash, lastIndexOf gives -1 and the whole string is returned; a null url
            // is caught and gives "".
            int pre = url.lastIndexOf("/");
            return url.substring(pre + 1);
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 获取文件目录
     * @param filePath 文件路径
     * @return 文件目录
     */
    public static String getFileDir(String filePath){
        try {
            // Without a slash, substring(0, -1) throws and "" is returned.
            int pre = filePath.lastIndexOf("/");
            return filePath.substring(0, pre);
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 获取同名的文件数量
     * @param path 文件路径
     * @return 相同文件个数 [<=0 则不同名]
     */
    public static int getSameFileCount(String path) {
        String dir = getFileDir(path);
        String fileName = getFileNameWithSuffix(path);
        File fileDir = new File(dir);
        File[] files = fileDir.listFiles(pathname -> {
            return isSameFile(pathname.getName(), fileName);
        });
        // listFiles returns null for a missing path or a non-directory, which counts as zero.
        return files != null ? files.length : 0;
    }

    /**
     * 是否是同一个文件
     * @return true is same
     */
    public static boolean isSameFile(String fileName1, String fileName2) {
        boolean res = true;
        try {
            // Two names match when the part of the first before its first dot contains that of the
            // second and the parts after the first dot are equal, so "a(1).apk" and "ab.apk" both
            // match "a.apk".
            String [] file1Array = fileName1.split("\\.");
            String [] file2Array = fileName2.split("\\.");
            //判断文件名和类型是否相同
            if (!(file1Array[0].contains(file2Array[0]) && TextUtils.equals(file1Array[1], file2Array[1]))) {
                res = false;
            }
        } catch (Exception e) {
            // names without a suffix leave the result as true
        }
        return res;
    }

    /**
     * 删除文件
     */
    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            // The result of delete is ignored.
            file.delete();
        }
    }
}
