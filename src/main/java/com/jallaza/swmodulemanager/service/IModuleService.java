package com.jallaza.swmodulemanager.service;

/**
 * 提供给其他模块支持的接口
 *
 */
public interface IModuleService {
}
