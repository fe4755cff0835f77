package com.evrilin.chargehomeclient.bean.request;

/**
 * Login of the pile service.
 */
public class HomeLoginRequest {
}
