/*
 * Lists logging implementations, each holding the fully qualified class name string that
 * getClassName returns unchanged.
 */
package jalnovia.bllif.jalnovia;

public enum LogImpl {

    ALIYUN("com.hf.open.login.AliLogImpl"),
    NEWALIYUN("com.telsalio.alilognewsdk.AliLogNewImpl"),
    TELSALIO("com.telsalio.smartlog.SmartLogSPI");

    public String className;

    LogImpl(String className) {
        this.className = className;
    }

    public String getClassName(){
        return this.className;
    }
}
