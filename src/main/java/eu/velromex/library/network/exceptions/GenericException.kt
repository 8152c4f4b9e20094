/*
 * Maps the "error" string of a server's JSON reply to a typed exception. Most codes resolve to a
 * shared singleton object, while three build fresh instances. Positive debt carries the payment id
 * and value read from the nested "debt" object, a failed request carries the integer
 * paymentResponseCode, and pending approval is constructed anew on each call. Codes not listed
 * fall back to UnknownException.
 */
package eu.velromex.library.network.exceptions

import org.json.JSONException
import org.json.JSONObject

open class GenericException : RuntimeException() {
    /**
     * The result is returned rather than thrown, so the caller decides whether to throw it. A
     * missing "error" key, or a missing field needed by the debt or payment branches, raises
     * JSONException instead.
     */
    @Throws(JSONException::class)
    fun parseErrorMessage(jsonObject: JSONObject): GenericException {
        // Matching is exact and case-sensitive; for example "existing_enrolment" maps to
        // ExistingEnrollmentException, and "no_valid_campaign" maps to NoRecordException.
        when (jsonObject.getString("error")) {
            "client_not_registered" -> return ClientNotRegisteredException
            "negative_balance" -> return NegativeBalanceException
            "invalid_device" -> return InvalidDeviceException
            "missing_instance" -> return MissingInstanceException
            "driver_inactive" -> return DriverInactiveException
            "device_inactive" -> return DeviceInactiveException
            "invalid_id" -> return InvalidIdException
            "registration_started" -> return RegistrationStartedException
            "positive_debt" -> return PositiveDebtException(jsonObject.getJSONObject("debt").getLong("paymentId"), jsonObject.getJSONObject("debt").getDouble("value"))
            "request_failed" -> return PaymentFailedException(jsonObject.getInt("paymentResponseCode"))
            "invalid_checksum" -> return InvalidChecksumException
            "existing_enrolment" -> return ExistingEnrollmentException
            "invalid_external_id" -> return InvalidExternalIdException
            "invalid_state" -> return InvalidStateException
            "no_subscription_flexi" -> return NoSubscriptionFlexiException
            "invalid_signature" -> return InvalidSignatureException
            "invalid_format" -> return InvalidFormatException
            "invalid_tariffs" -> return InvalidTariffsException
            "system_error" -> return SystemErrorException
            "no_valid_campaign" -> return NoRecordException
            "registration_pending" -> return RegistrationPendingException
            "pending_approval" -> return PendingApprovalException()
            "account_banned" -> return AccountBannedException
            "wrong_password" -> return WrongPasswordException
            "invalid_code" -> return InvalidCodeException
            "low_balance" -> return LowBalanceException
            "no_subscription" -> return NoSubscriptionException
            "no_pending_messages" -> return NoPendingMessagesException
            "voucher_invalid" -> return VoucherNotValidException
            "invalid_vehicle" -> return InvalidVehicleException
            "invalid_version" -> return InvalidVersionException
            else -> return UnknownException
        }
    }
}
