// Stand-in for the Flutter engine (a host program that can't be had here): the Dart <-> native
// message link, carrying plain objects in place of encoded bytes. See README, "Stand-ins".
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Sets the native handler of a channel's messages from Dart; null removes it. */
    void setMessageHandler(String channel, MessageHandler handler);

    /** Sends a message from the native side to Dart. */
    void send(String channel, Object message);

    interface MessageHandler {
        void onMessage(Object message, Reply reply);
    }

    interface Reply {
        void reply(Object envelope);
    }
}
