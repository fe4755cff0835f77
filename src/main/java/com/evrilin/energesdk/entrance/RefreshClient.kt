package com.evrilin.energesdk.entrance

/**
 * A login client asked for when the token has expired and could not be refreshed.
 */
abstract class RefreshClient : Client
