// Stands in for the S3-style file storage (test stand-in, not the real service) that the library's
// MinioStorageImplementation uploads client logs and profile pictures to, at storage.example:44331.
package eu.velromex.stubs.storage;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * HTTPS on 127.0.0.1:port (TLS from the given context).
 * PUT /bucket/key  stores the body; 200, or 403 (an S3 error document) unless "Authorization: AWS access:signature" carries
 *                  the access key and Base64(HMAC-SHA1(secret, "PUT\n" + Content-MD5 + "\n" +
 *                  Content-Type + "\n" + Date + "\n" + "/bucket/key")) (signature version 2).
 * GET  /bucket/key  the stored bytes with their content type (public read), 404 if none.
 * Objects are kept in memory.
 */
public final class StorageServer {
    private final String accessKey;
    private final String secretKey;
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, String> types = new ConcurrentHashMap<>();
    private final HttpsServer server;

    public StorageServer(SSLContext tls, int port, String accessKey, String secretKey) throws IOException {
        this.accessKey = accessKey;
        this.secretKey = secretKey;
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 16);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::serve);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getRawPath();
            switch (ex.getRequestMethod()) {
                case "PUT":
                    byte[] body = ex.getRequestBody().readAllBytes();
                    if (!signed(ex, path)) {
                        error(ex, 403, "SignatureDoesNotMatch");
                        return;
                    }
                    objects.put(path, body);
                    String type = ex.getRequestHeaders().getFirst("Content-Type");
                    types.put(path, type == null ? "application/octet-stream" : type);
                    ex.sendResponseHeaders(200, -1);
                    break;
                case "GET":
                    byte[] stored = objects.get(path);
                    if (stored == null) {
                        error(ex, 404, "NoSuchKey");
                        return;
                    }
                    ex.getResponseHeaders().set("Content-Type", types.get(path));
                    ex.sendResponseHeaders(200, stored.length);
                    ex.getResponseBody().write(stored);
                    break;
                default:
                    ex.sendResponseHeaders(405, -1);
            }
        }
    }

    /** An S3-style error document (clients such as Volley expect a body with an error status). */
    private static void error(HttpExchange ex, int status, String code) throws IOException {
        byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code></Error>")
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/xml");
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    private boolean signed(HttpExchange ex, String path) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String prefix = "AWS " + accessKey + ":";
        if (auth == null || !auth.startsWith(prefix) || secretKey.isEmpty()) return false;
        String toSign = "PUT\n" + header(ex, "Content-MD5") + "\n" + header(ex, "Content-Type") + "\n"
                + header(ex, "Date") + "\n" + path;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String expected = Base64.getEncoder().encodeToString(mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8)));
            return MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8),
                    auth.substring(prefix.length()).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return false;
        }
    }

    private static String header(HttpExchange ex, String name) {
        return Objects.toString(ex.getRequestHeaders().getFirst(name), "");
    }
}
