/*
 * Places orders during sign-in and checks them through the orders history screen. It covers paging
 * as the list scrolls, opening an order's details, and rating a finished card trip. The first test
 * relies on pages of 10, so 11 cancelled orders make one full page plus one row. The second reads
 * the saved review back from the order interactor.
 */
package eu.velromex.client.main.menu

import eu.velromex.client.testing.await
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.velromex.client.R
import eu.velromex.client.main.menu.ordershistory.OrderDetailsFragment
import eu.velromex.client.main.menu.ordershistory.OrdersHistoryFragment
import eu.velromex.client.testing.addCardOnPage
import eu.velromex.client.testing.awaitRows
import eu.velromex.client.testing.awaitScreen
import eu.velromex.client.testing.idleMain
import eu.velromex.client.testing.waitUntil
import eu.velromex.client.testing.openFromDrawer
import eu.velromex.client.testing.orderAndCancel
import eu.velromex.client.testing.rideToTheEnd
import eu.velromex.client.testing.row
import eu.velromex.client.testing.startSignedIn
import eu.velromex.client.testing.tap
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.repository.model.payment.PaymentType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 34 and 35: the orders history and an order's details and review. */
@RunWith(RobolectricTestRunner::class)
class OrdersHistoryTest {

    @Test
    fun `the history comes in pages of 10 as the list is scrolled, and a tap opens the order's details`() {
        lateinit var orders: List<Long>
        // The ids are kept in the order placed. Tapping row 10 must open orders.first(), so the
        // list shows the newest order first.
        val main = startSignedIn { orders = (1..11).map { orderAndCancel() } }
        val history = main.openFromDrawer<OrdersHistoryFragment>(R.id.nav_orders_history)
        val list = history.requireView().findViewById<RecyclerView>(R.id.orders_list)
        // Only the first page is loaded here. Idling and then counting again shows that no 11th
        // row arrives without a scroll.
        awaitRows(list, 10, "orders")
        idleMain()
        assertEquals(10, list.adapter!!.itemCount)

        // A person scrolls down bit by bit; the next page comes as the end nears.
        waitUntil(what = "the second page") {
            // Scrolls 30 pixels per poll, like a slow swipe, until nearing the end loads the next
            // page and the count reaches 11.
            list.scrollBy(0, 30)
            list.adapter!!.itemCount == 11
        }

        tap(row(list, 10))
        val details = main.awaitScreen<OrderDetailsFragment>()
        assertEquals("#${orders.first()}", details.requireView().findViewById<TextView>(R.id.requestTv).text.toString())
        // The details of this cancelled order offer no review: the submit button is not shown.
        assertFalse(details.requireView().findViewById<android.view.View>(R.id.submitBtn).isShown)
    }

    @Test
    fun `a finished card trip is rated with a tip from its details, and the dispatch keeps the review`() {
        val main = startSignedIn { userId ->
            addCardOnPage(userId)
            val account = VelroMexLibrary.getClientAccountInteractor()
            // The card is saved as the payment method before the ride, so the trip rideToTheEnd
            // completes is paid by card.
            account.savePaymentMethod(account.fetchPaymentMethods().await().cards!!.single()).await()
            rideToTheEnd(PaymentType.Card)
        }
        val history = main.openFromDrawer<OrdersHistoryFragment>(R.id.nav_orders_history)
        val list = history.requireView().findViewById<RecyclerView>(R.id.orders_list)
        awaitRows(list, 1, "orders")
        tap(row(list, 0))
        val details = main.awaitScreen<OrderDetailsFragment>().requireView()

        // A 4-star rating plus the second tip button, which the dispatch must record as a tip of
        // 10.
        details.findViewById<RatingBar>(R.id.ratingBar).rating = 4f
        tap(details.findViewById(R.id.btnTips2))
        tap(details.findViewById(R.id.submitBtn))

        main.awaitScreen<OrdersHistoryFragment>()
        // Fetches the first history page again; its single trip must carry the rating and the tip
        // as the dispatch stored them.
        val reviewed = VelroMexLibrary.getClientOrderInteractor().fetchOrderHistory(0, 10).await().single()
        assertEquals(4, reviewed.rating)
        assertEquals(10, reviewed.fare?.tips)
    }
}
