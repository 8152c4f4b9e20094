/*
 * Drives the payment methods screen under Robolectric against the StandIn back end. Each test
 * signs a fresh user in and sets up cards or floating vouchers through addCardOnPage and the
 * account interactor. It then opens the screen from the drawer and checks the list rows and, where
 * it matters, what fetchPaymentMethods reports from the server. Two tests go through
 * AddCardFragment's WebView instead, submitting its form and checking which screen comes back.
 * Rows are read by adapter position, so the assertions rely on the list's order.
 */
package eu.velromex.client.main.menu

import eu.velromex.client.testing.await
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.velromex.client.R
import eu.velromex.client.main.MainActivity
import eu.velromex.client.main.menu.payment.PaymentMethodFragment
import eu.velromex.client.main.menu.payment.addcard.AddCardFragment
import eu.velromex.client.main.order.address.corporate.SetFixedAddressFragment
import eu.velromex.client.testing.StandIn
import eu.velromex.client.testing.addCardOnPage
import eu.velromex.client.testing.answerDialog
import eu.velromex.client.testing.awaitRows
import eu.velromex.client.testing.awaitScreen
import eu.velromex.client.testing.waitUntil
import eu.velromex.client.testing.longPressAndPick
import eu.velromex.client.testing.newPhone
import eu.velromex.client.testing.openFromDrawer
import eu.velromex.client.testing.row
import eu.velromex.client.testing.startSignedIn
import eu.velromex.client.testing.submitCardPage
import eu.velromex.client.testing.tap
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.repository.model.payment.Card
import eu.velromex.library.repository.model.payment.PaymentType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Jobs 26 and 27: the payment methods screen and adding a card on the card page. */
@RunWith(RobolectricTestRunner::class)
class PaymentMethodsTest {

    /**
     * A getter, so every use calls getClientAccountInteractor() again rather than keeping the
     * first result.
     */
    private val account get() = VelroMexLibrary.getClientAccountInteractor()

    private fun MainActivity.methodsList(): RecyclerView {
        val list = openFromDrawer<PaymentMethodFragment>(R.id.nav_payment_methods)
            .requireView().findViewById<RecyclerView>(R.id.payment_methods_list)
        return list
    }

    /**
     * Maps every adapter position to its tvMethod text, in adapter order; in the first test that
     * gives three titles, "Cash" at index 0 and the card at index 1.
     */
    private fun titles(list: RecyclerView) =
        (0 until list.adapter!!.itemCount).map { row(list, it).findViewById<TextView>(R.id.tvMethod).text.toString() }

    @Test
    fun `cash, the cards and the company vouchers are listed and the chosen card becomes the payment method`() {
        val phone = newPhone()
        val main = startSignedIn(phone)
        addCardOnPage(StandIn.dispatch.userIdByPhone(phone)!!, "5555555555554444")
        account.requestFloatingVoucher(102).await()

        val list = main.methodsList()
        awaitRows(list, 3, "payment methods")
        val shown = titles(list)
        assertEquals("Cash", shown[0])
        // The card title is matched only by its last four digits, with the title itself as the
        // failure message.
        assertTrue(shown[1], shown[1].contains("4444"))
        assertEquals(3, shown.size)

        tap(row(list, 1))
        // The server is queried only after the view model holds a Card, so the fetch sees the
        // saved choice; single() below fails unless exactly one card is stored.
        waitUntil(what = "the card chosen") { main.viewModel.paymentMethod.get() is Card }
        val onServer = account.fetchPaymentMethods().await()
        assertEquals(PaymentType.Card, onServer.method)
        assertTrue(onServer.cards!!.single().active)
    }

    @Test
    fun `a card is deleted from its long-press menu once confirmed`() {
        val phone = newPhone()
        val main = startSignedIn(phone)
        addCardOnPage(StandIn.dispatch.userIdByPhone(phone)!!)
        val list = main.methodsList()
        awaitRows(list, 2, "payment methods")

        // The menu pick only opens the OkCancelDialogFragment confirmation, and the card goes once
        // that dialog is answered.
        longPressAndPick(row(list, 1))
        main.answerDialog("OkCancelDialogFragment")

        waitUntil(what = "the card gone from the list") { list.adapter!!.itemCount == 1 }
        // The server is checked too, accepting either a null or an empty card list.
        assertTrue(account.fetchPaymentMethods().await().cards.isNullOrEmpty())
    }

    @Test
    fun `a company voucher with fixed addresses leads to the fixed-address screen`() {
        val main = startSignedIn()
        account.requestFloatingVoucher(101).await()
        val list = main.methodsList()
        awaitRows(list, 2, "payment methods")

        // With voucher 101 the tap must open SetFixedAddressFragment, not just select the method.
        tap(row(list, 1))

        main.awaitScreen<SetFixedAddressFragment>()
    }

    @Test
    fun `a card added on the card page is listed when the page completes`() {
        val main = startSignedIn()
        val methods = main.openFromDrawer<PaymentMethodFragment>(R.id.nav_payment_methods)
        tap(methods.requireView().findViewById(R.id.addCardButton))
        val addCard = main.awaitScreen<AddCardFragment>()

        // submitCardPage fills the named fields and submits; its result must contain the success
        // path, and the list is then looked up again on the returned screen.
        val done = submitCardPage(addCard.requireView().findViewById<WebView>(R.id.webView),
            "pan" to "4111 1111 1111 1111", "expiry" to "10/38", "cvv" to "737", "alias" to "Ana")

        assertTrue(done, done.contains("/api/pay/success"))
        val list = main.awaitScreen<PaymentMethodFragment>().requireView().findViewById<RecyclerView>(R.id.payment_methods_list)
        awaitRows(list, 2, "payment methods with the new card")
        assertTrue(titles(list)[1].contains("1111"))
    }

    @Test
    // a device language the app has no text for: the card page is still asked for, without a language
    @Config(qualifiers = "de")
    fun `a card the bank declines shows the declined message and adds nothing`() {
        val main = startSignedIn()
        val methods = main.openFromDrawer<PaymentMethodFragment>(R.id.nav_payment_methods)
        tap(methods.requireView().findViewById(R.id.addCardButton))
        val addCard = main.awaitScreen<AddCardFragment>()

        submitCardPage(addCard.requireView().findViewById<WebView>(R.id.webView),
            "pan" to "4000000000000002", "expiry" to "10/38", "cvv" to "737")

        // The expected text comes from getString, so it matches whichever resource the de
        // qualifier resolves to.
        assertEquals(main.getString(R.string.add_card_declined), main.answerDialog("InfoDialogFragment"))
        main.awaitScreen<PaymentMethodFragment>()
        // After the declined dialog the payment methods screen returns and the server still holds
        // no card.
        assertTrue(account.fetchPaymentMethods().await().cards.isNullOrEmpty())
    }
}
