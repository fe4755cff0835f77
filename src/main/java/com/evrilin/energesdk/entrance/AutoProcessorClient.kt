package com.evrilin.energesdk.entrance

/**
 * A login client that holds the route stopped for login; process() replays it.
 */
abstract class AutoProcessorClient(protected var mProcessor: AutoProcessor) : Client, AutoProcessor
