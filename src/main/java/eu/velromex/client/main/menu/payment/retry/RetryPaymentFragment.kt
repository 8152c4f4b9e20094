/*
 * Shows the payment methods for a debt and lets the user retry paying it, add a card or delete
 * one. onCreateView hands the view model the activity-scoped MainViewModel and the debt from the
 * navigation arguments, and both must be set before onViewCreated asks it to load payment methods.
 * The view model pushes events as a PaymentMethodState plus a payload, and the fragment turns each
 * into navigation or a dialog. A destination opened from here can report success through the
 * PAYMENT_SUCCESS key of this entry's saved state, which closes this screen too.
 */
package eu.velromex.client.main.menu.payment.retry

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.findNavControllerSafely
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import eu.velromex.client.BaseFragment
import eu.velromex.client.R
import eu.velromex.client.databinding.FragmentRetryPaymentBinding
import eu.velromex.client.main.MainViewModel
import eu.velromex.client.utils.UiUtils
import eu.velromex.library.repository.model.payment.Card
import eu.velromex.library.utils.OnBackPressed

class RetryPaymentFragment: BaseFragment(), OnBackPressed {

    private lateinit var binding: FragmentRetryPaymentBinding
    private val viewModel: RetryPaymentViewModel by viewModels()
    private val args: RetryPaymentFragmentArgs by navArgs()

    companion object {
        const val PAYMENT_SUCCESS = "payment_success"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel.mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        viewModel.debt = args.debt

        binding = FragmentRetryPaymentBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        startListenForWaitingDialog(viewModel)

        // Only a true value pops this screen; false leaves it open.
        findNavControllerSafely()?.currentBackStackEntry?.savedStateHandle?.getLiveData<Boolean>(PAYMENT_SUCCESS)?.observe(viewLifecycleOwner) {
            if(it) findNavControllerSafely()?.popBackStack()
        }

        // The error handler only prints the trace, and under RxJava the subscription then ends, so
        // later events go unhandled.
        compositeDisposable.add(viewModel.eventsSubject.subscribe({
            when(it.first) {
                PaymentMethodState.CLICK_ADD_CARD -> {
                    findNavControllerSafely()?.navigate(RetryPaymentFragmentDirections.toAddCardFragment(getString(R.string.register_card)))
                }
                PaymentMethodState.CLICK_DELETE_CARD -> {
                    // The payload must be the Card to delete, and nothing is deleted unless the
                    // user confirms.
                    UiUtils.showOkCancelDialog(null, requireContext().getString(R.string.delete_card_confirmation), this, true, null, null, { viewModel.deleteCard(it.second as Card) })
                }
                PaymentMethodState.PLEASE_SELECT_CARD -> {
                    UiUtils.showInfoDialog(null, context?.getString(R.string.please_select_card), this)
                }
                PaymentMethodState.PAYMENT_RETRY_SUCCESS -> {
                    UiUtils.showInfoDialog(null, context?.getString(R.string.retry_payment_success), this, { findNavControllerSafely()?.navigateUp() })
                }
                PaymentMethodState.PAYMENT_RETRY_FAILED_GENERIC -> {
                    UiUtils.showInfoDialog(null, context?.getString(R.string.retry_payment_fail), this)
                }
                // The payload must be a Pair of two Numbers, which are passed to the add-card
                // screen as Longs. A payload that is not a Pair does nothing, while non-number
                // elements throw on the cast.
                PaymentMethodState.PAYMENT_RETRY_FAILED_3DS -> {
                    (it.second as? Pair<*, *>)?.let { idCards ->
                        findNavControllerSafely()?.navigate(RetryPaymentFragmentDirections.toAddCardFragment(getString(R.string.retry_payment), (idCards.first as Number).toLong(), (idCards.second as Number).toLong()))
                    }
                }
            }
        }, { it.printStackTrace() }))

        binding.paymentMethodsList.adapter = viewModel.paymentMethodAdapter
        binding.paymentMethodsList.layoutManager = LinearLayoutManager(binding.paymentMethodsList.getContext())

        // Loading starts after the adapter is attached, so the results have a list to fill.
        viewModel.getPaymentMethods()
    }

    // Back presses are consumed so the user cannot leave this screen with back
    override fun onBackPressed(): Boolean {
        return true
    }
}
