// Stands in for the dispatch server (test stand-in, not the real service): the TLS key and the
// trust store of its MQTT broker and card page (and of the storage stand-in), made with the JDK's
// keytool for 127.0.0.1/localhost/storage.example.
package eu.velromex.stubs.dispatch;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * A self-signed key pair (SAN dns:localhost, dns:storage.example, ip:127.0.0.1) in {@code server.p12}
 * and its certificate alone in {@code truststore.p12}, both PKCS12 with password {@link #PASSWORD}.
 * Made once per folder.
 */
public final class Certificates {
    public static final String PASSWORD = "dispatch";
    private static final String ALIAS = "dispatch";

    private final File keyStore;
    private final File trustStore;

    private Certificates(File dir) {
        this.keyStore = new File(dir, "server.p12");
        this.trustStore = new File(dir, "truststore.p12");
    }

    /** Makes the key store and the trust store in dir unless both are there already. */
    public static synchronized Certificates in(File dir) throws IOException {
        Certificates c = new Certificates(dir);
        if (c.keyStore.isFile() && c.trustStore.isFile()) return c;
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        // A test JVM and a stand-in process may start together: one makes the pair, the other waits.
        try (FileChannel ch = FileChannel.open(new File(dir, ".lock").toPath(),
                StandardOpenOption.CREATE, StandardOpenOption.WRITE);
             FileLock ignored = ch.lock()) {
            if (!(c.keyStore.isFile() && c.trustStore.isFile())) c.make(dir);
        }
        return c;
    }

    private void make(File dir) throws IOException {
        File cert = new File(dir, "server.crt");
        keyStore.delete();
        trustStore.delete();
        cert.delete();
        keytool("-genkeypair", "-alias", ALIAS, "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=localhost, OU=dispatch stand-in", "-ext", "SAN=dns:localhost,dns:storage.example,ip:127.0.0.1",
                "-keystore", keyStore.getPath(), "-storetype", "PKCS12",
                "-storepass", PASSWORD, "-keypass", PASSWORD);
        keytool("-exportcert", "-rfc", "-alias", ALIAS, "-keystore", keyStore.getPath(),
                "-storetype", "PKCS12", "-storepass", PASSWORD, "-file", cert.getPath());
        keytool("-importcert", "-noprompt", "-alias", ALIAS, "-file", cert.getPath(),
                "-keystore", trustStore.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD);
    }

    private static void keytool(String... args) throws IOException {
        List<String> cmd = new ArrayList<>();
        cmd.add(new File(System.getProperty("java.home"), "bin/keytool").getPath());
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = p.getInputStream()) {
            in.transferTo(out);
            if (p.waitFor() != 0) throw new IOException("keytool " + args[0] + " failed: " + out);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("keytool interrupted", e);
        }
    }

    public File keyStore() {
        return keyStore;
    }

    public File trustStore() {
        return trustStore;
    }

    public KeyManagerFactory keyManagers() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStore)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        return kmf;
    }

    /** A client context that trusts this certificate only (for scratch clients and tests). */
    public SSLContext clientContext() throws Exception {
        KeyStore ts = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(trustStore)) {
            ts.load(in, PASSWORD.toCharArray());
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ts);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(null, tmf.getTrustManagers(), null);
        return ctx;
    }

    /**
     * Points this JVM's default trust (javax.net.ssl.trustStore*) at the trust store, so the app's
     * {@code sslWithDefaultConfig()} accepts the broker. Call before the app's first TLS connection.
     */
    public void installAsDefaultTrustStore() {
        System.setProperty("javax.net.ssl.trustStore", trustStore.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }
}
