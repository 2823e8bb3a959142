package com.cynelio.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

/**
 * The message WebSocket (MsgActivity's ws://.../api/pushMessage/<userId>) on a free loopback port: a message
 * {"toUserId":n,"contentText":t} is kept and passed as {"contentText":t} to every connection of user n.
 */
public class ChatSocket extends WebSocketServer {
    public static final String PATH = "/api/pushMessage/";
    /** Every message received, as sent. */
    public final List<String> received = new CopyOnWriteArrayList<>();

    private final CountDownLatch ready = new CountDownLatch(1);

    private ChatSocket() {
        super(new InetSocketAddress("127.0.0.1", 0));
        setReuseAddr(true);
    }

    /** Starts it (returns once it listens) and points the app's setting at it. */
    static ChatSocket listen() throws InterruptedException {
        ChatSocket c = new ChatSocket();
        c.start();
        c.ready.await();
        System.setProperty(StubServer.WS_URL, "ws://127.0.0.1:" + c.getPort() + PATH);
        return c;
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        conn.setAttachment(handshake.getResourceDescriptor().substring(PATH.length()));
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        received.add(message);
        JsonObject in = JsonParser.parseString(message).getAsJsonObject();
        JsonObject out = new JsonObject();
        out.addProperty("contentText", in.get("contentText").getAsString());
        for (WebSocket c : getConnections()) {
            if (in.get("toUserId").getAsString().equals(c.getAttachment())) {
                c.send(out.toString());
            }
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public void onStart() {
        ready.countDown();
    }
}
