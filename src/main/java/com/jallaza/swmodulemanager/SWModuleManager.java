/*
 * Finds module classes through generated scanner classes, creates the modules and runs them
 * through startup stages. launch is the entry point. scanModule fills scanModules, and each class
 * is then instantiated and passed to registerModule. registerModule indexes the module by name,
 * files it under its stage in loadingTree sorted by priority, and records its exposed services by
 * name and by implemented interface. onStage runs the modules of one stage in order; CORE and
 * MAIN_THREAD run on the calling thread and CHILD_THREAD on a pool thread. require resolves
 * services from these indexes and creates each instance on first request, while inject applies a
 * generated injector class to a target object.
 */
package com.jallaza.swmodulemanager;

import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.jallaza.swmodulemanager.base.SWBaseApplication;
import com.jallaza.swmodulemanager.config.GlobalConfiuration;
import com.jallaza.swmodulemanager.entity.ClassSetWrapper;
import com.jallaza.swmodulemanager.facade.template.IServiceSyringe;
import com.jallaza.swmodulemanager.lifecycle.Stage;
import com.jallaza.swmodulemanager.lifecycle.StageContext;
import com.jallaza.swmodulemanager.module.IModule;
import com.jallaza.swmodulemanager.module.ModuleIterateCallback;
import com.jallaza.swmodulemanager.policy.IPolicyPermissionProvider;
import com.jallaza.swmodulemanager.policy.contract.SWPolicyContract;
import com.jallaza.swmodulemanager.service.IModuleService;
import com.jallaza.swmodulemanager.service.ServiceDescriptor;
import com.jallaza.swmodulemanager.service.ServiceIterateCallback;
import com.jallaza.swmodulemanager.service.ServiceTypes;
import com.jallaza.swmodulemanager.util.ClassUtil;
import com.jallaza.swmodulemanager.util.SWRecordUtilKt;
import com.jallaza.swmodulemanager.util.ThreadUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 新模块管理器
 */
public class SWModuleManager {

    private static final String tag = "SWModuleManager";

    private static final SWModuleManager instance = new SWModuleManager();
    /**
     * Module classes collected in place by each generated class's static scanModule method; launch
     * instantiates them in this order.
     */
    private List<Class> scanModules = new ArrayList<>();
    private List<IModule> modules = new ArrayList<>();
    /**
     * Per-stage module lists, each re-sorted from highest to lowest priority on every registration
     * so onStage only has to iterate.
     */
    private Map<Stage, List<IModule>> loadingTree = new ConcurrentHashMap<>();
    /**
     * Keyed by module getName; a later module with the same name replaces the earlier entry here,
     * but both stay in modules.
     */
    private Map<String, IModule> moduleMap = new ConcurrentHashMap<>();
    private Map<ServiceDescriptor, IModule> classModuleMap = new ConcurrentHashMap<>();
    /**
     * Service descriptors keyed by descriptor name, read by the String form of require and by
     * hasService.
     */
    private Map<String, ServiceDescriptor> services = new ConcurrentHashMap<>();
    /**
     * Descriptors keyed by the name of each interface the service type directly implements, except
     * IModuleService; when two services share an interface, the one registered last wins.
     */
    private Map<String, ServiceDescriptor> superClassServices = new ConcurrentHashMap<>();
    /**
     * Holds up to 66 injector instances by target class name, evicting the least recently used
     * one.
     */
    private LruCache<String, IServiceSyringe> classCache = new LruCache<>(66);
    /**
     * Target class names whose injector could not be created or threw; from then on inject returns
     * at once for them.
     */
    private List<String> blackList = new ArrayList<>();
    private GlobalConfiuration globalConfiuration;
    private ClassSetWrapper swWrapper = new ClassSetWrapper();
    private static final String MODULE_CLASSNAME_ASSET_PATH = "conf/SwModueClass.json";
    /**
     * Static so setDebuggable can set it before launch; when true, scanModule does not call
     * getFileNameByPackageName.
     */
    private static boolean isDebuggable = false;

    private SWModuleManager() {

    }

    public static SWModuleManager getInstance() {
        return instance;
    }

    /**
     * Picks the names of the generated scanner classes. For a new version or in debug mode it
     * leaves them unset; otherwise it asks ClassUtil for the names under the package. Without
     * privacy consent, the names given through setSwClsWrapper replace either result.
     */
    private void scanModule(boolean isAgree) {
        /**
         * 1.该版本新安装
         * 2.当前是编译模式
         */
        Set<String> classNames = null;
        if (ClassUtil.isNewVersion(SWBaseApplication.getInstance().getApplicationContext(), isAgree) || isDebuggable) {
            // 这两种情况自动去扫描
        } else {
            classNames = ClassUtil.getFileNameByPackageName(SWBaseApplication.getInstance().getApplicationContext(), "com.jallaza.swannotation.modules");
        }

        if (!isAgree) {
            /**
             * 未同意隐私策略
             */
            classNames = swWrapper.getClassNames();
            Log.d(tag, "not agree privacy");
            Log.d(tag, "not agree privacy and classNames = " + classNames);
        }

        // Covers the new-version and debug cases, where classNames is still null, and any empty
        // lookup; for example, isAgree false with an empty wrapper set also ends in a forced
        // package scan.
        if (classNames == null || classNames.isEmpty()) {
            Log.e(tag, "force scan module");
            /**
             *  强制扫描
             */
            classNames = ClassUtil.foreGetFileNameByPackageName(SWBaseApplication.getInstance().getApplicationContext(), "com.jallaza.swannotation.modules");
        }
        // If any scanner throws, the catch clears what was gathered so far before rescanning by
        // package, so no class is added by both passes.
        try {
            for (String className : classNames) {
                if (!TextUtils.isEmpty(className)) {
                    ClassUtil.invokeClassStaticMethod(className, "scanModule", scanModules);
                }
            }

        } catch (Exception e) {
            /**
             *  扫描策略如上，如果到此问题不大，提供兜底
             */
            scanModules.clear();
            forceScanModuleByPackageName();
        }
    }

    /**
     * Rescans the module package without using stored names; an exception stops the loop and is
     * only printed, leaving scanModules with the classes collected up to that point.
     */
    private void forceScanModuleByPackageName() {
        Log.e(tag, "forceScanModuleByPackageName force scan module");
        Set<String> classNameSets = ClassUtil.foreGetFileNameByPackageName(SWBaseApplication.getInstance().getApplicationContext(), "com.jallaza.swannotation.modules");
        try {
            for (String className : classNameSets) {
                if (!TextUtils.isEmpty(className)) {
                    ClassUtil.invokeClassStaticMethod(className, "scanModule", scanModules);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 使用assets兜底扫描模块
     */
    private void forceForeachAssets() {
        Log.e(tag, "getFileNameByAssets");
        List<String> classNames = ClassUtil.getFileNameByAssets(SWBaseApplication.getInstance().getApplicationContext(), MODULE_CLASSNAME_ASSET_PATH);
        for (String className : classNames) {
            if (!TextUtils.isEmpty(className)) {
                ClassUtil.invokeClassStaticMethod(className, "scanModule", scanModules);
            }
        }
    }

    /**
     * Has to be called before launch to affect scanning, and also passes the flag on to ClassUtil.
     */
    public static void setDebuggable(boolean debuggable) {
        ClassUtil.setDebuggable(debuggable);
        isDebuggable = debuggable;
    }

    /**
     * 获取所有对外暴露的服务
     *
     * @param types    类型，用于分组
     * @param callback 回调
     */
    public void foreachExposedServices(ServiceTypes types, ServiceIterateCallback callback) {
        // Matches ServiceTypes by identity and passes whatever instance the descriptor holds at
        // that moment; require is what creates that instance.
        for (IModule module : modules) {
            for (ServiceDescriptor descriptor : module.getExposedServices()) {
                if (descriptor.getServiceTypes() == types) {
                    callback.callback(types, descriptor.getService());
                }
            }
        }
    }

    /**
     * 遍历modules集合
     *
     * @param callback 回调
     */
    public void foreachModules(ModuleIterateCallback callback) {
        // Visits modules in registration order, not in stage or priority order.
        if (modules != null) {
            for (IModule module : modules) {
                callback.callback(module);
            }
        }
    }

    /**
     * 判断模块是否存在
     *
     * @param module 模块名称，与module 的getName保持一致
     * @return 是否存在模块
     */
    public boolean hasModule(String module) {
        return moduleMap.containsKey(module);
    }

    /**
     * 判断服务是否存在
     *
     * @param service 服务类
     * @return 是否存在服务
     */
    public boolean hasService(Class<IModuleService> service) {
        // Looks up the fully qualified class name in services, so it only matches a descriptor
        // registered under exactly that name.
        return services.containsKey(service.getName());
    }

    /**
     * 注入obj到目标对象中
     *
     * @param target        代理对象
     * @param obj 参数
     */
    public void inject(Object target, Object obj) {
        String clsName = target.getClass()
                .getName();
        try {
            if (blackList.contains(clsName)) {
                return;
            }
            //先从cache中取
            IServiceSyringe syringe = classCache.get(clsName);
            // The injector is found by naming convention: for a target of class com.a.Foo, the
            // class com.a.Foo$$SW$$SWAutowired is loaded and built through its no-argument
            // constructor.
            if (null == syringe) {
                //通过反射创建编译期生成的注入类实例
                syringe = (IServiceSyringe) Class.forName(target.getClass()
                        .getName() + "$$SW$$SWAutowired")
                        .getConstructor()
                        .newInstance();
            }
            syringe.inject(target, obj);
            // The injector is cached only after inject succeeds; a failure jumps to the catch and
            // adds the class to blackList instead.
            classCache.put(clsName, syringe);
        } catch (Exception e) {
            blackList.add(clsName);
        }
    }

    /**
     * 启动sdk
     *
     * @param configuration param
     */
    public void launch(final GlobalConfiuration configuration, boolean isAgree) {
        globalConfiuration = configuration;
        try {

            // 从编译期生成的代码中扫描模块
            scanModule(isAgree);

            //梳理IModule
            long startModuleObject = System.currentTimeMillis();
            // Each class is instantiated in its own try, so one that cannot be instantiated is
            // skipped and the later scanned classes are still registered.
            if (scanModules.size() > 0) {
                for (Class cls : scanModules) {
                    IModule module = null;
                    try {
                        module = (IModule) cls.newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // registerModule ignores null, so a class whose newInstance failed adds
                    // nothing.
                    registerModule(module);
                }
            }
            SWRecordUtilKt.recordTimeCost(tag, startModuleObject, "实例化模块对象 total cost time");

        } catch (Exception e) {
            e.printStackTrace();
        }

        // 策略已同意
        boolean isPolicyAgreed = false;

        // With no provider, policy counts as not agreed, and POLICY_PERMISSION_AFTER is not run by
        // launch.
        IPolicyPermissionProvider policyPermissionProvider = SWPolicyContract.getInstance().getPolicyProvider();
        if (policyPermissionProvider != null) {
            isPolicyAgreed = policyPermissionProvider.providePolicyPermission();
        }
        // Both branches run CORE before MAIN_THREAD on the calling thread and then queue
        // CHILD_THREAD; only the agreed branch also runs POLICY_PERMISSION_AFTER, right after
        // MAIN_THREAD.
        if (isPolicyAgreed) {
            // 主模式框架初始化之后，子线程继续初始化
            Log.i(tag, "policy permission is agree");
            long startTime = System.currentTimeMillis();
            // 子线程继续完成其后续初始化工作
            //主线程阶段
            onStage(SWBaseApplication.getInstance(), Stage.CORE);
            onStage(SWBaseApplication.getInstance(), Stage.MAIN_THREAD);
            //新增新阶段，策略已同意，并且在主模块初始化的时候直接执行？
            onStage(SWBaseApplication.getInstance(), Stage.POLICY_PERMISSION_AFTER);

            SWRecordUtilKt.recordTimeCost(tag, startTime, "init Total cost time");
            // Submitted asynchronously, so CHILD_THREAD modules may still be running after launch
            // returns.
            ThreadUtil.LOAD_MODULES_THREAD_POOL.submit(new Runnable() {
                @Override
                public void run() {
                    // 子线程阶段
                    onStage(SWBaseApplication.getInstance(), Stage.CHILD_THREAD);
                }
            });
        } else {
            long startTime = System.currentTimeMillis();

            //主线程阶段
            onStage(SWBaseApplication.getInstance(), Stage.CORE);
            onStage(SWBaseApplication.getInstance(), Stage.MAIN_THREAD);

            SWRecordUtilKt.recordTimeCost(tag, startTime, "init Total cost time");
            ThreadUtil.LOAD_MODULES_THREAD_POOL.submit(new Runnable() {
                @Override
                public void run() {
                    // 子线程阶段
                    onStage(SWBaseApplication.getInstance(), Stage.CHILD_THREAD);
                }
            });
        }

    }

    /**
     * 切换运行阶段
     *
     * @param context Base Apk数据
     * @param stage   目标阶段
     */
    public void onStage(SWBaseApplication context, Stage stage) {
        // A stage with no registered module has no list here, and the call does nothing.
        List<IModule> modules = loadingTree.get(stage);
        if (modules != null) {
            for (IModule m : modules) {
                Long startTime = System.currentTimeMillis();
                // Each module gets its own StageContext carrying the application.
                StageContext stageContext = new StageContext();
                stageContext.setContext(context);

                // An exception from one module is printed and swallowed, so the rest of the stage
                // still runs and this module's time is still recorded.
                try {
                    m.onStage(stage, stageContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                SWRecordUtilKt.recordTimeCost(tag, startTime, "init Stage =【" + stage.name() + "】 " + m.getName());
            }
        }
    }

    /**
     * 模块注册&加入loadingTree
     *
     * @param module 模块对象
     */
    public void registerModule(IModule module) {
        if (module == null) {
            return;
        }
        modules.add(module);
        moduleMap.put(module.getName(), module);
        Stage s = module.getStage();
        // A module that reports no stage runs in CORE.
        if (s == null) {
            s = Stage.CORE;
        }

        if (loadingTree.get(s) == null) {
            loadingTree.put(s, new ArrayList<IModule>());
        }
        List<IModule> modules = loadingTree.get(s);
        modules.add(module);

        //依据优先级,从高到低排序
        //这里务必把优先级队列计算出来，后面执行的时候读内存，不然排序会浪费过多时间
        Collections.sort(modules, new Comparator<IModule>() {
            @Override
            public int compare(IModule o1, IModule o2) {
                // Descending order: for priorities 5 and 10, compare(5, 10) returns 10 - 5 = 5,
                // which is greater than zero, so 10 runs first; Collections.sort is stable, so
                // modules with equal priority keep registration order.
                return o2.getPriority() - o1.getPriority();
            }
        });

        // Each exposed service is indexed three ways: descriptor to owning module, name for
        // require(String), and each directly implemented interface for require(Class).
        if (module.getExposedServices() != null && module.getExposedServices()
                .size() > 0) {
            for (ServiceDescriptor descriptor : module.getExposedServices()) {
                classModuleMap.put(descriptor, module);
                services.put(descriptor.getName(), descriptor);

                Class[] interfaces = descriptor.getType()
                        .getInterfaces();

                if (interfaces != null && interfaces.length > 0) {
                    for (Class inter : interfaces) {
                        // IModuleService itself is not indexed, so require(Class) cannot resolve
                        // that base interface.
                        if (inter != IModuleService.class) {
                            superClassServices.put(inter.getName(), descriptor);
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取服务
     *
     * @param service service name
     * @return service
     */
    public IModuleService require(String service) {
        ServiceDescriptor descriptor = services.get(service);
        if (null == descriptor) {
            return null;
        }
        // Locking on the descriptor means two threads asking for the same service create only one
        // instance, while requests for different services do not block each other. If newInstance
        // fails, the error is printed, null is returned, and the next call tries again.
        synchronized (descriptor) {
            if (descriptor.getService() == null) {
                try {
                    descriptor.setService((IModuleService) descriptor.getType()
                            .newInstance());
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
            }
        }
        return descriptor.getService();
    }

    /**
     * Supplies the class names that scanModule uses when privacy is not agreed; this has to be set
     * before launch to take effect.
     */
    public void setSwClsWrapper(Set<String> classNames) {
        swWrapper.setClassNames(classNames);
    }

    /**
     * 获取服务
     *
     * @param superClasss 基类
     * @return 实现类
     */
    public IModuleService require(Class superClasss) {
        // Keyed only by interface names, so passing an implementation class finds nothing unless
        // some service implements it as an interface.
        ServiceDescriptor descriptor = superClassServices.get(superClasss.getName());
        if (null == descriptor) {
            return null;
        }

        /**
         * 并发模块，以后再搞
         */
        synchronized (descriptor) {
            // Same create-once logic as require(String); both overloads share the descriptor, so
            // they return the same instance.
            if (descriptor.getService() == null) {
                try {
                    descriptor.setService((IModuleService) descriptor.getType()
                            .newInstance());
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
            }
        }
        return descriptor.getService();
    }
}
