package com.evrilin.library.energyhttp.core;

import java.util.Map;

/**
 * Headers worked out anew for each call of a method, from its relative url.
 */
public interface DynamicHeaders {

    Map<String, String> get(String relativeUrl);
}
