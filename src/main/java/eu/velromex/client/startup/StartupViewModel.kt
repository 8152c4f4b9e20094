/*
 * Runs the startup login and reads invitation links for the launch screen. clientLogin logs in,
 * then fetches payment methods and merges them into the client model, and publishes the outcome on
 * loginResultSubject as a status paired with the client. Each known login exception maps to its
 * own status. checkInvitationLink reads a Firebase Dynamic Link from the launching intent, stores
 * any inviter id in shared preferences, then calls back. The Rx subscription lives in a
 * CompositeDisposable that is cleared with the ViewModel.
 */
package eu.velromex.client.startup

import android.content.Intent
import androidx.lifecycle.ViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import eu.velromex.client.utils.ICallTaxiParams
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.network.exceptions.AccountBannedException
import eu.velromex.library.network.exceptions.ClientNotRegisteredException
import eu.velromex.library.network.exceptions.MissingLoginDetailsException
import eu.velromex.library.network.exceptions.PendingApprovalException
import eu.velromex.library.repository.model.account.ClientModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class StartupViewModel: ViewModel() {

    private val compositeDisposable = CompositeDisposable()

    private val accountInteractor = VelroMexLibrary.getClientAccountInteractor()

    /**
     * Lazy, so the storage is fetched only when a referral is first saved.
     */
    private val sharedPrefsStorage by lazy {
        VelroMexLibrary.getSharedPrefsStorage()
    }

    /**
     * A PublishSubject emits only to current subscribers, so a result published before the view
     * subscribes is lost; the client is null for every non-SUCCESS status.
     */
    val loginResultSubject: PublishSubject<Pair<LoginStatus, ClientModel?>> = PublishSubject.create()

    fun clientLogin() {
        compositeDisposable.add(
            accountInteractor.clientLogin()
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    // Because this follows observeOn, it runs on the main thread; the user id is
                    // the phone, else the email, else an empty string.
                    FirebaseCrashlytics.getInstance().setUserId(it.phone ?: it.email ?: "")
                    // If either the login or this fetch fails, the error handler below gets the
                    // exception.
                    accountInteractor.fetchPaymentMethods()
                        .map { paymentMethods ->
                            clientModelWithPaymentMethods(it, paymentMethods)
                        }
                }
                .subscribe(
                    {
                        loginResultSubject
                            .onNext(Pair(LoginStatus.SUCCESS, it))
                    },
                    {
                        // Unknown exception types all fall into OTHER, so a new server error needs
                        // its own branch here to be told apart.
                        when (it) {

                            is ClientNotRegisteredException ->
                                loginResultSubject.onNext(Pair(LoginStatus.NOT_REGISTERED, null))

                            is AccountBannedException ->
                                loginResultSubject.onNext(Pair(LoginStatus.ACCOUNT_BANNED, null))

                            is MissingLoginDetailsException ->
                                loginResultSubject.onNext(Pair(LoginStatus.MISSING_LOGIN_DETAILS, null))

                            is PendingApprovalException ->
                                loginResultSubject.onNext(Pair(LoginStatus.PENDING_APPROVAL, null))

                            else ->
                                loginResultSubject.onNext(Pair(LoginStatus.OTHER, null))
                        }
                        it.printStackTrace()
                    }
                )
        )
    }

    /**
     * onComplete is a complete listener, so it runs after both success and failure, and the caller
     * can continue startup either way.
     */
    fun checkInvitationLink(intent: Intent, onComplete: () -> Unit) {
        Firebase.dynamicLinks
            .getDynamicLink(intent)
            .addOnSuccessListener { pendingDynamicLinkData ->
                if (pendingDynamicLinkData?.link?.getBooleanQueryParameter(ICallTaxiParams.CLIENT_INVITED_BY, false) == true) {
                    val referralId = pendingDynamicLinkData.link?.getQueryParameter(ICallTaxiParams.CLIENT_INVITED_BY)
                    saveReferral(referralId ?: "")
                }
            }
            .addOnCompleteListener {
                onComplete()
            }
    }

    private fun saveReferral(referralId: String) {
        sharedPrefsStorage.putString(ICallTaxiParams.PREF_KEY_REFERRAL_ID, referralId)
    }

    override fun onCleared() {
        // Disposing here stops a pending login from publishing after the ViewModel is gone.
        compositeDisposable.clear()
        super.onCleared()
    }
}
