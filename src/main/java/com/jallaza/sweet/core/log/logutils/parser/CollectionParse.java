/*
 * Builds a multi-line text dump of any Collection, headed by its runtime class name and size, with
 * one indexed line per element whose text comes from ObjectUtil.objectToString.
 */
package com.jallaza.sweet.core.log.logutils.parser;

import com.jallaza.sweet.core.log.logutils.Parser;
import com.jallaza.sweet.core.log.logutils.utils.ObjectUtil;

import java.util.Collection;

public class CollectionParse implements Parser<Collection> {

    @Override
    public Class<Collection> parseClassType() {
        return Collection.class;
    }

    @Override
    public String parseString(Collection collection) {
        String simpleName = collection.getClass().getName();
        // The class name goes into the format string, so only the single %d slot is filled here.
        String format = simpleName + " size = %d [" + LINE_SEPARATOR;
        String finalStr = String.format(format, collection.size());
        if (!collection.isEmpty()) {
            int i = 0;
            for (Object obj : collection) {
                // Every element except the last gets a trailing comma. For example, a two-element
                // ArrayList of a and b gives "java.util.ArrayList size = 2 [", "[0]:a,", "[1]:b",
                // "]" on separate lines.
                finalStr += String.format("[%d]:%s%s", i, ObjectUtil.objectToString(obj), (i < collection.size() - 1) ? "," + LINE_SEPARATOR
                        : LINE_SEPARATOR);
                i++;
            }
        }
        finalStr += "]";
        return finalStr;
    }
}
