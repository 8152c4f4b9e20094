/*
 * Covers paying off a debt left by a failed card charge. startWithDebt builds the debt before the
 * app starts: it adds a card, saves it as the payment method and rides a trip to the end by card.
 * leaveTheTripDetails then brings the app to the order screen, where the debt dialog is answered.
 * One test pays with a second card, while the other retries the same card and ends on the card
 * page's declined path; both check clientLogin's debt.
 */
package eu.velromex.client.main.menu

import eu.velromex.client.testing.await
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import eu.velromex.client.R
import eu.velromex.client.main.MainActivity
import eu.velromex.client.main.menu.ordershistory.OrderDetailsFragment
import eu.velromex.client.main.menu.payment.addcard.AddCardFragment
import eu.velromex.client.main.menu.payment.retry.RetryPaymentFragment
import eu.velromex.client.main.order.start.OrderStartFragment
import eu.velromex.client.testing.addCardOnPage
import eu.velromex.client.testing.answerDialog
import eu.velromex.client.testing.awaitRows
import eu.velromex.client.testing.awaitScreen
import eu.velromex.client.testing.rideToTheEnd
import eu.velromex.client.testing.row
import eu.velromex.client.testing.startSignedIn
import eu.velromex.client.testing.submitCardPage
import eu.velromex.client.testing.tap
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.repository.model.payment.PaymentType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 29: a trip's card charge failed; the user pays the debt from the retry screen. */
@RunWith(RobolectricTestRunner::class)
class RetryPaymentTest {

    private val account get() = VelroMexLibrary.getClientAccountInteractor()

    /** The user's only card takes cards but fails every later charge, so a card trip ends in a debt. */
    private fun startWithDebt(secondCard: Boolean = false) = startSignedIn { userId ->
        addCardOnPage(userId, "4000000000000341")
        // Saving the card as the payment method makes the trip ridden next a card trip; single()
        // fails unless exactly one card is stored.
        account.savePaymentMethod(account.fetchPaymentMethods().await().cards!!.single()).await()
        rideToTheEnd(PaymentType.Card)
        // The second card comes only after the trip, so the debt stays on the first card and the
        // retry list gets a second row to pick.
        if (secondCard) addCardOnPage(userId, "4242424242424242")
    }

    /** The app opens on the ended trip's details (it was not reviewed); the user goes back to the order screen. */
    private fun MainActivity.leaveTheTripDetails() {
        awaitScreen<OrderDetailsFragment>()
        @Suppress("DEPRECATION") onBackPressed()
    }

    @Test
    fun `the debt dialog leads to the retry screen, where a good card pays the debt`() {
        val main = startWithDebt(secondCard = true)
        main.leaveTheTripDetails()
        assertEquals(main.getString(R.string.last_payment_failed_message), main.answerDialog("InfoDialogFragment"))
        val retry = main.awaitScreen<RetryPaymentFragment>()
        val list = retry.requireView().findViewById<RecyclerView>(R.id.payment_methods_list)
        awaitRows(list, 2, "cards")

        tap(row(list, 1))
        tap(retry.requireView().findViewById(R.id.retryPaymentBtn))

        assertEquals(main.getString(R.string.retry_payment_success), main.answerDialog("InfoDialogFragment"))
        main.awaitScreen<OrderStartFragment>()
        // A null debt counts as 0.0, so having no debt at all passes as well as a zero balance.
        assertTrue((account.clientLogin().await().debt?.value ?: 0.0) <= 0.0)
    }

    @Test
    fun `a refused charge opens the card page for that payment, where the refusal is shown`() {
        val main = startWithDebt()
        main.leaveTheTripDetails()
        main.answerDialog("InfoDialogFragment")
        val retry = main.awaitScreen<RetryPaymentFragment>()
        awaitRows(retry.requireView().findViewById(R.id.payment_methods_list), 1, "cards")

        // With only the one card listed, the retry charges it again and the card page opens.
        tap(retry.requireView().findViewById(R.id.retryPaymentBtn))

        val page = main.awaitScreen<AddCardFragment>()
        val webView = page.requireView().findViewById<WebView>(R.id.webView)
        val done = submitCardPage(webView)
        assertTrue(done, done.contains("/api/pay/declined"))
        assertEquals(main.getString(R.string.add_card_declined), main.answerDialog("InfoDialogFragment"))
        main.awaitScreen<RetryPaymentFragment>()
        // Here the debt must exist and stay above zero, unlike the null-tolerant check in the
        // success test.
        assertTrue(account.clientLogin().await().debt!!.value > 0.0)
    }
}
