/*
 * Hosts an in-app web page where the user enters card details, and turns the page's redirects into
 * navigation. On view creation it shows a wait dialog and builds the address from the server
 * config's payment base URL plus either a first-card path or a retry path. It loads that address
 * with caching off and JavaScript on. A custom WebViewClient checks each redirect: success and
 * cancel pop back, error and declined show a result dialog that navigates up, and any other
 * address loads in place.
 */
package eu.velromex.client.main.menu.payment.addcard

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.findNavControllerSafely
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import eu.velromex.client.BaseFragment
import eu.velromex.client.ClientApplication
import eu.velromex.client.R
import eu.velromex.client.databinding.FragmentAddCardBinding
import eu.velromex.client.utils.UiUtils

class AddCardFragment : BaseFragment() {

    companion object {
        /**
         * Paths appended to the payment base URL, where %d takes the client id and %s the language
         * code, and the retry form puts the payment id first. The last four are matched by
         * substring against redirect URLs.
         */
        const val PAYMENT_URL = "/api/pay/card-payment-page?clientId=%d&lang=%s"
        const val RETRY_URL = "/api/pay/payment-page?paymentId=%d&clientId=%d&lang=%s"
        const val SUCCESS_URL = "/api/pay/success"
        const val CANCEL_URL = "/api/pay/cancel"
        const val DECLINED_URL = "/api/pay/declined"
        const val ERROR_URL = "/api/pay/error"
    }

    enum class PaymentStatus {
        Success, Declined, Error
    }

    private lateinit var binding: FragmentAddCardBinding
    private val args by navArgs<AddCardFragmentArgs>()
    private val viewModel by viewModels<AddCardViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAddCardBinding.inflate(inflater, container, false)

        return binding.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showWaitDialog()

        val paymentUrl = ClientApplication.instance.readServerConfig().paymentUrl

        // The app language code, or an empty string when there is none, fills the chosen path. For
        // example, clientId 42 and code en give /api/pay/card-payment-page?clientId=42&lang=en
        // after the base URL.
        val payUrl = paymentUrl + (UiUtils.getAppLanguage(requireContext())?.code ?: "").let {
            if (isRetryPayment()) String.format(RETRY_URL, args.paymentId, viewModel.clientId, it)
            else String.format(PAYMENT_URL, viewModel.clientId, it)
        }

        with(binding.webView) {
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    val url = request?.url.toString()

                    try {
                        hideWaitDialog()
                        if (url.contains(SUCCESS_URL)) {
                            // The flag is set before the pop, while this entry is still the
                            // previous one, so the screen underneath can read payment_success when
                            // it comes back.
                            findNavControllerSafely()?.previousBackStackEntry?.savedStateHandle?.set(
                                    "payment_success", true)
                            findNavControllerSafely()?.popBackStack()
                        } else if (url.contains(CANCEL_URL)) {
                            findNavControllerSafely()?.popBackStack()
                        } else if (url.contains(ERROR_URL)) {
                            showPaymentResultDialog(PaymentStatus.Error)
                        } else if (url.contains(DECLINED_URL)) {
                            showPaymentResultDialog(PaymentStatus.Declined)
                        } else {
                            // Any other address loads in this same view, and returning true tells
                            // the WebView that the load is handled here.
                            view?.loadUrl(url)
                            return true
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    return false
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)

                    hideWaitDialog()
                }
            }
            loadUrl(payUrl)
        }

    }

    private fun showPaymentResultDialog(paymentStatus: PaymentStatus) {
        val message = getString(
            when (paymentStatus) {
                PaymentStatus.Success -> R.string.add_card_success
                PaymentStatus.Declined -> R.string.add_card_declined
                PaymentStatus.Error -> R.string.add_card_error
            }
        )
        // Closing the dialog navigates up and leaves the payment page.
        UiUtils.showInfoDialog(message = message, fragment = this) {
            findNavControllerSafely()?.navigateUp()
        }
    }

    /**
     * A retry needs both ids to be nonzero, so paymentId 5 with cardId 0 still uses the first-card
     * path.
     */
    private fun isRetryPayment(): Boolean =
        args.paymentId != 0L && args.cardId != 0L

}
