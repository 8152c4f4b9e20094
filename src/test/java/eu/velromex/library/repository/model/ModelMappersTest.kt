/*
 * Checks the mappers that turn network DTOs and raw JSON into the repository's model types. These
 * are the login response into a client carrying its push instance, the order status response and
 * pending messages into order models, referral campaign validity against server time, and a filter
 * selection into the map of values. Each test builds its input in place and compares mapped
 * fields. The one piece of shared state is the interval set on the FilterItem.DateFilter.Custom
 * object.
 */
package eu.velromex.library.repository.model

import com.google.gson.JsonParser
import eu.velromex.library.network.dto.keepalive.CoordinateDto
import eu.velromex.library.network.dto.keepalive.DriverBidDto
import eu.velromex.library.network.dto.keepalive.FetchOrderStatusResponseDto
import eu.velromex.library.network.dto.login.BroadcastGroupDto
import eu.velromex.library.network.dto.login.ClientLoginResponseDto
import eu.velromex.library.network.dto.login.DebtDto
import eu.velromex.library.network.dto.login.OrderDriverDto
import eu.velromex.library.network.dto.login.WelcomeBannerDto
import eu.velromex.library.network.dto.order.TextMessageReceiveDto
import eu.velromex.library.network.dto.registration.VehicleDto
import eu.velromex.library.repository.model.account.Debt
import eu.velromex.library.repository.model.account.ReferralCampaign
import eu.velromex.library.repository.model.account.isValid
import eu.velromex.library.repository.model.account.mapClientLoginResponse
import eu.velromex.library.repository.model.account.toClientModel
import eu.velromex.library.repository.model.filters.FilterItem
import eu.velromex.library.repository.model.filters.FilterOption
import eu.velromex.library.repository.model.filters.toFiltersDto
import eu.velromex.library.repository.model.order.OrderRequestCanceledReason
import eu.velromex.library.repository.model.order.OrderState
import eu.velromex.library.repository.model.order.OrderStatusResponse
import eu.velromex.library.repository.model.order.TextMessage
import eu.velromex.library.repository.model.order.WinnerDriver
import eu.velromex.library.repository.model.order.isPrintEvent
import eu.velromex.library.repository.model.order.toBroadcastGroupDao
import eu.velromex.library.repository.model.order.toOrderStatusResponse
import eu.velromex.library.repository.model.order.toPendingMessage
import eu.velromex.library.repository.model.payment.Cash
import eu.velromex.library.repository.model.payment.PaymentType
import eu.velromex.library.system.push.model.PushInstance
import eu.velromex.library.utils.ServerTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ModelMappersTest {

    @Test
    fun loginResponseCarriesDebtBannerGroupsAndPushInstance() {
        val dto = ClientLoginResponseDto(
            userId = 42L,
            firstName = "Ana",
            welcomeBanner = WelcomeBannerDto(ro = "https://ro", en = "https://en"),
            debt = DebtDto(value = 12.5, paymentId = 900L),
            broadcastGroups = listOf(BroadcastGroupDto(listOf(3, 4))),
            allowedPaymentTypes = listOf("CASH", "card", "bitcoin")
        )

        // The PushInstance's first two values are expected back as the client's identifier and
        // token; its third value is not checked here.
        val client = dto.mapClientLoginResponse(PushInstance("inst-1", "tok-1", "GMS"))

        assertEquals(42L, client.userId)
        assertEquals(Debt(12.5, 900L), client.debt)
        assertEquals("https://ro", client.welcomeBanner?.ro)
        // The DTO's group [3, 4] has to pass through toBroadcastGroupDao unchanged to be read
        // here.
        assertEquals(listOf(3, 4), client.broadcastGroups?.toBroadcastGroupDao()?.first()?.group)
        // Unknown payment types are dropped, case is ignored.
        assertEquals(listOf(PaymentType.Cash, PaymentType.Card), client.allowedPaymentTypes)
        assertEquals("inst-1", client.identifier)
        assertEquals("tok-1", client.token)
        // Without a PushInstance, toClientModel leaves identifier null, which is what sets it
        // apart from mapClientLoginResponse.
        assertNull(dto.toClientModel().identifier)
    }

    @Test
    fun orderStatusResponseMapsStateBidsAndMessage() {
        // Arguments follow OrderDriverDto's constructor order. The vehicle's last value, 117, is
        // what the test later reads back as carNumber.
        val driver = OrderDriverDto(7L, "Ion", "Pop", "0700", 4.8f, VehicleDto("Dacia", "Logan", 2020, "BV-01-ABC", 117),
            1.5f, 2.5f, CoordinateDto(45.6, 25.6), 4)
        // orderState 2 and cancelReason 1 are raw codes; the assertions below fix which enum
        // values they must map to.
        val dto = FetchOrderStatusResponseDto(
            orderState = 2,
            cancelReason = 1,
            driverBids = arrayListOf(DriverBidDto(4, 20.0, 2.0, driver)),
            textMessage = TextMessageReceiveDto("driver", 0, 11L, "Ajung", 555L),
            userId = 42L
        )

        val status = dto.toOrderStatusResponse()

        assertEquals(OrderState.DriversAnnounced, status.orderState)
        assertEquals(OrderRequestCanceledReason.CanceledByDriver, status.cancelReason)
        // A delta of 0.0 demands that the bid's 20.0 pass through unchanged as costEstimate.
        assertEquals(20.0, status.driverBids!!.first().costEstimate, 0.0)
        assertEquals(117, status.driverBids!!.first().driver.vehicle?.carNumber)
        assertEquals("Ajung", status.textMessage?.payload)
    }

    @Test
    fun pendingMessagePicksTheSubtypeByActionOrEvent() {
        // The action field selects the subtype. fetchOrderStatus yields an OrderStatusResponse
        // whose orderState 4 must read as OnWayToClient.
        val status = JsonParser.parseString("""{"action":"fetchOrderStatus","orderState":4,"requestId":555}""").toPendingMessage()
        assertTrue(status is OrderStatusResponse)
        // assertTrue does not smart-cast status, hence the explicit cast. That cast also
        // smart-casts the val, so the requestId read below needs no second cast.
        assertEquals(OrderState.OnWayToClient, (status as OrderStatusResponse).orderState)
        assertEquals(555L, status.requestId)

        val text = JsonParser.parseString("""{"action":"textMessage","author":"driver","type":0,"msgId":3,"payload":"Hi"}""").toPendingMessage()
        assertEquals("Hi", (text as TextMessage).payload)

        // With no action field, the event field picks the subtype. winnerDriverReport gives a
        // WinnerDriver, which counts as a print event while the text message does not.
        val report = JsonParser.parseString("""{"event":"winnerDriverReport"}""").toPendingMessage()
        assertTrue(report is WinnerDriver)
        assertTrue(report.isPrintEvent())
        assertFalse(text.isPrintEvent())
    }

    @Test
    fun referralCampaignIsValidOnlyInsideItsWindow() {
        val now = ServerTime.currentTimeSeconds()
        // The window runs from 60 s before to 60 s after now, taken from ServerTime in seconds;
        // the two integer arguments are not checked.
        val open = ReferralCampaign("t", "you get", "join", 3, 1, now - 60, now + 60)
        // Ending one second in the past closes the window even though its start is still earlier.
        val over = open.copy(endTs = now - 1)
        // isValid is callable on a null receiver, and a null campaign must count as invalid.
        val none: ReferralCampaign? = null

        assertTrue(open.isValid())
        assertFalse(over.isValid())
        assertFalse(none.isValid())
        assertEquals("you get", open.message)
        assertEquals("join", open.inviteMessage)
    }

    @Test
    fun paymentTypeReadsAsPropertyAndGetter() {
        assertEquals(PaymentType.Cash, Cash.paymentType)
        assertEquals(PaymentType.Cash, Cash.getPaymentType())
    }

    @Test
    fun filtersSkipIgnoredItemsAndSpreadDates() {
        // Custom is an object, so this interval stays set for any later code in the same process
        // that reads it.
        FilterItem.DateFilter.Custom.setNewInterval(100, 200)
        val filters = mapOf(
            FilterOption.Date to setOf<FilterItem>(FilterItem.DateFilter.Custom),
            FilterOption.OrderStatus to setOf<FilterItem>(FilterItem.OrderStatusFilter.Completed)
        ).toFiltersDto()
        // The date entry spreads Custom's start and end into [100, 200], while the status entry
        // holds the item's value COMPLETED.
        assertEquals(mapOf("date" to listOf<Any>(100, 200), "orderStatus" to listOf<Any>("COMPLETED")), filters)

        // Anytime is skipped entirely, so a selection holding only it yields an empty map rather
        // than a date key with an empty list.
        val anytime = mapOf(FilterOption.Date to setOf<FilterItem>(FilterItem.DateFilter.Anytime)).toFiltersDto()
        assertTrue(anytime.isEmpty())
    }
}
