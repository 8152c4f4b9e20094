package eu.velromex.client.main.order

import android.os.Looper
import android.text.style.StrikethroughSpan
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import eu.velromex.client.R
import eu.velromex.client.adapter.DriverAdapter
import eu.velromex.client.testing.app
import eu.velromex.client.testing.holdFrames
import eu.velromex.client.utils.getCostEstimateText
import eu.velromex.client.utils.getNewPriceEstimate
import eu.velromex.client.utils.getOldPriceEstimate
import eu.velromex.client.utils.getPriceText
import eu.velromex.library.repository.model.order.DriverBid
import eu.velromex.library.repository.model.order.Estimate
import eu.velromex.library.repository.model.order.OrderDriver
import eu.velromex.library.repository.model.payment.Cash
import eu.velromex.library.repository.model.payment.Voucher
import eu.velromex.library.repository.model.payment.VoucherType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The rules the order flow rests on: the price and discount texts of the estimate card and the
 * bids, and the accept countdown of the bids list.
 */
@RunWith(RobolectricTestRunner::class)
class OrderRulesTest {

    private val driver = OrderDriver(2001, "Andrei", "Popescu", null, 4.8f, null, 0.6f, 2.9f, null, 120)
    private fun bid(cost: Double, discount: Double = 0.0) = DriverBid(120, cost, discount, driver)

    @Test
    fun theEstimateTakesOffTheDiscountOrTheVoucher() {
        assertEquals("LEI 20.0", bid(25.0, 5.0).getNewPriceEstimate(Cash, 0).toString())
        assertEquals("LEI 15.0", bid(25.0).getNewPriceEstimate(Voucher(1, VoucherType.Fixed, 10.0, notes = null), 0).toString())
        assertEquals("LEI 20.0", bid(25.0).getNewPriceEstimate(Voucher(1, VoucherType.Percent, 0.2, notes = null), 0).toString())
        // A corporate destination tariff replaces the estimate; a voucher larger than the price leaves 0.
        assertEquals("LEI 65.0", bid(25.0).getNewPriceEstimate(Voucher(1, VoucherType.Floating, 400.0, notes = null), 65).toString())
        assertEquals("LEI 0.0", bid(25.0).getNewPriceEstimate(Voucher(1, VoucherType.Fixed, 40.0, notes = null), 0).toString())
        // A company voucher's value is its budget, not a share: the driver's price is shown as it is.
        assertEquals("LEI 24.00", 24f.getPriceText(app, Voucher(1, VoucherType.Floating, 400.0, notes = null)).toString())
    }

    @Test
    fun aRangeCollapsesToOnePriceAndTheOldPriceIsStruckThrough() {
        assertEquals("LEI 12.0 - 18.0", getNewPriceEstimate(Estimate(12f, 0f), Estimate(20f, 2f), 0, Cash).toString())
        assertEquals("LEI 15.0", getNewPriceEstimate(Estimate(17f, 2f), Estimate(20f, 5f), 0, Cash).toString())
        val old = getOldPriceEstimate(Estimate(12f, 0f), Estimate(20f, 2f))
        assertEquals("LEI 12.0 - 20.0", old.toString())
        assertEquals(1, old.getSpans(0, old.length, StrikethroughSpan::class.java).size)
    }

    @Test
    fun aBidShowsTheDiscountedPriceBeforeTheStruckOriginal() {
        val text = bid(30.0, 6.0).getCostEstimateText(app, Cash)
        assertEquals(String.format("%.2f LEI %.2f LEI", 24.0, 30.0), text.toString())
        val strike = text.getSpans(0, text.length, StrikethroughSpan::class.java).single()
        assertEquals(String.format("%.2f LEI", 30.0), text.substring(text.getSpanStart(strike)))
        assertEquals(String.format("%.2f LEI", 30.0), bid(30.0).getCostEstimateText(app, Cash).toString())
    }

    @Test
    fun theAcceptButtonsCountDownAndExpire() {
        // a frame drawn by anything on the main thread would move the clock on and shift the ticks
        holdFrames()
        var accepted: DriverBid? = null
        val adapter = DriverAdapter { accepted = it }
        val context = ContextThemeWrapper(app, R.style.AppTheme)
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        list.adapter = adapter

        assertTrue(adapter.addItems(listOf(bid(20.0), bid(22.0).copy(pickupTime = 200), bid(25.0).copy(pickupTime = 300)), 3, Cash))
        // the same bids again add nothing; at most two are listed
        assertFalse(adapter.addItems(listOf(bid(20.0)), 3, Cash))
        assertEquals(2, adapter.itemCount)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
        val button = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.acceptDriverButton)

        // 1.1 s into 3 s: about 1.9 s are left, shown as the whole seconds left plus one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertEquals(String.format(app.getString(R.string.accept_driver_accept), 3), button.text.toString())
        button.performClick()
        assertEquals(20.0, accepted!!.costEstimate, 0.0)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(app.getString(R.string.accept_driver_expired), button.text.toString())
        assertFalse(button.isEnabled)
    }

    @Test
    fun theBidsListAnnouncesEveryNewRowAndARecycledRowShowsItsEstimate() {
        val adapter = DriverAdapter()
        var announced = 0
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { announced += itemCount }
        })
        assertTrue(adapter.addItems(listOf(bid(0.0), bid(22.0).copy(pickupTime = 200)), 3, Cash))
        assertEquals(2, announced)

        // the row that hid the missing estimate of the first bid is bound again to the second
        val context = ContextThemeWrapper(app, R.style.AppTheme)
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        val row = adapter.createViewHolder(list, adapter.getItemViewType(0))
        adapter.bindViewHolder(row, 0)
        adapter.bindViewHolder(row, 1)
        assertEquals(View.VISIBLE, row.itemView.findViewById<View>(R.id.layoutCostEstimate).visibility)
    }
}
