/*
 * Sends a feedback mail carrying the FCM token and the client's email, and reports the result as a
 * FeedbackState on feedbackSubject. The email is prefilled from the stored client details, while
 * the token is set from outside, by the fragment. Both are bindable fields.
 */
package eu.velromex.client.main.menu.debug

import androidx.databinding.ObservableField
import eu.velromex.client.BaseViewModel
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.usecase.usecases.ClientAccountUseCase
import eu.velromex.library.usecase.usecases.SystemServicesUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

class DebugViewModel : BaseViewModel() {

    private val serviceInteractor: SystemServicesUseCase = VelroMexLibrary.getSystemServicesInteractor()

    private val accountInteractor: ClientAccountUseCase = VelroMexLibrary.getClientAccountInteractor()

    val feedbackSubject = PublishSubject.create<FeedbackState>()

    val fcmToken = ObservableField("")

    val email = ObservableField("")

    init {
        // With no client details, the field holds null, which sendFeedback turns into an empty
        // string.
        email.set(accountInteractor.clientDetails?.email)
    }

    fun onSendFeedbackClick() {
        sendFeedback()
    }

    private fun sendFeedback() {
        compositeDisposable.add(
            serviceInteractor.sendMail(
                "VelroMex RoClient Android Feedback",
                fcmToken.get() ?: "",
                email.get() ?: ""
            ).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { waitingVisible.value = true }
                .doFinally { waitingVisible.value = false }
                .subscribe(
                    {
                        feedbackSubject.onNext(FeedbackState.SUCCESS)
                    },
                    { t ->
                        t.printStackTrace()
                        feedbackSubject.onNext(FeedbackState.ERROR)
                    }
                )
        )
    }
}
