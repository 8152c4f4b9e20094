/*
 * Shows the signed-in client's referral campaign and lets them share an invite link. A campaign
 * cached in the activity-scoped MainViewModel is rendered at once, then replaced by whatever the
 * fragment's own ReferralsViewModel emits, and each fresh value is written back to that cache.
 * Rendering fills the message, a singular or plural count whose leading digits are styled, and the
 * share button. Sharing hashes the client's user id into an invitation URL, asks Firebase Dynamic
 * Links for a short form, and falls back to the long URL if that fails before opening the system
 * share chooser.
 */
package eu.velromex.client.main.menu.referral

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.firebase.dynamiclinks.ktx.androidParameters
import com.google.firebase.dynamiclinks.ktx.appStoreId
import com.google.firebase.dynamiclinks.ktx.domainUriPrefix
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.dynamiclinks.ktx.iosParameters
import com.google.firebase.dynamiclinks.ktx.link
import com.google.firebase.dynamiclinks.ktx.minimumVersion
import com.google.firebase.dynamiclinks.ktx.shortLinkAsync
import com.google.firebase.ktx.Firebase
import eu.velromex.client.BaseFragment
import eu.velromex.client.R
import eu.velromex.client.databinding.FragmentReferralsBinding
import eu.velromex.client.main.MainViewModel
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.repository.model.account.ReferralCampaign
import eu.velromex.library.usecase.usecases.ClientAccountUseCase
import eu.velromex.library.utils.toMD5

class ReferralsFragment : BaseFragment() {

    private lateinit var binding: FragmentReferralsBinding
    private val viewModel: ReferralsViewModel by viewModels()
    /**
     * Activity-scoped, so a campaign stored here outlives this fragment and is available the next
     * time the screen opens.
     */
    private val mainViewModel: MainViewModel by activityViewModels()


    private val accountInteractor: ClientAccountUseCase = VelroMexLibrary.getClientAccountInteractor()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentReferralsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startListenForWaitingDialog(viewModel)
        // Rendering the cached campaign first avoids an empty screen while the fresh campaign
        // loads; the observer below then overwrites it.
        mainViewModel.referralCampaign?.let { campaign ->
            renderCampaign(campaign)
        }
        viewModel.referralCampaign.observe(viewLifecycleOwner) {
            // Null emissions are ignored, so the last rendered campaign stays on screen and in the
            // cache.
            it?.let { campaign ->
                renderCampaign(campaign)
                mainViewModel.referralCampaign = campaign
            }
        }
    }

    private fun renderCampaign(campaign: ReferralCampaign) {

        binding.msgTv.text = campaign.message
        // With a count of zero or less, refCountTv keeps whatever text it already had.
        if (campaign.refCount > 0) {
            val noAsString = campaign.refCount.toString()
            // For example, a count of 1 uses the singular resource and 3 uses the plural one.
            val resId = if (campaign.refCount == 1) {
                R.string.referral_ref_count
            } else {
                R.string.referral_ref_count_plural
            }
            val internationalText = String.format(getString(resId), noAsString)
            val spannableString = SpannableStringBuilder(internationalText)
            // Highlight the leading referral count
            val noTextSizeColor = ContextCompat.getColor(requireContext(), R.color.st_green)
            // The spans cover characters 0 up to the digit count, so a count of 12 styles the
            // first two characters; the digits are highlighted only when the string resource puts
            // the number first.
            spannableString.setSpan(ForegroundColorSpan(noTextSizeColor), 0, noAsString.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            spannableString.setSpan(RelativeSizeSpan(1.3f), 0, noAsString.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, noAsString.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

            binding.refCountTv.text = spannableString
        }
        // The listener is replaced on every render, so the button shares the most recent
        // campaign's inviteMessage.
        binding.sendReferralBtn.setOnClickListener {
            shareApp(campaign.inviteMessage)
        }
    }


    private fun shareApp(message: String) {
        // Without client details the id falls back to 0, so the hash of "0" is embedded; otherwise
        // it is the lowercased MD5 of the decimal user id.
        val clientMd5Id = (accountInteractor.clientDetails?.userId ?: 0L).toString()
            .toMD5().lowercase()
        val str = StringBuilder()
        str.append("https://app.example/?clientinvitedby=")
        str.append(clientMd5Id)
        val invitationLink = str.toString()
        // The request is asynchronous and its listeners may run after the fragment has been
        // detached.
        Firebase.dynamicLinks.shortLinkAsync {
            link = Uri.parse(invitationLink)
            domainUriPrefix = "https://links.example"
            androidParameters("eu.velromex.client") {
                minimumVersion = 167
            }
            iosParameters("eu.velromex.client") {
                appStoreId = "APP_STORE_ID"
                minimumVersion = "2.2.2"
            }
        }.addOnSuccessListener { link ->
            link.shortLink?.let {
                shareUrl(it, message)
            }
        }.addOnFailureListener {
            it.printStackTrace()
            // Sharing the long invitation link on failure still lets the user send an invite.
            shareUrl(Uri.parse(invitationLink), message)
        }
    }

    private fun shareUrl(uri: Uri, invitationMessage: String) {
        val intent = Intent()
        intent.apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, "$invitationMessage \n $uri")
            type = "text/plain"
        }
        val shareIntent = Intent.createChooser(intent, null)
        // Needed because this runs from the async link callbacks, when the fragment may no longer
        // be attached to an activity.
        if (this.isAdded){
            startActivity(shareIntent)
        }
    }
}
