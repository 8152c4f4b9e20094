// Stands in for the dispatch server (test stand-in, not the real service): its MQTT 3.1.1 transport
// over TLS, an embedded Moquette broker with the app's credentials and topic rules, requests on
// <id>/req/<action> answered on <id>/res/<action>, and pushes on <userId>/evt/<kind>.
package eu.velromex.stubs.dispatch;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.broker.security.IAuthenticator;
import io.moquette.broker.security.IAuthorizatorPolicy;
import io.moquette.broker.subscriptions.Topic;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;
import io.netty.handler.ssl.ClientAuth;
import io.netty.handler.ssl.SslContextBuilder;
import io.netty.handler.ssl.SslProvider;

final class MqttFront implements Dispatch.PushSink {
    private static final String CORE_ID = "0000000000";

    private final Dispatch dispatch;
    private final Server broker = new Server();
    // Requests are answered off the broker's interceptor thread, one at a time, in arrival order.
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "dispatch-mqtt");
        t.setDaemon(true);
        return t;
    });

    MqttFront(Dispatch dispatch, Certificates certs, int port) throws Exception {
        this.dispatch = dispatch;
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", "disabled");
        p.setProperty("websocket_port", "disabled");
        p.setProperty("ssl_port", Integer.toString(port));
        p.setProperty("allow_anonymous", "false");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        p.setProperty("netty.epoll", "false");
        p.setProperty("immediate_buffer_flush", "true");
        p.setProperty("netty.mqtt.message_size", "262144");
        p.setProperty("allow_zero_byte_client_id", "false");
        javax.net.ssl.KeyManagerFactory kmf = certs.keyManagers();
        broker.startServer(new MemoryConfig(p), List.of(new Requests()),
                () -> {
                    try {
                        return SslContextBuilder.forServer(kmf).sslProvider(SslProvider.JDK)
                                .clientAuth(ClientAuth.NONE).build();
                    } catch (javax.net.ssl.SSLException e) {
                        throw new IllegalStateException(e);
                    }
                },
                new Credentials(), new Rules());
    }

    int port() throws InterruptedException {
        // The broker records the port it bound from a listener on its event loop, a moment after
        // startServer returns; until then it answers 0.
        for (int i = 0; i < 500 && broker.getSslPort() == 0; i++) Thread.sleep(10);
        return broker.getSslPort();
    }

    void stop() {
        broker.stopServer();
        worker.shutdownNow();
    }

    @Override
    public void push(long userId, String kind, JsonObject payload) {
        publish(userId + "/evt/" + kind, payload.toString());
    }

    private void publish(String topic, String payload) {
        broker.internalPublish(MqttMessageBuilders.publish()
                .topicName(topic)
                .retained(false)
                .qos(MqttQoS.AT_MOST_ONCE)
                .payload(Unpooled.wrappedBuffer(payload.getBytes(StandardCharsets.UTF_8)))
                .build(), "dispatch-stand-in");
    }

    /** md5_hex_lower(username + "velromex"), as MqttServiceImplementation derives it. */
    static String password(String userName) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest((userName + "velromex").getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private final class Requests extends AbstractInterceptHandler {
        @Override
        public String getID() {
            return "dispatch-requests";
        }

        @Override
        public void onSessionLoopError(Throwable error) {
            Dispatch.log("mqtt broker error: %s", error);
        }

        @Override
        public void onPublish(InterceptPublishMessage msg) {
            String topic = msg.getTopicName();
            ByteBuf buf = msg.getPayload();
            String body = buf.toString(buf.readerIndex(), buf.readableBytes(), StandardCharsets.UTF_8);
            super.onPublish(msg); // releases the payload copy that the broker hands each interceptor
            String[] parts = topic.split("/");
            if (parts.length != 3 || !"req".equals(parts[1])) return; // evt clears, our own replies
            if (body.isBlank()) return;
            worker.execute(() -> answer(parts[0], parts[2], body));
        }
    }

    private void answer(String id, String action, String body) {
        JsonObject req;
        try {
            req = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            Dispatch.log("mqtt: not a JSON object on %s/req/%s: %s", id, action, body);
            return;
        }
        if (!req.has("action")) req.addProperty("action", action);
        JsonObject reply = dispatch.handle(req);
        if (reply != null) publish(id + "/res/" + action, reply.toString());
    }

    /** The broker admits a user name only with the password the app derives from it. */
    private static final class Credentials implements IAuthenticator {
        @Override
        public boolean checkValid(String clientId, String userName, byte[] password) {
            boolean ok = userName != null && !userName.isEmpty() && password != null
                    && password(userName).equals(new String(password, StandardCharsets.UTF_8));
            if (!ok) Dispatch.log("mqtt: refused user %s", userName);
            return ok;
        }
    }

    /**
     * User U may publish U/req/# and U/evt/# (the app clears pushes with empty retained messages) and
     * subscribe U/res/#, U/evt/#, U/evtnr/# and 0000000000/evt/#.
     */
    private static final class Rules implements IAuthorizatorPolicy {
        @Override
        public boolean canWrite(Topic topic, String user, String client) {
            String t = topic.toString();
            return user != null && (t.startsWith(user + "/req/") || t.startsWith(user + "/evt/"));
        }

        @Override
        public boolean canRead(Topic topic, String user, String client) {
            String t = topic.toString();
            return user != null && (t.startsWith(user + "/res/") || t.startsWith(user + "/evt/")
                    || t.startsWith(user + "/evtnr/") || t.startsWith(CORE_ID + "/evt/"));
        }
    }
}
