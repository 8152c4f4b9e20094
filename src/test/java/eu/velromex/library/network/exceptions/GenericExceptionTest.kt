/*
 * Checks how parseErrorMessage turns a server's error JSON into an exception. Known codes give
 * singleton objects, and an unrecognized code gives UnknownException. Codes with extra fields give
 * exceptions that carry those values and are compared by equality.
 */
package eu.velromex.library.network.exceptions

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class GenericExceptionTest {

    private fun parse(json: String) = GenericException().parseErrorMessage(JSONObject(json))

    @Test
    fun mapsServerErrorCodesToTheirExceptions() {
        // assertSame checks identity, so each result must be that very object.
        assertSame(MissingInstanceException, parse("""{"error":"missing_instance"}"""))
        assertSame(NoRecordException, parse("""{"error":"no_valid_campaign"}"""))
        assertSame(UnknownException, parse("""{"error":"a_code_added_later"}"""))
    }

    @Test
    fun carriesTheDebtAndThePaymentCode() {
        assertEquals(PositiveDebtException(12L, 7.5),
            parse("""{"error":"positive_debt","debt":{"paymentId":12,"value":7.5}}"""))
        // The paymentResponseCode 51 is carried into PaymentFailedException.
        assertEquals(PaymentFailedException(51), parse("""{"error":"request_failed","paymentResponseCode":51}"""))
    }
}
