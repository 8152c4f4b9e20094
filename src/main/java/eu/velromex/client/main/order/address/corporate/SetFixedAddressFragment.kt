/*
 * Lets the user choose a pickup and a destination address for a fixed-address voucher and returns
 * both to the previous screen. Tapping either field opens a SearchAddressFragment dialog. Its
 * result comes back through a fragment result listener keyed by pickup or destination, is stored
 * in the view model's LiveData and is classified into a FixedAddressSetType. The type recorded for
 * one side narrows which kinds of address the dialog offers for the other side. Text watchers
 * restyle each field and ask the view model to recheck validity, and the next button posts both
 * addresses under "extra.address.fixed.request" and navigates up.
 */
package eu.velromex.client.main.order.address.corporate

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.findNavControllerSafely
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import eu.velromex.client.BaseFragment
import eu.velromex.client.R
import eu.velromex.client.databinding.FragmentSetFixedAddressBinding
import eu.velromex.client.main.menu.payment.PaymentMethodFragment
import eu.velromex.client.main.order.address.SearchAddressFragment
import eu.velromex.library.repository.model.order.Address
import eu.velromex.library.system.logging.Logger

class SetFixedAddressFragment : BaseFragment() {

    private lateinit var binding: FragmentSetFixedAddressBinding

    private val args by navArgs<SetFixedAddressFragmentArgs>()
    private val viewModel by viewModels<SetFixedAddressViewModel>()

    /**
     * Records how the current pickup was chosen. It stays NONE until a result arrives, goes back
     * to NONE when the field is cleared, and only affects which choices the destination dialog
     * offers; destinationSetType mirrors this for the other side.
     */
    private var pickupSetType = FixedAddressSetType.NONE
    private var destinationSetType = FixedAddressSetType.NONE

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSetFixedAddressBinding.inflate(inflater, container, false)
        val view = binding.root

        // Ties data-bound LiveData to the view lifecycle, so layout bindings stop observing once
        // the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        startListenForWaitingDialog(viewModel)

        setViews()
    }

    private fun setViews() {

        binding.pickupTV.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(filter: CharSequence, start: Int, before: Int, count: Int) {
                Logger.d("[onTextChanged] filterText $filter")
            }
            override fun afterTextChanged(s: Editable) {
                // A blank field gets the empty background and loses the trailing close icon, so
                // the clear icon only shows when there is text to clear.
                if (s.isBlank()) {
                    binding.pickupTV.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_edittext_empty)
                    binding.pickupTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pp_destination, 0, 0, 0)
                } else {
                    binding.pickupTV.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_edittext_focus)
                    binding.pickupTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pp_destination, 0, R.drawable.ic_close, 0)
                }

                // binding.viewModel is nullable in the generated binding, so the safe call skips
                // the validity check if no view model is bound; otherwise it runs after every
                // edit, blank or not.
                binding.viewModel?.checkHasValidAddresses()
            }
        })

        binding.pickupTV.setOnClickListener { showSearchAddressDialog(SearchAddressFragment.SelectionType.PICKUP) }
        // A tap on the trailing close icon clears the field; elsewhere it opens the search
        binding.pickupTV.setOnTouchListener { v, event ->
            if (binding.pickupTV.text.isNotEmpty() && event.action == MotionEvent.ACTION_UP) {
                // The close icon sits in the right padding, so a tap at or past its start clears
                // the field. For example, width = 1000 and totalPaddingRight = 80 means any x
                // of 920 or more clears.
                if (event.x >= (binding.pickupTV.width - binding.pickupTV.totalPaddingRight)) {
                    viewModel.pickupAddress.value = viewModel.emptyAddress
                    pickupSetType = FixedAddressSetType.NONE
                } else {
                    v.performClick()
                }
                // Consuming ACTION_UP stops the platform's own click handling, which is why the
                // else branch calls performClick to open the search. On an empty field the
                // listener returns false, and the normal click path opens the search.
                return@setOnTouchListener true
            }
            false
        }

        binding.destinationTv.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(filter: CharSequence, start: Int, before: Int, count: Int) {
                Logger.d("[onTextChanged] filterText $filter")
            }
            override fun afterTextChanged(s: Editable) {
                if (s.isBlank()) {
                    binding.destinationTv.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_edittext_empty)
                    binding.destinationTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pp_destination, 0, 0, 0)
                } else {
                    binding.destinationTv.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_edittext_focus)
                    binding.destinationTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pp_destination, 0, R.drawable.ic_close, 0)
                }

                binding.viewModel?.checkHasValidAddresses()
            }
        })

        binding.destinationTv.setOnClickListener { showSearchAddressDialog(SearchAddressFragment.SelectionType.DESTINATION) }
        // Works like the pickup listener: a tap in the close-icon padding clears the destination
        // and resets its set type, any other tap opens the search, and an empty field falls
        // through to the normal click.
        binding.destinationTv.setOnTouchListener { v, event ->
            if (binding.destinationTv.text.isNotEmpty() && event.action == MotionEvent.ACTION_UP) {
                if (event.x >= (binding.destinationTv.width - binding.destinationTv.totalPaddingRight)) {
                    viewModel.destinationAddress.value = viewModel.emptyAddress
                    destinationSetType = FixedAddressSetType.NONE
                } else {
                    v.performClick()
                }
                return@setOnTouchListener true
            }
            false
        }


        binding.nextBtn.setOnClickListener {
            // Both values are force-unwrapped, so this relies on both LiveData holding non-null
            // values; a cleared field holds emptyAddress rather than null. The list order is
            // pickup first, then destination.
            val address = listOf(viewModel.pickupAddress.value!!, viewModel.destinationAddress.value!!)
            setFragmentResult("extra.address.fixed.request", bundleOf("extra.address.fixed" to PaymentMethodFragment.VoucherAddress(address)))
            findNavControllerSafely()?.navigateUp()
        }
    }

    private fun showSearchAddressDialog(addressType: SearchAddressFragment.SelectionType) {
        val dialog = SearchAddressFragment()
        dialog.selectionType = addressType
        dialog.origin = args.currentLocation
        // The request key routes the dialog's result back here, and the listener below also uses
        // it to decide which field to update.
        dialog.requestKey = if (addressType == SearchAddressFragment.SelectionType.PICKUP)
            "extra.address.pickup.request"
        else
            "extra.address.destination.request"
        // The kinds allowed for one side depend on how the other side was set. For example, if the
        // destination is the voucher location (LOCATION), the pickup may be MAP or DESTINATION but
        // not LOCATION again. If the destination is a voucher destination, the pickup can only be
        // LOCATION. With nothing set, all three kinds are offered.
        dialog.fixedAddressPermittedList = when (addressType) {
            SearchAddressFragment.SelectionType.PICKUP -> when (destinationSetType) {
                FixedAddressSetType.NONE -> listOf(FixedAddressSetType.MAP, FixedAddressSetType.LOCATION, FixedAddressSetType.DESTINATION)
                FixedAddressSetType.MAP -> listOf(FixedAddressSetType.MAP, FixedAddressSetType.LOCATION)
                FixedAddressSetType.LOCATION -> listOf(FixedAddressSetType.MAP, FixedAddressSetType.DESTINATION)
                FixedAddressSetType.DESTINATION -> listOf(FixedAddressSetType.LOCATION)
            }
            SearchAddressFragment.SelectionType.DESTINATION -> when (pickupSetType) {
                FixedAddressSetType.NONE -> listOf(FixedAddressSetType.MAP, FixedAddressSetType.LOCATION, FixedAddressSetType.DESTINATION)
                FixedAddressSetType.MAP -> listOf(FixedAddressSetType.MAP, FixedAddressSetType.LOCATION)
                FixedAddressSetType.LOCATION -> listOf(FixedAddressSetType.MAP, FixedAddressSetType.DESTINATION)
                FixedAddressSetType.DESTINATION -> listOf(FixedAddressSetType.LOCATION)
            }
        }
        dialog.voucherDestinations = args.voucherDestinations
        // Registering again under the same key replaces the earlier listener, so reopening the
        // dialog does not stack listeners. This listener and the dialog both use the parent
        // fragment manager, which is what lets the result arrive here.
        setFragmentResultListener(dialog.requestKey) { requestKey, bundle ->
            val address = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable("extra.address", Address::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable("extra.address") as? Address
            }
            address?.let {
                when (requestKey) {
                    "extra.address.pickup.request" -> {
                        // Classification is checked in order: an address equal to the voucher
                        // location is LOCATION, otherwise a non-null destinationTariffId makes it
                        // DESTINATION, and anything else is MAP. The type is set before the
                        // LiveData update, so it is already current when the next dialog reads it.
                        pickupSetType = if (it == args.voucherDestinations.location)
                            FixedAddressSetType.LOCATION
                        else if (it.destinationTariffId != null)
                            FixedAddressSetType.DESTINATION
                        else
                            FixedAddressSetType.MAP
                        viewModel.pickupAddress.value = it
                    }

                    "extra.address.destination.request" -> {
                        destinationSetType = if (it == args.voucherDestinations.location)
                            FixedAddressSetType.LOCATION
                        else if (it.destinationTariffId != null)
                            FixedAddressSetType.DESTINATION
                        else
                            FixedAddressSetType.MAP
                        viewModel.destinationAddress.value = it
                    }
                }
            }
        }
        // The tag only labels the dialog in the manager; results travel through the request key,
        // not the tag.
        dialog.show(parentFragmentManager, "SearchAddressFragment")
    }
}
