/*
 * Collects why the user wants to delete their account, asks the view model to delete it, and sends
 * the outcome to the matching screen or message. The reasons come from nine checkboxes plus a
 * free-text field. On success it navigates to the SMS registration screen with the client's phone,
 * request type and the joined reasons. A PositiveDebtException shows an info dialog, and any other
 * error shows a generic toast. The binding is assigned in onCreateView, and the click listener and
 * the checkboxes getter both read it later.
 */
package eu.velromex.client.main.menu.account.delete

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.findNavControllerSafely
import androidx.fragment.app.viewModels
import com.google.android.material.checkbox.MaterialCheckBox
import eu.velromex.client.BaseFragment
import eu.velromex.client.R
import eu.velromex.client.auth.sms.SmsRequestType
import eu.velromex.client.databinding.FragmentDeleteAccountBinding
import eu.velromex.client.utils.UiUtils
import eu.velromex.library.network.exceptions.PositiveDebtException

class DeleteAccountFragment : BaseFragment() {

    /**
     * Created through viewModels(), so it is scoped to this fragment and kept across configuration
     * changes.
     */
    internal val viewModel: DeleteAccountViewModel by viewModels()
    private lateinit var binding: FragmentDeleteAccountBinding

    /**
     * Read from binding on each access, so it is read only after onCreateView has assigned it and
     * always matches the current view; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private val checkboxes: List<MaterialCheckBox> get() = run {
        listOf(
                binding.reason1,
                binding.reason2,
                binding.reason3,
                binding.reason4,
                binding.reason5,
                binding.reason6,
                binding.reason7,
                binding.reason8,
                binding.reason9
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDeleteAccountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.deleteBtn.setOnClickListener {
            // Reasons are read once, at click time, and the same string is used for both the
            // request and the navigation arguments.
            val reasons = getReasons()
            viewModel.deleteAccount(reasons,
                    {
                        // If clientPhone is null, or findNavControllerSafely returns null, the let
                        // block yields null and the elvis branch shows the generic error toast.
                        viewModel.clientPhone?.let { clientPhone ->
                            findNavControllerSafely()?.navigate(DeleteAccountFragmentDirections.toRegisterSmsFragment(
                                    clientPhone,
                                    1234,
                                    SmsRequestType.DELETE_ACCOUNT.type,
                                    reasons
                            ))
                        } ?: UiUtils.showToast(getString(R.string.generic_error), requireContext())
                    },
                    {
                        // A positive-debt failure gets its own dialog, because the account cannot
                        // be deleted until the last payment issue is settled.
                        if (it is PositiveDebtException) {
                            UiUtils.showInfoDialog(getString(R.string.delete_account_cannot_delete), getString(R.string.last_payment_failed_message), this)
                        } else {
                            UiUtils.showToast(getString(R.string.generic_error), requireContext())
                        }
                    }
            )
        }
        // Passes the view model whose waitingVisible flag deleteAccount sets and clears around the
        // request.
        startListenForWaitingDialog(viewModel)
    }

    /**
     * Builds the reasons in checkbox order, then appends the free text. For example, reason1 "A"
     * and reason3 "C" checked with other text "Too pricey" gives "A, C, Too pricey". With nothing
     * checked and an empty field it gives "".
     */
    private fun getReasons(): String {
        val selectedReasons = mutableListOf<String>()

        checkboxes.forEach { checkbox ->
            if (checkbox.isChecked) selectedReasons.add(checkbox.text.toString())
        }

        val otherReason = binding.otherReason.text?.toString()
        // Blank or whitespace-only text is skipped, so it adds no empty item to the joined string.
        if (!otherReason.isNullOrBlank()) selectedReasons.add(otherReason)

        return selectedReasons.joinToString(", ")
    }
}
