/*
 * Callback that receives a service together with its ServiceTypes value.
 */
package com.jallaza.swmodulemanager.service;

public interface ServiceIterateCallback {
    void callback(ServiceTypes serviceTypes, IModuleService service);
}
