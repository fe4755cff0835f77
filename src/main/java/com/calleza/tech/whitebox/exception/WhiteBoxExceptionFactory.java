/*
 * Singleton that builds a WhiteBoxException from an error code, taking the message from
 * WhiteBoxErrorCode.
 */
package com.calleza.tech.whitebox.exception;

/**
 * 异常工厂
 */
public class WhiteBoxExceptionFactory {

    private static final WhiteBoxExceptionFactory instance = new WhiteBoxExceptionFactory();

    public static WhiteBoxExceptionFactory getInstance() {
        return instance;
    }

    private WhiteBoxExceptionFactory() {

    }

    /**
     * 获取异常
     * @param exceptionCode 异常码
     * @return 返回结果
     */
    public WhiteBoxException getException(String exceptionCode) {
        String errorMsg = getExceptionMsg(exceptionCode);
        return new WhiteBoxException(errorMsg, exceptionCode);
    }

    private String getExceptionMsg(String exceptionCode) {
        // Codes with no entry get the fallback message 未知错误 (unknown error).
        return WhiteBoxErrorCode.getProperty(exceptionCode, "未知错误");
    }
}
