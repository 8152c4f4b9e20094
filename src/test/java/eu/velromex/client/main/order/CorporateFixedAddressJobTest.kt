package eu.velromex.client.main.order

import eu.velromex.client.testing.await
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.velromex.client.R
import eu.velromex.client.main.menu.payment.PaymentMethodFragment
import eu.velromex.client.main.order.address.corporate.SetFixedAddressFragment
import eu.velromex.client.main.order.start.OrderStartFragment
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The fixed corporate address: a user enrolled in a company picks its voucher, sets the pickup to
 * the company's address and the destination to one of its tariff destinations, and the order
 * screen comes back with both set and the estimate asked for.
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
        tap(voucherRow)
        val fixed = main.awaitScreen<SetFixedAddressFragment>()

        tap(fixed.requireView().findViewById(R.id.pickupTV))
        pickFixed(main, 0)
        runUntil(what = "the pickup") { textOf(fixed, R.id.pickupTV).contains("Strada Fabricii 12") }
        tap(fixed.requireView().findViewById(R.id.destinationTv))
        pickFixed(main, 0)
        runUntil(what = "the destination") { textOf(fixed, R.id.destinationTv).isNotEmpty() }
        tap(fixed.requireView().findViewById(R.id.nextBtn))

        val screen = main.awaitScreen<OrderStartFragment>()
        runUntil(what = "the fixed addresses on the order screen") {
            textOf(screen, R.id.pickupAddrTv).contains("Strada Fabricii 12") && textOf(screen, R.id.destEt).isNotEmpty()
        }
    }

    private fun pickFixed(main: eu.velromex.client.main.MainActivity, position: Int) {
        val search = main.awaitDialog("SearchAddressFragment")
        val list = search.requireView().findViewById<RecyclerView>(R.id.voucherDestinationsAddressList)
        awaitRows(list, position + 1, "fixed addresses")
        tap(row(list, position))
    }
}
