/*
 * Singleton that binds SocketIOClientService in the main process, connects its socket once the
 * binder arrives, and passes state changes and incoming messages to registered SocketCallback
 * objects on the main thread. Call initSocket first: it stores the host, token and request bean,
 * then binds, and onServiceConnected keeps the binder and calls connect with those stored values.
 * Each event name asked for is kept in mEvents, so registerEvents can subscribe all of them again
 * after each successful connect. The callback list and the event list each have their own lock,
 * and disconnectSocket drops the binder and unbinds and stops the service.
 */
package com.evrilin.socketio.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.evrilin.common.utils.SharedPreferenceUtils;
import com.evrilin.common.utils.SystemUtils;
import com.evrilin.module.http.common.HttpManager;
import com.evrilin.module.http.refreshtoken.RefreshTokenManager;
import com.evrilin.socketio.bean.request.SocketIOMessageRequestBean;
import com.evrilin.socketio.callback.SocketCallback;
import com.evrilin.socketio.service.SocketIOClientService;

import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.List;

public class SocketManager {
    /**
     * Each notification is posted to the main looper, so callbacks run on the main thread whatever
     * thread the notifying method was called on.
     */
    private static final Handler mWorkHandler = new Handler(Looper.getMainLooper());
    private static final SocketManager sManager = new SocketManager();
    private final List<SocketCallback> mSocketCallbackList = new ArrayList<>();
    /**
     * Holds each event name once; nothing in this class removes a name, so every subscription is
     * made again on each connect.
     */
    private final List<String> mEvents = new ArrayList<>();
    private Context mContext;
    private String url;
    private String token;
    private SocketIOMessageRequestBean requestBean;
    /**
     * Null until onServiceConnected and again after disconnectSocket; every use checks for null,
     * so calls made before binding do nothing.
     */
    private SocketIOClientService.SocketIOBinder binder;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        /**
         * 服务连接成功调用该方法.
         * @param name ComponentName
         * @param service IBinder
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("***","socket-onServiceConnected");
            // The binder is kept, and the socket connected, only when it is the expected binder
            // type and this is the main process.
            if (service instanceof SocketIOClientService.SocketIOBinder &&
                    SystemUtils.isMainProcess(mContext)) {
                binder = (SocketIOClientService.SocketIOBinder) service;
                //socket连接
                connectSocket();
            }
        }

        /**
         * 断开服务时调用该方法.
         * @param name ComponentName
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            socketInitFailed();
        }
    };

    private SocketManager() {
    }

    public static SocketManager getInstance() {
        return sManager;
    }

    /**
     * Iterating over a snapshot lets a callback register or unregister itself during a
     * notification without changing the list being looped over.
     */
    private List<SocketCallback> copyCallbacks() {
        synchronized (mSocketCallbackList) {
            return new ArrayList<>(mSocketCallbackList);
        }
    }

    /**
     * The service takes events only while its socket is connected, and a new socket has none, so
     * every event asked for is registered again on each connect.
     */
    private void registerEvents() {
        List<String> events;
        synchronized (mEvents) {
            events = new ArrayList<>(mEvents);
        }
        for (String event : events) {
            registerMessageForEvent(event);
        }
    }

    public void socketInitFailed() {
        synchronized (mSocketCallbackList) {
            // The lock is held only while posting; the list is copied when the runnable runs, so a
            // callback registered between post and run is notified too.
            mWorkHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (SocketCallback callback : copyCallbacks()) {
                        callback.onInitFailed();
                    }
                }
            });
        }
    }

    public void socketParamsEmpty() {
        synchronized (mSocketCallbackList) {
            mWorkHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (SocketCallback callback : copyCallbacks()) {
                        callback.onSocketParamsEmpty();
                    }
                }
            });
        }
    }

    public void socketConnecting() {
        synchronized (mSocketCallbackList) {
            mWorkHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (SocketCallback callback : copyCallbacks()) {
                        callback.onSocketConnecting();
                    }
                }
            });
        }
    }

    public void socketConnectSuccess() {
        // Subscriptions are renewed on the calling thread before the success notification is
        // posted, so they are in place when callbacks hear of the connect.
        registerEvents();
        synchronized (mSocketCallbackList) {
            mWorkHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (SocketCallback callback : copyCallbacks()) {
                        callback.onSocketConnectSuccess();
                    }
                }
            });
        }
    }

    public void socketConnectFailed() {
        synchronized (mSocketCallbackList) {
            mWorkHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (SocketCallback callback : copyCallbacks()) {
                        callback.onSocketConnectFailed();
                    }
                }
            });
        }
    }

    /**
     * socket消息
     */
    public void socketMsg(final String type, final String responseBean) {
        synchronized (mSocketCallbackList) {
            mWorkHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (SocketCallback callback : copyCallbacks()) {
                        // Only callbacks whose event array holds this type receive it: a callback
                        // set with events {"a", "b"} gets type "b" but not type "c".
                        if (callback.handleEvent(type)) {
                            callback.onSocketMsg(type, responseBean);
                        }
                    }
                }
            });
        }
    }

    public void registerSocketCallback(SocketCallback callback) {
        synchronized (mSocketCallbackList) {
            // contains uses equals, so registering the same callback twice adds it once.
            if (!mSocketCallbackList.contains(callback)) {
                mSocketCallbackList.add(callback);
                if (connectStatus()) {
                    // Unlike the other notifications, this one runs at once on the caller's thread
                    // while the list lock is held, so a late subscriber still learns that the
                    // socket is already up.
                    callback.onSocketConnectSuccess();
                }
            }
        }
    }

    public void initBusinessParams(String source, String channelId) {
        if (binder != null) {
            binder.setSource(source);
            binder.setChannelId(channelId);
            // The source and channel id are set on the binder before the "bizRegister" message is
            // sent; with no binder nothing is set or sent.
            senMessage("bizRegister",null);
        }
    }

    public void registerMessageEvent(SocketCallback callback, String... events) {
        // A null or empty list returns early and leaves the callback's earlier events unchanged.
        if (events == null || events.length <= 0) {
            return;
        }
        for (String event : events) {
            registerMessageForEvent(event);
        }
        // The callback's array is replaced, not merged, and the callback still has to be passed to
        // registerSocketCallback to receive messages.
        callback.setEvents(events);
    }

    public void unregisterSocketCallback(SocketCallback callback) {
        synchronized (mSocketCallbackList) {
            mSocketCallbackList.remove(callback);
        }
    }

    public void initSocket(Context context) {
        // Builds a request bean with empty source and channel id, then connects only when a token
        // is present.
        String token = RefreshTokenManager.getInstance().getToken();
        //实例化socket通讯所需要的其他信息
        SocketIOMessageRequestBean mRequestBean = new SocketIOMessageRequestBean();
        mRequestBean.setSource("");
        mRequestBean.setChannelId("");
        String socketHost = HttpManager.INSTANCE.getSocketHost();
        // The first branch strips the prefix "Bearer"; the other also needs the login flag to be
        // true and strips only "bearer", since replace is case-sensitive, so "Bearer abc" stays
        // unchanged there.
        if(RefreshTokenManager.getInstance().isZeekr()){
            //登录获取到的token
            if (!TextUtils.isEmpty(token)) {
                String socketToken = !TextUtils.isEmpty(token) ?
                        token.replace("Bearer", "").trim() : token;
                SocketManager.getInstance().initSocket(context,
                        socketHost, socketToken, mRequestBean);
            }
        }else {
            if (SharedPreferenceUtils.getBoolean("key_login_status")) {
                if (!TextUtils.isEmpty(token)) {
                    //登录获取到的token
                    String socketToken = !TextUtils.isEmpty(token) ?
                            token.replace("bearer", "").trim() : token;
                    SocketManager.getInstance().initSocket(context,
                            socketHost, socketToken, mRequestBean);
                }
            }
        }
    }

    /**
     * 初始化socketIO
     *
     * @param context        上下文对象
     * @param socketHost     socket地址
     * @param token          token
     * @param requestBean    SocketIOMessageRequestBean
     */
    public void initSocket(Context context, String socketHost, String token,
                           SocketIOMessageRequestBean requestBean) {
        // These fields are stored even outside the main process, where nothing is bound;
        // connectSocket reads them later, so a new call before the binding completes changes what
        // gets connected.
        this.mContext = context;
        this.url = socketHost;
        this.token = token;
        this.requestBean = requestBean;
        if (SystemUtils.isMainProcess(context)) {
            Log.e("SocketIOClientService", "main process init socket success...");
            Intent startIntent = new Intent(context, SocketIOClientService.class);
            // BIND_AUTO_CREATE creates the service if needed; the binder arrives later through
            // serviceConnection, not from this call.
            context.bindService(startIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Socket连接.
     */
    private void connectSocket() {
        if (binder != null) {
            // Uses the host, token and bean from the most recent initSocket call.
            binder.connect(url, token, requestBean);
        }
    }

    private void registerMessageForEvent(String event) {
        synchronized (mEvents) {
            // The name is recorded even when not bound, so it is subscribed by registerEvents
            // after the next connect.
            if (!mEvents.contains(event)) {
                mEvents.add(event);
            }
        }
        if (binder != null) {
            // The binder is asked to subscribe on every call, even for a name already in the list.
            binder.getMessageForEvent(event);
        }
    }

    /**
     * 发送消息
     *
     * @param event socket event
     * @param data  data
     */
    public void senMessage(String event, Object data) {
        if (binder != null) {
            binder.message(event, data);
        }
    }

    /**
     * 取消socket事件监听
     *
     * @param event socket event
     * @param args  listener
     */
    private void cancelEvent(final String event, final Emitter.Listener args) {
        // Cancels only while the socket reports connected; otherwise nothing is done.
        if (binder != null && binder.getSocketConnect()) {
            binder.cancelEvent(event, args);
        }
    }

    public boolean connectStatus() {
        // Reports false whenever no binder is held.
        return binder != null ? binder.getSocketConnect() : false;
    }

    /**
     * 断开socket连接操作.
     */
    public void disconnectSocket() {
        if (binder != null) {
            // The socket is disconnected before the binder is cleared; after that every
            // binder-based call does nothing until a new binding.
            binder.disconnect();
            binder = null;
        }
        // Unbinding and stopping need the stored context, which is cleared afterwards, so a second
        // call skips this block and initSocket must run again before reconnecting.
        if (serviceConnection != null && mContext != null && SystemUtils.isMainProcess(mContext)) {
            mContext.unbindService(serviceConnection);
            mContext.stopService(new Intent(mContext, SocketIOClientService.class));
            mContext = null;
        }
    }
}
