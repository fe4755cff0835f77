/*
 * Runs Action routes: the route's resolved method is called reflectively with the request's
 * context and entry, and the outcome becomes a Response. A void method reports true, others report
 * their return value, and a missing method or failed call yields null data plus an error message.
 */
package com.evrilin.library.meepo.core;

import com.evrilin.library.meepo.Logger;
import com.evrilin.library.meepo.annotation.Action;
import com.evrilin.library.meepo.client.Entry;
import com.evrilin.library.meepo.client.Request;
import com.evrilin.library.meepo.server.Executor;
import com.evrilin.library.meepo.server.Response;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class ActionExecutor implements Executor {

    @Override
    public boolean isExecutable(Class<? extends Annotation> behavior) {
        return behavior == Action.class;
    }

    @Override
    public Response execute(Request request) {
        Entry entry = request.getEntry();
        Route route = request.getRoute();
        // It is invoked with a null receiver below, so the method must be static; Route.onLazyInit
        // only picks static methods.
        Method method = route.getMethod();
        if (method != null) {
            Logger.d("Action method found: " + route.getMethodName() + ", owner: " + route.getOwner().getName());
            try {
                if (method.getReturnType().equals(Void.TYPE)) {
                    method.invoke(null, request.getContext(), entry);
                    return new Response(request, true);
                }
                Object result = method.invoke(null, request.getContext(), entry);
                return new Response(request, result);
            } catch (Exception e) {
                e.printStackTrace();
                // A failure inside the route method arrives wrapped, so its cause is reported;
                // otherwise the exception itself is.
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                return new Response(request, null, "route \"" + entry.route + "\" failed: " + cause);
            }
        }
        // Only a missing route method reaches here; invocation failures are reported above.
        String error = "route \"" + entry.route + "\" not found!";
        return new Response(request, null, error);
    }
}
