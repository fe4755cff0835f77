package com.evrilin.library.meepo.server;

import com.evrilin.library.meepo.client.Request;

import java.lang.annotation.Annotation;

/**
 * Carries out requests of the route behaviours it accepts.
 */
public interface Executor {

    boolean isExecutable(Class<? extends Annotation> behavior);

    Response execute(Request request);
}
