/*
 * Collects the SDK's logging behind one shared instance. init configures CommonLogApi from an
 * AppInfo and records the app-specific external files directory. The many step-named wrappers each
 * build a LogBean with logtype, Step, Operate, Remark and, in the three-argument forms, Level.
 * Every wrapper passes its bean to log(), which stamps logTime and then sends the entry to up to
 * three sinks chosen by the instance flags: Android logcat, a daily text file through
 * FileLogWriter, and CommonLogApi. The flags, module name and data path are plain fields on the
 * singleton, so init should run before file logging is enabled and before the module name is
 * relied on.
 */
package cldo.cldo.cldo.cldo.clint;

import android.content.Context;
import android.util.Log;

import com.dalvotia.log.CommonLogApi;
import com.dalvotia.log.LogBean;
import com.dalvotia.utils.ComUtils;
import com.google.gson.Gson;
import com.hf.log.base.LogConfig;
import com.hf.log.base.LogTemplateEnum;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DkLog {

    /**
     * Holder idiom: INSTANCE is built only when getInstance first touches this nested class, and
     * JVM class initialisation guarantees a single instance.
     */
    private static final class InstanceHolder {
        private static final DkLog INSTANCE = new DkLog();
    }

    public static final DkLog getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /*标签*/
    public static final String TAG_DK15_NEW            = "DK15New";

    /*logtype*/
    public static final String LOG_TYPE_RELEASE        = "DK15LogRelease";
    /**
     * The two-argument wrappers tag entries with the debug type and carry no Level. The
     * three-argument wrappers, and the two-argument logSyncControl, use the release type.
     */
    public static final String LOG_TYPE_DEBUG          = "DK15LogDebug";

    /*级别单位: Error->级别高  Warn->级别中  Normal->级别低*/
    public static final String LEVEL_ERROR             = "Error";
    /**
     * These level strings are what callers are expected to pass as the level argument; nothing in
     * this class checks the value, so any string is stored as given.
     */
    public static final String LEVEL_WARN              = "Warn";
    public static final String NORMAL                  = "Normal";

    /*Step*/
    public static final String AUTH_FLOW               = "认证流程";
    public static final String BLE_SCAN_CONNECT        = "蓝牙扫描连接";
    public static final String BLE_DISCONNECT          = "蓝牙断开";
    public static final String BUILD_COMMAND           = "构建指令";
    public static final String PARSE_COMMAND           = "解析指令";
    public static final String SEND_COMMAND            = "发送指令";
    public static final String KEY_VERIFY_INFO         = "校验钥匙信息";
    public static final String AES_ERROR_MESSAGE       = "AES加解密异常";
    public static final String EXCEPTION_TEXT          = "异常";
    public static final String DK_REQUIRED_FLOW        = "DK必备流程";
    public static final String DK_INIT                 = "DK初始化";

    /*key*/
    public static final String KEY_STEP               = "Step";              //步骤
    public static final String KEY_OPERATE            = "Operate";           //操作
    public static final String KEY_REMARK             = "Remark";            //描述
    public static final String KEY_LEVEL              = "Level";             //日志级别
    public static final String KEY_DETAIL_TAG         = "detail_tag";        //Detail标签
    public static final String KEY_DETAIL_MESSAGE     = "detail_message";    //Detail描述

    public static final int VALUE_3                   = 3;
    public static final int VALUE_4                   = 4;
    public static final int VALUE_5                   = 5;
    public static final int VALUE_6                   = 6;

    /**
     * Read only inside init, where it names the CommonLogApi module and its tag template. The
     * entries themselves are always logged under TAG_DK15_NEW, and changing this after init does
     * not reconfigure the module.
     */
    private String     moduleName         = TAG_DK15_NEW;
    /**
     * Defaults leave only the CommonLogApi sink on, so logcat and file output must be switched on
     * explicitly through the setters.
     */
    private boolean    logcatEnabled      = false;
    private boolean    fileLogEnabled     = false;
    private boolean    commonLogEnabled   = true;
    /**
     * Stored and returned by getLogLevel; log() sends every entry regardless of this value.
     */
    private int        logLevel           = VALUE_4;
    /**
     * Empty until init sets it, so file paths built by writeToFile before then have no directory
     * prefix.
     */
    private String     dataPath           = "";


    public boolean isLogcatEnabled() {
        return logcatEnabled;
    }

    public boolean isFileLogEnabled() {
        return fileLogEnabled;
    }

    public boolean isCommonLogEnabled() {
        return commonLogEnabled;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public String getModuleName() {
        return moduleName;
    }

    /**
     * Must be called before init for the new name to reach the module configuration and tag
     * template.
     */
    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setLogcatEnabled(boolean enable) {
        this.logcatEnabled = enable;
    }

    public void setFileLogEnabled(boolean enable) {
        this.fileLogEnabled = enable;
    }

    public void setCommonLogEnabled(boolean enable) {
        this.commonLogEnabled = enable;
    }

    public void setLogLevel(int level) {
        logLevel = level;
    }

    public void init(Context context, cldo.cldo.cldo.cldo.AppInfo config) {
        // Registers the app id and the two keys with the logging API before the module itself is
        // configured.
        CommonLogApi.creatLogOpenApi(context, config.getAppId(), config.getAccessKey(), config.getSecretKey());
        // These switches come from AppInfo and govern the library's own logcat, disk and upload
        // behaviour. They are independent of this class's logcatEnabled, fileLogEnabled and
        // commonLogEnabled flags.
        CommonLogApi.initLogModule(new LogConfig.Builder().
                setModule(getModuleName()).
                setUploadStore("log-fusion-common").
                setAppid(config.getAppId()).
                setEnvType(config.getEnv()).
                setAreaType(config.getAreaType()).
                setLogcatSwitch(config.isDebugLog()).
                setLogDiskSwitch(config.isLocalLog()).
                setUploadSwitch(config.isRemoteLog()).
                build());

        String brand =  config.getXOperate();
        // One specific operator value is replaced by a fixed upper-case label. Any other value,
        // including null, passes through unchanged because equals is called on the literal.
        brand = "geelygalaxy".equals(brand) ? "GALAXY" : brand;
        // Attaches the operator label to every stored entry under the key "mobile".
        CommonLogApi.setLogStore("mobile", brand);

        // Binds the module name to the BLE template, so entries logged under that tag are
        // formatted by it.
        CommonLogApi.setTagLogTemplate(getModuleName(), LogTemplateEnum.BLE);

        // App-specific external directory that writeToFile uses as the parent of each daily log
        // file.
        dataPath = context.getExternalFilesDir(null).getPath();
        // Runs after dataPath is set, so an enabled file sink already has a directory. Only the
        // non-secret config fields are written into the remark.
        logCommon("LogCommon init", " mDataPath: " + dataPath + "\n" + "日志初始化配置：" + "appId=" + config.getAppId()
                + ", env=" + config.getEnv() + ", areaType=" + config.getAreaType() + ", xOperate=" + config.getXOperate()
                + ", debugLog=" + config.isDebugLog() + ", localLog=" + config.isLocalLog() + ", remoteLog=" + config.isRemoteLog());
    }

    /**
     * Central sink for every wrapper. The three checks are independent, so one entry can go to
     * logcat, the file and CommonLogApi together, or to none of them.
     */
    public void log(String tag, LogBean logBean) {
        if (null != logBean) {
            // logTime is added before any sink runs, so CommonLogApi receives it, but the logcat
            // and file lines below carry only Operate and Remark.
            logBean.putContent("logTime", currentTime());
        }

        if (isLogcatEnabled()) {
            // Builds a compact line from two bean fields; for Operate "Scan" and Remark "start"
            // the text is "【Scan】--start". A key that is missing prints as "null".
            Log.i(tag, "【"
                    + logBean.getContent().get(KEY_OPERATE)
                    + "】"
                    + "--"
                    + logBean.getContent().get(KEY_REMARK));
        }

        if (isFileLogEnabled()) {
            // The same compact text goes to the file; FileLogWriter adds its own timestamp and the
            // tag in front of it.
            writeToFile(tag, "【"
                    + logBean.getContent().get(KEY_OPERATE)
                    + "】"
                    + "--"
                    + logBean.getContent().get(KEY_REMARK));
        }

        if (isCommonLogEnabled()) {
            // Only this sink receives the whole bean, including logtype, Step, Level and logTime.
            CommonLogApi.info(tag, logBean);
        }

    }

    /**
     * Builds the logTime value: seconds-resolution local time, then "--", then the millisecond
     * part of the current epoch time.
     */
    public static String currentTime() {
        long now = System.currentTimeMillis();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String firstPart = dateFormat.format(now);
        // The milliseconds are not zero-padded, so 45 ms gives the suffix "--45" and 7 ms gives
        // "--7".
        return firstPart + "--" + (now % 1000);
    }

    /**
     * Unlike the named wrappers, the caller supplies the Step value here; the entry is still typed
     * as debug.
     */
    public void logDebug(String step, String operate, String remark) {
        LogBean logBean = new LogBean();
        logBean.putContent("logtype", LOG_TYPE_DEBUG);
        logBean.putContent(KEY_STEP, step);
        logBean.putContent(KEY_OPERATE, operate);
        logBean.putContent(KEY_REMARK, remark);
        log(TAG_DK15_NEW, logBean);
    }

    /**
     * Builds one file per calendar day inside dataPath, using the device's default locale for the
     * date.
     */
    public void writeToFile(String tag, String content) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String time = formatter.format(new Date(System.currentTimeMillis()));
        // With dataPath "/data/x" this yields "/data/x/blesdklog-" followed by the yyyy-MM-dd date
        // and ".txt".
        String fileName = "blesdklog" + "-" + time + ".txt";
        String filePath = dataPath + "/" +fileName;
        // FileLogWriter buffers per file path, so lines reach disk in batches rather than on every
        // call.
        FileLogWriter.write(tag, content, dataPath, filePath);
    }

    /**
     * Writes the literal keys "Step", "Operate" and "Remark", which equal KEY_STEP, KEY_OPERATE
     * and KEY_REMARK, so these beans have the same shape as the constant-keyed ones.
     */
    public void logBleSystem(String operate, String remark) {
        LogBean logBean = new LogBean();
        logBean.putContent("logtype", LOG_TYPE_DEBUG);
        logBean.putContent("Step", "BleSystem");
        logBean.putContent("Operate", operate);
        logBean.putContent("Remark", remark);
        log(TAG_DK15_NEW, logBean);
    }

    /**
     * Release-typed wrapper: the same fields as the debug form plus Level, taken verbatim from the
     * caller.
     */
    public void logSyncControl(String operate, String remark, String level) {
        LogBean logBean = new LogBean();
        logBean.putContent("logtype", LOG_TYPE_RELEASE);
        logBean.putContent(KEY_STEP, "SyncControl");
        logBean.putContent(KEY_OPERATE, operate);
        logBean.putContent(KEY_REMARK, remark);
        logBean.putContent(KEY_LEVEL, level);
        log(TAG_DK15_NEW, logBean);
    }

    public void logBleSystemLevel(String operate, String remark, String level) {
        LogBean logBean = new LogBean();
        logBean.putContent("logtype", LOG_TYPE_RELEASE);
        logBean.putContent(KEY_STEP, "BleSystem");
        logBean.putContent(KEY_OPERATE, operate);
        logBean.putContent(KEY_REMARK, remark);
        logBean.putContent(KEY_LEVEL, level);
        log(TAG_DK15_NEW, logBean);
    }

    public void logAuthVehicle(String operate, String remark) {
        LogBean logBean = new LogBean();
        logBean.putContent("logtype", LOG_TYPE_DEBUG);
        logBean.putContent(KEY_STEP, "AuthVehicle");
        logBean.putContent(KEY_OPERATE, operate);
        logBean.putContent(KEY_REMARK, remark);
        log(TAG_DK15_NEW, logBean);
    }

    public void logApp(String operate, String remark) {
        LogBean logBean = new LogBean();
        logBean.putContent("logtype", LOG_TYPE_DEBUG);
        logBean.putContent("Step", "App");
        logBean.putContent("Operate", operate);
        logBean.putContent("Remark", remark);
        log(TAG_DK15_NEW, logBean);
    }

    public void logConnectBle(String operate, String remark) {
        LogBean logBean = new LogBean();
        logBean.putContent("logtype", LOG_TYPE_DEBUG);
        logBean.putContent(KEY_STEP, "ConnectBle");
        logBean.putContent(KEY_OPERATE, operate);
        logBean.putContent(KEY_REMARK, remark);
        log(TAG_DK15_NEW, logBean);
    }

    public void logCommon(String operate, String remark) {
        LogBean logBean = new LogBean();
        logBean.putContent("logtype", LOG_TYPE_DEBUG);
        logBean.putContent(KEY_STEP, "Common");
        logBean.putContent(KEY_OPERATE, operate);
        logBean.putContent(KEY_REMARK, remark);
        log(TAG_DK15_NEW, logBean);
    }

    public void logManageCert(String operate, String remark) {
        LogBean logBean = new LogBean();
        logBean.putContent("logtype", LOG_TYPE_DEBUG);
        logBean.putContent(KEY_STEP, "ManageCert");
        logBean.putContent(KEY_OPERATE, operate);
        logBean.putContent(KEY_REMARK, remark);
        log(TAG_DK15_NEW, logBean);
    }

    public void logBleControlVehicle(String operate, String remark) {
        LogBean logBean = new LogBean();
        logBean.putContent("logtype", LOG_TYPE_DEBUG);
        logBean.putContent(KEY_STEP, "BleControlVehicle");
        logBean.putContent(KEY_OPERATE, operate);
        logBean.putContent(KEY_REMARK, remark);
        log(TAG_DK15_NEW, logBean);
    }

    public void logRpaControl(String operate, String remark) {
        LogBean logBean = new LogBean();
        logBean.putContent("logtype", LOG_TYPE_DEBUG);
        logBean.putContent(KEY_STEP, "RpaControl");
        logBean.putContent(KEY_OPERATE, operate);
        logBean.putContent(KEY_REMARK, remark);
        log(TAG_DK15_NEW, logBean);
    }

    public void logKeepAlive(String operate, String remark) {
        LogBean logBean = new LogBean();
        logBean.putContent("logtype", LOG_TYPE_DEBUG);
        logBean.putContent(KEY_STEP, "KeepAlive");
        logBean.putContent(KEY_OPERATE, operate);
        logBean.putContent(KEY_REMARK, remark);
        log(TAG_DK15_NEW, logBean);
    }

    public void logInitParam(String operate, String remark) {
        LogBean logBean = new LogBean();
        logBean.putContent("logtype", LOG_TYPE_DEBUG);
        logBean.putContent("Step", "Init&Param");
        logBean.putContent("Operate", operate);
        logBean.putContent("Remark", remark);
        log(TAG_DK15_NEW, logBean);
    }

    public void logHeartbeatControl(String operate, String remark) {
        LogBean logBean = new LogBean();
        logBean.putContent("logtype", LOG_TYPE_DEBUG);
        // Both heartbeat overloads write this exact step string, so their entries share one Step
        // value despite its spelling.
        logBean.putContent(KEY_STEP, "HeatbeatControl");
        logBean.putContent(KEY_OPERATE, operate);
        logBean.putContent(KEY_REMARK, remark);
        log(TAG_DK15_NEW, logBean);
    }

    public void logManageDk(String operate, String remark) {
        LogBean logBean = new LogBean();
        logBean.putContent("logtype", LOG_TYPE_DEBUG);
        logBean.putContent(KEY_STEP, "ManageDk");
        logBean.putContent(KEY_OPERATE, operate);
        logBean.putContent(KEY_REMARK, remark);
        log(TAG_DK15_NEW, logBean);
    }

    public void logDiagnosisBle(String operate, String remark) {
        LogBean logBean = new LogBean();
        logBean.putContent("logtype", LOG_TYPE_DEBUG);
        logBean.putContent(KEY_STEP, "DiagnosisBle");
        logBean.putContent(KEY_OPERATE, operate);
        logBean.putContent(KEY_REMARK, remark);
        log(TAG_DK15_NEW, logBean);
    }

    public void logScanBleDebug(String operate, String remark) {
        LogBean logBean = new LogBean();
        logBean.putContent("logtype", LOG_TYPE_DEBUG);
        logBean.putContent(KEY_STEP, "ScanBle");
        logBean.putContent(KEY_OPERATE, operate);
        logBean.putContent(KEY_REMARK, remark);
        log(TAG_DK15_NEW, logBean);
    }

    /**
     * Overload of the two-argument logInitParam. It shares the Step value but switches to the
     * release type and adds Level.
     */
    public void logInitParam(String operate, String remark, String level) {
        LogBean logBean = new LogBean();
        logBean.putContent("logtype", LOG_TYPE_RELEASE);
        logBean.putContent(KEY_STEP, "Init&Param");
        logBean.putContent(KEY_OPERATE, operate);
        logBean.putContent(KEY_REMARK, remark);
        logBean.putContent(KEY_LEVEL, level);
        log(TAG_DK15_NEW, logBean);
    }

    public void logHeartbeatControl(String operate, String remark, String level) {
        LogBean logBean = new LogBean();
        logBean.putContent("logtype", LOG_TYPE_RELEASE);
        logBean.putContent(KEY_STEP, "HeatbeatControl");
        logBean.putContent(KEY_OPERATE, operate);
        logBean.putContent(KEY_REMARK, remark);
        logBean.putContent(KEY_LEVEL, level);
        log(TAG_DK15_NEW, logBean);
    }

    /**
     * Forwards only when both key and remark pass ComUtils.checkString; otherwise the call is
     * silently dropped.
     */
    public void setLogStore(String key, String remark) {
        if (ComUtils.checkString(key) && ComUtils.checkString(remark)) {
            CommonLogApi.setLogStore(key, remark);
        }
    }

    public void logDiagnosisBle(String operate, String remark, String level) {
        LogBean logBean = new LogBean();
        logBean.putContent("logtype", LOG_TYPE_RELEASE);
        logBean.putContent(KEY_STEP, "DiagnosisBle");
        logBean.putContent(KEY_OPERATE, operate);
        logBean.putContent(KEY_REMARK, remark);
        logBean.putContent(KEY_LEVEL, level);
        log(TAG_DK15_NEW, logBean);
    }

    public void logBleControlVehicle(String operate, String remark, String level) {
        LogBean logBean = new LogBean();
        logBean.putContent("logtype", LOG_TYPE_RELEASE);
        logBean.putContent(KEY_STEP, "BleControlVehicle");
        logBean.putContent(KEY_OPERATE, operate);
        logBean.putContent(KEY_REMARK, remark);
        logBean.putContent(KEY_LEVEL, level);
        log(TAG_DK15_NEW, logBean);
    }

    public void logManageDk(String operate, String remark, String level) {
        LogBean logBean = new LogBean();
        logBean.putContent("logtype", LOG_TYPE_RELEASE);
        logBean.putContent(KEY_STEP, "ManageDk");
        logBean.putContent(KEY_OPERATE, operate);
        logBean.putContent(KEY_REMARK, remark);
        logBean.putContent(KEY_LEVEL, level);
        log(TAG_DK15_NEW, logBean);
    }

    public void logRpaControl(String operate, String remark, String level) {
        LogBean logBean = new LogBean();
        logBean.putContent("logtype", LOG_TYPE_RELEASE);
        logBean.putContent(KEY_STEP, "RpaControl");
        logBean.putContent(KEY_OPERATE, operate);
        logBean.putContent(KEY_REMARK, remark);
        logBean.putContent(KEY_LEVEL, level);
        log(TAG_DK15_NEW, logBean);
    }

    public void logConnectBle(String operate, String remark, String level) {
        LogBean logBean = new LogBean();
        logBean.putContent("logtype", LOG_TYPE_RELEASE);
        logBean.putContent(KEY_STEP, "ConnectBle");
        logBean.putContent(KEY_OPERATE, operate);
        logBean.putContent(KEY_REMARK, remark);
        logBean.putContent(KEY_LEVEL, level);
        log(TAG_DK15_NEW, logBean);
    }

    public void logScanBle(String operate, String remark, String level) {
        LogBean logBean = new LogBean();
        logBean.putContent("logtype", LOG_TYPE_RELEASE);
        logBean.putContent(KEY_STEP, "ScanBle");
        logBean.putContent(KEY_OPERATE, operate);
        logBean.putContent(KEY_REMARK, remark);
        logBean.putContent(KEY_LEVEL, level);
        log(TAG_DK15_NEW, logBean);
    }

    public void logAuthVehicle(String operate, String remark, String level) {
        LogBean logBean = new LogBean();
        logBean.putContent("logtype", LOG_TYPE_RELEASE);
        logBean.putContent(KEY_STEP, "AuthVehicle");
        logBean.putContent(KEY_OPERATE, operate);
        logBean.putContent(KEY_REMARK, remark);
        logBean.putContent(KEY_LEVEL, level);
        log(TAG_DK15_NEW, logBean);
    }

    /**
     * The only two-argument wrapper typed as release; it still sets no Level, unlike its
     * three-argument overload.
     */
    public void logSyncControl(String operate, String remark) {
        LogBean logBean = new LogBean();
        logBean.putContent("logtype", LOG_TYPE_RELEASE);
        logBean.putContent(KEY_STEP, "SyncControl");
        logBean.putContent(KEY_OPERATE, operate);
        logBean.putContent(KEY_REMARK, remark);
        log(TAG_DK15_NEW, logBean);
    }

    public void logManageCert(String operate, String remark, String level) {
        LogBean logBean = new LogBean();
        logBean.putContent("logtype", LOG_TYPE_RELEASE);
        logBean.putContent(KEY_STEP, "ManageCert");
        logBean.putContent(KEY_OPERATE, operate);
        logBean.putContent(KEY_REMARK, remark);
        logBean.putContent(KEY_LEVEL, level);
        log(TAG_DK15_NEW, logBean);
    }
}
