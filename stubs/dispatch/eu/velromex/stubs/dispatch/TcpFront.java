// Stands in for the dispatch server (test stand-in, not the real service): its plain TCP transport,
// one JSON line in and one JSON line out per connection, as the app's SocketClientService expects.
package eu.velromex.stubs.dispatch;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class TcpFront {
    /** Sent with listenForResponse=false: the client writes its line and closes without reading. */
    private static final Set<String> NO_REPLY = Set.of("userOffline", "textMessage", "releaseDriver");

    private final Dispatch dispatch;
    private final ServerSocket server;
    private final ExecutorService workers = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "dispatch-tcp");
        t.setDaemon(true);
        return t;
    });

    TcpFront(Dispatch dispatch, int port) throws IOException {
        this.dispatch = dispatch;
        this.server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        Thread acceptor = new Thread(this::acceptLoop, "dispatch-tcp-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    int port() {
        return server.getLocalPort();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                workers.execute(() -> serve(s));
            } catch (IOException e) {
                if (!server.isClosed()) Dispatch.log("tcp accept failed: %s", e);
            }
        }
    }

    private void serve(Socket s) {
        try (s) {
            s.setSoTimeout(30_000);
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String line = in.readLine();
            if (line == null || line.isBlank()) return;
            JsonObject req;
            try {
                req = JsonParser.parseString(line).getAsJsonObject();
            } catch (RuntimeException e) {
                Dispatch.log("tcp: not a JSON object: %s", line);
                return;
            }
            JsonObject reply = dispatch.handle(req);
            String action = Dispatch.str(req, "action");
            if (reply == null || NO_REPLY.contains(action)) return;
            OutputStream out = s.getOutputStream();
            out.write((reply + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (SocketException e) {
            // the client went away (fire-and-forget calls close at once)
        } catch (IOException e) {
            Dispatch.log("tcp: %s", e);
        }
    }

    void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        workers.shutdownNow();
    }
}
