package com.evrilin.library.meepo.client;

import com.evrilin.library.meepo.core.Interceptor;

/**
 * Turns a uri into an Entry. Preparers run in order; DEFAULT ends the chain by parsing the uri.
 */
public interface Preparer extends Interceptor<String, Entry> {

    Preparer DEFAULT = new Preparer() {
        @Override
        public Entry intercept(Chain<String, Entry> chain) {
            return EntryParser.parse(chain.source());
        }
    };
}
