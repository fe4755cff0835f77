/*
 * Maps the white-box library's numeric code strings to fixed Chinese messages, filled in once by
 * the static block.
 */
package com.calleza.tech.whitebox.exception;

import java.util.Properties;

/** The white-box library's error codes and their messages. */
public class WhiteBoxErrorCode {
    public static final String KEY_FILE_ERROR = "1001";
    public static final String INPUT_ERROR = "1002";
    public static final String PADDING_ERROR = "1003";

    private static final Properties MESSAGES = new Properties();

    static {
        MESSAGES.setProperty(KEY_FILE_ERROR, "密钥文件错误");
        MESSAGES.setProperty(INPUT_ERROR, "输入数据错误");
        MESSAGES.setProperty(PADDING_ERROR, "填充错误");
    }

    /**
     * A code not in the table returns defaultMessage; for example, getProperty("9999", "x") gives
     * "x".
     */
    public static String getProperty(String code, String defaultMessage) {
        return MESSAGES.getProperty(code, defaultMessage);
    }
}
