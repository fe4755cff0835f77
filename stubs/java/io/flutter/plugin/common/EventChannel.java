// Stand-in for the Flutter engine (see README, "Stand-ins"): a named event channel. Dart starts
// and stops a stream with the method calls "listen" and "cancel"; events go to Dart as
// {"event", value}, {"error", code, message, details} or {"endOfStream"}.
package io.flutter.plugin.common;

import java.util.Arrays;

public final class EventChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(final StreamHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, (message, reply) -> {
            MethodCall call = (MethodCall) message;
            if ("listen".equals(call.method)) {
                // Unlike Flutter, a second "listen" does not cancel the running stream first, and
                // this sink keeps sending after a "cancel".
                handler.onListen(call.arguments, new EventSink() {
                    @Override
                    public void success(Object event) {
                        messenger.send(name, Arrays.asList("event", event));
                    }

                    @Override
                    public void error(String code, String msg, Object details) {
                        messenger.send(name, Arrays.asList("error", code, msg, details));
                    }

                    @Override
                    public void endOfStream() {
                        messenger.send(name, Arrays.asList("endOfStream"));
                    }
                });
                reply.reply(Arrays.asList("success", null));
            } else if ("cancel".equals(call.method)) {
                // "cancel" always answers success here, even with no active stream, where Flutter
                // replies with an error.
                handler.onCancel(call.arguments);
                reply.reply(Arrays.asList("success", null));
            } else {
                reply.reply(Arrays.asList("notImplemented"));
            }
        });
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }
}
