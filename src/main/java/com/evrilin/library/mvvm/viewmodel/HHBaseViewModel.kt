/*
 * Gives view models a shared changeStateView that counts how many of its four state flags are true
 * and logs an error and returns unless exactly one is set.
 */
package com.evrilin.library.mvvm.viewmodel

import androidx.lifecycle.ViewModel

import com.evrilin.library.utils.log.HHLog

open class HHBaseViewModel: ViewModel() {

    protected fun changeStateView(
        hide: Boolean = false,
        loading: Boolean = false,
        error: Boolean = false,
        noData: Boolean = false
    ) {
        //<editor-fold defaultstate="collapsed" desc="参数校验">
        var count = if (hide) 1 else 0
        if (loading) {
            count++
        }
        if (error) {
            count++
        }
        if (noData) {
            count++
        }
        when {
            count == 0 -> {
                HHLog.e("必须设置一个参数为true")
                return
            }
            count > 1 -> {
                HHLog.e("只能有一个参数为true")
                return
            }
        }
        //</editor-fold>

    }

}
