package com.evrilin.library.meepo.core;

import com.evrilin.library.meepo.client.Entry;

import java.util.HashMap;

/**
 * A route table of one group (generated as Meepo$$Router$$group). find puts a found route into
 * the cache it is given.
 */
public interface IRouter {

    Route find(Entry entry, HashMap<String, Route> cache);

    String group();
}
