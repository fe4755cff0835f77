/*
 * Options for scheduling an alarm task, built only through the nested Builder, whose create()
 * copies every builder field onto a new instance. Outside code can read the values but not change
 * them. Two presets cover a single immediate run and an endless repeat. The scheduler reads the
 * getters and isRunOnce() to choose between an immediate run, a one-shot delayed alarm and a
 * repeating alarm.
 */
package com.jallaza.sweet.core.device.task

class AlarmTaskOptions private constructor() {
    companion object {
        /**
         * 立即执行一次，异步执行
         */
        @JvmField
        val RUN_ONCE = Builder.newBuilder().setRunOnce(true).create()

        /**
         * 无限循环执行，间隔1060000毫秒，异步执行
         */
        @JvmField
        val RUN_REPEAT = Builder.newBuilder()
            .setRepeatCount(-1).setRunOnce(false).setTimeInterval(1060000L).create()
    }

    /**
     * 重复次数。
     * 0表示不重复
     * 其他正数表示重复次数
     * -1表示无限次数重复
     */
    var repeatCount = -1
        private set

    /**
     * 触发时间（ms）
     */
    var timeTrigger: Long = 0
        private set

    /**
     * 时间间隔（ms）
     */
    var timeInterval: Long = 0
        private set

    /**
     * 是否异步执行
     */

    var isRunAsync = false
        private set
    private var runOnce = false

    class Builder private constructor() {
        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }

        /**
         * Builder defaults differ from the class's own field defaults: a fresh builder gives
         * runOnce true, repeatCount 0 and async true, so RUN_ONCE only needs setRunOnce(true).
         */
        private var runOnce = true
        private var repeatCount = 0
        private var timeTrigger: Long = 0
        private var timeInterval: Long = 0
        private var runAsync = true

        fun setRunOnce(runOnce: Boolean): Builder {
            this.runOnce = runOnce
            return this
        }

        fun setRunAsync(runAsync: Boolean): Builder {
            this.runAsync = runAsync
            return this
        }

        fun setRepeatCount(repeatCount: Int): Builder {
            this.repeatCount = repeatCount
            return this
        }

        fun setTimeInterval(timeInterval: Long): Builder {
            this.timeInterval = timeInterval
            return this
        }

        fun setTimeTrigger(timeTrigger: Long): Builder {
            this.timeTrigger = timeTrigger
            return this
        }

        fun create(): AlarmTaskOptions {
            return AlarmTaskOptions().also {
                it.runOnce = runOnce
                it.isRunAsync = runAsync
                it.repeatCount = repeatCount
                it.timeInterval = timeInterval
                it.timeTrigger = timeTrigger
            }
        }
    }

    /**
     * Returns true only when runOnce is set and repeatCount is 0. For example, runOnce true with
     * repeatCount 3 gives false, so the scheduler treats those options as repeating.
     */
    fun isRunOnce(): Boolean {
        return if (runOnce && repeatCount != 0) {
            false
        } else runOnce
    }
}
