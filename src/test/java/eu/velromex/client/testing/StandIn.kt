package eu.velromex.client.testing

import eu.velromex.client.ClientApplication
import eu.velromex.client.ClientServerConfig
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.stubs.dispatch.Dispatch
import eu.velromex.stubs.dispatch.DispatchServer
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

    /** The stand-in's state: SMS and deletion codes, users, orders. */
    val dispatch: Dispatch get() = server.dispatch()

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
