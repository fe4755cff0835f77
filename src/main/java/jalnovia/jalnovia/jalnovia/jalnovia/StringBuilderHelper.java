/*
 * CrashHandler uses it to begin log messages before appending further parts.
 */
package jalnovia.jalnovia.jalnovia.jalnovia;

/**
 * 以给定字符串创建一个 StringBuilder，便于继续拼接
 */
public class StringBuilderHelper {
    public static StringBuilder create(String baseString) {
        return new StringBuilder().append(baseString);
    }
}
