package com.evrilin.library.energyhttp.core;

/**
 * A failure of the transport or the HTTP layer rather than of the business.
 */
public interface IError extends IFailure {
}
