package eu.velromex.client.testing

import com.google.gson.JsonObject
import eu.velromex.client.ClientApplication
import eu.velromex.client.ClientServerConfig
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.system.cloudstorage.MinioStorageImplementation
import eu.velromex.stubs.dispatch.Dispatch
import eu.velromex.stubs.dispatch.DispatchServer
import eu.velromex.stubs.storage.StorageServer
import java.net.BindException
import java.net.URI
import javax.net.ssl.SSLContext
import org.robolectric.RuntimeEnvironment

/**
 * The dispatch stand-in, started in-process on 127.0.0.1 the first time a test asks for it and kept
 * for the rest of the JVM (one per Robolectric sandbox). Starting it installs its trust store as
 * this JVM's default, before the app's first MQTT connect. Simulated time runs 10x faster.
 */
object StandIn {

    val server: DispatchServer by lazy {
        DispatchServer(DispatchServer.Options().apply { speed = 10.0 }).also {
            it.start(0, 0, 0)
            Runtime.getRuntime().addShutdownHook(Thread(it::stop, "dispatch-stop"))
        }
    }

    val ports: DispatchServer.Ports get() = server.ports()

    const val STORAGE_ACCESS_KEY = "stand-in-access"
    const val STORAGE_SECRET_KEY = "stand-in-secret"

    /**
     * The storage stand-in on 127.0.0.1 at the port of MinioStorageImplementation's URL (the tests'
     * hosts file points storage.example here), with the dispatch stand-in's certificate. If another
     * sandbox or test JVM already holds the port, its stand-in (same keys and certificate) serves;
     * each use tries again, so that the port is taken over once a test JVM that held it has ended.
     */
    private var storage: StorageServer? = null

    /**
     * Starts the storage stand-in and gives the app its keys, as the system properties Keys reads
     * (they stay set for the rest of the JVM).
     */
    fun useStorage() {
        if (storage == null) try {
            val tls = SSLContext.getInstance("TLS").apply { init(server.certificates().keyManagers().keyManagers, null, null) }
            storage = StorageServer(tls, URI(MinioStorageImplementation.minioUrl).port, STORAGE_ACCESS_KEY, STORAGE_SECRET_KEY)
                .also { Runtime.getRuntime().addShutdownHook(Thread(it::stop, "storage-stop")) }
        } catch (e: BindException) {
            // held already: that stand-in serves
        }
        System.setProperty("velromex.storage.access_key", STORAGE_ACCESS_KEY)
        System.setProperty("velromex.storage.secret_key", STORAGE_SECRET_KEY)
    }

    /** The stand-in's state: SMS and deletion codes, users, orders. */
    val dispatch: Dispatch get() = server.dispatch()

    /** Hands the stand-in [action] from [userId], with the fields [fill] adds, as a transport would; its reply. */
    fun ask(userId: Long, action: String, fill: JsonObject.() -> Unit = {}): JsonObject = dispatch.handle(JsonObject().apply {
        addProperty("action", action)
        addProperty("userId", userId)
        fill()
    })

    /**
     * The server config a user types into ServerConfigActivity to reach the stand-in; without
     * engineering mode the SMS code is not filled in by the app.
     */
    fun config(mqtt: Boolean = true, engineeringMode: Boolean = false) = ClientServerConfig(
        serverAddress = "127.0.0.1",
        mqttMode = mqtt,
        tcpPort = ports.tcp,
        mqttPort = ports.mqtt,
        engineeringMode = engineeringMode,
        paymentUrl = server.cardPageUrl(),
        useFileLogging = false
    )
}

/** The app as the manifest names it (Robolectric makes it for each test). */
val app: ClientApplication get() = RuntimeEnvironment.getApplication() as ClientApplication

/**
 * Points the app at the stand-in the way the app stores its server config (the default prefs that
 * ServerConfigActivity writes) and sets the library up as StartupActivity does after that screen.
 */
fun useStandIn(mqtt: Boolean = true): ClientServerConfig {
    startManifestProviders()
    val config = StandIn.config(mqtt)
    app.writeServerConfig(config)
    app.initVelroMexLibrary()
    check(VelroMexLibrary.config.serverAddress == "127.0.0.1") { "the library was not set up" }
    return config
}
