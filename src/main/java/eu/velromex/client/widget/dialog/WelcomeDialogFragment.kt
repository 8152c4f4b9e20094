/*
 * Shows a full-screen dialog whose web view loads a welcome banner URL. The URL comes from the
 * account use case's client details and is chosen by app language. The close button dismisses the
 * dialog, and the close callback runs from onDestroy.
 */
package eu.velromex.client.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import eu.velromex.client.R
import eu.velromex.client.databinding.FragmentWelcomeBinding
import eu.velromex.client.utils.Language
import eu.velromex.client.utils.UiUtils
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.usecase.usecases.ClientAccountUseCase

class WelcomeDialogFragment(private val closeCallback: () -> Unit = {}) : BaseDialogFragment() {

    private lateinit var binding: FragmentWelcomeBinding
    private val accountUseCase: ClientAccountUseCase = VelroMexLibrary.clientAccountInteractor

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentWelcomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadWebView()

        binding.closeFb.setOnClickListener {
            dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on any destruction of the fragment, not only after the close button is pressed.
        closeCallback.invoke()
    }

    private fun loadWebView() {
        // If there are no client details or no banner, nothing is loaded and the web view stays
        // empty. Romana picks the ro URL, and every other language picks the en URL.
        accountUseCase.clientDetails?.welcomeBanner?.let { banner ->
            val rLang = when (UiUtils.getAppLanguage(requireContext())) {
                Language.Romana -> banner.ro
                else -> banner.en
            }
            binding.webView.apply {
                settings.cacheMode = WebSettings.LOAD_NO_CACHE
                loadUrl(rLang.orEmpty())
            }
        }
    }

    override fun getTheme(): Int {
        return R.style.FullScreenDialog
    }

}
