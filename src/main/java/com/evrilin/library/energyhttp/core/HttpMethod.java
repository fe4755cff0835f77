/*
 * The two HTTP methods a request can use; MethodVisitor starts every method at GET.
 */
package com.evrilin.library.energyhttp.core;

public enum HttpMethod {
    GET, POST
}
