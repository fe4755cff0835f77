/*
 * Keeps one process-wide map from service name to configuration value. It is seeded from the JSON
 * string saved under the "config" preference key, and also keeps an in-memory list of environment
 * names with one selected as current. getInstance builds the single object lazily behind a
 * double-checked lock, and the constructor runs loadProperties. setAllConfig and setConfig update
 * both the in-memory map and the saved JSON, while getConfig and getAllConfig read only the map.
 * Environment names and the current selection are static fields that are never written to
 * preferences.
 */
package com.jallaza.sweet.core.config;

import android.content.Context;

import com.jallaza.sweet.core.log.SWLogService;
import com.jallaza.sweet.core.log.logutils.SWLog;
import com.jallaza.sweet.core.util.PreferenceUtils;
import com.jallaza.sweet.lib.common.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SWCoreConfiguration {

    public static final SWLog log = SWLogService.getLogger("sweetcore");
    public static final String TAG = "Core.SWCoreConfiguration";


    /**
     * Empty until setCurrentEnvironment runs; static, so it lives for the process and is not
     * saved.
     */
    private static String currentEnvironment = "";
    private static SWCoreConfiguration swCoreConfiguration;
    /**
     * Insertion-ordered and duplicates are kept, so a position passed to setCurrentEnvironment
     * counts addEnvironment calls, e.g. after adding "dev" then "prod", position 1 selects "prod".
     */
    private static ArrayList<String> SWEnvironment = new ArrayList<>();
    private HashMap<String, Object> configs;

    public static SWCoreConfiguration getInstance() {
        if (swCoreConfiguration == null) {
            synchronized (SWCoreConfiguration.class) {
                if (swCoreConfiguration == null) {
                    swCoreConfiguration = new SWCoreConfiguration();
                }
            }
        }
        return swCoreConfiguration;
    }

    private SWCoreConfiguration() {
        loadProperties();
    }

    /**
     * Order matters: initDefaultProperty reads the saved JSON before downLoadConfig overwrites it
     * with "{}". Saved values therefore survive only in memory for this process unless
     * setAllConfig or setConfig saves them again.
     */
    private void loadProperties() {
        configs = new HashMap<>();
        initDefaultProperty();
        downLoadConfig();
    }

    private void initDefaultProperty() {
        String configFormSp = PreferenceUtils.getString("config", "");
        // An empty string means nothing was saved, so parsing is skipped and configs stays empty.
        if (!configFormSp.isEmpty()){
            try {
                JSONObject jsonObject = new JSONObject(configFormSp);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()){
                    String key = iterator.next();
                    // opt keeps org.json's parsed types, so a nested object arrives as a
                    // JSONObject value rather than a Java map.
                    configs.put(key,jsonObject.opt(key));
                }
            } catch (JSONException e) {
                // Only the JSONObject constructor can throw here, so a malformed saved string
                // leaves configs empty and is just logged.
                LogUtil.t("Core.SWCoreConfiguration").e(e, null);
            }
        }
    }

    // 将已保存的配置重置为空
    private void downLoadConfig() {
        PreferenceUtils.put("config",new JSONObject().toString());
    }


    // 设置所有能力参数
    public void setAllConfig(HashMap<String, Object> config) {
        // The caller's map becomes the live map by reference; if building the JSON below throws,
        // configs is already replaced but the preference keeps its previous JSON.
        configs = config;
        try {
            JSONObject allconfigs =  new JSONObject();
            for (String key : config.keySet()){
                allconfigs.put(key, configs.get(key));
            }
            PreferenceUtils.put("config",allconfigs.toString());
        } catch (JSONException e) {
            LogUtil.t("Core.SWCoreConfiguration").e(e, null);
        }
    }

    // 获取所有能力参数
    public HashMap<String, Object> getAllConfig() {
        // The live map is returned, so a caller's edits change lookups immediately but are never
        // saved.
        return configs;
    }

    // 设置某一能力参数
    public void setConfig(String serviceName, Object value) {
        configs.put(serviceName, value);
        // Re-reads the saved JSON and adds one key, so other saved keys are kept; right after
        // construction this string is the "{}" written by downLoadConfig.
        String configFormSp = PreferenceUtils.getString("config", "");
        try {
            JSONObject jsonObject =  new JSONObject(configFormSp);
            jsonObject.put(serviceName,value);
            PreferenceUtils.put("config",jsonObject.toString());
        } catch (JSONException e) {
            LogUtil.t("Core.SWCoreConfiguration").e(e, null);
        }

    }


    // 获取某一能力参数
    public Object getConfig(String serviceName, Object defaultValue){
        // A key mapped to null and a missing key both yield defaultValue.
        Object result = configs.get(serviceName);
        return result != null ? result : defaultValue;
    }

    // 获取环境列表
    public ArrayList<String> getEnvironments() {
        return SWEnvironment;
    }

    // 添加环境
    public void addEnvironment(Context context, String env) {
        // context must be non-null, since only its class name is used, for the log line.
        log.i(context.getClass().getName() + " 新增环境" + env + "到环境列表");
        SWEnvironment.add(env);
    }

    // 获取当前环境
    public String getCurrentEnvironment() {
        return currentEnvironment;
    }

    // 设置当前环境
    public void setCurrentEnvironment(Context context, int position) {
        log.i(context.getClass().getName() + " 设置当前环境为" + position);
        // An out-of-range position throws IndexOutOfBoundsException and leaves the current
        // environment unchanged.
        currentEnvironment = SWEnvironment.get(position);
    }

}
