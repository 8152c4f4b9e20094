/*
 * Named outcomes of account sign-in, validation, saving and logout.
 */
package eu.velromex.client.main.menu.myaccount

enum class MyAccountState {
    FACEBOOK_SIGN_IN,
    GOOGLE_SIGN_IN,
    UPDATE_SUCCESS,
    UPDATE_ERROR,
    FNAME_NOT_VALID,
    LNAME_NOT_VALID,
    EMAIL_NOT_VALID,
    LOGGED_OUT
}
