/*
 * A Route whose method is matched against Remote annotation values, not its method name.
 */
package com.evrilin.library.meepo.core;

import com.evrilin.library.meepo.annotation.Remote;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class RemoteRoute extends Route {

    public RemoteRoute(String route, Class<?> owner, String method, Class<? extends Annotation> behavior) {
        super(route, owner, method, behavior);
    }

    @Override
    protected void onLazyInit() {
        for (Method m : mOwner.getDeclaredMethods()) {
            Remote remote = m.getAnnotation(Remote.class);
            if (remote != null) {
                String[] routes = remote.value();
                for (String current : routes) {
                    if (!current.contains("/")) {
                        // A bare value gets the owner's simple name: "login" on UserService
                        // becomes "UserService/login", matching route "app/UserService/login" by
                        // suffix.
                        current = getOwner().getSimpleName() + "/" + current;
                    }
                    if (mRoute.endsWith(current)) {
                        // This break ends only the inner loop; a later matching method replaces
                        // this one.
                        mMethod = m;
                        break;
                    }
                }
            }
        }
    }
}
