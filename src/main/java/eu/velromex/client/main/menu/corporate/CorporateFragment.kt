/*
 * Shows the corporate request screen with an HTML message containing tappable links, a layout
 * bound to CorporateViewModel, and result dialogs. The fragment subscribes to the view model's
 * navigationSubject, whose pairs carry a CorporateState and an error value. It turns SUCCESS or
 * ERROR into an info dialog.
 */
package eu.velromex.client.main.menu.corporate

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.fragment.app.viewModels
import eu.velromex.client.BaseFragment
import eu.velromex.client.R
import eu.velromex.client.databinding.FragmentCorporateBinding
import eu.velromex.client.utils.UiUtils
import eu.velromex.library.network.exceptions.ExistingEnrollmentException
import eu.velromex.library.network.exceptions.GenericException

class CorporateFragment : BaseFragment() {

    private lateinit var binding: FragmentCorporateBinding

    private val viewModel: CorporateViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCorporateBinding.inflate(inflater, container, false)
        // Assigned before the view is returned so layout binding expressions can reach the view
        // model.
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.msgTv.text = HtmlCompat.fromHtml(getString(R.string.message_corporate), HtmlCompat.FROM_HTML_MODE_LEGACY)
        // Without this movement method, the links in the HTML text render but do not respond to
        // taps.
        binding.msgTv.movementMethod = LinkMovementMethod.getInstance()

        startListenForWaitingDialog(viewModel)

        // Kept in the inherited compositeDisposable; errors on the stream itself are only printed.
        compositeDisposable.add(viewModel.navigationSubject.subscribe({ result ->
            when (result.first) {
                CorporateState.SUCCESS -> {
                    UiUtils.showInfoDialog(null, getString(R.string.request_floating_success), this)
                }
                CorporateState.ERROR -> {
                    // The safe cast yields null when the error is not a GenericException, which
                    // falls to the generic error text; only ExistingEnrollmentException gets its
                    // own message.
                    val msg = when (result.second as? GenericException) {
                        is ExistingEnrollmentException -> getString(R.string.request_floating_existing)
                        else -> getString(R.string.request_floating_error)
                    }
                    UiUtils.showInfoDialog(null, msg, this)
                }
                else -> {
                    // ignore other actions
                }
            }
        }, { it.printStackTrace() }))
    }

}
