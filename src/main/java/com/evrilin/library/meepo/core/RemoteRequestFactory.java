/*
 * Supplies the request factory for routes whose behaviour is the Remote annotation; each route
 * gets a plain Request built from its entry and the route.
 */
package com.evrilin.library.meepo.core;

import com.evrilin.library.meepo.annotation.Remote;
import com.evrilin.library.meepo.client.Entry;
import com.evrilin.library.meepo.client.Request;

import java.lang.annotation.Annotation;

public class RemoteRequestFactory implements RequestFactory {

    @Override
    public Class<? extends Annotation> behavior() {
        return Remote.class;
    }

    @Override
    public Request create(Entry entry, Route route) {
        return new Request(entry, route);
    }
}
