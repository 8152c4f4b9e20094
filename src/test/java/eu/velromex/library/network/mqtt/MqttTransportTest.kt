/*
 * Runs the MQTT client services end to end. Each test builds a fresh NetworkComponent with mqtt
 * switched on and pointed at StandIn's ports, then requests an SMS code for this instance's phone.
 * One test then registers with a wrong code; the other registers properly and places an order
 * whose pushed status it checks. Every name the tests connect under is gathered in userNames, and
 * tearDown disconnects each of them. requestSms must run first, since the userId and code that the
 * later calls need come from its reply.
 */
package eu.velromex.library.network.mqtt

import eu.velromex.client.testing.StandIn
import eu.velromex.library.di.VelroMexConfig
import eu.velromex.library.network.di.DaggerNetworkComponent
import eu.velromex.library.network.di.NetworkComponent
import eu.velromex.library.network.di.NetworkModule
import eu.velromex.library.network.dto.order.AddressDto
import eu.velromex.library.network.dto.order.CancelOrderDto
import eu.velromex.library.network.dto.order.OrderRequestDto
import eu.velromex.library.network.dto.registration.ClientRegisterRequestDto
import eu.velromex.library.network.dto.registration.ClientSmsRequestDto
import eu.velromex.library.network.exceptions.InvalidCodeException
import io.reactivex.observers.BaseTestConsumer.TestWaitStrategy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

/**
 * The MQTT transport (MqttServiceImplementation over MqttClientHive), through the MQTT client
 * services as the library's network component builds them, against the dispatch stand-in's broker
 * on 127.0.0.1 over TLS.
 */
@RunWith(RobolectricTestRunner::class)
class MqttTransportTest {

    private lateinit var network: NetworkComponent
    // A phone no other test uses, so the stand-in makes a new user for it.
    private val phone = "+4079" + "%07d".format(Math.floorMod(System.nanoTime(), 10_000_000L))
    /**
     * floorMod keeps the suffix in 0..9_999_999, and "%07d" pads it to seven digits, so the phone
     * is always +4079 followed by seven digits. For +40790012345 the first name is
     * no_id_40790012345. Each test later appends the numeric userId, so tearDown disconnects under
     * both names.
     */
    private val userNames = mutableListOf("no_id_" + phone.removePrefix("+"))

    @Before
    fun setUp() {
        // The 5000 ms order and register timeouts lie well inside the 30 s waits the tests put on
        // each call. The unconfined scope starts application coroutines on the calling thread.
        val config = VelroMexConfig(
            application = RuntimeEnvironment.getApplication(),
            productFlavor = "VelroMex",
            versionCode = 208,
            serverAddress = "127.0.0.1",
            serverPortTCP = StandIn.ports.tcp,
            serverPortMQTT = StandIn.ports.mqtt,
            timeoutOrderMs = 5000,
            timeoutRegisterMs = 5000,
            urlPayment = StandIn.server.cardPageUrl(),
            mqtt = true,
            fileLogging = false,
            engineeringMode = false,
            applicationScope = CoroutineScope(Dispatchers.Unconfined)
        )
        // Built anew for every test, so nothing scoped to the component is shared between tests.
        network = DaggerNetworkComponent.builder().networkModule(NetworkModule(config)).build()
    }

    @After
    fun tearDown() {
        val mqtt = network.getMqttService()
        // The timed blockingAwait returns false instead of throwing when 5 s pass, so a slow
        // disconnect does not fail teardown; an error from the Completable is still rethrown.
        userNames.forEach { mqtt.disconnect(it).blockingAwait(5, TimeUnit.SECONDS) }
    }

    /**
     * timeout turns a missing answer into a TimeoutException thrown by blockingGet instead of a
     * test that hangs.
     */
    private fun requestSms() = network.getClientAccountService()
        .requestClientSms(ClientSmsRequestDto(phone = phone, flavor = "VelroMex"))
        .timeout(30, TimeUnit.SECONDS).blockingGet()

    /**
     * Returns the TestObserver once it terminates or 30 s pass, so callers assert completion or
     * the error on it; unlike requestSms, it never throws.
     */
    private fun register(userId: Long, code: Int) = network.getClientAccountService()
        .clientRegister(ClientRegisterRequestDto(smsCode = code, phone = phone, userId = userId, flavor = "VelroMex"))
        .test().also { it.awaitTerminalEvent(30, TimeUnit.SECONDS) }

    @Test
    fun aRequestIsAnsweredOnItsReplyTopicAndAnErrorReplyMapsToItsException() {
        val sms = requestSms()

        // The reply must carry the userId and code that StandIn's dispatch recorded for this
        // phone.
        assertEquals(StandIn.dispatch.userIdByPhone(phone), sms.userId)
        assertEquals(StandIn.dispatch.smsCode(phone), sms.code)
        // Added before the register call, so tearDown disconnects this user even when the
        // assertion below fails.
        userNames += sms.userId.toString()
        // A code of 0 must be refused, and the error reply must arrive as InvalidCodeException
        // rather than as a generic failure.
        register(sms.userId!!, code = 0).assertError(InvalidCodeException)
    }

    @Test
    fun aPushedOrderStatusReachesTheListener() {
        val sms = requestSms()
        val userId = sms.userId!!
        userNames += userId.toString()
        register(userId, sms.code!!).assertComplete()
        val orders = network.getClientOrderService()
        // Subscribed before the order goes out, so a status pushed right after the request is not
        // missed.
        val statuses = orders.listenForOrderStatus(userId).test()

        // Only the requestId is kept; the pushed status and the cancel below both refer to it.
        val requestId = orders.sendOrderRequest(OrderRequestDto(
            pickup = AddressDto(address = "Piata Unirii", lat = 44.4268, long = 26.1025),
            paymentMethod = "cash", flavor = "VelroMex", userId = userId
        )).timeout(30, TimeUnit.SECONDS).blockingGet().requestId

        // Polls every 10 ms for up to 15 000 ms. awaitCount does not fail on timeout, which is why
        // checkNotNull below reports a missing push with its own message.
        statuses.awaitCount(1, TestWaitStrategy.SLEEP_10MS, 15_000).assertNoErrors()
        val status = checkNotNull(statuses.values().firstOrNull()) { "no order status was pushed" }.asJsonObject
        assertEquals(requestId, status["requestId"].asLong)
        assertEquals("fetchOrderStatus", status["action"].asString)
        // The listener is disposed first, so pushes caused by the cancel never reach it; the
        // cancel then closes the order placed above.
        statuses.dispose()
        orders.sendOrderCancel(CancelOrderDto(requestId = requestId, userId = userId))
            .blockingAwait(30, TimeUnit.SECONDS)
    }
}
