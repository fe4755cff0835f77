package com.jallatec.open.unify.entity.request;

import java.util.Map;

/**
 * A call from an H5 page: the SDK method to run and its named parameters.
 */
public class JsRequest {
    public String action;
    public Map<String, String> param;
}
