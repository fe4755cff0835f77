package com.normelio.basework.utils;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Creates an instance of a type argument of an object's class, e.g. the presenter P of
 * BaseMvpActivity&lt;P&gt;, through its no-argument constructor.
 */
public class ClassCreateUtils {

    /**
     * @return null when the class gives no such type argument or it cannot be created
     */
    public static Object create(Object owner, int index) {
        Class<?> clazz = owner.getClass();
        while (clazz != null) {
            Type type = clazz.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
                if (index < arguments.length && arguments[index] instanceof Class) {
                    Class<?> argument = (Class<?>) arguments[index];
                    if (argument.isInterface() || Modifier.isAbstract(argument.getModifiers())) {
                        return null;
                    }
                    try {
                        return argument.getDeclaredConstructor().newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }
}
