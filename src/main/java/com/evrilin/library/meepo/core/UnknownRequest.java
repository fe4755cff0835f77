package com.evrilin.library.meepo.core;

import com.evrilin.library.meepo.client.Entry;
import com.evrilin.library.meepo.client.Request;

/**
 * A request with no route; the server answers it as lost without running any processor.
 */
public class UnknownRequest extends Request {

    public UnknownRequest(Entry entry) {
        super(entry);
    }
}
