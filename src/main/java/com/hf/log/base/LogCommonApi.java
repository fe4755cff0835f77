/*
 * Extends LogBaseApi with logging of BaseMessage contents at four levels and with setting a
 * store's full path name for each tag.
 */
package com.hf.log.base;

/*logService接口功能*/
public abstract class LogCommonApi implements LogBaseApi{
    public abstract void setLogStoreFullName(String tag, String pathName);

    public abstract void debug(String tag, BaseMessage content);

    public abstract void info(String tag, BaseMessage content);

    public abstract void warn(String tag, BaseMessage content);

    public abstract void error(String tag, BaseMessage content);

}
