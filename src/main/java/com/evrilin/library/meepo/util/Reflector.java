/*
 * Checks that a reflected method takes exactly as many parameters as given, with each given class
 * equal to or a supertype of the declared type at that place. For example, a method taking String
 * passes for Object.class but fails for Integer.class.
 */
package com.evrilin.library.meepo.util;

import java.lang.reflect.Method;

public class Reflector {

    /**
     * 检查参数类型是否一致
     *
     * @param method     反射的方法
     * @param parameters 待验证的参数
     * @return 是否一致
     */
    public static boolean checkParamsType(Method method, Class<?>... parameters) {
        Class<?>[] methodParams = method.getParameterTypes();
        if (methodParams.length == parameters.length) {

            for (int i = 0; i < methodParams.length; i++) {
                Class methodParam = methodParams[i];
                if (!parameters[i].isAssignableFrom(methodParam)) {
                    return false;
                }
            }
        }
        return methodParams.length == parameters.length;
    }
}
