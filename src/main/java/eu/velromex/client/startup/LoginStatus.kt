/*
 * Login outcomes: only SUCCESS sends StartupActivity to MainActivity, and every other value sends
 * it to AuthActivity.
 */
package eu.velromex.client.startup

enum class LoginStatus {
    SUCCESS, PENDING_APPROVAL, MISSING_LOGIN_DETAILS, NOT_REGISTERED, ACCOUNT_BANNED, OTHER
}
