/*
 * Outcomes of register and delete-account requests, read from the first element of each result.
 */
package eu.velromex.client.auth.sms

enum class RegisterSmsState {
  REGISTER_SUCCESS,
  REGISTER_ERROR,
  DELETE_ACCOUNT_SUCCESS,
  DELETE_ACCOUNT_ERROR
}
