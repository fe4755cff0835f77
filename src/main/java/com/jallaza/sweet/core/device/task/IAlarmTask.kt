/*
 * The scheduler's contract: taskName labels the wrapper, onTaskExecuted runs on each alarm, and
 * onTaskCancel runs on cancellation.
 */
package com.jallaza.sweet.core.device.task

interface IAlarmTask {

    /**
     * 获取对应的标签
     */
    val taskName: String?

    /**
     * 任务触发时执行的操作
     */
    @Throws(CloneNotSupportedException::class)
    fun onTaskExecuted()

    /**
     * 当Alarm Task执行取消时触发的回调
     */
    fun onTaskCancel() {}
}
