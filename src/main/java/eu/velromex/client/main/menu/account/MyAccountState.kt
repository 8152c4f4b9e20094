/*
 * Lists the outcomes and requests that the account view model sends to its screen.
 */
package eu.velromex.client.main.menu.account

enum class MyAccountState {
  FACEBOOK_SIGN_IN,
  GOOGLE_SIGN_IN,
  UPDATE_SUCCESS,
  UPDATE_ERROR,
  FNAME_NOT_VALID,
  LNAME_NOT_VALID,
  EMAIL_NOT_VALID,
  LOGGED_OUT,
  PERMISSION_DENIED_CAMERA,
  PERMISSION_DENIED_GALLERY
}
