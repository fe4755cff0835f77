/*
 * Enum of the startup phases at which modules run their work, with a static map from each
 * constant's toString name to the constant.
 */
package com.jallaza.swmodulemanager.lifecycle;

import java.util.HashMap;
import java.util.Map;

/**
 * 模块业务启动各阶段
 */
public enum Stage {
    /**
     * 在核心代码中初始化的，面向全局的事项
     */
    CORE,
    /**
     * 初始化在主线程中
     */
    MAIN_THREAD,
    /**
     * 初始化在子线程中
     */
    CHILD_THREAD,
    /**
     * App权限是否同意之后开始初始化阶段
     */
    POLICY_PERMISSION_AFTER,
    /**
     * 在App首页启动生命周期内，业务介入启动
     */
    ON_HOMEPAGE,
    /**
     * 开机页面启动生命周期内的相关业务
     */
    ON_START_PAGE,

    /**
     * App结束,相关业务进行收尾
     */
    TERMINATE;

    private static final Map<String, Stage> MAP = new HashMap<>();

    static {
        for (Stage stage : Stage.values()) {
            MAP.put(stage.toString(), stage);
        }
    }

    /**
     * Exact, case-sensitive lookup, e.g. "CORE" gives CORE but "core" gives null. It returns null
     * instead of throwing as valueOf does.
     */
    public static Stage valueOfStage(String scheme) {
        return MAP.get(scheme);
    }
}
