package com.evrilin.library.meepo.core;

import com.evrilin.library.meepo.client.Entry;
import com.evrilin.library.meepo.client.Request;

import java.lang.annotation.Annotation;

/**
 * Creates the request for routes of one behaviour.
 */
public interface RequestFactory {

    Class<? extends Annotation> behavior();

    Request create(Entry entry, Route route);
}
