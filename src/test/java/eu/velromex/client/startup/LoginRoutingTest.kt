package eu.velromex.client.startup

import eu.velromex.client.testing.StandIn
import eu.velromex.client.testing.app
import eu.velromex.client.testing.await
import eu.velromex.client.testing.idleUntil
import eu.velromex.client.testing.newPhone
import eu.velromex.client.testing.registerUser
import eu.velromex.client.testing.useStandIn
import eu.velromex.library.di.VelroMexLibrary
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.ServerSocket
import kotlin.concurrent.thread

/** How StartupViewModel turns the login's outcome into the status that picks the next screen. */
@RunWith(RobolectricTestRunner::class)
class LoginRoutingTest {

    private fun login(): LoginStatus {
        val viewModel = StartupViewModel()
        var status: LoginStatus? = null
        // Subscribing before clientLogin means a reply that arrives at once is still caught; only
        // the pair's first element, the status, is kept.
        viewModel.loginResultSubject.subscribe { status = it.first }
        viewModel.clientLogin()
        idleUntil(java.time.Duration.ofSeconds(60), "the login result") { status != null }
        return status!!
    }

    @Test
    fun eachLoginOutcomeHasItsStatus() {
        useStandIn()
        // useStandIn has just run and no user is registered, so there are no stored login details.
        assertEquals(LoginStatus.MISSING_LOGIN_DETAILS, login())

        val phone = newPhone()
        registerUser(phone)
        assertEquals(LoginStatus.SUCCESS, login())

        StandIn.dispatch.ban(StandIn.dispatch.userIdByPhone(phone)!!)
        assertEquals(LoginStatus.ACCOUNT_BANNED, login())
        // over TCP as over MQTT, the banned phone is refused a code
        app.writeServerConfig(StandIn.config(mqtt = false))
        // The library is re-initialised so it reads the server config just written.
        app.initVelroMexLibrary()
        assertTrue(runCatching { VelroMexLibrary.getClientAccountInteractor().requestClientSms(phone, false).await() }.isFailure)

        // a server that takes the connection and closes it without a reply
        ServerSocket(0).use { silent ->
            thread(isDaemon = true) { runCatching { while (true) silent.accept().close() } }
            // Port 0 takes any free port, and the daemon thread accepts and closes each
            // connection, so login gets no reply.
            app.writeServerConfig(StandIn.config(mqtt = false).copy(tcpPort = silent.localPort))
            app.initVelroMexLibrary()
            assertEquals(LoginStatus.OTHER, login())
        }
    }
}
