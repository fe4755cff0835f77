package com.jallaza.swmodulemanager.module;

import com.jallaza.swmodulemanager.lifecycle.Stage;
import com.jallaza.swmodulemanager.lifecycle.StageContext;
import com.jallaza.swmodulemanager.service.ServiceDescriptor;

import java.util.List;

/**
 * 模块接口
 */
public interface IModule {
    /**
     * 该模块向外提供的服务列表
     *
     */
    public List<ServiceDescriptor> getExposedServices();

    /**
     * 模块名称
     */
    public String getName();

    /**
     * 模块的业务执行优先级
     */
    public int getPriority();


    /**
     * 该模块业务执行的阶段
     */
    public Stage getStage();

    /**
     * 在指定的stage阶段，执行该模块的业务
     *
     * @param stage        当前处于的stage阶段
     * @param stageContext 用户的context
     */
    public void onStage(Stage stage, StageContext stageContext);
}
