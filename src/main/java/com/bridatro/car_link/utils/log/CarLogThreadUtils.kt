/*
 * Runs posted Runnables in order on one background HandlerThread, which is started and given a
 * Handler when the object first initializes.
 */
package com.bridatro.car_link.utils.log

import android.os.Handler
import android.os.HandlerThread
import android.util.Log

object CarLogThreadUtils {

    private val handlerThread = HandlerThread("log_thread")
    private var handler: Handler?= null

    init {
        Log.i("ThreadUtils","init ,,,")
        handlerThread.start()
        handler = Handler(handlerThread.looper)
    }

    fun post(task: Runnable) {
        handler?.post(task)
    }


}
