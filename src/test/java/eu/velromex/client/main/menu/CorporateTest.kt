/*
 * Enrols the signed-in user with a company through the corporate screen and reads each outcome
 * from the info dialog the attempt opens. All attempts share one account, so their order matters.
 * The first valid id creates the voucher, and the same id again must meet the existing enrolment.
 * Only after that is an id the test expects to fail tried.
 */
package eu.velromex.client.main.menu

import eu.velromex.client.testing.await
import android.view.View
import android.widget.EditText
import eu.velromex.client.R
import eu.velromex.client.main.menu.corporate.CorporateFragment
import eu.velromex.client.testing.answerDialog
import eu.velromex.client.testing.openFromDrawer
import eu.velromex.client.testing.startSignedIn
import eu.velromex.client.testing.tap
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.repository.model.payment.VoucherType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 40: enrolling with a company for its rides voucher. */
@RunWith(RobolectricTestRunner::class)
class CorporateTest {

    @Test
    fun `a company id enrols the user once, again says already enrolled, an unknown id fails, none is asked for`() {
        val main = startSignedIn()
        val screen = main.openFromDrawer<CorporateFragment>(R.id.nav_corporate).requireView()
        val companyId = screen.findViewById<EditText>(R.id.companyEt)
        val register = screen.findViewById<View>(R.id.sendFeedbackBtn)

        // With the id field left empty, the screen shows its inline error text.
        tap(register)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.errTv).visibility)

        companyId.setText("102")
        tap(register)
        assertEquals(main.getString(R.string.request_floating_success), main.answerDialog("InfoDialogFragment"))
        // Reads the payment methods back from the account to prove the enrolment added exactly one
        // voucher, of the Floating type.
        val vouchers = VelroMexLibrary.getClientAccountInteractor().fetchPaymentMethods().await().vouchers!!
        assertEquals(VoucherType.Floating, vouchers.single().type)

        companyId.setText("102")
        tap(register)
        assertEquals(main.getString(R.string.request_floating_existing), main.answerDialog("InfoDialogFragment"))

        companyId.setText("999")
        tap(register)
        assertEquals(main.getString(R.string.request_floating_error), main.answerDialog("InfoDialogFragment"))
    }
}
