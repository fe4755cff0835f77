/*
 * Serves Remote routes by returning the route itself as the response data, so a caller such as
 * ProxyProvider can invoke its method directly.
 */
package com.evrilin.library.meepo.core;

import com.evrilin.library.meepo.annotation.Remote;
import com.evrilin.library.meepo.client.Request;
import com.evrilin.library.meepo.server.Executor;
import com.evrilin.library.meepo.server.Response;

import java.lang.annotation.Annotation;

public class RemoteExecutor implements Executor {

    @Override
    public boolean isExecutable(Class<? extends Annotation> behavior) {
        return behavior == Remote.class;
    }

    @Override
    public Response execute(Request request) {
        return new Response(request, request.getRoute());
    }
}
