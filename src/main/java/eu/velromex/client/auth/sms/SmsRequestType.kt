/*
 * Maps numeric codes to SMS request types; unknown codes yield null.
 */
package eu.velromex.client.auth.sms

enum class SmsRequestType(val type: Int) {
    REGISTER(1),
    DELETE_ACCOUNT(2);

    companion object {
        fun from(type: Int) = values().firstOrNull { it.type == type }
    }
}
