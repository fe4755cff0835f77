/*
 * Mutable holder for one routed uri. It stores the scheme, the host, up to three path parts, the
 * query, the parsed params and the derived route key. It can be copied onto another Entry or a
 * subclass, and it can be written into an Intent as extras under the key constants below.
 */
package com.evrilin.library.meepo.client;

import android.content.Intent;

import com.evrilin.library.meepo.core.Params;

public class Entry {
    public String uri;
    public String scheme;
    public String host;
    public String group;
    public String owner;
    public String target;
    public String query;
    public Params params;
    public String route;

    public static final String URI = "meepo_entry_uri";
    public static final String HOST = "meepo_entry_host";
    public static final String GROUP = "meepo_entry_group";
    public static final String OWNER = "meepo_entry_owner";
    public static final String ROUTE = "meepo_entry_route";
    public static final String TARGET = "meepo_entry_target";
    public static final String PARAM = "meepo_entry_params";

    /**
     * Shallow copy: the target gets the same Params object, so a change to params through one
     * entry is seen through the other.
     */
    public <T extends Entry> void copyTo(T entry) {
        entry.uri = uri;
        entry.scheme = scheme;
        entry.host = host;
        entry.group = group;
        entry.owner = owner;
        entry.target = target;
        entry.query = query;
        entry.params = params;
        entry.route = route;
    }

    /**
     * Scheme and query are not written; a null intent is ignored.
     */
    public void into(Intent intent) {
        if (intent != null) {
            intent.putExtra(URI, uri);
            intent.putExtra(HOST, host);
            intent.putExtra(GROUP, group);
            intent.putExtra(OWNER, owner);
            intent.putExtra(TARGET, target);
            intent.putExtra(ROUTE, route);
            intent.putExtra(PARAM, params);
        }
    }

}
