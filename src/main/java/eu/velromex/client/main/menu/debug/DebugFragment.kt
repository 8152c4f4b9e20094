/*
 * Shows a debug screen bound to DebugViewModel and fetches the device's Firebase Cloud Messaging
 * token into that view model. It listens on feedbackSubject and answers each result with an info
 * dialog; only the success dialog navigates up when dismissed. The waiting dialog follows the view
 * model's waiting state.
 */
package eu.velromex.client.main.menu.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.findNavControllerSafely
import androidx.fragment.app.viewModels
import com.google.firebase.messaging.FirebaseMessaging
import eu.velromex.client.BaseFragment
import eu.velromex.client.R
import eu.velromex.client.databinding.FragmentDebugBinding
import eu.velromex.client.utils.UiUtils

class DebugFragment : BaseFragment() {

    private val viewModel: DebugViewModel by viewModels()

    private lateinit var binding: FragmentDebugBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDebugBinding.inflate(inflater, container, false)
        // Assigning the view model here lets layout expressions bind to its fields and its
        // send-feedback click handler.
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startListenForWaitingDialog(viewModel, getString(R.string.send_feedback_in_progress))
        // The token arrives asynchronously, so until it succeeds fcmToken keeps its empty initial
        // value, and feedback sent before then carries an empty token.
        getFcmToken()
        compositeDisposable.add(
            viewModel.feedbackSubject
                .subscribe(
                    {
                        // The when covers both FeedbackState values, one dialog per emitted
                        // result.
                        when (it) {
                            FeedbackState.ERROR -> {
                                UiUtils.showInfoDialog(
                                    message = "Email could not be sent",
                                    fragment = this
                                )
                            }
                            FeedbackState.SUCCESS -> {
                                UiUtils.showInfoDialog(
                                    message = "Email sent",
                                    fragment = this
                                ) {
                                    // Runs only from the dialog callback; when no nav controller
                                    // is found the safe call leaves the screen in place.
                                    findNavControllerSafely()?.navigateUp()
                                }
                            }
                        }
                    },
                    { t -> t.printStackTrace() }
                )
        )
    }

    private fun getFcmToken() {
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener {
                viewModel.fcmToken.set(it)
            }.addOnFailureListener { t ->
                t.printStackTrace()
            }
    }
}
