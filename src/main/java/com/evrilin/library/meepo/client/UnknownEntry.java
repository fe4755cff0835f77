package com.evrilin.library.meepo.client;

/**
 * An entry whose uri could not be parsed or was refused; it holds only the raw uri.
 */
public class UnknownEntry extends Entry {

    public UnknownEntry(String uri) {
        this.uri = uri;
    }
}
