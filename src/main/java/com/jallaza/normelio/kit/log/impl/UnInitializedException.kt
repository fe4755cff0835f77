/*
 * An AndroidException whose no-argument constructor uses an empty message.
 */
package com.jallaza.normelio.kit.log.impl

import android.util.AndroidException

class UnInitializedException : AndroidException {
    constructor() : this("")

    constructor(name: String) : super(name)
}
