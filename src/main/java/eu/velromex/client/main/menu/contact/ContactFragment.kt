/*
 * Shows the contact screen and turns its buttons into outside intents or in-app navigation. Clicks
 * wired in onViewCreated do one of three things. One opens a pre-filled email built from the
 * stored client details. Others open the store listing, Facebook or Instagram, trying the native
 * app first and falling back to a web address when that fails. The last two navigate to the terms
 * or privacy screens through ContactFragmentDirections. The binding is set in onCreateView and
 * must exist before onViewCreated reads it.
 */
package eu.velromex.client.main.menu.contact

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.findNavControllerSafely
import com.tbruyelle.rxpermissions3.RxPermissions
import eu.velromex.client.BaseFragment
import eu.velromex.client.R
import eu.velromex.client.databinding.FragmentContactBinding
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.usecase.usecases.ClientAccountUseCase
import eu.velromex.library.utils.SystemUtils

class ContactFragment : BaseFragment() {

    private lateinit var binding: FragmentContactBinding

    /**
     * Resolved once when the fragment is constructed; the email handler reads its client details.
     */
    private val accountInteractor: ClientAccountUseCase = VelroMexLibrary.getClientAccountInteractor()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentContactBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The address shown in contact3Tv becomes the email recipient, so the click reads whatever
        // text that view holds at the moment of the tap.
        binding.trTechEmail.setOnClickListener { onClickEmailBtn(binding.contact3Tv) }

        binding.btnGoogle.setOnClickListener { openGooglePlay() }
        binding.btnFacebook.setOnClickListener { openFacebookPage() }
        binding.btnInstagram.setOnClickListener { openInstagramPage() }

        // If no nav controller is found, the safe call makes the tap do nothing.
        binding.btnTermsConds.setOnClickListener { findNavControllerSafely()?.navigate(ContactFragmentDirections.toNavTermsConds()) }
        binding.btnPrivacyPolicy.setOnClickListener { findNavControllerSafely()?.navigate(ContactFragmentDirections.toNavPrivacyPolicy()) }
    }

    private fun onClickCallBtn(contactTv: TextView) {
        RxPermissions(this)
            .request(Manifest.permission.CALL_PHONE)
            .subscribe({ granted ->
                if (granted) {
                    val phoneNumber = "tel:" + contactTv.text
                    val dialPhoneIntent = Intent(Intent.ACTION_CALL, Uri.parse(phoneNumber))
                    startActivity(dialPhoneIntent)
                }
            }, { it.printStackTrace() })
    }

    private fun onClickEmailBtn(contactTv: TextView) {
        try {
            // A null clientDetails throws here and lands in the catch below, so no email screen
            // opens; the same catch also absorbs the failure when no app handles the mailto
            // intent.
            val clientModel = accountInteractor.clientDetails!!

            val emailIntent = Intent(Intent.ACTION_VIEW)
            emailIntent.data = Uri.parse("mailto:")
            // EXTRA_EMAIL expects a String array, even for a single recipient.
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(contactTv.text.toString()))
            emailIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                "Formular contact ${SystemUtils.getApplicationName(requireContext())} android"
            )
            emailIntent.putExtra(
                Intent.EXTRA_TEXT, "Nume: ${clientModel.firstName} ${clientModel.lastName} " +
                        "\nTelefon: ${clientModel.phone} " +
                        "\nEmail: ${clientModel.email}" +
                        "\n\n\n"
            )
            startActivity(emailIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun openGooglePlay() {
        val packageName = requireActivity().packageName

        try {
            // The market scheme needs a store app; without one, ActivityNotFoundException sends
            // the user to the web listing for the same package id.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }

    private fun openFacebookPage() {
        try {
            // Any exception from opening the fb page link, not only a missing app, falls back to
            // the configured page URL.
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("fb://page/${resources.getString(R.string.fb_page_id)}")
                )
            )
        } catch (e: Exception) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(resources.getString(R.string.fb_page_url))
                )
            )
        }
    }

    private fun openInstagramPage() {
        val uri = Uri.parse("http://instagram.com/_u/${resources.getString(R.string.ig_page_id)}")
        val likeIng = Intent(Intent.ACTION_VIEW, uri)

        // Pinning the package means only the Instagram app can take this intent, so the catch
        // below runs whenever that app is absent and opens the web profile without the _u/
        // segment.
        likeIng.setPackage("com.instagram.android")

        try {
            startActivity(likeIng)
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://instagram.com/${resources.getString(R.string.ig_page_id)}")
                )
            )
        }
    }
}
