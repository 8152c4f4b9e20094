/*
 * Runs an SMS verification screen that either registers a client or deletes an account, depending
 * on requestType. requestSmsCode asks for a code and restarts a 60-second countdown. onSmsReceived
 * joins the four single-digit fields through parseSmsCode, submits the code and emits a
 * state-and-payload pair on registerResultSubject. Any failure clears the digit fields through
 * resetSmsCode.
 */
package eu.velromex.client.auth.sms

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

import eu.velromex.client.BaseViewModel
import eu.velromex.client.ClientApplication
import eu.velromex.client.R
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.usecase.usecases.ClientAccountUseCase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

class RegisterSmsViewModel : BaseViewModel() {

	private val accountInteractor: ClientAccountUseCase = VelroMexLibrary.clientAccountInteractor
	private val sharedPrefsStorage = VelroMexLibrary.sharedPrefsStorage

	/**
	 * Must be assigned before onSmsReceived or requestSmsCode runs, since both branch on it and
	 * reading an unset lateinit property throws.
	 */
	lateinit var requestType: SmsRequestType
	var deleteAccountReasons: String? = null

	/**
	 * The payload is the user on registration success, the exception on any error, and null on
	 * deletion success.
	 */
	val registerResultSubject: PublishSubject<Pair<RegisterSmsState, Any?>> = PublishSubject.create()
	val phoneNumber = ObservableField("")

	/**
	 * Setting this above 999 fills the digit fields through the callback below; resetSmsCode sets
	 * it to 0, so nothing is filled.
	 */
	val smsCode = ObservableInt()
	val smsCode1 = ObservableField("")
	val smsCode2 = ObservableField("")
	val smsCode3 = ObservableField("")
	val smsCode4 = ObservableField("")

	val errorMessage: ObservableInt = ObservableInt(R.string.empty_string)
	val errorVisibility: ObservableInt = ObservableInt(View.GONE)

	val secondsLeft: ObservableInt = ObservableInt(60)
	var countDownTimer: CountDownTimer? = null

	init {
		// Spread a complete four-digit code over the single-digit fields one by one
		smsCode.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
			override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
				val code = smsCode.get()
				// For 1234, the fields become "1", "2", "3" and "4" at 300, 400, 500 and 600 ms.
				if (code > 999) {

					Handler(Looper.getMainLooper()).postDelayed({
						smsCode1.set(code.toString().substring(0, 1))
					}, 300)
					Handler(Looper.getMainLooper()).postDelayed({
						smsCode2.set(code.toString().substring(1, 2))
					}, 400)
					Handler(Looper.getMainLooper()).postDelayed({
						smsCode3.set(code.toString().substring(2, 3))
					}, 500)
					Handler(Looper.getMainLooper()).postDelayed({
						smsCode4.set(code.toString().substring(3, 4))
					}, 600)
				}
			}
		})

		startCountDownTimer()
	}

	fun onSmsReceived() {
		// A null parse sends nothing, and parseSmsCode has already shown the format error.
		parseSmsCode()?.let {
			when (requestType) {
				SmsRequestType.REGISTER -> {
					compositeDisposable.add(
						accountInteractor.clientRegister(phoneNumber.get()!!, it)
							.observeOn(AndroidSchedulers.mainThread())
							.doOnSubscribe { showWaitingDialog() }
							.doFinally { hideWaitingDialog() }
							.subscribe({ user ->
								val registered = user.firstName.isNullOrBlank() && user.lastName.isNullOrBlank() && user.email.isNullOrBlank()
								// The flag is true only when the returned user's first name, last
								// name and email are all blank.
								sharedPrefsStorage.putBoolean("registered", registered)

								registerResultSubject.onNext(RegisterSmsState.REGISTER_SUCCESS to user)
							}, { ex ->
								registerResultSubject.onNext(RegisterSmsState.REGISTER_ERROR to ex)

								resetSmsCode()
							})
					)
				}
				SmsRequestType.DELETE_ACCOUNT -> {

					// andThen starts the logout only after the deletion completes, so a failed
					// deletion skips the logout and reports DELETE_ACCOUNT_ERROR.
					compositeDisposable.add(
						accountInteractor.deleteClient("TaxiAs", it, deleteAccountReasons)
							.andThen(accountInteractor.clientLogout(accountInteractor.clientDetails?.identifier))
							.observeOn(AndroidSchedulers.mainThread())
							.doOnSubscribe { showWaitingDialog() }
							.doFinally { hideWaitingDialog() }
							.subscribe({
								registerResultSubject.onNext(RegisterSmsState.DELETE_ACCOUNT_SUCCESS to null)
							}, { ex ->
								registerResultSubject.onNext(RegisterSmsState.DELETE_ACCOUNT_ERROR to ex)

								resetSmsCode()
							})
					)
				}
			}
		}
	}

	fun requestSmsCode() {
		when(requestType) {
			SmsRequestType.REGISTER -> {
				// In engineering mode the response carries the code, and writing it into smsCode
				// fills the digit fields.
				val engineeringMode = ClientApplication.instance.readServerConfig().engineeringMode
				// The SMS request starts only after userOffline completes, and an error from
				// either reports REGISTER_ERROR.
				compositeDisposable.add(
					(accountInteractor.userOffline()
						.observeOn(AndroidSchedulers.mainThread())
						.andThen(accountInteractor.requestClientSms(phoneNumber.get()!!, engineeringMode)
							.observeOn(AndroidSchedulers.mainThread())))
						.doOnSubscribe { showWaitingDialog() }
						.doFinally { hideWaitingDialog() }
						.subscribe({ response ->
							if (engineeringMode) {
								// A missing code becomes 0, which is not above 999, so the digit
								// fields stay unchanged.
								smsCode.set(response.code ?: 0)
							}
							startCountDownTimer()
						}, { ex ->
							registerResultSubject.onNext(RegisterSmsState.REGISTER_ERROR to ex)

							resetSmsCode()
						})
				)
			}
			SmsRequestType.DELETE_ACCOUNT ->
				compositeDisposable.add(
					accountInteractor.deleteClient("TaxiAs")
						.observeOn(AndroidSchedulers.mainThread())
						.doOnSubscribe { showWaitingDialog() }
						.doFinally { hideWaitingDialog() }
						.subscribe({
							startCountDownTimer()
						}, { ex ->
							registerResultSubject.onNext(RegisterSmsState.DELETE_ACCOUNT_ERROR to ex)

							resetSmsCode()
						})
				)
		}
	}

	private fun resetSmsCode() {
		smsCode.set(0)

		// The fields are cleared from the last digit to the first, 25 to 120 ms after smsCode is
		// zeroed.
		Handler(Looper.getMainLooper()).postDelayed({ smsCode4.set("") }, 25)
		Handler(Looper.getMainLooper()).postDelayed({ smsCode3.set("") }, 50)
		Handler(Looper.getMainLooper()).postDelayed({ smsCode2.set("") }, 75)
		Handler(Looper.getMainLooper()).postDelayed({ smsCode1.set("") }, 120)
	}

	private fun parseSmsCode(): Int? {
		return when {
			// Any field holding an empty string makes the code incomplete.
			smsCode1.get()?.isEmpty() == true ||
					smsCode2.get()?.isEmpty() == true ||
					smsCode3.get()?.isEmpty() == true ||
					smsCode4.get()?.isEmpty() == true -> {
				errorMessage.set(R.string.err_code_format)
				errorVisibility.set(View.VISIBLE)
				null
			}
			else -> {
				errorMessage.set(R.string.empty_string)
				errorVisibility.set(View.GONE)
				// The digits are concatenated and then parsed, so "0", "4", "2" and "7" give 427.
				val code = "${smsCode1.get()}${smsCode2.get()}${smsCode3.get()}${smsCode4.get()}"
				Integer.parseInt(code)
			}
		}
	}

	fun startCountDownTimer() {
		// Cancelling first keeps only one timer running, because every successful send restarts
		// it.
		countDownTimer?.cancel()
		countDownTimer = object : CountDownTimer(60000, 1000) {
			override fun onTick(millisUntilFinished: Long) {
				// Integer division truncates, so 59999 ms left shows 59.
				secondsLeft.set((millisUntilFinished / 1000).toInt())
			}

			override fun onFinish() {
				secondsLeft.set(0)
			}
		}.apply {
			start()
		}
	}

	override fun onCleared() {
		countDownTimer?.cancel()
		super.onCleared()
	}
}
