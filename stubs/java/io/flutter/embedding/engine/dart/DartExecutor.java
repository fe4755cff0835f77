// Stand-in for the Flutter engine (see README, "Stand-ins"): the messenger between the native
// handlers and the Dart side. Here the Dart side is whoever calls callFromDart and listens with
// setDartListener (the start command plays it from a steps file).
package io.flutter.embedding.engine.dart;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, MessageHandler> handlers = new ConcurrentHashMap<>();
    private volatile DartListener dartListener;

    @Override
    public void setMessageHandler(String channel, MessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void send(String channel, Object message) {
        DartListener listener = dartListener;
        if (listener != null) {
            listener.onMessage(channel, message);
        }
    }

    /** A message from Dart; the reply gets null when no native handler listens on the channel. */
    public void callFromDart(String channel, Object message, Reply reply) {
        MessageHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.reply(null);
        } else {
            handler.onMessage(message, reply);
        }
    }

    public void setDartListener(DartListener listener) {
        this.dartListener = listener;
    }

    public interface DartListener {
        void onMessage(String channel, Object message);
    }
}
