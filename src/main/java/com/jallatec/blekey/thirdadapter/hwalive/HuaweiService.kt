/*
 * Runs as a foreground service that calls a bound client's poll listener at a fixed rate on one
 * background thread. Clients bind through the HBinder stub to start or stop polling, set the
 * listener and push notification config. Start intents and a refresh broadcast rebuild the
 * notification from the current config. Polling starts in onCreate, before any start intent is
 * read, so a period from an intent takes effect only when startNewTask next runs. config, listener
 * and pollTime are shared by binder calls, the receiver and the poll thread.
 */
package com.jallatec.blekey.thirdadapter.hwalive

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.IBinder
import android.os.RemoteException
import android.util.Log
import android.widget.RemoteViews

import com.jallatec.blekey.thirdadapter.base.api.AliveConstants
import com.jallatec.blekey.thirdadapter.base.bean.BaseBuildConfig
import com.jallatec.blekey.thirdadapter.base.notification.AbsNotify
import com.jallatec.blekey.thirdadapter.base.notification.ChannelNotify
import com.jallatec.blekey.thirdadapter.base.notification.NotifyConstants
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class HuaweiService : Service() {

    /**
     * Returned from onBind. The poll task replaces it with a new HBinder if it is null or no
     * longer alive.
     */
    private var binder: Binder? = HBinder()
    /**
     * Set only through the binder. While it is null, ticks skip the callback but still log.
     */
    private var listener: PollListener? = null
    private var executorService: ScheduledExecutorService? = null
    /**
     * Holds the current repeating task, so that rescheduling or stopScan can cancel it.
     */
    private var scheduledFuture: ScheduledFuture<*>? = null
    private var config: BaseBuildConfig? = null
    private var service: Service? = null
    /**
     * Period in seconds from the last start intent; getPollTime raises it to at least LOOP_TIME.
     */
    private var pollTime = LOOP_TIME


    override fun onCreate() {
        super.onCreate()
        service = this;
        LogTool.i(AliveConstants.SDK_TAG, "服务已启动")
        registerReceiver(this)
        // pollTime still holds its initial LOOP_TIME here, so the first schedule always runs every
        // 5 s.
        startNewTask()
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int,
    ): Int {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId)
        // config is reset on every start. With a null intent the notification falls back to
        // channel id 1, the launcher icon and null title and content.
        config = null
        if (intent != null) {
            config = BaseBuildConfig.DefaultBuild().build().apply {
                notificationTitle = intent.getStringExtra(NotifyConstants.EXTRA_TITLE)
                notificationContent = intent.getStringExtra(NotifyConstants.EXTRA_CONTENT)
                remoteViews = intent.getBundleExtra(NotifyConstants.EXTRA_REMOTEVIEW)
                    ?.getParcelable<RemoteViews?>("com.bundle.notification.init")
                // This id is also used as the foreground notification id, and it defaults to 1.
                channelId = intent.getIntExtra(NotifyConstants.EXTRA_CHANNELID, 1)
                appIconRes = intent.getIntExtra(
                    NotifyConstants.EXTRA_ICONID, R.mipmap.ic_launcher
                )
            }
            // The period is only stored here. For example, a value of 2 becomes 5 through
            // getPollTime once startScan reschedules.
            pollTime = intent.getIntExtra(NotifyConstants.EXTRA_POLL, LOOP_TIME)

        }
        // Runs on every start so the service re-enters the foreground with the current config.
        updateNotification()
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return binder;
    }

    /**
     * Its methods may run on threads other than the poll thread.
     */
    inner class HBinder : IKeepAliveService.Stub() {
        override fun startScan() {
            startNewTask()
        }

        override fun stopScan() {
            // Interrupts a running tick and stops future ones. The executor stays alive, so
            // startScan can reschedule.
            scheduledFuture?.cancel(true)
        }

        override fun setPollTime(timeSecond: Int) {
        }

        override fun setPollListener(lis: PollListener?) {
            listener = lis
        }

        /**
         * A null config is ignored; otherwise it replaces the current one and the notification is
         * rebuilt at once.
         */
        override fun notifyConfig(prop: BaseBuildConfig?) {
            prop?.let {
                config = it
                updateNotification()
            }
        }
    }

    companion object {
        private const val LOOP_TIME = 5
        const val ACTION_REFRESH_NOTIFICATION = "com.action.refresh.notification"
    }

    private fun getPollTime(): Int{
        // Enforces a minimum period: 3 gives 5, and 10 stays 10.
        return if(pollTime < LOOP_TIME){
            LOOP_TIME
        }else pollTime
    }

    /**
     * Both onCreate and binder calls reschedule. Cancelling the old future first keeps a single
     * repeating task, and the first tick runs immediately (delay 0).
     */
    @Synchronized
    fun startNewTask() {
        if (executorService == null) {
            executorService = Executors.newSingleThreadScheduledExecutor()
        }
        scheduledFuture?.cancel(true)
        scheduledFuture = executorService?.scheduleAtFixedRate(
            runnable, 0,
            getPollTime().toLong(), TimeUnit.SECONDS
        )
    }

    private val runnable = object : Runnable {
        override fun run() {
            // A dead or missing binder is replaced and this tick skips the listener; the next tick
            // polls normally.
            if (binder == null || !binder!!.isBinderAlive) {
                binder = HBinder()
                return
            }
            // An uncaught exception would stop the fixed-rate schedule, so failures in the
            // callback are caught here.
            try {
                listener?.onPoll()
                LogTool.i(AliveConstants.SDK_TAG, "循环被调用")

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * 通过配置更新notification
     */
    private fun updateNotification() {
        try {
            val absNotify: AbsNotify = ChannelNotify()
            // A custom layout and title and content both use id default 1.
            val cfg = config
            // With custom RemoteViews, title and content are ignored and the icon falls back to 0.
            // Otherwise the launcher icon is the default.
            if (cfg?.remoteViews != null) {
                Log.i("MainActivity", "updateNotification absNotify:$absNotify iconId:${cfg?.appIconRes}")
                startForeground(
                    cfg?.channelId ?: 1,
                    absNotify.createNotification(
                        this, "chanid", "channame", cfg?.remoteViews!!,
                        cfg?.appIconRes ?: 0
                    )
                )
            } else {
                startForeground(
                    cfg?.channelId ?: 1,
                    absNotify.createNotification(
                        this,
                        "chanid",
                        "channame",
                        cfg?.notificationTitle,
                        cfg?.notificationContent,
                        cfg?.appIconRes ?: R.mipmap.ic_launcher
                    )
                )
            }
        } catch (e: RemoteException) {
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Shutdown runs no further periodic ticks.
        executorService?.shutdown()
        unRegisterReceiver(this)
    }


    private fun registerReceiver(context: Context) {
        try {
            val filter = IntentFilter()
            filter.addAction(ACTION_REFRESH_NOTIFICATION)
            // For ordered broadcasts this places the receiver first.
            filter.priority = Int.MAX_VALUE
            context.registerReceiver(mReceiver, filter)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            // Any other action reaching this receiver is ignored.
            if (ACTION_REFRESH_NOTIFICATION == intent.action) {
                updateNotification()
            }
        }
    }

    private fun unRegisterReceiver(context: Context) {
        try {
            // Unregistering a receiver whose registration failed throws, so the error is caught.
            context.unregisterReceiver(mReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
