/*
 * Stand-in for the app's Socket.IO server (a backend, see stubs/java/backend): netty-socketio on
 * loopback, speaking the protocol of the app's client (socket.io-client 2.x). Its data are the
 * "socket" objects of the backend stand-in's JSON files: for each event named there, a message
 * from the app is answered on the same event with the item whose fields match the message's body
 * (e.g. getHolderStatus by holderId). A login gets the connection's session id back. When the
 * backend stand-in changes an item for an event (a route's "update" with "socket", e.g. a started
 * charge that the pile has begun), the server sends that event's items whose fields the changed
 * item holds (e.g. chargeOrderStartSuccess of its orderDetailId) to the connected apps.
 */
package socketserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.stream.Stream;

public final class SocketServer {
    private final SocketIOServer server;
    private final int port;
    private final JsonObject events = new JsonObject();

    private SocketServer(String dataFile) throws IOException {
        Path folder = Paths.get(dataFile).toAbsolutePath().getParent();
        try (Stream<Path> files = Files.list(folder)) {
            for (Path file : (Iterable<Path>) files.sorted()::iterator) {
                if (!file.toString().endsWith(".json")) {
                    continue;
                }
                try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    JsonObject data = JsonParser.parseReader(reader).getAsJsonObject();
                    if (data.has("socket")) {
                        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("socket").entrySet()) {
                            if (!events.has(e.getKey())) {
                                events.add(e.getKey(), new JsonArray());
                            }
                            events.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
                        }
                    }
                }
            }
        }
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        Configuration config = new Configuration();
        config.setHostname(InetAddress.getLoopbackAddress().getHostAddress());
        config.setPort(port);
        server = new SocketIOServer(config);
        server.addConnectListener(client -> {
            // the app connects with ?token=; a connection without one is refused
            String token = client.getHandshakeData().getSingleUrlParam("token");
            if (token == null || token.isEmpty()) {
                client.disconnect();
            }
        });
        server.addEventListener("login", String.class, (client, data, ack) -> {
            JsonObject answer = envelope(data, "login");
            JsonObject body = new JsonObject();
            body.addProperty("sessionId", client.getSessionId().toString());
            answer.add("body", body);
            client.sendEvent("login", answer.toString());
        });
        for (String event : events.keySet()) {
            server.addEventListener(event, String.class, (client, data, ack) -> answer(client, event, data));
        }
        backend.BackendServer.listen((event, changed) -> {
            if (events.has(event)) {
                for (JsonElement item : events.getAsJsonArray(event)) {
                    if (matches(changed, item.getAsJsonObject())) {
                        JsonObject answer = envelope("{}", event);
                        answer.add("body", item);
                        server.getBroadcastOperations().sendEvent(event, answer.toString());
                    }
                }
            }
        });
        server.start();
    }

    /** Starts the server on a free loopback port with the data beside the backend's data file. */
    public static SocketServer start(String dataFile) throws IOException {
        return new SocketServer(dataFile);
    }

    /** The server's base URL, ending in "/". */
    public String url() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port + "/";
    }

    public void stop() {
        server.stop();
    }

    private void answer(SocketIOClient client, String event, String data) {
        JsonObject request = JsonParser.parseString(data).getAsJsonObject();
        JsonObject wanted = request.has("body") && request.get("body").isJsonObject()
                ? request.getAsJsonObject("body") : new JsonObject();
        for (JsonElement item : events.getAsJsonArray(event)) {
            if (matches(item.getAsJsonObject(), wanted)) {
                JsonObject answer = envelope(data, event);
                answer.add("body", item);
                client.sendEvent(event, answer.toString());
            }
        }
    }

    private static boolean matches(JsonObject item, JsonObject wanted) {
        for (Map.Entry<String, JsonElement> e : wanted.entrySet()) {
            if (!item.has(e.getKey()) || !item.get(e.getKey()).getAsString().equals(e.getValue().getAsString())) {
                return false;
            }
        }
        return true;
    }

    /** The answer's envelope carries the request's source, channel and connection. */
    private static JsonObject envelope(String data, String event) {
        JsonObject request = JsonParser.parseString(data).getAsJsonObject();
        JsonObject answer = new JsonObject();
        for (String key : new String[]{"source", "channelId", "connectId"}) {
            if (request.has(key)) {
                answer.add(key, request.get(key));
            }
        }
        answer.addProperty("messageType", event);
        answer.addProperty("ack", false);
        return answer;
    }
}
