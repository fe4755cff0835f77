/*
 * Collects analytics events in one process-wide instance and sends each to immediate or scheduled
 * upload. start builds the logger, reporter and on-disk storage, retries cached uploads, creates
 * both upload strategies and registers lifecycle callbacks. Most static methods then read the
 * config, logger or strategies that start set, so start must run first. Events from expose, click,
 * a Builder or the page-exposure callback all end in track, which drops them when tracking is off
 * or the filter rejects them.
 */
package com.evrilin.library.tracker;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.text.TextUtils;

import com.evrilin.library.easylog.EasyLog;
import com.evrilin.library.easylog.Loggable;
import com.evrilin.library.lifecyclex.ActivityRefer;
import com.evrilin.library.lifecyclex.LifecycleListenerAdapter;
import com.evrilin.library.lifecyclex.LifecycleX;
import com.evrilin.library.tracker.event.Click;
import com.evrilin.library.tracker.event.Event;
import com.evrilin.library.tracker.event.Expose;
import com.evrilin.library.tracker.runtime.EventFilter;
import com.evrilin.library.tracker.runtime.ReportData;
import com.evrilin.library.tracker.runtime.Reporter;
import com.evrilin.library.tracker.runtime.Storage;
import com.evrilin.library.tracker.runtime.Trackable;
import com.evrilin.library.tracker.strategy.RealtimeStrategy;
import com.evrilin.library.tracker.strategy.ScheduleStrategy;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * 埋点统计核心类,
 * 初始化start(app, config)
 * 修改配置checkSwitch(switcher)，checkEventFilter(filter)
 * 使用track()，expose()，click()
 * 表单提交reportAllCache()
 */
public final class Tracker {

    public static final String TAG = "Tracker";
    /**
     * Created eagerly, so static calls made before start find the instance but null config, logger
     * and strategies.
     */
    private static Tracker sTracker = new Tracker();

    private Loggable mLogger;//日志
    private Config mConfig;//配置
    /**
     * volatile so a switch made on one thread is seen by tracking calls on others; tracking is on
     * until checkSwitch says otherwise.
     */
    private volatile boolean mOpenTracker = true;//是否开启
    private RealtimeStrategy mRealtimeStrategy;//立即上传策略
    private ScheduleStrategy mScheduleStrategy;//定时上传策略
    private volatile EventFilter mEventFilter;

    private Tracker() {
    }

    public static void start(Application app, Config config) {
        sTracker._init(app, config);
    }

    private void _init(Application app, Config config) {
        // 存储配置
        this.mConfig = config;
        // 初始化日志
        this.mLogger = new EasyLog(TAG, config.debug());
        // 创建上报器与本地缓存
        Reporter reporter = new Reporter(config.httpConfig());
        // Cache directory is the app files directory plus "/Tracker", taken from TAG.
        String path = app.getFilesDir().getAbsolutePath() + "/" + TAG;
        Storage storage = new Storage(path, reporter);
        // Runs before the strategies exist; per its comment it picks up uploads left unfinished by
        // an earlier run.
        storage.reportAllCache();//检查未完成的上传;

        // 初始化上传策略
        mRealtimeStrategy = new RealtimeStrategy(reporter, storage);
        // Both strategies share the same reporter and storage, so scheduled and immediate uploads
        // use one cache.
        mScheduleStrategy = new ScheduleStrategy(reporter, storage);
        // 生命周期监听
        LifecycleX.global().addLifecycleListener(LIFECYCLE);
    }

    /**
     * 开启或停止埋点统计
     *
     * @param switcher true？开启：关闭
     */
    public static void checkSwitch(boolean switcher) {
        // Uses the logger created in start, so it throws if called earlier. The flag it sets is
        // checked first by expose, click, Builder.track and track.
        sTracker.mLogger.d("Switch", "" + switcher);
        sTracker.mOpenTracker = switcher;
    }

    /**
     * 设置事件过滤器
     *
     * @param filter 事件过滤接口
     */
    public static void checkEventFilter(EventFilter filter) {
        sTracker.mEventFilter = filter;
    }

    /**
     * A filter returning true drops the event; with no filter set every event is kept.
     */
    private synchronized boolean filterEvent(Event te) {
        return mEventFilter != null && mEventFilter.filter(te);
    }

    public static String getChannel() {
        // Config values are read on each call, not copied at start; a null channel, platform or
        // data map becomes empty text or a new empty map.
        String channel = sTracker.mConfig.channel();
        return null == channel ? "" : channel;
    }

    public static String getPlatform() {
        String platform = sTracker.mConfig.platform();
        return null == platform ? "" : platform;
    }

    public static HashMap<String, Object> getData() {
        HashMap<String, Object> data = sTracker.mConfig.data();
        return data == null ? new HashMap<String, Object>() : data;
    }

    public static long getReportDuration() {
        return sTracker.mConfig.timerDuration();
    }

    public static long getCollectorSize() {
        return sTracker.mConfig.collectorSize();
    }

    public static Loggable getLogger() {
        return sTracker.mLogger;
    }

    public static boolean checkMainThread() {
        // True only on the thread that owns the main Looper.
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * 【快捷】曝光:预设模版消息
     *
     * @param id 事件标识
     */
    public static void expose(String id) {
        if (!sTracker.mOpenTracker) return;
        track(new Expose(id));
    }

    /**
     * 【快捷】点击:预设模版消息
     *
     * @param id 事件标识
     */
    public static void click(String id) {
        if (!sTracker.mOpenTracker) return;
        track(new Click(id));
    }

    /**
     * Type code "01" makes Builder.track build an Expose, and "02" a Click; any other
     * two-character code is logged and dropped.
     */
    public static Builder buildExpose(String id) {
        return new Builder(id).type("01");
    }

    public static Builder buildClick(String id) {
        return new Builder(id).type("02");
    }

    /**
     * 生命周期监听：页面曝光与前后台切换
     */
    private final LifecycleListenerAdapter LIFECYCLE = new LifecycleListenerAdapter() {
        @Override
        public void onTopChanged(ActivityRefer refer) {
            // When a Trackable activity with a non-empty event id becomes top, an exposure is
            // recorded, so returning to that page records another.
            Activity a = refer.get();
            if (a instanceof Trackable) {
                Trackable t = (Trackable) a;
                String id = t.getEventId();
                if (!TextUtils.isEmpty(id)) {
                    expose(id);
                }
            }
        }

        @Override
        public void onForeground(ActivityRefer refer) {
            getLogger().d("已切换到前台");
            if (mScheduleStrategy != null) mScheduleStrategy.onForeground();
        }

        @Override
        public void onBackground(ActivityRefer refer) {
            getLogger().d("已切换到后台");
            if (mScheduleStrategy != null) mScheduleStrategy.onBackground();
        }
    };


    /**
     * 【reportAllCache】表单操作，上传所有记录（无论是否达到上传条件）
     */
    public static void reportAllCache() {
        // Has no null check on the strategy, so it needs start to have run.
        sTracker.mScheduleStrategy.reportByFullSize();
    }

    /**
     * 【快构】配置埋点统计
     *
     * @param id 事件标识id
     */
    public static Builder build(String id) {
        return new Builder(id);
    }

    public static class Builder {

        private String mEventId;
        private String mType;
        private String mTime;
        /**
         * Defaults to false, which sends the event to the scheduled strategy.
         */
        private boolean mReportNow;
        private HashMap<String, Object> mExtra;

        public Builder(String mEventId) {
            this.mEventId = mEventId;
            // Time defaults to the builder's creation time in epoch milliseconds as text; either
            // time overload replaces it.
            this.mTime = String.valueOf(System.currentTimeMillis());
        }

        public Builder type(String type) {
            mType = type;
            return this;
        }

        public Builder time(String time) {
            this.mTime = time;
            return this;
        }

        public Builder time(long time) {
            this.mTime = String.valueOf(time);
            return this;
        }

        public Builder extra(String key, Object value) {
            // Map is created on first use; a repeated key keeps the last value, and with no extras
            // the event receives null.
            if (mExtra == null) mExtra = new HashMap<>();
            mExtra.put(key, value);
            return this;
        }

        public Builder extra(Map<String, Object> extra) {
            if (mExtra == null) mExtra = new HashMap<>();
            // A null map throws NullPointerException from putAll.
            mExtra.putAll(extra);
            return this;
        }

        public Builder reportNow(boolean reportNow) {
            this.mReportNow = reportNow;
            return this;
        }

        public void track() {
            if (!sTracker.mOpenTracker) return;
            // Validation: the id needs at least 6 characters and the type exactly 2; for example
            // id "abc" is logged as malformed and nothing is tracked.
            if (mEventId == null || mEventId.length() < 6) {
                getLogger().e("事件id为空或格式有误：" + mEventId);
                return;
            }
            if (mType == null || mType.length() != 2) {
                getLogger().e("事件类型为空或格式有误：" + mType);
                return;
            }
            Event te = null;
            if (TextUtils.equals(this.mType, "01")) {
                te = new Expose(mEventId);
            } else if (TextUtils.equals(this.mType, "02")) {
                te = new Click(mEventId);
            }
            if (te == null) {
                getLogger().e("未知事件类型：" + mType);
                return;
            }
            // The event gets time, extras and report mode here, and track then chooses the upload
            // path.
            te.time(mTime).extra(mExtra).setReportNow(mReportNow);
            Tracker.track(te);
        }
    }

    /**
     * 【调度】存储调度工作
     *
     * @param event 事件
     */
    public static void track(Event event) {
        if (!sTracker.mOpenTracker) return;
        // A null event or one the filter rejects is dropped silently.
        if (event == null || sTracker.filterEvent(event)) return;
        // Report-now events go to the realtime strategy, all others to the scheduled one. The null
        // checks let calls made before start be dropped instead of throwing.
        if (event.isReportNow()) {
            RealtimeStrategy strategy = sTracker.mRealtimeStrategy;
            if (strategy != null) {
                strategy.track(event);
            }
        } else {
            ScheduleStrategy strategy = sTracker.mScheduleStrategy;
            if (strategy != null) {
                strategy.track(event);
            }
        }
    }


    /**
     * Supplied by the app at start and kept by reference; the static getters call it on every
     * read.
     */
    public interface Config {

        boolean debug();

        String channel();

        String platform();

        long collectorSize(); //缓存队列的最大长度

        long timerDuration(); //定时器周期

        HashMap<String, Object> data();

        HttpConfig httpConfig();
    }

    public interface HttpConfig {

        OkHttpClient client();

        String url();

        HashMap<String, String> headers();

        String toJson(ReportData data);
    }
}
