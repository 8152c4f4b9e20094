/*
 * Shows the user's payment methods and vouchers and turns the view model's click events into
 * navigation, a fragment result, a share sheet or a delete confirmation. In onCreate it registers
 * a listener for the fixed addresses that another screen sends back and passes them to the view
 * model. In onCreateView it assigns the activity-scoped MainViewModel to the view model and then
 * binds the layout. In onViewCreated it subscribes to the view model's event stream, attaches both
 * adapters and only then asks for the payment methods.
 */
package eu.velromex.client.main.menu.payment

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.findNavControllerSafely
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import eu.velromex.client.BaseFragment
import eu.velromex.client.R
import eu.velromex.client.databinding.FragmentPaymentMethodBinding
import eu.velromex.client.main.MainViewModel
import eu.velromex.client.utils.UiUtils
import eu.velromex.library.repository.model.order.Address
import eu.velromex.library.repository.model.payment.Card
import eu.velromex.library.repository.model.payment.VoucherDestinations
import java.io.Serializable

class PaymentMethodFragment : BaseFragment() {

    private val viewModel: PaymentMethodViewModel by viewModels()
    private lateinit var binding: FragmentPaymentMethodBinding

    /**
     * Wraps the address list in a Serializable type so it can travel in a Bundle and be read back
     * with its class.
     */
    class VoucherAddress(items: List<Address>) : ArrayList<Address>(items), Serializable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Uses the first and last address of the received list, so a one-address list passes that
        // same address twice.
        setFragmentResultListener("extra.address.fixed.request")
        { requestKey: String, bundle: Bundle ->
            val addresses = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                // On API 33 and newer the typed getSerializable overload is used; older versions
                // read the value and use a safe cast, which yields null when the type does not
                // match.
                bundle.getSerializable("extra.address.fixed", VoucherAddress::class.java)
            else
                bundle.getSerializable("extra.address.fixed") as? VoucherAddress

            // A missing, mistyped or empty list clears both addresses by passing null twice.
            if (addresses == null || addresses.isEmpty())
                viewModel.fixedAddressSet(null, null)
            else
                viewModel.fixedAddressSet(addresses.first(), addresses.last())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        viewModel.mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        binding = FragmentPaymentMethodBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        startListenForWaitingDialog(viewModel)

        // Each event is a pair: the first element picks the case and the second element is a
        // payload that each case casts to its own type. The subscription goes into
        // compositeDisposable, and stream errors are only printed.
        compositeDisposable.add(viewModel.eventsSubject.subscribe(
            {
                when(it.first) {
                    PaymentMethodState.CLICK_ACTIVATE_VOUCHER -> {
                        // The flag is true only when the payload is exactly true, so null or any
                        // other value sends false.
                        setFragmentResult("extra.payment.method.request",
                            bundleOf("extra.payment.method.voucher.corporate" to (it.second == true))
                        )
                        // Navigates up after the result is set, so the previous screen's listener
                        // receives it.
                        findNavControllerSafely()?.navigateUp()
                    }

                    PaymentMethodState.CLICK_ACTIVATE_VOUCHER_CORPORATE -> {
                        findNavControllerSafely()?.navigate(
                            PaymentMethodFragmentDirections.toSetFixedAddressFragment(
                                it.second as VoucherDestinations,
                                viewModel.lastLocation
                            ))
                    }

                    PaymentMethodState.CLICK_SHARE_VOUCHER -> {
                        shareVoucher(it.second as Int)
                    }

                    PaymentMethodState.CLICK_ADD_CARD -> {
                        findNavControllerSafely()?.navigate(
                            PaymentMethodFragmentDirections.toAddCardFragment(getString(R.string.register_card)))
                    }

                    PaymentMethodState.CLICK_DELETE_CARD -> {
                        // The card is deleted only from the confirm callback; cancelling does
                        // nothing.
                        UiUtils.showOkCancelDialog(null,
                            requireContext().getString(R.string.delete_card_confirmation),
                            this, true, null, null, {
                                viewModel.deleteCard(it.second as Card)
                            }, null
                        )
                    }
                    else -> {}
                }
            },
            { it.printStackTrace() }
        ))

        binding.apply {
            with(paymentMethodsList) {
                adapter = this@PaymentMethodFragment.viewModel.paymentMethodAdapter
                layoutManager = LinearLayoutManager(context)
            }
            with(vouchersList) {
                adapter = this@PaymentMethodFragment.viewModel.vouchersAdapter
                layoutManager = LinearLayoutManager(context)
            }
        }
        // Called after both adapters are attached, so the loaded data has lists to fill.
        viewModel.getPaymentMethods()
    }

    /**
     * Sends a plain-text message through the system chooser, with the amount placed before the
     * currency, for example 20 becomes "20RON".
     */
    private fun shareVoucher(amount: Int) {
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT,
                "Here's a ${amount}RON voucher for your first ride with VelroMex app! \n https://play.google.com/store/apps/details?id=eu.velromex.client")
            type = "text/plain"
        }

        startActivity(Intent.createChooser(shareIntent, null))
    }

}
