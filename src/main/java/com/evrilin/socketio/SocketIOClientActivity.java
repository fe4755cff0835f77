/*
 * Drives a socket connection from a screen with two buttons. It starts the shared SocketManager
 * and registers a callback that logs each connection state. Once connected, it sets business
 * parameters, subscribes to the bizEvent message event and enables the send button. The send
 * button emits a fixed BodyBean on that same event, and the disconnect button or the destruction
 * of the screen ends the connection.
 */
package com.evrilin.socketio;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.evrilin.library.easylog.EasyLog;
import com.evrilin.library.easylog.Loggable;
import com.evrilin.socketio.bean.request.BodyBean;
import com.evrilin.socketio.callback.SocketCallback;
import com.evrilin.socketio.manager.SocketManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class SocketIOClientActivity extends AppCompatActivity {

    private Loggable mLogger;
    private Button btnMessage;
    private Button btnDisconnect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.socket_activity_socket_io);
        mLogger = new EasyLog("SocketIOClientActivity", false);
        // The socket is initialised before the views are looked up and before initEvent registers
        // the callback.
        initSocket();

        initView();
        initEvent();
    }

    private void initView() {
        btnMessage = findViewById(R.id.btn_message);
        btnDisconnect = findViewById(R.id.btn_disconnect);
    }

    private void initEvent() {
        socketCallback = new SocketCallback() {
            @Override
            public void onInitFailed() {
                mLogger.d("onInitFailed");
            }

            @Override
            public void onSocketParamsEmpty() {
                mLogger.d("参数为空");
            }

            @Override
            public void onSocketConnecting() {
                mLogger.d("连接中");
            }

            @Override
            public void onSocketConnectSuccess() {
                mLogger.d("连接成功");

                // Business parameters are set before the message event is registered. In the next
                // call, this is the anonymous SocketCallback, not the activity.
                SocketManager.getInstance().initBusinessParams("houseCharge", "100000001");
                //连接成功后，注册监听服务器返回消息的事件
                SocketManager.getInstance().registerMessageEvent(this, "bizEvent");
                // btnMessage is already assigned here, because initView runs before initEvent
                // creates this callback.
                btnMessage.setEnabled(true);
            }

            @Override
            public void onSocketConnectFailed() {
                mLogger.d("连接失败");
            }

            @Override
            public void onSocketMsg(String result, String resultMsg) {
                mLogger.d("接收service返回的消息：" + result);
            }
        };
        SocketManager.getInstance().registerSocketCallback(socketCallback);

        //发送消息
        btnMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Token and session id are fixed values, and the event name matches the one
                // registered on connect.
                BodyBean bean = new BodyBean();
                bean.setToken("aaa");
                bean.setSessionId("bbb");

                SocketManager.getInstance().senMessage("bizEvent", bean);
                // Records the click with the analytics helper after the message has been handed to
                // SocketManager.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //断开连接
        btnDisconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SocketManager.getInstance().disconnectSocket();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private SocketCallback socketCallback;

    private void initSocket() {
        //初始化Socket
        SocketManager.getInstance().initSocket(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this screen's callback first, then disconnects, so the callback is removed
        // before the connection closes.
        SocketManager.getInstance().unregisterSocketCallback(socketCallback);
        SocketManager.getInstance().disconnectSocket();
    }
}
