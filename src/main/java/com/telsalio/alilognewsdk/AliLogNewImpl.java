/*
 * Routes log calls from the shared logging API into an Alibaba Cloud Log Service producer client.
 * Each call looks up per-module options in a concurrent map filled by initLogModule or
 * setLogStatusModule. A call passes when the module's configured level is no greater than the
 * call's level. Passing entries are enriched by send with device and user fields and queued on the
 * producer client, and the returned flag tells the caller whether to also write to logcat.
 * initLogModule must run first, because it creates the shared config and client that send and
 * setLogStore rely on.
 */
package com.telsalio.alilognewsdk;

import android.content.Context;

import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.google.gson.Gson;
import com.hf.log.base.BaseMessage;
import com.hf.log.base.LogCommonApi;
import com.hf.log.base.LogConfig;
import com.hf.log.base.LogTemplateEnum;
import com.hf.log.base.OtherConfig;
import com.hf.log.base.SendLogCallback;
import com.telsalio.alilognewsdk.model.LogOptions;
import com.telsalio.alilognewsdk.model.RequestRecord;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;

public class AliLogNewImpl extends LogCommonApi {
    public static final String TAG = "AliLogNewImpl";
    /**
     * Used only by sendMessage to render the "tag" value as the logcat tag.
     */
    private final Gson mGson = new Gson();

    /**
     * Sequence number stamped by send into each uploaded entry. It is reset to 0 when the client
     * is created and wraps after 0xffff, and is always updated under synchronized(this).
     */
    private int mIndex = 0;
    /**
     * 阿里云日志
     */
    private LogProducerClient client;

    /**
     * Needed by initLogModule for the external files path and for interceptor setup.
     */
    private Context mContext;

    /**
     * Accumulates optional identity fields. setOtherConfig overwrites a field only when the
     * incoming value passes isNotEmpty, so an empty value never clears an earlier one.
     */
    private OtherConfig otherConfig = new OtherConfig();

    /**
     * Built once by the first successful initLogModule and reused afterwards; setLogStore and
     * setLogStoreFullName change its logstore later.
     */
    private LogProducerConfig config;

    /**
     * Prefix of dev_os_version in send. Until setLogStore or setLogStoreFullName sets it, string
     * concatenation writes the literal "null" before the underscore.
     */
    private String deviceType;

    /**
     * Module name to its filter options. Registering the same module again replaces the previous
     * options.
     */
    private Map<String, LogOptions> mAliLogNewBeanMap = new ConcurrentHashMap<>();

    /**
     * Registers a default module for the app's package through initLogModule. Any exception is
     * printed and swallowed, so construction never throws but may leave the client unset.
     */
    public AliLogNewImpl(Context context) {
        try {
            mContext = context;
            LogConfig localConfig = new LogConfig.Builder()
                    .setModule(com.hf.log.base.LogConstant.DEFAULT_TAG)
                    .setProjectName(com.telsalio.alilognewsdk.logging.LogUtils.fusionProject)
                    .setUploadStore(com.telsalio.alilognewsdk.logging.LogUtils.commonLogstore)
                    .setSource(context.getPackageName())
                    .build();
            initLogModule(localConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the same level and upload filter as logCommon, but to an already built entry. It
     * returns the module's enableFile flag, or false when the module is unknown or the level is
     * too low.
     */
    private boolean buildMessage(String module, int level, Log log) {
        boolean shouldLog = false;
        LogOptions logOptions = getBeanByModule(module);
        if (logOptions != null && logOptions.getLevel() <= level) {
            if (logOptions.getEnableUpload()) {
                send(module, log);
            }
            // 是否本地存储日志信息
            shouldLog = logOptions.getEnableFile();
        }
        return shouldLog;
    }

    /**
     * 日志等级发送日志
     *
     * @param tag           日志标签
     * @param level         日志等级
     * @param baseMessage 日志基类
     */
    private void sendMessage(String tag, int level, BaseMessage baseMessage) {

        // Messages with empty content are dropped before any filtering.
        if (!baseMessage.getContent().isEmpty()) {
            Log log = new Log();
            log.putContents(baseMessage.getContent());
            // 构建日志数据内容

            // 发送日志数据
            if (buildMessage(tag, level, log)) {
                // The logcat tag is the JSON form of the tag value, so a tag of net prints as
                // "net" with its quotes; without a tag key the logcat tag is empty.
                if (log.getContent().containsKey("tag")) {
                    android.util.Log.i(mGson.toJson(log.getContent().get("tag")), baseMessage.toString());
                } else {
                    android.util.Log.i("", baseMessage.toString());
                }
            }
        }
    }

    @Override
    public void d(String tag, String msg) {
        // The two-argument variants use the tag as the module name and upload an empty detail_tag.
        boolean fileSwitch = logCommon(tag, com.hf.log.base.LogConstant.DEBUG, "", msg);
        if (fileSwitch) {
            android.util.Log.d(tag, msg);
        }
    }

    @Override
    public void d(String module, String tag, String msg) {
        // The module selects the options, the tag is uploaded as detail_tag, and logcat gets the
        // tag and message joined by one space.
        boolean fileSwitch = logCommon(module, com.hf.log.base.LogConstant.DEBUG, tag, msg);
        if (fileSwitch) {
            android.util.Log.d(module, tag + " " + msg);
        }
    }

    @Override
    public void debug(String tag, BaseMessage message) {
        sendMessage(tag, com.hf.log.base.LogConstant.DEBUG, message);
    }

    @Override
    public void e(String tag, String msg) {
        boolean fileSwitch = logCommon(tag, com.hf.log.base.LogConstant.ERROR, "", msg);
        if (fileSwitch) {
            android.util.Log.e(tag, msg);
        }
    }

    @Override
    public void e(String module, String tag, String msg) {
        boolean fileSwitch = logCommon(module, com.hf.log.base.LogConstant.ERROR, tag, msg);
        if (fileSwitch) {
            android.util.Log.e(module, tag + " " + msg);
        }
    }

    @Override
    public void error(String tag, BaseMessage message) {
        sendMessage(tag, com.hf.log.base.LogConstant.ERROR, message);
    }

    public LogOptions getBeanByModule(String module) {
        // An empty module is treated as unregistered without a map lookup, so every filtering
        // caller rejects it.
        return com.telsalio.alilognewsdk.logging.LogUtils.isNotEmpty(module) ? mAliLogNewBeanMap.get(module) : null;
    }

    @Override
    public String getLogBuild(String module) {
        return null;
    }

    @Override
    public Interceptor getLogInterceptor(String module) {
        // Returns the interceptor the manager holds for this module, or null when the module is
        // empty or has none.
        if (com.telsalio.alilognewsdk.logging.LogUtils.isNotEmpty(module) && com.telsalio.alilognewsdk.logging.LogInterceptorManager.getInstance().getInterceptor(module) != null) {
            return  com.telsalio.alilognewsdk.logging.LogInterceptorManager.getInstance().getInterceptor(module);
        }
        return null;
    }

    @Override
    public void i(String tag, String msg) {
        boolean fileSwitch = logCommon(tag, com.hf.log.base.LogConstant.INFO, "", msg);
        if (fileSwitch) {
            android.util.Log.i(tag, msg);
        }
    }

    @Override
    public void i(String module, String tag, String msg) {
        boolean fileSwitch = logCommon(module, com.hf.log.base.LogConstant.INFO, tag, msg);
        if (fileSwitch) {
            android.util.Log.i(module, tag + " " + msg);
        }
    }

    @Override
    public void info(String tag, BaseMessage message) {
        sendMessage(tag, com.hf.log.base.LogConstant.INFO, message);
    }

    @Override
    public void initLogModule(LogConfig logConfig) {
        if (logConfig != null) {
            try {
                String endpoint = null;
                // The endpoint from the supplied config wins when present; otherwise the library
                // default is used.
                if (com.telsalio.alilognewsdk.logging.LogUtils.isNotEmpty(logConfig.alEndpoint)) {
                    endpoint = logConfig.alEndpoint;
                } else {
                    endpoint = com.telsalio.alilognewsdk.logging.LogUtils.endpoint;
                }
                String project = com.telsalio.alilognewsdk.logging.LogUtils.fusionProject;
                // The two decoded values become the fourth and fifth LogProducerConfig arguments.
                String secretCipherA = com.telsalio.alilognewsdk.logging.XorBase64Decoder.decode(com.telsalio.alilognewsdk.logging.LogUtils.encodedValueFirst);
                String secretCipherB = com.telsalio.alilognewsdk.logging.XorBase64Decoder.decode(com.telsalio.alilognewsdk.logging.LogUtils.encodedValueSecond);

                // The config is created only on the first call. Later calls keep the first
                // endpoint and only add modules, topic and source.
                if (config == null) {

                    config = new LogProducerConfig(
                            endpoint,
                            project,
                            com.telsalio.alilognewsdk.logging.LogUtils.commonLogstore,
                            secretCipherA,
                            secretCipherB
                    );

                    // Batching limits: a packet is sent at 1 MiB, 1024 logs or 30 seconds, and at
                    // most 64 MiB stays buffered.
                    config.setPacketLogBytes(1024 * 1024);
                    config.setPacketLogCount(1024);
                    config.setPacketTimeout(30000);
                    config.setMaxBufferLimit(64 * 1024 * 1024);
                    // Enable SendThread Asynchronous.
                    config.setSendThreadCount(1);
                    // Log persistence is off; the persistent file settings are still applied.
                    config.setPersistent(0);
                    // getExternalFilesDir can return null when storage is unavailable. The
                    // resulting exception leaves config set but the client null until a later
                    // initLogModule call creates it.
                    config.setPersistentFilePath(mContext.getExternalFilesDir(null).getPath() + "/log.dat");
                    config.setPersistentForceFlush(0);
                    config.setPersistentMaxFileCount(10);
                    config.setPersistentMaxFileSize(1024 * 1024);
                    config.setPersistentMaxLogCount(64 * 1024);
                }

                // Registers the module's options and wires HTTP capture. The manager's log
                // callback is replaced by a new forwarder to this instance on every registration.
                if (com.telsalio.alilognewsdk.logging.LogUtils.isNotEmpty(logConfig.module)) {
                    LogOptions logOptions = new LogOptions(logConfig.module
                            , logConfig.logcatSwitch
                            , logConfig.logDiskSwitch
                            , logConfig.uploadSwitch
                            , logConfig.logLevel);
                    // The source becomes the module's topic, which is later uploaded as
                    // detail_source.
                    if (com.telsalio.alilognewsdk.logging.LogUtils.isNotEmpty(logConfig.source)) {
                        logOptions.setTopic(logConfig.source);
                    }
                    mAliLogNewBeanMap.put(logConfig.module, logOptions);

                    com.telsalio.alilognewsdk.logging.LogInterceptorManager.getInstance().ensureInterceptor(mContext,logConfig.module);
                    com.telsalio.alilognewsdk.logging.LogInterceptorManager.getInstance().setLogCallback(new HttpLogForwarder(this));
                    com.telsalio.alilognewsdk.logging.LogInterceptorManager.getInstance().setHttpLogReceiver2(logConfig.module, new ChuckHttpLogReceiver(this, logConfig));
                }
                // 添加appid
                if (com.telsalio.alilognewsdk.logging.LogUtils.isNotEmpty(logConfig.appid)) {
                    // Topic and source are applied to the shared config on every call, so the last
                    // non-empty values win.
                    config.setTopic(logConfig.appid);
                }
                // 设置数据源
                if (com.telsalio.alilognewsdk.logging.LogUtils.isNotEmpty(logConfig.source)) {
                    config.setSource(logConfig.source);
                }
                if (client == null) {
                    // The client is created once and bound to the shared config, and the entry
                    // counter restarts at 0.
                    client = new LogProducerClient(config, new ProducerLogCallback(this));
                    mIndex = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 公共日志发送和日志本地保存
     *
     * @param module 模块名
     * @param level  当前调用程序所传的日志等级
     * @param tag    日志标签
     * @param msg    日志信息
     * @return 日志是否本地保存标志
     */
    public boolean logCommon(String module, int level, String tag, String msg) {
        // Builds a three-field entry (detail_tag, detail_message, detail_source) and sends it only
        // when upload is enabled. Exceptions are swallowed, in which case false is returned.
        boolean shouldLog = false;
        try {
            LogOptions logOptions = getBeanByModule(module);
            if (logOptions != null && logOptions.getLevel() <= level) {
                if (logOptions.getEnableUpload()) {
                    Log log = new Log();
                    // 使用固定值, 发送每个日志公共信息
                    log.putContent("detail_tag", tag);
                    log.putContent("detail_message", msg);
                    log.putContent("detail_source", logOptions.getTopic());
                    send(module, log);
                }

                // 是否本地存储日志信息
                shouldLog = logOptions.getEnableFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shouldLog;
    }

    /**
     * 发送阿里日志
     * @param sls           阿里日志通道代码
     * @param jsonData      网络请求信息Json文本
     * @param contentType   未使用
     */
    public void logHttp(String sls, String jsonData, String contentType) {

        // HTTP entries from unregistered modules are ignored.
        LogOptions logOptions = getBeanByModule(sls);
        if (logOptions == null) return;


        // HTTP logging is skipped entirely for modules whose threshold is above INFO.
        if (logOptions.getLevel() > com.hf.log.base.LogConstant.INFO) return;
        RequestRecord record = null;
        try {
            // Malformed JSON leaves record null, which is handled by the catch below.
            record = new Gson().fromJson(jsonData, RequestRecord.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (logOptions.getEnableUpload()) {
            //阿里云日志内容需要是简单的字符串键值对
            Log log = new Log();
            log.putContent("detail_source", logOptions.getTopic());

            // If record is null or any getter throws, the catch adds the raw JSON and the current
            // time. Fields already added before the failure stay in the entry.
            try{
                log.putContent("req_url", record.getUrl());      //请求URL
                log.putContent("req_method", record.getMethod()); //请求方法
                log.putContent("req_headers", record.formatHeaders()); //请求头
                log.putContent("req_params", record.getParam());   //请求参数
                log.putContent("resp_content", record.getResponseContent());   //返回内容
                log.putContent("resp_http", record.getStatus().toString());       //http返回码
                // For example, time T and a total of 120 give "T_totalTime:120ms".
                String times = record.getTime()+"_totalTime:"+record.getTotalRequestTime()+"ms"; //记录时间
                log.putContent("http_time", times);   //记录时间
                log.putContent("session_id", record.getSessionId());   //sessionID

            }catch (Exception e){
                e.printStackTrace();
                if(com.telsalio.alilognewsdk.logging.LogUtils.isNotEmpty(jsonData)){
                    //如果报异常,则发原始数据到http_message字段
                    log.putContent("http_message", jsonData);       //原始内容
                }

                //记录时间
                String date = com.telsalio.alilognewsdk.logging.LogUtils.formatCurrentTime();
                log.putContent("http_time", date);       //记录时间

            }

            send(sls, log);
        }

        // 是否本地存储日志信息
        if (logOptions.getEnableFile()) {
            // Falls back to the raw JSON when parsing failed; a null payload prints as "null".
            android.util.Log.i(sls, record != null ? record.toString() : String.valueOf(jsonData));
        }
    }

    /**
     * 发送阿里日志
     * @param sls  阿里日志通道代码
     * @param log  阿里日志内容(必须采用键值对格式)
     */
    public void send(String sls, Log log) {

        // Adds the module, device, OS, counter, optional identity and time fields to the entry,
        // then queues it. Every exception is printed and swallowed, so callers never see a
        // failure.
        try {

            //日志所属模块(在阿里云日志中筛选模块代码用)
            String logModuleCode = "Module";
            log.putContent(logModuleCode, sls);

            //设备型号(在阿里云日志中筛选设备型号用)
            String devModel = com.telsalio.alilognewsdk.logging.LogUtils.getDeviceModel(); //手机型号
            String devModelCode = "dev_model";
            log.putContent(devModelCode, devModel);

            //操作系统类型
            String devOsType = "android"; //OS型号
            String devOSCode = "dev_os";
            log.putContent(devOSCode, devOsType);

            //操作系统版本(在阿里云日志中筛选操作系统版本用)
            String devOsVersion = deviceType + "_" + com.telsalio.alilognewsdk.logging.LogUtils.getSdkVersion(); //OS版本
            // For example, deviceType car gives "car_" followed by the SDK version from LogUtils.
            String devOSVersionCode = "dev_os_version";
            log.putContent(devOSVersionCode, devOsVersion);

            //可能需要的内容
            if (com.telsalio.alilognewsdk.logging.LogUtils.isNotEmpty(otherConfig.getVin())) {
                String vinCode = "car_vin";
                log.putContent(vinCode, otherConfig.getVin());
            }

            //可能需要的内容
            if (com.telsalio.alilognewsdk.logging.LogUtils.isNotEmpty(otherConfig.getGid())) {
                String gidCode = "user_id";
                log.putContent(gidCode, otherConfig.getGid());
            }

            int index;
            // Pre-increment under the lock gives a unique value per call: 1 up to 65535, then
            // 65536 exceeds 0xffff and resets to 0.
            synchronized (this) {
                if (++mIndex > 0xffff) {
                    mIndex = 0;
                }
                index = mIndex;
            }

            String accountCode = "user_account";
            log.putContent(accountCode, index);

            //可能需要的内容
            if (com.telsalio.alilognewsdk.logging.LogUtils.isNotEmpty(otherConfig.getClientId())) {
                String clientIdCode = "user_client_id";
                log.putContent(clientIdCode, otherConfig.getClientId());
            }

            if (com.telsalio.alilognewsdk.logging.LogUtils.isNotEmpty(otherConfig.getAppVersion())) {
                String appversion = "app_version";
                log.putContent(appversion, otherConfig.getAppVersion());
            }

            if (com.telsalio.alilognewsdk.logging.LogUtils.isNotEmpty(otherConfig.getSdkVersion())) {
                String sdkversion = "sdk_version";
                log.putContent(sdkversion, otherConfig.getSdkVersion());
            }

            //记录时间
            String date = com.telsalio.alilognewsdk.logging.LogUtils.formatCurrentTime();
            // Holds both the formatted time and the epoch milliseconds.
            String logTime = date+ " 时间戳："+System.currentTimeMillis();
            log.putContent("log_time", logTime);

            // Without a client the entry is dropped and only a notice is written to logcat, under
            // the module name or TAG when the module is null or empty.
            if (client != null) {
                client.addLog(log, 0);
            } else {
                android.util.Log.i(sls == null || sls.length() <= 0 ? TAG : sls, "ali log client is empty, please initialize it first");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendLogRemote(SendLogCallback sendLogCallback) {

    }

    @Override
    public void sendLogRemote(String module, SendLogCallback sendLogCallback) {

    }

    /**
     * 创建日志模块
     * Create a logging module.
     */
    @Override
    public void setLogStatusModule(String module, boolean logcatSwitch, boolean logDiskSwitch, boolean uploadSwitch, int logLevel) {
        // Unlike initLogModule, this sets no topic and adds no interceptor. A null module makes
        // ConcurrentHashMap.put throw NullPointerException.
        LogOptions logOptions = new LogOptions(module, logcatSwitch, logDiskSwitch, uploadSwitch, logLevel);
        mAliLogNewBeanMap.put(module, logOptions);
    }

    @Override
    public void setLogStore(String deviceType, String logStore) {
        if (com.telsalio.alilognewsdk.logging.LogUtils.isNotEmpty(deviceType) && com.telsalio.alilognewsdk.logging.LogUtils.isNotEmpty(logStore)) {
            // Only the two exact spellings in this check are replaced. Any other value is
            // lower-cased and prefixed, so Abc becomes log-fusion-abc. config must already exist.
            if ("GALAXY".equals(logStore) || "galaxy".equals(logStore))
                logStore = "geelygalaxy";
            this.deviceType = deviceType;
            String logstore = "log-fusion-"+logStore.toLowerCase();
            config.setLogstore(logstore);
        }
    }

    @Override
    public void setLogStoreFullName(String deviceType, String logStore) {
        // Uses the logstore name unchanged, with no prefix or lower-casing.
        if (com.telsalio.alilognewsdk.logging.LogUtils.isNotEmpty(deviceType) && com.telsalio.alilognewsdk.logging.LogUtils.isNotEmpty(logStore)) {
            this.deviceType = deviceType;
            config.setLogstore(logStore);
        }
    }

    @Override
    public void setOtherConfig(OtherConfig otherConfig) {
        // A null argument leaves every field unchanged.
        if (otherConfig != null) {
            if (com.telsalio.alilognewsdk.logging.LogUtils.isNotEmpty(otherConfig.getVin())) {
                this.otherConfig.setVin(otherConfig.getVin());
            }
            if (com.telsalio.alilognewsdk.logging.LogUtils.isNotEmpty(otherConfig.getGid())) {
                this.otherConfig.setGid(otherConfig.getGid());
            }
            if (com.telsalio.alilognewsdk.logging.LogUtils.isNotEmpty(otherConfig.getClientId())) {
                this.otherConfig.setClientId(otherConfig.getClientId());
            }
            if (com.telsalio.alilognewsdk.logging.LogUtils.isNotEmpty(otherConfig.getAccount())) {
                this.otherConfig.setAccount(otherConfig.getAccount());
            }
            if (com.telsalio.alilognewsdk.logging.LogUtils.isNotEmpty(otherConfig.getAppVersion())) {
                this.otherConfig.setAppVersion(otherConfig.getAppVersion());
            }
            if (com.telsalio.alilognewsdk.logging.LogUtils.isNotEmpty(otherConfig.getSdkVersion())) {
                this.otherConfig.setSdkVersion(otherConfig.getSdkVersion());
            }
        }


    }

    @Override
    public void setTagLogTemplate(String module, LogTemplateEnum logTemplateEnum) {

    }

    /**
     * Verbose logging is ignored in both overloads.
     */
    @Override
    public void v(String module, String tag, String msg) {

    }

    @Override
    public void v(String module, String msg) {

    }

    @Override
    public void w(String tag, String msg) {
        // Same path as d, i and e, at WARN level.
        boolean fileSwitch = logCommon(tag, com.hf.log.base.LogConstant.WARN, "", msg);
        if (fileSwitch) {
            android.util.Log.w(tag, msg);
        }
    }

    @Override
    public void w(String module, String tag, String msg) {
        boolean fileSwitch = logCommon(module, com.hf.log.base.LogConstant.WARN, tag, msg);
        if (fileSwitch) {
            android.util.Log.w(module, tag + " " + msg);
        }
    }

    @Override
    public void warn(String tag, BaseMessage message) {
        sendMessage(tag, com.hf.log.base.LogConstant.WARN, message);
    }

}
