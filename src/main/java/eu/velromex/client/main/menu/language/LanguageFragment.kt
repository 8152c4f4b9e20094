package eu.velromex.client.main.menu.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.findNavControllerSafely
import eu.velromex.client.BaseFragment
import eu.velromex.client.databinding.FragmentLanguageBinding
import eu.velromex.client.utils.Language
import eu.velromex.client.utils.UiUtils
import eu.velromex.library.utils.ClickHelper

/**
 * Lets the user switch the app between Romanian and English. The choice is stored in the "lang"
 * preference and the activity is recreated so every screen shows the new language.
 */
class LanguageFragment : BaseFragment() {

    private lateinit var binding: FragmentLanguageBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLanguageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Any language other than Romanian is shown as English, the app's fallback.
        when (UiUtils.getPrefLanguage() ?: UiUtils.getAppLanguage(requireContext())) {
            Language.Romana -> binding.romanian.isChecked = true
            else -> binding.english.isChecked = true
        }

        binding.saveBtn.setOnClickListener {
            ClickHelper.executeClickHandler("LanguageFragment") {
                val language = if (binding.romanian.isChecked) Language.Romana else Language.English
                UiUtils.setAppLanguage(requireContext(), language)
                findNavControllerSafely()?.navigateUp()
                activity?.recreate()
            }
        }
    }
}
