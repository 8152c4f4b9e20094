/*
 * Backs an account-editing screen. It fills the bound fields from the interactor's current client
 * details and lets Google or Facebook sign-in results overwrite the name and email fields. Every
 * outcome is pushed through one subject as a state plus an optional payload. Saving validates the
 * fields, sends the update and then, for registered users, may record a stored referral id, with
 * the waiting flag shown while this runs. Logout reports the same logged-out state whether the
 * call succeeds or fails.
 */
package eu.velromex.client.main.menu.myaccount

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.databinding.ObservableField
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import eu.velromex.client.BaseViewModel
import eu.velromex.client.utils.Utils
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.widget.ProfilePictureSelectedListener
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import org.json.JSONException
import org.json.JSONObject

class MyAccountViewModel : BaseViewModel() {

    private val accountInteractor = VelroMexLibrary.clientAccountInteractor
    private val sharedPrefsStorage by lazy { VelroMexLibrary.sharedPrefsStorage }
    /**
     * Only UPDATE_ERROR carries a payload (the error message); every other state is paired with
     * null. Because this is a PublishSubject, events emitted before a subscriber attaches are
     * dropped.
     */
    val updateResultSubject = PublishSubject.create<Pair<MyAccountState, Any?>>()

    val firstName = ObservableField("")
    val lastName = ObservableField("")
    val email = ObservableField("")
    val phone = ObservableField("")
    val profilePicture = ObservableField<Uri>()

    val profilePhotoListener = object : ProfilePictureSelectedListener {
        override fun onImageSelected(imageUri: Uri) {
            profilePicture.set(imageUri)
        }
    }

    init {
        // The non-null assertion throws if no client details are loaded, so this view model can
        // only be built after the account has been fetched.
        val details = accountInteractor.clientDetails!!
        firstName.set(details.firstName)
        lastName.set(details.lastName)
        email.set(details.email)
        phone.set(details.phone)
        // A null photo URL leaves the picture field null instead of parsing an empty value.
        val photoUrl = details.photoUrl?.let { Uri.parse(details.photoUrl) }
        profilePicture.set(photoUrl)
    }

    fun onFacebookLoginClick() {
        updateResultSubject.onNext(Pair(MyAccountState.FACEBOOK_SIGN_IN, null))
    }

    fun onGoogleLoginClick() {
        updateResultSubject.onNext(Pair(MyAccountState.GOOGLE_SIGN_IN, null))
    }

    fun onSaveAccountClick() {
        // Only a stored value of exactly true counts as registered; a missing or null flag is
        // treated as not registered.
        val isRegister = sharedPrefsStorage.getBoolean("registered") == true
        val referralId = sharedPrefsStorage.getString("referralId")

        if (validateFields()) {
            val updateCompletable = accountInteractor.clientUpdate(
                firstName.get() ?: "",
                lastName.get() ?: "",
                phone.get() ?: "",
                email.get() ?: "",
                profilePicture.get()
            )
            // For registered users, record the stored referral id once and then clear it
            val recordCompletable = if (isRegister) {
                if (!referralId.isNullOrBlank()) {
                    accountInteractor.recordReferral(referralId)
                            .doFinally {
                                sharedPrefsStorage.putString("referralId", null)
                            }
                            .onErrorComplete()
                } else {
                    Completable.complete()
                }
            } else {
                Completable.complete()
            }
            // With andThen, the referral is only attempted after the profile update completes. If
            // the update fails, the referral step is never subscribed and the stored id is kept.
            compositeDisposable.add(updateCompletable
                    .andThen(recordCompletable)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { waitingVisible.value = true }
                    .doFinally { waitingVisible.value = false }
                    .subscribe({
                        updateResultSubject.onNext(Pair(MyAccountState.UPDATE_SUCCESS, null))
                    },{
                        updateResultSubject.onNext(Pair(MyAccountState.UPDATE_ERROR, it.localizedMessage ?: ""))
                        it.printStackTrace()
                    }))
        }
    }

    fun makeGoogleLoginRequest(data: Intent?, onCompleted: (photoUri: Uri?) -> Unit) {
        // getResult rethrows a sign-in failure as ApiException to the caller, and onCompleted is
        // then not called.
        val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
        account?.let {
            firstName.set(it.givenName)
            lastName.set(it.familyName)
            // Email is only replaced when Google supplies one, while the given and family names
            // are set even if they are null.
            it.email?.let { email.set(it) }
            onCompleted(it.photoUrl)
        }

    }

    fun makeFacebookLoginRequest(onCompleted: (photoUri: Uri?, accessToken: String?) -> Unit) {
        val parameters = Bundle()
        parameters.putString("fields", "picture,name,email,first_name,last_name")
        var request =  GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/me",
                parameters,
                HttpMethod.GET, GraphRequest.Callback {
            val userJson = try {
                // A response with no JSON body returns from the callback without calling
                // onCompleted.
                val jsonObject = it.jsonObject ?: return@Callback
                jsonObject.jsonToUser()
            } catch (e: JSONException) {
                Log.e("Facebook JSONException", e.toString())
                null
            }
            userJson?.let {
                firstName.set(it.firstName)
                lastName.set(it.lastName)
                email.set(it.email)
            }
            // This still runs when parsing threw, passing a null picture alongside whatever token
            // is current.
            onCompleted(userJson?.picture, AccessToken.getCurrentAccessToken()?.token)

        })
        request.executeAsync()
    }

    fun logout() {
        compositeDisposable.add(accountInteractor.clientLogout()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                updateResultSubject.onNext(Pair(MyAccountState.LOGGED_OUT, null))
            }, {
                updateResultSubject.onNext(Pair(MyAccountState.LOGGED_OUT, null))
            }))
    }

    private fun JSONObject.jsonToUser(): ThirdPartyUser {
        // The picture URI is built from the user id rather than from the requested picture field.
        val picture = Uri.parse("https://graph.facebook.com/" + this.getString("id") + "/picture?type=large")
        val firstName = this.getString("first_name")
        val lastName = this.getString("last_name")
        val email =
                if (this.has("email")) this.getString("email")
                else ""
        return ThirdPartyUser(picture, firstName, lastName, email)
    }


    /**
     * Checks stop at the first failure, so each save attempt emits at most one validation error
     * state, in the order first name, last name, email.
     */
    private fun validateFields(): Boolean {
        if (firstName.get().isNullOrBlank()) {
            updateResultSubject.onNext(Pair(MyAccountState.FNAME_NOT_VALID, null))
            return false
        }
        if (lastName.get().isNullOrBlank()) {
            updateResultSubject.onNext(Pair(MyAccountState.LNAME_NOT_VALID, null))
            return false
        }
        if (!Utils.validEmailFormat(email.get())) {
            updateResultSubject.onNext(Pair(MyAccountState.EMAIL_NOT_VALID, null))
            return false
        }
        return true
    }
}
