/*
 * The fallback that Logger uses for objects no registered parser took, checked in the order null,
 * Map, Collection, then toString.
 */
package com.jallaza.sweet.core.log.logutils.utils;

import com.jallaza.sweet.core.log.logutils.parser.CollectionParse;
import com.jallaza.sweet.core.log.logutils.parser.MapParse;

import java.util.Collection;
import java.util.Map;

public final class ObjectUtil {

    /**
     * Private, so the class is used only through its static method.
     */
    private ObjectUtil() {
    }

    /**
     * Maps and collections are written entry by entry; anything else by its toString.
     */
    public static String objectToString(Object object) {
        if (object == null) {
            return "null";
        }
        if (object instanceof Map) {
            // A new parser on each call. An object that is both a Map and a Collection is written
            // as a map, because that test comes first.
            return new MapParse().parseString((Map) object);
        }
        if (object instanceof Collection) {
            return new CollectionParse().parseString((Collection) object);
        }
        return object.toString();
    }
}
