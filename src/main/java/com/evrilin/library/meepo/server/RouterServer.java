/*
 * Runs a route request through an ordered list of processors that ends with the shared executors,
 * then reports the result to the request's listener. Each step is a fresh RouteProcessorChain
 * holding the next index and the current request. A processor continues the route by calling
 * proceed on the chain it was given, possibly with a changed request.
 */
package com.evrilin.library.meepo.server;

import com.evrilin.library.meepo.client.Request;
import com.evrilin.library.meepo.client.RouteListener;
import com.evrilin.library.meepo.core.Interceptor;
import com.evrilin.library.meepo.core.UnknownRequest;

import java.util.List;

/**
 * 路由服务：作为一个服务被调用
 */
public final class RouterServer {

    //最终执行的处理器
    private Processor.Executors mExecutors = Processor.Executors.DEFAULT;

    //包含最终处理器的所有拦截器
    private List<Processor> mProcessors;

    /**
     * This changes the caller's list: the shared executors are moved to its end so they are always
     * the last processor, also when a later init builds a server again. An unmodifiable list throws here.
     */
    public RouterServer(List<Processor> processors) {
        processors.remove(mExecutors);
        processors.add(mExecutors);
        mProcessors = processors;
    }

    /**
     * 提交一个路由请求
     */
    public Response commit(Request request) {
        //获取路由回调
        RouteListener listener = request.getRouteListener();

        //检查意外状态
        if (request instanceof UnknownRequest) {
            //获取路由地址的方式异常
            if (null != listener) {
                // An UnknownRequest never enters the chain: the listener gets onLoss with the
                // entry and never gets onResponse.
                listener.onLoss(request.getEntry());
            }
            return new Response(request, false);
        }

        // The outer chain starts at index 0 with no source; its proceed builds the chain that the
        // first processor receives.
        Response response = new RouteProcessorChain(mProcessors).proceed(request);

        //路由处理完毕后执行处理回调
        if (null != listener) {
            listener.onResponse(response);
        }

        return response;
    }

    private class RouteProcessorChain implements Interceptor.Chain<Request, Response> {

        private int mIndex;
        private List<Processor> mProcessors;
        private Request mSource;

        public RouteProcessorChain(List<Processor> processors) {
            mProcessors = processors;
        }

        @Override
        public Request source() {
            return mSource;
        }

        @Override
        public Response proceed(Request request) {
            if (request.isGreenChannel()) {
                mSource = request;
                // Green-channel requests skip every remaining processor, even when raised midway,
                // and go straight to the executors. This chain carries the request as its source.
                return mExecutors.intercept(this);
            } else if (mIndex >= mProcessors.size()) {
                // Returns null, and commit passes that null on to onResponse and to its caller.
                return null;//Unknown
            }

            //创建新的Chain用于构建链条
            RouteProcessorChain chain = new RouteProcessorChain(mProcessors);
            // Example: the outer chain has index 0, so processor 0 gets a chain with index 1, and
            // its proceed call runs processor 1.
            chain.mIndex = mIndex + 1;
            chain.mSource = request;

            return mProcessors.get(mIndex).intercept(chain);
        }
    }
}
