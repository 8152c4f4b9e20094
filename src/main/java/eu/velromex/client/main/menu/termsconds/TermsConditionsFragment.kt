/*
 * Shows the terms and conditions in a WebView and stores acceptance as a boolean in shared
 * preferences under TERMS_CONDS. What it does depends on the host activity. Under MainActivity the
 * toolbar is hidden while the fragment is attached, and the terms can be accepted once and are
 * then locked. Under AuthActivity the terms must be accepted before moving on to phone
 * registration. onCreateView must run first, because onViewCreated uses the binding to load the
 * page and then wire the controls.
 */
package eu.velromex.client.main.menu.termsconds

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
import eu.velromex.client.databinding.FragmentTermsConditionsBinding
import eu.velromex.client.main.MainActivity
import eu.velromex.client.utils.Language
import eu.velromex.client.utils.UiUtils
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.utils.ClickHelper

class TermsConditionsFragment : Fragment() {

  private lateinit var binding: FragmentTermsConditionsBinding
  private val viewModel: TermsConditionsViewModel by viewModels()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = FragmentTermsConditionsBinding.inflate(inflater, container, false)
    binding.viewModel = viewModel
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    loadWebView()
    checkTermsConds()
  }

  /**
   * Hides the toolbar and its title while attached; onDetach restores both.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)
    when (val activity = activity) {
      is MainActivity -> {
        activity.showTitleEnabled(false)
        activity.hideToolbar()
      }
    }
  }

  override fun onDetach() {
    super.onDetach()
    when (val activity = activity) {
      is MainActivity -> {
        activity.showToolbar()
        activity.showTitleEnabled(true)
      }
    }
  }

  private fun loadWebView() {
    // Skips the cache so each open fetches the current terms page.
    binding.tcWebView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
    // If no app language is found, nothing is loaded. Romanian gets the Romanian page, and every
    // other language gets the English one.
    UiUtils.getAppLanguage(requireContext())?.let { lang ->
      when (lang) {
        Language.Romana -> binding.tcWebView.loadUrl(TC_URL_RO)
        else -> binding.tcWebView.loadUrl(TC_URL_EN)
      }
    }
  }

  // From the main menu the terms are only reviewed; during sign-up they must be accepted to continue.
  private fun checkTermsConds() {
    when (activity) {
      is MainActivity -> {
        // Once accepted, the checkbox is locked checked and dimmed and the next button is removed,
        // so only close remains.
        if(isTermsCondsChecked()) {
          binding.agreeCb.isEnabled = false
          binding.agreeCb.isChecked = true
          binding.agreeCb.alpha = 0.4f
          binding.nextButton.visibility = View.GONE
        } else {
          // Keeps the next button's enabled state in step with the checkbox.
          binding.agreeCb.setOnCheckedChangeListener { _, isChecked ->
            binding.nextButton.isEnabled = isChecked
          }
          binding.nextButton.setOnClickListener {
            ClickHelper.executeClickHandler("TermsConditions") {
              // Checks the box again at click time; on success it stores the flag, then pops back.
              if (!binding.agreeCb.isChecked) UiUtils.showToast(R.string.err_agree_terms_and_conditions, requireContext())
              else setTermsCondsChecked().also { findNavControllerSafely()?.navigateUp() }
            }
          }
        }
        binding.closeFb.setOnClickListener { findNavControllerSafely()?.navigateUp() }
      }
      is AuthActivity -> {
        // No checked-change listener here, so the button's enabled state comes only from the
        // layout.
        binding.nextButton.setOnClickListener {
          if (!binding.agreeCb.isChecked) UiUtils.showToast(R.string.err_agree_terms_and_conditions, requireContext())
          else {
            setTermsCondsChecked()
            findNavControllerSafely()?.navigate(TermsConditionsFragmentDirections.toRegisterPhoneFragment())
          }
        }
        // The only way on from this step is the next button. A host that is neither activity gets
        // no listeners.
        binding.closeFb.visibility = View.GONE
      }
    }
  }

  /**
   * A missing key reads as not accepted.
   */
  private fun isTermsCondsChecked() = VelroMexLibrary.sharedPrefsStorage.getBoolean(TERMS_CONDS) ?: false

  /**
   * Only ever writes true; nothing here clears the flag.
   */
  internal fun setTermsCondsChecked() {
    VelroMexLibrary.sharedPrefsStorage.putBoolean(TERMS_CONDS, true)
  }

  companion object {
    private const val TERMS_CONDS = "terms_conds"
    private const val TC_URL_EN = "https://www.rideservice.example/terms-and-conditions_en.html"
    private const val TC_URL_RO = "https://www.rideservice.example/terms-and-conditions.html"
  }
}
