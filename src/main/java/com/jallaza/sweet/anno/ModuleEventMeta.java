/*
 * Describes one event-subscriber method: its class, name, parameter types, thread mode and
 * priority. loadMeta returns null if the class, name or thread mode is missing. Otherwise it
 * builds an instance with priority clamped to 0..100. It applies the same checks as LifeCycleMeta
 * but has no enabled flag.
 */
package com.jallaza.sweet.anno;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * @description "订阅事件元数据"
 */
public class ModuleEventMeta {
    //类名全路径 eg:com.jallaza.market.energy.common.base.LifecycleForRxLifecycle
    private Class targetClazz;
    //method name
    private String methodName;
    /**
     * Accepted as given, even null.
     */
    private List<Class> paramTypes;
    private ThreadMode threadMode;
    //0 -100
    private int priority;


    public Class getTargetClazz() {
        return targetClazz;
    }

    public String getMethodName() {
        return methodName;
    }

    public List<Class> getParamTypes() {
        return paramTypes;
    }

    public ThreadMode getThreadMode() {
        return threadMode;
    }

    public int getPriority() {
        return priority;
    }

    private final static int MAX_VALUE_PRIORITY = 100;
    private final static int MIN_VALUE_PRIORITY = 0;


    //eg: targetClazz = com.jallaza.market.energy.common.base.LifecycleForRxLifecycle
    //methodName = attachBaseContext
    //paramTypes = android.content.Context
    public static ModuleEventMeta loadMeta(Class targetClazz, String methodName, List<Class> paramTypes
            , ThreadMode threadMode, int priority) {

        //verify
        if (!verifyParams(targetClazz, methodName, paramTypes, threadMode)) {
            // Invalid input yields null rather than an exception.
            return null;
        }

        ModuleEventMeta moduleEventMeta = new ModuleEventMeta();
        moduleEventMeta.targetClazz = targetClazz;
        moduleEventMeta.methodName = methodName;
        moduleEventMeta.paramTypes = paramTypes;
        moduleEventMeta.threadMode = threadMode;
        // Example: a priority of 250 is stored as 100, and -1 is stored as 0.
        moduleEventMeta.priority = autoAdjustPriority(priority);
        return moduleEventMeta;

    }

    private static boolean verifyParams(Class targetClazz, String methodName, List<Class> paramTypes, ThreadMode threadMode) {
        if (targetClazz == null) {
            return false;
        }

        // Null and "" both fail.
        if (StringUtils.isEmpty(methodName)) {
            return false;
        }

        if (threadMode == null) {
            return false;
        }

        return true;
    }


    /**
     * Same clamping as LifeCycleMeta; the bounds are defined separately here, so change both
     * together.
     */
    private static int autoAdjustPriority(int priority) {
        if (priority < MIN_VALUE_PRIORITY) {
            return MIN_VALUE_PRIORITY;
        }

        if (priority > MAX_VALUE_PRIORITY) {
            return MAX_VALUE_PRIORITY;
        }

        return priority;
    }
}
