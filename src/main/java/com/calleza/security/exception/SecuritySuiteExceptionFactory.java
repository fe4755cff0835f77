/*
 * Maps numeric SDK error codes, stored as decimal strings, to symbolic names and wraps them in
 * SecuritySuiteException. One eagerly built instance fills the table in its private constructor,
 * and after that the map is only read. getException looks up the code and falls back to a fixed
 * Chinese message, "异常错误", when the code is unknown or null, or when its name is empty.
 */
package com.calleza.security.exception;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * [中文名称] 信安异常工厂
 */
public class SecuritySuiteExceptionFactory {
    /**
     * Created during class initialization, which the JVM runs once, so every getInstance call
     * returns the same object with the table already filled.
     */
    private static final SecuritySuiteExceptionFactory instance = new SecuritySuiteExceptionFactory();
    /**
     * Keys are codes written with String.valueOf, so a lookup must use the same plain decimal
     * form. "218103809" matches, while a hex form, leading zeros or surrounding spaces fall back
     * to the default message.
     */
    private final Map<String, String> errorMap = new HashMap<>();

    private SecuritySuiteExceptionFactory() {
        // Code 0 is listed too, so getException("0") still returns an exception object, with its
        // symbolic name as the message rather than the default text.
        errorMap.put(String.valueOf(0), "SVKD_ERR_OK");
        errorMap.put(String.valueOf(218103809), "SVKD_ERR_FAIL");
        errorMap.put(String.valueOf(218103810), "SVKD_ERR_KEYPAIR_BROKEN");
        errorMap.put(String.valueOf(218103814), "SVKD_ERR_INVALIDPARAMERR");
        errorMap.put(String.valueOf(218103815), "SVKD_ERR_CONFIG_LOAD_FAIL");
        errorMap.put(String.valueOf(218103840), "SVKD_ERR_BUFFER_TOO_SMALL");
        errorMap.put(String.valueOf(218103844), "SVKD_ERR_PIN_INCORRECT");
        errorMap.put(String.valueOf(218103845), "SVKD_ERR_PIN_LOCKED");
        errorMap.put(String.valueOf(218103846), "SVKD_ERR_PIN_INVALID");
        errorMap.put(String.valueOf(218103847), "SVKD_ERR_PIN_LEN_RANGE");
        errorMap.put(String.valueOf(218103848), "SVKD_ERR_PIN_MODE_WITH_SPLIT");
        errorMap.put(String.valueOf(218103849), "SVKD_ERR_PIN_MODE_WITH_THRESHOLD");
        errorMap.put(String.valueOf(218103852), "SVKD_ERR_CONTAINER_EXISTS");
        errorMap.put(String.valueOf(218103854), "SVKD_ERR_CONTAINER_NOT_EXISTS");
        errorMap.put(String.valueOf(218103856), "SVKD_ERR_SDK_NOT_INITIALIZED");
        errorMap.put(String.valueOf(218103857), "SVKD_ERR_FILE_NOT_EXISTS");
        errorMap.put(String.valueOf(218103858), "SVKD_ERR_FILE_ALREADY_EXIST");
        errorMap.put(String.valueOf(218103859), "SVKD_ERR_FILE_OPERATION_FAIL");
        errorMap.put(String.valueOf(218103860), "SVKD_ERR_FILE_HASH_ERROR");
        errorMap.put(String.valueOf(218103861), "SVKD_ERR_ATTR_NOT_FOUND");
        errorMap.put(String.valueOf(218103905), "SVKD_ERR_ASN1_PARSE_FAIL");
        errorMap.put(String.valueOf(218103906), "SVKD_ERR_VERIFY_PROTOCOL_FAIL");
        errorMap.put(String.valueOf(218103907), "SVKD_ERR_EXT_RSA_SIGN_ERR");
        errorMap.put(String.valueOf(218103908), "SVKD_ERR_EXT_RSA_VERIFY_ERR");
        errorMap.put(String.valueOf(218103909), "SVKD_ERR_EXT_ECC_SIGN_ERR");
        errorMap.put(String.valueOf(218103910), "SVKD_ERR_EXT_ECC_VERIFY_ERR");
        errorMap.put(String.valueOf(218103911), "SVKD_ERR_EXT_SM2_SIGN_ERR");
        errorMap.put(String.valueOf(218103912), "SVKD_ERR_EXT_SM2_VERIFY_ERR");
        errorMap.put(String.valueOf(218103913), "SVKD_ERR_EXT_RSA_ENCRYPT_ERR");
        errorMap.put(String.valueOf(218103914), "SVKD_ERR_EXT_RSA_DECRYPT_ERR");
        errorMap.put(String.valueOf(218103915), "SVKD_ERR_EXT_ECC_ENCRYPT_ERR");
        errorMap.put(String.valueOf(218103916), "SVKD_ERR_EXT_ECC_DECRYPT_ERR");
        errorMap.put(String.valueOf(218103917), "SVKD_ERR_EXT_SM2_ENCRYPT_ERR");
        errorMap.put(String.valueOf(218103918), "SVKD_ERR_EXT_SM2_DECRYPT_ERR");
        errorMap.put(String.valueOf(218103919), "SVKD_ERR_EXT_SYMM_KEY_ERR");
        errorMap.put(String.valueOf(218103920), "SVKD_ERR_CERT_GET_ERR");
        errorMap.put(String.valueOf(218103921), "SVKD_ERR_CERT_FORMAT_ERR");
        errorMap.put(String.valueOf(218103922), "SVKD_ERR_CERT_PASSWORD_ERR");
        // These names differ only in prefix, and the lookup treats every entry the same way.
        // SVKD_ERR_BUFFER_TOO_SMALL and CRYPTO_ERR_BUFFER_TOO_SMALL remain distinct codes.
        errorMap.put(String.valueOf(218103936), "CRYPTO_ERR_INVALID_KEY_SIZE");
        errorMap.put(String.valueOf(218103937), "CRYPTO_ERR_INVALID_INPUT");
        errorMap.put(String.valueOf(218103938), "CRYPTO_ERR_INVALID_INPUT_LENGTH");
        errorMap.put(String.valueOf(218103939), "CRYPTO_ERR_BUFFER_TOO_SMALL");
        errorMap.put(String.valueOf(218104079), "SVKD_ERR_CHANGE_PIN_FAIL");
        errorMap.put(String.valueOf(218104080), "SVKD_GET_PIN_INFO_ERR");
        errorMap.put(String.valueOf(218104081), "SVKD_VERIFY_PIN_ERR");
        errorMap.put(String.valueOf(218104082), "SVKD_UNBLOCK_PIN_ERR");
        // Entries are written in ascending order, but HashMap ignores order, so a new code can go
        // anywhere. Putting an existing code again replaces its name.
        errorMap.put(String.valueOf(218234881), "SVKD_CERT_PARSE_ERROR");
        errorMap.put(String.valueOf(218234882), "SVKD_CERTPATH_LOAD_ERROR");
        errorMap.put(String.valueOf(218234883), "SVKD_CERT_ALGOR_GET_ERROR");
        errorMap.put(String.valueOf(218234884), "SVKD_CERT_NOT_EXIT");
        errorMap.put(String.valueOf(218234885), "SVKD_CERT_TIME_ERROR");
        errorMap.put(String.valueOf(218234886), "SVKD_CRL_LAST_UPDATE_FIELD");
        errorMap.put(String.valueOf(218234887), "SVKD_CRL_NEXT_UPDATE_FIELD");
        errorMap.put(String.valueOf(218234888), "SVKD_CERT_SIGN_VERIFY_FIELD");
        errorMap.put(String.valueOf(218234889), "SVKD_CERT_HASBEEN_REVOKED");
        errorMap.put(String.valueOf(218234896), "SVKD_CHECK_OVER_MAX_COUNT");
        errorMap.put(String.valueOf(218234897), "SVKD_OCSP_SIGN_VERIFY_FIELD");
        errorMap.put(String.valueOf(218234898), "SVKD_OCSP_RESPONSE_STATUS_ERR");
    }

    public static SecuritySuiteExceptionFactory getInstance() {
        return instance;
    }

    /**
     * 获取一个对应错误码的异常
     *
     * @param errCode 错误码
     * @return SecuritySuiteException
     */
    public SecuritySuiteException getException(String errCode) {
        // Each call builds a new exception and does not throw it; the caller decides whether to
        // throw. The message is the symbolic name, and errCode is passed through unchanged even
        // when it is unknown.
        String msg = getExceptionMsg(errCode);
        return new SecuritySuiteException(msg, errCode);
    }

    /**
     * 根据错误码获取对应的异常错误信息
     *
     * @param errCode 错误码
     * @return 异常错误信息
     */
    private String getExceptionMsg(String errCode) {
        // HashMap accepts a null key, so a null errCode gives null here rather than an exception.
        String msg = errorMap.get(errCode);
        // TextUtils.isEmpty is true for both null and "", so a missing code and an empty name both
        // get the default text.
        if (TextUtils.isEmpty(msg)) {
            msg = "异常错误";
        }
        return msg;
    }
}
