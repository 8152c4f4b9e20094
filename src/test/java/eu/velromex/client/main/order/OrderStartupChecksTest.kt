package eu.velromex.client.main.order

import eu.velromex.client.testing.await
import eu.velromex.client.testing.orderInProgress
import eu.velromex.client.R
import eu.velromex.client.main.menu.account.MyAccountFragment
import eu.velromex.client.main.menu.payment.retry.RetryPaymentFragment
import eu.velromex.client.main.order.trip.OrderTripFragment
import eu.velromex.client.testing.addCardOnPage
import eu.velromex.client.testing.answerDialog
import eu.velromex.client.testing.rideToTheEnd
import eu.velromex.library.repository.model.payment.PaymentType
import org.junit.Assert.assertEquals
import eu.velromex.client.testing.StreetGeocoderShadow
import eu.velromex.client.testing.awaitDialog
import eu.velromex.client.testing.awaitScreen
import eu.velromex.client.testing.deviceAt
import eu.velromex.client.testing.runUntil
import eu.velromex.client.testing.holdFrames
import eu.velromex.client.testing.startSignedIn
import eu.velromex.library.di.VelroMexLibrary
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The checks the order screen makes when it starts: with location granted and GPS on it offers
 * once to add a card; an incomplete profile goes to the account screen; an unpaid ride opens the
 * debt dialog and then the retry; an order left on its way is resumed on the trip screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StreetGeocoderShadow::class])
class OrderStartupChecksTest {

    @org.junit.Before
    fun holdTheFrames() = holdFrames()

    @Test
    fun aUserWithoutCardsIsOfferedToAddOne() {
        deviceAt(44.4322, 26.1002)
        val main = startSignedIn()

        main.awaitDialog("AddCardDialogFragment")
    }

    @Test
    fun anIncompleteProfileSendsTheUserToTheAccountScreen() {
        deviceAt(44.4322, 26.1002)
        val main = startSignedIn { _ ->
            val account = VelroMexLibrary.getClientAccountInteractor()
            account.clientUpdate("", "", account.clientDetails!!.phone!!, "").await()
        }

        main.awaitScreen<MyAccountFragment>()
    }

    @Test
    fun anUnpaidCardRideOpensTheDebtDialogThenTheRetry() {
        deviceAt(44.4322, 26.1002)
        val main = startSignedIn { userId ->
            addCardOnPage(userId, "4000000000000341")
            // rated, so that no finished order is resumed for its review first
            VelroMexLibrary.getClientOrderInteractor().reviewOrder(rideToTheEnd(PaymentType.Card), 5, tips = 0).await()
        }

        assertEquals(main.getString(R.string.last_payment_failed_message), main.answerDialog("InfoDialogFragment"))
        main.awaitScreen<RetryPaymentFragment>()
    }

    @Test
    fun anOrderOnItsWayIsResumedOnTheTripScreen() {
        deviceAt(44.4322, 26.1002)
        val main = startSignedIn { orderInProgress() }

        main.awaitScreen<OrderTripFragment>()
    }
}
