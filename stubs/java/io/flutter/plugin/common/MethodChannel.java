// Stand-in for the Flutter engine (see README, "Stand-ins"): a named method channel. Calls from
// Dart arrive as MethodCall messages and are answered with an envelope: {"success", value},
// {"error", code, message, details} or {"notImplemented"}; invokeMethod sends a call to Dart.
package io.flutter.plugin.common;

import android.util.Log;

import java.util.Arrays;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(final MethodCallHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, (message, reply) -> {
            Result result = new Result() {
                @Override
                public void success(Object value) {
                    reply.reply(Arrays.asList("success", value));
                }

                @Override
                public void error(String code, String msg, Object details) {
                    reply.reply(Arrays.asList("error", code, msg, details));
                }

                @Override
                public void notImplemented() {
                    reply.reply(Arrays.asList("notImplemented"));
                }
            };
            try {
                handler.onMethodCall((MethodCall) message, result);
            } catch (RuntimeException e) {
                Log.e("MethodChannel#" + name, "Failed to handle method call", e);
                // Here the stack trace goes into the error details, whereas Flutter leaves details
                // null and sends the stack trace as a separate field of the error envelope.
                result.error("error", e.getMessage(), Log.getStackTraceString(e));
            }
        });
    }

    public void invokeMethod(String method, Object arguments) {
        messenger.send(name, new MethodCall(method, arguments));
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
