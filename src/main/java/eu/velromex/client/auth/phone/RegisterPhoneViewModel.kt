/*
 * Validates a phone number held in data-binding fields and, when it passes, requests an SMS code
 * through the account use case. onClickNext checks for a blank number first, then the isPhoneValid
 * flag, which this class only reads, and shows a message for the first failure. The request marks
 * the user offline before asking for the code. Each outcome goes out on registerResultSubject as a
 * RegisterState with its payload.
 */
package eu.velromex.client.auth.phone

import android.view.View

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

import eu.velromex.client.BaseViewModel
import eu.velromex.client.ClientApplication
import eu.velromex.client.R
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.usecase.usecases.ClientAccountUseCase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

class RegisterPhoneViewModel : BaseViewModel() {
    private val accountInteractor: ClientAccountUseCase = VelroMexLibrary.getClientAccountInteractor()
    /**
     * The payload depends on the state: REGISTER_SUCCESS carries Pair(phone, code) and
     * REGISTER_ERROR the throwable's localized message. A PublishSubject does not replay, so late
     * subscribers miss earlier results.
     */
    val registerResultSubject: PublishSubject<Pair<RegisterState, Any?>> = PublishSubject.create()
    val phoneNumber: ObservableField<String> = ObservableField("")
    val isPhoneValid: ObservableBoolean = ObservableBoolean(false)
    /**
     * The empty_string resource stands for no error.
     */
    val errorMessage: ObservableInt = ObservableInt(R.string.empty_string)
    val errorVisibility: ObservableInt = ObservableInt(View.GONE)

    fun onClickNext() {
        if (phoneNumber.get().isNullOrBlank()) {
            errorMessage.set(R.string.err_phone_missing)
            errorVisibility.set(View.VISIBLE)
        } else if (!isPhoneValid.get()) {
            errorMessage.set(R.string.err_phone_format)
            errorVisibility.set(View.VISIBLE)
        } else {
            errorMessage.set(R.string.empty_string)
            errorVisibility.set(View.GONE)
            requestSmsCode()
        }
    }

    // Marks the user offline, then requests an SMS code for the entered phone number.
    private fun requestSmsCode() {
        // This is read anew on each request, so a config change applies to the next tap.
        val isEngineeringMode = ClientApplication.instance.readServerConfig().engineeringMode
        compositeDisposable.add(accountInteractor.userOffline()
                .observeOn(AndroidSchedulers.mainThread())
                .andThen(accountInteractor.requestClientSms(phoneNumber.get()!!, isEngineeringMode)
                        .observeOn(AndroidSchedulers.mainThread()))
                .doOnSubscribe { showWaitingDialog() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ registerResponse ->
                    hideWaitingDialog()
                    // The phone is read again here, so an edit made while the request ran is what
                    // gets emitted.
                    registerResultSubject.onNext(Pair(RegisterState.REGISTER_SUCCESS, Pair(phoneNumber.get()!!, registerResponse.code)))
                }, { throwable ->
                    hideWaitingDialog()
                    registerResultSubject.onNext(Pair(RegisterState.REGISTER_ERROR, throwable.localizedMessage))
                }))
    }
}
