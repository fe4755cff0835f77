package com.evrilin.library.meepo.core;

/**
 * One link of a chain that turns a source S into a result R.
 */
public interface Interceptor<S, R> {

    R intercept(Chain<S, R> chain);

    interface Chain<S, R> {

        S source();

        R proceed(S source);
    }
}
