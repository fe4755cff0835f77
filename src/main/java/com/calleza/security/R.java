package com.calleza.security;

/**
 * Wrapper class for R classes.
 *
 */
public final class R {
	private R() {
		// Not called
	}
}
