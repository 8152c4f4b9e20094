/*
 * Drives the SMS code screen used both to confirm a registration and to confirm an account
 * deletion. Navigation arguments are copied into the view model before the layout is inflated. The
 * four single-digit fields move focus through a shared text watcher, and a change to the last
 * field asks the view model to check the code. Results come back on the view model's subject:
 * success either navigates onward or restarts AuthActivity, and errors become dialogs. When Play
 * services are available, the SMS Retriever can fill the code in automatically.
 */
package eu.velromex.client.auth.sms

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.findNavControllerSafely
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.google.android.gms.auth.api.phone.SmsRetriever
import eu.velromex.client.BaseFragment
import eu.velromex.client.ClientApplication
import eu.velromex.client.R
import eu.velromex.client.auth.AuthActivity
import eu.velromex.client.databinding.FragmentRegisterSmsBinding
import eu.velromex.client.utils.UiUtils
import eu.velromex.client.utils.background.SmsBroadcastReceiver
import eu.velromex.library.network.exceptions.AccountBannedException
import eu.velromex.library.network.exceptions.InvalidCodeException
import eu.velromex.library.network.exceptions.MissingInstanceException
import eu.velromex.library.utils.SystemUtils
import io.reactivex.android.schedulers.AndroidSchedulers

class RegisterSmsFragment : BaseFragment(), SmsBroadcastReceiver.OTPReceiveListener {

    private val args: RegisterSmsFragmentArgs by navArgs()
    private val viewModel: RegisterSmsViewModel by viewModels()
    private lateinit var binding: FragmentRegisterSmsBinding
    /**
     * Starts true so the first startSmsListener call registers. It is false while a retrieval is
     * pending and true again after onOTPTimeOut, so a retrieval is restarted only once the
     * previous one has timed out.
     */
    private var otpTimedOut: Boolean = true
    /**
     * Stops a repeated success result from navigating twice. It is reset in onViewCreated because
     * the view is rebuilt whenever this screen is shown again.
     */
    private var navigated = false
    /**
     * Set once the code has come from an SMS, which lengthens the delay before navigating on
     * success.
     */
    private var smsAutofilled = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        viewModel.phoneNumber.set(args.phoneNumber)
        // The non-null assertion throws if the raw type string maps to no SmsRequestType.
        val requestType = SmsRequestType.from(args.requestType)!!
        viewModel.requestType = requestType
        // A blank reasons argument is stored as null rather than as an empty string.
        viewModel.deleteAccountReasons = if (args.deleteReasons.isNotBlank()) args.deleteReasons else null

        // The code passed in the arguments is prefilled only for registration requests, and only
        // in engineering mode.
        if (args.requestType == SmsRequestType.REGISTER.type) {
            val app = requireActivity().application as ClientApplication
            if (app.readServerConfig().engineeringMode)
                viewModel.smsCode.set(args.smsCode)
        }
        binding = FragmentRegisterSmsBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navigated = false
        addTextWatcher()
        startListenForWaitingDialog(viewModel)
        startListenForEvents()
        // The SMS Retriever needs Google Play services; without them the code can only be typed by
        // hand.
        if (context?.let { SystemUtils.isGooglePlayServicesAvailable(it) } == true)
            startSmsListener()
    }

    private fun startListenForEvents() {
        // Each result is a pair of a RegisterSmsState and a payload. Results are observed on the
        // main thread because every branch touches navigation, activities or dialogs.
        compositeDisposable.add(viewModel.registerResultSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                when (result.first) {
                    RegisterSmsState.REGISTER_SUCCESS -> {
                        if (!navigated) {
                            navigated = true
                            // Navigation waits 700 ms after an autofilled code and 100 ms
                            // otherwise. If findNavControllerSafely returns null, the navigation
                            // is skipped.
                            Handler(Looper.getMainLooper()).postDelayed({
                                findNavControllerSafely()?.navigate(RegisterSmsFragmentDirections.toMyAccountFragment(true))
                            }, if (smsAutofilled) { 700L } else { 100L })
                        }
                    }
                    RegisterSmsState.DELETE_ACCOUNT_SUCCESS -> {
                        // After a deletion, AuthActivity is started and the current activity is
                        // finished.
                        val intent = Intent(activity, AuthActivity::class.java)
                        startActivity(intent)
                        activity?.finish()
                    }
                    RegisterSmsState.REGISTER_ERROR, RegisterSmsState.DELETE_ACCOUNT_ERROR -> {
                        // For both error states, the second element of the pair carries the
                        // failure.
                        checkError(result.second as Throwable)
                    }
                }
            }) { throwable ->
                UiUtils.showInfoDialog(null, throwable.localizedMessage, this)
            })
    }

    // Get the SMS message.
    override fun onOTPReceived(otp: Int) {
        // The flag is set before the code, so any success result that follows from this code
        // already sees it.
        smsAutofilled = true
        viewModel.smsCode.set(otp)
    }

    // OTP read timed out
    override fun onOTPTimeOut() {
        otpTimedOut = true
    }

    override fun onDestroy() {
        SmsBroadcastReceiver.clearOTPListener(this)
        super.onDestroy()
    }

    // Start listening for SMS message
    private fun startSmsListener() {
        // No new retrieval is started while a previous one is still pending.
        if (otpTimedOut) {
            otpTimedOut = false
            SmsBroadcastReceiver.initOTPListener(this)
            val client = SmsRetriever.getClient(requireContext())
            client.startSmsRetriever()
        }
    }

    private fun addTextWatcher() {
        binding.digit1Et.addTextChangedListener(DigitTextWatcher(binding.digit1Et))
        binding.digit2Et.addTextChangedListener(DigitTextWatcher(binding.digit2Et))
        binding.digit3Et.addTextChangedListener(DigitTextWatcher(binding.digit3Et))
        binding.digit4Et.addTextChangedListener(DigitTextWatcher(binding.digit4Et))
    }

    /**
     * Each known failure type gets its own message. For a missing instance, the dialog's callback
     * requests a fresh SMS code; any other error falls back to a generic registration message.
     */
    private fun checkError(t: Throwable) {
        when (t) {
            is InvalidCodeException -> {
                UiUtils.showInfoDialog(null, getString(R.string.err_invalid_code), this)
            }
            is MissingInstanceException -> {
                UiUtils.showOkCancelDialog(null, getString(R.string.err_send_code_again),
                    this, false, null, null, {
                        viewModel.requestSmsCode()
                    })
            }
            is AccountBannedException -> {
                UiUtils.showInfoDialog(null, getString(R.string.account_banned_msg),
                    this)
            }
            else -> {
                UiUtils.showInfoDialog(null, getString(R.string.err_register), this)
            }
        }
    }

    /**
     * Every digit field has its own watcher, which uses the field's id to find the fields next to
     * it.
     */
    private inner class DigitTextWatcher(private val digitEt: EditText) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // count is the number of characters just inserted. A count of 0 is a deletion, which
            // moves focus back one field; a count of 1 is a typed digit, which moves focus
            // forward. For example, typing 7 in digit2Et gives count 1 and focuses digit3Et. The
            // end fields have no neighbour in that direction, and any other count does nothing.
            when (count) {
                0 -> {
                    when (digitEt.id) {
                        R.id.digit2Et -> binding.digit1Et.requestFocus()
                        R.id.digit3Et -> binding.digit2Et.requestFocus()
                        R.id.digit4Et -> binding.digit3Et.requestFocus()
                    }
                    digitEt.setSelection(0)
                }
                1 -> {
                    when (digitEt.id) {
                        R.id.digit1Et -> binding.digit2Et.requestFocus()
                        R.id.digit2Et -> binding.digit3Et.requestFocus()
                        R.id.digit3Et -> binding.digit4Et.requestFocus()
                    }
                    digitEt.setSelection(1)
                }
            }
        }

        override fun afterTextChanged(s: Editable) {
            // Any change to the last field, including clearing it, asks the view model to check
            // the code; changes to the other fields never do.
            if (digitEt.id == R.id.digit4Et)
                viewModel.onSmsReceived()
        }
    }
}
