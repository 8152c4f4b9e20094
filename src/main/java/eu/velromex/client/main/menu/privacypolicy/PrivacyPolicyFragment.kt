/*
 * Shows the privacy policy in a WebView and stores the user's agreement as a shared-preferences
 * flag under the "privacy_policy" key. What the screen does depends on the host activity. Inside
 * MainActivity it hides the toolbar while attached, then either locks the checkbox if the user
 * already agreed or lets them agree and navigate up. Inside AuthActivity it hides the close button
 * and requires agreement before moving on to the terms and conditions screen. The binding is
 * created in onCreateView, which must happen before onViewCreated calls loadWebView and
 * checkPrivacyPolicy, because both read it.
 */
package eu.velromex.client.main.menu.privacypolicy

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.fragment.app.Fragment
import androidx.fragment.app.findNavControllerSafely
import androidx.fragment.app.viewModels
import eu.velromex.client.R
import eu.velromex.client.auth.AuthActivity
import eu.velromex.client.databinding.FragmentPrivacyPolicyBinding
import eu.velromex.client.main.MainActivity
import eu.velromex.client.utils.Language
import eu.velromex.client.utils.UiUtils
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.utils.ClickHelper

class PrivacyPolicyFragment : Fragment() {

    /**
     * Passed to the layout binding as its viewModel variable in onCreateView.
     */
    private val viewModel by viewModels<PrivacyPolicyViewModel>()

    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    private lateinit var binding: FragmentPrivacyPolicyBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPrivacyPolicyBinding.inflate(inflater, container, false).apply {
            viewModel = this@PrivacyPolicyFragment.viewModel
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadWebView()
        checkPrivacyPolicy()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity is already set when onAttach runs, so a MainActivity host loses its title
        // and toolbar for this page; any other host is left as it is.
        when (val activity = activity) {
            is MainActivity -> {
                activity.showTitleEnabled(false)
                activity.hideToolbar()
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Undoes the onAttach changes in reverse order.
        when (val activity = activity) {
            is MainActivity -> {
                activity.showToolbar()
                activity.showTitleEnabled(true)
            }
        }
    }

    private fun loadWebView() {
        with(binding.tcWebView) {
            // Skips the cache so the page is fetched from the network each time it opens.
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            val language = UiUtils.getAppLanguage(requireContext())
            // Romanian gets the Romanian page and every other known language gets the English
            // page; a null language loads nothing, so the WebView stays empty.
            when (language) {
                Language.Romana -> this.loadUrl("https://www.taxi-service.example/privacy-policy.html")
                null -> Unit
                else -> this.loadUrl("https://www.taxi-service.example/privacy-policy_en.html")
            }
        }
    }

    private fun checkPrivacyPolicy() {
        when (val activity = activity) {
            is MainActivity -> {
                // Already agreed: the checkbox is fixed as checked and dimmed to 40% opacity, and
                // the next button is removed, leaving only the close button.
                if (isPrivacyPolicyChecked()) {
                    binding.agreeCb.apply {
                        isEnabled = false
                        isChecked = true
                        alpha = 0.4f
                    }
                    binding.nextButton.visibility = View.GONE
                } else {
                    // Keeps the next button's enabled state in step with the checkbox.
                    binding.agreeCb.setOnCheckedChangeListener { _, isChecked ->
                        binding.nextButton.isEnabled = isChecked
                    }
                    binding.nextButton.setOnClickListener {
                        ClickHelper.executeClickHandler("PrivacyPolicy") {
                            if (!binding.agreeCb.isChecked) {
                                UiUtils.showToast(R.string.err_agree_privacy_policy, requireContext())
                            } else {
                                // The flag is saved before navigating up, so reopening this screen
                                // shows the locked, agreed state.
                                setPrivacyPolicyChecked()
                                findNavControllerSafely()?.navigateUp()
                            }
                        }
                    }
                }
                binding.closeFb.setOnClickListener {
                    findNavControllerSafely()?.navigateUp()
                }
            }
            is AuthActivity -> {
                // No checkbox listener is set here, so the checked state is only tested when the
                // button is clicked.
                binding.nextButton.setOnClickListener {
                    ClickHelper.executeClickHandler("PrivacyPolicy") {
                        if (!binding.agreeCb.isChecked) {
                            UiUtils.showToast(R.string.err_agree_privacy_policy, requireContext())
                        } else {
                            setPrivacyPolicyChecked()
                            findNavControllerSafely()?.navigate(PrivacyPolicyFragmentDirections.toTermsConditionsFragment())
                        }
                    }
                }
                // Hidden here, so the close button gives no way out of this flow.
                binding.closeFb.visibility = View.GONE
            }
        }
    }

    /**
     * The stored value is nullable; a missing key counts as not agreed.
     */
    private fun isPrivacyPolicyChecked() = VelroMexLibrary.sharedPrefsStorage.getBoolean("privacy_policy") ?: false

    /**
     * Only ever writes true; nothing in this class clears the flag.
     */
    private fun setPrivacyPolicyChecked() {
        VelroMexLibrary.sharedPrefsStorage.putBoolean("privacy_policy", true)
    }
}
