/*
 * Checks two input rules under Robolectric. The first is which texts PhoneEditText accepts as a
 * phone number, and what number it hands on once separators are stripped. The second is which SMS
 * bodies SmsBroadcastReceiver turns into a code for its listener. Each check runs a series of
 * inputs through one local helper and compares all the results in one assertion, so a failure
 * shows every case at once.
 */
package eu.velromex.client.auth

import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import eu.velromex.client.testing.app
import eu.velromex.client.utils.background.SmsBroadcastReceiver
import eu.velromex.client.widget.PhoneEditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the phone and SMS code screens rest on. */
@RunWith(RobolectricTestRunner::class)
class ValidationTest {

    @Test
    fun aPhoneNumberIsAnOptionalPlusAndNineToFifteenDigitsOnceSeparatorsAreDropped() {
        val field = PhoneEditText(app)
        // One field is reused for every case, so each setText replaces the previous text before
        // isPhoneValid is read.
        fun valid(text: String) = field.apply { setText(text) }.isPhoneValid
        // Only digits are counted. "+40 712-345-678" keeps 11 digits and passes, while "12345678"
        // has 8 and "1234567890123456" has 16, so both fail. A letter among the digits, or an
        // empty text, fails as well.
        assertEquals(
            listOf(true, true, true, true, false, false, false, false),
            listOf("0712345678", "+40 712-345-678", "(0712) 345.678", "123456789012345",
                "12345678", "1234567890123456", "0712a45678", "")
                .map(::valid)
        )
        // Spaces, brackets and dashes are removed and the leading plus is kept, so phoneNumber is
        // a plus followed by digits only.
        assertEquals("+40712345678", field.apply { setText("+40 (712) 345-678") }.phoneNumber)
    }

    @Test
    fun theSmsReceiverTakesTheNumberAfterTheColonOfTheFirstLine() {
        val got = mutableListOf<Any>()
        // The listener is registered through a static call before any receiver instance exists.
        // Codes and timeouts go into one list, so their order is checked too.
        SmsBroadcastReceiver.initOTPListener(object : SmsBroadcastReceiver.OTPReceiveListener {
            override fun onOTPReceived(otp: Int) { got += otp }
            override fun onOTPTimeOut() { got += "timeout" }
        })
        fun receive(status: Int, message: String?) = SmsBroadcastReceiver().onReceive(app,
            Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtra(SmsRetriever.EXTRA_STATUS, Status(status))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message))

        receive(CommonStatusCodes.SUCCESS, "Your code: 4821\nhash")
        receive(CommonStatusCodes.SUCCESS, "Code: 0123")
        receive(CommonStatusCodes.SUCCESS, "Code 4821")
        receive(CommonStatusCodes.SUCCESS, "Code: 48a1")
        receive(CommonStatusCodes.SUCCESS, null)
        receive(CommonStatusCodes.TIMEOUT, null)
        // Only the first two messages yield a code, and "Code: 0123" arrives as the Int 123
        // because the leading zero is lost. The line without a colon, the code with a letter and
        // the null body add nothing, and the TIMEOUT status adds the marker.
        assertEquals(listOf<Any>(4821, 123, "timeout"), got)
    }
}
