/*
 * Builds error log messages that start with a code, appends an exception's code, and writes the
 * text under a tag through the given logger.
 */
package app.logging.util;

import com.jallatec.iwallsdk.entity.WallLogCommon;
import com.calleza.security.exception.SecuritySuiteException;

/**
 * Logging utility helper class
 */
public class LogHelper {

    public static StringBuilder newBuilder(String code) {
        StringBuilder sb = new StringBuilder();
        sb.append(code);
        return sb;
    }


    public static void logException(SecuritySuiteException ex, StringBuilder sb, WallLogCommon logEncoder, String tag) {

        // Appends in place, so the caller's builder also ends with the exception code afterwards;
        // reusing it repeats earlier text.
        sb = sb.append(ex.getCode());
        logEncoder.log_error(tag, sb.toString());

    }



}
