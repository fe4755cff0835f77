/*
 * Builds a multi-line text dump of a Map, headed by its runtime class name, with one "key ->
 * value" line per entry in keySet iteration order.
 */
package com.jallaza.sweet.core.log.logutils.parser;

import com.jallaza.sweet.core.log.logutils.Parser;
import com.jallaza.sweet.core.log.logutils.utils.ObjectUtil;

import java.util.Map;

public class MapParse implements Parser<Map> {
    @Override
    public Class<Map> parseClassType() {
        return Map.class;
    }

    @Override
    public String parseString(Map map) {
        String peek = map.getClass().getName();
        String right = peek + " ["
                + LINE_SEPARATOR;
        for (Object key : map.keySet()) {
            String format = "%s -> %s" + LINE_SEPARATOR;
            Object value = map.get(key);
            // Only values are wrapped in quotes, never keys. A String value becomes "x" and a
            // Character becomes 'x'; null values pass through unwrapped to
            // ObjectUtil.objectToString.
            if (value != null) {
                if (value instanceof String) {
                    value = "\"" + value + "\"";
                } else if (value instanceof Character) {
                    value = "'" + value + "'";
                }
            }
            right += String.format(format,
                    ObjectUtil.objectToString(key),
                    ObjectUtil.objectToString(value));
        }
        // The closing bracket follows the last line separator, so an empty map yields the header
        // line followed by "]".
        return right + "]";
    }
}
