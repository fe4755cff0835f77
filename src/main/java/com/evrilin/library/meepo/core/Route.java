/*
 * Describes one route: its path, owning class, optional method name and behavior annotation. The
 * method itself is resolved later by lazyInit, which subclasses adapt through onLazyInit.
 */
package com.evrilin.library.meepo.core;

import android.content.Context;
import android.text.TextUtils;

import com.evrilin.library.meepo.client.Entry;
import com.evrilin.library.meepo.util.Reflector;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class Route {

    protected String mRoute;
    protected Class<?> mOwner;
    protected String mMethodName;
    protected Method mMethod;
    protected Class<? extends Annotation> mBehavior;

    public Route(String route, Class<?> owner, Class<? extends Annotation> behavior) {
        this(route, owner, "", behavior);
    }

    public Route(String route, Class<?> owner, String methodName, Class<? extends Annotation> behavior) {
        mRoute = route;
        mOwner = owner;
        mMethodName = methodName;
        mBehavior = behavior;
    }

    /**
     * A null path and a null method name are reported as empty strings.
     */
    public final String getRoute() {
        return mRoute == null ? "" : mRoute;
    }

    public final Class<? extends Annotation> getBehavior() {
        return mBehavior;
    }

    public final Class<?> getOwner() {
        return mOwner;
    }

    public final Method getMethod() {
        return mMethod;
    }

    public final String getMethodName() {
        return mMethodName == null ? "" : mMethodName;
    }

    /**
     * Annotations come from the resolved method when there is one, otherwise from the owner class.
     */
    public Annotation[] getAnnotations() {
        if (mMethod != null) {
            return mMethod.getAnnotations();
        } else {
            return mOwner.getAnnotations();
        }
    }

    public final void lazyInit() {
        // With no method name nothing is resolved and getMethod stays null, which sends
        // PageExecutor to the owner class and ActionExecutor to its not-found error.
        if (TextUtils.isEmpty(mMethodName)) {
            return;
        }
        onLazyInit();
    }

    protected void onLazyInit() {
        // Takes the first declared, not inherited, static method with the given name whose
        // parameters Reflector accepts for Context and Entry.
        for (Method m : mOwner.getDeclaredMethods()) {
            boolean isNameMatch = TextUtils.equals(mMethodName, m.getName());
            boolean isStatic = Modifier.isStatic(m.getModifiers());
            boolean isParamsMatch = Reflector.checkParamsType(m, Context.class, Entry.class);
            if (isNameMatch && isStatic && isParamsMatch) {
                mMethod = m;
                break;
            }
        }
    }
}
