/*
 * Defines route processors as interceptors over a Request and Response chain, and supplies one
 * shared processor that ends every route. It hands the request to the first of its page, action
 * and remote executors that accepts the route's behavior. If none accepts it, a failed Response
 * comes back.
 */
package com.evrilin.library.meepo.server;

import com.evrilin.library.meepo.Logger;
import com.evrilin.library.meepo.client.Request;
import com.evrilin.library.meepo.core.ActionExecutor;
import com.evrilin.library.meepo.core.Interceptor;
import com.evrilin.library.meepo.core.PageExecutor;
import com.evrilin.library.meepo.core.RemoteExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * 路由处理器
 *
 * @see Interceptor 拦截器,新增一种全局处理的行为：中间件
 */
public interface Processor extends Interceptor<Request, Response> {

    //最终执行的处理对象
    final class Executors implements Processor {

        /**
         * Single shared instance; RouterServer matches it by identity to keep it at the end of its
         * list, and uses it directly for green-channel requests.
         */
        public static final Processor.Executors DEFAULT = new Processor.Executors();

        private List<Executor> mExecutors = new ArrayList<>();

        private Executors() {
            mExecutors.add(new PageExecutor());
            mExecutors.add(new ActionExecutor());
            mExecutors.add(new RemoteExecutor());
        }

        @Override
        public Response intercept(Chain<Request, Response> chain) {
            Request request = chain.source();
            // The list order decides ties: if two executors accept the same behavior, the one
            // added earlier in the constructor handles it.
            for (Executor executor : mExecutors) {
                if (executor.isExecutable(request.getRoute().getBehavior())) {
                    Logger.d("Executor found: " + executor.getClass().getSimpleName());
                    return executor.execute(request);
                }
            }

            // This processor never calls chain.proceed, so whatever position it holds, the chain
            // stops here.
            return new Response(request, false);
        }
    }
}
