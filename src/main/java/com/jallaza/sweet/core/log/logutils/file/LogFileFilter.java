package com.jallaza.sweet.core.log.logutils.file;

/**
 * 文件存储过滤接口
 */
public interface LogFileFilter {

    /**
     * 接收 LogType,Tag,msg
     *
     * @param logTpye
     * @param tag
     * @param msg
     * @return true:接收；false，拒绝
     */
    boolean accept(int logTpye, String tag, String msg);

}
