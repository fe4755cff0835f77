/*
 * Describes one exposed service: its name, its ServiceTypes kind, the IModuleService interface
 * class and the implementing instance. Every field can be replaced through its setter.
 */
package com.jallaza.swmodulemanager.service;

/**
 * 服务接口描述
 */
public class ServiceDescriptor {
    /**
     * 当前服务的服务名
     */
    private String name;
    /**
     * 当前服务的类型
     */
    private ServiceTypes serviceTypes;
    /**
     * 当前服务导出的接口类
     */
    private Class<? extends IModuleService> type;

    public IModuleService getService() {
        return service;
    }

    /**
     * 当前服务的接口实现类
     */
    private IModuleService service;

    /**
     * Takes the kind as an enum and any class that extends IModuleService.
     */
    public ServiceDescriptor(String name, ServiceTypes serviceTypes, Class<? extends IModuleService> type, IModuleService service) {
        this.name = name;
        this.serviceTypes = serviceTypes;
        this.type = type;
        this.service = service;
    }

    public String getName() {
        return name;
    }

    public ServiceTypes getServiceTypes() {
        return serviceTypes;
    }

    public Class<? extends IModuleService> getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setService(IModuleService service) {
        this.service = service;
    }

    public void setServiceTypes(ServiceTypes serviceTypes) {
        this.serviceTypes = serviceTypes;
    }

    public void setType(Class<? extends IModuleService> type) {
        this.type = type;
    }

    /**
     * The kind string goes through ServiceTypes.valueOfServiceTypes, so an unknown string such as
     * "native" leaves serviceTypes null rather than throwing. This overload accepts only
     * Class<IModuleService> itself, not a subtype's class.
     */
    public ServiceDescriptor(String name, String serviceTypes, Class<IModuleService> type, IModuleService service) {
        this.name = name;
        this.serviceTypes = ServiceTypes.valueOfServiceTypes(serviceTypes);
        this.type = type;
        this.service = service;
    }
}
