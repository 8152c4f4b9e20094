/*
 * Holds the picture, names and email parsed from a Facebook profile response.
 */
package eu.velromex.client.main.menu.myaccount

import android.net.Uri

data class ThirdPartyUser(val picture: Uri,
                          val firstName: String,
                          val lastName: String,
                          val email: String)
