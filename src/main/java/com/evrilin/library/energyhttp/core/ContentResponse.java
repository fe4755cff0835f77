package com.evrilin.library.energyhttp.core;

import java.io.InputStream;

/**
 * An HTTP answer with its body, read once either as a string or as a stream.
 */
public interface ContentResponse extends Response {

    long contentLength();

    InputStream stream();

    String string();
}
