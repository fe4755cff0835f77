/*
 * Runs a Runnable as the completion action of an empty Observable, after an optional delay in
 * milliseconds; asyncRun uses RxUtil.asyncTransform and runOnMainThread uses RxUtil.mainTransform.
 */
package com.jallaza.core.common.util

import io.reactivex.Observable
import java.util.concurrent.TimeUnit

object RxRunUtils {
    fun asyncRun(task: Runnable?,delayInMillis:Long? = null) {
        if(delayInMillis==null){
            Observable
                    .empty<Any>()
                    .doOnComplete { task?.run() }
                    .compose(RxUtil.asyncTransform<Any>())
                    .subscribe()
        }else {
            // delay completes on RxJava's computation scheduler, so a delayed task runs there
            // rather than on io.
            Observable
                    .empty<Any>()
                    .delay(delayInMillis, TimeUnit.MILLISECONDS)
                    .doOnComplete { task?.run() }
                    .compose(RxUtil.asyncTransform<Any>())
                    .subscribe()
        }

    }


    fun runOnMainThread(task: Runnable?, delayInMillis:Long? = null) {
        //default post to loop
        Observable
                .empty<Any>()
                .delay(delayInMillis?:0, TimeUnit.MILLISECONDS)
                .compose(RxUtil.mainTransform<Any>())
                .doOnComplete { task?.run() }
                .subscribe()
    }

}
