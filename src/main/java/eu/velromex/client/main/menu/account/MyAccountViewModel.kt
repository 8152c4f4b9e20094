/*
 * Backs the account screen. At construction it fills the observable fields from stored client
 * details, and Google or Facebook sign-in results can overwrite them. Saving checks the names and
 * email, updates the client and, for a registered user, records a stored referral. Each outcome
 * goes out through updateResultSubject as a state paired with an optional payload. Rx work is
 * added to compositeDisposable and delivered on the main thread, and waitingVisible is on only
 * while the save runs.
 */
package eu.velromex.client.main.menu.account

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.databinding.ObservableField

import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.firebase.crashlytics.FirebaseCrashlytics

import eu.velromex.client.BaseViewModel
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.storage.sharedprefs.SharedPrefsStorage
import eu.velromex.library.usecase.usecases.ClientAccountUseCase
import eu.velromex.library.utils.isValidEmail
import eu.velromex.library.widget.image.ImageSelectedCallback
import eu.velromex.library.widget.image.ImageSource

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

class MyAccountViewModel : BaseViewModel() {

  private val accountInteractor: ClientAccountUseCase =
    VelroMexLibrary.clientAccountInteractor

  private val sharedPrefsStorage: SharedPrefsStorage by lazy {
    VelroMexLibrary.sharedPrefsStorage
  }

  /**
   * Events are not replayed, so a screen that subscribes after an emission misses it.
   */
  val updateResultSubject: PublishSubject<Pair<MyAccountState, Any?>> = PublishSubject.create()

  val firstName: ObservableField<String> = ObservableField("")
  val lastName: ObservableField<String> = ObservableField("")
  val email: ObservableField<String> = ObservableField("")
  val phone: ObservableField<String> = ObservableField("")

  val profilePicture: ObservableField<Uri?> = ObservableField()

  val profilePhotoListener = object : ImageSelectedCallback {
    override fun onImageSelected(imageUri: Uri) {
      profilePicture.set(imageUri)
    }

    // Camera and gallery denials map to separate states, and any other source emits nothing.
    override fun onPermissionDenied(source: ImageSource) {
      when (source) {
        ImageSource.CAMERA -> updateResultSubject.onNext(
          Pair(MyAccountState.PERMISSION_DENIED_CAMERA, null)
        )
        ImageSource.GALLERY -> updateResultSubject.onNext(
          Pair(MyAccountState.PERMISSION_DENIED_GALLERY, null)
        )
        else -> Unit
      }
    }
  }

  init {
    // Client details must be loaded before construction, because a null value throws here.
    val clientDetails = accountInteractor.clientDetails!!

    firstName.set(clientDetails.firstName)
    lastName.set(clientDetails.lastName)
    email.set(clientDetails.email)
    phone.set(clientDetails.phone)

    val photoUrl = clientDetails.photoUrl
    val photoUri = if (photoUrl != null) Uri.parse(photoUrl) else null
    profilePicture.set(photoUri)
  }

  fun onFacebookLoginClick() {
    updateResultSubject.onNext(Pair(MyAccountState.FACEBOOK_SIGN_IN, null))
  }

  fun onGoogleLoginClick() {
    updateResultSubject.onNext(Pair(MyAccountState.GOOGLE_SIGN_IN, null))
  }

  fun onSaveAccountClick() {
    // Only a stored true counts as registration, so a missing or false value skips the referral
    // step.
    val isRegistration = sharedPrefsStorage.getBoolean("registered") == true
    val referralId = sharedPrefsStorage.getString("referralId")

    // Invalid fields emit their own state and stop here before any request is made.
    if (validateFields()) {

      compositeDisposable.add(accountInteractor.clientUpdate(
        firstName.get() ?: "", lastName.get() ?: "", phone.get() ?: "",
        email.get() ?: "", profilePicture.get()
      ).andThen(
        if (isRegistration && !referralId.isNullOrBlank()) {
          // Referral failures are swallowed by onErrorComplete, so they never turn a successful
          // update into an error. The stored referral id is cleared either way.
          accountInteractor.recordReferral(referralId).doFinally {
            sharedPrefsStorage.putString(
              "referralId", null
            )
          }.onErrorComplete()
        } else Completable.complete()
      ).observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe { waitingVisible.value = true }
        .doFinally { waitingVisible.value = false }
        .subscribe({
          updateResultSubject.onNext(Pair(MyAccountState.UPDATE_SUCCESS, null))
          // Crash reports are tagged with the phone, and fall back to the email only when the
          // phone field holds null.
          FirebaseCrashlytics.getInstance().setUserId(phone.get() ?: email.get() ?: "")
        }, {
          updateResultSubject.onNext(
            Pair(
              MyAccountState.UPDATE_ERROR,
              it.localizedMessage ?: ""
            )
          )
          it.printStackTrace()
        }))
    }
  }

  fun makeGoogleLoginRequest(data: Intent?, onCompleted: (Uri?) -> Unit) {
    try {
      // getResult throws ApiException when sign-in failed, and that path reports a null photo.
      val account = GoogleSignIn.getSignedInAccountFromIntent(data)
        .getResult(ApiException::class.java)

      account?.run {
        firstName.set(givenName)
        lastName.set(familyName)
        // The email is overwritten only when the account has one, while the name fields are set
        // even when null.
        email?.run {
          this@MyAccountViewModel.email.set(this)
        }
        onCompleted(photoUrl)
      }
    } catch (e: ApiException) {
      e.printStackTrace()
      onCompleted(null)
    }
  }

  fun makeFacebookLoginRequest(onCompleted: (Uri?, String?) -> Unit) {
    val bundle = Bundle()
    // Asks the Graph /me endpoint for only these profile fields.
    bundle.putString("fields", "picture,name,email,first_name,last_name")

    GraphRequest(
      AccessToken.getCurrentAccessToken(),
      "/me", bundle, HttpMethod.GET, { response ->
      val facebookUser: ThirdPartyUser? = try {
        val `object` = response.jsonObject ?: return@GraphRequest
        jsonToUser(`object`)
      } catch (e: JSONException) {
        Timber.e("[Facebook JSONException] ${e.toString()}")
        null
      }

      facebookUser?.let {
        firstName.set(it.firstName)
        lastName.set(it.lastName)
        email.set(it.email)
      }
      // The callback gets the current token even when parsing failed, with a null picture in that
      // case.
      onCompleted(facebookUser?.picture, AccessToken.getCurrentAccessToken()?.token)

    }).executeAsync()
  }

  fun logout() {
    // Success and failure both emit LOGGED_OUT, so the screen gets the same state whatever the
    // server returns.
    compositeDisposable.add(accountInteractor.clientLogout(accountInteractor.clientDetails?.identifier)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        updateResultSubject.onNext(Pair(MyAccountState.LOGGED_OUT, null))
      }, {
        updateResultSubject.onNext(Pair(MyAccountState.LOGGED_OUT, null))
      }))
  }

  @Throws(JSONException::class)
  private fun jsonToUser(`object`: JSONObject): ThirdPartyUser {
    // Builds the picture address from the user id with the large size, instead of using the
    // picture field in the response.
    val picture =
      Uri.parse("https://graph.facebook.com/${`object`.getString("id")}/picture?type=large")
    val firstName = `object`.getString("first_name")
    val lastName = `object`.getString("last_name")
    // A missing email becomes an empty string, while a missing id or name throws JSONException.
    val email = if (`object`.has("email")) `object`.getString("email") else ""

    return ThirdPartyUser(picture, firstName, lastName, email)
  }

  /**
   * Checks first name, then last name, then email, and emits only the first failure it finds.
   */
  private fun validateFields(): Boolean = when {
    firstName.get().isNullOrBlank() -> {
      updateResultSubject.onNext(Pair(MyAccountState.FNAME_NOT_VALID, null))
      false
    }

    lastName.get().isNullOrBlank() -> {
      updateResultSubject.onNext(Pair(MyAccountState.LNAME_NOT_VALID, null))
      false
    }

    // A null email counts as invalid.
    email.get()?.isValidEmail() != true -> {
      updateResultSubject.onNext(Pair(MyAccountState.EMAIL_NOT_VALID, null))
      false
    }

    else -> true
  }

}
