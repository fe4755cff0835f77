/*
 * Schedules IAlarmTask instances on AlarmManager and runs them when the matching broadcast comes
 * back to this singleton receiver. postTask turns options into a direct run or an exact
 * elapsed-realtime alarm. Each scheduled task gets a wrapper holding a random unique id, its
 * PendingIntent and its remaining repeat count. onReceive maps the broadcast id back to that
 * wrapper and runs the task, and the post-run callback either re-arms the same PendingIntent or
 * clears both records.
 */
package com.jallaza.sweet.core.device.task

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.SystemClock
import com.jallaza.sweet.core.base.HostApplicationLike
import com.jallaza.swevent.common.util.RxUtil
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import io.reactivex.Observable
import java.util.Collections
import java.util.Random
import java.util.concurrent.ConcurrentHashMap

/**
 * 闹钟任务调度器（侧重的是定时任务的使用场景）
 */
class AlarmTaskScheduler private  constructor() : BroadcastReceiver() {
    // Random是线程安全的
    private val random = Random()

    companion object {
        const val INTENT_ACTION_LISTEN_ALARM_TASK = "intent.action.alarm_task"
        const val INTENT_KEY_NAME_TASK_UNIQUE_ID = "task_id"

        /**
         * 单例
         */
        @JvmStatic
        val instance = AlarmTaskScheduler()

        // 异步执行任务时发出的占位事件
        private val TRIGGER = Any()
    }

    /**
     * 上下文
     */
    private val context: Context = HostApplicationLike.getGlobalContext()

    /**
     * 闹钟管理器
     */
    private val alarmManager: AlarmManager? = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager

    /**
     * 闹钟任务唯一id列表，辅助判断
     */
    private val taskIdList: MutableList<Int> = Collections.synchronizedList(mutableListOf<Int>())

    /**
     * 闹钟任务封装映射表（key：闹钟任务；value：闹钟任务封装类，主要辅助进行不同情况的处理）
     * 该类采用线程安全的哈希表实现方式
     */
    private val taskWrapperMap = ConcurrentHashMap<IAlarmTask, AlarmTaskWrapper>()

    init {
        // 监听闹钟到时的广播
        val filter = IntentFilter()
        filter.addAction(INTENT_ACTION_LISTEN_ALARM_TASK)
        context.registerReceiver(this, filter)
    }

    internal fun clearTaskRecord(task: IAlarmTask, uniqueId: Int?) {
        taskWrapperMap.remove(task)
        if (uniqueId != null) {
            taskIdList.remove(uniqueId)
        }
    }

    /**
     * timeTrigger is a delay added to elapsedRealtime, not a wall-clock time. An existing wrapper
     * is reused with its stored interval, count and mode, so the passed values only take effect
     * when the task is first scheduled.
     */
    internal fun runTaskDelayed(task: IAlarmTask, timeTrigger: Long, timeInterval: Long, repeatCount: Int, runAsync: Boolean) {
        val wrapper = createTaskWrapperIfNotExist(task, timeInterval, repeatCount, runAsync)
        alarmManager?.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + timeTrigger, wrapper.pendingIntent!!)
    }

    /**
     * With async false, the task and callback run on the caller's thread. Otherwise one
     * placeholder event goes through RxUtil.asyncTransform and the run happens in its subscriber,
     * with stream errors printed.
     */
    private fun runTaskImmediately(task: IAlarmTask, async: Boolean, callback: OnTaskCallback?) {
        if (!async) {
            doTaskExecImpl(task, callback)
        } else {
            // 发出一次性事件，在异步线程中执行任务
            Observable.just(TRIGGER)
                .compose(RxUtil.asyncTransform())
                .subscribe({
                    doTaskExecImpl(task, callback)
                }, {
                    it.printStackTrace()
                })
        }
    }

    /**
     * Exceptions from the task are printed and swallowed, so the callback that reschedules or
     * clears the task still runs.
     */
    private fun doTaskExecImpl(task: IAlarmTask, callback: OnTaskCallback?) {
        try {
            task.onTaskExecuted()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        callback?.onCallback()
    }

    private fun createTaskWrapperIfNotExist(task: IAlarmTask, timeInterval: Long, repeatCount: Int, runAsync: Boolean): AlarmTaskWrapper {
        if (taskWrapperMap.containsKey(task)) {
            taskWrapperMap[task]?.let {
                return it
            }
        }
        val wrapper = AlarmTaskWrapper()
        val uniqueId = generateUniqueId()
        taskIdList.add(uniqueId)
        wrapper.pendingIntent = createPendingIntent(uniqueId)
        wrapper.uniqueId = uniqueId
        wrapper.timeInterval = timeInterval
        wrapper.repeatCount = repeatCount
        wrapper.runAsync = runAsync
        wrapper.type = task.taskName
        taskWrapperMap[task] = wrapper
        return wrapper
    }

    /**
     * Draws from 0 to Int.MAX_VALUE - 1, so it never returns the -1 that onReceive treats as
     * missing. A collision with a live id retries recursively.
     */
    private fun generateUniqueId(): Int {
        // 闹钟任务ID取随机数
        val uniqueId = random.nextInt(Int.MAX_VALUE)
        // 当前唯一ID出现冲突，再次取值
        return if (taskIdList.contains(uniqueId)) generateUniqueId() else uniqueId
    }

    // 创建闹钟到时后发送的广播PendingIntent，以任务唯一ID作为requestCode区分，已存在时更新其extra
    private fun createPendingIntent(uniqueId: Int): PendingIntent {
        // The unique id doubles as the requestCode, which keeps each task's PendingIntent
        // distinct. The PushAutoTrackHelper calls before and after getBroadcast receive the same
        // arguments.
        val intent = Intent()
        intent.action = INTENT_ACTION_LISTEN_ALARM_TASK
        intent.putExtra(INTENT_KEY_NAME_TASK_UNIQUE_ID, uniqueId)
        PushAutoTrackHelper.hookIntentGetBroadcast(context, uniqueId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        val pendingIntent = PendingIntent.getBroadcast(context, uniqueId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, uniqueId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        return pendingIntent
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        if (intent?.action == INTENT_ACTION_LISTEN_ALARM_TASK) {
            // A broadcast without the extra yields -1 and is ignored.
            var uniqueId = intent?.getIntExtra(INTENT_KEY_NAME_TASK_UNIQUE_ID, -1)
            if (uniqueId == null || uniqueId != -1) {
                handleAlarmTaskTimeUp(uniqueId)
            }
        }
    }

    private fun handleAlarmTaskTimeUp(uniqueId: Int?) {
        // Ids already cleared by cancelTask or by a finished run fail this check, so stale alarms
        // do nothing. mapValues only walks every entry; its result is discarded.
        if (taskIdList.contains(uniqueId)) {
            taskWrapperMap.mapValues { (task, wrapper) ->
                if (wrapper?.uniqueId == uniqueId) {
                    runTaskImmediately(task, wrapper.runAsync, object : OnTaskCallback {
                        override fun onCallback() {
                            // Runs after the task finishes, so the next alarm comes timeInterval
                            // after completion. For example, repeatCount 2 re-arms at counts 1 and
                            // 0, giving three runs before the 0 case clears. A count of -1 re-arms
                            // forever, and any other value clears after one run.
                            if (wrapper.repeatCount > 0) {
                                wrapper.repeatCount = wrapper.repeatCount - 1
                                runTaskDelayed(task, wrapper.timeInterval, wrapper.timeInterval, wrapper.repeatCount, wrapper.runAsync)
                            } else if (wrapper.repeatCount.toLong() == -1L) {
                                runTaskDelayed(task, wrapper.timeInterval, wrapper.timeInterval, wrapper.repeatCount, wrapper.runAsync)
                            } else {
                                clearTaskRecord(task, uniqueId)
                            }
                        }
                    })
                }
            }
        }
    }

    fun postTask(task: IAlarmTask?, options: AlarmTaskOptions?) {
        if (task == null) return
        //如果已经存在列表中则重新加载
        if (taskWrapperMap.containsKey(task)) {
            // Re-posting a task that is already known cancels it first, which also calls its
            // onTaskCancel, and then posts it again with the new options.
            cancelTask(task)
            postTask(task, options)
            return
        }
        //简单的理解，如果为空的情况下会立即执行
        if (options == null) {
            runTaskImmediately(task, false, null)
            return
        }
        if (options.isRunOnce()) {
            if (options.timeTrigger == 0L) {
                // A zero trigger ignores isRunAsync and always takes the async path. A nonzero
                // trigger becomes a single alarm with repeatCount 0, which is cleared after it
                // fires.
                runTaskImmediately(task, true, null)
            } else {
                runTaskDelayed(task, options.timeTrigger, 0, 0, options.isRunAsync)
            }
        } else {
            runTaskDelayed(task,
                options.timeTrigger,
                options.timeInterval,
                options.repeatCount,
                options.isRunAsync
                )
        }
    }

    /**
     * For the entry equal to task that has a PendingIntent, calls onTaskCancel, cancels its alarm
     * and keeps its id. Both records are cleared after the loop; if nothing matched, only the map
     * removal is attempted.
     */
    fun cancelTask(task: IAlarmTask) {
        var matchTask = task
        var uniqueId: Int? = null
        taskWrapperMap.mapValues { (curTask, wrapper) ->
            val pendingIntent = getPendingIntent(task)
            if (curTask == task && pendingIntent != null) {
                task.onTaskCancel()
                alarmManager?.cancel(pendingIntent)
                matchTask = curTask
                uniqueId = wrapper.uniqueId
            }
        }
        clearTaskRecord(matchTask, uniqueId)
    }

    fun getPendingIntent(task: IAlarmTask): PendingIntent? {
        val wrapper = taskWrapperMap?.get(task)
        return wrapper?.pendingIntent
    }

    private class AlarmTaskWrapper {
        var pendingIntent: PendingIntent? = null
        var uniqueId = 0
        var timeInterval: Long = 0
        var runAsync = false
        var type: String? = null
        var repeatCount = 0
    }

    private interface OnTaskCallback {
        fun onCallback()
    }
}
