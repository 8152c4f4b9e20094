/*
 * Holds the profile fields read from a third-party sign-in response.
 */
package eu.velromex.client.main.menu.account

import android.net.Uri

data class ThirdPartyUser(
  val picture: Uri,
  val firstName: String,
  val lastName: String,
  val email: String
)
