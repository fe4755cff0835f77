package com.jallatec.open.http.response;

import java.io.Serializable;

/**
 * Base of the TSP's response bodies.
 */
public class BaseResponse implements Serializable {
}
