/*
 * A thin static front over CommonLogApi that sends every message under one fixed tag,
 * log_common_iov, at five levels, each with and without a caller-supplied prefix. Most variants
 * prepend the current thread name to the message. The Stack variants first build a text block of
 * call arguments plus the current call stack with stackLog. They then pass that block to the
 * matching two-argument level method, with "stackLog " placed in front of the given prefix.
 */
package com.dalvotia.utils;

import com.dalvotia.log.CommonLogApi;

public class CommonLogUtils {

    private static final String LOG_PREFIX = "log";
    private static final String LOG_TAG = LOG_PREFIX + "_common_iov";

    /**
     * The only method that passes the message through unchanged, without the thread name in front.
     */
    public static void d(String msg) {
        CommonLogApi.d(LOG_TAG, msg);
    }

    public static void v(String msg) {
       CommonLogApi.v(LOG_TAG, Thread.currentThread().getName() + "\n" + msg);
    }

    public static void i(String msg) {
        CommonLogApi.i(LOG_TAG, Thread.currentThread().getName() + "\n" + msg);
    }

    public static void w(String msg) {
        CommonLogApi.w(LOG_TAG, Thread.currentThread().getName() + "\n" + msg);
    }

    public static void e(String msg) {
        CommonLogApi.e(LOG_TAG, Thread.currentThread().getName() + "\n" + msg);
    }

    /**
     * Joins the thread name and the message with "#" rather than the newline the other prefixed
     * variants use; for example, thread main and msg x give "main#x".
     */
    public static void d(String prefix, String msg) {
        CommonLogApi.d(LOG_TAG, prefix, Thread.currentThread().getName() + "#" + msg);
    }

    public static void v(String prefix, String msg) {
        CommonLogApi.v(LOG_TAG, prefix, Thread.currentThread().getName() + "\n" + msg);
    }

    public static void i(String prefix, String msg) {
        CommonLogApi.i(LOG_TAG, prefix, Thread.currentThread().getName() + "\n" + msg);
    }

    public static void w(String prefix, String msg) {
        CommonLogApi.w(LOG_TAG, prefix, Thread.currentThread().getName() + "\n" + msg);
    }

    public static void e(String prefix, String msg) {
        CommonLogApi.e(LOG_TAG, prefix, Thread.currentThread().getName() + "\n" + msg);
    }

    /**
     * 打印api调用入参日志和调用堆栈日志
     *
     * @param extraStrings api入参不定参
     */
    public static void dStack(String prefix, String... extraStrings) {
        // The stack is captured inside stackLog, so the frames it lists are those active during
        // this call, including this method and the level method's caller.
        String content = stackLog(extraStrings);
        CommonLogUtils.d("stackLog " + prefix,content);
    }

    /**
     * 打印api调用入参日志和调用堆栈日志
     *
     * @param extraStrings api入参不定参
     */
    public static void vStack(String prefix, String... extraStrings) {
        String content = stackLog(extraStrings);
        CommonLogUtils.v("stackLog " + prefix,content);
    }

    /**
     * 打印api调用入参日志和调用堆栈日志
     *
     * @param extraStrings api入参不定参
     */
    public static void iStack(String prefix, String... extraStrings) {
        String content = stackLog(extraStrings);
        CommonLogUtils.i("stackLog " + prefix,content);
    }

    /**
     * 打印api调用入参日志和调用堆栈日志
     *
     * @param extraStrings api入参不定参
     */
    public static void wStack(String prefix, String... extraStrings) {
        String content = stackLog(extraStrings);
        CommonLogUtils.w("stackLog " + prefix,content);
    }

    /**
     * 打印api调用入参日志和调用堆栈日志
     *
     * @param extraStrings api入参不定参
     */
    public static void eStack(String prefix, String... extraStrings) {
        String content = stackLog(extraStrings);
        CommonLogUtils.e("stackLog " + prefix,content);
    }

    /**
     * 打印api调用入参日志和调用堆栈日志
     *
     * @param extraStrings  传入不定参数
     */
    public static String stackLog(String[] extraStrings) {
        StringBuilder stringBuilder = new StringBuilder("api传入参数：\n");
        try {
            //第一步，打印传入不定参参数
            if (null != extraStrings && extraStrings.length > 0) {
                for (String item : extraStrings) {
                    // Every argument is followed by a comma, the last one included: ("a", "b")
                    // gives "a,b,". A null element is appended as "null,".
                    stringBuilder.append(item + ",");
                }
                stringBuilder.append("\n调用堆栈日志：\n");
                //第二步，打印堆栈调用信息
                StackTraceElement[] mStackTraceElements = Thread.currentThread()
                        .getStackTrace();
                //从3开始，跳过getStackTrace、本方法及日志包装方法
                int invokeIndex = 3;
                StackTraceElement mStackTraceElement = null;
                // Appends one "at Class.method(File:line)" line per frame, from the start index
                // down to the bottom of the stack. If the stack is no deeper than the start index,
                // nothing is appended.
                while (invokeIndex < mStackTraceElements.length) {
                    mStackTraceElement = mStackTraceElements[invokeIndex];
                    String className = mStackTraceElement.getClassName();
                    String methodName = mStackTraceElement.getMethodName();
                    String fileName = mStackTraceElement.getFileName();
                    int lineNum = mStackTraceElement.getLineNumber();
                    stringBuilder.append("at " + className + "." + methodName + "(" + fileName + ":" + lineNum + ")" + "\n");
                    invokeIndex++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure during the walk keeps whatever text was already appended and adds the
            // exception message, so the method still returns text instead of throwing.
            stringBuilder.append("打印堆栈日志异常：" + e.getMessage());
        }
        return stringBuilder.toString();
    }

}
