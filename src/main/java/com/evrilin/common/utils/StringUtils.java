/*
 * A null-like string check that also treats the literal word "null" as empty.
 */
package com.evrilin.common.utils;

import android.text.TextUtils;

public class StringUtils {

    /**
     * True for null, for "", and for any text that reads "null" once trimmed and lowercased, such
     * as " NULL ".
     */
    public static boolean isNull(String s){
        if(TextUtils.isEmpty(s)){
            return true;
        }else{
            if("null".equals(s.trim().toLowerCase())){
                return true;
            }
        }
        return false;
    }

    /**
     * Returns "" for null-like input; any other string comes back unchanged and untrimmed.
     */
    public static String nullOrString(String s){
        return StringUtils.isNull(s) ? "" : s;
    }
}
