/*
 * Runs the phone-entry step of registration. When the view appears with no number yet, it asks
 * Google Play services for a phone number hint and writes the picked number into the view model,
 * which is bound to the layout. It also subscribes to the view model's register results. On
 * success it navigates to the SMS screen, and on an error it shows an info dialog. The
 * subscription is added to the base fragment's compositeDisposable.
 */
package eu.velromex.client.auth.phone

import android.app.Activity
import android.app.PendingIntent
import android.content.IntentSender
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.findNavControllerSafely
import androidx.fragment.app.viewModels
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest
import com.google.android.gms.auth.api.identity.Identity
import eu.velromex.client.BaseFragment
import eu.velromex.client.auth.sms.SmsRequestType
import eu.velromex.client.databinding.FragmentRegisterPhoneBinding
import eu.velromex.client.utils.UiUtils
import eu.velromex.library.utils.SystemUtils
import timber.log.Timber

class RegisterPhoneFragment : BaseFragment() {
    private lateinit var binding: FragmentRegisterPhoneBinding
    private val viewModel: RegisterPhoneViewModel by viewModels()

    /**
     * Receives the result of the phone number hint dialog and stores the picked number
     * in the view model.
     */
    private val requestPhoneNumber: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            // Only a confirmed pick carries a number, so a dismissed or cancelled hint dialog
            // leaves the current value untouched.
            if (it.resultCode == Activity.RESULT_OK) {
                try {
                    val phoneNumber = Identity.getSignInClient(requireActivity())
                        .getPhoneNumberFromIntent(it.data)
                    viewModel.phoneNumber.set(phoneNumber)
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentRegisterPhoneBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The hint is offered only for a null or blank number, so a number already held by the
        // view model is not overwritten when the view is recreated.
        if (viewModel.phoneNumber.get()
                .isNullOrBlank()
        ) requestPhoneHint()
        startListenForWaitingDialog(viewModel)
        // Each event is a pair of a RegisterState and a payload whose type depends on that state.
        compositeDisposable.add(viewModel.registerResultSubject.subscribe({
            when (it.first) {
                RegisterState.REGISTER_SUCCESS -> {
                    (it.second as? Pair<*, *>)?.let { pair ->
                        findNavControllerSafely()?.navigate(
                            RegisterPhoneFragmentDirections.toRegisterSmsFragment(
                                pair.first as String,
                                (pair.second as Int?) ?: 0,
                                SmsRequestType.REGISTER.type,
                                ""
                            )
                        )
                    }
                }
                RegisterState.REGISTER_ERROR -> {
                    // A payload that is not a String gives the dialog a null message.
                    UiUtils.showInfoDialog(message = (it.second as? String), fragment = this)
                }
                else -> {}
            }
        }, {
            // A stream error shows its localized message; under RxJava rules this subscription
            // then receives no further events.
            UiUtils.showInfoDialog(message = it.localizedMessage, fragment = this)
        }))
    }

    private fun requestPhoneHint() {
        try {
            // Without Play services no hint is requested and the user types the number.
            if (SystemUtils.isGooglePlayServicesAvailable(requireContext())) {
                val request: GetPhoneNumberHintIntentRequest =
                    GetPhoneNumberHintIntentRequest.builder().build()
                Identity.getSignInClient(requireActivity())
                    .getPhoneNumberHintIntent(request)
                    .addOnSuccessListener { result: PendingIntent ->
                        requestPhoneNumber.launch(
                            IntentSenderRequest.Builder(result.intentSender)
                                .build()
                        )
                    }
                    .addOnFailureListener { e: Exception? ->
                        Timber.e(e)
                    }
            }
        } catch (e: IntentSender.SendIntentException) {
            Timber.e(e)
        }
    }
}
