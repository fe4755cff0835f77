/*
 * Turns a uri string into an Entry using android.net.Uri. The authority becomes the host, up to
 * three path segments become group, owner and target, and the host plus the non-empty parts form
 * the route key. Query parameters are copied into a new Params. A missing scheme or host, or any
 * exception, gives an UnknownEntry for the same uri instead of null. The three helper methods
 * return a single part the same way and fall back to an empty string on an exception.
 */
package com.evrilin.library.meepo.client;

import android.net.Uri;
import android.text.TextUtils;

import com.evrilin.library.meepo.Logger;
import com.evrilin.library.meepo.core.Params;

import java.util.List;
import java.util.Set;

/**
 * <pre>
 *     desc   : response for parsing uri
 * </pre>
 */
public class EntryParser {

    public static Entry parse(String uri) {
        try {
            Uri origin = Uri.parse(uri);
            Entry entry = new Entry();
            entry.uri = uri;
            entry.scheme = origin.getScheme();
            entry.host = origin.getAuthority();
            List<String> contents = origin.getPathSegments();
            if (contents.size() == 1) {
                entry.group = contents.get(0);
            } else if (contents.size() == 2) {
                entry.group = contents.get(0);
                entry.target = contents.get(1);
            } else if (contents.size() == 3) {
                entry.group = contents.get(0);
                entry.owner = contents.get(1);
                entry.target = contents.get(2);
            }
            // check scheme and host
            if (TextUtils.isEmpty(entry.scheme)) {
                Logger.d("Scheme is empty!");
                return new UnknownEntry(uri);
            }
            if (TextUtils.isEmpty(entry.host)) {
                Logger.d("Host is empty!");
                return new UnknownEntry(uri);
            }
            // generate route
            StringBuilder builder = new StringBuilder(entry.host);
            if (!TextUtils.isEmpty(entry.group)) {
                builder.append("/").append(entry.group);
            }
            if (!TextUtils.isEmpty(entry.owner)) {
                builder.append("/").append(entry.owner);
            }
            if (!TextUtils.isEmpty(entry.target)) {
                builder.append("/").append(entry.target);
            }
            entry.route = builder.toString();
            // generate params
            entry.query = origin.getQuery();
            entry.params = new Params();
            Set<String> names = origin.getQueryParameterNames();
            if (!names.isEmpty()) {
                String value;
                for (String name : names) {
                    // For a name that repeats, getQueryParameter returns only the first decoded
                    // value, so later values are lost.
                    value = origin.getQueryParameter(name);
                    entry.params.put(name, value);
                }
            }
            return entry;
        } catch (Exception e) {
            Logger.e("Parse route entry failed: " + uri);
            return new UnknownEntry(uri);
        }
    }

    public static String parseScheme(String uri) {
        try {
            // Uri.parse throws NullPointerException for a null uri, which gives ""; a parsed uri
            // with no scheme returns null rather than "".
            return Uri.parse(uri).getScheme();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String parseHost(String uri) {
        try {
            return Uri.parse(uri).getAuthority();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String parseQuery(String uri) {
        try {
            return Uri.parse(uri).getQuery();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
