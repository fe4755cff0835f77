/*
 * Finds generated group classes in its own package by scanning dex file names, calls their static
 * getMetaList or getModuleEventMetaList through reflection, and then invokes the static methods
 * those entries describe. Lifecycle entries and module event entries are each split by thread mode
 * and sorted highest priority first. The MAIN group runs on the calling thread before the ASYNC
 * group is queued on one shared background thread. Scanned names are cached in sClassNames, and
 * notifyModuleEvent reads only that cache, so it finds nothing until execLifecycleInit has
 * scanned. Methods taking an AppEnvKit receive sAppEnvKit, which is Test unless
 * appDeployInitialize ran first.
 */
package com.jallaza.sweet.sdk.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jallaza.normelio.lib.cost.MethodInvokeCost;
import com.jallaza.normelio.lib.dex.AppDexScanProxy;
import com.jallaza.swannotation.base.AppEnvKit;
import com.jallaza.sweet.anno.LifeCycleMeta;
import com.jallaza.sweet.anno.ModuleEventMeta;
import com.jallaza.sweet.anno.ThreadMode;
import com.jallaza.swmodulemanager.util.ClassUtil;
import com.jallaza.sweet.sdk.init.util.ManifestUtil;

import io.reactivex.Observable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.collections4.CollectionUtils;

public class AppInit {

    private static final String APP_INIT_PACKAGE_NAME = "com.jallaza.sweet.sdk.init";
    private static final String CLASS_APP_INIT_PREFIX = "_AppInit$$Group$$";
    private static final String CLASS_NAME_PREFIX = "_AppInit";
    private static final String CLASS_CHAR_SEPARATOR = "$$";
    private static final String CLASS_NAME_GROUP_FLAG = "Group";
    private static final String CLASS_NAME_APP_INIT = APP_INIT_PACKAGE_NAME + "." + CLASS_NAME_PREFIX;
    private static final String DOT = ".";
    private static final String METHOD_NAME_GET_METALIST = "getMetaList";

    private static final String METHOD_NAME_GET_MOULE_EVENT_LIST = "getModuleEventMetaList";

    /**
     * Single worker thread shared by ASYNC lifecycle tasks and ASYNC module events, so they run
     * one at a time in submission order and a slow task delays every later one.
     */
    private static ExecutorService sExecutorService = Executors.newSingleThreadExecutor();

    private static Handler sMainThreadHandler = new Handler(Looper.getMainLooper());

    private static final String TAG = AppInit.class.getSimpleName();

    private static final String META_NAME_APP_DEPLOYMENT_ENV = "APP_DEPLOYMENT_ENV";

    /**
     * Cache of scanned class names, filled by scanAppInitClassName and returned as is, so callers
     * share this set rather than a copy.
     */
    private static Set<String> sClassNames = new HashSet<>();

    /**
     * Module event entries built lazily on the first notifyModuleEvent call and reused afterwards;
     * an empty result is rebuilt on the next call.
     */
    private static List<ModuleEventMeta> sModuleEventMetas;

    /**
     * Environment passed to AppEnvKit parameters; stays Test unless appDeployInitialize or
     * readDeploymentEnv replaces it.
     */
    private static AppEnvKit sAppEnvKit = AppEnvKit.Test;

    private static final Object TRIGGER = new Object();

    private static void readDeploymentEnv(Context context) {
        String deploymentEnv = ManifestUtil.getMetaValue(context, META_NAME_APP_DEPLOYMENT_ENV);
        AppEnvKit envKit = AppEnvKit.convert(deploymentEnv);
        // A manifest value that AppEnvKit.convert maps to null leaves the current environment
        // untouched.
        if (envKit != null) {
            sAppEnvKit = envKit;
        }
    }

    public static void appDeployInitialize(Context context) {
        // Synchronous MAIN tasks read sAppEnvKit immediately and ASYNC tasks read it when they
        // run, so calling this before execLifecycleInit gives both the deployed environment
        // instead of Test.
        sAppEnvKit = AppDeploymentProxy.getInstance().initialize(context).getCurrentEnv();
    }

    public static void execLifecycleInit(final Context context) {
        MethodInvokeCost.startTimer();

        // Served from the cache after the first scan that finds names; a failed or empty scan is
        // retried on the next call.
        Set<String> appInitClassNames = scanAppInitClassName();

        if (appInitClassNames != null && appInitClassNames.size() > 0) {
            Iterator<String> iterator = appInitClassNames.iterator();
            List<LifeCycleMeta> allMetaList = new ArrayList<>();
            while (iterator.hasNext()) {
                String withGroupClassName = iterator.next();
                if (TextUtils.isEmpty(withGroupClassName)) {
                    continue;
                }
                // only generated group classes carry meta lists
                if (!withGroupClassName.startsWith(APP_INIT_PACKAGE_NAME + DOT + CLASS_APP_INIT_PREFIX)) {
                    continue;
                }
                // Null results from load failures and empty lists add nothing, so one broken group
                // class does not stop the others.
                List<LifeCycleMeta> metaList = loadMetaListByClassName(withGroupClassName);
                if (metaList != null && metaList.size() > 0) {
                    allMetaList.addAll(metaList);
                }
            }
            // All group classes are merged before grouping and sorting, so priority order spans
            // every module rather than each group class separately.
            execMetaInit(allMetaList, context);
        }
        MethodInvokeCost.endTimer(null, null);
    }

    @Deprecated
    public static void notifyModuleEvent(int eventCode, Object event) {
        // Rebuilds whenever the cache is missing or empty; the cache stays empty when this runs
        // before execLifecycleInit filled sClassNames, and then the call notifies nobody.
        if (sModuleEventMetas == null || CollectionUtils.isEmpty(sModuleEventMetas)) {
            sModuleEventMetas = new ArrayList<>();
            if (!CollectionUtils.isEmpty(sClassNames)) {
                Iterator<String> iterator = sClassNames.iterator();
                List<ModuleEventMeta> allModuleEventMetas = new ArrayList<>();
                while (iterator.hasNext()) {
                    String withGroupClassName = iterator.next();
                    if (TextUtils.isEmpty(withGroupClassName)) {
                        continue;
                    }
                    if (!withGroupClassName.startsWith(APP_INIT_PACKAGE_NAME + DOT + CLASS_APP_INIT_PREFIX)) {
                        continue;
                    }
                    List<ModuleEventMeta> eventMetas = loadEventMetaListByClassName(withGroupClassName);
                    if (eventMetas != null && eventMetas.size() > 0) {
                        allModuleEventMetas.addAll(eventMetas);
                    }
                }
                if (!CollectionUtils.isEmpty(allModuleEventMetas)) {
                    sModuleEventMetas.addAll(allModuleEventMetas);
                }
            }
        }
        execModuleEventNotify(sModuleEventMetas, eventCode, event);

    }

    private static void execModuleEventNotify(List<ModuleEventMeta> metas, int eventCode, Object event) {
        if (CollectionUtils.isEmpty(metas)) {
            return;
        }
        HashMap<ThreadMode, List<ModuleEventMeta>> group = groupEventMetaByThreadMode(metas);
        // MAIN receivers all finish before any ASYNC receiver is queued, because the MAIN dispatch
        // is synchronous.
        execEventNotifyByGroup(group.get(ThreadMode.MAIN), eventCode, event, ThreadMode.MAIN);
        execEventNotifyByGroup(group.get(ThreadMode.ASYNC), eventCode, event, ThreadMode.ASYNC);
    }

    private static void execEventNotifyByGroup(List<ModuleEventMeta> moduleEventMetas, int eventCode, Object event, ThreadMode threadMode) {
        if (CollectionUtils.isEmpty(moduleEventMetas)) {
            return;
        }
        for (ModuleEventMeta moduleEventMeta : moduleEventMetas) {
            execEventNotify(moduleEventMeta, eventCode, event, threadMode);
        }
    }

    private static List<ModuleEventMeta> loadEventMetaListByClassName(String className) {
        try {
            // Class.forName initializes the class; getMethod sees only public members, and invoke
            // gets null as its target, so the method must be public and static.
            Class infoClazz = Class.forName(className);
            Method getMetaListMethod = infoClazz.getMethod(METHOD_NAME_GET_MOULE_EVENT_LIST);
            getMetaListMethod.setAccessible(true);
            Object obj = getMetaListMethod.invoke(null);
            // Any result that is not a List yields null; the cast is unchecked and does not
            // inspect the elements.
            if (obj != null && obj instanceof List) {
                return (List<ModuleEventMeta>) obj;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Each of the four caught reflection failures is printed and ends here with null.
        return null;
    }

    public static void setDebuggable(boolean debuggable) {
        ClassUtil.setDebuggable(debuggable);
    }

    private static List<LifeCycleMeta> loadMetaListByClassName(String className) {
        try {
            // Same lookup as loadEventMetaListByClassName, but for getMetaList and its
            // LifeCycleMeta entries.
            Class infoClazz = Class.forName(className);
            Method getMetaListMethod = infoClazz.getMethod(METHOD_NAME_GET_METALIST);
            getMetaListMethod.setAccessible(true);
            Object obj = getMetaListMethod.invoke(null);
            if (obj != null && obj instanceof List) {
                return (List<LifeCycleMeta>) obj;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;

    }

    private static Set<String> scanAppInitClassName() {
        MethodInvokeCost.startTimer();
        // A non-empty set short-circuits the scan; a failure leaves the set empty, so a later call
        // scans again.
        if (sClassNames != null && sClassNames.size() > 0) {
            return sClassNames;
        }

        try {
            // Names are added into the shared set rather than assigned, so the cached reference
            // never changes.
            sClassNames.addAll(AppDexScanProxy.getInstance().getFileNames(APP_INIT_PACKAGE_NAME));
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodInvokeCost.endTimer(null, "spend time in traverse AppInit-class");
        return sClassNames;
    }

    // higher priority first
    private static Comparator<LifeCycleMeta> sMetaComparator = (o1, o2) -> {
        int p1 = o1.getPriority();
        int p2 = o2.getPriority();
        // Arguments are swapped to sort descending: priorities 1, 5, 3 come out as 5, 3, 1.
        return Integer.compare(p2, p1);
    };

    private static void execMetaInit(List<LifeCycleMeta> metaList, Context context) {
        if (metaList == null || metaList.size() <= 0) {
            return;
        }
        HashMap<ThreadMode, List<LifeCycleMeta>> group = groupByThreadMode(metaList);
        execMetainitByGroup(group, context);
    }


    private static void execMetainitByGroup(HashMap<ThreadMode, List<LifeCycleMeta>> group, final Context context) {
        if (group == null || group.size() == 0) {
            return;
        }
        // Only the MAIN and ASYNC keys are read; entries under any other thread mode are never
        // run.
        List<LifeCycleMeta> metaList = group.get(ThreadMode.MAIN);
        execMetaInitImpl(metaList, ThreadMode.MAIN, context);
        metaList = group.get(ThreadMode.ASYNC);
        execMetaInitImpl(metaList, ThreadMode.ASYNC, context);
    }

    private static void execMetaInitImpl(List<LifeCycleMeta> metaList, ThreadMode threadMode, Context context) {
        if (CollectionUtils.isEmpty(metaList)) {
            return;
        }
        for (LifeCycleMeta lifeCycleMeta : metaList) {
            switch (threadMode) {
                case MAIN:
                    // Runs inline, so each MAIN task completes before the next starts and before
                    // any ASYNC task is queued.
                    execTaskSync(context, lifeCycleMeta);
                    break;
                case ASYNC:
                    Runnable runnable = createRunnable(lifeCycleMeta, context);
                    // createRunnable returns null for null or disabled entries, which are skipped
                    // here.
                    if (runnable != null) {
                        sExecutorService.execute(runnable);
                    }
                    break;
            }
        }
    }

    private static void execEventNotify(final ModuleEventMeta meta, int eventCode, Object event, ThreadMode threadMode) {
        if (meta == null) {
            return;
        }
        if (threadMode == ThreadMode.MAIN) {
            // Observable.empty completes during subscribe when no scheduler is given, so this runs
            // synchronously on the calling thread, whichever thread that is.
            Observable.empty().doOnComplete(() -> execEventNotifyImpl(meta, eventCode, event, threadMode)).subscribe();
        } else {
            // Queued on the shared single-thread executor, behind any lifecycle tasks still
            // pending there.
            sExecutorService.execute(() -> execEventNotifyImpl(meta, eventCode, event, threadMode));
        }
    }

    private static void execEventNotifyImpl(final ModuleEventMeta meta, final int eventCode, final Object event, final ThreadMode threadMode) {
        List typeList = meta.getParamTypes();
        Class[] paramClass = null;
        Method method = null;
        // An absent or empty parameter list leaves paramClass null, which getMethod treats as no
        // parameters and invoke as no arguments.
        if (typeList != null && typeList.size() > 0) {
            paramClass = new Class[typeList.size()];
            paramClass = (Class[]) typeList.toArray(paramClass);
        }
        try {
            method = meta.getTargetClazz().getMethod(meta.getMethodName(), paramClass);
            method.setAccessible(true);
            Object[] actualParams = null;
            if (paramClass != null) {
                // int parameters get the event code, Object parameters the event, others null
                List<Object> actualParamList = new ArrayList<>();
                for (Class clazz : paramClass) {
                    // For parameters (int, Object, String) the call receives (eventCode, event,
                    // null); only the exact int.class matches, so an Integer parameter gets null.
                    if (clazz == int.class) {
                        actualParamList.add(eventCode);
                    } else if (clazz == Object.class) {
                        actualParamList.add(event);
                    } else {
                        actualParamList.add(null);
                    }
                }
                actualParams = new Object[actualParamList.size()];
                actualParams = actualParamList.toArray(actualParams);
            }
            // The null target requires a static method; exceptions thrown inside it arrive wrapped
            // in InvocationTargetException and are only printed.
            method.invoke(null, actualParams);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    private static void printLifeCycleInfo(LifeCycleMeta lifeCycleMeta) {
        String className = lifeCycleMeta.getTargetClazz().getSimpleName();
        String methodName = lifeCycleMeta.getMethodName();
    }

    private static void execTaskSync(Context context, LifeCycleMeta lifeCycleMeta) {
        // Times each synchronous task on its own; the message names the target class and method
        // for the cost log.
        MethodInvokeCost.startTimer();
        StringBuilder costMessage = new StringBuilder();
        costMessage.append("spend time on ").append(lifeCycleMeta.getTargetClazz().getCanonicalName())
                .append(".").append(lifeCycleMeta.getMethodName());
        if (lifeCycleMeta == null || !lifeCycleMeta.isEnable()) {
            return;
        }
        List typeList = lifeCycleMeta.getParamTypes();
        Class[] paramClass = null;
        Method method = null;
        if (typeList != null && typeList.size() > 0) {
            paramClass = new Class[typeList.size()];
            paramClass = (Class[]) typeList.toArray(paramClass);
        }
        try {
            method = lifeCycleMeta.getTargetClazz().getMethod(lifeCycleMeta.getMethodName(), paramClass);
            method.setAccessible(true);
            Object[] actualParams = null;
            if (paramClass != null) {
                List<Object> actualParamList = new ArrayList<>();
                for (Class clazz : paramClass) {
                    // Arguments match the exact declared type: Context gets the given context,
                    // AppEnvKit the current environment, the listed primitives a zero of their
                    // type, and anything else null. A parameter declared as a Context subclass
                    // therefore gets null.
                    if (clazz == Context.class) {
                        actualParamList.add(context);
                    } else if (clazz == AppEnvKit.class) {
                        actualParamList.add(sAppEnvKit);
                    } else if (isBaseNumberType(clazz)) {
                        // For example, a (Context, long, AppEnvKit) method receives (context,
                        // Integer 0, sAppEnvKit), and invoke widens the int to long.
                        actualParamList.add(zeroOf(clazz));
                    } else {
                        actualParamList.add(null);
                    }
                }
                actualParams = new Object[actualParamList.size()];
                actualParams = actualParamList.toArray(actualParams);
            }
            method.invoke(null, actualParams);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        MethodInvokeCost.endTimer(null, costMessage.toString());
    }


    private static HashMap<ThreadMode, List<LifeCycleMeta>> groupByThreadMode(List<LifeCycleMeta> toBeGroupList) {
        HashMap<ThreadMode, List<LifeCycleMeta>> mapper = new HashMap<>();
        if (CollectionUtils.isEmpty(toBeGroupList)) {
            return mapper;
        }
        for (LifeCycleMeta lifeCycleMeta : toBeGroupList) {
            putMeta2Group(mapper, lifeCycleMeta);
        }
        // Sorting happens after every entry is placed, so each thread-mode list is ordered by
        // priority independently.
        sortGroup(mapper);
        return mapper;
    }

    private static HashMap<ThreadMode, List<ModuleEventMeta>> groupEventMetaByThreadMode(List<ModuleEventMeta> toBeGroupList) {
        HashMap<ThreadMode, List<ModuleEventMeta>> mapper = new HashMap<>();
        if (CollectionUtils.isEmpty(toBeGroupList)) {
            return mapper;
        }
        for (ModuleEventMeta eventMeta : toBeGroupList) {
            putEventMeta2Group(mapper, eventMeta);
        }
        sortEventMetaByGroup(mapper);
        return mapper;
    }

    private static void putMeta2Group(HashMap<ThreadMode, List<LifeCycleMeta>> mapper, LifeCycleMeta meta) {
        // Entries without a thread mode are dropped here and never run.
        if (meta == null || meta.getThreadMode() == null) {
            return;
        }
        ThreadMode key = meta.getThreadMode();
        List<LifeCycleMeta> groupList = mapper.get(key);
        // A list is created on first use per thread mode, so the map holds only keys that have at
        // least one entry.
        if (groupList == null) {
            groupList = new ArrayList<>();
            mapper.put(key, groupList);
        }
        groupList.add(meta);
    }

    private static void putEventMeta2Group(HashMap<ThreadMode, List<ModuleEventMeta>> mapper, ModuleEventMeta meta) {
        if (meta == null || meta.getThreadMode() == null) {
            return;
        }
        ThreadMode key = meta.getThreadMode();
        List<ModuleEventMeta> groupList = mapper.get(key);
        if (groupList == null) {
            groupList = new ArrayList<>();
            mapper.put(key, groupList);
        }
        groupList.add(meta);
    }

    private static void sortGroup(HashMap<ThreadMode, List<LifeCycleMeta>> group) {
        if (group == null || group.size() == 0) {
            return;
        }
        Set<Map.Entry<ThreadMode, List<LifeCycleMeta>>> entrySet = group.entrySet();
        for (Map.Entry<ThreadMode, List<LifeCycleMeta>> entry : entrySet) {
            List<LifeCycleMeta> metaList = entry.getValue();
            if (CollectionUtils.isEmpty(metaList)) {
                continue;
            }
            // Collections.sort is stable, so equal priorities keep the collected order, which
            // comes from HashSet iteration and is therefore not fixed.
            Collections.sort(metaList, sMetaComparator);
        }
    }

    private static void sortEventMetaByGroup(HashMap<ThreadMode, List<ModuleEventMeta>> group) {
        if (group == null || group.size() == 0) {
            return;
        }
        Set<Map.Entry<ThreadMode, List<ModuleEventMeta>>> entrySet = group.entrySet();
        for (Map.Entry<ThreadMode, List<ModuleEventMeta>> entry : entrySet) {
            List<ModuleEventMeta> metaList = entry.getValue();
            if (CollectionUtils.isEmpty(metaList)) {
                continue;
            }
            Collections.sort(metaList, sEventMetaComparator);
        }
    }

    /**
     * Same descending priority order as sMetaComparator, applied to module event entries.
     */
    private static Comparator<ModuleEventMeta> sEventMetaComparator = (o1, o2) -> {
        int p1 = o1.getPriority();
        int p2 = o2.getPriority();
        return Integer.compare(p2, p1);
    };

    private static Runnable createRunnable(final LifeCycleMeta lifeCycleMeta, final Context context) {
        // Null or disabled entries get no task, so nothing is queued for them.
        if (lifeCycleMeta == null || !lifeCycleMeta.isEnable()) {
            return null;
        }
        // Method lookup and argument building happen inside run on the executor thread, so lookup
        // failures are printed from there and sAppEnvKit is read at run time rather than at queue
        // time.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                List typeList = lifeCycleMeta.getParamTypes();
                Class[] paramClass = null;
                Method method = null;
                if (typeList != null && typeList.size() > 0) {
                    paramClass = new Class[typeList.size()];
                    paramClass = (Class[]) typeList.toArray(paramClass);
                }
                try {
                    method = lifeCycleMeta.getTargetClazz().getMethod(lifeCycleMeta.getMethodName(), paramClass);
                    method.setAccessible(true);
                    Object[] actualParams = null;
                    if (paramClass != null) {
                        List<Object> actualParamList = new ArrayList<>();
                        for (Class clazz : paramClass) {
                            if (clazz == Context.class) {
                                actualParamList.add(context);
                            } else if (clazz == AppEnvKit.class) {
                                actualParamList.add(sAppEnvKit);
                            } else if (isBaseNumberType(clazz)) {
                                actualParamList.add(zeroOf(clazz));
                            } else {
                                actualParamList.add(null);
                            }
                        }
                        actualParams = new Object[actualParamList.size()];
                        actualParams = actualParamList.toArray(actualParams);
                    }
                    method.invoke(null, actualParams);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        };
        return runnable;
    }

    /**
     * Selects the primitive parameters that zeroOf fills; every other type, boxed ones included,
     * is given null by the callers.
     */
    private static boolean isBaseNumberType(Class clazz) {
        return (clazz == int.class ||
                clazz == char.class ||
                clazz == byte.class ||
                clazz == short.class ||
                clazz == long.class ||
                clazz == float.class ||
                clazz == double.class);
    }

    /**
     * Method.invoke widens an unboxed int, so the Integer 0 returned at the end also serves long,
     * float and double parameters; char, byte and short need their own boxes because int does not
     * narrow to them.
     */
    private static Object zeroOf(Class clazz) {
        if (clazz == char.class) {
            return (char) 0;
        } else if (clazz == byte.class) {
            return (byte) 0;
        } else if (clazz == short.class) {
            return (short) 0;
        }
        return 0;
    }
}
