package com.lanrotor.pickup

import com.jallaza.sweet.core.base.HostApplicationLike

/** The app's Application: the module framework's host, which launches the modules on create. */
class MainApplication : HostApplicationLike()
