/*
 * Drives AuthActivity's sign-up screens under Robolectric: each test launches a fresh activity and
 * moves through the privacy policy, terms, phone and SMS code screens. It checks the errors shown,
 * the stored flags and what StandIn reports afterwards. Every helper acts on the nav host's
 * current primary fragment, so a step should first wait with awaitScreen for the screen it
 * expects. SMS codes are read from StandIn.dispatch for the phone number used.
 */
package eu.velromex.client.auth

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import eu.velromex.client.R
import eu.velromex.client.auth.phone.RegisterPhoneFragment
import eu.velromex.client.auth.sms.RegisterSmsFragment
import eu.velromex.client.main.menu.account.MyAccountFragment
import eu.velromex.client.main.menu.privacypolicy.PrivacyPolicyFragment
import eu.velromex.client.main.menu.termsconds.TermsConditionsFragment
import eu.velromex.client.startup.StartupActivity
import eu.velromex.client.testing.StandIn
import eu.velromex.client.testing.app
import eu.velromex.client.testing.await
import eu.velromex.client.testing.awaitStarted
import eu.velromex.client.testing.idleUntil
import eu.velromex.client.testing.launch
import eu.velromex.client.testing.tap
import eu.velromex.client.testing.waitUntil
import eu.velromex.client.testing.newPhone
import eu.velromex.client.testing.registerUser
import eu.velromex.client.testing.useStandIn
import eu.velromex.library.di.VelroMexLibrary
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The sign-up flow that AuthActivity hosts, against the dispatch stand-in. */
@RunWith(RobolectricTestRunner::class)
class AuthTest {

    private lateinit var auth: AuthActivity

    @Before
    fun startAuth() {
        // useStandIn runs before the launch, so it is in effect from the activity's first call on.
        useStandIn()
        auth = launch<AuthActivity>(Intent(app, AuthActivity::class.java)).get()
    }

    /**
     * Read anew on each access, so after a navigation it gives the new screen; the !! throws while
     * the nav host has no primary fragment.
     */
    private val screen: Fragment
        get() = (auth.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    private inline fun <reified T : Fragment> awaitScreen(): T {
        // Waits for both the type and a created view, since the view-based helpers below need
        // requireView to succeed.
        waitUntil(what = "the ${T::class.java.simpleName} screen") { screen is T && screen.view != null }
        return screen as T
    }

    /**
     * Finds the view in the current screen and passes it to the imported tap(View); this is not a
     * recursive call.
     */
    private fun tap(id: Int) = tap(screen.requireView().findViewById<View>(id))

    private fun text(id: Int) = screen.requireView().findViewById<TextView>(id).text.toString()

    private fun type(id: Int, value: String) = screen.requireView().findViewById<EditText>(id).setText(value)

    private fun awaitDialogMessage(): String {
        var message = ""
        // Polls the dialog tagged InfoDialogFragment until its message view has text, then
        // dismisses it at once so the next step starts without it.
        idleUntil(what = "an info dialog") {
            val dialog = screen.parentFragmentManager.findFragmentByTag("InfoDialogFragment") as DialogFragment?
            message = dialog?.dialog?.findViewById<TextView>(R.id.msgTv)?.text?.toString().orEmpty()
            message.isNotEmpty()
        }
        (screen.parentFragmentManager.findFragmentByTag("InfoDialogFragment") as DialogFragment).dismissNow()
        return message
    }

    private fun acceptPolicyAndTerms() {
        awaitScreen<PrivacyPolicyFragment>()
        screen.requireView().findViewById<CheckBox>(R.id.agreeCb).isChecked = true
        tap(R.id.nextButton)
        awaitScreen<TermsConditionsFragment>()
        screen.requireView().findViewById<CheckBox>(R.id.agreeCb).isChecked = true
        tap(R.id.nextButton)
        awaitScreen<RegisterPhoneFragment>()
    }

    /** Phone screen: types [phone], taps Next and waits for the SMS screen. */
    private fun requestSms(phone: String): RegisterSmsFragment {
        type(R.id.phoneEt, phone)
        tap(R.id.nextBtn)
        return awaitScreen()
    }

    /**
     * Needs a four-digit code, one digit per field: 4321 types 4, 3, 2 and 1, and a shorter code
     * would make digits[i] throw.
     */
    private fun typeCode(code: Int) {
        val digits = code.toString()
        listOf(R.id.digit1Et, R.id.digit2Et, R.id.digit3Et, R.id.digit4Et)
            .forEachIndexed { i, id -> type(id, digits[i].toString()) }
    }

    @Test
    fun privacyAndTermsMustBeAcceptedBeforeThePhoneScreen() {
        awaitScreen<PrivacyPolicyFragment>()
        // Tapping Next without ticking the box only shows a toast and keeps the policy screen.
        tap(R.id.nextButton)
        assertEquals(auth.getString(R.string.err_agree_privacy_policy), ShadowToast.getTextOfLatestToast())
        assertTrue(screen is PrivacyPolicyFragment)

        acceptPolicyAndTerms()
        assertEquals(true, VelroMexLibrary.sharedPrefsStorage.getBoolean("privacy_policy"))
        assertEquals(true, VelroMexLibrary.sharedPrefsStorage.getBoolean("terms_conds"))
    }

    @Test
    fun aWrongPhoneShowsItsErrorAndAGoodOneRequestsTheSms() {
        acceptPolicyAndTerms()
        tap(R.id.nextBtn)
        assertEquals(auth.getString(R.string.err_phone_missing), text(R.id.errTv))
        // A non-empty but malformed number gets the format error rather than the missing one.
        type(R.id.phoneEt, "07123")
        tap(R.id.nextBtn)
        assertEquals(auth.getString(R.string.err_phone_format), text(R.id.errTv))

        val phone = newPhone()
        requestSms(phone)
        assertTrue(StandIn.dispatch.smsCode(phone) != null)
    }

    @Test
    fun aWrongCodeShowsItsErrorAResentCodeRegistersAndTheAccountIsSavedWithTheReferral() {
        val inviter = registerUser()
        // The referral id is stored before sign-up, so the new account is created with the inviter
        // as referrer, which referralCount checks at the end.
        VelroMexLibrary.sharedPrefsStorage.putString("referralId", inviter.userId.toString()) // an invitation link's part
        acceptPolicyAndTerms()
        val phone = newPhone()
        requestSms(phone)
        val first = StandIn.dispatch.smsCode(phone)!!

        // Any code other than the sent one will do: 9999 + 1 would be 10000, which has five
        // digits, so 1000 is used in that case to keep four digits for typeCode.
        typeCode(if (first == 9999) 1000 else first + 1)
        assertEquals(auth.getString(R.string.err_invalid_code), awaitDialogMessage())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)) // resend is offered once the 60 s countdown ends
        tap(R.id.resendTv)
        waitUntil(what = "the resent SMS") { !screen.requireView().findViewById<View>(R.id.resendTv).isEnabled } // countdown restarted
        // The code is read again after the resend and typed, and a correct code leads on to the
        // account screen.
        typeCode(StandIn.dispatch.smsCode(phone)!!)
        awaitScreen<MyAccountFragment>()

        type(R.id.firstnameTv, "Ana")
        type(R.id.lastnameTv, "Pop")
        // An address without a domain is rejected with the email format error, and the screen
        // stays.
        type(R.id.emailTv, "ana.pop@")
        tap(R.id.saveInfoButton)
        assertEquals(auth.getString(R.string.err_email_format), emailError())
        type(R.id.emailTv, "ana.pop@example.com")
        tap(R.id.saveInfoButton)
        // A valid save ends sign-up by starting StartupActivity.
        assertEquals(StartupActivity::class.java.name, awaitStarted(auth).component?.className)
        // The saved names and email are read back through the library's client login.
        val client = VelroMexLibrary.clientAccountInteractor.clientLogin().await()
        assertEquals("Ana" to "ana.pop@example.com", client.firstName to client.email)
        assertEquals(1, referralCount(inviter.userId!!))
    }

    /** The inviter's referral count, as the inviter's own device reads it from the stand-in. */
    private fun referralCount(userId: Long): Int {
        // Logs in as the inviter first, then reads refCount from the referral object of the
        // campaigns reply.
        StandIn.ask(userId, "clientLogin")
        return StandIn.ask(userId, "fetchActiveCampaigns").getAsJsonObject("referral").get("refCount").asInt
    }

    private fun emailError(): String =
        screen.requireView().findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.email_layout)
            .error?.toString().orEmpty()

    @Test
    @Config(shadows = [PlayServicesPresent::class]) // the SMS screen listens only where Play services are
    fun theSmsRetrieverFillsTheCodeAndRegisters() {
        acceptPolicyAndTerms()
        val phone = newPhone()
        requestSms(phone)
        // Sends the system SMS_RETRIEVED_ACTION broadcast with a SUCCESS status and a message
        // holding the code, and the SMS screen registers from it with no code typed.
        app.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "VelroMex code: ${StandIn.dispatch.smsCode(phone)}\nabcdefghijk"))
        awaitScreen<MyAccountFragment>()
    }
}

/** A device with Google Play services (Robolectric's has none). */
@Implements(GoogleApiAvailability::class)
class PlayServicesPresent {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
}
