/*
 * Provides SharedPreferences-style editors, with one component instance per module unique name
 * kept in a static map. Each initialize call looks up or creates that module's instance and always
 * runs init with the given extractor before marking the instance ready. Editor requests throw
 * ComponentExecFailException on an instance whose init has not completed.
 */
package com.jallaza.sweet.core.storage;

import com.jallaza.sweet.core.storage.api.SWPrefsApi;
import com.jallaza.sweet.core.storage.api.SWPrefsEditor;
import com.jallaza.sweet.core.storage.error.ComponentExecFailException;
import com.jallaza.sweet.core.storage.impl.SWPrefsComponentImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * 组件使用SP存储和读取信息的入口，按组件的 uniqueName 各自持有一个实例
 */
public class SWPrefsComponent {

    private static Map<String, SWPrefsComponent> sComponentMap = new HashMap<>();
    private boolean isInitialized = false;

    public static SWPrefsComponent initialize(ModuleInfoExtractor extractor) {
        synchronized (SWPrefsComponent.class) {
            // The extractor is dereferenced directly, so passing null throws here. Extractors that
            // share a name share one instance, and the latest init call applies.
            String uniqueName = extractor.getUniqueName();
            SWPrefsComponent target = sComponentMap.get(uniqueName);
            if (target == null) {
                target = new SWPrefsComponent();
                sComponentMap.put(uniqueName, target);
            }

            /*
                Tip: 无论只初始化一次，都要调用该方法。切勿在这之前,use 实例的方法，否则会抛出异常
             */
            target.mSWPrefsApi.init(extractor);
            // The flag is set on each instance separately, so one module's initialization does not
            // enable another module's instance.
            target.isInitialized = true;
            return target;
        }
    }

    private boolean checkIfInitialized() {
        return isInitialized;
    }

    private SWPrefsApi mSWPrefsApi = new SWPrefsComponentImpl();

    public SWPrefsEditor acquireEditor(String preferenceName) {
        // Both editor methods pass the preference name to SWPrefsApi unchanged.
        if (!checkIfInitialized()) throw new ComponentExecFailException();
        return mSWPrefsApi.acquireEditor(preferenceName);
    }

    public SWPrefsEditor acquireGlobalEditor(String preferenceName) {
        if (!checkIfInitialized()) throw new ComponentExecFailException();
        return mSWPrefsApi.acquireGlobalEditor(preferenceName);
    }
}
