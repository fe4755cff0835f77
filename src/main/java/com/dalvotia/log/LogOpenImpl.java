/*
 * Implements the deprecated LogOpenApi by turning each call into CommonLogApi calls. The init
 * overloads fill in missing values and funnel into initLogTools, which creates the log backend and
 * then initializes the module; the status calls end in setLogSwitch. The context lives on the
 * nested mConfig object, which only the Context constructor creates, and getContext reads it from
 * there.
 */
package com.dalvotia.log;

import android.content.Context;

import com.dalvotia.CommonOpenApi;
import com.dalvotia.utils.ComUtils;
import com.digitalkey.jnilib.JniUtils;
import com.hf.log.base.LogConfig;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class LogOpenImpl extends LogOpenApi {
    public Context mContext;
    /**
     * The holder whose mContext getContext reads; only the Context constructor sets it, so
     * instances built with the other constructors have none.
     */
    public LogOpenImpl mConfig = null;


    public LogOpenImpl() {
    }

    public LogOpenImpl(int i) {
    }

    public LogOpenImpl(Context context) {
        // In a new object mConfig is always null at this point, so a fresh holder is always made.
        if (null == mConfig) {
            mConfig = new LogOpenImpl();
            mConfig.mContext = context;
        }
    }

    @Override
    public String getLogBuild(String module) {
        return CommonLogApi.getLogBuild(module);
    }

    /**
     * 设置模块日志状态
     *
     * @param logStatus   log使能
     * @param logFileSave 本地存储
     */
    @Override
    public void setLogStatusModule(String module, boolean logStatus, boolean logFileSave, boolean logCloudSave, int logLevel) {
        setLogSwitch(module, logStatus, logFileSave, logCloudSave, logLevel);
    }


    @Override
    public void setLogStatus(boolean logStatus, boolean logSaveFile) {
        // Targets the "log_common" module at level 3: logStatus feeds both program logging and
        // file saving, and logSaveFile feeds cloud upload.
        setLogSwitch("log_common", logStatus, logStatus, logSaveFile, 3);
    }

    @Override
    public void initLog(String accessKeyId, String accessKeySecret, String... TAG) {
        initLog(false, false, accessKeyId, accessKeySecret, TAG);
    }

    @Override
    public void initLogModule(String logModule, String accessKeyId, String accessKeySecret, String... TAG) {
        // Fills in an empty log store, the log key and secret from JniUtils, and the app package
        // name as the source.
        initLogModule(logModule, accessKeyId, accessKeySecret, "", JniUtils.getInstance().getAccesskeyId(), JniUtils.getInstance().getAccesskeySecret(), getContext().getPackageName(), TAG);
    }

    /**
     * 初始化LOG模块，日志密钥取自 JniUtils，来源为应用包名
     *
     * @param TAG 标记来源
     */
    @Override
    public void initLog(boolean remoteLog, boolean logFileSave, String accessKeyId, String accessKeySecret, String... TAG) {
        // Initializes "log_common" before applying the switches, because setLogStatus needs the
        // backend that initialization creates; without it, it would only log an error.
        initLogModule("log_common", accessKeyId, accessKeySecret, "", JniUtils.getInstance().getAccesskeyId(), JniUtils.getInstance().getAccesskeySecret(), getContext().getPackageName(), TAG);
        setLogStatus(remoteLog, logFileSave);
    }

    @Override
    public void initLogModule(String logModule, String accessKeyId, String fileStore, String logKey, String logSecret, String source, String... TAG) {
        // This overload has no secret, so an empty one is passed on.
        initLogModule(logModule, accessKeyId, "", fileStore, logKey, logSecret, source, TAG);
    }

    @Override
    public void initLog(boolean remoteLog, boolean logStatus, String accessKeyId, String fileStore, String logKey, String logSecret, String source, String... TAG) {
        initLogModule("log_common", accessKeyId, fileStore, logKey, logSecret, source, TAG);
        setLogStatus(remoteLog, logStatus);
    }

    @Override
    public void initLogModule(String logModule, String accessKeyId, String accessKeySecret, String fileStore, String logKey, String logSecret, String source, String... TAG) {
        initLogTools(logModule, accessKeyId, accessKeySecret, fileStore, logKey, logSecret, source, TAG);
    }

    @Override
    public void initLog(boolean remoteLog, boolean logStatus, String accessKeyId, String accessKeySecret, String fileStore, String logKey, String logSecret, String source, String... TAG) {

    }


    /**
     * 设置LOG使能状态
     */
    private void setLogSwitch(String modle, boolean remoteLog, boolean logFileSave, boolean logCloudSave, int loglevel) {
        CommonLogApi.setLogStatusModule(modle, remoteLog, logFileSave, logCloudSave, loglevel);
    }


    /**
     * 初始化LOG模块
     */
    public void initLogTools(String logModule, String accessKeyId, String accessKeySecret, String fileStore, String logKey, String logSecret, String source, String... TAG) {
        String envType = "";
        // A null varargs array counts as no extra tags. The module name is always the first tag;
        // for example, module "m" with tags "a","b" gives ["m","a","b"].
        if (null == TAG) {
            TAG = new String[0];
        }
        List list = new ArrayList();
        list.add(logModule);
        if (TAG.length > 0) {
            for (String item : TAG) {
                list.add(item);
            }
        }
        // Creates the backend only if none exists yet; accessKeyId goes into the aliYun slot, and
        // the global id and secret are empty.
        CommonLogApi.creatLogOpenApi(getContext(), accessKeyId, "", "");
        try {
            envType = CommonOpenApi.getInstance().getEnvType();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When ComUtils.checkString rejects fileStore, the JniUtils log store is used instead. The
        // source is accessKeyId (or empty when rejected) joined to source with a colon; for
        // example, "k1" and "com.app" give "k1:com.app".
        CommonLogApi.initLogModule(new LogConfig.Builder()
                .setEnvType(envType)//环境信息
                .setModule(logModule)
                .setAppid(accessKeyId)
                .setAppSecret(accessKeySecret)
                .setAlEndpoint(JniUtils.getInstance().getAlEndpoint())
                .setUploadStore(!ComUtils.checkString(fileStore) ? JniUtils.getInstance().getAlLogstore() : fileStore)
                .setProjectName(JniUtils.getInstance().getAlProjectname())
                .setLogKey(logKey)
                .setLogSecret(logSecret)
                .setSource((!ComUtils.checkString(accessKeyId) ? "" : accessKeyId) + ":" + source)
                .setTag((String[]) list.toArray(new String[list.size()]))
                .build());

    }


    public Context getContext() {
        // Throws when the holder has no context, which happens until the Context constructor has
        // run on this object.
        if (null == mConfig.mContext) {
            throw new RuntimeException("Context is null! Please call the init() method");
        } else {
            return mConfig.mContext;
        }
    }
}
