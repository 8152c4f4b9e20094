package eu.velromex.client.main.order

import eu.velromex.client.testing.await
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.velromex.client.R
import eu.velromex.client.main.menu.payment.PaymentMethodFragment
import eu.velromex.client.main.order.address.corporate.SetFixedAddressFragment
import eu.velromex.client.main.order.start.OrderStartFragment
import eu.velromex.client.testing.StandIn
import eu.velromex.client.testing.StreetGeocoderShadow
import eu.velromex.client.testing.awaitDialog
import eu.velromex.client.testing.awaitRows
import eu.velromex.client.testing.awaitScreen
import eu.velromex.client.testing.deviceAt
import eu.velromex.client.testing.holdFrames
import eu.velromex.client.testing.orderScreen
import eu.velromex.client.testing.row
import eu.velromex.client.testing.runUntil
import eu.velromex.client.testing.startSignedIn
import eu.velromex.client.testing.tap
import eu.velromex.client.testing.textOf
import eu.velromex.library.di.VelroMexLibrary
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The fixed corporate address: a user enrolled in a company picks its voucher, sets the pickup to
 * one of its tariff destinations (the airport) and the destination to the company's address, and the
 * order screen comes back with both set, the pre-order card paid by the voucher at the company's price, and the
 * order gets bids at that price.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StreetGeocoderShadow::class])
class CorporateFixedAddressJobTest {

    @Test
    fun theCompanyAddressesBecomeThePickupAndDestination() {
        holdFrames()
        deviceAt(44.4400, 26.0500)
        val main = startSignedIn { VelroMexLibrary.getClientAccountInteractor().requestFloatingVoucher(101).await() }
        // the main screen loads the payment methods 2 s after it opens; a choice made before would be reset by it
        runUntil(what = "the payment methods") { !main.orderScreen.viewModel.mainViewModel.vouchers.get().isNullOrEmpty() }
        main.orderScreen.viewModel.onChangePaymentMethodClick()
        val payment = main.awaitScreen<PaymentMethodFragment>()
        val methods = payment.requireView().findViewById<RecyclerView>(R.id.payment_methods_list)
        awaitRows(methods, 2, "payment methods")
        val voucherRow = (0 until methods.adapter!!.itemCount).map { row(methods, it) }
            .first { it.findViewById<TextView>(R.id.tvMethod).text.isNotEmpty() && it.findViewById<TextView>(R.id.tvMethod).text.toString() != row(methods, 0).findViewById<TextView>(R.id.tvMethod).text.toString() }
        val voucher = voucherRow.findViewById<TextView>(R.id.tvMethod).text.toString()
        tap(voucherRow)
        val fixed = main.awaitScreen<SetFixedAddressFragment>()

        tap(fixed.requireView().findViewById(R.id.pickupTV))
        pickFixed(main, "Aeroportul Henri Coandă")
        runUntil(what = "the pickup") { textOf(fixed, R.id.pickupTV).contains("Aeroportul Henri Coandă") }
        tap(fixed.requireView().findViewById(R.id.destinationTv))
        pickFixed(main, "Strada Fabricii 12")
        runUntil(what = "the destination") { textOf(fixed, R.id.destinationTv).contains("Strada Fabricii 12") }
        tap(fixed.requireView().findViewById(R.id.nextBtn))

        val screen = main.awaitScreen<OrderStartFragment>()
        runUntil(what = "the pre-order card") { screen.requireView().findViewById<View>(R.id.orderTaxiBtn).isShown }
        assertTrue(textOf(screen, R.id.pickupAddrTv).contains("Aeroportul Henri Coandă"))
        assertTrue(textOf(screen, R.id.destEt).contains("Strada Fabricii 12"))
        assertEquals(voucher, textOf(screen, R.id.paymentMethodTv))
        // the company's price for the airport replaces the metered estimate
        runUntil(what = "the pre-order price") { textOf(screen, R.id.tvNewPrice).isNotEmpty() }
        assertEquals("LEI 65.0", textOf(screen, R.id.tvNewPrice))

        tap(screen.requireView().findViewById(R.id.orderTaxiBtn))
        main.awaitDialog("SearchTaxiDialogFragment")
        val bids = screen.requireView().findViewById<RecyclerView>(R.id.driversList)
        awaitRows(bids, 1, "bids")
        assertEquals("65.00 LEI", row(bids, 0).findViewById<TextView>(R.id.estimatedPriceTv).text.toString())

        // cancelled as the bids list's cancel does, so its drivers are free again for the tests after this one
        val orderId = screen.viewModel.javaClass.getDeclaredField("currentOrderId").apply { isAccessible = true }.getLong(screen.viewModel)
        screen.viewModel.onClickCancelOrder()
        runUntil(what = "the order cancelled") { StandIn.dispatch.orderState(orderId) == 7 }
    }

    private fun pickFixed(main: eu.velromex.client.main.MainActivity, name: String) {
        val search = main.awaitDialog("SearchAddressFragment")
        val list = search.requireView().findViewById<RecyclerView>(R.id.voucherDestinationsAddressList)
        // the typed name, diacritics and all, filters the company's addresses
        search.requireView().findViewById<android.widget.EditText>(R.id.addressEditText).setText(name)
        awaitRows(list, 1, "fixed addresses")
        tap((0 until list.adapter!!.itemCount).map { row(list, it) }.first { it.findViewById<TextView>(R.id.nameTv).text.toString() == name })
    }
}
