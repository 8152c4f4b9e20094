// Stands in for the dispatch server (test stand-in, not the real service): starts its TCP transport,
// its MQTT-over-TLS broker and its card page on 127.0.0.1, in-process (start/stop) or as a process (main).
package eu.velromex.stubs.dispatch;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * In a test:
 * <pre>
 *   DispatchServer server = new DispatchServer(new DispatchServer.Options());
 *   DispatchServer.Ports ports = server.start(0, 0, 0);   // 0 = any free port
 *   server.certificates().installAsDefaultTrustStore();     // before the app's first MQTT connect
 *   ... point the app at 127.0.0.1, ports.tcp / ports.mqtt, payment_url = server.cardPageUrl() ...
 *   server.stop();
 * </pre>
 * As a process: {@code java -cp <test classpath> eu.velromex.stubs.dispatch.DispatchServer
 * [--tcp-port 2230] [--mqtt-port 11883] [--card-port 44334] [--dir DIR] [--speed X] [--card-tls]};
 * it prints one line starting with "dispatch stand-in ready" and runs until it is killed.
 */
public final class DispatchServer {

    /** Settings; times are in seconds of the simulated world unless the name says otherwise. */
    public static final class Options {
        /** Where the key store and trust store are made (kept and reused). */
        public File dir = new File(System.getProperty("dispatch.dir",
                new File(System.getProperty("java.io.tmpdir"), "velromex-dispatch").getPath()));
        /** How much faster than real time drivers drive and the pauses pass (not the countdowns). */
        public double speed = 1.0;
        public long tickMs = 250;
        /** How often a live order's status is pushed again over MQTT (real ms). */
        public long pushEveryMs = 2000;
        public int fleetSize = 12;
        /** How many drivers are offered in fetchDriversNearby and asked to bid on a taxiRequest. */
        public int bidders = 4;
        /** fetchDriversNearby holds its drivers this long (real s; also sent as "timeout"). */
        public int reservationSec = 60;
        /** How long bids stay open after they arrive (real s; sent as acceptTimeout). */
        public int acceptTimeoutSec = 30;
        /** With no free driver, a request times out after this long (real s). */
        public int requestTimeoutSec = 30;
        public double bidDelaySec = 3;
        public double boardDelaySec = 5;
        public double chatReplySec = 2;
        public double driverSpeedMps = 10;
        public double minPrice = 10.0;
        /** Seeds SMS codes, the fleet and driver placement; set it for a repeatable run. */
        public long seed = System.nanoTime();
        /**
         * Point this JVM's javax.net.ssl.trustStore* properties at the stand-in's trust store on start
         * (what the app's MQTT client needs in-process). Off for a separate process.
         */
        public boolean installTrustStore = true;
        /** Serve the card page over HTTPS (same certificate) instead of plain HTTP. */
        public boolean cardPageTls = false;
    }

    /** The ports actually bound, all on 127.0.0.1. */
    public static final class Ports {
        public final int tcp;
        public final int mqtt;
        public final int cardPage;

        Ports(int tcp, int mqtt, int cardPage) {
            this.tcp = tcp;
            this.mqtt = mqtt;
            this.cardPage = cardPage;
        }

        @Override
        public String toString() {
            return "tcp=" + tcp + " mqtt=" + mqtt + " card=" + cardPage;
        }
    }

    private final Options options;
    private ScheduledExecutorService timer;
    private Certificates certificates;
    private Dispatch dispatch;
    private TcpFront tcp;
    private MqttFront mqtt;
    private CardPage cardPage;
    private Ports ports;

    public DispatchServer() {
        this(new Options());
    }

    public DispatchServer(Options options) {
        this.options = options;
    }

    /** Binds the three services (0 = a free port) and returns the ports bound. */
    public synchronized Ports start(int tcpPort, int mqttPort, int cardPagePort) throws Exception {
        if (ports != null) throw new IllegalStateException("already started");
        try {
            certificates = Certificates.in(options.dir);
            // Before any TLS context is made here: a provider put first (Robolectric's Conscrypt)
            // fixes its default trust from these properties the first time it makes one.
            if (options.installTrustStore) certificates.installAsDefaultTrustStore();
            timer = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "dispatch-clock");
                t.setDaemon(true);
                return t;
            });
            dispatch = new Dispatch(options, timer);
            tcp = new TcpFront(dispatch, tcpPort);
            mqtt = new MqttFront(dispatch, certificates, mqttPort);
            dispatch.addSink(mqtt);
            cardPage = new CardPage(dispatch, cardPagePort, options.cardPageTls ? serverTls() : null);
            timer.scheduleAtFixedRate(() -> {
                try {
                    dispatch.tick();
                } catch (RuntimeException e) {
                    Dispatch.log("tick failed: %s", e);
                }
            }, options.tickMs, options.tickMs, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            stopAll();
            throw e;
        }
        ports = new Ports(tcp.port(), mqtt.port(), cardPage.port());
        Dispatch.log("started: %s, trust store %s", ports, certificates.trustStore());
        return ports;
    }

    public synchronized void stop() {
        stopAll();
        ports = null;
    }

    private void stopAll() {
        if (timer != null) timer.shutdownNow();
        if (cardPage != null) cardPage.stop();
        if (tcp != null) tcp.stop();
        if (mqtt != null) mqtt.stop();
        timer = null;
        cardPage = null;
        tcp = null;
        mqtt = null;
    }

    private javax.net.ssl.SSLContext serverTls() throws Exception {
        javax.net.ssl.SSLContext ctx = javax.net.ssl.SSLContext.getInstance("TLS");
        ctx.init(certificates.keyManagers().getKeyManagers(), null, null);
        return ctx;
    }

    public synchronized Ports ports() {
        return ports;
    }

    /** The state, for reading SMS and deletion codes, order states, and banning a user. */
    public Dispatch dispatch() {
        return dispatch;
    }

    public Certificates certificates() {
        return certificates;
    }

    /** The value for the app's payment_url, e.g. http://127.0.0.1:44334 (no trailing slash). */
    public synchronized String cardPageUrl() {
        return (options.cardPageTls ? "https" : "http") + "://127.0.0.1:" + ports.cardPage;
    }

    public static void main(String[] args) throws Exception {
        Options o = new Options();
        o.installTrustStore = false;
        int tcpPort = 2230;
        int mqttPort = 11883;
        int cardPort = 44334;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--tcp-port": tcpPort = Integer.parseInt(args[++i]); break;
                case "--mqtt-port": mqttPort = Integer.parseInt(args[++i]); break;
                case "--card-port": cardPort = Integer.parseInt(args[++i]); break;
                case "--dir": o.dir = new File(args[++i]); break;
                case "--speed": o.speed = Double.parseDouble(args[++i]); break;
                case "--card-tls": o.cardPageTls = true; break;
                default:
                    System.err.println("usage: DispatchServer [--tcp-port N] [--mqtt-port N] [--card-port N]"
                            + " [--dir DIR] [--speed X] [--card-tls]");
                    System.exit(2);
            }
        }
        DispatchServer server = new DispatchServer(o);
        Ports p = server.start(tcpPort, mqttPort, cardPort);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop, "dispatch-stop"));
        System.out.println("dispatch stand-in ready: " + p + " payment_url=" + server.cardPageUrl()
                + " truststore=" + server.certificates().trustStore().getAbsolutePath()
                + " password=" + Certificates.PASSWORD);
        System.out.flush();
        Thread.currentThread().join();
    }
}
