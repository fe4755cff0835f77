/*
 * Per-module logging facade that writes through one process-wide Logger and one shared pair of
 * console and file configurations. An instance holds only its module name; each logging call first
 * sets that name as the Logger tag and then logs at debug, info, warn or error. The constructor
 * rewrites the shared configuration, so the tag prefix of the most recently constructed SWLog
 * applies to every module.
 */
package com.jallaza.sweet.core.log.logutils;

/**
 * Log 服务
 */
public class SWLog {
    /**
     * Also the folder that SWLogService.clean deletes, so changing it moves both where logs are
     * written and what cleaning removes.
     */
    public static  final String FILE_PATH = "/sdcard/Geely/logs/";

    private String moduleName;

    private static final LogConfigImpl LOG_CONFIG = new  LogConfigImpl();

    private static final Log2FileConfigImpl LOG_FILE_CONFIG = new Log2FileConfigImpl();

    /**
     * Built once from the two static configs, so every SWLog writes through the same Logger.
     */
    private static final Logger LOGGER = new Logger(LOG_CONFIG, LOG_FILE_CONFIG);

    /**
     * Runs once per module name when obtained through SWLogService.getLogger, because that method
     * caches instances.
     */
    public SWLog(String moduleName){
        this.moduleName = moduleName;

        //log配置
        getLogConfig()
                .configAllowLog(true)


                .configTagPrefix(moduleName)
                .configFormatTag("%d{HH:mm:ss:SSS} %t %c{-5}")
                .configShowBorders(false)
                .configLevel(1);

        //log 文件配置
        getLog2FileConfig()
                .configLog2FileEnable(true)
                .configLog2FilePath(FILE_PATH)
                .configLog2FileNameFormat("%d{yyyyMMdd}.txt")
                .configLog2FileLevel(1)
                .configLogFileEngine(new LogFileEngineFactory());
    }

    private LogConfig getLogConfig() {
        return LOG_CONFIG;
    }

    /**
     * Returns the shared static config, so any change through it affects every SWLog instance.
     */
    public LogConfigImpl getLogConfigImpl() {
        return LOG_CONFIG;
    }

    private Log2FileConfig getLog2FileConfig() {
        return LOG_FILE_CONFIG;
    }

    private Printer tag(String tag) {
        return LOGGER.setTag(tag);
    }

    /**
     * The tag is set on every call because LOGGER is shared and another module may have set its
     * own tag since the last call.
     */
    public void d(String msg, Object... args) {
        LOGGER.setTag(moduleName);
        LOGGER.d(msg, args);
    }

    public void d(Object object) {
        LOGGER.setTag(moduleName);
        LOGGER.d(object);
    }

    public void i(String msg, Object... args) {
        LOGGER.setTag(moduleName);
        LOGGER.i(msg, args);
    }

    public void i(Object object) {
        LOGGER.setTag(moduleName);
        LOGGER.i(object);
    }

    public void w(String msg, Object... args) {
        LOGGER.setTag(moduleName);
        LOGGER.w(msg, args);
    }

    public void w(Object object) {
        LOGGER.setTag(moduleName);
        LOGGER.w(object);
    }

    public void e(String msg, Object... args) {
        LOGGER.setTag(moduleName);
        LOGGER.e(msg, args);
    }

    public void e(Object object) {
        LOGGER.setTag(moduleName);
        LOGGER.e(object);
    }



}
