package com.jallaza.swmodulemanager.facade.template;

/**
 * Both parameters are Object, so matching their types is left to the implementation.
 */
public interface IServiceSyringe {
    /**
     * Service存入.
     *
     * @param target  被注入载体
     * @param service 对应Service实例
     */
    void inject(Object target, Object service);
}
