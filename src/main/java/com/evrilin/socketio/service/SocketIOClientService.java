/*
 * Keeps one Socket.IO connection to a server, which other components drive through the
 * SocketIOBinder returned by onBind. connect stores the url, token and request bean, and
 * initSocket builds the socket. Its listeners then track the link in connectStatus and report each
 * change to SocketManager through intentReceiver. On connect the service logs in; on login it
 * starts a heartbeat and flushes messages queued while offline. Connect attempts and heartbeats
 * are posted to one worker HandlerThread, so stopWorkHandler cancels both at once. Errors retry
 * with a doubling delay, refresh the token on an authorization rejection, or disconnect when no
 * network is available; network events and token-refresh callbacks rebuild the socket.
 */
package com.evrilin.socketio.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.evrilin.library.easylog.EasyLog;
import com.evrilin.library.easylog.Loggable;
import com.evrilin.module.http.refreshtoken.RefreshTokenManager;
import com.evrilin.socketio.bean.NetEvent;
import com.evrilin.socketio.bean.request.BodyBean;
import com.evrilin.socketio.bean.request.MessageBean;
import com.evrilin.socketio.bean.request.SocketIOACKBean;
import com.evrilin.socketio.bean.request.SocketIOMessageRequestBean;
import com.evrilin.socketio.bean.response.RefuseMsgBean;
import com.evrilin.socketio.bean.response.SocketIOMessageResponseBean;
import com.evrilin.socketio.manager.SocketManager;
import com.evrilin.socketio.receiver.NetReceiver;
import com.normelio.basework.utils.JsonUtils;
import com.normelio.basework.utils.NetWorkUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import io.socket.engineio.client.EngineIOException;

import java.net.ProtocolException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SocketIOClientService extends Service {

    private static final String TAG = SocketIOClientService.class.getSimpleName();

    // 连接成功登录事件
    public static final String EVENT_LOGIN = "login";
    // 连接拒绝消息
    public static final String EVENT_REFUSE_MSG = "refuseMsg";
    // 心跳包事件
    public static final String EVENT_HEART_BEAT = "heartBeat";
    // ack消息回传事件
    public static final String EVENT_ACK_ANSWER = "ackEvent";
    // 登出socketIO事件，只能在客户端断开时调用使用
    public static final String EVENT_LOGOUT = "logout";

    /**
     * Compared with the text of the handshake failure's cause in the connect-error listener; only
     * an exact match of this 401 response text leads to a token refresh instead of a reconnect.
     */
    public static final String EVENT_TOKEN_FAILED = "java.net.ProtocolException: Expected HTTP 101 response but was '401 Unauthorized'";

    //参数为空
    public static final String KEY_PARAMS_EMPTY = "key_params_empty";

    //正在连接
    public static final String KEY_CONNECTING = "key_connecting";

    // 连接失败
    public static final String KEY_DISCONNECT = "key_disconnect";

    // 连接成功
    public static final String KEY_CONNECT_SUCCESS = "key_connect_success";

    /**
     * Connect timeout in milliseconds, handed to IO.Options.timeout.
     */
    private int mTimeout = 10000;
    /**
     * Delay before the next reconnect attempt; reconnectSocket doubles it after each attempt and
     * resetSocketInfo puts it back to 2000.
     */
    private int mReconnectionDelay = 2000;
    /**
     * Cap on reconnect attempts counted by mCurrentConnect; once it is reached, reconnectSocket
     * disconnects instead.
     */
    private int mMaxConnect = 10;
    private int mCurrentConnect = 0;
    /**
     * Interval between heartbeats, 30 seconds in milliseconds.
     */
    private int mHeartDelay = 30 * 1000;

    private Socket socket;
    /**
     * Source of per-message ids: incrementAndGet gives 1 for the first message and nothing here
     * resets it, so ids stay unique across reconnects for the life of this service.
     */
    private AtomicLong clientId = new AtomicLong(0);

    private Loggable mLogger;
    private String mUrl;
    private String mToken;
    // 第一次连接的初始化参数
    private SocketIOMessageRequestBean mRequestBean;

    // 是否开始连接
    private boolean isStartConnect = false;
    // 当前的连接状态 0 连接成功；1 连接中；2 连接断开
    private int connectStatus = 2;

    /**
     * One worker thread shared by connect posts and heartbeats; initHandlerThread creates it
     * lazily and destroyHandlerThread tears it down.
     */
    private HandlerThread handlerThread;
    private Handler mWorkHandler;

    private NetReceiver netReceiver;
    /**
     * Messages sent while not connected; they are flushed and cleared after a successful login,
     * and both adding and flushing hold the service's own lock.
     */
    private List<MessageBean> messageQueueList = new ArrayList<>();
    /**
     * Used only as a set of event names that already have a listener from getMessage, so each
     * event is registered once per socket; emptied when a new socket is built.
     */
    private Map<String, Object> eventMap = new HashMap<>();
    /**
     * Last refusal sent by the server, exposed through getRefuseMsg and cleared on each successful
     * connect.
     */
    private RefuseMsgBean mRefuseMsgBean;

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but every binder acts on this one service's state.
        return new SocketIOBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mLogger = new EasyLog(TAG, false);
        mLogger.d("onCreate()...");
        // The worker thread, connectivity receiver and EventBus subscription are set up here and
        // released in onDestroy.
        initHandlerThread();
        initNetReceiver();
        // 初始化eventbus
        EventBus.getDefault().register(this);
    }

    private void initNetReceiver() {
        netReceiver = new NetReceiver();
        // Receives the platform connectivity-change broadcast; the receiver is unregistered in
        // onDestroy.
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(netReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Reports the start command to the analytics helper, then keeps Service's default return
        // value.
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        mLogger.d("onStartCommand()");
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * 初始化socket
     */
    public void initSocket() {
        // The token travels as a query parameter: url U and token T give U?token=T, and when the
        // refresh manager's flag is set a fixed requestOriginal parameter is appended.
        String urlPath = mUrl + "?token=" + mToken;
        if (RefreshTokenManager.getInstance().isZeekr()){
            urlPath = urlPath+"&requestOriginal=zeekr-app";
            Log.e("socket_debug","urlPath==="+mUrl);
        }
        IO.Options options = new IO.Options();
        // The library's own reconnection is off because reconnectSocket performs retries with its
        // own backoff and attempt cap.
        options.reconnection = false;
        // Only the websocket transport is used, so there is no polling fallback.
        options.transports = new String[]{"websocket"};
        options.timeout = mTimeout;
        try {
            // All listeners are removed from the old socket before it disconnects, so its
            // disconnect event cannot reset status or clear the worker handler for the new socket.
            if (socket != null) {
                socket.off();
                socket.disconnect();
            }
            socket = IO.socket(URI.create(urlPath), options);
            // The connect call itself is posted to the worker thread with no delay.
            connectSocket(0);
            setConnectListener();
            synchronized (this) {
                // The new socket has none of the old per-event listeners, so the registry is
                // emptied to let getMessage register them again.
                eventMap.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reached when building the socket throws, for example on an address URI.create
            // rejects; reported the same way as missing parameters.
            connectStatus = 2;
            intentReceiver(KEY_PARAMS_EMPTY, null);
        }
    }

    /**
     * 正在连接监听
     */
    private void setConnectListener() {
        if (socket == null) {
            return;
        }
        // On connect the status is set, the backoff reset and the login request sent; heartbeats
        // and queued messages wait for the login reply.
        socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
            @Override
            public void call(Object... objects) {
                mLogger.d("和服务器连接成功");
                connectStatus = 0;
                intentReceiver(KEY_CONNECT_SUCCESS, null);
                // 连接成功，重置socket一些数据
                resetSocketInfo();
                // 清空拒绝连接消息
                mRefuseMsgBean = null;
                // 发起登录请求
                loginSocket();
            }
        });
        // 监听服务端断开连接
        socket.on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {
            @Override
            public void call(Object... objects) {
                mLogger.e("服务端断开连接");
                // 断开连接，重置socket一些数据
                resetSocketInfo();
                // 结束心跳
                stopWorkHandler();
                // Any pending heartbeat or connect post has already been cancelled above; no
                // reconnect starts here, so recovery comes from message() or a network event while
                // the status is 2.
                connectStatus = 2;
                intentReceiver(KEY_DISCONNECT, null);
            }
        });
        // 客户端连接错误监听
        socket.on(Socket.EVENT_CONNECT_ERROR, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                mLogger.d("连接错误");
                // Clears any pending connect or heartbeat before choosing the next step, so at
                // most one retry is pending; an error with no arguments does nothing more.
                stopWorkHandler();
                if (0 < args.length) {
                    Object obj = args[0];
                    // The library reports an engine failure, and its cause carries the handshake
                    // exception whose text is compared with EVENT_TOKEN_FAILED.
                    Throwable throwable = obj instanceof EngineIOException ? ((EngineIOException) obj).getCause() : null;
                    if (throwable instanceof ProtocolException && EVENT_TOKEN_FAILED.equals(throwable.toString())) {
                        mLogger.d("执行connect，服务器检测到token错误");
                        // Status stays at connecting while the token refresh runs;
                        // mRefreshCallback rebuilds the socket when the refresh succeeds.
                        connectStatus = 1;
                        //短线无法连接时停止心跳，并且去刷新token
                        stopWorkHandler();
                        getRefreshToken();
                    } else if (NetWorkUtils.isNetworkAvailable(getApplicationContext())) {
                        // With a network the retry goes through the backoff; without one,
                        // disconnectSocket reports failure and quits the worker thread.
                        connectStatus = 1;
                        intentReceiver(KEY_CONNECTING, null);
                        reconnectSocket();
                    } else {
                        disconnectSocket();
                    }
                }

            }
        });
        // 客户端连接超时监听
        socket.on("connect_timeout", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                mLogger.d("连接超时");
                // Handled like a generic connect error, minus the token check.
                stopWorkHandler();
                if (NetWorkUtils.isNetworkAvailable(getApplicationContext())) {
                    connectStatus = 1;
                    intentReceiver(KEY_CONNECTING, null);
                    reconnectSocket();
                } else {
                    disconnectSocket();
                }
            }
        });

        // 错误回调
        socket.on("errorLog", new Emitter.Listener() {

            @Override
            public void call(Object... args) {
                // Server-side error reports are only logged.
                mLogger.d("errorLog");
                if (args.length > 0) {
                    mLogger.d("errorLog：" + args[0].toString());
                }
            }
        });

        // 拒绝连接回调
        socket.on(EVENT_REFUSE_MSG, new Emitter.Listener() {

            @Override
            public void call(Object... args) {
                // A missing or null payload is ignored and leaves the heartbeat running.
                if (!(args.length > 0) || args[0] == null) {
                    //拿不到refuseMsg数据
                    return;
                }
                mLogger.d(EVENT_REFUSE_MSG + "：" + args[0].toString());
                stopWorkHandler();
                // The parsed refusal stays available through getRefuseMsg until the next connect.
                mRefuseMsgBean = JsonUtils.fromJsonString(args[0].toString(), RefuseMsgBean.class);
                if (mRefuseMsgBean != null) {
                    // Only this one refusal code triggers a token refresh; any other code is only
                    // stored.
                    if ("evrilin-user:0120".equals(mRefuseMsgBean.getCode())) {
                        connectStatus = 1;
                        getRefreshToken();
                    }
                } else {
                    mLogger.d("连接成功结果json数据解析错误");
                }
            }
        });

        // 登录事件回调
        socket.on(EVENT_LOGIN, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                if (args.length > 0) {
                    mLogger.d("登录成功，会话id：" + args[0].toString());
                    SocketIOMessageResponseBean bean = JsonUtils.fromJsonString(args[0].toString(), SocketIOMessageResponseBean.class);
                    if (bean != null) {
                        mLogger.d("登录成功，会话id：" + bean.getBody());
                        if (bean.getBody() != null) {
                            // The reply's body is serialized back to JSON and parsed again as
                            // BodyBean to read the session id.
                            String bodyJson = JsonUtils.toJsonString(bean.getBody());
                            mLogger.d("call: " + bodyJson);
                            // 解析json，获取登录返回的ConnectId,以后的交互中需要使用
                            BodyBean bodyBean = JsonUtils.fromJsonString(bodyJson, BodyBean.class);
                            if (bodyBean != null) {
                                // The session id becomes the connectId carried by every later
                                // request built from mRequestBean, including logout; the heartbeat
                                // and queued messages start only after this, so they use the new
                                // id.
                                mRequestBean.setConnectId(bodyBean.getSessionId());
                                // 登录成功，重置socket一些数据
                                resetSocketInfo();
                                // 启动心跳
                                startHeartBeat();
                                // 登录成功，发送收集的消息（如果有）
                                sendMessageForMessageQueue();
                            } else {
                                mLogger.d("登录结果,会话id json数据解析错误");
                            }
                        }
                    } else {
                        mLogger.d("登录结果json数据解析错误");
                    }
                }
            }
        });
    }


    /**
     * 重连时限器重置，重连次数重置
     */
    private void resetSocketInfo() {
        // Restores the first backoff delay and attempt count. It runs on connect, disconnect and
        // login, and before reconnects started by message() or a network event, so the count
        // covers only one run of consecutive failures.
        mReconnectionDelay = 2000;
        mCurrentConnect = 0;
    }

    /**
     * 登录
     */
    private void loginSocket() {
        // Sends the token inside the shared request bean, replacing whatever body an earlier
        // message left there.
        if (socket != null && socket.connected()) {
            BodyBean loginBody = new BodyBean();
            loginBody.setToken(mToken);
            mRequestBean.setBody(loginBody);
            String requestBodyJson = JsonUtils.toJsonString(mRequestBean);
            socket.emit(EVENT_LOGIN, requestBodyJson);
            mLogger.d("loginSocket：" + requestBodyJson);
        }
    }


    /**
     * 登出
     */
    private void logoutSocket() {
        // Needs a live connection, which is why disconnectSocket calls it before removing
        // listeners; the body is cleared so only the routing fields and connectId are sent.
        if (socket != null && socket.connected()) {
            if (mRequestBean != null) {
                mRequestBean.setBody(null);
                socket.emit(EVENT_LOGOUT, JsonUtils.toJsonString(mRequestBean));
                mLogger.d("logoutSocket");
            }
        }
    }

    /**
     * 开启心跳
     */
    private void startHeartBeat() {
        // Each run emits one heartbeat and schedules the next, so heartbeats repeat every
        // mHeartDelay ms until stopWorkHandler clears the handler or a run finds the socket
        // disconnected and stops rescheduling.
        initHandlerThread();
        mWorkHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("token", mToken);
                if (socket == null || !socket.connected()) return;
                socket.emit(EVENT_HEART_BEAT, JsonUtils.toJsonString(paramsMap));
                mLogger.e("发送心跳消息：" + JsonUtils.toJsonString(paramsMap));
                startHeartBeat();
            }
        }, mHeartDelay);
    }


    /**
     * 连接
     *
     * @param delay 延迟时间（毫秒）
     */
    private void connectSocket(long delay) {
        // Uses the shared worker handler, so stopWorkHandler or destroyHandlerThread drops a
        // pending delayed connect.
        initHandlerThread();
        mWorkHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                socket.connect();
                mLogger.d("connectSocket");
            }
        }, delay);
    }

    /**
     * 重连
     */
    private void reconnectSocket() {
        mLogger.d("连接错误：开启重连，mCurrentConnect=" + mCurrentConnect);
        // Backoff example: attempts wait 2000, 4000, 8000 ms and so on; the tenth waits 2000 × 2^9
        // = 1,024,000 ms, and the next error disconnects.
        if (mCurrentConnect < mMaxConnect) {
            connectSocket(mReconnectionDelay);
            mReconnectionDelay = mReconnectionDelay * 2;
            mCurrentConnect++;
        } else {
            mLogger.d("连接错误：重连次数已用完");
            disconnectSocket();
        }
    }


    /**
     * 收到服务器数据后的ack回调处理
     *
     * @param body 服务器返回的数据
     */
    private void ackAnswer(SocketIOMessageResponseBean body) {
        // Only messages flagged for ack are answered; the reply copies the routing fields and
        // echoes the server id as ackId.
        if (body != null && body.isAck()) {
            SocketIOACKBean ackBean = new SocketIOACKBean();
            ackBean.setSource(body.getSource());
            ackBean.setVersion(body.getVersion());
            ackBean.setEndpoint(body.getEndpoint());
            ackBean.setChannelId(body.getChannelId());
            ackBean.setMessageType(body.getMessageType());
            ackBean.setConnectId(body.getConnectId());
            ackBean.setAckId(body.getServerId());
            // If the link has dropped, the ack is skipped rather than queued.
            if (socket == null || !socket.connected()) {
                return;
            }
            socket.emit(EVENT_ACK_ANSWER, JsonUtils.toJsonString(ackBean));
            mLogger.d("ackAnswer：" + JsonUtils.toJsonString(ackBean));
        }
    }

    /**
     * 监听token刷新
     */
    private RefreshTokenManager.RefreshCallback mRefreshCallback = new RefreshTokenManager.RefreshCallback() {
        @Override
        public void onSuccessByRefresh(String token) {
            //后台未直接返回token，云端重新初始化，并开启socket
            String refreshToken = RefreshTokenManager.getInstance().getToken();
            // The stored token is stripped of its scheme word and surrounding spaces; the
            // manager's flag decides which capitalisation is removed, and the other spelling stays
            // in place.
            if (RefreshTokenManager.getInstance().isZeekr()) {
                mToken = refreshToken.replace("Bearer", "").trim();
            }else {
                mToken = refreshToken.replace("bearer", "").trim();
            }

            // Rebuilding the socket puts the fresh token into its address.
            initSocket();
            connectStatus = 1;
            intentReceiver(KEY_CONNECTING, null);
            mLogger.d("onRefreshSuccessByRefresh()...刷新token成功");
        }

        @Override
        public void onSuccessByLogin() {

        }
    };

    /**
     * 注册监听器
     */
    private void setRefreshTokenListener() {
        // Registered on the first connect and unregistered in onDestroy.
        RefreshTokenManager.getInstance().registerRefreshCallback(mRefreshCallback);
    }

    /**
     * 调用token刷新接口
     */
    private void getRefreshToken() {
        // Asynchronous; the result arrives through mRefreshCallback.
        RefreshTokenManager.getInstance().refreshTokenAsync();
    }

    /**
     * 通知SocketManager当前连接状态或收到的消息
     *
     * @param action 状态key或事件名
     * @param msg    消息内容
     */
    private void intentReceiver(String action, String msg) {
        // The four status keys map to SocketManager status calls; any other action is treated as
        // an event name and forwarded with its payload.
        if (TextUtils.equals(action, KEY_PARAMS_EMPTY)) {
            SocketManager.getInstance().socketParamsEmpty();
        } else if (TextUtils.equals(action, KEY_CONNECTING)) {
            SocketManager.getInstance().socketConnecting();
        } else if (TextUtils.equals(action, KEY_CONNECT_SUCCESS)) {
            SocketManager.getInstance().socketConnectSuccess();
        } else if (TextUtils.equals(action, KEY_DISCONNECT)) {
            SocketManager.getInstance().socketConnectFailed();
        } else {
            SocketManager.getInstance().socketMsg(action, msg);
        }
    }

    /**
     * 登录成功，发送收集的消息（如果有）
     */
    private synchronized void sendMessageForMessageQueue() {
        // Holds the same lock that message() takes to add to the queue, so nothing is added while
        // the list is sent and cleared.
        if (messageQueueList != null && messageQueueList.size() > 0 && socket != null && socket.connected()) {
            for (int i = 0; i < messageQueueList.size(); i++) {
                MessageBean messageBean = messageQueueList.get(i);
                // The current source, channel and connectId, with the queued body and id.
                mRequestBean.setBody(messageBean.getBean().getBody());
                mRequestBean.setClientId(messageBean.getBean().getClientId());
                // sendMessage serializes the bean immediately, so overwriting body and id for the
                // next entry leaves what was already sent unchanged.
                sendMessage(messageBean.getEvent(), mRequestBean);
            }
            messageQueueList.clear();
        }
    }

    /**
     * 向服务端发送消息
     *
     * @param event    事件id
     * @param bean     消息体
     */
    private void sendMessage(String event, SocketIOMessageRequestBean bean) {
        String msg = JsonUtils.toJsonString(bean);
        mLogger.d("发送的普通消息：" + msg);
        // Assumes a non-null socket; callers check the connection first.
        socket.emit(event, msg);
        // Registers a listener for replies on the same event name, which acknowledges them but
        // does not forward them.
        getMessage(event, true);

    }

    /**
     * 获取服务器端返回的消息（发送消息后，服务器端返回的消息）
     *
     * @param isSendMsg true表发送消息后，服务器端返回的消息，false表事件监听，还有可能是服务器端主动给客户端发送的消息
     */
    private synchronized void getMessage(final String event, final boolean isSendMsg) {
        if (eventMap == null) {
            eventMap = new HashMap<>();
        }
        // Registration is once per event name per socket, so the first call decides whether that
        // event's messages reach SocketManager; later calls for the same name return here,
        // whatever their flag.
        if (eventMap.containsKey(event)) {
            return;
        }
        eventMap.put(event, event);
        socket.on(event, new Emitter.Listener() {

            @Override
            public void call(Object... args) {
                if (args.length > 0) {
                    mLogger.e("接收到服务器返回消息：event = " + event + ",message = " + args[0].toString());
                    SocketIOMessageResponseBean body = JsonUtils.fromJsonString(args[0].toString(), SocketIOMessageResponseBean.class);
                    if (body != null) {
                        // Replies to messages this client sent are only acknowledged; events
                        // subscribed through getMessageForEvent are also handed to SocketManager.
                        if (!isSendMsg) {
                            intentReceiver(event, args[0].toString());
                        }
                        ackAnswer(body);
                    } else {
                        mLogger.d("监听服务端消息结果回传json解析错误");
                    }
                }
            }
        });
    }

    /**
     * 断开连接
     */
    private void disconnectSocket() {
        mLogger.e("客户端主动断开连接");
        // Used for user disconnects, exhausted retries, no-network errors and onDestroy. The
        // status and notification come first, then logout while the socket is still connected,
        // then listener removal and disconnect, and finally the worker thread quits, cancelling
        // pending connects and heartbeats.
        connectStatus = 2;
        intentReceiver(KEY_DISCONNECT, null);
        logoutSocket();
        // 登出socketIO成功，重置socket一些数据
        resetSocketInfo();
        if (socket != null) {
            socket.off();
            socket.disconnect();
        }
        //销毁线程
        destroyHandlerThread();
    }

    /**
     * Control surface handed to bound clients; message returns early until a request bean exists,
     * created by connect, setSource or setChannelId.
     */
    public class SocketIOBinder extends Binder {

        /**
         * 开启一次连接
         *
         * @param url          连接地址
         * @param token        连接需要的token
         * @param requestBean  连接需要的初始化实体类
         */
        public void connect(String url, String token, SocketIOMessageRequestBean requestBean) {
            mLogger.d("connect()：isStartConnect=" + isStartConnect);

            // Any missing argument is reported through the params-empty status and leaves the
            // service's state unchanged.
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(token) || requestBean == null) {
                intentReceiver(KEY_PARAMS_EMPTY, null);
                return;
            }

            // Once started, later connect calls are ignored even with another url or token;
            // nothing in this class clears the flag.
            if (isStartConnect) {
                return;
            }
            isStartConnect = true;
            connectStatus = 1;
            intentReceiver(KEY_CONNECTING, null);
            mUrl = url;
            mToken = token;
            // The caller's bean object is kept and mutated by every login, message and logout.
            mRequestBean = requestBean;
            //监听token刷新
            setRefreshTokenListener();
            initSocket();
        }

        /**
         * @param source 资源
         */
        public void setSource(String source) {
            // Creates the bean if connect has not run yet; a later connect replaces it with its
            // own argument.
            if (mRequestBean == null) {
                mRequestBean = new SocketIOMessageRequestBean();
            }
            mRequestBean.setSource(source);
        }

        /**
         * @param channelId channelId
         */
        public void setChannelId(String channelId) {
            if (mRequestBean == null) {
                mRequestBean = new SocketIOMessageRequestBean();
            }
            mRequestBean.setChannelId(channelId);
        }


        /**
         * 向服务端发送消息
         *
         * @param event    事件id
         * @param mObject  消息体
         */
        public void message(String event, Object mObject) {
            if (mRequestBean == null) {
                return;
            }
            mLogger.e("向服务端主动发送消息:" + JsonUtils.toJsonString(mObject));
            // The id is taken before the connection check, so queued messages keep the order of
            // their ids.
            long id = clientId.incrementAndGet();
            mRequestBean.setBody(mObject);
            mRequestBean.setClientId(id);
            if (socket == null || !socket.connected()) {
                // Queued with its own body and id, as the shared bean changes with later messages
                // and the login.
                SocketIOMessageRequestBean queued = new SocketIOMessageRequestBean();
                queued.setBody(mObject);
                queued.setClientId(id);
                synchronized (SocketIOClientService.this) {
                    messageQueueList.add(new MessageBean(event, queued));
                }
                // Only a fully disconnected client starts a new socket; while the status is 1 the
                // message waits for the login already in progress.
                if (connectStatus == 2) {
                    resetSocketInfo();
                    connectStatus = 1;
                    intentReceiver(KEY_CONNECTING, null);
                    initSocket();
                }
                return;
            }
            // Sent at once with the shared bean, which carries the current connectId.
            sendMessage(event, mRequestBean);

        }

        /**
         * 客户端向服务端主动断开
         */
        public void disconnect() {
            disconnectSocket();
        }

        /**
         * 返回当前的连接状态
         */
        public boolean getSocketConnect() {
            // Reads the socket directly; unlike getSocketConnectStatus, it cannot tell whether a
            // connect or token refresh is in progress.
            return socket != null && socket.connected();
        }

        /**
         * 返回当前的连接状态
         */
        public int getSocketConnectStatus() {
            return connectStatus;
        }

        /**
         * 获取拒绝连接消息
         */
        public RefuseMsgBean getRefuseMsg() {
            return mRefuseMsgBean;
        }


        /**
         * 监听事件
         *
         * @param event 事件名
         */
        public void getMessageForEvent(String event) {
            mLogger.d("getMessageForEvent()");
            if (socket != null && socket.connected()) {
                // Only takes effect while connected; a subscription made offline is dropped, and
                // the registry is emptied whenever a new socket is built.
                getMessage(event, false);
            }
        }

        /**
         * 取消事件
         *
         * @param event 事件key
         */
        public void cancelEvent(String event) {
            mLogger.d("cancelEvent()");
            if (socket != null && socket.connected()) {
                // Removes every listener for the event from the socket, but the name stays in
                // eventMap, so a later getMessageForEvent for it returns without registering
                // again.
                socket.off(event);
            }
        }

        /**
         * 取消事件下的结果回调
         *
         * @param event    事件id
         * @param listener 监听结果数据
         */
        public void cancelEvent(String event, Emitter.Listener listener) {
            mLogger.d("cancelEvent()...这里有取消结果回调");
            if (socket != null && socket.connected()) {
                socket.off(event, listener);
            }

        }
    }


    /**
     * 监听网络状态变化
     *
     * @param event 网络状态事件
     */
    @Subscribe
    public void onEventMainThread(NetEvent event) {
        mLogger.d("当前网络状态变化为：" + event.getNetType());
        // -1 表示无网络
        if (event.getNetType() != -1) {
            // Only a client started through connect and now fully disconnected is restarted; a
            // lost network (-1) does nothing here.
            if (connectStatus == 2 && isStartConnect) {
                mLogger.d("当前网络状态变化后开始重连：" + event.getNetType());
                resetSocketInfo();
                connectStatus = 1;
                intentReceiver(KEY_CONNECTING, null);
                initSocket();
            }
        }
    }

    private void initHandlerThread() {
        // The thread and its handler are both created lazily, so after destroyHandlerThread the
        // next connect or heartbeat builds them again.
        if (handlerThread == null) {
            handlerThread = new HandlerThread("socket_thread");
            handlerThread.start();
        }
        if (mWorkHandler == null) {
            mWorkHandler = new Handler(handlerThread.getLooper());
        }
    }

    private void stopWorkHandler() {
        if (mWorkHandler != null) {
            // Clears every pending connect and heartbeat but keeps the thread alive for the next
            // post.
            mWorkHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 线程退出
     */
    public void destroyHandlerThread() {
        // Quits the worker thread; runnables still queued are dropped.
        if (mWorkHandler != null) {
            mWorkHandler.removeCallbacksAndMessages(null);
            mWorkHandler = null;
        }
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
    }

    @Override
    public void onDestroy() {
        // disconnectSocket runs first so logout can still be emitted; then the refresh callback,
        // the broadcast receiver and the EventBus subscription are released in turn.
        super.onDestroy();
        mLogger.d("onDestroy()...");
        disconnectSocket();
        //刷新token回调注销
        RefreshTokenManager.getInstance().unregisterRefreshCallback(mRefreshCallback);
        unregisterReceiver(netReceiver);
        EventBus.getDefault().unregister(this);
    }
}
