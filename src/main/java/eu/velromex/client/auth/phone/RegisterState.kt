/*
 * Outcome tags paired with payloads on RegisterPhoneViewModel's result stream.
 */
package eu.velromex.client.auth.phone

enum class RegisterState {
    REGISTER_SUCCESS, REGISTER_ERROR
}
